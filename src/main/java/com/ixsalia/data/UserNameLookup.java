package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.milestone.LocalDatabase;

/** Names of the shop's users (t_user), looked up by id or login phone. */
public class UserNameLookup {
	private final LocalDatabase localDatabase;

	public UserNameLookup(Context context) {
		localDatabase = new LocalDatabase(context);
	}

	public SQLiteDatabase getDatabase() { return localDatabase.database; }

	private String name(String sql, String... args) {
		Cursor c = getDatabase().rawQuery(sql, args);
		String name = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return name == null ? "" : name;
	}
	public String getUserName(String userId) { return name("select sUserName from t_user where _id=?", String.valueOf(userId)); }
	public String getName(String user) { return name("select sUserName from t_user where _id=?1 or sUserName=?1", String.valueOf(user)); }
	public String findUserName(String account) {
		return name("select sUserName from t_user where sUserPhone=?1 or _id=?1", String.valueOf(account));
	}
	/** The logged-in user's name, the one on shift. */
	public String getShiftPeople(String shopId) {
		return name("select sUserName from t_user where nShopID=? and _id=?", shopId, String.valueOf(getUserId()));
	}
	/** The shop's first user. */
	public String getDefaultShiftPeople(String shopId) {
		return name("select sUserName from t_user where nShopID=? order by _id limit 1", shopId);
	}
	public long getUserId() { return localDatabase.userId; }
	public long getCurrentUserId() { return getUserId(); }

	public void close() { localDatabase.close(); }
	public void closeDatabase() { close(); }
	public void release() { close(); }
}
