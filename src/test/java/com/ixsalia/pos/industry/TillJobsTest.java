package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.Taste;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.pos.settings.MoreSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The till's jobs: member card payment, reprinting a past order, taste price, cloud backup. */
@RunWith(RobolectricTestRunner.class)
public class TillJobsTest {
	PosActivity till;

	@Before
	public void openShop() {
		Shop.signIn();
		String noodles = Shop.addType("Noodles");
		Shop.addProduct(1001, noodles, "Beef noodles", 12.5, "6901001");
		Shop.addProduct(1002, noodles, "Cold noodles", 8, "6901002");
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	private void openTill() {
		till = Robolectric.buildActivity(PosActivity.class).setup().get();
		Shop.idle();
		for (Button button : till.tabButtons) {
			if ("Noodles".equals(button.getText().toString())) {
				button.performClick();
			}
		}
		((GridView) till.findViewById(R.id.gvProducts)).performItemClick(null, 0, 0);
		Shop.idle();
	}

	private static Dialog click(View view) {
		view.performClick();
		Shop.idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static Dialog pay(String received, boolean memberCard) {
		Dialog pay = ShadowDialog.getLatestDialog();
		if (memberCard) {
			((RadioButton) pay.findViewById(R.id.rbPosPayPaymentMember)).performClick();
		}
		type(pay, R.id.tvPosPayReceived, received);
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		Shop.idle();
		return pay;
	}

	@Test
	public void memberCardPaysTheOrder() {
		openTill();
		Dialog members = click(click(till.findViewById(R.id.btnPosMore)).findViewById(R.id.btnPosCustomer));
		Dialog add = click(members.findViewById(R.id.new_member));
		type(add, R.id.etPosMemberNumber, "M001");
		type(add, R.id.etPosMemberName, "Li Lei");
		type(add, R.id.etPosMemberMobile, "13900000001");
		type(add, R.id.etPosMemberAmount, "10");
		add.findViewById(R.id.btnPosPaySubmit).performClick();
		Shop.idle();
		type(members, R.id.etPosMemberSearch, "M001");
		members.findViewById(R.id.btnPosQuery).performClick();
		((ListView) members.findViewById(R.id.lvPosMember)).performItemClick(null, 0, 0);
		Shop.idle();

		// 10 on the card does not pay 12.50: the order stays open
		till.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		Dialog pay = pay("12.50", true);
		assertTrue(pay.isShowing());
		assertEquals(null, Shop.text("select _id from T_PRODUCTDOC"));
		pay.dismiss();

		Shop.sql("update T_BPARTNER set fAmount=100 where sNumber='M001'");
		((ListView) click(click(till.findViewById(R.id.btnPosMore)).findViewById(R.id.btnPosCustomer)).findViewById(R.id.lvPosMember))
				.performItemClick(null, 0, 0);
		till.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		pay = pay("12.50", true);
		assertFalse(pay.isShowing());
		assertEquals(87.5, Double.parseDouble(Shop.text("select fAmount from T_BPARTNER where sNumber='M001'")), 0.001);
		assertEquals("10006", Shop.text("select nAccountID from T_ACCOUNTDOC where sText like 'XS%'"));
	}

	@Test
	public void pastOrderIsFoundAndReprinted() throws Exception {
		openTill();
		till.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		pay("20", false);
		assertEquals("Beef noodles", Shop.text("select sProductName from T_PRODUCTDOC"));

		Shop.Printer printer = new Shop.Printer();
		SettingsStore settings = new SettingsStore(Shop.app());
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.server.getLocalPort()));
		settings.close();
		Dialog reprint = click(till.findViewById(R.id.btnPosReprint));
		reprint.findViewById(R.id.btnQueryOrders).performClick();
		ListView orders = (ListView) reprint.findViewById(R.id.lvPosOrders);
		assertEquals(1, orders.getAdapter().getCount());
		View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("Beef noodles", ((TextView) row.findViewById(R.id.sProductNames)).getText().toString());
		row.findViewById(R.id.btCharge).performClick();
		String receipt = printer.await("Beef noodles");
		assertTrue(receipt, receipt.contains("Beef noodles") && receipt.contains(Shop.text("select sOrderNo from T_PRODUCTDOC")));
	}

	@Test
	public void tasteAddsItsPriceToTheLine() {
		Taste spicy = new Taste(Shop.app());
		spicy.put("sFieldName", "Spicy");
		spicy.put("sFieldValue", "2");
		spicy.insert();
		spicy.close();
		PosActivitySimpleUI simple = Robolectric.buildActivity(PosActivitySimpleUI.class).setup().get();
		Shop.idle();
		for (Button category : simple.pages) {
			if ("Noodles".equals(category.getText().toString())) {
				category.performClick();
			}
		}
		((GridView) simple.findViewById(R.id.gvProducts)).performItemClick(null, 0, 0);
		((ListView) simple.findViewById(R.id.lvProductList)).performItemClick(null, 0, 0);
		Shop.idle();
		Dialog taste = ShadowDialog.getLatestDialog();
		GridView tastes = (GridView) taste.findViewById(R.id.gvTasteDetails);
		assertEquals(2, tastes.getAdapter().getCount());
		tastes.performItemClick(tastes.getChildAt(1), 1, 1);
		assertEquals("2.00", ((TextView) taste.findViewById(R.id.tvTastePrice)).getText().toString());
		type(taste, R.id.etPrice, "13");
		type(taste, R.id.etQty, "2");
		taste.findViewById(R.id.btnPosPaySubmit).performClick();
		Shop.idle();

		assertFalse(taste.isShowing());
		assertEquals("30.00", ((TextView) simple.findViewById(R.id.tvSumAmount)).getText().toString());
		assertEquals("Spicy", simple.orderItems.get(0).get("taste"));
	}

	@Test
	public void databaseIsBackedUpToTheCloud() throws Exception {
		String address = PosConfig.DEFAULT_ADDRESS;
		StandInServer.start(Integer.parseInt(address.substring(address.indexOf(':') + 1)));
		SettingsStore settings = new SettingsStore(Shop.app());
		settings.setSyncId(settings.getUserId());
		String syncId = settings.getSyncId();
		settings.close();

		MoreSetting more = Robolectric.buildActivity(MoreSetting.class).setup().get();
		Dialog backup = click(more.findViewById(R.id.l_version_upgrade));
		backup.findViewById(R.id.btnPosSubmit).performClick();
		Map<String, List<File>> backups = ReflectionHelpers.getStaticField(StandInServer.class, "backups");
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			Shop.idle();
		}
		assertEquals(2, backups.get(syncId).size());
		assertTrue(backups.get(syncId).get(0).length() > 0);
		assertEquals(Shop.app().getString(R.string.auto_upload_success_info), ShadowToast.getTextOfLatestToast());
	}
}
