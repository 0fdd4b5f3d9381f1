package com.ixsalia.LockScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lock screen from the till: its code set on the manage screen, then typed on the lock's keypad, the login password after "forgot". */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	/** The till's lock button while no lock is set: the manage screen, submitted with these values. */
	private static LockScreenManage submit(Activity till, boolean on, String code) throws Exception {
		App.morePanel(till).findViewById(R.id.btnPosLockScreen).performClick();
		LockScreenManage manage = App.next(till, LockScreenManage.class);
		((CheckBox) manage.findViewById(R.id.openlockscreen)).setChecked(on);
		((EditText) manage.findViewById(R.id.et_lock_screen_pwd)).setText(code);
		manage.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return manage;
	}

	/** The till's lock button once a lock is set: the lock service it starts. */
	private static LockScreenService lock(Activity till) {
		App.morePanel(till).findViewById(R.id.btnPosLockScreen).performClick();
		return Robolectric.buildService(LockScreenService.class, shadowOf(till).getNextStartedService()).create().get();
	}

	private static void type(LockScreenService lock, String digits) {
		ViewGroup keypad = (ViewGroup) lock.lockView.findViewById(R.id.lock_screen_keypad);
		for (char d : digits.toCharArray())
			for (int i = 0; i < keypad.getChildCount(); i++)
				if (String.valueOf(d).equals(keypad.getChildAt(i).getTag()))
					keypad.getChildAt(i).performClick();
	}

	@Test
	public void codeIsSetThenUnlocksTheTill() throws Exception {
		Activity till = App.signIn();
		submit(till, true, "12");
		assertFalse(settings().getBoolean("LockEnabled", false));
		LockScreenManage manage = submit(till, true, "1234");
		assertTrue(settings().getBoolean("LockEnabled", false));
		assertEquals(manage.getString(R.string.lock_screen_setting_success), ShadowToast.getTextOfLatestToast());

		LockScreenService lock = lock(till);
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
	public void forgottenCodeIsReplacedByTheLoginPassword() throws Exception {
		Activity till = App.signIn();
		submit(till, true, "4321");
		LockScreenService lock = lock(till);
		lock.lockView.findViewById(R.id.lock_screen_forgot).performClick();
		assertEquals(View.VISIBLE, lock.inputPanel.getVisibility());
		assertEquals(View.GONE, lock.lockPanel.getVisibility());
		lock.passwordInput.setText("wrong");
		lock.lockView.findViewById(R.id.lock_screen_user_confirm).performClick();
		assertFalse(shadowOf(lock).isStoppedBySelf());
		lock.passwordInput.setText(App.PASSWORD);
		lock.lockView.findViewById(R.id.lock_screen_user_confirm).performClick();
		assertTrue(shadowOf(lock).isStoppedBySelf());
	}
}
