package com.ixsalia.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.db.TimestampGenerator;
import com.ixsalia.milestone.LocalDatabase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One table of the shop database. Values are staged with put (a null value drops the field); reads
 * use the selection set by query/setSelection (or an SQL text set by setSql), writes use the filter
 * set by execute/setUpdateWhere. Only the table's own columns are written; an insert fills _id,
 * nShopID, nUserID, nOperationTime, nIsUpdated, sPlatform and sIsActive when they are left out, and an
 * update marks the row for upload again (nIsUpdated=0, nUpdateFlag+2). All tables share one open
 * connection, so the writes of several tables go into one transaction.
 */
public class BaseTable {
	private static final HashMap<String, HashMap<String, String>> COLUMNS = new HashMap<String, HashMap<String, String>>();
	private static LocalDatabase shared;
	private static int users;
	private boolean closed, inserted;
	private String shopId = "", userId = "";
	protected Context context, mContext;
	protected LocalDatabase localDatabase;
	protected SQLiteDatabase database;
	protected String tableName, idField = "_id", activeFlag = "Y", message = "";
	protected JSONObject tableInfo = new JSONObject();
	protected HashMap<String, String> values = new HashMap<String, String>();
	protected String columns, selection, groupBy, orderBy, limit, rawSql, whereClause;
	protected String[] selectionArgs, rawArgs, whereArgs;

	public BaseTable(Context context) {
		this.context = mContext = context;
		if (context != null) {
			synchronized (BaseTable.class) {
				if (shared == null || !shared.database.isOpen()
						|| !DatabaseOpener.getDatabaseFile(context).getPath().equals(shared.database.getPath())) {
					shared = new LocalDatabase(context);
					users = 0;
				}
				users++;
				localDatabase = shared;
			}
			database = localDatabase.database;
			SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			shopId = settings.getString("shop_id", "-1").trim();
			userId = settings.getString("user_id", "-1").trim();
		}
		setupTable(); initTableConfig(); defineTable(); configureTable(); initFieldNames(); setup(); initSchema();
	}

	// Table definition: a subclass names its table, key and field list in one of these.
	protected void setupTable() {}
	protected void initTableConfig() {}
	protected void defineTable() {}
	protected void configureTable() {}
	protected void initFieldNames() {}
	protected void setup() {}
	protected void initSchema() {}

	public void setTableName(String name) { tableName = name; }
	public void setIdField(String name) { idField = name; }
	public void setIdFieldName(String name) { setIdField(name); }
	public void setPrimaryKey(String name) { setIdField(name); }
	public void setIdColumn(String name) { setIdField(name); }
	public String getId() { return idField; }
	public String getIdField() { return idField; }
	public String getIdColumn() { return idField; }

	public String getShopId() { return shopId; }
	public String getShopIdArg() { return getShopId(); }
	public String getUserId() { return userId; }
	public SQLiteDatabase getDatabase() { return database; }
	public boolean isConnectionOpen() { return database != null && database.isOpen(); }
	public boolean isAvailable() { return isConnectionOpen(); }

	// ---- staged values ----
	public void put(String name, String value) {
		inserted = false;
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}
	public void putValue(String name, String value) { put(name, value); }
	public void putField(String name, String value) { put(name, value); }
	public void setValue(String name, String value) { put(name, value); }
	public void setField(String name, String value) { put(name, value); }
	public void setFieldValue(String name, String value) { put(name, value); }
	public void updateField(String name, String value) { put(name, value); }
	public String getValue(String name) { return values.get(name); }
	public String getField(String name) { return values.get(name); }
	public String getFieldValue(String name) { return values.get(name); }
	public void clearFieldValues() { values.clear(); }
	public void setFieldValues(Map<String, String> map) {
		for (Map.Entry<String, String> e : map.entrySet())
			put(e.getKey(), e.getValue());
	}

