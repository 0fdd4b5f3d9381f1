package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.charge.ChargeMethodSelector;
import com.ixsalia.charge.ChargePackage;
import com.ixsalia.charge.ChargePackageSelector;
import com.ixsalia.charge.UnionPayActivity;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Starts the screen the given one opened for a result, lets the user act on it and hands its answer back. */
	private static Activity answer(Activity from, Class<? extends Activity> expected, int clicked) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
		if (clicked != 0)
			screen.findViewById(clicked).performClick();
		else
			((ListView) screen.findViewById(R.id.lvChargePackage)).performItemClick(null, 0, 0);
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	@Test
	public void packageAndUnionPayAreChosenAndTheStandInLeavesTheAccountUnpaid() throws Exception {
		long[] ids = ReportShop.signIn(5000);
		String address = PosConfig.DEFAULT_ADDRESS;
		StandInServer.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
		StandInServer.packages.put(new JSONObject().put("_id", "7").put("sName", "One year").put("fChargeAmount", 288).put("nChargeType", 1));
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor user = db.getUserInfo(ids[1]);
		user.moveToFirst();
		String password = user.getString(user.getColumnIndex("sUserPassword"));
		user.close();
		db.close();
		List<JSONObject> users = ReflectionHelpers.getStaticField(StandInServer.class, "users");
		users.add(new JSONObject().put("id", ids[1]).put("shop", ids[0]).put("password", password).put("phone", ReportShop.PHONE));

		ChargePackage charge = Robolectric.buildActivity(ChargePackage.class).setup().get();
		for (int i = 0; i < 200 && charge.findViewById(R.id.llChargePackageInfo).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, charge.findViewById(R.id.llChargePackageInfo).getVisibility());

		charge.findViewById(R.id.llChargePackageSelector).performClick();
		answer(charge, ChargePackageSelector.class, 0);
		assertEquals("One year", ((TextView) charge.findViewById(R.id.txtChargePackage)).getText().toString());
		charge.findViewById(R.id.llChargeMethodSelector).performClick();
		answer(charge, ChargeMethodSelector.class, R.id.llUnionPay);
		assertEquals(charge.getString(R.string.chj_UnionPay), ((TextView) charge.findViewById(R.id.txtChargeMethod)).getText().toString());

		charge.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent pay = shadowOf(charge).getNextStartedActivity();
		assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
		UnionPayActivity union = Robolectric.buildActivity(UnionPayActivity.class, pay).setup().get();
		// the payment server (the stand-in on this machine) hands out a trade number; the plugin stand-in pays nothing
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().contains("银联支付控件"));

		db = new LocalDatabase(RuntimeEnvironment.getApplication());
		assertEquals(0, db.getBalance(ids[1]), 0.001);
		db.close();
	}
}
