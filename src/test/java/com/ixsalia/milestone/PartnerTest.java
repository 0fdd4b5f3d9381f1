package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Partners window of the main menu (1203): customers and suppliers on their tabs, searched, and a partner called from its card. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static ListView rows(BusinessPartner partners) {
		ListView list = (ListView) partners.findViewById(R.id.bp_lv);
		shadowOf(list).populateItems();
		return list;
	}

	private static String name(ListView list, int row) {
		return ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.bPartnerNameValue)).getText().toString();
	}

	/** The partner's card (tapping its row) and its call button. */
	private static void call(BusinessPartner partners, int row) {
		ListView list = rows(partners);
		list.performItemClick(list.getChildAt(row), row, 0);
		PopupWindow card = shadowOf(partners.getApplication()).getLatestPopupWindow();
		card.getContentView().findViewById(R.id.bt_call_phone).performClick();
	}

	@Test
	public void partnersByTabSearchedAndCalled() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.partner(menu, "C001", "Acme", "13900000000", true, false).finish();
		Shop.partner(menu, "C002", "Li Si", "", true, false).finish();
		Shop.partner(menu, "S001", "Wang Foods", "13700000000", false, true).finish();

		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		assertEquals(2, rows(partners).getAdapter().getCount());
		partners.findViewById(R.id.bp_SupplierSearchBtn).performClick();
		assertEquals(1, rows(partners).getAdapter().getCount());
		assertEquals("Wang Foods", name(rows(partners), 0));
		partners.findViewById(R.id.bp_CustomerSearchBtn).performClick();
		StandIn.text(partners, R.id.bp_bPartnerSearchValue, "Acme");
		assertEquals(1, rows(partners).getAdapter().getCount());

		call(partners, 0);
		Intent dial = shadowOf(partners).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000000", dial.getDataString());

		StandIn.text(partners, R.id.bp_bPartnerSearchValue, "Li");
		call(partners, 0);
		assertEquals(partners.getString(R.string.call_no_number), ShadowToast.getTextOfLatestToast());
	}
}
