package com.ixsalia.ui.listview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ixsalia.autoprint.R;

/**
 * Expandable list of a PagedCursorTreeAdapter. While groups are left to load, a loading footer
 * ends the list; scrolling onto it loads the next groups through ScrollThread and ReloadRunnable.
 */
public class ReloadableExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	Context mContext;
	PagedCursorTreeAdapter mExpandableListAdapter;
	View mFooterLayout;
	/** Groups loaded before the current load; the new ones from here on are expanded. */
	int nGroupCount = -1;
	Handler myMessageHandler = new Handler();
	Runnable ScrollRunnable = new ReloadRunnable(this);

	public ReloadableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mFooterLayout = inflate(context, R.layout.auto_listview_footer, null);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		mExpandableListAdapter = (PagedCursorTreeAdapter) adapter;
		nGroupCount = -1;
		removeFooterView(mFooterLayout);
		if (mExpandableListAdapter.getLoadedCount() < mExpandableListAdapter.getTotalCount())
			addFooterView(mFooterLayout);
		super.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mExpandableListAdapter != null && getFooterViewsCount() > 0 && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& nGroupCount != mExpandableListAdapter.getLoadedCount()) {
			nGroupCount = mExpandableListAdapter.getLoadedCount();
			new ScrollThread(this).start();
		}
	}
}
