package com.ixsalia.pos.industry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.milestone.LoginTest;
import com.ixsalia.milestone.inputFeedback;
import com.ixsalia.network.service.DownloadApkService;
import com.ixsalia.pos.industry.setting.CashierScreenSetting;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.pos.settings.MoreSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The till's jobs beyond a sale: a past order listed in the history and reprinted from the more panel, the PC dialog, feedback and the cashier screen settings from the more panel, and the cloud backup of the login screen with the download of the new version. */
@RunWith(RobolectricTestRunner.class)
public class TillJobsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void pastOrderIsFoundAndReprintedFromTheMorePanel() throws Exception {
		Activity till = App.signIn();
		Shop.product(till, "Beef noodles", "12.5");
		Shop.tap(till, 0);
		Shop.pay(till, "20");
		String order = App.query("select sOrderNo from T_PRODUCTDOC where sProductName=?", "Beef noodles");
		// the more panel's history lists it
		App.morePanel(till).findViewById(R.id.btnPosHistory).performClick();
		ListView history = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPosOrders);
		assertTrue(StandIn.await(() -> history.getAdapter().getCount() == 1));

		TcpPrinter printer = new TcpPrinter();
		Shop.receiptPrinter(till, printer);
		App.morePanel(till).findViewById(R.id.btnPosReprint).performClick();
		App.idle();
		Dialog reprint = ShadowDialog.getLatestDialog();
		reprint.findViewById(R.id.btnQueryOrders).performClick();
		ListView orders = (ListView) reprint.findViewById(R.id.lvPosOrders);
		assertEquals(1, orders.getAdapter().getCount());
		View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("Beef noodles", ((TextView) row.findViewById(R.id.sProductNames)).getText().toString());
		row.findViewById(R.id.btCharge).performClick();
		String receipt = new String(printer.await(order.getBytes("GB2312")), "GB2312");
		printer.close();
		assertTrue(receipt, receipt.contains("Beef noodles"));
	}

	@Test
	public void morePanelOpensThePcDialogFeedbackAndTheCashierScreenSettings() throws Exception {
		Activity till = App.signIn();
		App.morePanel(till).findViewById(R.id.btnPosPc).performClick();
		ArrayList<View> title = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewsWithText(title, till.getString(R.string.pos_pc_visit_title), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, title.size());
		App.morePanel(till).findViewById(R.id.btnPosFeedback).performClick();
		App.next(till, inputFeedback.class);
		App.morePanel(till).findViewById(R.id.btnPosMore).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
		MainSetting settings = App.next(till, MainSetting.class);
		assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.flMainSetting) instanceof CashierScreenSetting);
		ViewGroup row = (ViewGroup) settings.findViewById(R.id.llShowSecondCategory); // the row holds its check box
		boolean shown = ((CheckBox) row.getChildAt(0)).isChecked();
		row.performClick();
		assertEquals(!shown, new SettingsStore(till).isShowSecondCategory());
	}

	@Test
	public void databaseIsBackedUpToTheCloudFromTheLoginScreen() throws Exception {
		App.signIn();
		assertTrue(ShadowToast.showedToast("Your trial or top-up is in force; top up online before it runs out"));
		StandInServer.putUpgrade(1, "ixsalia-1.apk", "the installed version".getBytes("UTF-8"));
		LoginActivity login = App.launch();
		login.findViewById(R.id.l_more_setting).performClick();
		MoreSetting more = App.next(login, MoreSetting.class);
		more.findViewById(R.id.l_back_launcher).performClick();
		assertEquals("Leave for the system home screen", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		more.findViewById(R.id.l_version_upgrade).performClick();
		App.idle();
		View backUp = ShadowDialog.getLatestDialog().findViewById(R.id.btnPosSubmit);
		assertEquals(login.getString(R.string.l_version_backup_hint), ((TextView) ((ViewGroup) backUp.getParent()).getChildAt(0)).getText().toString());
		shadowOf(login.getApplication()).clearStartedServices();
		backUp.performClick();
		String uploaded = login.getString(R.string.auto_upload_success_info);
		assertTrue(StandIn.await(() -> uploaded.equals(ShadowToast.getTextOfLatestToast())));
		List<File> sent = StandInServer.backups.values().iterator().next();
		assertEquals(2, sent.size());
		assertTrue(sent.get(0).length() > 0);
		// then the upgrade server's version is downloaded and handed to the installer only when it is newer
		Intent download = shadowOf(login.getApplication()).getNextStartedService();
		shadowOf(login.getApplication()).clearNextStartedActivities();
		Service check = Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1).get();
		assertTrue(StandIn.await(() -> shadowOf(check).isStoppedBySelf()));
		assertNull(shadowOf(login.getApplication()).peekNextStartedActivity());
		byte[] apk = "the new version".getBytes("UTF-8");
		StandInServer.putUpgrade(2, "ixsalia-2.apk", apk);
		assertArrayEquals(apk, LoginTest.install(download));
	}
}
