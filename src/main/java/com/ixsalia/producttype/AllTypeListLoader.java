/*
 * Background thread that queries the types matching a keyword and appends one map per row (id,
 * sname, ids) to the owner's searchResults. It then posts AllTypeListLoadDone so the list view is
 * bound through the handler.
 */
package com.ixsalia.producttype;

import android.database.Cursor;

import java.util.HashMap;

class AllTypeListLoader extends Thread {
	private final String keyword;
    final AllTypeList owner;

	AllTypeListLoader(AllTypeList allTypeList, String keyword) {
		owner = allTypeList;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		Cursor cursor = owner.dataSource.queryWithDefaultsSorted(keyword, owner.isGlobalConfEnabled());
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			String id = cursor.getString(0);
			String typename = cursor.getString(1);
			String ids = cursor.getString(2);
			map.put("id", id);
			map.put("sname", typename);
			map.put("ids", ids);
			// Rows are appended, so anything already in searchResults stays ahead of the new
			// matches.
			owner.searchResults.add(map);
		}
		cursor.close();
		owner.handler.post(new AllTypeListLoadDone(this));
	}
}
