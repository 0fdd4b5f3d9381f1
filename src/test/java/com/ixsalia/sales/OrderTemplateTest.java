package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.purchases.PurchasesReturn_Template_Create;
import com.ixsalia.purchases.PurchasesReturn_Template_Edit;
import com.ixsalia.purchases.PurchasesReturn_create;
import com.ixsalia.purchases.Purchases_Create_Template_Create;
import com.ixsalia.purchases.Purchases_Create_Template_Edit;
import com.ixsalia.purchases.Purchases_create;
import com.ixsalia.template.AllTemplateList;
import com.ixsalia.template.TemplateType;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Order templates of each type, from the template list: created through the type picker, edited
 * from the list, then chosen on a new order of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateTest {
	/** The template list once its loader thread has posted the rows. */
	private ListView loaded(AllTemplateList list, int rows) throws InterruptedException {
		ListView view = (ListView) list.findViewById(R.id.lv_template);
		for (int i = 0; i < 100 && (view.getAdapter() == null || view.getAdapter().getCount() != rows); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, view.getAdapter().getCount());
		return view;
	}

	private void nameAndSave(Sales_new form, String name) {
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_template_name)).setText(name);
		dialog.findViewById(R.id.bt_ok).performClick();
	}

	private void roundTrip(String window, int typeRow, String type, String prefix, Class<? extends Sales_new> create,
			Class<? extends Sales_new> edit, Class<? extends Sales_new> order) throws Exception {
		SalesFixture shop = new SalesFixture(window);
		long cola = shop.product("Cola", 3.5, 2, "", 10);

		AllTemplateList all = Robolectric.buildActivity(AllTemplateList.class).setup().get();
		loaded(all, 0);
		all.findViewById(R.id.ui_titlebar_help_btn).performClick();
		TemplateType types = Robolectric.buildActivity(TemplateType.class, shadowOf(all).getNextStartedActivityForResult().intent).setup().get();
		((ListView) types.findViewById(R.id.lv_templateType)).performItemClick(null, typeRow, 0);
		Intent createIntent = shadowOf(types).getNextStartedActivity();
		assertEquals(create.getName(), createIntent.getComponent().getClassName());
		Sales_new form = Robolectric.buildActivity(create, createIntent).setup().get();
		form.findViewById(R.id.sales_new_AddItemLayout).performClick();
		form.findViewById(R.id.sales_new_productLayout).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_id", cola));
		((EditText) form.findViewById(R.id.sales_new_qtyValue)).setText("4");
		form.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		nameAndSave(form, "Weekly");
		assertEquals(4, shop.number("select nProductQty from T_TEMPLATE where nProductTransacType=" + type + " and sTemplateName='" + prefix + "Weekly'"), 0);

		AllTemplateList again = Robolectric.buildActivity(AllTemplateList.class).setup().get();
		loaded(again, 1).performItemClick(null, 0, 0);
		Intent editIntent = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(edit.getName(), editIntent.getComponent().getClassName());
		Sales_new editor = Robolectric.buildActivity(edit, editIntent).setup().get();
		ListView lines = (ListView) editor.findViewById(R.id.sales_new_lv);
		assertEquals(1, lines.getAdapter().getCount());
		lines.performItemClick(null, 0, 0);
		((EditText) editor.findViewById(R.id.sales_new_qtyValue)).setText("6");
		editor.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		nameAndSave(editor, prefix + "Weekly");
		assertEquals(1, shop.number("select count(*) from T_TEMPLATE where nProductTransacType=" + type), 0);
		assertEquals(6, shop.number("select nProductQty from T_TEMPLATE where nProductTransacType=" + type), 0);
		String templateNo = shop.text("select nTemplateNo from T_TEMPLATE where nProductTransacType=" + type);

		shop.context.getSharedPreferences("settings", 0).edit().putString("sWindowID", window).commit();
		Sales_new sale = Robolectric.buildActivity(order).setup().get();
		sale.findViewById(R.id.ll_sales_new_template_choose).performClick();
		Intent choose = shadowOf(sale).getNextStartedActivityForResult().intent;
		assertEquals(type, choose.getStringExtra("BusinessType"));
		ActivityController<AllTemplateList> controller = Robolectric.buildActivity(AllTemplateList.class, choose);
		shadowOf(controller.get()).setCallingActivity(sale.getComponentName());
		AllTemplateList chooser = controller.setup().get();
		loaded(chooser, 1).performItemClick(null, 0, 0);
		Intent chosen = shadowOf(chooser).getResultIntent();
		assertEquals(templateNo, chosen.getStringExtra("templateNo"));
		shadowOf(sale).receiveResult(choose, Activity.RESULT_OK, chosen);
		assertEquals(1, sale.itemList.size());
		assertEquals(6, Double.parseDouble(String.valueOf(sale.itemList.get(0).get("ProductQty"))), 0);
	}

	@Test
	public void saleTemplate() throws Exception {
		roundTrip("1208", 0, "100001", "XS", Sale_new_Template_Create.class, Sale_New_Template_Edit.class, Sales_new.class);
	}

	@Test
	public void saleReturnTemplate() throws Exception {
		roundTrip("1209", 1, "100015", "XSTH", SaleReturn_Template_Create.class, SaleReturn_Template_Edit.class, SalesReturn_create.class);
	}

	@Test
	public void purchaseTemplate() throws Exception {
		roundTrip("1205", 2, "100002", "CG", Purchases_Create_Template_Create.class, Purchases_Create_Template_Edit.class, Purchases_create.class);
	}

	@Test
	public void purchaseReturnTemplate() throws Exception {
		roundTrip("1206", 3, "100016", "CGTH", PurchasesReturn_Template_Create.class, PurchasesReturn_Template_Edit.class, PurchasesReturn_create.class);
	}

	@Test
	public void chooserOffersOnlyTemplatesOfTheOrdersType() throws Exception {
		SalesFixture shop = new SalesFixture("1205");
		LocalDatabase db = new LocalDatabase(shop.context);
		db.insertTemplateItem("71", "XSDaily", "100001", shop.context.getString(R.string.all_template_sale_typename), 0, "", "1", "", "1", "Cola",
				"4", "400001", "3.5", "14", "Y", "0", "", "14", "");
		db.insertTemplateItem("72", "CGDaily", "100002", shop.context.getString(R.string.all_template_purchase_typename), 0, "", "1", "", "1", "Cola",
				"9", "400001", "2", "18", "Y", "0", "", "18", "");
		db.close();
		AllTemplateList chooser = Robolectric.buildActivity(AllTemplateList.class, new Intent().putExtra("BusinessType", "100002")).setup().get();
		loaded(chooser, 1).performItemClick(null, 0, 0);
		assertEquals("72", shadowOf(chooser).getResultIntent().getStringExtra("templateNo"));
	}
}
