package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.bpartner.BusinessPartnerChange;
import com.ixsalia.bpartner.BusinessPartnerCreate;
import com.ixsalia.bpartner.ImportActivity;
import com.ixsalia.bpartnertype.BPartnerTypeCreate;
import com.ixsalia.bpartnertype.BPartnerTypeList;
import com.ixsalia.bpartnertype.BPartnerTypeUpdate;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAsyncQueryHandler;

/** Suppliers created, searched and deleted on the partner list; customers imported from the phone's contacts; partner categories. */
@RunWith(RobolectricTestRunner.class)
public class PartnerBookTest {
	/** The phone's contacts: one person, Li Si, with a mobile number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.getPath().endsWith("phones")) {
				c.addRow(new Object[] { 5, "Li Si", "Li Si" });
			} else {
				c.addRow(new Object[] { 5, "vnd.android.cursor.item/name", "Li Si", null, null, null, null, null, null, null });
				c.addRow(new Object[] { 5, "vnd.android.cursor.item/phone_v2", "13700000000", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, null, null, null, null, null, null });
			}
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** As on a phone, the contacts query answers after the screen has started. */
	@Implements(AsyncQueryHandler.class)
	public static class LaterQuery extends ShadowAsyncQueryHandler {
		@Implementation
		protected void startQuery(final int token, final Object cookie, final Uri uri, final String[] projection, final String selection,
				final String[] args, final String order) {
			new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					LaterQuery.super.startQuery(token, cookie, uri, projection, selection, args, order);
				}
			});
		}
	}

	private void createSupplier(BusinessPartner partners, String number, String name) {
		partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
		BusinessPartnerCreate form = Robolectric.buildActivity(BusinessPartnerCreate.class, shadowOf(partners).getNextStartedActivity()).setup().get();
		((EditText) form.findViewById(R.id.bp_numberEdt)).setText(number);
		((EditText) form.findViewById(R.id.bp_nameEdt)).setText(name);
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void suppliersAreSearchedAndDeleted() {
		SalesFixture shop = new SalesFixture("1203");
		ActivityController<BusinessPartner> controller = Robolectric.buildActivity(BusinessPartner.class).setup();
		BusinessPartner partners = controller.get();
		partners.findViewById(R.id.bp_SupplierSearchBtn).performClick();
		createSupplier(partners, "S001", "Wang Foods");
		createSupplier(partners, "S002", "Li Drinks");
		assertEquals("Y", shop.text("select bIsVendor from T_BPARTNER where sNumber='S002'"));

		controller.pause().resume();
		ListView list = (ListView) partners.findViewById(R.id.bp_lv);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) partners.findViewById(R.id.bp_bPartnerSearchValue)).setText("Drinks");
		list = (ListView) partners.findViewById(R.id.bp_lv);
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		BusinessPartnerChange change = Robolectric.buildActivity(BusinessPartnerChange.class, shadowOf(partners).getNextStartedActivity()).setup().get();
		assertEquals("Li Drinks", ((EditText) change.findViewById(R.id.bp_nameEdt)).getText().toString());
		change.findViewById(R.id.bp_deleteBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(change.isFinishing());
		((EditText) partners.findViewById(R.id.bp_bPartnerSearchValue)).setText("");
		controller.pause().resume();
		assertEquals(1, ((ListView) partners.findViewById(R.id.bp_lv)).getAdapter().getCount());
	}

	@Test
	@Config(shadows = LaterQuery.class)
	public void contactIsImportedAsCustomer() throws Exception {
		SalesFixture shop = new SalesFixture("1203");
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		BusinessPartner partners = Robolectric.buildActivity(BusinessPartner.class).setup().get();
		partners.findViewById(R.id.bp_importBtn).performClick();
		ImportActivity contacts = Robolectric.buildActivity(ImportActivity.class, shadowOf(partners).getNextStartedActivity()).setup().get();
		ListView list = (ListView) contacts.findViewById(R.id.list_view);
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		contacts.findViewById(R.id.ui_titlebar_help_btn).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 100 && shop.number("select count(*) from T_BPARTNER") == 0; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("YN", shop.text("select bIsCustomer||bIsVendor from T_BPARTNER where sName='Li Si' and sContactPerson='Li Si'"));
		assertEquals(1, shop.number("select count(*) from T_BPARTNER where '13700000000' in (sContactFixedPhone, sContactMobilePhone)"), 0);
	}

	@Test
	public void partnerCategoryIsCreatedRenamedAndDeleted() {
		SalesFixture shop = new SalesFixture("1243");
		ActivityController<BPartnerTypeList> controller = Robolectric.buildActivity(BPartnerTypeList.class).setup();
		BPartnerTypeList types = controller.get();
		int before = ((ListView) types.findViewById(R.id.ul_lv)).getAdapter().getCount();
		types.findViewById(R.id.ui_titlebar_help_btn).performClick();
		BPartnerTypeCreate create = Robolectric.buildActivity(BPartnerTypeCreate.class, shadowOf(types).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.ud_shortNameEdt)).setText("VIP");
		((EditText) create.findViewById(R.id.ud_FullNameEdt)).setText("90");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("90", shop.text("select sDefaultValue from T_STRING where nFieldType=8 and sFieldValue='VIP'"));

		controller.pause().resume();
		ListView list = (ListView) types.findViewById(R.id.ul_lv);
		assertEquals(before + 1, list.getAdapter().getCount());
		((EditText) types.findViewById(R.id.ul_SearchValue)).setText("VIP");
		list = (ListView) types.findViewById(R.id.ul_lv);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(types).getNextStartedActivity();
		BPartnerTypeUpdate update = Robolectric.buildActivity(BPartnerTypeUpdate.class, open).setup().get();
		assertEquals("VIP", ((EditText) update.findViewById(R.id.ud_shortNameEdt)).getText().toString());
		((EditText) update.findViewById(R.id.ud_shortNameEdt)).setText("Gold");
		update.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("90", shop.text("select sDefaultValue from T_STRING where nFieldType=8 and sFieldValue='Gold'"));

		update = Robolectric.buildActivity(BPartnerTypeUpdate.class, open).setup().get();
		update.findViewById(R.id.ud_deleteBtn).performClick();
		assertEquals(0, shop.number("select count(*) from T_STRING where nFieldType=8 and sFieldValue='Gold' and sIsActive='Y'"), 0);
	}
}
