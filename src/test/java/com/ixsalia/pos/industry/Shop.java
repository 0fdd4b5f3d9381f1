package com.ixsalia.pos.industry;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.modules.stockcheck.StockCheckProductSelection;
import com.ixsalia.pos.settings.SerialPortPrinterSetting;
import com.ixsalia.pos.settings.SmallTicketPrintSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.product.ProductCreate;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the till tests share: products and settings made on the program's screens, reached from the till. */
public final class Shop {
	/** A product of the default category, made on the new-product screen of the main menu's batch stock count. */
	public static void product(Activity till, String name, String price) throws Exception {
		Activity batch = App.open(App.mainMenu(till), StockCheckProductSelection.class);
		batch.findViewById(R.id.multiselection_rlNewGoodsParent).performClick();
		// not made visible: its supplier selector sets its text width before every draw, so the looper would never idle
		ProductCreate create = Robolectric.buildActivity(ProductCreate.class, StandIn.next(batch)).create().start().resume().get();
		((TextView) create.findViewById(R.id.po_productValue)).setText(name);
		((TextView) create.findViewById(R.id.po_salePriceValue)).setText(price);
		Thread.sleep(800); // the save button ignores a tap within 0.8 s of the last one
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.idle();
		assertNotNull(name + " is saved", App.query("select _id from T_PRODUCT where sProductName=?", name));
	}

	/** The retail till's refresh button, then its first category tab and the product at this place of the grid. */
	public static void tap(Activity till, int position) {
		till.findViewById(R.id.btnPosRefresh).performClick();
		App.idle();
		((GridView) till.findViewById(R.id.gvProducts)).performItemClick(null, position, position);
		App.idle();
	}

	public static String total(Activity till) {
		return ((TextView) till.findViewById(R.id.tvSumAmount)).getText().toString();
	}

	/** The till's pay button, the received amount typed, then submit; the payment dialog. */
	public static Dialog pay(Activity till, String received) {
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText(received);
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		return pay;
	}

	/** The receipt printer set to the network printer on the till settings' printer section. */
	public static void receiptPrinter(Activity till, TcpPrinter printer) throws Exception {
		SmallTicketPrintSetting setting = App.open(App.settings(till), R.id.ll_printer_and_display,
				till.getString(R.string.mainmenu_small_ticket_print_setting));
		((CheckBox) setting.findViewById(R.id.openNetWorkPrinter)).setChecked(true);
		((EditText) setting.findViewById(R.id.etPosNetWorkIP)).setText("127.0.0.1");
		((TextView) setting.findViewById(R.id.etPosNetWorkPort)).setText(String.valueOf(printer.port()));
		setting.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	/** The till's POS settings (more panel, second printer), back on their main page. */
	public static SerialPortPrinterSetting posSettings(Activity till) throws Exception {
		App.morePanel(till).findViewById(R.id.btnPosSecondPrinter).performClick();
		SerialPortPrinterSetting settings = App.next(till);
		settings.findViewById(R.id.ui_titlebar_back_btn).performClick();
		App.idle();
		return settings;
	}

	/** The business model chosen on the till's POS settings; the launcher started again and signed in: the home screen that the choice set. */
	public static Activity businessModel(Activity till, int model) throws Exception {
		choose(posSettings(till), model);
		return App.logIn(App.PHONE, App.PASSWORD);
	}

	/** The business model chosen on the till settings' checkout section; the launcher started again and signed in. */
	public static Activity storeBusinessModel(Activity till, int model) throws Exception {
		choose(App.open(App.settings(till), R.id.ll_checkout_page, till.getString(R.string.mainmenu_stores_business_model_setting)), model);
		return App.logIn(App.PHONE, App.PASSWORD);
	}

	private static void choose(Activity settings, int model) throws Exception {
		settings.findViewById(R.id.llBusinessModel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, model, model);
		App.idle();
		StandIn.next(settings); // the home screen of the chosen model, which it restarts
	}

	/** A network kitchen printer added on the kitchen page of the till's POS settings, its font size Extra large. */
	public static void kitchenPrinter(Activity till, TcpPrinter printer) throws Exception {
		SerialPortPrinterSetting settings = posSettings(till);
		settings.findViewById(R.id.KitchenPrinterSettings).performClick();
		App.idle();
		settings.findViewById(R.id.btn_add_network_kitchen_print).performClick();
		View row = ((ViewGroup) settings.findViewById(R.id.ll_add_network_print)).getChildAt(0);
		((CheckBox) row.findViewById(R.id.openNetWorkPrinter)).setChecked(true);
		((EditText) row.findViewById(R.id.etPosNetWorkIP)).setText("127.0.0.1");
		((EditText) row.findViewById(R.id.etPosNetWorkPort)).setText(String.valueOf(printer.port()));
		settings.findViewById(R.id.llNetworkFontSize).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		settings.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	public static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
