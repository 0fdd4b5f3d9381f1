package com.ixsalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.BusinessPartner;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.modules.stockcheck.StockCheckProductSelection;
import com.ixsalia.pos.PosItemEditDialog;
import com.ixsalia.pos.listview.HorizontalListView;
import com.ixsalia.producttype.FirstTypeListNew;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.ui.listview.PageListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedUiTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Shows the last loaded row, as a scroll to the end does, and lets the list page in. */
	static int scrollToEnd(PageListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		idle();
		return list.getAdapter().getCount();
	}

	@Test
	public void partnerListPagesInItsRowsAndASearchNarrowsIt() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		for (int i = 1; i <= 55; i++) {
			partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
			Activity create = App.next(partners);
			((CheckBox) create.findViewById(R.id.bp_customerRadioButton)).setChecked(true);
			((EditText) create.findViewById(R.id.bp_numberEdt)).setText("C" + i);
			((EditText) create.findViewById(R.id.bp_nameEdt)).setText(i > 52 ? "Acme " + i : String.format("Customer %03d", i));
			create.findViewById(R.id.ui_titlebar_help_btn).performClick();
			assertTrue(create.isFinishing());
		}

		partners = App.open(menu, BusinessPartner.class);
		idle();
		PageListView list = (PageListView) partners.findViewById(R.id.bp_lv);
		assertEquals(50, list.getAdapter().getCount());
		assertEquals(55, scrollToEnd(list));
		((EditText) partners.findViewById(R.id.bp_bPartnerSearchValue)).setText("Acme");
		idle();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void tillShowsEachCategorysProductsAndTakesAQuantityFromTheLineDialogsKeypad() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		FirstTypeListNew types = App.open(menu, FirstTypeListNew.class);
		((EditText) types.findViewById(R.id.et_first_type_new_name)).setText("Rice");
		types.findViewById(R.id.bt_first_type_new_name_save).performClick();
		Shop.product(menu, "Beef noodles", "12.5");
		Shop.product(menu, "Tea", "3");
		Activity till = App.logIn(App.PHONE, App.PASSWORD);
		idle();

		// the side-scrolling category list: the new category has no products yet, the default one both
		HorizontalListView categories = (HorizontalListView) till.findViewById(R.id.hlvCategory);
		GridView products = (GridView) till.findViewById(R.id.gvProducts);
		for (int i = 0; i < categories.getAdapter().getCount(); i++)
			if ("Rice".equals(String.valueOf(categories.getAdapter().getItem(i))))
				assertTrue(categories.performItemClick(null, i, i));
		idle();
		assertEquals(0, products.getAdapter().getCount());
		categories.performItemClick(null, 0, 0);
		idle();
		assertEquals(2, products.getAdapter().getCount());

		products.performItemClick(null, 0, 0);
		idle();
		TextView total = (TextView) till.findViewById(R.id.tvSumAmount);
		assertEquals("12.50", total.getText().toString());
		// a long press on the order line opens its edit dialog
		ListView lines = (ListView) till.findViewById(R.id.lvProductList);
		lines.getOnItemLongClickListener().onItemLongClick(lines, null, 0, 0);
		idle();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertTrue(edit instanceof PosItemEditDialog && edit.isShowing());
		edit.findViewById(R.id.btnPosPayNumber1).performClick();
		edit.findViewById(R.id.btnPosPayNumber2).performClick();
		assertEquals("12", ((EditText) edit.findViewById(R.id.etPosItemEditQuantity)).getText().toString());
		edit.findViewById(R.id.btnPosPayNumberBack).performClick();
		edit.findViewById(R.id.btnPosPayNumber4).performClick();
		edit.findViewById(R.id.btnPosPaySubmit).performClick();
		idle();
		assertFalse(edit.isShowing());
		assertEquals("175.00", total.getText().toString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void theKeypadsCalculatorLeavesADivisionByZeroToBeCorrected() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		StockCheckProductSelection check = App.open(menu, StockCheckProductSelection.class);
		ListView products = (ListView) check.findViewById(R.id.multiselection_proSelected_lv);
		shadowOf(products).populateItems();
		products.performItemClick(products.getChildAt(0), 0, 0);
		EditText count = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.qtyEdt);
		count.requestFocus();
		// the keypad takes a third of the screen, on a screen of two pixels a dp too
		assertEquals(check.getResources().getDisplayMetrics().heightPixels / 3, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getHeight());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calc).performClick();
		View calculator = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int key : new int[] { R.id.bt_clear, R.id.bt_six, R.id.bt_divide, R.id.bt_zero, R.id.bt_equal, R.id.bt_ok })
			calculator.findViewById(key).performClick();
		assertEquals("6÷0", ((TextView) calculator.findViewById(R.id.et_calc)).getText().toString());
		for (int key : new int[] { R.id.bt_clear, R.id.bt_three, R.id.bt_ride, R.id.bt_two, R.id.bt_ok })
			calculator.findViewById(key).performClick();
		assertEquals("6", count.getText().toString());
	}
}
