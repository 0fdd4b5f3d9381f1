package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.auth.authEmployeeList;
import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
	private static void cashier(long[] ids) {
		TestShop.sql("update T_USER set nUserRole=150003 where _id=?", ids[1]);
	}

	private static RegisterActivity register(String account, String name, String password) {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		((EditText) screen.findViewById(R.id.rAccountEdt)).setText(account);
		((EditText) screen.findViewById(R.id.rUserNameEdit)).setText(name);
		((EditText) screen.findViewById(R.id.rPasswordEdit)).setText(password);
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return screen;
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ownerRegistersAnEmployeeOnce() {
		long[] ids = TestShop.signIn();
		RegisterActivity screen = register("13700000000", "Ann", "pw1");
		assertEquals(screen.getString(R.string.rj_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("150003", TestShop.text("select nUserRole from T_USER where sUserPhone='13700000000' and sUserName='Ann'"));
		assertEquals(String.valueOf(ids[0]), TestShop.text("select nShopID from T_USER where sUserPhone='13700000000'"));

		RegisterActivity again = register("13700000000", "Bob", "pw2");
		assertEquals(again.getString(R.string.rj_fail_phone), ShadowToast.getTextOfLatestToast());
		assertEquals("1", TestShop.text("select count(*) from T_USER where sUserPhone='13700000000'"));
	}

	@Test
	public void cashierCannotRegisterEmployees() {
		cashier(TestShop.signIn());
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		assertEquals(screen.getString(R.string.auth_get_window_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void userManagementShowsTheAccountAndOpensTheEmployeeList() {
		TestShop.signIn();
		userManagement users = Robolectric.buildActivity(userManagement.class).setup().get();
		((ListView) users.findViewById(R.id.um_AccountList)).performItemClick(null, 0, 0);
		Intent next = shadowOf(users).getNextStartedActivity();
		assertEquals(userDisplay.class.getName(), next.getComponent().getClassName());
		userDisplay account = Robolectric.buildActivity(userDisplay.class, next).setup().get();
		assertEquals(TestShop.PHONE, ((TextView) account.findViewById(R.id.ud_userPhoneValue)).getText().toString());
		account.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(authEmployeeList.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ownerWipesTheBusinessDataAfterTwoConfirmations() {
		TestShop.signIn();
		TestShop.line("100001", "XS1", 0, "Tea", 2, 5, 10, System.currentTimeMillis());
		InitializeData wipe = Robolectric.buildActivity(InitializeData.class, new Intent()).setup().get();
		confirm();
		assertEquals("1", TestShop.text("select count(*) from T_PRODUCTDOC"));
		confirm();
		assertEquals("0", TestShop.text("select count(*) from T_PRODUCTDOC"));
		assertEquals(wipe.getString(R.string.id_BusinessDataDeleted), ShadowToast.getTextOfLatestToast());
		assertTrue(wipe.isFinishing());
	}

	@Test
	public void ownerDeletesTheBusinessDataFromItsMenuWindow() {
		TestShop.signIn();
		TestShop.line("100001", "XS1", 0, "Tea", 2, 5, 10, System.currentTimeMillis());
		DeleteAllBusinessDataDescription screen = Robolectric.buildActivity(DeleteAllBusinessDataDescription.class, new Intent()).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		assertEquals(screen.getString(R.string.pos_delete_data_deleted_success), ShadowToast.getTextOfLatestToast());
		assertEquals("0", TestShop.text("select count(*) from T_PRODUCTDOC"));
		assertEquals("1", TestShop.text("select count(*) from T_PRODUCT where sProductName='Tea'"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cashierIsRefusedTheWipe() {
		cashier(TestShop.signIn());
		TestShop.line("100001", "XS1", 0, "Tea", 2, 5, 10, System.currentTimeMillis());
		InitializeData wipe = Robolectric.buildActivity(InitializeData.class, new Intent()).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(dialog);
		assertEquals(wipe.getString(R.string.um_ChangeBossAccountError), ShadowToast.getTextOfLatestToast());
		assertEquals("1", TestShop.text("select count(*) from T_PRODUCTDOC"));
	}
}
