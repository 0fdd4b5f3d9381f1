/*
 * Background thread that loads the types at the owner's defaultLevel and appends an id/typename
 * map per row to types. It closes the cursor, then posts FirstTypeListLoadDone to bind the list.
 */
package com.ixsalia.producttype;

import android.database.Cursor;

import java.util.HashMap;

class FirstTypeListLoader extends Thread {
    final FirstTypeListNew owner;
    
	FirstTypeListLoader(FirstTypeListNew firstTypeListNew){
        owner = firstTypeListNew;
	}
	
	@Override
	public void run() {
		// The level is passed in its string form, so level 1 becomes "1".
		Cursor cursor = owner.dataSource.queryByNameSorted(new StringBuilder(String.valueOf(owner.defaultLevel)).toString(), owner.isGlobalConfEnabled());
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			String id = cursor.getString(0);
			String name = cursor.getString(1);
			map.put("id", id);
			map.put("typename", name);
			owner.types.add(map);
		}
		cursor.close();
		owner.handler.post(new FirstTypeListLoadDone(this));
	}
	
}
