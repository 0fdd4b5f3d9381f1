package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartnerCreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
	@Test
	public void newPartnerIsSavedAndListed() {
		TestShop.signIn();
		BusinessPartner partners = Robolectric.buildActivity(BusinessPartner.class).setup().get();
		partners.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent next = shadowOf(partners).getNextStartedActivity();
		assertEquals(BusinessPartnerCreate.class.getName(), next.getComponent().getClassName());

		BusinessPartnerCreate create = Robolectric.buildActivity(BusinessPartnerCreate.class, next).setup().get();
		((EditText) create.findViewById(R.id.bp_numberEdt)).setText("C001");
		((EditText) create.findViewById(R.id.bp_nameEdt)).setText("Acme");
		((EditText) create.findViewById(R.id.bp_MobileEdt)).setText("13900000000");
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(create.isFinishing());

		BusinessPartner list = Robolectric.buildActivity(BusinessPartner.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.bp_lv);
		assertEquals(1, rows.getAdapter().getCount());
		Cursor partner = (Cursor) rows.getAdapter().getItem(0);
		assertEquals("Acme", partner.getString(partner.getColumnIndex("sName")));
		assertEquals("13900000000", partner.getString(partner.getColumnIndex("sContactMobilePhone")));
	}
}
