package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.pos.settings.SerialPortPrinterSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.util.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PosSettingsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static boolean checked(Activity screen, int id) {
		return ((CheckBox) screen.findViewById(id)).isChecked();
	}

	/** The items of the navigation bar screen's "More" grid. */
	private static String moreItems(Activity bar) {
		Adapter grid = ((GridView) bar.findViewById(R.id.gvMore)).getAdapter();
		String items = "";
		for (int i = 0; i < grid.getCount(); i++)
			items += grid.getItem(i) + ", ";
		return items;
	}

	@Test
	public void cashierOptionsOfThePosSettingsAreSavedAndReadBack() throws Exception {
		Activity till = App.signIn();
		SerialPortPrinterSetting settings = Shop.posSettings(till);
		boolean promotion = checked(settings, R.id.openPromotion);
		settings.findViewById(R.id.openPromotion).performClick();
		settings.findViewById(R.id.productPartingLines).performClick();
		settings.findViewById(R.id.llGradesWay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		settings.findViewById(R.id.ui_titlebar_help_btn).performClick();

		SettingsStore store = new SettingsStore(till);
		assertEquals(1, store.getGradesWay());
		assertEquals(!promotion, store.isPromotionEnabled());

		SerialPortPrinterSetting again = Shop.posSettings(till);
		// the row tapped above: its caption and the choice
		assertEquals("Table number Automatic table number ", TcpPrinter.shown(again.findViewById(R.id.llGradesWay)));
		assertNotEquals(promotion, checked(again, R.id.openPromotion));
		assertTrue(checked(again, R.id.productPartingLines));
	}

	@Test
	public void navigationBarItemsWithSpacesAreKeptAfterSaving() throws Exception {
		Activity till = App.signIn();
		SerialPortPrinterSetting settings = Shop.posSettings(till);
		settings.findViewById(R.id.ll_navigation_bar_manage).performClick();
		Activity bar = App.next(settings);
		String more = moreItems(bar);
		assertTrue(more, more.contains("Lock screen, ") && more.contains("Cash box, "));
		bar.findViewById(R.id.ui_titlebar_help_btn).performClick(); // save

		settings.findViewById(R.id.ll_navigation_bar_manage).performClick();
		assertEquals(more, moreItems(App.next(settings)));
	}
}
