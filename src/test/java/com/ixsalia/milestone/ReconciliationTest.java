package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {
	private static long time(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, 10, 0);
		return c.getTimeInMillis();
	}

	/** Picks a day in the screen's date dialog. */
	private static void pick(View button, int year, int month, int day) {
		button.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void partnerSalesOverAMonthEndAreListedExportedAndOpened() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		TestShop.signIn();
		long acme = TestShop.partner("Acme"), other = TestShop.partner("Other");
		TestShop.line("100001", "XS1", acme, "Tea", 2, 5, 4, time(2026, Calendar.MARCH, 2));
		TestShop.line("100001", "XS2", other, "Tea", 1, 5, 5, time(2026, Calendar.MARCH, 2));
		TestShop.line("100001", "XS3", acme, "Tea", 1, 5, 5, time(2026, Calendar.APRIL, 2));

		ReconciliateActivity screen = Robolectric.buildActivity(ReconciliateActivity.class, new Intent()).setup().get();
		screen.findViewById(R.id.r_bpartnerBtn).performClick();
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(BusinessPartner.class.getName(), picker.getComponent().getClassName());
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bpartnerID", acme));
		assertEquals("Acme", ((Button) screen.findViewById(R.id.r_bpartnerBtn)).getText().toString());
		// 27 February to 3 March: a valid range although the first day number is the larger
		pick(screen.findViewById(R.id.fromDataButton), 2026, Calendar.FEBRUARY, 27);
		pick(screen.findViewById(R.id.toDataButton), 2026, Calendar.MARCH, 3);
		screen.findViewById(R.id.r_receivableButton).performClick();

		ListView list = (ListView) screen.findViewById(R.id.reconciliateLv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("10.00", text(screen, R.id.r_sum_receivableValue));
		assertEquals("4.00", text(screen, R.id.r_sum_receivedValue));

		screen.findViewById(R.id.ra_exportBtn).performClick();
		File[] exported = new File(storage, "examplepos").listFiles();
		assertEquals(1, exported.length);
		String csv = new String(Files.readAllBytes(exported[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(csv, csv.contains("XS1"));
		assertFalse(csv, csv.contains("XS2") || csv.contains("XS3"));

		list.performItemClick(null, 0, 0);
		Intent order = shadowOf(screen).getNextStartedActivity();
		assertEquals(orderOperationActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(TestShop.text("select _id from T_PRODUCTDOC where sOrderNo='XS1'"), String.valueOf(order.getLongExtra("_id", 0)));
	}

	@Test
	public void incomeSummaryOfOneProduct() {
		TestShop.signIn();
		long now = System.currentTimeMillis();
		TestShop.line("100001", "XS1", 0, "Tea", 2, 5, 10, now);
		TestShop.line("100001", "XS2", 0, "Cake", 1, 3, 3, now);
		long tea = Long.parseLong(TestShop.text("select nProductID from T_PRODUCTDOC where sOrderNo='XS1'"));
		TestShop.line("100001", "XS3", 0, "Tea", 1, 7, 7, now - 40L * 86400000);
		TestShop.sql("update T_PRODUCTDOC set nProductID=? where sOrderNo='XS3'", tea);

		incomeSumActivity income = Robolectric.buildActivity(incomeSumActivity.class, new Intent()).setup().get();
		assertEquals("13.00", text(income, R.id.i_incomeSumTxt));
		income.findViewById(R.id.i_productLayout).performClick();
		Intent picker = shadowOf(income).getNextStartedActivity();
		assertEquals(productList.class.getName(), picker.getComponent().getClassName());
		shadowOf(income).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("_id", tea));
		assertEquals("Tea", text(income, R.id.i_productTv));
		income.findViewById(R.id.i_searchButton).performClick();
		assertEquals("10.00", text(income, R.id.i_incomeSumTxt));

		// tapping today's row lists that day's orders of the product only
		((ListView) income.findViewById(R.id.i_incomeLv)).performItemClick(null, 0, 0);
		Intent day = shadowOf(income).getNextStartedActivity();
		assertEquals(orderList.class.getName(), day.getComponent().getClassName());
		orderList orders = Robolectric.buildActivity(orderList.class, day).setup().get();
		assertEquals("10.00", text(orders, R.id.ol_TotalAmountValue));
	}
}
