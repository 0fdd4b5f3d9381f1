/*
 * Asks the user to confirm sending one crash report from the list. The row position picks the
 * report map from the adapter's items. Its e_id goes into the dialog title, and its e_crashtime,
 * formatted to the minute, goes into the message. The callback gets the same position and time
 * view, so it can act on that row.
 */
package com.ixsalia.crash;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.util.DateUtil;


class CrashListSendListener implements View.OnClickListener {
	private final int position;
	private final TextView timeView;
	final CrashList.CrashListAdapter adapter;
	
	CrashListSendListener(CrashList.CrashListAdapter crashListAdapter, int position,TextView timeView) {
		this.adapter = crashListAdapter;
		this.position=position;
		this.timeView=timeView;
	}

	@Override
	public void onClick(View v) {
		// 发送日志报告
		SendDialogCallback callback=new SendDialogCallback(this,position,timeView);
		ConfirmDialog confirmDialog=new ConfirmDialog(adapter.context,callback);
		
		confirmDialog.setTitle(new StringBuilder(String.valueOf(adapter.context.getResources().getString(R.string.crash_list_dialog_t))).append(adapter.items.get(position).get("e_id")).toString());
		// The crash time is formatted to the minute before it is appended after the localized
		// label.
		confirmDialog.setMessage(new StringBuilder(String.valueOf(adapter.context.getResources().getString(R.string.crash_list_mention_time))).append(DateUtil.formatDateMinute(adapter.items.get(position).get("e_crashtime"))).toString());
		confirmDialog.setRightText(adapter.context.getString(R.string.crash_m_send));
		confirmDialog.show();
	
	}

}
