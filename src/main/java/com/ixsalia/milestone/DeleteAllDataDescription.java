/*
 * Shows the help layout with a title taken from ServerUrls and immediately opens a confirmation
 * dialog about deleting all data. onCreate wires the back button to DeleteAllDataCloseListener and
 * hides the help button; showDeleteDialog builds the dialog with DeleteAllDataCallback as its
 * listener and keeps it in a field.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.industry.ServerUrls;

/**
 * 删除全部数据的帮助说明的类。
 */
public class DeleteAllDataDescription extends Activity {
	private String content = null;
	private ConfirmDialog dialog = null;
	
	/**
	 * 弹出删除确认对话框
	 */
	private void showDeleteDialog() {
		DeleteAllDataCallback listener = new DeleteAllDataCallback(this);
		
		// The dialog is kept in the field, and its title and message are set on that same object
		// before it is shown.
		this.dialog = new ConfirmDialog(this, listener);
		dialog.setTitle(getString(R.string.pos_delete_data));
		dialog.setMessage(getString(R.string.pos_delete_all_data_title));
		dialog.show();
	}
	

	/**
	 * 生命周期事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but before setContentView, so the custom title layout can
		// be installed next.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.helpdisplay);
		// The title text is set only after the custom title layout is installed, since
		// ui_titlebar_txt lives in that layout.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(ServerUrls.getTitle(this));
		
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.INVISIBLE);
		//返回按钮
		Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(new DeleteAllDataCloseListener(this));
		//正文内容的显示
		showDeleteDialog();
		
	}
	

}
