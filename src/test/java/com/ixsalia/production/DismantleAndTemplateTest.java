package com.ixsalia.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.sales.SalesDocumentDao;
import com.ixsalia.template.AllTemplateList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DismantleAndTemplateTest {
	private Context app;

	@Before
	public void shopWithATableAndLegs() {
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("user_id", "1")
				.putString("user_phone", "13900000000").commit();
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_WAREHOUSE (_id, nShopID, sName, sIsActive, sIsDefaultMoveOut) values (7, 1, 'Main', 'Y', 'Y')");
		db.close();
		ProductDao products = new ProductDao(app);
		products.addProduct("3001", "Table", "5", "80");
		products.addProduct("3002", "Leg", "5", "5");
		products.close();
		SalesDocumentDao stock = new SalesDocumentDao(app);
		stock.moveStock(300001, 3001, 7, "Table", 400001, 2, 20.0);
		stock.moveStock(300001, 3002, 7, "Leg", 400001, 10, 2.0);
		stock.close();
	}

	private double stock(long product) {
		SalesDocumentDao docs = new SalesDocumentDao(app);
		double qty = docs.getStockQuantity(product, 7);
		docs.close();
		return qty;
	}

	/** Taps a product row of the form and hands back the product the list would return. */
	private static void pickProduct(Assemble_create form, int row, long productId) {
		form.findViewById(row).performClick();
		Intent opened = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("_id", productId));
	}

	/** One finished product and one component line: 1 table, 4 legs. */
	private static void fill(Assemble_create form) {
		pickProduct(form, R.id.assemble_create_finishedgoodsLayout, 3001);
		form.finishedGoodsQtyEdit.setText("1");
		form.finishedGoodsPriceEdit.setText("80");
		form.findViewById(R.id.assemble_create_AddItemLayout).performClick();
		pickProduct(form, R.id.assemble_create_componentLayout, 3002);
		form.componentQtyEdit.setText("4");
		form.helpButton2.performClick();
		assertEquals(1, form.itemList.size());
	}

	@Test
	public void aDismantleOrderIsListedChangedAndCancelled() {
		app.getSharedPreferences("settings", 0).edit().putString("sWindowID", "1236").commit();
		Assemble_list list = Robolectric.buildActivity(Assemble_list.class).setup().get();
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent create = shadowOf(list).getNextStartedActivity();
		assertEquals(Dismantle_create.class.getName(), create.getComponent().getClassName());
		Dismantle_create form = Robolectric.buildActivity(Dismantle_create.class, create).setup().get();
		assertEquals("100023", form.businessType);
		fill(form);
		form.helpButton.performClick();
		assertTrue(form.isFinishing());
		assertEquals(1.0, stock(3001), 0.001);
		assertEquals(14.0, stock(3002), 0.001);

		// the list shows the order; a tap opens it, the comment is changed
		list = Robolectric.buildActivity(Assemble_list.class, shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals(1, list.orderList.getExpandableListAdapter().getGroupCount());
		list.orderList.performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		Assemble_change change = Robolectric.buildActivity(Assemble_change.class, opened).setup().get();
		assertEquals(1, change.itemListView.getAdapter().getCount());
		change.commentEdit.setText("two legs broken");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(change.isFinishing());
		change = Robolectric.buildActivity(Assemble_change.class, opened).setup().get();
		assertEquals("two legs broken", change.commentEdit.getText().toString());

		// cancelled after the confirmation: the table is back, the legs are gone and the list is empty
		change.findViewById(R.id.assemble_change_deleteBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(change.isFinishing());
		assertEquals(2.0, stock(3001), 0.001);
		assertEquals(10.0, stock(3002), 0.001);
		list = Robolectric.buildActivity(Assemble_list.class, opened.setClass(app, Assemble_list.class).putExtra("BusinessType", "100023"))
				.setup().get();
		assertEquals(0, list.orderList.getExpandableListAdapter().getGroupCount());
	}

	private int templateRows(String where) {
		LocalDatabase db = new LocalDatabase(app);
		Cursor c = db.database.rawQuery("select * from T_TEMPLATE where " + where, null);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	@Test
	public void anAssemblyTemplateIsCreatedListedChangedAndDeleted() throws Exception {
		templateIsCreatedListedChangedAndDeleted("1235", "100021", Assemble_Template_Create.class, Assemble_Template_edit.class);
	}

	@Test
	public void aDismantleTemplateIsCreatedListedChangedAndDeleted() throws Exception {
		templateIsCreatedListedChangedAndDeleted("1236", "100023", Dismantle_Template_Create.class, Dismantle_Template_Edit.class);
	}

	private void templateIsCreatedListedChangedAndDeleted(String window, String type, Class<? extends Assemble_create> creator,
			Class<? extends Assemble_create> editor) throws Exception {
		app.getSharedPreferences("settings", 0).edit().putString("sWindowID", window).commit();
		AllTemplateList templates = Robolectric.buildActivity(AllTemplateList.class, new Intent().putExtra("BusinessType", type))
				.setup().get();
		templates.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent opened = shadowOf(templates).getNextStartedActivity();
		assertEquals(creator.getName(), opened.getComponent().getClassName());
		Assemble_create create = Robolectric.buildActivity(creator, opened).setup().get();
		fill(create);
		create.helpButton.performClick();
		Dialog named = ShadowDialog.getLatestDialog();
		((EditText) named.findViewById(R.id.et_template_name)).setText("Table kit");
		named.findViewById(R.id.bt_ok).performClick();
		assertEquals(2, templateRows("sTemplateName='Table kit'"));
		assertEquals(1, templateRows("sTemplateName='Table kit' and nProductTransacType=" + type));
		assertEquals(10.0, stock(3002), 0.001); // a template moves no stock

		// the template list opens it for changes
		AllTemplateList all = Robolectric.buildActivity(AllTemplateList.class).setup().get();
		ListView rows = (ListView) all.findViewById(R.id.lv_template);
		for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getCount() != 1); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		opened = shadowOf(all).getNextStartedActivity();
		assertEquals(editor.getName(), opened.getComponent().getClassName());
		Assemble_create edit = Robolectric.buildActivity(editor, opened).setup().get();
		assertEquals("Table", edit.finishedGoodsText.getText().toString());
		assertEquals(1, edit.itemList.size());
		edit.finishedGoodsPriceEdit.setText("90");
		edit.helpButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertEquals(2, templateRows("sTemplateName='Table kit'"));
		assertEquals(1, templateRows("sTemplateName='Table kit' and fPrice=90"));

		// deleted after the confirmation
		edit.templateDeleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.isFinishing());
		assertEquals(0, templateRows("1"));
	}
}
