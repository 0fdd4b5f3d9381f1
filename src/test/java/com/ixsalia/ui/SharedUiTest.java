package com.ixsalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.BusinessPartner;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.PosItemEditDialog;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.listview.HorizontalListView;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.ui.listview.PageListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedUiTest {
	final Application app = RuntimeEnvironment.getApplication();
	long shop;

	@Before
	public void signIn() {
		LocalDatabase db = new LocalDatabase(app);
		long[] ids = db.registerShop(0, 0, "Shop", "13800000000", "secret", 700001, "", "13800000000", "secret", 150001, "");
		db.close();
		shop = ids[0];
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", "" + ids[0]).putString("user_id", "" + ids[1]).commit();
	}

	String type(String name) {
		ProductTypeDao types = new ProductTypeDao(app);
		String id = types.insert(name);
		types.close();
		return id;
	}

	void product(long id, String type, String name, double price) {
		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_PRODUCT(_id,nShopID,sProductName,sProductNumber,nProductType,nProductStatus,nProductUnit,"
				+ "fSalePrice,fDiscountSalePrice,nFoodCategory,sIsActive) values (?,?,?,?,?,600001,400001,?,?,0,'Y')",
				new Object[] { id, shop, name, "P" + id, type, price, price });
		db.close();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Shows the last loaded row, as a scroll to the end does, and lets the list page in. */
	static int scrollToEnd(PageListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		idle();
		return list.getAdapter().getCount();
	}

	@Test
	public void partnerListPagesInItsRowsAndASearchNarrowsIt() {
		LocalDatabase db = new LocalDatabase(app);
		for (int i = 1; i <= 120; i++)
			db.insertPartner('Y', 'N', 'Y', "C" + i, String.format("Customer %03d", i), "", "", "", "", "", "", "", "");
		for (int i = 1; i <= 3; i++)
			db.insertPartner('Y', 'N', 'Y', "A" + i, "Acme " + i, "", "", "", "", "", "", "", "");
		db.close();

		BusinessPartner partners = Robolectric.buildActivity(BusinessPartner.class, new Intent(app, BusinessPartner.class)).setup().get();
		idle();
		PageListView list = (PageListView) partners.findViewById(R.id.bp_lv);
		assertEquals(50, list.getAdapter().getCount());
		assertEquals(100, scrollToEnd(list));
		assertEquals(123, scrollToEnd(list));

		((EditText) partners.findViewById(R.id.bp_bPartnerSearchValue)).setText("Acme");
		idle();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void quantityTypedOnTheKeypadOfTheLineDialogGoesBackToTheTill() {
		product(1001, type("Noodles"), "Beef noodles", 12.5);
		PosActivity till = Robolectric.buildActivity(PosActivity.class).setup().get();
		idle();
		ViewGroup tabs = (ViewGroup) till.findViewById(R.id.llCategoryButtons);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i) instanceof Button && "Noodles".equals(((Button) tabs.getChildAt(i)).getText().toString()))
				tabs.getChildAt(i).performClick();
		((GridView) till.findViewById(R.id.gvProducts)).performItemClick(null, 0, 0);
		idle();
		TextView total = (TextView) till.findViewById(R.id.tvSumAmount);
		assertEquals("12.50", total.getText().toString());

		// a long press on the order line opens its edit dialog
		ListView lines = (ListView) till.findViewById(R.id.lvProductList);
		lines.getOnItemLongClickListener().onItemLongClick(lines, null, 0, 0);
		idle();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertTrue(edit instanceof PosItemEditDialog && edit.isShowing());
		edit.findViewById(R.id.btnPosPayNumber1).performClick();
		edit.findViewById(R.id.btnPosPayNumber2).performClick();
		assertEquals("12", ((EditText) edit.findViewById(R.id.etPosItemEditQuantity)).getText().toString());
		edit.findViewById(R.id.btnPosPayNumberBack).performClick();
		edit.findViewById(R.id.btnPosPayNumber4).performClick();
		edit.findViewById(R.id.btnPosPaySubmit).performClick();
		idle();

		assertFalse(edit.isShowing());
		assertEquals("175.00", total.getText().toString());
	}

	@Test
	public void categoryTappedInTheTillsSideScrollingListShowsItsProducts() {
		product(1001, type("Noodles"), "Beef noodles", 12.5);
		String rice = type("Rice");
		product(1002, rice, "Fried rice", 10);
		product(1003, rice, "Curry rice", 11);
		PosActivity till = Robolectric.buildActivity(PosActivity.class).setup().get();
		idle();
		HorizontalListView categories = (HorizontalListView) till.findViewById(R.id.hlvCategory);
		int position = 0;
		while (!"Rice".equals(String.valueOf(categories.getAdapter().getItem(position))))
			position++;
		assertTrue(categories.performItemClick(null, position, position));
		idle();
		assertEquals(2, ((GridView) till.findViewById(R.id.gvProducts)).getAdapter().getCount());
	}
}
