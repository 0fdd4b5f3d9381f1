package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
	private static String text(DiscountDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void discountThenWipeZeroGoesBackToTheTill() {
		Till.signIn();
		Till.Host till = new Till.Host();
		DiscountDialog discount = Till.build(new DiscountDialog(Till.screen(), R.style.pos_dialog), R.layout.pos_discount_20140506);
		discount.setAmount(100.50);
		discount.setCallback(till);
		discount.show();
		Till.idle();
		assertEquals("100.50", text(discount, R.id.tvPosBeforeDiscountReceivable));

		((EditText) discount.findViewById(R.id.etPosDiscountPercent)).setText("90");
		assertEquals("10.05", text(discount, R.id.etPosDiscountAmount));
		assertEquals("90.45", text(discount, R.id.tvPosAfterDiscountReceivable));

		// wipe-zero drops the 0.45 by raising the discount amount; undo brings it back
		discount.findViewById(R.id.btnWipeZero).performClick();
		assertEquals("10.50", text(discount, R.id.etPosDiscountAmount));
		assertEquals("90.00", text(discount, R.id.tvPosAfterDiscountReceivable));
		assertEquals("89.55", text(discount, R.id.etPosDiscountPercent));
		discount.findViewById(R.id.btnRestoreAmount).performClick();
		assertEquals("90.45", text(discount, R.id.tvPosAfterDiscountReceivable));

		discount.findViewById(R.id.btnWipeZero).performClick();
		discount.findViewById(R.id.btnPosPaySubmit).performClick();
		assertEquals(89.55, till.discount, 0.001);
		assertFalse(discount.isShowing());
	}

	@Test
	public void amountThatTakesNoDiscountStaysOutOfThePercent() {
		DiscountDialog discount = Till.build(new DiscountDialog(Till.screen(), R.style.pos_dialog), R.layout.pos_discount_20140506);
		discount.setAmount(100);
		discount.setDiscountAmount(20);
		discount.show();
		Till.idle();
		((EditText) discount.findViewById(R.id.etPosDiscountPercent)).setText("50");
		// only the 80 that may be discounted is halved
		assertEquals("40.00", text(discount, R.id.etPosDiscountAmount));
		assertEquals("60.00", text(discount, R.id.tvPosAfterDiscountReceivable));
	}
}
