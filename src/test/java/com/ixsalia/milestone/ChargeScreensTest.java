package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.appDemo4.AlixDemo;
import com.ixsalia.autoprint.R;
import com.ixsalia.charge.ChargeMethodSelector;
import com.ixsalia.charge.ChargePackage;
import com.ixsalia.charge.ChargePackageSelector;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.sync.Sync;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.wifi.WifiList;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreensTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The diagnostic screen, opened from the cloud sync screen (main menu) of the signed-in owner. */
	private static DiagnosticModeActivity diagnostic(boolean online) throws Exception {
		Sync sync = App.open(App.mainMenu(App.signIn()), Sync.class);
		if (!online)
			shadowOf((ConnectivityManager) sync.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		sync.findViewById(R.id.diagnositcMode).performClick();
		return App.next(sync, DiagnosticModeActivity.class);
	}

	/** A screen started for a result: built, acted on by the action, its answer handed back. */
	private static <T extends Activity> T answer(Activity from, Class<T> screen, java.util.function.Consumer<T> action) throws Exception {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		T opened = App.next(from, screen);
		action.accept(opened);
		shadowOf(from).receiveResult(intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
		return opened;
	}

	/** The top-up menu (main menu) and the screen its row opens. */
	private static Intent fromChargeMenu(int title) throws Exception {
		Charge menu = App.open(App.mainMenu(App.signIn()), Charge.class);
		int row = java.util.Arrays.asList(Charge.menuTitles).indexOf(menu.getString(title));
		((ListView) menu.findViewById(R.id.ch_ChargeList)).performItemClick(null, row, row);
		return shadowOf(menu).getNextStartedActivity();
	}

	private static double chargeBalance() {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		double balance = db.getChargeBalance(db.shopId);
		db.close();
		return balance;
	}

	@Test
	public void diagnosticsCheckLoginUploadAndDownloadWithTheSignedInAccount() throws Exception {
		final DiagnosticModeActivity screen = diagnostic(true);
		assertTrue(StandIn.await(() -> screen.state == 8 || screen.state == 5 || screen.state == 6));
		assertEquals(screen.getString(R.string.pos_diagnostic_test_complete), screen.testResultView.getText().toString());
		assertEquals(View.VISIBLE, screen.uploadResultIcon.getVisibility());
		assertEquals(View.VISIBLE, screen.downloadResultIcon.getVisibility());
	}

	@Test
	public void diagnosticsFromTheLoginScreenCheckTheTypedAccountFirst() throws Exception {
		App.signIn();
		LoginActivity login = App.launch();
		StandIn.text(login, R.id.l_phone, App.PHONE);
		StandIn.text(login, R.id.l_password, App.PASSWORD);
		login.findViewById(R.id.l_diagnostic).performClick();
		final DiagnosticModeActivity screen = App.next(login, DiagnosticModeActivity.class);
		// the typed account passes the login check (5 would be its failure); the upload and download checks then
		// run with the diagnostic account, which this device does not hold
		assertTrue(StandIn.await(() -> screen.state == 5 || screen.state == 6 || screen.state == 8));
		assertEquals(screen.getString(R.string.pos_diagnostic_test_complete), screen.testResultView.getText().toString());
	}

	@Test
	public void diagnosticsWithoutNetworkOfferTheWifiList() throws Exception {
		final DiagnosticModeActivity screen = diagnostic(false);
		assertTrue(StandIn.await(() -> screen.state == 1));
		assertEquals(screen.getString(R.string.pos_diagnostic_upload_fail_by_network), screen.testResultView.getText().toString());
		screen.actionButton.performClick();
		assertEquals(WifiList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shopPastItsTrialWithADebtPicksAServerPackageAndStaysUnpaid() throws Exception {
		Activity till = App.signIn();
		StandInServer.bill(Long.parseLong(till.getSharedPreferences("settings", 0).getString("shop_id", "")), 5);
		LoginActivity login = App.launch();
		StandIn.text(login, R.id.l_phone, App.PHONE);
		StandIn.text(login, R.id.l_password, App.PASSWORD);
		login.findViewById(R.id.l_login).performClick();
		// instead of the home screen the login asks for a top-up
		PosDownloaderAfterLogin downloader = App.next(login, PosDownloaderAfterLogin.class);
		final String pay = downloader.getString(R.string.pos_charge_content);
		assertTrue(StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& pay.equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final ChargePackage charge = App.next(downloader, ChargePackage.class);
		assertTrue(StandIn.await(() -> charge.findViewById(R.id.llChargePackageInfo).getVisibility() == View.VISIBLE));

		// the server's packages to choose from, then a payment method
		charge.findViewById(R.id.llChargePackageSelector).performClick();
		answer(charge, ChargePackageSelector.class, selector -> {
			ListView packages = (ListView) selector.findViewById(R.id.lvChargePackage);
			assertEquals(2, packages.getAdapter().getCount());
			packages.performItemClick(null, 0, 0);
		});
		assertEquals("One year", ((TextView) charge.findViewById(R.id.txtChargePackage)).getText().toString());
		charge.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Next before a payment method is chosen
		assertEquals("Please choose: Payment method", ShadowToast.getTextOfLatestToast());
		charge.findViewById(R.id.llChargeMethodSelector).performClick();
		answer(charge, ChargeMethodSelector.class, method -> method.findViewById(R.id.llChargePackageNoLimit).performClick());
		assertEquals(charge.getString(R.string.chj_alipay), ((TextView) charge.findViewById(R.id.txtChargeMethod)).getText().toString());
		charge.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(App.next(charge, AlixDemo.class).isFinishing()); // the payment stand-in pays nothing
		assertEquals(-5, chargeBalance(), 0.001);
	}

	@Test
	public void cardTopUpThatTheGatewayDoesNotConfirmAddsNothing() throws Exception {
		final StringBuilder posted = new StringBuilder();
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;)
				body.write(b);
			synchronized (posted) {
				posted.append(body.toString("UTF-8")).append('\n');
			}
			byte[] unpaid = "0".getBytes();
			ex.sendResponseHeaders(200, unpaid.length);
			ex.getResponseBody().write(unpaid);
			ex.close();
		});
		gateway.start();
		String url = ChargeDirect.requestUrl;
		ChargeDirect.requestUrl = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/pay/YEEPAY2/req.php";
		try {
			Intent next = fromChargeMenu(R.string.chj_card);
			assertEquals(ChargeDirect.class.getName(), next.getComponent().getClassName());
			ChargeDirect card = App.build(next);
			ChargeDirect.cardValueSpinner.setSelection(3);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(card.getString(R.string.ch_CardNumber_hint), ((EditText) card.findViewById(R.id.ch_CardNumber)).getHint().toString());
			((EditText) card.findViewById(R.id.ch_CardNumber)).setText("12345678");
			((EditText) card.findViewById(R.id.ch_CardPassword)).setText("9999");
			card.findViewById(R.id.ui_titlebar_help_btn).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertTrue(posted.toString(), posted.toString().contains("CARDNUMBER=12345678"));
			assertTrue(posted.toString(), posted.toString().contains("CARDAMOUNT=50"));
			assertTrue(ShadowToast.showedToast(card.getString(R.string.ch_updateFail)));
			assertTrue(card.isFinishing());
			assertEquals(0, chargeBalance(), 0.001);
		} finally {
			ChargeDirect.requestUrl = url;
			gateway.stop(0);
		}
	}

	@Test
	public void cardTopUpWithoutTheCardNumberIsRefused() throws Exception {
		ChargeDirect card = App.build(fromChargeMenu(R.string.chj_card));
		ChargeDirect.cardValueSpinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) card.findViewById(R.id.ch_CardPassword)).setText("9999");
		card.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(ShadowToast.showedToast(card.getString(R.string.ch_NoInputNull)));
		assertFalse(card.isFinishing());
	}

	@Test
	public void topUpCheckCaptionsTheBalance() throws Exception {
		ChargeDisplay display = App.build(fromChargeMenu(R.string.chj_query));
		assertEquals("Balance 0.00 ", TcpPrinter.shown((View) display.findViewById(R.id.ch_BalanceAmountValue).getParent()));
	}

	@Test
	public void payPalTopUpWithoutTheLibraryOffersNoPayment() throws Exception {
		Intent next = fromChargeMenu(R.string.chj_PayPal);
		assertEquals(ChargeByPalPal.class.getName(), next.getComponent().getClassName());
		final ChargeByPalPal payPal = App.build(next);
		assertTrue(StandIn.await(() -> "FAILURE".equals(payPal.resultTitle.getText().toString())));
		assertEquals(0, payPal.paypalButtonContainer.getChildCount());
		assertEquals(0, chargeBalance(), 0.001);
	}
}
