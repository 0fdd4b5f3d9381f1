/*
 * Screen for the seven action passwords (open box, sale return, POS setting, discount, shift,
 * modify price, delete document). onCreate fills each EditText with the value held in
 * SettingsStore, and savePasswords writes the fields back. Saving hashes only text the user
 * changed, through keepOrHash, so a field that still shows its stored hash is kept as it is. An
 * empty field clears that password. LoadDefaultsListener writes into two of the fields directly,
 * and the save listener is built with this activity.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.util.SettingsStore;

import java.security.NoSuchAlgorithmException;

/**
 * 密码设置
 */
public class AuthPasswordSetting extends Activity {
	String password;
	/**
	 * Left package-private so LoadDefaultsListener can write straight into openBoxPassword and
	 * saleReturnPassword.
	 */
	EditText openBoxPassword = null;
	EditText saleReturnPassword = null;
	EditText posSettingPassword = null;
	private EditText shiftPassword;// 交接班
	private EditText discountPassword;// 打折
	private EditText modifyPricePassword;// 修改价格
	private EditText deleteDocPassword;// 删单

	/**
	 * These listeners are built by the field initialisers, before onCreate has found any view, so
	 * they may touch the EditText fields only when clicked.
	 */
	View.OnClickListener loadDefaultsListener = new LoadDefaultsListener(this);
	View.OnClickListener backListener = new BackClickListener(this);
	/**
	 * Bound in onCreate both to the title bar's right button, which is relabelled with the save
	 * text, and to btnSave.
	 */
	View.OnClickListener helpListener = new SaveClickListener(this);

	/** The stored hash when the field still shows it (the screen opens with the stored hashes), else the text's hash. */
	static String keepOrHash(String text, String stored) throws NoSuchAlgorithmException {
		// Comparing with the stored value avoids hashing a hash. An untouched field holds the
		// stored hex digest, and md5Hex of that digest would replace the stored value even though
		// the user typed nothing.
		return text.equals(stored) ? stored : PasswordHasher.md5Hex(text);
	}

