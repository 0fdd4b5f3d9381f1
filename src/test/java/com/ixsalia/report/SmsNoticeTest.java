package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.SmsManager;

import com.ixsalia.autoprint.R;
import com.ixsalia.sms.CloudSyncTask;
import com.ixsalia.sms.SmsErrorStore;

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
	@Test
	public void savedSaleIsAnnouncedBySmsAndAFailedSendIsKept() throws Exception {
		Activity sale = Robolectric.buildActivity(Activity.class).setup().get();
		LinkedHashMap<String, String> customers = new LinkedHashMap<String, String>();
		customers.put("Ann", "13900000001");
		customers.put("Bob", "13900000002");
		new CloudSyncTask(sale, "Shop", System.currentTimeMillis(), "S1", customers, "Boss", true, false, "100001", false, "100001", false)
				.sendByTemplate();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.findViewById(R.id.bt_sms_send_send).performClick();

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		assertEquals("13900000001", sent.getDestinationAddress());
		assertTrue(sent.getText().startsWith("Dear Ann:"));
		assertTrue(sent.getText().contains("served by Boss at Shop"));
		assertTrue(sent.getText().endsWith(" Thanks!"));

		// the carrier refuses it: the number is kept for a later try
		sent.getSentIntent().send(sale, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> errors = SmsErrorStore.loadErrors(sale);
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).startsWith("13900000001#Dear Ann"));

		prompt.findViewById(R.id.bt_sms_send_send).performClick();
		assertEquals("13900000002", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(sale.isFinishing());
	}
}
