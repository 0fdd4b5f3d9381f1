package com.ixsalia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_bpartner;
import com.ixsalia.incomingofpayment.IncomingOfPayment_list;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A payment to a supplier (main menu window 1207): partner, one line with its amount, saved as a payment document. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	@Test
	public void paymentIsSavedForThePartner() {
		SalesFixture shop = new SalesFixture("1207");
		LocalDatabase db = new LocalDatabase(shop.context);
		long acme = db.insertPartner('Y', 'N', 'Y', "", "Acme", "", "", "Acme", "", "13911112222", "", "", "");
		db.close();

		Payment_create payment = Robolectric.buildActivity(Payment_create.class).setup().get();
		assertEquals(payment.getString(R.string.order_type_payment), ((TextView) payment.findViewById(R.id.ui_titlebar_txt)).getText().toString());
		payment.findViewById(R.id.incoming_of_payment_bpartnerLayout).performClick();
		Intent pick = shadowOf(payment).getNextStartedActivityForResult().intent;
		assertEquals(IncomingOfPayment_bpartner.class.getName(), pick.getComponent().getClassName());
		assertEquals("100018", pick.getStringExtra("BusinessType"));
		shadowOf(payment).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bpartnerID", acme));
		assertEquals("Acme", ((TextView) payment.findViewById(R.id.incoming_of_payment_bpartnerTxw)).getText().toString());

		payment.findViewById(R.id.incoming_of_payment_AddItemLayout).performClick();
		((EditText) payment.findViewById(R.id.incoming_of_payment_AmountValue)).setText("50");
		payment.findViewById(R.id.ui_titlebar_help_btn).performClick();
		payment.findViewById(R.id.ui_titlebar_help_btn).performClick();

		assertEquals(50, shop.number("select fReceived from T_PRODUCTDOC where nProductTransacType=100018 and nBPartnerID=" + acme), 0.001);
		Intent list = shadowOf(payment).getNextStartedActivity();
		assertEquals(IncomingOfPayment_list.class.getName(), list.getComponent().getClassName());
		assertEquals("100018", list.getStringExtra("BusinessType"));
		assertTrue(payment.isFinishing());
	}
}
