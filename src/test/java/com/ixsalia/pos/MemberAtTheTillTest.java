package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.member.MemberConsumeRecord;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member added, found and topped up at the till, who then pays with the card; the purchase is in the consume records. */
@RunWith(RobolectricTestRunner.class)
public class MemberAtTheTillTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static double balance() {
		return Double.parseDouble(App.query("select fAmount from T_BPARTNER where sNumber='M001'"));
	}

	@Test
	public void memberToppedUpAtTheTillPaysWithTheCardAndThePurchaseIsRecorded() throws Exception {
		ReportShop shop = new ReportShop();
		Activity till = shop.till;
		Shop.product(till, "Beef noodles", "12.5");
		shop.member("M001", "Li Lei", "13900000001", "10");
		assertEquals(10, balance(), 0.001);

		// 10 on the card does not pay 12.50: the order stays open
		Shop.tap(till, 0);
		Dialog pay = shop.pay("M001");
		assertTrue(pay.isShowing());
		assertNull(App.query("select _id from T_PRODUCTDOC"));
		pay.dismiss();

		// the member's row in the till's Customer window: number, mobile, captioned balance
		ListView list = (ListView) shop.members().findViewById(R.id.lvPosMember);
		assertEquals("M001 139 0000 0001 Balance 10.00 Top up ", TcpPrinter.shown(list.getAdapter().getView(0, null, list)));

		// top-up: 50 paid and 10 granted
		shop.topUp("M001", "50", "10");
		assertEquals(70, balance(), 0.001);

		pay = shop.pay("M001");
		assertFalse(pay.isShowing());
		assertEquals(57.5, balance(), 0.001);
		String order = App.query("select sOrderNo from T_PRODUCTDOC where sProductName=?", "Beef noodles");
		assertEquals("10006", App.query("select nAccountID from T_ACCOUNTDOC where sText=?", order));

		MemberConsumeRecord records = App.open(App.settings(till), R.id.ll_setting_member, till.getString(R.string.pos_main_setting_member_consume_title));
		ListView consumed = (ListView) records.findViewById(R.id.lvCharge);
		assertEquals(1, consumed.getAdapter().getCount() - consumed.getHeaderViewsCount() - consumed.getFooterViewsCount());
	}
}
