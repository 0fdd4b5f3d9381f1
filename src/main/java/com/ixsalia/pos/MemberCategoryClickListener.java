/*
 * Loads member types from FieldValueQuery into maps of name, id and default discount. It then
 * shows their names in a picker whose select listener receives the same list, so a picked index
 * maps back to the full row.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取会员类型click
 * */
class MemberCategoryClickListener implements View.OnClickListener {
	final MemberAddDialog owner;
	MemberCategoryClickListener(MemberAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FieldValueQuery query = new FieldValueQuery(owner.ownerContext);
		Cursor cursor = query.queryFields();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		// Rows keep cursor order, and the names array below keeps that order too, so picker index
		// i is list entry i. No rows still opens an empty picker.
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("MemberCategoryName", cursor.getString(cursor.getColumnIndex("sFieldValue")));
			map.put("MemberCategoryID", cursor.getString(cursor.getColumnIndex("_id")));
			map.put("MemberCategoryDiscount", cursor.getString(cursor.getColumnIndex("sDefaultValue")));
			list.add(map);
		}
		// The cursor is closed before the picker opens because every value has already been copied
		// into the maps.
		cursor.close();
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = list.get(i).get("MemberCategoryName");
		SpinnerDialog dialog = new SpinnerDialog(owner.context, names, new MemberCategorySelectListener(owner, list));
		dialog.setTitle(owner.context.getString(R.string.bp_bparterTypeInputError));
		dialog.show();
	}
}
