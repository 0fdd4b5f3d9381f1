package com.ixsalia.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boot receiver starts the services; the daily report timer's notification opens today's income summary. */
@RunWith(RobolectricTestRunner.class)
public class DailyIncomeTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsTheServices() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent push = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), push.getComponent().getClassName());
		assertEquals(3, push.getIntExtra("command", 0));
		assertEquals(CallInNoticeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(CallOutService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void reportNotificationOpensTodaysIncome() throws Exception {
		LocalDatabase db = new LocalDatabase(app);
		long[] ids = db.registerShop(2, 2, "Shop", "13800000000", "secret", 700001, "", "13800000000", "secret", 150001, "");
		db.close();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", String.valueOf(ids[0])).putString("user_id", String.valueOf(ids[1]))
				.putString("user_phone", "13800000000").putString("user_password", "secret").commit();
		HashMap<String, Object> line = new HashMap<String, Object>();
		line.put("orderNo", "XS001");
		line.put("bizType", "100001");
		line.put("ProductName", "Cola");
		line.put("ProductQty", "10");
		line.put("Price", "3.5");
		line.put("Amount", "35");
		line.put("received", "35");
		line.put("itemNo", "10");
		line.put("nDateTime", String.valueOf(System.currentTimeMillis()));
		ArrayList<HashMap<String, Object>> lines = new ArrayList<HashMap<String, Object>>();
		lines.add(line);
		db = new LocalDatabase(app);
		assertTrue(db.saveItems(app, lines));
		db.close();

		Robolectric.buildService(PushService.class, new Intent(app, PushService.class).putExtra("command", 5)).create().startCommand(0, 1);
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123456);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		DailyIncomeSumDisplay summary = Robolectric.buildActivity(DailyIncomeSumDisplay.class, open).setup().get();
		for (int i = 0; i < 100 && summary.loadingDialog != null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("35.00", ((TextView) summary.findViewById(R.id.todayincome)).getText().toString());
		assertEquals("0.00", ((TextView) summary.findViewById(R.id.yesterdayincome)).getText().toString());
		assertEquals(summary.getString(R.string.daily_noInfo), summary.todayHighlight.getText().toString());
	}
}
