package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.foodtable.FoodTableUpdate;
import com.ixsalia.table.TableCreate;
import com.ixsalia.table.TableList;
import com.ixsalia.table.TableTypeChange;
import com.ixsalia.table.TableTypeList;
import com.ixsalia.taste.TasteCreate;
import com.ixsalia.taste.TasteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesAndTastesTest {
	/** The screen the given one started, started in its turn. */
	private static <A extends Activity> A next(Activity from, Class<A> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void tableTypeTableAndTasteAreCreatedAndChanged() {
		Shop.signIn();
		TableTypeList types = Robolectric.buildActivity(TableTypeList.class).setup().get();
		((EditText) types.findViewById(R.id.etTableTypeName)).setText("Hall");
		types.findViewById(R.id.ui_titlebar_help_btn).performClick();
		ListView typeList = (ListView) types.findViewById(R.id.lvTableTypeList);
		assertEquals(1, typeList.getAdapter().getCount());
		String hallId = Shop.text("select _id from T_STRING where nFieldType=46 and sFieldName='Hall'");

		typeList.performItemClick(null, 0, 0);
		TableList tables = next(types, TableList.class);
		tables.findViewById(R.id.ui_titlebar_help_btn).performClick();
		TableCreate create = next(tables, TableCreate.class);
		((EditText) create.findViewById(R.id.etTableNumber)).setText("A1");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(hallId, Shop.text("select nSpareField1 from t_food_table where sTableNumber='A1'"));

		tables.onResume();
		ListView tableList = (ListView) tables.findViewById(R.id.lvTableList);
		assertEquals(1, tableList.getAdapter().getCount());
		tableList.performItemClick(null, 0, 0);
		next(tables, FoodTableUpdate.class);

		tables.findViewById(R.id.btnTableType).performClick();
		TableTypeChange change = next(tables, TableTypeChange.class);
		((EditText) change.findViewById(R.id.etTableTypeName)).setText("Garden");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Garden", Shop.text("select sFieldName from T_STRING where _id=?", hallId));

		TasteList tastes = Robolectric.buildActivity(TasteList.class).setup().get();
		tastes.findViewById(R.id.ui_titlebar_help_btn).performClick();
		TasteCreate taste = next(tastes, TasteCreate.class);
		((EditText) taste.findViewById(R.id.ud_shortNameEdt)).setText("Spicy");
		((EditText) taste.findViewById(R.id.ud_FullNameEdt)).setText("1.5");
		taste.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("1.5", Shop.text("select sFieldValue from T_STRING where nFieldType=45 and sFieldName='Spicy'"));
	}
}
