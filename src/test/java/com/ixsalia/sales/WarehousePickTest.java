package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.Warehouse;
import com.ixsalia.warehouse.WarehouseCreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A warehouse created on its screen, then found and picked for a sale. */
@RunWith(RobolectricTestRunner.class)
public class WarehousePickTest {
	@Test
	public void createdWarehouseIsPickedForTheSale() {
		SalesFixture shop = new SalesFixture("1208");
		WarehouseCreate create = Robolectric.buildActivity(WarehouseCreate.class).setup().get();
		((EditText) create.findViewById(R.id.wh_nameEdt)).setText("Back store");
		((EditText) create.findViewById(R.id.wh_numberEdt)).setText("W2");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		long back = (long) shop.number("select _id from T_WAREHOUSE where sName='Back store' and sNumber='W2'");

		Sales_new sale = Robolectric.buildActivity(Sales_new.class).setup().get();
		sale.findViewById(R.id.sales_new_warehouseLayout).performClick();
		Intent request = shadowOf(sale).getNextStartedActivityForResult().intent;
		ActivityController<Warehouse> controller = Robolectric.buildActivity(Warehouse.class, request);
		shadowOf(controller.get()).setCallingActivity(sale.getComponentName());
		Warehouse picker = controller.setup().get();
		((EditText) picker.findViewById(R.id.wh_SearchValue)).setText("Back");
		picker.findViewById(R.id.wh_searchBtn).performClick();
		ListView list = (ListView) picker.findViewById(R.id.wh_lv);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));

		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(back, result.getLongExtra("warehouseID", 0));
		assertEquals(back, new SettingsStore(shop.context).getSelectedWarehouseId());
		shadowOf(sale).receiveResult(request, Activity.RESULT_OK, result);
		assertEquals("Back store", ((TextView) sale.findViewById(R.id.sales_new_warehouseTxw)).getText().toString());
	}

	@Test
	public void warehouseListOpensTheNewWarehouseScreen() {
		SalesFixture shop = new SalesFixture("1204");
		ActivityController<Warehouse> controller = Robolectric.buildActivity(Warehouse.class).setup();
		Warehouse list = controller.get();
		assertEquals(1, ((ListView) list.findViewById(R.id.wh_lv)).getAdapter().getCount());
		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		WarehouseCreate create = Robolectric.buildActivity(WarehouseCreate.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.wh_nameEdt)).setText("Cold store");
		((EditText) create.findViewById(R.id.wh_numberEdt)).setText("W3");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		controller.pause().resume();
		ListView rows = (ListView) list.findViewById(R.id.wh_lv);
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
		assertEquals(false, list.isFinishing());
	}
}
