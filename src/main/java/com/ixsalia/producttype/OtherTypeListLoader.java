/*
 * Background thread that queries the types under the given key and appends an id/typename map per
 * row to the owner's types. It then posts OtherTypeListLoadDone so the list is bound through the
 * handler.
 */
package com.ixsalia.producttype;

import android.database.Cursor;

import java.util.HashMap;

class OtherTypeListLoader extends Thread {
	
	private final String keyword;
    final OtherTypeList owner;

	OtherTypeListLoader(OtherTypeList otherTypeList, String keyword) {
		owner = otherTypeList;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		Cursor cursor = owner.dataSource.queryByNameSorted(
				new StringBuilder(String.valueOf(keyword)).toString(), owner.isGlobalConfEnabled());
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			String id = cursor.getString(0);
			String name = cursor.getString(1);
			map.put("id", id);
			map.put("typename", name);
			// Rows are added after whatever types already holds.
			owner.types.add(map);
		}
		owner.handler.post(new OtherTypeListLoadDone(this));
	}
}
