package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_bpartner;
import com.ixsalia.incomingofpayment.IncomingOfPayment_change;
import com.ixsalia.incomingofpayment.IncomingOfPayment_create;
import com.ixsalia.incomingofpayment.IncomingOfPayment_list;
import com.ixsalia.incomingofpayment.IncomingOfPayment_order;
import com.ixsalia.milestone.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
	/** Starts the screen the given one opened, picks its first row and hands the answer back. */
	private static void pick(Activity from, int request, Class<? extends Activity> picker, int list) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(picker.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
		((ListView) screen.findViewById(list)).performItemClick(null, 0, 0);
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static double due(String partner) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor c = db.queryReceivablesByPartner(partner);
		double due = c.moveToFirst() ? c.getDouble(c.getColumnIndex("fBPartnerDueAmount")) : 0;
		c.close();
		db.close();
		return due;
	}

	@Test
	public void customerReceiptIsRecordedAgainstTheSaleAndCanBeDeleted() {
		ReportShop.signIn();
		long acme = ReportShop.partner("Acme", "13900000002");
		ReportShop.line("100001", "S1", acme, "Tea", 2, 5, 0, System.currentTimeMillis());
		assertEquals(10, due("Acme"), 0.001);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("sWindowID", "1210").commit();

		IncomingOfPayment_create create = Robolectric.buildActivity(IncomingOfPayment_create.class).setup().get();
		create.findViewById(R.id.incoming_of_payment_bpartnerLayout).performClick();
		pick(create, 1, IncomingOfPayment_bpartner.class, R.id.receivable_bpartner_lv);
		assertEquals("Acme", ((TextView) create.findViewById(R.id.incoming_of_payment_bpartnerTxw)).getText().toString());
		create.findViewById(R.id.incoming_of_payment_AddItemLayout).performClick();
		((EditText) create.findViewById(R.id.incoming_of_payment_AmountValue)).setText("6");
		create.findViewById(R.id.incoming_of_payment_ref_OrderNoLayout).performClick();
		pick(create, 3, IncomingOfPayment_order.class, R.id.receivable_bpartner_lv);
		assertEquals("S1", ((TextView) create.findViewById(R.id.incoming_of_payment_ref_OrderNoTxw)).getText().toString());
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(4, due("Acme"), 0.001);

		Intent history = shadowOf(create).getNextStartedActivity();
		assertEquals(IncomingOfPayment_list.class.getName(), history.getComponent().getClassName());
		IncomingOfPayment_list list = Robolectric.buildActivity(IncomingOfPayment_list.class, history).setup().get();
		ListView receipts = (ListView) list.findViewById(R.id.incoming_of_payment_list_lv);
		assertEquals(1, receipts.getAdapter().getCount());
		Cursor receipt = (Cursor) receipts.getAdapter().getItem(0);
		assertEquals(6, receipt.getDouble(receipt.getColumnIndex("fReceived")), 0.001);
		assertEquals("Acme", receipt.getString(receipt.getColumnIndex("sBPartnerName")));

		receipts.performItemClick(null, 0, 0);
		IncomingOfPayment_change change = Robolectric.buildActivity(IncomingOfPayment_change.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		change.findViewById(R.id.receivable_change_DeleteBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(10, due("Acme"), 0.001);
	}
}
