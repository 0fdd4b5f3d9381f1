package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {
	private static View overlay(Service service) {
		ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		assertEquals(1, views.size());
		return views.get(0);
	}

	private static String text(View overlay, int id) {
		return ((TextView) overlay.findViewById(id)).getText().toString();
	}

	@Test
	public void knownPartnerIsShownForAnIncomingAndAnOutgoingCall() {
		ReportShop.signIn();
		long acme = ReportShop.partner("Acme", "13900000002");
		ReportShop.line("100001", "S1", acme, "Tea", 2, 5, 3, System.currentTimeMillis());

		CallInNoticeService in = Robolectric.setupService(CallInNoticeService.class);
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+8613900000002");
		View prompt = overlay(in);
		assertEquals("Acme", text(prompt, R.id.tv_callin_name));
		// 10 sold, 3 received: 7 still to come
		assertTrue(text(prompt, R.id.tv_callin_money__receive_yet).contains("7"));
		prompt.findViewById(R.id.llItem_callin_trade_detail).performClick();
		assertEquals("Tea", text(prompt, R.id.tv_callin_trade_detail_1));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		in.onDestroy();

		CallOutService out = Robolectric.setupService(CallOutService.class);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000002"));
		shadowOf(Looper.getMainLooper()).idle();
		View called = overlay(out);
		assertEquals("Acme", text(called, R.id.tv_callin_name));
		assertTrue(text(called, R.id.tv_callin_money__receive_yet).contains("7"));
	}
}
