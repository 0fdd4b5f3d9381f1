package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_bpartner;
import com.ixsalia.incomingofpayment.IncomingOfPayment_change;
import com.ixsalia.incomingofpayment.IncomingOfPayment_list;
import com.ixsalia.incomingofpayment.IncomingOfPayment_order;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.payment.Payment_create;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupplierPaymentTest {
	private static void pick(Activity from, Class<? extends Activity> picker, int list) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(picker.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
		((ListView) screen.findViewById(list)).performItemClick(null, 0, 0);
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static String value(String sql) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor c = db.database.rawQuery(sql, null);
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return v;
	}

	private static double due(String partner) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor c = db.queryPayablesByPartner(partner);
		double due = c.moveToFirst() ? c.getDouble(c.getColumnIndex("fBPartnerDueAmount")) : 0;
		c.close();
		db.close();
		return due;
	}

	@Test
	public void supplierPaymentIsRecordedAgainstThePurchaseAndItsNoteChanged() {
		ReportShop.signIn();
		long mill = ReportShop.partner("Mill", "13900000005");
		ReportShop.line("100002", "P1", mill, "Flour", 2, 20, 0, System.currentTimeMillis());
		assertEquals(40, due("Mill"), 0.001);
		// the main menu's payment window (1207)
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("sWindowID", "1207").commit();

		Payment_create pay = Robolectric.buildActivity(Payment_create.class).setup().get();
		pay.findViewById(R.id.incoming_of_payment_bpartnerLayout).performClick();
		pick(pay, IncomingOfPayment_bpartner.class, R.id.receivable_bpartner_lv);
		pay.findViewById(R.id.incoming_of_payment_AddItemLayout).performClick();
		((EditText) pay.findViewById(R.id.incoming_of_payment_AmountValue)).setText("25");
		pay.findViewById(R.id.incoming_of_payment_ref_OrderNoLayout).performClick();
		pick(pay, IncomingOfPayment_order.class, R.id.receivable_bpartner_lv);
		pay.findViewById(R.id.ui_titlebar_help_btn).performClick();
		pay.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(15, due("Mill"), 0.001);
		assertEquals("25", value("select cast(fReceived as integer) from T_PRODUCTDOC where nProductTransacType=100018"));

		Intent history = shadowOf(pay).getNextStartedActivity();
		assertEquals(IncomingOfPayment_list.class.getName(), history.getComponent().getClassName());
		IncomingOfPayment_list list = Robolectric.buildActivity(IncomingOfPayment_list.class, history).setup().get();
		ListView payments = (ListView) list.findViewById(R.id.incoming_of_payment_list_lv);
		assertEquals(1, payments.getAdapter().getCount());
		payments.performItemClick(null, 0, 0);
		IncomingOfPayment_change change = Robolectric.buildActivity(IncomingOfPayment_change.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		((EditText) change.findViewById(R.id.receivable_change_headerTextEdt)).setText("paid by bank");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("paid by bank", value("select sHeaderText from T_PRODUCTDOC where nProductTransacType=100018"));
	}
}
