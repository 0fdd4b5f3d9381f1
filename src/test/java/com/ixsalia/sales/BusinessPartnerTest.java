package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.bpartner.BusinessPartner;
import com.ixsalia.bpartner.BusinessPartnerChange;
import com.ixsalia.bpartner.BusinessPartnerCreate;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A customer created from the partner list, found in it and changed. */
@RunWith(RobolectricTestRunner.class)
public class BusinessPartnerTest {
	@Test
	public void customerIsCreatedListedAndChanged() {
		SalesFixture shop = new SalesFixture("1203");
		ActivityController<BusinessPartner> partners = Robolectric.buildActivity(BusinessPartner.class).setup();
		partners.get().findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent create = shadowOf(partners.get()).getNextStartedActivity();
		BusinessPartnerCreate form = Robolectric.buildActivity(BusinessPartnerCreate.class, create).setup().get();
		((EditText) form.findViewById(R.id.bp_numberEdt)).setText("C001");
		((EditText) form.findViewById(R.id.bp_nameEdt)).setText("Zhang San");
		((EditText) form.findViewById(R.id.bp_MobileEdt)).setText("13900000000");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(form.isFinishing());
		assertEquals("Y", shop.text("select bIsCustomer from T_BPARTNER where sName='Zhang San' and sNumber='C001'"));

		partners.pause().resume();
		ListView list = (ListView) partners.get().findViewById(R.id.bp_lv);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		BusinessPartnerChange change = Robolectric.buildActivity(BusinessPartnerChange.class, shadowOf(partners.get()).getNextStartedActivity())
				.setup().get();
		assertEquals("13900000000", ((EditText) change.findViewById(R.id.bp_MobileEdt)).getText().toString());
		((EditText) change.findViewById(R.id.bp_nameEdt)).setText("Zhang San Ltd");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Zhang San Ltd", shop.text("select sName from T_BPARTNER where sNumber='C001'"));
	}
}
