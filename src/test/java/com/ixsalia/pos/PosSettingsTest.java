package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.settings.CashierScreenSetting;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PosSettingsTest {
	@Test
	public void cashierScreenSettingsAreSavedAndReadBack() {
		CashierScreenSetting screen = Robolectric.buildActivity(CashierScreenSetting.class).setup().get();
		assertTrue(((CheckBox) screen.findViewById(R.id.openPromotion)).isChecked());
		screen.findViewById(R.id.openPromotion).performClick();
		screen.findViewById(R.id.productPartingLines).performClick();
		screen.findViewById(R.id.llGradesWay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();

		SettingsStore settings = new SettingsStore(Till.app());
		assertEquals(1, settings.getTabletNoMode());
		assertFalse(settings.isPromotionEnabled());
		assertTrue(settings.isShowProductPartingLines());

		CashierScreenSetting again = Robolectric.buildActivity(CashierScreenSetting.class).setup().get();
		assertEquals(again.getString(R.string.auto_add_tablet_no), ((TextView) again.findViewById(R.id.tvGradesWay)).getText().toString());
		assertFalse(((CheckBox) again.findViewById(R.id.openPromotion)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.productPartingLines)).isChecked());
	}
}
