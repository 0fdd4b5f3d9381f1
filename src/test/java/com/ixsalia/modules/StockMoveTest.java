package com.ixsalia.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.modules.stockmove.StockMoveProductSelection;
import com.ixsalia.stock.StockMove_details;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.warehouse.Warehouse;
import com.ixsalia.warehouse.dao.WarehouseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Stock moved between two warehouses: both picked on the move screen, the product and quantity chosen in the selection. */
@RunWith(RobolectricTestRunner.class)
public class StockMoveTest {
	private void pickWarehouse(Activity screen, int row, int position) {
		screen.findViewById(row).performClick();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		ActivityController<Warehouse> controller = Robolectric.buildActivity(Warehouse.class, request);
		shadowOf(controller.get()).setCallingActivity(screen.getComponentName());
		Warehouse picker = controller.setup().get();
		ListView list = (ListView) picker.findViewById(R.id.wh_lv);
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void chosenQuantityMovesToTheTargetWarehouse() throws Exception {
		SalesFixture shop = new SalesFixture("1212");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		WarehouseDao warehouses = new WarehouseDao(shop.context);
		long second = warehouses.createDefaultWarehouse('N', "Shop 2", "", "W2", "", "");
		warehouses.close();

		StockMove_details move = Robolectric.buildActivity(StockMove_details.class).setup().get();
		pickWarehouse(move, R.id.smd_sourceLl, 0);
		pickWarehouse(move, R.id.smd_targetLl, 1);
		move.findViewById(R.id.smd_productLl).performClick();
		StockMoveProductSelection selection = Robolectric.buildActivity(StockMoveProductSelection.class, shadowOf(move).getNextStartedActivity())
				.setup().get();
		shadowOf(selection.listView).populateItems();
		assertEquals(1, selection.listView.getChildCount());
		selection.listView.performItemClick(selection.listView.getChildAt(0), 0, 0);
		((EditText) selection.dialog.findViewById(R.id.qtyEdt)).setText("4");
		selection.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		selection.helpButton.performClick();
		for (int i = 0; i < 100 && shop.stock(cola, second) != 4; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(6, shop.stock(cola, shop.warehouse), 0);
		assertEquals(4, shop.stock(cola, second), 0);
		assertTrue(selection.isFinishing());
	}

	@Test
	public void severalProductsMoveAtOnce() throws Exception {
		SalesFixture shop = new SalesFixture("1212");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		long tea = shop.product("Tea", 5, 3, "", 4);
		WarehouseDao warehouses = new WarehouseDao(shop.context);
		long second = warehouses.createDefaultWarehouse('N', "Shop 2", "", "W2", "", "");
		warehouses.close();

		StockMove_details move = Robolectric.buildActivity(StockMove_details.class).setup().get();
		pickWarehouse(move, R.id.smd_sourceLl, 0);
		pickWarehouse(move, R.id.smd_targetLl, 1);
		move.findViewById(R.id.smd_productLl).performClick();
		StockMoveProductSelection selection = Robolectric.buildActivity(StockMoveProductSelection.class, shadowOf(move).getNextStartedActivity())
				.setup().get();
		shadowOf(selection.listView).populateItems();
		assertEquals(2, selection.listView.getChildCount());
		for (int i = 0; i < 2; i++) {
			selection.listView.performItemClick(selection.listView.getChildAt(i), i, 0);
			((EditText) selection.dialog.findViewById(R.id.qtyEdt)).setText("2");
			selection.handler.sendEmptyMessage(0);
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(selection.listView).populateItems();
		}
		selection.helpButton.performClick();
		for (int i = 0; i < 100 && shop.stock(cola, second) + shop.stock(tea, second) != 4; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, shop.stock(cola, second), 0);
		assertEquals(2, shop.stock(tea, second), 0);
		assertEquals(8, shop.stock(cola, shop.warehouse), 0);
		assertEquals(2, shop.stock(tea, shop.warehouse), 0);
	}
}
