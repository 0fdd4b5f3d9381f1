package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.purchases.Purchases_create_quick_input;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.template.AllTemplateList;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Order templates, from the template chooser of a sale and of a purchase in the order book: a template made with the
 * chooser's "New", then chosen, filling the order; the chooser offers only templates of the order's type.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The template list once its loader thread has posted the rows. */
	private static ListView loaded(AllTemplateList list, int rows) throws Exception {
		ListView view = (ListView) list.findViewById(R.id.lv_template);
		StandIn.await(() -> view.getAdapter() != null && view.getAdapter().getCount() == rows);
		assertEquals(rows, view.getAdapter().getCount());
		return view;
	}

	/** The order's template chooser: a template of one line of the quick-purchased product (picked from the list products) made with its "New", then chosen. */
	private static void makeAndChoose(Sales_new order, int products, String qty, int templates) throws Exception {
		order.findViewById(R.id.ll_sales_new_template_choose).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(order).getNextStartedActivityForResult();
		ActivityController<AllTemplateList> controller = Robolectric.buildActivity(AllTemplateList.class, choose.intent);
		shadowOf(controller.get()).setCallingActivity(order.getComponentName());
		AllTemplateList chooser = controller.setup().get();
		loaded(chooser, 0);
		chooser.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ShadowActivity.IntentForResult create = shadowOf(chooser).getNextStartedActivityForResult();
		Sales_new form = App.build(create.intent);
		form.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(form, R.id.sales_new_productLayout, products, 0);
		StandIn.text(form, R.id.sales_new_qtyValue, qty);
		form.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.et_template_name)).setText("Weekly");
		name.findViewById(R.id.bt_ok).performClick();
		shadowOf(chooser).receiveResult(create.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

		loaded(chooser, 1).performItemClick(null, 0, 0);
		shadowOf(order).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(templates, Shop.number("select count(distinct nTemplateNo) from T_TEMPLATE"), 0);
		assertEquals(1, order.itemList.size());
		assertEquals(Double.parseDouble(qty), Double.parseDouble(String.valueOf(order.itemList.get(0).get("ProductQty"))), 0);
	}

	@Test
	public void saleAndPurchaseTemplatesAreMadeAndChosen() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		makeAndChoose(SaleEntryTest.newOrder(menu, Sales_new_quick_input.class), R.id.stock_lv, "4", 1);
		makeAndChoose(SaleEntryTest.newOrder(menu, Purchases_create_quick_input.class), R.id.product_body, "6", 2);
		assertEquals(4, Shop.number("select nProductQty from T_TEMPLATE where nProductTransacType=100001 and sTemplateName='XSWeekly'"), 0);
		assertEquals(6, Shop.number("select nProductQty from T_TEMPLATE where nProductTransacType=100002 and sTemplateName='CGWeekly'"), 0);
	}
}
