/*
 * Deletes the current table type after the user confirms, and reports success or failure with a
 * toast.
 */
package com.ixsalia.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.table.fieldstore.TableTypeDao;
import com.ixsalia.util.SettingsStore;

/**
 * 点击删除对话框中的删除按钮
 */
class DeleteConfirmClick implements DialogInterface.OnClickListener {
	final DeleteClick owner;
	DeleteConfirmClick(DeleteClick owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
			// Stores the edited name on the owning screen before deleting.
			owner.owner.typeName=owner.owner.typeNameEdit.getText().toString();
			
			TableTypeDao mTableType = new TableTypeDao(owner.owner);
			//删除餐台类型
			boolean flag = mTableType.deleteRecord(owner.owner.tableTypeId);
			// The DAO is closed right after the delete, before the result is handled.
			mTableType.close();
			if(!flag){//提示删除失败
				Toast.makeText(owner.owner.getApplicationContext(),
					owner.owner.getString(R.string.order_item_delete_fail), 1000).show();
				
			}else{
				Toast.makeText(owner.owner.getApplicationContext(),
						owner.owner.getString(R.string.order_item_delete_success), 1000).show();
				SettingsStore s = new SettingsStore(owner.owner);

				// On success it sets the table-changed and map-refresh flags and closes the edit
				// screen; on failure the screen stays open.
				s.setTableChanged(true);
				s.setMapRefresh(true);
				s.close();
				owner.owner.finish();
			}

		
	}

}
