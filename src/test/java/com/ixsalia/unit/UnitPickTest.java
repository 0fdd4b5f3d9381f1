package com.ixsalia.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitPickTest {
	private static int rows(UnitList list) {
		return ((ListView) list.findViewById(R.id.ul_lv)).getAdapter().getCount();
	}

	@Test
	public void unitsAreListedCreatedSearchedAndPicked() {
		ActivityController<UnitList> controller = Robolectric.buildActivity(UnitList.class, new Intent());
		shadowOf(controller.get()).setCallingActivity(new ComponentName("com.ixsalia.autoprint", "com.ixsalia.product.ProductCreate"));
		UnitList list = controller.setup().get();
		int seeded = rows(list);
		assertTrue(seeded > 0);

		list.findViewById(R.id.ui_titlebar_help_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Dozen");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(seeded + 1, rows(list));

		((EditText) list.findViewById(R.id.ul_SearchValue)).setText("Doz");
		assertEquals(1, rows(list));
		ListView lv = (ListView) list.findViewById(R.id.ul_lv);
		Cursor row = (Cursor) lv.getItemAtPosition(0);
		long id = row.getLong(row.getColumnIndex("_id"));
		lv.performItemClick(null, 0, 0);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		SettingsStore store = new SettingsStore(list);
		assertEquals("Dozen", store.getValue(store.read(UnitList.SELECTED_UNIT), "sFieldName"));
		assertEquals(id, store.getUnitId());
	}

	@Test
	public void fromTheMenuATapPicksNothing() {
		UnitList list = Robolectric.buildActivity(UnitList.class).setup().get();
		((ListView) list.findViewById(R.id.ul_lv)).performItemClick(null, 0, 0);
		assertFalse(list.isFinishing());
	}
}
