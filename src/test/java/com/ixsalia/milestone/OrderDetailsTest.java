package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
	/** A purchase line of 4 "Tea" at 2, opened on the details screen as the order list opens it. */
	private static orderdetails open() {
		long[] ids = TestShop.signIn();
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		db.addProductAndOrderItem(ids[0], 100002, -1, "Tea", 4, 400001, 2, "", 8, 8, -1, ids[1], 0, "", "", ids[0], System.currentTimeMillis(), "");
		db.close();
		long line = Long.parseLong(TestShop.text("select _id from T_PRODUCTDOC"));
		return Robolectric.buildActivity(orderdetails.class, new Intent().putExtra("recordID", line)).setup().get();
	}

	@Test
	public void detailsShowTheLineAndSaveItsContact() {
		orderdetails details = open();
		assertEquals("Tea", ((TextView) details.findViewById(R.id.od_productValue)).getText().toString());
		((EditText) details.findViewById(R.id.od_contactValue)).setText("Li");
		((EditText) details.findViewById(R.id.od_commentsValue)).setText("paid in cash");
		details.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(details.isFinishing());
		assertEquals("Li", TestShop.text("select sBPartnerContact from T_PRODUCTDOC"));
		assertEquals("paid in cash", TestShop.text("select sText from T_PRODUCTDOC"));
	}

	@Test
	public void confirmedDeleteRemovesTheLineAndItsStock() {
		orderdetails details = open();
		details.findViewById(R.id.od_deleteButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
		assertEquals("0", TestShop.text("select count(*) from T_PRODUCTDOC where nDeletionFlag is null or nDeletionFlag<>1"));
		assertEquals(0, Double.parseDouble(TestShop.text("select nStockQty from T_PRODUCT")), 0.001);
	}
}
