package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.data.TableType;
import com.ixsalia.pos.industry.table.PosMainActivity;
import com.ixsalia.pos.industry.table.PosMainReserve;
import com.ixsalia.pos.industry.table.PosMainTakeOut;
import com.ixsalia.pos.industry.table.QueueNumberActivity;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The restaurant's jobs beyond ordering at a table: settling, kitchen slips, reservations, take-out, queue numbers. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantJobsTest {
	PosMainActivity main;

	static Button buttonWithText(View root, String prefix) {
		if (root instanceof Button && ((Button) root).getText().toString().startsWith(prefix) && root.getVisibility() == View.VISIBLE
				&& root.isShown()) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = buttonWithText(((ViewGroup) root).getChildAt(i), prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Before
	public void openRestaurant() {
		Shop.signIn();
		String warehouse = Shop.text("select _id from T_WAREHOUSE");
		SettingsStore settings = new SettingsStore(Shop.app());
		settings.setWarehouseId(Long.parseLong(warehouse));
		settings.close();
		TableType hall = new TableType(Shop.app());
		hall.put("sFieldName", "Hall");
		hall.put("sFieldValue", "A");
		hall.insert();
		hall.close();
		FoodTable table = new FoodTable(Shop.app());
		table.put("nWarehouseID", warehouse);
		table.put("sTableNumber", "A1");
		table.put("sTableName", "A1");
		table.put("nSpareField1", Shop.text("select _id from T_STRING where nFieldType=46 and sFieldName='Hall'"));
		table.put("sSpareField1", "Hall");
		table.put("sSpareField2", "A");
		table.put("nStatus", "0");
		table.insert();
		table.close();
		Shop.addProduct(2001, Shop.addType("Dishes"), "Mapo tofu", 18, "6902001");
	}

	private void open() {
		main = Robolectric.buildActivity(PosMainActivity.class).setup().get();
		Shop.idle();
	}

	private void tapTable(String number) {
		ListView tableTypes = (ListView) main.findViewById(R.id.lvDinerTableList);
		GridView tables = (GridView) tableTypes.getChildAt(0).findViewById(R.id.gridview);
		buttonWithText(tables, number).performClick();
		Shop.idle();
	}

	/** Opens table A1 and orders one Mapo tofu there. */
	private void orderAtTheTable() {
		tapTable("A1");
		buttonWithText(main.findViewById(R.id.tr_categorys).getRootView(), "Dishes").performClick();
		buttonWithText(main.findViewById(R.id.fFastFoodMainFrament).getRootView(), "Mapo tofu").performClick();
		main.getSupportFragmentManager().findFragmentById(R.id.fFastFoodMainFrament).getView().findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
	}

	@Test
	public void orderAtATableGoesToTheKitchenPrinter() throws Exception {
		Shop.Printer kitchen = new Shop.Printer();
		HashMap<String, Object> printer = new HashMap<String, Object>();
		printer.put("isOpen", true);
		printer.put("ip", "127.0.0.1");
		printer.put("port", String.valueOf(kitchen.server.getLocalPort()));
		printer.put("listNotPrint", new ArrayList<String>());
		ArrayList<HashMap<String, Object>> printers = new ArrayList<HashMap<String, Object>>();
		printers.add(printer);
		SettingsStore settings = new SettingsStore(Shop.app());
		settings.putObject("KitchenNetworkSetting", printers);
		settings.close();

		open();
		orderAtTheTable();
		String slip = kitchen.await("Mapo tofu");
		assertTrue(slip, slip.contains("A1") && slip.contains("Mapo tofu"));
	}

	@Test
	public void tableIsSettledThroughThePayDialog() {
		open();
		orderAtTheTable();
		String orderNo = Shop.text("select sOrderNo from T_ORDER where nProductID=2001");
		assertTrue(orderNo, orderNo.startsWith("XS"));

		// the table is taken now: tapping it opens the settlement of its order
		tapTable("A1");
		View settle = main.getSupportFragmentManager().findFragmentById(R.id.fSettleFrament).getView();
		assertEquals("18.00", ((TextView) settle.findViewById(R.id.tvSumAmount)).getText().toString());
		settle.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals("18.00", ((TextView) pay.findViewById(R.id.tvPosPayReceivable)).getText().toString());
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("20");
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		Shop.idle();

		assertFalse(pay.isShowing());
		assertEquals("Mapo tofu", Shop.text("select sProductName from T_PRODUCTDOC where sOrderNo=?", orderNo));
		assertEquals(18.0, Double.parseDouble(Shop.text("select fAccountAmount from T_ACCOUNTDOC where sText=?", orderNo)), 0.001);
		assertEquals("0", Shop.text("select nStatus from T_FOOD_TABLE where sTableNumber='A1'"));
	}

	/** The navigation bar's button opens the screen; the intent it starts is returned. */
	private Intent navigate(int button, Class<?> screen) {
		open();
		main.findViewById(button).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void reservationIsSavedAndListed() {
		Intent intent = navigate(R.id.btnPosReserve, PosMainReserve.class);
		PosMainReserve reserve = Robolectric.buildActivity(PosMainReserve.class, intent).setup().get();
		((TextView) reserve.findViewById(R.id.tvPresetTime)).setText("2026-12-13 18:00");
		((EditText) reserve.findViewById(R.id.tvTheDeliveryTimeTextInput)).setText("4");
		((EditText) reserve.findViewById(R.id.tvMobileInput)).setText("13900000002");
		((TextView) reserve.findViewById(R.id.tvDeliveryPlaceTextaInput)).setText("A1");
		reserve.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		String orderNo = Shop.text("select sOrderNo from T_ORDER where sBPartnerMobile=?", "13900000002");
		assertTrue(orderNo, orderNo.startsWith("YD"));
		assertEquals("100025", Shop.text("select nProductTransacType from T_ORDER where sOrderNo=?", orderNo));

		// listed when the reservations are opened again
		PosMainReserve again = Robolectric.buildActivity(PosMainReserve.class).setup().get();
		ListView orders = (ListView) again.findViewById(R.id.lvProductList);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("13900000002", ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.tvMobilePhone)).getText().toString());
	}

	@Test
	public void phoneTakeOutOrderIsSavedAndListed() {
		Intent intent = navigate(R.id.btnPosTakeOut, PosMainTakeOut.class);
		PosMainTakeOut takeOut = Robolectric.buildActivity(PosMainTakeOut.class, intent).setup().get();
		takeOut.findViewById(R.id.btnPosSubmit).performClick();
		assertEquals(null, Shop.text("select _id from T_ORDER"));
		((EditText) takeOut.findViewById(R.id.tvMobileInput)).setText("13900000003");
		((TextView) takeOut.findViewById(R.id.tvPresetTime)).setText("2026-12-13 12:00");
		((EditText) takeOut.findViewById(R.id.tvDeliveryPlaceTextaInput)).setText("No. 1 Main Street");
		takeOut.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		String orderNo = Shop.text("select sOrderNo from T_ORDER where sBPartnerMobile=?", "13900000003");
		assertTrue(orderNo, orderNo.startsWith("WM"));
		assertEquals("No. 1 Main Street", Shop.text("select sSpareField1 from T_ORDER where sOrderNo=?", orderNo));

		PosMainTakeOut again = Robolectric.buildActivity(PosMainTakeOut.class).setup().get();
		ListView orders = (ListView) again.findViewById(R.id.lvProductList);
		assertEquals(1, orders.getAdapter().getCount());
	}

	@Test
	public void queueNumberIsIssuedAndItsTicketPrinted() throws Exception {
		Shop.Printer printer = new Shop.Printer();
		SettingsStore settings = new SettingsStore(Shop.app());
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.server.getLocalPort()));
		settings.close();

		QueueNumberActivity queue = Robolectric.buildActivity(QueueNumberActivity.class).setup().get();
		ListView types = (ListView) queue.findViewById(R.id.lv_queue);
		assertEquals(1, types.getAdapter().getCount());
		types.getAdapter().getView(0, null, types).findViewById(R.id.btnGet).performClick();
		types.getAdapter().getView(0, null, types).findViewById(R.id.btnGet).performClick();
		String ticket = printer.await("A2");
		assertTrue(ticket, ticket.contains("Hall") && ticket.contains("A2"));

		// the queue is kept: a new screen goes on from it
		QueueNumberActivity again = Robolectric.buildActivity(QueueNumberActivity.class).setup().get();
		types = (ListView) again.findViewById(R.id.lv_queue);
		assertEquals("2", ((HashMap<?, ?>) types.getAdapter().getItem(0)).get("nGetNumber").toString());
	}
}