	// ---- reading ----
	public boolean setSelection(String where, String[] args) {
		selection = where;
		selectionArgs = args;
		rawSql = null;
		return true;
	}
	public boolean query(String where, String[] args) { return setSelection(where, args); }
	public boolean where(String where, String[] args) { return setSelection(where, args); }
	public boolean existsWhere(String where, String[] args) { return setSelection(where, args); }
	public boolean hasRecord(String where, String[] args) { return setSelection(where, args); }
	public boolean setWhere(String where) { return setSelection(where, null); }
	public void setSql(String sql, String[] args) {
		rawSql = sql;
		rawArgs = args;
	}
	public boolean setColumns(String cols) {
		columns = cols;
		return true;
	}
	public boolean selectColumns(String cols) { return setColumns(cols); }
	public boolean setSelectColumns(String cols) { return setColumns(cols); }
	public boolean setSelectFields(String cols) { return setColumns(cols); }
	public void setOrderBy(String order) { orderBy = order; }
	public void orderBy(String order) { orderBy = order; }
	/** Groups by the first word; a sort word after it ("date desc") becomes the order. */
	public void setGroupBy(String group) {
		String[] words = group == null ? new String[] { null } : group.trim().split("\\s+");
		groupBy = words[0];
		if (words.length > 1)
			orderBy = group;
	}
	/** The row window, "offset,count" or "count". */
	public void setFilterText(String rows) { limit = rows; }
	public void resetFilter() {
		columns = selection = groupBy = orderBy = limit = rawSql = null;
		selectionArgs = rawArgs = null;
	}
	public String buildQuerySql() {
		if (rawSql != null)
			return rawSql;
		return SQLiteQueryBuilder.buildQueryString(false, tableName, columns == null ? null : new String[] { columns },
				selection, groupBy, null, orderBy, limit);
	}
	public String executeQueryAsString() { return buildQuerySql(); }
	public Cursor query() { return database.rawQuery(buildQuerySql(), rawSql != null ? rawArgs : selectionArgs); }
	public Cursor executeQuery() { return query(); }
	public Cursor getCursor() { return query(); }

	// ---- writing ----
	public boolean execute(String where, String[] args) {
		whereClause = where;
		whereArgs = args;
		return true;
	}
	public boolean existsRow(String where, String[] args) { return execute(where, args); }
	public boolean hasActiveRecord(String where, String[] args) { return execute(where, args); }
	public boolean setUpdateWhere(String where, String[] args) { return execute(where, args); }
	public boolean setUpdateWhere(String where) { return execute(where, null); }
	/** Stages the key value and makes it the write filter. */
	public void setId(String id) {
		put(idField, id);
		execute(idField + "=?", new String[] { id });
	}
	public void setRecordId(long id) { setId(String.valueOf(id)); }
	public void setUpdateId(long id) { setId(String.valueOf(id)); }
	public void setWhereId(long id) { setId(String.valueOf(id)); }

	/** The table's own column names, keyed by their lower-case spelling. */
	protected HashMap<String, String> tableColumns() {
		String key = String.valueOf(tableName).toLowerCase();
		HashMap<String, String> names = COLUMNS.get(key);
		if (names == null) {
			names = new HashMap<String, String>();
			Cursor c = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			while (c.moveToNext())
				names.put(c.getString(c.getColumnIndex("name")).toLowerCase(), c.getString(c.getColumnIndex("name")));
			c.close();
			if (!names.isEmpty())
				COLUMNS.put(key, names);
		}
		return names;
	}
	protected boolean hasColumn(String name) { return tableColumns().containsKey(name.toLowerCase()); }
	private boolean writable(String name) { return tableColumns().isEmpty() || hasColumn(name); }

