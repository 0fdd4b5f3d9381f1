package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ReconciliateActivity;
import com.ixsalia.milestone.buyIn;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.sellOut;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.Calendar;
import java.util.Map;
import java.util.function.ToIntFunction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new shop's owner signed in from the launcher, with the main menu open; its partners and documents made on the program's screens. */
public final class ReportShop {
	public final Activity till;
	public final ixsalia menu;

	public ReportShop() throws Exception {
		till = App.signIn();
		menu = App.mainMenu(till);
	}

	/** The main-menu row that opens the screen. */
	public <T extends Activity> T open(Class<T> screen) throws Exception {
		return App.open(menu, screen);
	}

	/** A purchase on the Purchase window of a product typed by hand (partner null: none). */
	public void buy(String product, double qty, double price, String partner, boolean paid) throws Exception {
		buy(product, qty, price, partner, paid, null);
	}

	/** A purchase dated on the Purchase window's date button (null: today). */
	public void buy(String product, double qty, double price, String partner, boolean paid, Calendar date) throws Exception {
		sellOut buy = open(buyIn.class);
		if (date != null)
			date(buy.findViewById(R.id.s_dateBtn), date);
		buy.findViewById(R.id.s_manualBtn).performClick();
		StandIn.text(buy, R.id.s_productValue, product);
		save(buy, qty, price, partner, paid);
	}

	/** A purchase of a new product with its barcode (typed first: a code the shop does not know clears the name). */
	public void buy(String product, String barcode, double qty, double price) throws Exception {
		sellOut buy = open(buyIn.class);
		buy.findViewById(R.id.s_manualBtn).performClick();
		StandIn.text(buy, R.id.s_barcodeValue, barcode);
		StandIn.text(buy, R.id.s_productValue, product);
		save(buy, qty, price, null, true);
	}

	/** The till's member window (its More panel's Customer button). */
	public Dialog members() {
		App.morePanel(till).findViewById(R.id.btnPosCustomer).performClick();
		App.idle();
		return ShadowDialog.getLatestDialog();
	}

	/** A member added in the till's member window with an opening balance. */
	public void member(String number, String name, String mobile, String amount) {
		members().findViewById(R.id.new_member).performClick();
		App.idle();
		Dialog add = ShadowDialog.getLatestDialog();
		type(add, R.id.etPosMemberNumber, number);
		type(add, R.id.etPosMemberName, name);
		type(add, R.id.etPosMemberMobile, mobile);
		type(add, R.id.etPosMemberAmount, amount);
		add.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
	}

	/** The member's row found in the till's member window. */
	private ListView find(Dialog members, String number) {
		type(members, R.id.etPosMemberSearch, number);
		members.findViewById(R.id.btnPosQuery).performClick();
		App.idle();
		return (ListView) members.findViewById(R.id.lvPosMember);
	}

