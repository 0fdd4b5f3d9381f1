package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.wifi.WifiList;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreensTest {
	/** Waits for a background thread of the screen, running the main looper meanwhile. */
	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The top-up menu (main-menu window 1229) and the screen its row opens. */
	private static Intent fromChargeMenu(int title) {
		Charge menu = Robolectric.buildActivity(Charge.class, new Intent()).setup().get();
		int row = java.util.Arrays.asList(Charge.menuTitles).indexOf(menu.getString(title));
		((ListView) menu.findViewById(R.id.ch_ChargeList)).performItemClick(null, row, row);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void diagnosticsWithoutNetworkOffersTheWifiList() throws Exception {
		TestShop.signIn();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final DiagnosticModeActivity screen = Robolectric.buildActivity(DiagnosticModeActivity.class, new Intent()).setup().get();
		await(() -> screen.state == 1);
		assertEquals(screen.getString(R.string.pos_diagnostic_upload_fail_by_network), screen.testResultView.getText().toString());
		screen.actionButton.performClick();
		assertEquals(WifiList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cardTopUpThatTheGatewayDoesNotConfirmAddsNothing() throws Exception {
		TestShop.signIn();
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
			ChargeDirect card = Robolectric.buildActivity(ChargeDirect.class, next).setup().get();
			ChargeDirect.cardValueSpinner.setSelection(3);
			shadowOf(Looper.getMainLooper()).idle();
			((EditText) card.findViewById(R.id.ch_CardNumber)).setText("12345678");
			((EditText) card.findViewById(R.id.ch_CardPassword)).setText("9999");
			card.findViewById(R.id.ui_titlebar_help_btn).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertTrue(posted.toString(), posted.toString().contains("CARDNUMBER=12345678"));
			assertTrue(posted.toString(), posted.toString().contains("CARDAMOUNT=50"));
			assertEquals(card.getString(R.string.ch_updateFail), ShadowToast.getTextOfLatestToast());
			assertTrue(card.isFinishing());
			assertEquals("0", TestShop.text("select count(*) from T_USERCHARGEDOC"));
		} finally {
			ChargeDirect.requestUrl = url;
			gateway.stop(0);
		}
	}

	@Test
	public void payPalTopUpWithoutTheLibraryOffersNoPayment() throws Exception {
		TestShop.signIn();
		Intent next = fromChargeMenu(R.string.chj_PayPal);
		assertEquals(ChargeByPalPal.class.getName(), next.getComponent().getClassName());
		final ChargeByPalPal payPal = Robolectric.buildActivity(ChargeByPalPal.class, next).setup().get();
		await(() -> "FAILURE".equals(payPal.resultTitle.getText().toString()));
		assertEquals("FAILURE", payPal.resultTitle.getText().toString());
		assertEquals(0, payPal.paypalButtonContainer.getChildCount());
		assertEquals("0", TestShop.text("select count(*) from T_USERCHARGEDOC"));
	}

	@Test
	public void webActivationSetsTheFlagAndUploadsTheUsers() throws Exception {
		TestShop.signIn();
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("user_password", LocalDatabase.md5(TestShop.PASSWORD)).commit();
		activateWebVersion screen = Robolectric.buildActivity(activateWebVersion.class, new Intent()).setup().get();
		screen.findViewById(R.id.activate_web_version_Btn).performClick();
		assertEquals("Y", TestShop.text("select sWebActivated from T_SHOP"));
		assertEquals("2", TestShop.text("select nChargeTemplate from T_USER"));
		// the user table goes to the program's server (upload request 13); its answer is broadcast
		final List<Intent> answers = shadowOf(screen).getBroadcastIntents();
		await(() -> !answers.isEmpty());
		assertEquals("13", answers.get(0).getStringExtra(NetworkConstants.KEY_TYPE));
	}

	@Test
	public void mobileOnlyPlanCannotBeActivatedOnTheWeb() {
		long[] ids = TestShop.signIn();
		TestShop.sql("update T_USER set nChargeTemplate=5 where _id=?", ids[1]);
		activateWebVersion screen = Robolectric.buildActivity(activateWebVersion.class, new Intent()).setup().get();
		screen.findViewById(R.id.activate_web_version_Btn).performClick();
		assertEquals(screen.getString(R.string.activate_web_version_fail_nChargeTemplate_is_mobile_only), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