	protected boolean insertValues() {
		ContentValues v = new ContentValues();
		for (Map.Entry<String, String> e : values.entrySet())
			if (writable(e.getKey()))
				v.put(e.getKey(), e.getValue());
		Object[][] defaults = { { idField, TimestampGenerator.nextTimestamp() }, { "nShopID", getShopId() },
				{ "nUserID", getUserId() }, { "nOperationTime", System.currentTimeMillis() }, { "nIsUpdated", 0 },
				{ "sPlatform", "android" }, { "sIsActive", activeFlag } };
		for (Object[] d : defaults)
			if (hasColumn((String) d[0]) && !values.containsKey(d[0]))
				v.put((String) d[0], String.valueOf(d[1]));
		try {
			return inserted = database.insertOrThrow(tableName, null, v) != -1;
		} catch (SQLException e) {
			Log.e("BaseTable", tableName, e);
			message = String.valueOf(e.getMessage());
			return false;
		}
	}

	protected boolean updateValues() {
		String where = whereClause;
		String[] args = whereArgs;
		if (where == null) {
			if (values.get(idField) == null)
				return false;
			where = idField + "=?";
			args = new String[] { values.get(idField) };
		}
		StringBuilder sql = new StringBuilder("update " + tableName + " set ");
		ArrayList<String> bind = new ArrayList<String>();
		for (Map.Entry<String, String> e : values.entrySet())
			if (writable(e.getKey())) {
				sql.append(e.getKey()).append("=?,");
				bind.add(e.getValue());
			}
		if (hasColumn("nIsUpdated") && !values.containsKey("nIsUpdated"))
			sql.append("nIsUpdated=0,");
		if (hasColumn("nUpdateFlag") && !values.containsKey("nUpdateFlag"))
			sql.append("nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end,");
		if (bind.isEmpty() && sql.charAt(sql.length() - 1) == ' ')
			return false;
		sql.setLength(sql.length() - 1);
		sql.append(" where ").append(where);
		if (args != null)
			for (String a : args)
				bind.add(a);
		try {
			SQLiteStatement st = database.compileStatement(sql.toString());
			for (int i = 0; i < bind.size(); i++)
				st.bindString(i + 1, bind.get(i));
			int rows = st.executeUpdateDelete();
			st.close();
			return rows > 0;
		} catch (SQLException e) {
			Log.e("BaseTable", sql.toString(), e);
			message = String.valueOf(e.getMessage());
			return false;
		}
	}

	public boolean insert() { return insertValues(); }
	public boolean save() { return insert(); }
	public boolean insertRow() { return insertValues(); }
	public boolean insertRecord() { return insertValues(); }
	public boolean submit() { return insertValues(); }
	public boolean update() { return updateValues(); }
	/** Rows are never removed: the staged values (an inactive flag, a status) are written to them. */
	public boolean delete() { return updateValues(); }
	/** Writes to the rows of the write filter, or adds the staged row unless it was just added. */
	public boolean commit() { return whereClause != null ? updateValues() : inserted || insertValues(); }
	public boolean updateById(long id) {
		execute(idField + "=?", new String[] { String.valueOf(id) });
		return updateValues();
	}

	// ---- messages for the screens ----
	public void showMessage(String text) { message = text; }
	public void setMessage(String text) { message = text; }
	public String getMessage() { return message; }
	public String getResultMessage() { return message; }
	public String getErrorMessage() { return message; }

	// ---- transactions and closing ----
	public void beginTransaction() { database.beginTransaction(); }
	public void openDatabase() { beginTransaction(); }
	public void setTransactionSuccessful() { database.setTransactionSuccessful(); }
	public void markTransactionSuccessful() { setTransactionSuccessful(); }
	public void endTransaction() { database.endTransaction(); }
	public void commitTransaction() {
		setTransactionSuccessful();
		endTransaction();
	}
	public void close() {
		synchronized (BaseTable.class) {
			if (localDatabase == null || closed)
				return;
			closed = true;
			if (localDatabase == shared && --users == 0) {
				shared.close();
				shared = null;
			}
		}
	}
	public void closeDb() { close(); }
	public void closeDatabase() { close(); }
	public void release() { close(); }
}
