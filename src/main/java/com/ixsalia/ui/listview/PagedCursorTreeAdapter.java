/*
 * Feeds an expandable list whose groups come from a raw SQL query loaded in pages with a growing
 * LIMIT, and whose children are queried per group with the group's key as the last argument. The
 * constructor swaps the given cursor for a first page of 10 groups. loadMore re-queries for more,
 * and getLoadedCount reports how many groups count as loaded.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SimpleCursorTreeAdapter;

/**
 * Expandable cursor adapter whose groups are loaded page by page.
 */
public class PagedCursorTreeAdapter extends SimpleCursorTreeAdapter{
	/**
	 * These belong to each instance and are set by its constructor.
	 */
	public int groupKeyColumn = -1;
	public String childQuerySql = "";
	public String[] childExtraArgs = null;
	public SQLiteDatabase database = null;
	
	protected String baseSql = "";
	protected String[] baseArgs = null;
	protected int totalCount = 0;

	private final int pageSize = 10;
	/**
	 * Overwritten by the constructor with the first page's row count, at most 10.
	 */
	private int loadedCount = 50;


	public PagedCursorTreeAdapter(Cursor cursor, Context context,
			int groupLayout, int childLayout, String[] groupFrom,
			int[] groupTo, String mChildFrom[], int[] mChildTo,
			SQLiteDatabase db, String baseSql, String[] baseArgs, String childQuerySql, String[] childExtraArgs,
			int totalCount, int groupKeyColumn) {
		super(context, cursor, groupLayout, groupFrom, groupTo, childLayout, mChildFrom, mChildTo);
		this.groupKeyColumn = groupKeyColumn;
		this.database = db;
		this.totalCount = totalCount;
		this.baseSql = baseSql;
		this.childQuerySql = childQuerySql;
		this.baseArgs = baseArgs;
		this.childExtraArgs = childExtraArgs;

		// 此处最后调用changeCursor(cursor)来设置Adapter的Cursor
  		String sql =  this.baseSql + " limit " + pageSize;
		Cursor cursor1 = database.rawQuery(sql, baseArgs);
		changeCursor(cursor1);
		this.loadedCount =  cursor1.getCount() <= pageSize? cursor1.getCount() : pageSize;

	}
	
	public int getTotalCount(){
		return totalCount;
	}
	/** 扩充方法，增加新的一页数据到 **/
	public boolean loadMore(int count) {
		// Compared with getGroupCount, the row count of the current group cursor; returns true
		// only once all totalCount groups are in it. With 10 of 25 loaded, loadMore(10) re-queries
		// with limit 20.
		if ((this.loadedCount + count) >= getGroupCount()) {
			loadedCount = getGroupCount();
			// 获取最多查询个数
			if (loadedCount < totalCount) {
			  // 更新cursor
			  String sql = baseSql + " limit " + (loadedCount + count);
			  Cursor cursor =  database.rawQuery(sql, baseArgs);//加载数据库
			  loadedCount = cursor.getCount();
	
			  changeCursor(cursor);//这个方法实现更新了cursor
			} else {
				return true;
			}
		}
		else {
			// Only the counter moves here; the group count shown still follows the cursor.
			loadedCount += count;
		}

		return false;
	}
	
	/** 扩充方法，获得目前加载的列表大小 **/
	public int getLoadedCount() {

		return loadedCount;
	}	

	@Override
	protected Cursor getChildrenCursor(Cursor groupCursor) {
		/*
		 * Given the group, we return a cursor for all the children within
		 * that group
		 */
		String category = groupCursor.getString(groupKeyColumn);
	
		String[] selectionArgs = null;
		if (childExtraArgs != null) {
			selectionArgs = new String[childExtraArgs.length + 1];
			for (int i = 0; i < childExtraArgs.length; i++) {
				selectionArgs[i] = childExtraArgs[i];
			}
			// The group key always takes the final slot: extra args {"a","b"} and key "K" give
			// {"a","b","K"}, so childQuerySql's last placeholder must be the group key.
			selectionArgs[selectionArgs.length - 1] = category;
		} else {
			selectionArgs = new String[] { category };
		}
		return database.rawQuery(childQuerySql, selectionArgs);
	}
}
