package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartnerChange;
import com.ixsalia.bpartner.ImportActivity;
import com.ixsalia.bpartnertype.BPartnerTypeCreate;
import com.ixsalia.bpartnertype.BPartnerTypeList;
import com.ixsalia.bpartnertype.BPartnerTypeUpdate;
import com.ixsalia.milestone.BusinessPartner;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAsyncQueryHandler;
import org.robolectric.shadows.ShadowToast;

/** The main menu's Partners window: a supplier changed and deleted from its card, a customer imported from the phone's contacts; partner categories (window 1243). */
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

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The card of the partner in the row (tapping it) and its edit button: the change screen. */
	private static BusinessPartnerChange change(BusinessPartner partners, int row) throws Exception {
		ListView list = (ListView) partners.findViewById(R.id.bp_lv);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(row), row, 0);
		PopupWindow card = shadowOf(partners.getApplication()).getLatestPopupWindow();
		card.getContentView().findViewById(R.id.bt_edit_contact_info).performClick();
		return App.next(partners);
	}

	@Test
	public void supplierIsChangedAndDeletedFromItsCard() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.partner(menu, "S001", "Li Drinks", "13700000000", false, true).finish();
		assertEquals("NY", App.query("select bIsCustomer||bIsVendor from T_BPARTNER where sNumber='S001'"));

		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(R.id.bp_SupplierSearchBtn).performClick();
		BusinessPartnerChange change = change(partners, 0);
		assertEquals("13700000000", StandIn.text(change, R.id.bp_MobileEdt));
		StandIn.text(change, R.id.bp_nameEdt, "Li Drinks Ltd");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Li Drinks Ltd", App.query("select sName from T_BPARTNER where sNumber='S001'"));

		change = change(partners, 0);
		change.findViewById(R.id.bp_deleteBtn).performClick();
		Shop.confirm();
		assertTrue(change.isFinishing());
		partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(R.id.bp_SupplierSearchBtn).performClick();
		assertEquals(View.VISIBLE, partners.findViewById(R.id.bp_importBtn).getVisibility()); // no partner left
	}

	@Test
	public void partnerSavedAfterARefusalIsOnlyWhatIsTicked() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(R.id.bp_CustomerSearchBtn).performClick();
		partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity form = App.next(partners);
		StandIn.text(form, R.id.bp_nameEdt, "Zhao Tea");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick(); // no number: refused as a customer
		((CheckBox) form.findViewById(R.id.bp_customerRadioButton)).setChecked(false);
		((CheckBox) form.findViewById(R.id.bp_vendorRadioButton)).setChecked(true);
		StandIn.text(form, R.id.bp_numberEdt, "S002");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("NY", App.query("select bIsCustomer||bIsVendor from T_BPARTNER where sNumber='S002'"));
	}

	@Test
	@Config(shadows = LaterQuery.class)
	public void contactIsImportedAsCustomer() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		BusinessPartner partners = App.open(menu, BusinessPartner.class);
		partners.findViewById(R.id.bp_importBtn).performClick();
		ImportActivity contacts = App.next(partners);
		ListView list = (ListView) contacts.findViewById(R.id.list_view);
		StandIn.await(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		contacts.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Shop.confirm();
		StandIn.await(() -> Shop.number("select count(*) from T_BPARTNER") > 0);
		assertEquals("YN", App.query("select bIsCustomer||bIsVendor from T_BPARTNER where sName='Li Si' and sContactPerson='Li Si'"));
		assertEquals(1, Shop.number("select count(*) from T_BPARTNER where '13700000000' in (sContactFixedPhone, sContactMobilePhone)"), 0);
	}

	@Test
	public void partnerCategoryIsCreatedRenamedAndDeleted() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		BPartnerTypeList types = App.open(menu, BPartnerTypeList.class);
		int before = ((ListView) types.findViewById(R.id.ul_lv)).getAdapter().getCount();
		types.findViewById(R.id.ui_titlebar_help_btn).performClick();
		BPartnerTypeCreate create = App.next(types);
		StandIn.text(create, R.id.ud_shortNameEdt, "VIP");
		StandIn.text(create, R.id.ud_FullNameEdt, "90");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Partner type  VIP Created", ShadowToast.getTextOfLatestToast());
		assertEquals("90", App.query("select sDefaultValue from T_STRING where nFieldType=8 and sFieldValue='VIP'"));

		types = App.open(menu, BPartnerTypeList.class);
		assertEquals(before + 1, ((ListView) types.findViewById(R.id.ul_lv)).getAdapter().getCount());
		StandIn.text(types, R.id.ul_SearchValue, "VIP");
		ListView list = (ListView) types.findViewById(R.id.ul_lv);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		BPartnerTypeUpdate update = App.next(types);
		assertEquals("VIP", StandIn.text(update, R.id.ud_shortNameEdt));
		StandIn.text(update, R.id.ud_shortNameEdt, "Gold");
		update.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("90", App.query("select sDefaultValue from T_STRING where nFieldType=8 and sFieldValue='Gold'"));

		list.performItemClick(null, 0, 0);
		update = App.next(types);
		update.findViewById(R.id.ud_deleteBtn).performClick();
		assertEquals("Partner type Gold deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Shop.number("select count(*) from T_STRING where nFieldType=8 and sFieldValue='Gold' and sIsActive='Y'"), 0);
	}
}
