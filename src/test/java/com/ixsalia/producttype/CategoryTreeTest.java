package com.ixsalia.producttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryTreeTest {
	/** The lists load on a worker thread and post their adapter to the main looper. */
	private static void waitFor(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() != rows); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, list.getAdapter().getCount());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void thePickerSearchesTheFullNames() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("shop_id", "1").commit();
		com.ixsalia.milestone.LocalDatabase db = new com.ixsalia.milestone.LocalDatabase(RuntimeEnvironment.getApplication());
		long drinks = db.insertType("5", "Drinks", "1", "5");
		db.insertType(String.valueOf(drinks), "Tea", "5", String.valueOf(drinks));
		db.insertType("5", "Snacks", "1", "5");
		db.close();
		AllTypeList picker = Robolectric.buildActivity(AllTypeList.class).setup().get();
		ListView all = (ListView) picker.findViewById(R.id.lv_all_product_type);
		waitFor(all, 3);
		((EditText) picker.findViewById(R.id.auto_tv_search)).setText("Drinks");
		waitFor(all, 2); // Drinks and Drinks->Tea
	}

	@Test
	public void categoriesAreCreatedRenamedDeletedAndPicked() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("shop_id", "1").commit();
		FirstTypeListNew first = Robolectric.buildActivity(FirstTypeListNew.class).setup().get();
		ListView firstList = (ListView) first.findViewById(R.id.lv_first_type);
		waitFor(firstList, 1); // the "new" row

		// two first-level categories
		for (String name : new String[] { "Drinks", "Snacks" }) {
			firstList.performItemClick(null, 0, 0);
			type(first, R.id.et_first_type_new_name, name);
			first.findViewById(R.id.bt_first_type_new_name_save).performClick();
		}
		waitFor(firstList, 3);
		assertEquals("Drinks", first.types.get(0).get("typename"));

		// a child of the first
		firstList.performItemClick(null, 1, 0);
		Intent opened = shadowOf(first).getNextStartedActivity();
		assertEquals("Drinks", opened.getStringExtra("name"));
		OtherTypeList drinks = Robolectric.buildActivity(OtherTypeList.class, opened).setup().get();
		ListView children = (ListView) drinks.findViewById(R.id.lv_first_type);
		waitFor(children, 1);
		children.performItemClick(null, 0, 0);
		type(drinks, R.id.et_first_type_new_name, "Tea");
		drinks.findViewById(R.id.bt_first_type_new_name_save).performClick();
		waitFor(children, 2);

		// a category with children is not deleted; it can be renamed
		drinks.findViewById(R.id.bt_first_type_edit).performClick();
		drinks.findViewById(R.id.bt_first_type_name_delete).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		type(drinks, R.id.et_first_type_name, "Beverages");
		drinks.findViewById(R.id.bt_first_type_name_save).performClick();
		assertEquals("Beverages", ((TextView) drinks.findViewById(R.id.tv_first_type_name)).getText().toString());

		// an empty one is deleted after the confirmation
		firstList.performItemClick(null, 2, 0);
		OtherTypeList snacks = Robolectric.buildActivity(OtherTypeList.class, shadowOf(first).getNextStartedActivity()).setup().get();
		waitFor((ListView) snacks.findViewById(R.id.lv_first_type), 1);
		snacks.findViewById(R.id.bt_first_type_edit).performClick();
		snacks.findViewById(R.id.bt_first_type_name_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(snacks.isFinishing());
		first.loadTypes();
		waitFor(firstList, 2);

		// the tree picker shows the full names and hands the pick back
		SettingsStore store = new SettingsStore(first);
		store.setWindowId("1200");
		AllTypeList picker = Robolectric.buildActivity(AllTypeList.class).setup().get();
		ListView all = (ListView) picker.findViewById(R.id.lv_all_product_type);
		waitFor(all, 2);
		View tea = all.getAdapter().getView(1, null, all);
		assertEquals("Beverages->Tea", ((TextView) tea.findViewById(R.id.productTextValue)).getText().toString());
		all.performItemClick(null, 1, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(Long.parseLong(picker.allTypes.get(1).get("id")), store.getProductTypeId());
	}

	private static int rows(ProductTypeList list) {
		ListView lv = (ListView) list.findViewById(R.id.ptl_lv);
		return lv.getVisibility() == View.VISIBLE ? lv.getAdapter().getCount() : 0;
	}

	@Test
	public void theTypeListGoesLevelByLevelAndCreatesChangesAndDeletes() {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("shop_id", "1").commit();
		AllTypeList picker = Robolectric.buildActivity(AllTypeList.class).setup().get();
		picker.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent opened = shadowOf(picker).getNextStartedActivity();
		ProductTypeList list = Robolectric.buildActivity(ProductTypeList.class, opened).setup().get();
		assertEquals(0, rows(list));

		// a first-level type
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ProductTypeCreate create = Robolectric.buildActivity(ProductTypeCreate.class, shadowOf(list).getNextStartedActivity()).setup().get();
		create.valueEdit.setText("Drinks");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(create.isFinishing());
		ActivityController<ProductTypeList> controller = Robolectric.buildActivity(ProductTypeList.class, opened).setup();
		list = controller.get();
		assertEquals(1, rows(list));

		// into it, and a child type there
		((ListView) list.findViewById(R.id.ptl_lv)).performItemClick(null, 0, 0);
		assertEquals("Drinks", ((TextView) list.findViewById(R.id.productTypeNameTxw)).getText().toString());
		long drinks = list.currentId;
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		create = Robolectric.buildActivity(ProductTypeCreate.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Drinks", ((TextView) create.findViewById(R.id.parentProductTypeNameTxw)).getText().toString());
		create.valueEdit.setText("Tea");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		com.ixsalia.milestone.LocalDatabase db = new com.ixsalia.milestone.LocalDatabase(RuntimeEnvironment.getApplication());
		android.database.Cursor tea = db.database.rawQuery("select _id, nFieldType, sFieldValue from T_STRING where sFieldName='Tea'", null);
		assertTrue(tea.moveToFirst());
		assertEquals(drinks, tea.getLong(1));
		assertEquals(drinks + "->" + tea.getLong(0), tea.getString(2));
		tea.close();
		db.close();

		// the open level is renamed; the list shows the new name and the child
		list.findViewById(R.id.parentProductTypeLayout).performClick();
		ProductTypeChange change = Robolectric.buildActivity(ProductTypeChange.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Drinks", change.valueEdit.getText().toString());
		change.valueEdit.setText("Beverages");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(change.isFinishing());
		controller.pause().resume();
		assertEquals("Beverages", ((TextView) list.findViewById(R.id.productTypeNameTxw)).getText().toString());
		assertEquals(1, rows(list));

		// the child is deleted after the confirmation and the list goes back up a level
		((ListView) list.findViewById(R.id.ptl_lv)).performItemClick(null, 0, 0);
		list.findViewById(R.id.parentProductTypeLayout).performClick();
		change = Robolectric.buildActivity(ProductTypeChange.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("Tea", change.valueEdit.getText().toString());
		change.findViewById(R.id.pt_deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(change.isFinishing());
		controller.pause().resume();
		assertEquals(drinks, list.currentId);
		assertEquals(0, rows(list));
	}
}
