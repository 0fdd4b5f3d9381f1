package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Cursor adapter of the list screens. This base shows every row of its cursor; CursorListAdapter2
 * pages the rows in, and PageListView asks for more through loadMore when scrolled to the end.
 */
public class CursorListAdapter extends SimpleCursorAdapter {

	public CursorListAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
	}

	public int getTotalCount() {
		return getCursor() == null ? 0 : getCursor().getCount();
	}

	/** Adds count rows to the list; true means every row is loaded already. */
	public boolean loadMore(int count) {
		return true;
	}
}
