package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.Sales_new;
import com.ixsalia.sms.CloudSyncTask;
import com.ixsalia.sms.SmsErrorStore;
import com.ixsalia.stock.Stock;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsNoticeTest {
	/** Starts the picker the sale screen opened, taps its first row and hands the answer back. */
	static void pick(Activity sale, Class<? extends Activity> picker, int list) {
		Intent intent = shadowOf(sale).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
		((ListView) screen.findViewById(list)).performItemClick(null, 0, 0);
		shadowOf(sale).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
	}

	@Test
	public void savedSaleIsAnnouncedBySmsAndAFailedSendIsKept() throws Exception {
		SalesFixture shop = new SalesFixture("1208");
		shop.product("Cola", 3.5, 2, "6901234567892", 10);
		LocalDatabase db = new LocalDatabase(shop.context);
		db.insertPartner('Y', 'Y', 'Y', "", "Acme", "", "", "Ann", "", "13900000001", "", "", "");
		db.close();

		Sales_new sale = Robolectric.buildActivity(Sales_new.class).setup().get();
		sale.findViewById(R.id.sales_new_bpartnerLayout).performClick();
		pick(sale, BusinessPartner.class, R.id.bp_lv);
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		sale.findViewById(R.id.sales_new_productLayout).performClick();
		pick(sale, Stock.class, R.id.stock_lv);
		((EditText) sale.findViewById(R.id.sales_new_qtyValue)).setText("2");
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.findViewById(R.id.bt_sms_send_send).performClick();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("13900000001", sent.getDestinationAddress());
		assertTrue(sent.getText(), sent.getText().startsWith("Dear Acme:"));

		assertTrue(sale.isFinishing());
	}

	@Test
	public void aRefusedMessageIsKeptWhileTheNextRecipientIsAsked() throws Exception {
		Activity sale = Robolectric.buildActivity(Activity.class).setup().get();
		LinkedHashMap<String, String> customers = new LinkedHashMap<String, String>();
		customers.put("Ann", "13900000001");
		customers.put("Bob", "13900000002");
		new CloudSyncTask(sale, "Shop", System.currentTimeMillis(), "S1", customers, "Boss", true, false, "100001", false, "100001", false)
				.sendByTemplate();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.findViewById(R.id.bt_sms_send_send).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000001", sent.getDestinationAddress());
		assertTrue(sent.getText().contains("served by Boss at Shop"));

		// the carrier refuses it: the number is kept for a later try
		sent.getSentIntent().send(sale, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> errors = SmsErrorStore.loadErrors(sale);
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).startsWith("13900000001#Dear Ann"));

		prompt.findViewById(R.id.bt_sms_send_send).performClick();
		assertEquals("13900000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(sale.isFinishing());
	}
}
