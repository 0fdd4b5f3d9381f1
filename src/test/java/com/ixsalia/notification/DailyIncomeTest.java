package com.ixsalia.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.milestone.buyIn;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.sellOut;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The boot receiver starts the services; the daily report timer's notification opens today's income summary. */
@RunWith(RobolectricTestRunner.class)
public class DailyIncomeTest {
	final Application app = RuntimeEnvironment.getApplication();

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void bootStartsTheServices() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		App.idle();
		Intent push = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), push.getComponent().getClassName());
		assertEquals(3, push.getIntExtra("command", 0));
		assertEquals(CallInNoticeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(CallOutService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	private static void line(sellOut screen, String qty, String price) {
		((EditText) screen.findViewById(R.id.s_amountValue)).setText(qty);
		((EditText) screen.findViewById(R.id.s_unitPriceValue)).setText(price);
		screen.findViewById(R.id.s_paidRadioButton).performClick();
		screen.findViewById(R.id.s_submitBtn).performClick();
	}

	@Test
	public void reportTimerNotifiesTodaysIncome() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		sellOut buy = App.open(menu, buyIn.class);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		ReportShop.date(buy.findViewById(R.id.s_dateBtn), yesterday);
		buy.findViewById(R.id.s_manualBtn).performClick();
		((EditText) buy.findViewById(R.id.s_productValue)).setText("Cola");
		line(buy, "20", "2");
		sellOut sell = App.open(menu, sellOut.class);
		((ListView) sell.findViewById(R.id.s_inventory_lv)).performItemClick(null, 0, 0);
		line(sell, "10", "3.5");

		DailyIncomeSumDisplay summary = summary();
		assertEquals("35.00", ((TextView) summary.findViewById(R.id.todayincome)).getText().toString());
		assertEquals("0.00", ((TextView) summary.findViewById(R.id.yesterdayincome)).getText().toString());
		assertEquals("Yesterday Today Change Sales 0.00 35.00 Nothing to compare with ",
				TcpPrinter.shown((View) summary.findViewById(R.id.todayincome).getParent().getParent()).substring(0, 64));
		String highlight = ((TextView) summary.findViewById(R.id.daily_todayHighlight)).getText().toString();
		assertTrue(highlight, highlight.startsWith("Biggest drop: Purchases against ") && highlight.endsWith(", down 100%"));
	}

	/** The daily report timer's notification (its services started at boot) opened: the income summary, loaded. */
	private DailyIncomeSumDisplay summary() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		App.idle();
		Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Intent timer = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("command", 0) == 5)
				timer = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(PushService.class, timer).create().startCommand(0, 2);
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123456);
		DailyIncomeSumDisplay summary = App.build(shadowOf(notice.contentIntent).getSavedIntent());
		for (int i = 0; i < 100 && summary.loadingDialog != null; i++) {
			Thread.sleep(50);
			App.idle();
		}
		return summary;
	}

	@Test
	public void aSundayCountsTheWeekFromMonday() throws Exception {
		Calendar sunday = Calendar.getInstance();
		sunday.add(Calendar.DATE, (8 - sunday.get(Calendar.DAY_OF_WEEK)) % 7);
		Calendar monday = (Calendar) sunday.clone();
		monday.add(Calendar.DATE, -6);
		ReportShop shop = new ReportShop();
		shop.buy("Cola", 20, 2, null, true, monday);
		shop.sell("Cola", 10, 3.5, null, true, monday);
		app.getSharedPreferences("settings", 0).edit().putLong("nNowTimeInMillis", sunday.getTimeInMillis()).commit();

		DailyIncomeSumDisplay summary = summary();
		assertEquals("35.00", ((TextView) summary.findViewById(R.id.thisweekincome)).getText().toString());
		assertEquals("Nothing earlier to compare with yet", ((TextView) summary.findViewById(R.id.daily_todayHighlight)).getText().toString());
	}
}
