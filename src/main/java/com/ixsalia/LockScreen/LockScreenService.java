package com.ixsalia.LockScreen;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/**
 * The lock screen: a full-screen overlay over the till until the four-character lock code is
 * typed on its keypad, or the login password is entered after "forgot" (ConfirmPwdListener).
 * Stopping the service removes the overlay.
 */
public class LockScreenService extends Service {
	View lockView;
	View lockPanel;
	View inputPanel;
	EditText keypadInput;
	EditText passwordInput;
	private WindowManager windowManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		lockView = View.inflate(this, R.layout.lock_screen, null);
		lockPanel = lockView.findViewById(R.id.lock_screen_panel);
		inputPanel = lockView.findViewById(R.id.lock_screen_user_panel);
		keypadInput = (EditText) lockView.findViewById(R.id.lock_screen_code);
		passwordInput = (EditText) lockView.findViewById(R.id.lock_screen_user_pwd);
		ViewGroup keypad = (ViewGroup) lockView.findViewById(R.id.lock_screen_keypad);
		for (int i = 0; i < keypad.getChildCount(); i++)
			keypad.getChildAt(i).setOnClickListener(new InsertDigitListener(this));
		lockView.findViewById(R.id.lock_screen_backspace).setOnClickListener(new BackspaceListener(this));
		lockView.findViewById(R.id.lock_screen_clear).setOnClickListener(new ClearPwdListener(this));
		lockView.findViewById(R.id.lock_screen_forgot).setOnClickListener(new ResetPwdListener(this));
		lockView.findViewById(R.id.lock_screen_user_confirm).setOnClickListener(new ConfirmPwdListener(this));
		lockView.findViewById(R.id.lock_screen_user_cancel).setOnClickListener(new CancelResetListener(this));
		keypadInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (s.length() < 4)
					return;
				SettingsStore setting = new SettingsStore(LockScreenService.this);
				boolean right = setting.getLockPassword().equals(s.toString());
				setting.close();
				Toast.makeText(LockScreenService.this, right ? R.string.lock_screen_pwd_true : R.string.lock_screen_pwd_false,
						Toast.LENGTH_SHORT).show();
				if (right)
					stopSelf();
				else
					s.clear();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.OPAQUE);
		windowManager.addView(lockView, params);
	}

	@Override
	public void onDestroy() {
		windowManager.removeView(lockView);
		super.onDestroy();
	}
}
