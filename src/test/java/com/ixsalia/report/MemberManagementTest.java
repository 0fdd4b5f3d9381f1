package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.member.MemberChange;
import com.ixsalia.member.MemberChargeDetailRecord;
import com.ixsalia.member.MemberChargeRecord;
import com.ixsalia.member.MemberConsumeDetailRecord;
import com.ixsalia.member.MemberConsumeRecord;
import com.ixsalia.member.MemberCreate;
import com.ixsalia.member.MemberInformation;
import com.ixsalia.member.MemberSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.ui.listview.PosAutoListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member rows of the till's settings: members kept, their top-ups and their purchases at the till. */
@RunWith(RobolectricTestRunner.class)
public class MemberManagementTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** A row of the Member section of the till's settings. */
	static <T extends Activity> T row(ReportShop shop, int text) throws Exception {
		return App.open(App.settings(shop.till), R.id.ll_setting_member, shop.till.getString(text));
	}

	static PosAutoListView members(MemberSetting list) {
		return (PosAutoListView) list.findViewById(R.id.pl_lv);
	}

	@Test
	public void memberIsCreatedFoundChangedAndDeleted() throws Exception {
		ReportShop shop = new ReportShop();
		MemberSetting list = row(shop, R.string.pos_main_setting_member);
		assertEquals("Search", StandIn.text(list, R.id.ui_titlebar_help_btn));
		list.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		MemberCreate create = App.next(list, MemberCreate.class);
		StandIn.text(create, R.id.etPosMemberNumber, "M001");
		StandIn.text(create, R.id.etPosMemberName, "Ann");
		StandIn.text(create, R.id.etPosMemberMobile, "13900000001");
		StandIn.text(create, R.id.etPosMemberAmount, "100");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		// a saved member clears the form for the next one
		assertEquals("", StandIn.text(create, R.id.etPosMemberNumber));

		list = row(shop, R.string.pos_main_setting_member);
		StandIn.text(list, R.id.et_memberSearchValue, "M00");
		assertEquals(1, members(list).getList().size());
		assertEquals("M001", members(list).getList().get(0).get("sNumber"));
		StandIn.text(list, R.id.et_memberSearchValue, "nobody");
		assertEquals(0, members(list).getList().size());
		StandIn.text(list, R.id.et_memberSearchValue, "");
		members(list).performItemClick(null, 0, 0);

		MemberInformation info = App.next(list, MemberInformation.class);
		assertEquals("Ann", StandIn.text(info, R.id.tvPosMemberName));
		info.findViewById(R.id.ui_titlebar_help_btn).performClick();
		MemberChange change = App.next(info, MemberChange.class);
		StandIn.text(change, R.id.etPosMemberName, "Bob");
		StandIn.text(change, R.id.etPosMemberAmount, "150");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		info = App.next(change, MemberInformation.class);
		assertEquals("Bob", StandIn.text(info, R.id.tvPosMemberName));
		// the changed balance is kept as a balance change of 50
		assertEquals("50", App.query("select cast(fChargeAmount as integer) from T_BPARTNER_CHARGEDOC where nChargeType=370007"));

		info.findViewById(R.id.ui_titlebar_help_btn).performClick();
		change = App.next(info, MemberChange.class);
		change.findViewById(R.id.btnDeleteMember).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		App.next(change, MemberSetting.class);
		assertEquals(0, members(row(shop, R.string.pos_main_setting_member)).getList().size());
	}

	/** The change screen of the member with this number, opened from its page. */
	static MemberChange change(ReportShop shop, String number) throws Exception {
		MemberSetting list = row(shop, R.string.pos_main_setting_member);
		StandIn.text(list, R.id.et_memberSearchValue, number);
		members(list).performItemClick(null, 0, 0);
		MemberInformation info = App.next(list, MemberInformation.class);
		info.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return App.next(info, MemberChange.class);
	}

	@Test
	public void aBalanceChangeSavedAgainAfterATakenNumberIsKeptOnce() throws Exception {
		ReportShop shop = new ReportShop();
		shop.member("M001", "Ann", "13900000001", "100");
		shop.member("M002", "Bob", "13900000002", "50");
		MemberChange change = change(shop, "M001");
		StandIn.text(change, R.id.etPosMemberNumber, "M002"); // taken: the change is refused
		StandIn.text(change, R.id.etPosMemberAmount, "150");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		StandIn.text(change, R.id.etPosMemberNumber, "M003");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.next(change, MemberInformation.class);
		assertEquals("1", App.query("select count(*) from T_BPARTNER_CHARGEDOC where nChargeType=370007"));
	}

	@Test
	public void aLonePointAsTheBalanceIsRefused() throws Exception {
		ReportShop shop = new ReportShop();
		MemberSetting list = row(shop, R.string.pos_main_setting_member);
		list.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		MemberCreate create = App.next(list, MemberCreate.class);
		StandIn.text(create, R.id.etPosMemberNumber, "M001");
		StandIn.text(create, R.id.etPosMemberMobile, "13900000001");
		StandIn.text(create, R.id.etPosMemberAmount, ".");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Please enter the top-up amount", ShadowToast.getTextOfLatestToast());
		StandIn.text(create, R.id.etPosMemberAmount, "100");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		MemberChange change = change(shop, "M001");
		StandIn.text(change, R.id.etPosMemberAmount, ".");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Please enter the balance", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topUpsAndPurchasesAtTheTillAreListedPerMemberAndForAllMembers() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", "6901234567892", 10, 2);
		shop.buy("Cola", "6901234567885", 10, 3);
		shop.member("M001", "Ann", "13900000001", "100");
		shop.member("M002", "Bob", "13900000002", "50");
		shop.topUp("M001", "50", "10");
		shop.scan("6901234567892");
		shop.scan("6901234567885");
		shop.pay("M001");

		MemberChargeRecord charges = row(shop, R.string.pos_main_setting_member_charge_title);
		assertEquals(3, ((PosAutoListView) charges.findViewById(R.id.lvCharge)).getList().size());
		// searched by member through the filter
		assertEquals("Filter", StandIn.text(charges, R.id.ui_titlebar_help_btn));
		charges.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity filter = App.next(charges, FilterActivity20150320.class);
		StandIn.text(filter, R.id.filter_keyword, "Bob");
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(charges).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		PosAutoListView found = (PosAutoListView) charges.findViewById(R.id.lvCharge);
		assertEquals(1, found.getList().size());
		assertEquals("Bob", found.getList().get(0).get("sBPartnerName"));
		// a top-up's page ends on the member's mobile: the views that nothing fills or taps show no caption
		found.performItemClick(null, found.getHeaderViewsCount(), 0);
		String shown = TcpPrinter.shown(App.next(charges, MemberChargeDetailRecord.class).findViewById(android.R.id.content));
		assertTrue(shown, shown.endsWith("Mobile 139 0000 0002  "));

		MemberConsumeRecord purchases = row(shop, R.string.pos_main_setting_member_consume_title);
		PosAutoListView rows = (PosAutoListView) purchases.findViewById(R.id.lvCharge);
		assertEquals(1, rows.getList().size());
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		MemberConsumeDetailRecord detail = App.next(purchases, MemberConsumeDetailRecord.class);
		assertEquals("Ann", StandIn.text(detail, R.id.tvPosMemberName));
		assertEquals("Member number M001 Name Ann Mobile 139 0000 0001  ", TcpPrinter.shown(detail.findViewById(R.id.llMemberInfo)));
		detail.findViewById(R.id.ll_consume_detail).performClick();
		Sales_change sale = App.next(detail, Sales_change.class);
		assertEquals(App.query("select sOrderNo from T_PRODUCTDOC where nProductTransacType=100001"), sale.getIntent().getStringExtra("orderNo"));
		// each line shows its own amount, the total their sum; a tapped line shows its unit and barcode
		ListView lines = (ListView) sale.findViewById(R.id.sales_change_lv);
		assertEquals("2 3 5.0", ReportShop.cell(lines.getAdapter(), 0, "Amount") + " " + ReportShop.cell(lines.getAdapter(), 1, "Amount") + " "
				+ StandIn.text(sale, R.id.sales_change_OrderAmountTxw));
		lines.performItemClick(null, 1, 0);
		assertEquals("pcs 6901234567885", StandIn.text(sale, R.id.sales_change_unitTxw) + " " + StandIn.text(sale, R.id.sales_change_barcodeTxw));

		// a member's own top-ups from the member's page
		MemberSetting list = row(shop, R.string.pos_main_setting_member);
		StandIn.text(list, R.id.et_memberSearchValue, "M001");
		members(list).performItemClick(null, 0, 0);
		MemberInformation info = App.next(list, MemberInformation.class);
		info.findViewById(R.id.llChargeRecord).performClick();
		MemberChargeRecord own = App.next(info, MemberChargeRecord.class);
		assertEquals(2, ((PosAutoListView) own.findViewById(R.id.lvCharge)).getList().size());
	}
}
