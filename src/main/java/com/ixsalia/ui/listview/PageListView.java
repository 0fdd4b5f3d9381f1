package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that loads its next page when it is scrolled to the last row. The load is posted, so it
 * runs after the layout pass that showed the last row.
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener, Runnable {
	boolean loading = false;
	boolean finished = false;
	/** True while the list is being scrolled by touch or fling. */
	public boolean bScrolling = false;

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		reset();
		super.setAdapter(adapter);
	}

	/** Starts paging again for a new list. */
	void reset() {
		loading = false;
		finished = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		bScrolling = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!loading && !finished && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			post(this);
		}
	}

	/** Loads one page; a load that adds no row ends the paging as well. */
	@Override
	public void run() {
		ListAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		finished = adapter == null || loadMore() || adapter.getCount() == count;
		loading = false;
	}

	/** Returns true when every row is loaded. */
	protected boolean loadMore() {
		if (!(getAdapter() instanceof CursorListAdapter))
			return true;
		CursorListAdapter adapter = (CursorListAdapter) getAdapter();
		boolean done = adapter.loadMore(CursorListAdapter2.defaultPageSize);
		adapter.notifyDataSetChanged();
		return done;
	}
}
