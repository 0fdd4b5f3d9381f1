/*
 * Item click handler for the member list. It positions the adapter's cursor at the clicked row and
 * reloads that member by _id through a new MemberDao. It then turns the result into a partner map,
 * passes it to the callback and dismisses the dialog.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.data.MemberDao;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.ui.listview.CursorListAdapter;

/*
 * list选择事件，实时更新memberInfo信息展示
 */
class MemberItemSelectListener implements AdapterView.OnItemClickListener {
	final MemberSelectionDialog memberDialog;

	MemberItemSelectListener(MemberSelectionDialog memberDialog) {
		this.memberDialog = memberDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long rowid) {
		CursorListAdapter adapter = (CursorListAdapter) memberDialog.memberList
				.getAdapter();
		Cursor c = adapter.getCursor();
		c.moveToFirst();
		c.move(position);
		MemberDao md = new MemberDao(memberDialog.context);
		// c is reassigned to the by-id cursor, so the close below releases that cursor and not the
		// adapter's list cursor.
		c = md.queryById(c.getLong(c.getColumnIndex("_id")));
		memberDialog.resultMap = SaleDataHelper.getPartnerMap(c);
		c.close();
		md.closeDatabase();
		memberDialog.callback.onMemberSelected(memberDialog.resultMap);
		memberDialog.dismiss();
	}
}
