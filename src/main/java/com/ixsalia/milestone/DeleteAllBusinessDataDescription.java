/*
 * Shows the help layout under a custom title bar and at once opens a confirmation dialog about
 * deleting business data. onCreate wires the back button to a close listener and hides the help
 * button, then calls showDeleteDialog; the user's answer goes to DeleteAllBusinessDataCallback.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;

/**
 * 业务设置界面删除数据的帮助说明的类。
 */
public class DeleteAllBusinessDataDescription extends Activity {

	/**
	弹出删除确认对话框
	 */
	private void showDeleteDialog() {
		// The callback is given this activity so it can act on the screen once the user answers.
		DeleteAllBusinessDataCallback listener = new DeleteAllBusinessDataCallback(this);
		
		ConfirmDialog confirmDialog = new ConfirmDialog(this, listener);
		confirmDialog.setTitle(getString(R.string.pos_delete_data));
		confirmDialog.setMessage(getString(R.string.pos_delete_data_title));
		confirmDialog.show();
	}

	
	/**
	 * 生命周期事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature is requested before setContentView, the order the window needs
		// for a custom title.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.helpdisplay);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// INVISIBLE keeps the help button's space in the title bar, whereas some other screens use
		// GONE.
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.INVISIBLE);

		//返回按钮
		Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(new DeleteAllBusinessDataCloseListener(this));
		//正文内容的显示
		showDeleteDialog();
	}

}
