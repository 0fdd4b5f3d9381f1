package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.member.MemberChange;
import com.ixsalia.member.MemberChargeRecord;
import com.ixsalia.member.MemberConsumeDetailRecord;
import com.ixsalia.member.MemberConsumeRecord;
import com.ixsalia.member.MemberCreate;
import com.ixsalia.member.MemberInformation;
import com.ixsalia.member.MemberSetting;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.ui.listview.PosAutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberManagementTest {
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity screen, Class<?> expected) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void memberIsCreatedFoundChangedAndDeleted() {
		ReportShop.signIn();
		MemberSetting list = Robolectric.buildActivity(MemberSetting.class).setup().get();
		list.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		MemberCreate create = Robolectric.buildActivity(MemberCreate.class, next(list, MemberCreate.class)).setup().get();
		type(create, R.id.etPosMemberNumber, "M001");
		type(create, R.id.etPosMemberName, "Ann");
		type(create, R.id.etPosMemberMobile, "13900000001");
		type(create, R.id.etPosMemberAmount, "100");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		// a saved member clears the form for the next one
		assertEquals("", text(create, R.id.etPosMemberNumber));

		list = Robolectric.buildActivity(MemberSetting.class).setup().get();
		type(list, R.id.et_memberSearchValue, "M00");
		PosAutoListView rows = (PosAutoListView) list.findViewById(R.id.pl_lv);
		assertEquals(1, rows.getList().size());
		assertEquals("M001", rows.getList().get(0).get("sNumber"));
		type(list, R.id.et_memberSearchValue, "nobody");
		assertEquals(0, ((PosAutoListView) list.findViewById(R.id.pl_lv)).getList().size());
		type(list, R.id.et_memberSearchValue, "");
		rows = (PosAutoListView) list.findViewById(R.id.pl_lv);
		rows.performItemClick(null, 0, 0);

		MemberInformation info = Robolectric.buildActivity(MemberInformation.class, next(list, MemberInformation.class)).setup().get();
		assertEquals("Ann", text(info, R.id.tvPosMemberName));
		info.findViewById(R.id.ui_titlebar_help_btn).performClick();
		MemberChange change = Robolectric.buildActivity(MemberChange.class, next(info, MemberChange.class)).setup().get();
		type(change, R.id.etPosMemberName, "Bob");
		type(change, R.id.etPosMemberAmount, "150");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		next(change, MemberInformation.class);

		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		Cursor member = db.database.rawQuery("select sName, sContactMobilePhone from T_BPARTNER where sNumber='M001'", null);
		member.moveToFirst();
		assertEquals("Bob", member.getString(0));
		assertEquals("13900000001", member.getString(1));
		member.close();
		// the changed balance is kept as a balance change of 50
		Cursor charge = db.database.rawQuery("select fChargeAmount from T_BPARTNER_CHARGEDOC where nChargeType=370007", null);
		assertEquals(1, charge.getCount());
		charge.moveToFirst();
		assertEquals(50, charge.getDouble(0), 0.001);
		charge.close();
		db.close();

		change = Robolectric.buildActivity(MemberChange.class, new Intent().putExtra("_id", (Long) rows.getList().get(0).get("_id"))).setup().get();
		change.findViewById(R.id.btnDeleteMember).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.confirm_right).performClick();
		next(change, MemberSetting.class);
		list = Robolectric.buildActivity(MemberSetting.class).setup().get();
		assertEquals(0, ((PosAutoListView) list.findViewById(R.id.pl_lv)).getList().size());
	}
	@Test
	public void chargeAndConsumeRecordsOfAMemberAndOfAllMembers() {
		ReportShop.signIn();
		long ann = ReportShop.partner("Ann", "13900000001");
		long bob = ReportShop.partner("Bob", "13900000002");
		BPartnerChargeDoc docs = new BPartnerChargeDoc(RuntimeEnvironment.getApplication());
		docs.saveChargeDoc(ann, 100, 370004, 100, "C1");
		docs.saveChargeDoc(bob, 50, 370004, 50, "C2");
		ReportShop.line("100001", "S1", ann, "Tea", 2, 5, 10, System.currentTimeMillis());
		// paid with the member card at the till
		docs.saveChargeDoc(ann, -10, 370005, 0, "S1");
		docs.close();

		MemberInformation info = Robolectric.buildActivity(MemberInformation.class, new Intent().putExtra("_id", ann)).setup().get();
		info.findViewById(R.id.llChargeRecord).performClick();
		MemberChargeRecord charges = Robolectric.buildActivity(MemberChargeRecord.class, next(info, MemberChargeRecord.class)).setup().get();
		assertEquals(1, ((PosAutoListView) charges.findViewById(R.id.lvCharge)).getList().size());
		// the main menu's member top-up window then lists the records of all members
		MemberChargeRecord all = Robolectric.buildActivity(MemberChargeRecord.class).setup().get();
		assertEquals(2, ((PosAutoListView) all.findViewById(R.id.lvCharge)).getList().size());
		// searched by member through the filter
		all.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = next(all, FilterActivity20150320.class);
		FilterActivity20150320 filter = Robolectric.buildActivity(FilterActivity20150320.class, open).setup().get();
		type(filter, R.id.filter_keyword, "Bob");
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(all).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		PosAutoListView found = (PosAutoListView) all.findViewById(R.id.lvCharge);
		assertEquals(1, found.getList().size());
		assertEquals("Bob", found.getList().get(0).get("sBPartnerName"));

		info.findViewById(R.id.llConsumeRecord).performClick();
		MemberConsumeRecord consumes = Robolectric.buildActivity(MemberConsumeRecord.class, next(info, MemberConsumeRecord.class)).setup().get();
		PosAutoListView rows = (PosAutoListView) consumes.findViewById(R.id.lvCharge);
		assertEquals(1, rows.getList().size());
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		MemberConsumeDetailRecord detail = Robolectric.buildActivity(MemberConsumeDetailRecord.class, next(consumes, MemberConsumeDetailRecord.class))
				.setup().get();
		assertEquals("Ann", text(detail, R.id.tvPosMemberName));
		detail.findViewById(R.id.ll_consume_detail).performClick();
		assertEquals("S1", next(detail, Sales_change.class).getStringExtra("orderNo"));
	}
}
