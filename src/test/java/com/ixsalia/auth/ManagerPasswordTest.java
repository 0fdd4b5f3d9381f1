package com.ixsalia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.sales.Sales_new;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.stock.Stock;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manager passwords are saved as hashes, and deleting a line of a saved sale asks for the delete password. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPasswordTest {
	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	private static AlertDialog typePassword(Sales_change order, String password) {
		order.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView().findViewById(R.id.et_pwd)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void deletingASaleLineAsksForTheDeletePassword() throws Exception {
		SalesFixture shop = new SalesFixture("1208");
		shop.product("Cola", 3.5, 2, "6901234567892", 10);

		AuthPasswordSetting passwords = Robolectric.buildActivity(AuthPasswordSetting.class).setup().get();
		((EditText) passwords.findViewById(R.id.etDeleteDocPwd)).setText("2468");
		((EditText) passwords.findViewById(R.id.etOpenBoxPwd)).setText("1357");
		passwords.findViewById(R.id.btnSave).performClick();
		assertEquals(passwords.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
		SharedPreferences settings = passwords.getSharedPreferences("settings", 0);
		assertEquals(PasswordHasher.md5Hex("2468"), settings.getString("DeleteDocPassword", ""));
		assertEquals(PasswordHasher.md5Hex("1357"), settings.getString("OpenBoxPassword", ""));
		assertEquals("", settings.getString("ShiftPassword", "x"));
		passwords.findViewById(R.id.ui_titlebar_back_btn).performClick();
		assertTrue(passwords.isFinishing());

		Sales_new sale = Robolectric.buildActivity(Sales_new.class).setup().get();
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		sale.findViewById(R.id.sales_new_productLayout).performClick();
		Intent pick = shadowOf(sale).getNextStartedActivityForResult().intent;
		Stock stock = Robolectric.buildActivity(Stock.class, pick).setup().get();
		((ListView) stock.findViewById(R.id.stock_lv)).performItemClick(null, 0, 0);
		shadowOf(sale).receiveResult(pick, Activity.RESULT_OK, shadowOf(stock).getResultIntent());
		((EditText) sale.findViewById(R.id.sales_new_qtyValue)).setText("2");
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Sales sales = Robolectric.buildActivity(Sales.class, shadowOf(sale).getNextStartedActivity()).setup().get();
		((ExpandableListView) sales.findViewById(R.id.purchases_lv)).performItemClick(null, 0, 0);
		Sales_change order = Robolectric.buildActivity(Sales_change.class, shadowOf(sales).getNextStartedActivity()).setup().get();

		Dialog before = ShadowDialog.getLatestDialog();
		AlertDialog asked = typePassword(order, "1111");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertSame(asked, ShadowDialog.getLatestDialog());
		assertNotSame(before, asked);
		typePassword(order, "2468");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(order.getString(R.string.sales_change_deleteItemDetails)));
	}
}
