package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.ixsalia.autoprint.R;
import com.ixsalia.bpartnertype.BPartnerTypeList;
import com.ixsalia.pos.industry.table.PosMainActivity;
import com.ixsalia.pos.industry.table.PosMainReserve;
import com.ixsalia.pos.industry.table.PosMainTakeOut;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The restaurant till, chosen as business model: tables made under a type, a table opened, dishes ordered and settled; take-out orders. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	static Button button(View root, String prefix) {
		if (root instanceof Button && ((Button) root).getText().toString().startsWith(prefix) && root.isShown())
			return (Button) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), prefix);
				if (found != null)
					return found;
			}
		return null;
	}

	static void click(View view) {
		view.performClick();
		App.idle();
	}

	/** A table type and its tables, made from the dining-table page's create button; the type's table list. */
	static Activity table(PosMainActivity main, String type, String... numbers) throws Exception {
		click(main.findViewById(R.id.btCreatDinerTable));
		Activity types = App.next(main);
		((EditText) types.findViewById(R.id.etTableTypeName)).setText(type);
		click(types.findViewById(R.id.ui_titlebar_help_btn));
		((ListView) types.findViewById(R.id.lvTableTypeList)).performItemClick(null, 0, 0);
		Activity tables = App.next(types);
		for (String number : numbers) {
			click(tables.findViewById(R.id.ui_titlebar_help_btn));
			Activity create = App.next(tables);
			((EditText) create.findViewById(R.id.etTableNumber)).setText(number);
			click(create.findViewById(R.id.ui_titlebar_help_btn));
		}
		return tables;
	}

	/** The take-out page opened from the till, its delivery filled in. */
	static PosMainTakeOut takeOut(PosMainActivity main) throws Exception {
		click(main.findViewById(R.id.btnPosTakeOut));
		PosMainTakeOut takeOut = App.next(main, PosMainTakeOut.class);
		((EditText) takeOut.findViewById(R.id.tvMobileInput)).setText("13900000004");
		((TextView) takeOut.findViewById(R.id.tvPresetTime)).setText("2026-12-13 12:00");
		((EditText) takeOut.findViewById(R.id.tvDeliveryPlaceTextaInput)).setText("No. 2 Main Street");
		return takeOut;
	}

	/**
	 * The take-out page's order-dishes button (or a reservation's Open): the till already open gets the order. Robolectric keeps no tasks, so the
	 * started intent is handed on as the system does under the till's launch mode in the manifest: a single-task till
	 * that runs receives it (onNewIntent, as ActivityThread hands it on); under any other mode the running till gets nothing.
	 */
	static void orderDishes(PosMainActivity main, PosMainTakeOut takeOut) throws Exception {
		toTill(main, takeOut, takeOut.findViewById(R.id.btOrderDishes));
	}

	static void toTill(PosMainActivity main, Activity page, View button) throws Exception {
		click(button);
		Intent started = StandIn.next(page);
		if (main.getPackageManager().getActivityInfo(started.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
			((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnNewIntent(main, started);
		App.idle();
	}

	@Test
	public void tableIsOpenedOrderedAtWithAKitchenSlipAndSettled() throws Exception {
		Activity retail = App.signIn();
		Shop.product(retail, "Mapo tofu", "18");
		Activity types = App.open(App.mainMenu(retail), BPartnerTypeList.class); // a member type, made on its screen
		click(types.findViewById(R.id.ui_titlebar_help_btn));
		types = App.next(types);
		StandIn.text(types, R.id.ud_shortNameEdt, "VIP");
		StandIn.text(types, R.id.ud_FullNameEdt, "90");
		click(types.findViewById(R.id.ui_titlebar_help_btn));
		TcpPrinter kitchen = new TcpPrinter(), receipt = new TcpPrinter();
		Shop.kitchenPrinter(retail, kitchen);
		Shop.receiptPrinter(retail, receipt);
		PosMainActivity main = (PosMainActivity) Shop.storeBusinessModel(retail, 1);
		table(main, "Hall", "A1", "A2");
		assertEquals(App.query("select _id from T_STRING where nFieldType=46 and sFieldName='Hall'"),
				App.query("select nTableTypeID from T_FOOD_TABLE where sTableNumber='A1'"));
		main = (PosMainActivity) App.logIn(App.PHONE, App.PASSWORD); // the dining-table page lists the new table
		// the first order the till is handed after the business model changed restarts it
		orderDishes(main, takeOut(main));
		assertTrue(main.isFinishing());
		main = App.next(main, PosMainActivity.class);

		// a take-out order, no table opened before: its dishes chosen on the till, then kitchen print and delivery, which prints its receipt
		orderDishes(main, takeOut(main));
		click(button(main.findViewById(R.id.tr_categorys).getRootView(), App.query("select sFieldName from T_STRING where _id=500000")));
		click(button(main.findViewById(R.id.fFastFoodMainFrament).getRootView(), "Mapo tofu"));
		View ordering = main.getSupportFragmentManager().findFragmentById(R.id.fFastFoodMainFrament).getView();
		click(ordering.findViewById(R.id.btnPosSubmit));
		PosMainTakeOut takeOut = App.next(main, PosMainTakeOut.class);
		click(takeOut.findViewById(R.id.btnPosSubmit));
		ListView orders = (ListView) takeOut.findViewById(R.id.lvProductList);
		assertEquals("Reserved: waiting for kitchen print", ((TextView) orders.getChildAt(0).findViewById(R.id.tvTheOrderOfTime)).getText().toString());
		for (int step = 0; step < 2; step++) {
			click(orders.getChildAt(0).findViewById(R.id.llBg));
			click(orders.getChildAt(0).findViewById(R.id.btnPosSubmit));
		}
		String printed = new String(receipt.await("No. 2 Main Street".getBytes("GB2312")), "GB2312");
		assertTrue(printed, printed.contains("No. 2 Main Street") && printed.substring(printed.indexOf("No. 2 Main Street")).contains("Mapo tofu"));
		String due = main.getString(R.string.pos_takeaway_receivable); // the amount due ends the delivery receipt
		printed = new String(receipt.await(due.getBytes("GB2312")), "GB2312");
		assertTrue(printed, printed.substring(printed.indexOf("Mapo tofu")).matches("(?s).*" + due + " *18.*"));

		// back on the till, Start on its bar shows the tables
		click(button(main.findViewById(R.id.btnPosMore).getRootView(), main.getString(R.string.pos_navigation_bar_start)));
		for (String number : new String[] { "A2", "A1" }) { // both tables of the type show whole, and each tapped opens its order
			Button table = button(main.findViewById(R.id.lvDinerTableList), number);
			Rect seen = new Rect();
			assertTrue(number, table != null && table.getGlobalVisibleRect(seen) && seen.height() == table.getHeight());
			click(table);
			assertTrue(TcpPrinter.shown(ordering).contains(" Table " + number + " "));
			if (number.equals("A2"))
				click(button(main.findViewById(R.id.btnPosMore).getRootView(), main.getString(R.string.pos_navigation_bar_start)));
		}
		click(button(main.findViewById(R.id.tr_categorys).getRootView(), App.query("select sFieldName from T_STRING where _id=500000")));
		click(button(main.findViewById(R.id.fFastFoodMainFrament).getRootView(), "Mapo tofu"));
		assertTrue(TcpPrinter.shown(ordering).contains(" Qty 1.00 Discount 0.00 Amount 18.00 Table A1 "));
		// two members made with New member, Bob's type picked from its row (which fills its discount); Read card loads the typed number's member
		// (M009 is nobody's), tops Bob up, then hands him to the table's order
		for (String member : new String[] { "M001 Ann 95 13900000005 30", "M002 Bob  13900000006 40" }) {
			click(ordering.findViewById(R.id.btnPosNewMember));
			Dialog add = ShadowDialog.getLatestDialog();
			click(add.findViewById(R.id.btnCardType));
			TcpPrinter.choose(1); // a magnetic card: no chip serial to read
			int field = 0;
			for (int id : new int[] { R.id.etPosMemberNumber, R.id.etPosMemberName, R.id.etPosMemberDiscount, R.id.etPosMemberMobile, R.id.etPosMemberAmount })
				((EditText) add.findViewById(id)).setText(member.split(" ")[field++]);
			if (member.contains("Bob")) {
				click(add.findViewById(R.id.btnPosMemberCategory));
				TcpPrinter.choose(0);
			}
			click(add.findViewById(R.id.btnPosPaySubmit));
		}
		click(ordering.findViewById(R.id.readMemberCard));
		Dialog card = ShadowDialog.getLatestDialog();
		String read = "";
		for (String number : new String[] { "M001", "M009", "M002" }) {
			((EditText) card.findViewById(R.id.etPosMemberNumber)).setText(number);
			click(card.findViewById(R.id.btnPosReadMember));
			read += TcpPrinter.shown((View) card.findViewById(R.id.etPosMemberNumber).getParent()).split(" Find")[0] + "|";
		}
		assertEquals("M001 Partner type   Discount rate (%) 95 Name Ann Balance 30 Mobile 13900000005| Partner type   Discount rate (%)  Name  Balance  Mobile "
				+ "|M002 Partner type  VIP Discount rate (%) 90 Name Bob Balance 40 Mobile 13900000006|", read); // the number, then each value after its caption
		click(card.findViewById(R.id.btCharge));
		Dialog charge = ShadowDialog.getLatestDialog();
		String shown = TcpPrinter.shown((View) charge.findViewById(R.id.btnPosPaySubmit).getParent()); // each value after its caption; the type (never filled here) has none
		assertTrue(shown, shown.startsWith("Member number M002 Mobile 13900000006 Name Bob  Balance 40.00 Received  Bonus  ")
				&& !charge.findViewById(R.id.tvAfterMemberRefundedAmount).isShown());
		click(charge.findViewById(R.id.btMemberRefund)); // refund mode: the balance after the refund stands in the bonus row
		assertTrue(charge.findViewById(R.id.tvAfterMemberRefundedAmount).isShown() && !charge.findViewById(R.id.etPosMemberChargeGrantAmount).isShown());
		click(charge.findViewById(R.id.btMemberRefund));
		charge.findViewById(R.id.etPosMemberChargeAmount).requestFocus(); // the paid 50 typed on the dialog's keypad
		for (int key : new int[] { R.id.btnPosPayNumber5, R.id.btnPosPayNumber0 })
			click(charge.findViewById(key));
		((EditText) charge.findViewById(R.id.etPosMemberChargeGrantAmount)).setText("10");
		click(charge.findViewById(R.id.btnPosPaySubmit));
		assertEquals("Balance updated", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // words for a top-up and a refund alike
		click(card.findViewById(R.id.btnPosReadMember));
		assertEquals("100", ((EditText) card.findViewById(R.id.etPosMemberAmount)).getText().toString().trim());
		click(card.findViewById(R.id.ss_btn)); // the dialog's New member opens the member form
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnPosMemeberAddBack).isShown());
		ShadowDialog.getLatestDialog().dismiss();
		click(card.findViewById(R.id.btnPosPaySubmit));
		assertFalse(card.isShowing());
		assertEquals("13900000006Bob 16.20", ((TextView) ordering.findViewById(R.id.tvMemberNameValue)).getText() + " " + ((TextView) ordering.findViewById(R.id.tvSumAmount)).getText());
		// 10% off, then the wipe-zero rounds the 16.20 down to 16.00 by raising the discount
		click(ordering.findViewById(R.id.btnPosDiscount));
		Dialog discount = ShadowDialog.getLatestDialog();
		((EditText) discount.findViewById(R.id.etPosDiscountPercent)).setText("90");
		assertEquals("16.20", ((TextView) discount.findViewById(R.id.tvPosAfterDiscountReceivable)).getText().toString());
		click(discount.findViewById(R.id.btnWipeZero));
		assertEquals("16.00", ((TextView) discount.findViewById(R.id.tvPosAfterDiscountReceivable)).getText().toString());
		click(discount.findViewById(R.id.btnPosPaySubmit));
		assertFalse(discount.isShowing());
		click(ordering.findViewById(R.id.btnPosSubmit));
		String order = App.query("select sOrderNo from T_ORDER where sProductName=? and sOrderNo like 'XS%'", "Mapo tofu");
		String slip = new String(kitchen.await("A1".getBytes("GB2312")), "GB2312");
		assertTrue(slip, slip.substring(slip.indexOf("A1")).contains("Mapo tofu"));
		assertTrue(slip, slip.contains("\u001b@\u0000\u001d!\u0011")); // reset, then GS ! 0x11: the Extra large set with the printer

		// the table is taken now: tapping it opens the settlement of its order
		click(button(main.findViewById(R.id.lvDinerTableList), "A1"));
		View settle = main.getSupportFragmentManager().findFragmentById(R.id.fSettleFrament).getView();
		assertTrue(TcpPrinter.shown(settle).startsWith("Table A1 Qty 1.00 Amount 14.40 ")); // Bob's 90% of the 16.00
		click(settle.findViewById(R.id.btnPosSubmit));
		Dialog pay = ShadowDialog.getLatestDialog();
		ArrayList<View> captions = new ArrayList<>();
		for (int caption : new int[] { R.string.pos_pay_odd_change_title, R.string.pos_pay_amount_title, R.string.pos_pay_discount_title })
			pay.getWindow().getDecorView().findViewsWithText(captions, main.getString(caption), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(3, captions.size());
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("20");
		click(pay.findViewById(R.id.rbPosPayPaymentCard));
		click(pay.findViewById(R.id.btnPosPaySubmit));
		assertFalse(pay.isShowing());
		assertEquals("Mapo tofu", App.query("select sProductName from T_PRODUCTDOC where sOrderNo=?", order));
		assertEquals("10002", App.query("select nAccountID from T_ACCOUNTDOC where sText=?", order));
		assertTrue(order, new String(receipt.await(order.getBytes("GB2312")), "GB2312").contains(order)); // Print is the settle's choice
		assertEquals("0", App.query("select nStatus from T_FOOD_TABLE where sTableNumber='A1'"));
		kitchen.close();
		receipt.close();
	}

	@Test
	public void aTableTypeNamedWithinAnotherTypesNameIsSaved() throws Exception {
		PosMainActivity main = (PosMainActivity) Shop.storeBusinessModel(App.signIn(), 1);
		click(main.findViewById(R.id.btCreatDinerTable));
		Activity types = App.next(main);
		for (String type : new String[] { "Big hall", "Hall" }) {
			((EditText) types.findViewById(R.id.etTableTypeName)).setText(type);
			click(types.findViewById(R.id.ui_titlebar_help_btn));
		}
		assertEquals(2, ((ListView) types.findViewById(R.id.lvTableTypeList)).getAdapter().getCount());
	}

	@Test
	public void aTableTypeDeletedOnItsChangeScreenIsInactive() throws Exception {
		PosMainActivity main = (PosMainActivity) Shop.storeBusinessModel(App.signIn(), 1);
		Activity tables = table(main, "Hall", "B1");
		click(tables.findViewById(R.id.btnTableType));
		Activity change = App.next(tables);
		click(change.findViewById(R.id.btnTableTypeDelete));
		com.ixsalia.sales.Shop.confirm();
		assertTrue(change.isFinishing());
		assertEquals("0", App.query("select count(*) from T_STRING where nFieldType=46 and sIsActive='Y'"));
		assertEquals("N", App.query("select sIsActive from T_FOOD_TABLE where sTableNumber='B1'")); // its tables go with it
	}

	@Test
	public void tableTypeRenamedReservationAndPhoneTakeOutAreSavedAndListed() throws Exception {
		PosMainActivity main = (PosMainActivity) Shop.storeBusinessModel(App.signIn(), 1);
		// the More channel lists the channels off the bar: Computer opens the PC dialog
		click(main.findViewById(R.id.btnPosMore));
		ArrayList<View> found = new ArrayList<>();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewsWithText(found, main.getString(R.string.pos_navigation_bar_pc), View.FIND_VIEWS_WITH_TEXT);
		click(found.get(0));
		found.clear();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, main.getString(R.string.pos_pc_visit_title), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		Activity tables = table(main, "Hall", "B1");
		click(tables.findViewById(R.id.btnTableType));
		Activity change = App.next(tables);
		((EditText) change.findViewById(R.id.etTableTypeName)).setText("Garden");
		click(change.findViewById(R.id.ui_titlebar_help_btn));
		assertEquals("Garden", App.query("select sFieldName from T_STRING where nFieldType=46"));

		click(main.findViewById(R.id.btnPosReserve));
		Activity reserve = App.next(main, PosMainReserve.class);
		((TextView) reserve.findViewById(R.id.tvPresetTime)).setText("2026-12-13 18:00");
		((EditText) reserve.findViewById(R.id.tvTheDeliveryTimeTextInput)).setText("4");
		((EditText) reserve.findViewById(R.id.tvMobileInput)).setText("13900000002");
		((TextView) reserve.findViewById(R.id.tvDeliveryPlaceTextaInput)).setText("A1");
		click(reserve.findViewById(R.id.btnPosSubmit));
		String order = App.query("select sOrderNo from T_ORDER where sBPartnerMobile=?", "13900000002");
		assertTrue(order, order.startsWith("YD"));
		assertEquals("100025", App.query("select nProductTransacType from T_ORDER where sOrderNo=?", order));

		click(main.findViewById(R.id.btnPosTakeOut));
		Activity takeOut = App.next(main, PosMainTakeOut.class);
		((EditText) takeOut.findViewById(R.id.tvMobileInput)).setText("13900000003");
		((TextView) takeOut.findViewById(R.id.tvPresetTime)).setText("2026-12-13 12:00");
		((EditText) takeOut.findViewById(R.id.tvDeliveryPlaceTextaInput)).setText("No. 1 Main Street");
		click(takeOut.findViewById(R.id.btnPosSubmit));
		order = App.query("select sOrderNo from T_ORDER where sBPartnerMobile=?", "13900000003");
		assertTrue(order, order.startsWith("WM"));
		assertEquals("No. 1 Main Street", App.query("select sSpareField1 from T_ORDER where sOrderNo=?", order));

		// listed when they are opened again
		click(main.findViewById(R.id.btnPosReserve));
		ListView reservations = (ListView) App.next(main).findViewById(R.id.lvProductList);
		assertEquals("13900000002", ((TextView) reservations.getAdapter().getView(0, null, reservations).findViewById(R.id.tvMobilePhone)).getText().toString());
		click(main.findViewById(R.id.btnPosTakeOut));
		assertEquals(1, ((ListView) App.next(main).findViewById(R.id.lvProductList)).getAdapter().getCount());

		// a reservation's Open hands its order to the till (the first order after the business model changed restarts it)
		for (int open = 0; open < 2; open++) {
			click(main.findViewById(R.id.btnPosReserve));
			Activity page = App.next(main);
			ListView listed = (ListView) page.findViewById(R.id.lvProductList);
			click(listed.getChildAt(0).findViewById(R.id.llBg));
			toTill(main, page, listed.getChildAt(0).findViewById(R.id.tvCompletedata));
			if (open == 0)
				main = App.next(main, PosMainActivity.class);
		}
		assertEquals(App.query("select sOrderNo from T_ORDER where sBPartnerMobile=?", "13900000002"), ((TextView) main.findViewById(R.id.tvOrderNo)).getText().toString());
	}
}
