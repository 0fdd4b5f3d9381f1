package com.ixsalia.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitPickTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static int rows(UnitList list) {
		return ((ListView) list.findViewById(R.id.ul_lv)).getAdapter().getCount();
	}

	@Test
	public void aUnitMadeOnTheMenuIsSearchedAndPickedForANewProduct() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		UnitList units = App.open(menu, UnitList.class);
		int seeded = rows(units);
		// opened from the menu a tap picks nothing
		((ListView) units.findViewById(R.id.ul_lv)).performItemClick(null, 0, 0);
		assertFalse(units.isFinishing());
		for (int i = 0; i < 2; i++) { // a second "Dozen" is refused with a word
			units.findViewById(R.id.ui_titlebar_help_btn).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText("Dozen");
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			App.idle();
			assertEquals(seeded + 1, rows(units));
		}
		assertEquals("This unit already exists", ShadowToast.getTextOfLatestToast());

		productList products = App.open(menu, productList.class);
		products.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(products, productOperationActivity.class);
		form.findViewById(R.id.po_selectUnitBtn).performClick();
		UnitList picker = App.next(form, UnitList.class);
		((EditText) picker.findViewById(R.id.ul_SearchValue)).setText("Doz");
		assertEquals(1, rows(picker));
		((ListView) picker.findViewById(R.id.ul_lv)).performItemClick(null, 0, 0);
		App.back(picker, form);
		assertEquals("Dozen", ((TextView) form.findViewById(R.id.po_unitTxw)).getText().toString());

		((EditText) form.findViewById(R.id.po_productValue)).setText("Eggs");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Dozen", App.query("select u.sFieldName from T_PRODUCT p join T_STRING u on u._id=p.nProductUnit where p.sProductName='Eggs'"));
		// the next new product starts again with the default unit
		App.back(form, products);
		products.findViewById(R.id.ui_titlebar_help_btn).performClick();
		form = App.next(products, productOperationActivity.class);
		assertEquals("pcs", ((TextView) form.findViewById(R.id.po_unitTxw)).getText().toString());
		((EditText) form.findViewById(R.id.po_productValue)).setText("Milk");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("pcs", App.query("select u.sFieldName from T_PRODUCT p join T_STRING u on u._id=p.nProductUnit where p.sProductName='Milk'"));
	}
}
