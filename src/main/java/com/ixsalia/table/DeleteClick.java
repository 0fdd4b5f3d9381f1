/*
 * Starts deleting the current table type. It first checks the stored queue list for that type,
 * then either shows a warning or asks the user to confirm. Confirming goes to DeleteConfirmClick,
 * which does the actual delete; cancelling goes to DeleteCancelClick.
 */
package com.ixsalia.table;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点击【删除】按钮
 */
class DeleteClick implements View.OnClickListener {
	final TableTypeChange owner;
	DeleteClick(TableTypeChange owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		
		//判断是否在使用排队功能，并显示相关提示
		SettingsStore s = new SettingsStore(owner);
		// QueueList is a list of string maps read from the settings store; null means none is
		// stored, and the queue check is skipped.
		ArrayList<HashMap<String, String>> myList = (ArrayList<HashMap<String, String>>) s
				.readObject("QueueList");
		if (myList != null) {
			System.out.println(myList);
			System.out.println(owner.tableTypeId);
			for (int i = 0; i < myList.size(); i++) {
				if(Long.valueOf(myList.get(i).get("nTableTypeID").toString())==owner.tableTypeId){
					// Only an entry for this type with a nonzero nOperating blocks the delete;
					// e.g. nTableTypeID "3" and nOperating "2" with tableTypeId 3 shows the
					// warning.
					if(Long.valueOf(myList.get(i).get("nOperating").toString())!=0){
						AlertDialog ad = new AlertDialog.Builder(owner)
								.setTitle(
										"")
								.setMessage(
										"该餐台类型正在使用排队功能，暂不能修改，如若要修改请在排队中清零。")
								.setPositiveButton(owner
										.getString(R.string.lqj_ok),
										new DeleteWarningDismiss(this)).create();
						// Touching outside cannot close the warning; only its OK button can,
						// through DeleteWarningDismiss.
						ad.setCanceledOnTouchOutside(false);
						ad.show();
						// Returning here means the confirm dialog is never built.
						return;
					}
					}
				}
		}
		
			//弹出删除确认对话框
			AlertDialog tmAlert = new AlertDialog.Builder(owner).setTitle(
					owner.getString(R.string.ol_deleteItem)).setMessage( 
					owner.getString(R.string.ol_deleteItemDetails))
					.setPositiveButton(owner.getString(R.string.ol_yes),
							new DeleteConfirmClick(this)).setNegativeButton(
							owner.getString(R.string.ol_no), new DeleteCancelClick(this)).create();
			tmAlert.show();
	}

}