	/**
	 * Runs seven independent blocks, one per field, each in its own try. A
	 * NoSuchAlgorithmException on one field shows that field's toast, and the remaining fields are
	 * still saved. All blocks share one SettingsStore.
	 */
	final void savePasswords() {
		String hashedPassword;

		password = "";

		SettingsStore settingsStore = new SettingsStore(this);

		try {
			// trim() makes a field of only spaces count as empty: "  " becomes "" and takes the
			// else branch, which clears the stored password.
			String openBoxPasswordString = openBoxPassword.getText().toString().trim();
			if (!"".equals(openBoxPasswordString)) {
				// The current stored value is read before it is overwritten, because keepOrHash
				// needs it to tell an untouched field from new text.
				hashedPassword = keepOrHash(openBoxPasswordString, settingsStore.getOpenBoxPassword());
				settingsStore.setOpenBoxPassword(hashedPassword);
			} else {
				// A cleared field is stored as the empty string, not as the digest of an empty
				// string.
				settingsStore.setOpenBoxPassword("");
			}
		} catch (NoSuchAlgorithmException exception) {
			Toast.makeText(this, getString(R.string.pos_cash_box_permission_fail), Toast.LENGTH_SHORT).show();
			exception.printStackTrace();
		}

		try {
			String saleReturnPasswordString = saleReturnPassword.getText().toString().trim();
			if (!"".equals(saleReturnPasswordString)) {
				hashedPassword = keepOrHash(saleReturnPasswordString, settingsStore.getSaleReturnPassword());
				settingsStore.setSaleReturnPassword(hashedPassword);
			} else {
				settingsStore.setSaleReturnPassword("");
			}
		} catch (NoSuchAlgorithmException nsaexception) {
			Toast.makeText(this, getString(R.string.pos_return_permission_fail), Toast.LENGTH_SHORT).show();
			nsaexception.printStackTrace();
		}

		try {
			String posSettingPasswordString = posSettingPassword.getText().toString().trim();
			if (!"".equals(posSettingPasswordString)) {
				hashedPassword = keepOrHash(posSettingPasswordString, settingsStore.getPosSettingPassword());
				settingsStore.setPosSettingPassword(hashedPassword);
			} else {
				settingsStore.setPosSettingPassword("");
			}
		} catch (NoSuchAlgorithmException committxt) {
			Toast.makeText(this, "设置POS机设置密码失败.", Toast.LENGTH_SHORT).show();
			committxt.printStackTrace();
		}

		try {
			String discount = discountPassword.getText().toString().trim();
			if (!"".equals(discount)) {
				hashedPassword = keepOrHash(discount, settingsStore.getDiscountPassword());
				settingsStore.setDiscountPassword(hashedPassword);
			} else {
				settingsStore.setDiscountPassword("");
			}
		} catch (NoSuchAlgorithmException committxt) {
			Toast.makeText(this, getString(R.string.pos_discount_permission_fail), Toast.LENGTH_SHORT).show();
			committxt.printStackTrace();
		}
		// 保存交接班密码
		try {
			String shift = shiftPassword.getText().toString().trim();
			if (!"".equals(shift)) {
				hashedPassword = keepOrHash(shift, settingsStore.getShiftPassword());
				settingsStore.setShiftPassword(hashedPassword);
			} else {
				settingsStore.setShiftPassword("");
			}
		} catch (NoSuchAlgorithmException committxt) {
			Toast.makeText(this, getString(R.string.pos_shift_permission_fail), Toast.LENGTH_SHORT).show();
			committxt.printStackTrace();
		}
		try {
			String modifyPrice = modifyPricePassword.getText().toString().trim();
			if (!"".equals(modifyPrice)) {
				hashedPassword = keepOrHash(modifyPrice, settingsStore.getModifyPricePassword());
				settingsStore.setModifyPricePassword(hashedPassword);
			} else {
				settingsStore.setModifyPricePassword("");
			}
		} catch (NoSuchAlgorithmException committxt) {
			Toast.makeText(this, getString(R.string.pos_modify_price_permission_fail), Toast.LENGTH_SHORT).show();
			committxt.printStackTrace();
		}

		try {
			String deleteDoc = deleteDocPassword.getText().toString().trim();
			if (!"".equals(deleteDoc)) {
				hashedPassword = keepOrHash(deleteDoc, settingsStore.getDeleteDocPassword());
				settingsStore.setDeleteDocPassword(hashedPassword);
			} else {
				settingsStore.setDeleteDocPassword("");
			}
		} catch (NoSuchAlgorithmException e1) {
			Toast.makeText(this, getString(R.string.DeleteDocCompetenceFail), Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		}
		// Closed only after every block, since each block reads and writes through this same
		// instance.
		settingsStore.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply; Android rejects a feature request once content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auth_password_settingr);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		LinearLayout loadDefaultsButton = (LinearLayout) findViewById(R.id.llPosLoadDefaultSettings);
		loadDefaultsButton.setOnClickListener(loadDefaultsListener);
		openBoxPassword = (EditText) findViewById(R.id.etOpenBoxPwd);
		saleReturnPassword = (EditText) findViewById(R.id.etSaleReturnPwd);
		posSettingPassword = (EditText) findViewById(R.id.etPosSettingPwd);
		shiftPassword = (EditText) findViewById(R.id.etShift);

		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);

		String s = getResources().getString(R.string.pos_main_setting_auth_password_title);

		title.setText(s);
		discountPassword = (EditText) findViewById(R.id.etDiscount);
		modifyPricePassword = (EditText) findViewById(R.id.etModifyPrice);
		deleteDocPassword = (EditText) findViewById(R.id.etDeleteDocPwd);
		Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(backListener);
		Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setOnClickListener(helpListener);
		Button saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(helpListener);
		helpButton.setText(getString(R.string.pos_combo_save));
		backButton.setFocusableInTouchMode(true);

		// Each field is filled with the stored value, which is the hash when a password is set.
		// savePasswords relies on this through keepOrHash to leave untouched fields unchanged.
		SettingsStore settings = new SettingsStore(this);
		openBoxPassword.setText(settings.getOpenBoxPassword());
		saleReturnPassword.setText(settings.getSaleReturnPassword());
		posSettingPassword.setText(settings.getPosSettingPassword());
		shiftPassword.setText(settings.getShiftPassword());
		discountPassword.setText(settings.getDiscountPassword());
		modifyPricePassword.setText(settings.getModifyPricePassword());
		deleteDocPassword.setText(settings.getDeleteDocPassword());
		settings.close();
	}

}
