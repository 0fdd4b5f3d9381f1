package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The caller's window that the service put on top of the screen. */
	private static View overlay(Service service) {
		ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		for (int i = views.size() - 1; i >= 0; i--)
			if (views.get(i).findViewById(R.id.tv_callin_name) != null)
				return views.get(i);
		throw new AssertionError("no caller window");
	}

	private static String text(View overlay, int id) {
		return ((TextView) overlay.findViewById(id)).getText().toString();
	}

	/** The service that the boot receiver started. */
	private static <S extends Service> S started(Class<S> type) {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;)
			if (type.getName().equals(intent.getComponent().getClassName()))
				return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		throw new AssertionError(type.getName() + " was not started");
	}

	@Test
	public void knownPartnerIsShownForAnIncomingAndAnOutgoingCall() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Acme", "Acme", "13900000002", true, false);
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 2, 5, "Acme", false);
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		App.idle();

		CallInNoticeService in = started(CallInNoticeService.class);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+8613900000002");
		View prompt = overlay(in);
		assertEquals("Acme", text(prompt, R.id.tv_callin_name));
		// 10 sold, nothing received yet
		assertTrue(text(prompt, R.id.tv_callin_money__receive_yet).contains("10"));
		prompt.findViewById(R.id.llItem_callin_trade_detail).performClick();
		assertEquals("Tea", text(prompt, R.id.tv_callin_trade_detail_1));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		in.onDestroy();

		CallOutService out = started(CallOutService.class);
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000002"));
		App.idle();
		View called = overlay(out);
		assertEquals("Acme", text(called, R.id.tv_callin_name));
		assertTrue(text(called, R.id.tv_callin_money__receive_yet).contains("10"));
	}
}
