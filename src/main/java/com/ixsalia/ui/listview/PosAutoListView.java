package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list over the rows of one query, kept as maps of column name to value (Long, Double or
 * String by column type). setData runs the query and loads the first page into getList(); the
 * next page is added when the list is scrolled to its end.
 */
public class PosAutoListView extends PageListView {
	public static int pageSize = 20;

	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Cursor cursor;
	private LocalDatabase localDatabase;

	public PosAutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Drops the rows and the query of the previous search. */
	public void initData() {
		close();
		list = new ArrayList<Map<String, Object>>();
	}

	public void setData(Context context, String sql, SQLiteDatabase database, String[] from) {
		cursor = database.rawQuery(sql, null);
		loadMore();
	}

	/** Runs the query on the app database, which close() closes again. */
	public void setData(Context context, String sql, String[] args, String[] from) {
		localDatabase = new LocalDatabase(context);
		cursor = localDatabase.database.rawQuery(sql, args);
		loadMore();
	}

	public List<Map<String, Object>> getList() {
		return list;
	}

	public void addExtraHeader(int layoutId) {
		addHeaderView(inflate(getContext(), layoutId, null));
	}

	public void close() {
		if (cursor != null)
			cursor.close();
		cursor = null;
		if (localDatabase != null)
			localDatabase.close();
		localDatabase = null;
	}

	@Override
	protected boolean loadMore() {
		if (cursor == null)
			return true;
		for (int i = 0; i < pageSize && cursor.moveToNext(); i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			for (int c = 0; c < cursor.getColumnCount(); c++) {
				int type = cursor.getType(c);
				row.put(cursor.getColumnName(c), type == Cursor.FIELD_TYPE_INTEGER ? Long.valueOf(cursor.getLong(c))
						: type == Cursor.FIELD_TYPE_FLOAT ? Double.valueOf(cursor.getDouble(c)) : cursor.getString(c));
			}
			list.add(row);
		}
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		if (adapter instanceof BaseAdapter)
			((BaseAdapter) adapter).notifyDataSetChanged();
		return cursor.isLast() || cursor.isAfterLast();
	}
}
