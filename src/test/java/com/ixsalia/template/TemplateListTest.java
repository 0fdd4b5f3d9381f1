package com.ixsalia.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.purchases.Purchases_Create_Template_Create;
import com.ixsalia.purchases.Purchases_create_quick_input;
import com.ixsalia.report.ReportShop;
import com.ixsalia.sales.Sale_new_Template_Create;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The template list of a new order: its "new" button opens the template screen of the order's type; a template made there is chosen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A quick order screen's history, its "new order" button and the new order's template button: the template list. */
	private static AllTemplateList templates(ixsalia menu, Class<? extends Activity> quick) throws Exception {
		Activity order = App.open(menu, quick);
		order.findViewById(R.id.sales_new_historyTv).performClick();
		Activity history = App.next(order);
		history.findViewById(R.id.purchases_NewBtn).performClick();
		Activity create = App.next(history);
		create.findViewById(R.id.ll_sales_new_template_choose).performClick();
		final AllTemplateList list = App.next(create);
		StandIn.await(() -> list.listView.getAdapter() != null);
		return list;
	}

	@Test
	public void newButtonOpensTheTypesTemplateScreenAndAMadeTemplateIsChosen() throws Exception {
		ReportShop shop = new ReportShop();
		AllTemplateList purchases = templates(shop.menu, Purchases_create_quick_input.class);
		purchases.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(Purchases_Create_Template_Create.class, App.next(purchases).getClass());

		shop.buy("Cola", 10, 2, null, true);
		final AllTemplateList sales = templates(shop.menu, Sales_new_quick_input.class);
		sales.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent opened = shadowOf(sales).getNextStartedActivityForResult().intent;
		Sale_new_Template_Create create = App.build(opened);
		create.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(create, R.id.sales_new_productLayout, R.id.stock_lv, "sProductName", "Cola");
		((EditText) create.findViewById(R.id.sales_new_qtyValue)).setText("4");
		create.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.et_template_name)).setText("Weekly");
		name.findViewById(R.id.bt_ok).performClick();
		assertTrue(create.isFinishing());
		shadowOf(sales).receiveResult(opened, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
		assertTrue(StandIn.await(() -> sales.listView.getAdapter().getCount() == 1));

		sales.listView.performItemClick(null, 0, 0);
		assertTrue(sales.isFinishing());
		String templateNo = shadowOf(sales).getResultIntent().getStringExtra("templateNo");
		assertEquals("XSWeekly", App.query("select sTemplateName from T_TEMPLATE where nTemplateNo=?", templateNo));
		assertEquals("1", App.query("select nUsedTimes from T_TEMPLATE where nTemplateNo=?", templateNo));
	}
}