	/** A top-up of the member's card at the till: paid and granted. */
	public void topUp(String number, String paid, String granted) {
		ListView list = find(members(), number);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btCharge).performClick();
		App.idle();
		Dialog charge = ShadowDialog.getLatestDialog();
		type(charge, R.id.etPosMemberChargeAmount, paid);
		type(charge, R.id.etPosMemberChargeGrantAmount, granted);
		charge.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
	}

	/** A product put on the till's order by its barcode. */
	public void scan(String barcode) {
		StandIn.text(till, R.id.etBarcode, barcode);
		till.findViewById(R.id.btnPosEnter).performClick();
		App.idle();
	}

	/** The till's order paid: with the card of the member picked in the member window, or in cash (member null); the payment dialog. */
	public Dialog pay(String member) {
		if (member != null) {
			find(members(), member).performItemClick(null, 0, 0);
			App.idle();
		}
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		pay.findViewById(member != null ? R.id.rbPosPayPaymentMember : R.id.rbPosPayPaymentCash).performClick();
		type(pay, R.id.tvPosPayReceived, ((TextView) pay.findViewById(R.id.tvPosPayReceivable)).getText().toString());
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		return pay;
	}

	/** A sale on the Sale window of a product picked from its stock list. */
	public void sell(String product, double qty, double price, String partner, boolean paid) throws Exception {
		sell(product, qty, price, partner, paid, null);
	}

	/** A sale dated on the Sale window's date button (null: today). */
	public void sell(String product, double qty, double price, String partner, boolean paid, Calendar date) throws Exception {
		sellOut sell = open(sellOut.class);
		if (date != null)
			date(sell.findViewById(R.id.s_dateBtn), date);
		ListView stock = (ListView) sell.findViewById(R.id.s_inventory_lv);
		stock.performItemClick(null, row(stock.getAdapter(), "sProductName", product), 0);
		save(sell, qty, price, partner, paid);
	}

	/** Picks the day in the date dialog that the button opens. */
	public static void date(View button, Calendar day) {
		button.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
	}

	/** The reconciliation window (main menu) for the partner between two days, its receivable or payable button pressed. */
	public ReconciliateActivity reconcile(String partner, Calendar from, Calendar to, int button) throws Exception {
		ReconciliateActivity screen = open(ReconciliateActivity.class);
		pick(screen, R.id.r_bpartnerBtn, R.id.bp_lv, "sName", partner);
		date(screen.findViewById(R.id.fromDataButton), from);
		date(screen.findViewById(R.id.toDataButton), to);
		screen.findViewById(button).performClick();
		return screen;
	}

	private static void save(sellOut screen, double qty, double price, String partner, boolean paid) throws Exception {
		StandIn.text(screen, R.id.s_amountValue, String.valueOf(qty));
		StandIn.text(screen, R.id.s_unitPriceValue, String.valueOf(price));
		if (partner != null)
			pick(screen, R.id.i_bpartnerBtn, R.id.bp_lv, "sName", partner);
		screen.findViewById(paid ? R.id.s_paidRadioButton : R.id.s_notPaidRadioButton).performClick();
		screen.findViewById(R.id.s_submitBtn).performClick();
	}

	/** Taps the button, then the row of the picker it opened whose column holds the name; the picker's answer handed back. */
	public static void pick(Activity screen, int button, int list, String column, String name) throws Exception {
		pick(screen, button, list, rows -> row(rows.getAdapter(), column, name));
	}

	/** Taps the button, then the picker's row at this position among its list's own rows; the picker's answer handed back. */
	public static void pick(Activity screen, int button, int list, int position) throws Exception {
		pick(screen, button, list, rows -> position + (rows instanceof ListView ? ((ListView) rows).getHeaderViewsCount() : 0));
	}

	private static void pick(Activity screen, int button, int list, ToIntFunction<AdapterView<?>> row) throws Exception {
		screen.findViewById(button).performClick();
		Activity picker = App.next(screen);
		AdapterView<?> rows = (AdapterView<?>) picker.findViewById(list);
		int position = row.applyAsInt(rows);
		rows.performItemClick(rows.getChildAt(position), position, rows.getAdapter().getItemId(position));
		App.back(picker, screen);
	}

	/** The position of the list's row whose column holds the value. */
	public static int row(Adapter adapter, String column, String value) {
		for (int i = 0; i < adapter.getCount(); i++)
			if (value.equals(cell(adapter, i, column)))
				return i;
		throw new AssertionError(value + " is not listed");
	}

	public static String cell(Adapter adapter, int row, String column) {
		Object item = adapter.getItem(row);
		if (item instanceof Cursor)
			return ((Cursor) item).getString(((Cursor) item).getColumnIndex(column));
		return String.valueOf(((Map<?, ?>) item).get(column));
	}

	public static double number(Adapter adapter, int row, String column) {
		return Double.parseDouble(cell(adapter, row, column));
	}

	/** What the partner still owes (receivable) or is owed, as the program's receivables and payables by partner give it. */
	static double due(String partner, boolean receivable) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor c = receivable ? db.queryReceivablesByPartner(partner) : db.queryPayablesByPartner(partner);
		double due = c.moveToFirst() ? c.getDouble(c.getColumnIndex("fBPartnerDueAmount")) : 0;
		c.close();
		db.close();
		return due;
	}

	public static ListAdapter list(Activity screen, int id) {
		return ((ListView) screen.findViewById(id)).getAdapter();
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/** Opens the report's filter (its title bar button), picks the named row in the partner or product picker and applies the filter. */
	public static void filterBy(Activity report, Class<? extends Activity> filterClass, int pickRow, int list, String column, String name) throws Exception {
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = shadowOf(report).peekNextStartedActivity();
		Activity filter = App.next(report, filterClass);
		pick(filter, pickRow, list, column, name);
		filter.findViewById(R.id.filter_first_btn).performClick();
		assertEquals(0, shadowOf(filter).getResultCode());
		shadowOf(report).receiveResult(open, 0, shadowOf(filter).getResultIntent());
	}
}
