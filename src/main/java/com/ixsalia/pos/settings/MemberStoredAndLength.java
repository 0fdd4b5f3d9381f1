/*
 * Edits the length of member card numbers and a storage-path flag. onCreate loads both from
 * SettingsStore into a text field and a checkbox, and attaches SettingCheckedListener to the
 * checkbox, giving it the same store object. saveSettings, reached through
 * SaveMemberSettingListener, writes the field and the flag back through a new SettingsStore.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

public class MemberStoredAndLength extends Activity {
    private CheckBox storageCheckBox;
    private EditText lengthEdit;

    View.OnClickListener backClickListener = new FinishActivityListener(this); //返回按钮单击事件监听器
    View.OnClickListener saveClickListener = new SaveMemberSettingListener(this); //保存设置按钮监听器

    final void saveSettings() {
        // The text is trimmed, so " 12 " is parsed as 12.
        String length = lengthEdit.getText().toString().trim();
        SettingsStore settingsStore = new SettingsStore(this);
        // A blank field or text that is not a number leaves the stored length as it was.
        if (length != null && !"".equals(length)) {
            try {
                settingsStore.setMemberCardNumberLength(Integer.parseInt(length));
            } catch (NumberFormatException e) {
                // keep the stored length
            }
        }
        // The flag is written on every save, even when the length is left unchanged.
        settingsStore.setStoragePathEnabled(storageCheckBox.isChecked());
        settingsStore.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.pos_member_stored_length);
        this.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        Button backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        Button saveSetting = (Button)findViewById(R.id.ui_titlebar_help_btn);
        saveSetting.setOnClickListener(saveClickListener);//添加保存监听
        saveSetting.setText("保存");
        backButton.setFocusableInTouchMode(true);   //用来设置键盘不会自动弹出

        storageCheckBox = (CheckBox)findViewById(R.id.StoragePath);
        lengthEdit = (EditText)findViewById(R.id.etPosMemberCardNumberLength);

        SettingsStore settingsStore = new SettingsStore(this);
        // Concatenating with "" turns the stored int into text for the field.
        lengthEdit.setText(settingsStore.getMemberCardNumberLength()+"");
        storageCheckBox.setChecked(settingsStore.isStoragePathEnabled());
        // The listener receives this store instance, and the store is closed when onCreate ends.
        storageCheckBox.setOnCheckedChangeListener(new SettingCheckedListener(this, settingsStore)
        );
        settingsStore.close();

    }

}
