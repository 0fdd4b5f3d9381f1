package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.data.TableType;
import com.ixsalia.pos.industry.table.PosMainActivity;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestaurantTableTest {
	private static Button buttonWithText(View root, String prefix) {
		if (root instanceof Button && ((Button) root).getText().toString().startsWith(prefix) && root.getVisibility() == View.VISIBLE) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = buttonWithText(((ViewGroup) root).getChildAt(i), prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void tableIsOpenedAndOrderedAt() {
		Shop.signIn();
		SettingsStore settings = new SettingsStore(Shop.app());
		settings.setWarehouseId(Long.parseLong(Shop.text("select _id from T_WAREHOUSE")));
		settings.close();
		TableType hall = new TableType(Shop.app());
		hall.put("sFieldName", "Hall");
		hall.put("sFieldValue", "Hall");
		hall.insert();
		hall.close();
		String hallId = Shop.text("select _id from T_STRING where nFieldType=46 and sFieldName='Hall'");
		FoodTable table = new FoodTable(Shop.app());
		table.put("nWarehouseID", Shop.text("select _id from T_WAREHOUSE"));
		table.put("sTableNumber", "A1");
		table.put("sTableName", "A1");
		table.put("nSpareField1", hallId);
		table.put("sSpareField1", "Hall");
		table.put("nStatus", "0");
		table.insert();
		table.close();
		String dishes = Shop.addType("Dishes");
		Shop.addProduct(2001, dishes, "Mapo tofu", 18, "6902001");

		PosMainActivity main = Robolectric.buildActivity(PosMainActivity.class).setup().get();
		Shop.idle();
		ListView tableTypes = (ListView) main.findViewById(R.id.lvDinerTableList);
		assertEquals(1, tableTypes.getAdapter().getCount());
		GridView tables = (GridView) tableTypes.getChildAt(0).findViewById(R.id.gridview);
		buttonWithText(tables, "A1").performClick();
		Shop.idle();

		View order = main.findViewById(R.id.fFastFoodMainFrament).getRootView();
		buttonWithText(main.findViewById(R.id.tr_categorys).getRootView(), "Dishes").performClick();
		buttonWithText(order, "Mapo tofu").performClick();
		assertEquals("18.00", ((TextView) main.findViewById(R.id.tvSumAmount)).getText().toString());
		main.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();

		assertEquals("Mapo tofu", Shop.text("select sProductName from T_ORDER where nProductID=2001"));
		assertTrue(Shop.text("select sOrderNo from T_ORDER where nProductID=2001").length() > 0);
	}
}
