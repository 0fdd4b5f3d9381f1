package com.ixsalia.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.production.Assemble_Template_Create;
import com.ixsalia.production.Dismantle_Template_Create;
import com.ixsalia.purchases.PurchasesReturn_Template_Create;
import com.ixsalia.purchases.Purchases_Create_Template_Create;
import com.ixsalia.sales.SaleReturn_Template_Create;
import com.ixsalia.sales.Sale_New_Template_Edit;
import com.ixsalia.sales.Sale_new_Template_Create;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template list: its "new" button opens each type's template screen; a listed template is edited or chosen. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {
	static final Class<?>[] CREATE = { Sale_new_Template_Create.class, SaleReturn_Template_Create.class, Purchases_Create_Template_Create.class,
			PurchasesReturn_Template_Create.class, Assemble_Template_Create.class, Dismantle_Template_Create.class };
	static final String[] TYPES = { "100001", "100015", "100002", "100016", "100021", "100023" };

	private static AllTemplateList list(Intent intent) throws InterruptedException {
		AllTemplateList list = Robolectric.buildActivity(AllTemplateList.class, intent).setup().get();
		for (int i = 0; i < 100 && list.listView.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static void assertOpens(Activity from, Class<?> screen) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity((Class<Activity>) screen, next).setup().get() != null);
	}

	@Test
	public void newButtonOpensTheTemplateScreenOfEachType() throws Exception {
		new SalesFixture("1208");
		for (int i = 0; i < TYPES.length; i++) {
			AllTemplateList list = list(new Intent().putExtra("BusinessType", TYPES[i]));
			list.findViewById(R.id.ui_titlebar_help_btn).performClick();
			assertOpens(list, CREATE[i]);
		}
		// the whole list picks the type first
		AllTemplateList all = list(new Intent());
		all.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent pick = shadowOf(all).getNextStartedActivity();
		for (int i = 0; i < TYPES.length; i++) {
			TemplateType types = Robolectric.buildActivity(TemplateType.class, pick).setup().get();
			ListView rows = (ListView) types.findViewById(R.id.lv_templateType);
			rows.performItemClick(null, i, i);
			assertOpens(types, CREATE[i]);
			assertTrue(types.isFinishing());
		}
	}

	@Test
	public void listedTemplateIsEditedOrChosen() throws Exception {
		SalesFixture shop = new SalesFixture("1208");
		LocalDatabase db = new LocalDatabase(shop.context);
		db.insertTemplateItem("77", "XSWeekly", "100001", shop.context.getString(R.string.all_template_sale_typename), 0, "", "1", "", "1", "Cola",
				"4", "400001", "3.5", "14", "Y", "0", "", "14", "");
		db.close();

		AllTemplateList all = list(new Intent());
		assertEquals(1, all.listView.getAdapter().getCount());
		all.listView.performItemClick(null, 0, 0);
		Intent edit = shadowOf(all).getNextStartedActivity();
		assertEquals(Sale_New_Template_Edit.class.getName(), edit.getComponent().getClassName());
		assertEquals("77", edit.getStringExtra("templateNo"));
		Robolectric.buildActivity(Sale_New_Template_Edit.class, edit).setup();

		AllTemplateList chooser = list(new Intent().putExtra("BusinessType", "100001"));
		assertEquals(1, chooser.listView.getAdapter().getCount());
		chooser.listView.performItemClick(null, 0, 0);
		assertTrue(chooser.isFinishing());
		assertEquals("77", shadowOf(chooser).getResultIntent().getStringExtra("templateNo"));
		assertEquals(1, shop.number("select nUsedTimes from T_TEMPLATE where nTemplateNo=77"), 0);
	}
}
