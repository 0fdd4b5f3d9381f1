/*
 * Pages a raw SQL query into a list by re-running it with a growing LIMIT and reporting only the
 * rows loaded so far as the list size. The constructors replace the passed cursor with the first
 * page, and loadMore either reveals more rows of the current cursor or re-queries for a longer
 * one.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CursorListAdapter2 extends CursorListAdapter {
	/**
	 * Read when an adapter is constructed, so changing it affects only adapters created
	 * afterwards.
	 */
	public static int defaultPageSize = 50;

	protected String baseSql = "";
	protected int totalCount = 0;
	protected SQLiteDatabase database = null;
	
	private int loadedCount = defaultPageSize;
	private String[] selectionArgs = null;
	protected Cursor cursor;

	public CursorListAdapter2(Context context, int layout, Cursor c,
			String[] from, int[] to, SQLiteDatabase db, String baseSql, int totalCount) {
		super(context, layout, c, from, to);
		database = db;
		this.totalCount = totalCount;
		this.baseSql = baseSql;
		String sql =  this.baseSql + " limit " + defaultPageSize;
		Cursor cursor = database.rawQuery(sql, null);
		//此处冲刷出一个新的Cursor
		changeCursor(cursor);
		this.cursor = cursor;
		// Clamped to the first page: a query returning 30 rows gives 30, a full page gives 50.
		this.loadedCount =  this.cursor.getCount() <= defaultPageSize? this.cursor.getCount() : defaultPageSize;
	}
	

	public CursorListAdapter2(Context context, int layout, Cursor c,
			String[] from, int[] to, SQLiteDatabase db, String baseSql, String[] sa, int totalCount) {
		super(context, layout, c, from, to);
		database = db;
		this.totalCount = totalCount;
		this.baseSql = baseSql;
		this.selectionArgs = sa;
		String sql =  this.baseSql + " limit " + defaultPageSize;
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		//此处冲刷出一个新的Cursor
		changeCursor(cursor);
		this.cursor = cursor;
		this.loadedCount =  this.cursor.getCount() <= defaultPageSize? this.cursor.getCount() : defaultPageSize;
	}
	
	@Override
	public int getTotalCount(){
		return totalCount;
	}
	/** 扩充方法，增加新的一页数据到 **/
	@Override
	public boolean loadMore(int count) {
		// Returns true only when all totalCount rows are already in the cursor. Example with
		// totalCount 120 and 50 rows loaded: loadMore(10) gives 60 ≥ 50, so the query is rerun
		// with limit 60 and loadedCount becomes 60; once the cursor holds 120 rows, the next call
		// returns true.
		if ((this.loadedCount + count) >= cursor.getCount()) {
			// 更新loadedCount
			loadedCount = cursor.getCount();
			// 获取最多查询个数

			if (loadedCount < totalCount) {
			  // 更新cursor
			  String sql = baseSql + " limit " + (loadedCount + count);
			  Cursor cursor1;
			  if (this.selectionArgs != null)
			  {
				  cursor1 = database.rawQuery(sql, selectionArgs);
			  }
			  else
			  {
				  cursor1 = database.rawQuery(sql, null);
			  }
			  loadedCount = cursor1.getCount();
			  
			  //此处冲刷出一个新的Cursor
			  changeCursor(cursor1);
			  this.cursor = cursor1;
			} else {
			   //返回true,表示已经全部加载完毕了
				return true;
			}
		}
		else {
			//更新loadedCount
			loadedCount += count;
		}

		return false;
	}	
	
	/** 扩充方法，获得最多可以加载个数 **/
	public int getMaxCount() {

			return totalCount;
	}
	/** 扩充方法，获得目前加载的列表大小 **/
	@Override
	public int getCount() {

		// The list shows loadedCount rows, not the cursor's row count, so rows beyond it stay
		// hidden until loadMore reveals them.
		return loadedCount;
	}		
}
