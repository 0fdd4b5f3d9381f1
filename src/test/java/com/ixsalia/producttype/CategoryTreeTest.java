package com.ixsalia.producttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.stock.StockList;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryTreeTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The lists load on a worker thread and post their adapter to the main looper. */
	private static void waitFor(ListView list, int rows) throws Exception {
		StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		assertEquals(rows, list.getAdapter().getCount());
	}

	private static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.productTextValue)).getText().toString();
	}

	@Test
	public void categoriesAreCreatedRenamedDeletedAndPickedByTheirFullNames() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		FirstTypeListNew first = App.open(menu, FirstTypeListNew.class);
		ListView firstList = (ListView) first.findViewById(R.id.lv_first_type);
		int shown = firstList.getAdapter().getCount(); // the "new" row and the shop's default type
		assertEquals("New type", name(firstList, 0));

		// two first-level categories
		for (String name : new String[] { "Drinks", "Snacks" }) {
			firstList.performItemClick(null, 0, 0);
			StandIn.text(first, R.id.et_first_type_new_name, name);
			first.findViewById(R.id.bt_first_type_new_name_save).performClick();
			waitFor(firstList, ++shown);
		}
		int drinksRow = shown - 2; // row n shows type n-1
		assertEquals("Drinks", first.types.get(drinksRow - 1).get("typename"));

		// a child of the first
		firstList.performItemClick(null, drinksRow, 0);
		OtherTypeList drinks = App.next(first, OtherTypeList.class);
		ListView children = (ListView) drinks.findViewById(R.id.lv_first_type);
		waitFor(children, 1);
		assertEquals("New sub-type", name(children, 0));
		children.performItemClick(null, 0, 0);
		StandIn.text(drinks, R.id.et_first_type_new_name, "Tea");
		drinks.findViewById(R.id.bt_first_type_new_name_save).performClick();
		waitFor(children, 2);

		// a category with children is not deleted; it can be renamed
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		drinks.findViewById(R.id.bt_first_type_edit).performClick();
		drinks.findViewById(R.id.bt_first_type_name_delete).performClick();
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		StandIn.text(drinks, R.id.et_first_type_name, "Beverages");
		drinks.findViewById(R.id.bt_first_type_name_save).performClick();
		assertEquals("Beverages", ((TextView) drinks.findViewById(R.id.tv_first_type_name)).getText().toString());
		drinks.findViewById(R.id.ui_titlebar_back_btn).performClick();
		App.back(drinks, first);

		// an empty one is deleted after the confirmation
		firstList.performItemClick(null, drinksRow + 1, 0);
		OtherTypeList snacks = App.next(first, OtherTypeList.class);
		waitFor((ListView) snacks.findViewById(R.id.lv_first_type), 1);
		snacks.findViewById(R.id.bt_first_type_edit).performClick();
		StandIn.text(snacks, R.id.et_first_type_name, "Beverages"); // typed, not saved: the type shown is the one deleted
		snacks.findViewById(R.id.bt_first_type_name_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		App.back(snacks, first);
		waitFor(firstList, shown - 1);
		assertEquals("Beverages", first.types.get(drinksRow - 1).get("typename"));

		// the tree picker of the stock list shows the full names and searches them
		StockList stock = App.open(menu, StockList.class);
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Query: the filters
		stock.findViewById(R.id.wh_productTypeLl).performClick();
		AllTypeList picker = App.next(stock, AllTypeList.class);
		ListView all = (ListView) picker.findViewById(R.id.lv_all_product_type);
		waitFor(all, 3);
		((EditText) picker.findViewById(R.id.auto_tv_search)).setText("Bever");
		waitFor(all, 2);
		assertEquals("Beverages->Tea", name(all, 1));
		all.performItemClick(null, 1, 0);
		App.back(picker, stock);
		assertEquals("Tea", ((TextView) stock.findViewById(R.id.wh_productTypeTv)).getText().toString());
	}

	private static int rows(ProductTypeList list) {
		ListView lv = (ListView) list.findViewById(R.id.ptl_lv);
		return lv.getVisibility() == View.VISIBLE ? lv.getAdapter().getCount() : 0;
	}

	@Test
	public void theTypeListGoesLevelByLevelAndCreatesChangesAndDeletes() throws Exception {
		StockList stock = App.open(App.mainMenu(App.signIn()), StockList.class);
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Query: the filters
		stock.findViewById(R.id.wh_productTypeLl).performClick();
		AllTypeList picker = App.next(stock, AllTypeList.class);
		picker.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ProductTypeList list = App.next(picker, ProductTypeList.class);
		int top = rows(list);

		// a first-level type
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ProductTypeCreate create = App.next(list, ProductTypeCreate.class);
		create.valueEdit.setText("Drinks");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(create, list);
		assertEquals(top + 1, rows(list));

		// into it, and a child type there
		((ListView) list.findViewById(R.id.ptl_lv)).performItemClick(null, top, 0);
		assertEquals("Drinks", ((TextView) list.findViewById(R.id.productTypeNameTxw)).getText().toString());
		long drinks = list.currentId;
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		create = App.next(list, ProductTypeCreate.class);
		assertEquals("Drinks", ((TextView) create.findViewById(R.id.parentProductTypeNameTxw)).getText().toString());
		create.valueEdit.setText("Tea");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(create, list);
		assertEquals(1, rows(list));

		// the open level is renamed; the list shows the new name and the child
		((View) list.findViewById(R.id.productTypeNameTxw).getParent()).performClick(); // the row that shows the open level
		ProductTypeChange change = App.next(list, ProductTypeChange.class);
		assertEquals("Drinks", change.valueEdit.getText().toString());
		change.valueEdit.setText("Beverages");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(change, list);
		assertEquals("Beverages", ((TextView) list.findViewById(R.id.productTypeNameTxw)).getText().toString());
		assertEquals(1, rows(list));

		// the child is deleted after the confirmation and the list goes back up a level
		((ListView) list.findViewById(R.id.ptl_lv)).performItemClick(null, 0, 0);
		((View) list.findViewById(R.id.productTypeNameTxw).getParent()).performClick();
		change = App.next(list, ProductTypeChange.class);
		assertEquals("Tea", change.valueEdit.getText().toString());
		change.findViewById(R.id.pt_deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		App.back(change, list);
		assertEquals(drinks, list.currentId);
		assertEquals(0, rows(list));
	}
}
