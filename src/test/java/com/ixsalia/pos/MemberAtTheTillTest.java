package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.member.MemberConsumeRecord;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member added, found and topped up at the till, who then pays with the card; the purchase is in the consume records. */
@RunWith(RobolectricTestRunner.class)
public class MemberAtTheTillTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static Dialog click(android.view.View view) {
		view.performClick();
		App.idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static double balance() {
		return Double.parseDouble(App.query("select fAmount from T_BPARTNER where sNumber='M001'"));
	}

	/** The member picked from the more panel's members dialog, then the till's pay button with the member card. */
	private static Dialog payByCard(Activity till, String amount) {
		Dialog members = click(App.morePanel(till).findViewById(R.id.btnPosCustomer));
		type(members, R.id.etPosMemberSearch, "M001");
		members.findViewById(R.id.btnPosQuery).performClick();
		((ListView) members.findViewById(R.id.lvPosMember)).performItemClick(null, 0, 0);
		Dialog pay = click(till.findViewById(R.id.btnPosSubmit));
		pay.findViewById(R.id.rbPosPayPaymentMember).performClick();
		type(pay, R.id.tvPosPayReceived, amount);
		click(pay.findViewById(R.id.btnPosPaySubmit));
		return pay;
	}

	@Test
	public void memberToppedUpAtTheTillPaysWithTheCardAndThePurchaseIsRecorded() throws Exception {
		Activity till = App.signIn();
		Shop.product(till, "Beef noodles", "12.5");
		Dialog members = click(App.morePanel(till).findViewById(R.id.btnPosCustomer));
		Dialog add = click(members.findViewById(R.id.new_member));
		type(add, R.id.etPosMemberNumber, "M001");
		type(add, R.id.etPosMemberName, "Li Lei");
		type(add, R.id.etPosMemberMobile, "13900000001");
		type(add, R.id.etPosMemberAmount, "10");
		click(add.findViewById(R.id.btnPosPaySubmit));
		assertEquals(10, balance(), 0.001);

		// 10 on the card does not pay 12.50: the order stays open
		Shop.tap(till, 0);
		Dialog pay = payByCard(till, "12.50");
		assertTrue(pay.isShowing());
		assertNull(App.query("select _id from T_PRODUCTDOC"));
		pay.dismiss();

		// top-up: 50 paid and 10 granted
		members = click(App.morePanel(till).findViewById(R.id.btnPosCustomer));
		type(members, R.id.etPosMemberSearch, "M001");
		members.findViewById(R.id.btnPosQuery).performClick();
		ListView list = (ListView) members.findViewById(R.id.lvPosMember);
		Dialog charge = click(list.getAdapter().getView(0, null, list).findViewById(R.id.btCharge));
		type(charge, R.id.etPosMemberChargeAmount, "50");
		type(charge, R.id.etPosMemberChargeGrantAmount, "10");
		click(charge.findViewById(R.id.btnPosPaySubmit));
		assertEquals(70, balance(), 0.001);
		members.dismiss();

		pay = payByCard(till, "12.50");
		assertFalse(pay.isShowing());
		assertEquals(57.5, balance(), 0.001);
		String order = App.query("select sOrderNo from T_PRODUCTDOC where sProductName=?", "Beef noodles");
		assertEquals("10006", App.query("select nAccountID from T_ACCOUNTDOC where sText=?", order));

		MemberConsumeRecord records = App.open(App.settings(till), R.id.ll_setting_member, till.getString(R.string.pos_main_setting_member_consume_title));
		ListView consumed = (ListView) records.findViewById(R.id.lvCharge);
		assertEquals(1, consumed.getAdapter().getCount() - consumed.getHeaderViewsCount() - consumed.getFooterViewsCount());
	}
}
