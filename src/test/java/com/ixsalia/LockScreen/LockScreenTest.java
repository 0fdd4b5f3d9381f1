package com.ixsalia.LockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.PasswordHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lock screen: its code set on the manage screen, then typed on the lock's keypad, the login password after "forgot", and turned off. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	private static LockScreenManage submit(boolean on, String code) {
		LockScreenManage manage = Robolectric.buildActivity(LockScreenManage.class).setup().get();
		((CheckBox) manage.findViewById(R.id.openlockscreen)).setChecked(on);
		((EditText) manage.findViewById(R.id.et_lock_screen_pwd)).setText(code);
		manage.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return manage;
	}

	private static void type(LockScreenService lock, String digits) {
		ViewGroup keypad = (ViewGroup) lock.lockView.findViewById(R.id.lock_screen_keypad);
		for (char d : digits.toCharArray())
			for (int i = 0; i < keypad.getChildCount(); i++)
				if (String.valueOf(d).equals(keypad.getChildAt(i).getTag()))
					keypad.getChildAt(i).performClick();
	}

	@Test
	public void codeIsSetThenUnlocksTheTill() {
		submit(true, "12");
		assertFalse(settings().getBoolean("LockEnabled", false));
		LockScreenManage manage = submit(true, "1234");
		assertTrue(settings().getBoolean("LockEnabled", false));
		assertEquals(manage.getString(R.string.lock_screen_setting_success), ShadowToast.getTextOfLatestToast());

		LockScreenService lock = Robolectric.buildService(LockScreenService.class).create().get();
		type(lock, "1299");
		assertFalse(shadowOf(lock).isStoppedBySelf());
		assertEquals("", lock.keypadInput.getText().toString());
		type(lock, "129");
		lock.lockView.findViewById(R.id.lock_screen_backspace).performClick();
		assertEquals("12", lock.keypadInput.getText().toString());
		lock.lockView.findViewById(R.id.lock_screen_clear).performClick();
		type(lock, "1234");
		assertTrue(shadowOf(lock).isStoppedBySelf());
	}

	@Test
	public void forgottenCodeIsReplacedByTheLoginPasswordAndTheLockTurnsOff() throws Exception {
		settings().edit().putString("user_password", PasswordHasher.hash("secret")).commit();
		submit(true, "4321");
		LockScreenService lock = Robolectric.buildService(LockScreenService.class).create().get();
		lock.lockView.findViewById(R.id.lock_screen_forgot).performClick();
		assertEquals(View.VISIBLE, lock.inputPanel.getVisibility());
		assertEquals(View.GONE, lock.lockPanel.getVisibility());
		lock.passwordInput.setText("wrong");
		lock.lockView.findViewById(R.id.lock_screen_user_confirm).performClick();
		assertFalse(shadowOf(lock).isStoppedBySelf());
		lock.passwordInput.setText("secret");
		lock.lockView.findViewById(R.id.lock_screen_user_confirm).performClick();
		assertTrue(shadowOf(lock).isStoppedBySelf());

		submit(false, "");
		assertFalse(settings().getBoolean("LockEnabled", true));
		assertEquals("4321", settings().getString("LockPassword", ""));
	}
}
