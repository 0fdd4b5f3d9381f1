package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A sale template made on the template screen, then used on the sale screen. */
@RunWith(RobolectricTestRunner.class)
public class SaleTemplateTest {
	@Test
	public void templateIsSavedAndFillsANewSale() {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "", 10);

		Sale_new_Template_Create create = Robolectric.buildActivity(Sale_new_Template_Create.class).setup().get();
		create.findViewById(R.id.sales_new_AddItemLayout).performClick();
		create.findViewById(R.id.sales_new_productLayout).performClick();
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_id", cola));
		((EditText) create.findViewById(R.id.sales_new_qtyValue)).setText("4");
		create.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.et_template_name)).setText("Weekly");
		name.findViewById(R.id.bt_ok).performClick();
		assertTrue(create.isFinishing());
		String templateNo = shop.text("select nTemplateNo from T_TEMPLATE where sTemplateName='XSWeekly' and nProductTransacType=100001");
		assertEquals(4, shop.number("select nProductQty from T_TEMPLATE where nTemplateNo=" + templateNo), 0);

		Sales_new sale = Robolectric.buildActivity(Sales_new.class).setup().get();
		sale.findViewById(R.id.ll_sales_new_template_choose).performClick();
		Intent choose = shadowOf(sale).getNextStartedActivityForResult().intent;
		assertEquals("100001", choose.getStringExtra("BusinessType"));
		shadowOf(sale).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("templateNo", templateNo));
		ListView lines = (ListView) sale.findViewById(R.id.sales_new_lv);
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals(14, Double.parseDouble(((TextView) sale.findViewById(R.id.sales_new_OrderAmountTxw)).getText().toString()), 0.001);
	}
}
