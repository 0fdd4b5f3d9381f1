package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberAtTheTillTest {
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static double balance(String number) {
		return Double.parseDouble(Till.text("select fAmount from T_BPARTNER where sNumber=?", number));
	}

	@Test
	public void memberIsAddedFoundToppedUpAndPicked() {
		Till.signIn();
		Till.Host till = new Till.Host();
		MemberSelectionDialog members = Till.build(new MemberSelectionDialog(Till.screen(), R.style.pos_dialog), R.layout.pos_member_selection_20140506);
		members.setCallback(till);
		members.show();
		Till.idle();

		members.findViewById(R.id.new_member).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		type(add, R.id.etPosMemberNumber, "M001");
		type(add, R.id.etPosMemberName, "Li Lei");
		type(add, R.id.etPosMemberMobile, "13900000001");
		type(add, R.id.etPosMemberAmount, "100");
		add.findViewById(R.id.btnPosPaySubmit).performClick();
		Till.idle();
		assertEquals(100, balance("M001"), 0.001);

		type(members, R.id.etPosMemberSearch, "M001");
		members.findViewById(R.id.btnPosQuery).performClick();
		ListView list = (ListView) members.findViewById(R.id.lvPosMember);
		assertEquals(1, list.getAdapter().getCount());

		// top-up: 50 paid and 10 granted
		list.getAdapter().getView(0, null, list).findViewById(R.id.btCharge).performClick();
		Dialog charge = ShadowDialog.getLatestDialog();
		type(charge, R.id.etPosMemberChargeAmount, "50");
		type(charge, R.id.etPosMemberChargeGrantAmount, "10");
		charge.findViewById(R.id.btnPosPaySubmit).performClick();
		Till.idle();
		assertEquals(160, balance("M001"), 0.001);
		assertEquals(50, Double.parseDouble(Till.text("select fReceived from T_BPARTNER_CHARGEDOC where sBPartnerNumber=? and fOldAmount=100", "M001")), 0.001);

		list.performItemClick(null, 0, 0);
		assertEquals("M001", till.member.get("sNumber"));
	}
}
