package com.ixsalia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.report.ReportShop;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/** The manager passwords, set on the till settings' staff section, are saved as hashes; deleting a line of a saved sale asks for the delete password. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPasswordTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static AlertDialog typePassword(Sales_change order, String password) {
		order.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView().findViewById(R.id.et_pwd)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		return dialog;
	}

	@Test
	public void deletingASaleLineAsksForTheDeletePassword() throws Exception {
		ReportShop shop = new ReportShop();
		Activity till = shop.till;
		MainSetting settings = App.settings(till);
		AuthPasswordSetting passwords = App.open(settings, R.id.ll_user_and_permission, settings.getString(R.string.pos_main_setting_auth_password_title));
		((EditText) passwords.findViewById(R.id.etDeleteDocPwd)).setText("2468");
		((EditText) passwords.findViewById(R.id.etOpenBoxPwd)).setText("1357");
		passwords.findViewById(R.id.btnSave).performClick();
		assertEquals(passwords.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
		SharedPreferences stored = passwords.getSharedPreferences("settings", 0);
		assertEquals(PasswordHasher.md5Hex("2468"), stored.getString("DeleteDocPassword", ""));
		assertEquals(PasswordHasher.md5Hex("1357"), stored.getString("OpenBoxPassword", ""));
		assertEquals("", stored.getString("ShiftPassword", "x"));
		passwords.findViewById(R.id.ui_titlebar_back_btn).performClick();
		assertTrue(passwords.isFinishing());
		// saved again with only the shift password typed: the others keep their hashes
		passwords = App.open(App.settings(till), R.id.ll_user_and_permission, settings.getString(R.string.pos_main_setting_auth_password_title));
		((EditText) passwords.findViewById(R.id.etShift)).setText("9999");
		passwords.findViewById(R.id.btnSave).performClick();
		assertEquals(PasswordHasher.md5Hex("2468"), stored.getString("DeleteDocPassword", ""));

		// a product bought in, then sold on the quick sale screen
		shop.buy("Cola", 10, 2, null, true);
		Sales_new_quick_input sale = shop.open(Sales_new_quick_input.class);
		ReportShop.pick(sale, R.id.sales_new_productLayout, R.id.stock_lv, "sProductName", "Cola");
		((EditText) sale.findViewById(R.id.sales_new_qtyValue)).setText("2");
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.idle();
		while (shadowOf(sale).getNextStartedActivity() != null)
			;
		sale.findViewById(R.id.sales_new_historyTv).performClick();
		Activity sales = App.next(sale);
		((ExpandableListView) sales.findViewById(R.id.purchases_lv)).performItemClick(null, 0, 0);
		Sales_change order = App.next(sales);

		Dialog before = ShadowDialog.getLatestDialog();
		AlertDialog asked = typePassword(order, "1111");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertSame(asked, ShadowDialog.getLatestDialog());
		assertNotSame(before, asked);
		typePassword(order, "2468");
		assertTrue(TcpPrinter.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(order.getString(R.string.sales_change_deleteItemDetails)));
	}
}
