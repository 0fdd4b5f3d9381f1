/*
 * Pages the member list. When scrolling stops with the adapter's last row visible and no load
 * running, it moves the request window forward by 50 and starts another MemberLoadTask.
 */
package com.ixsalia.pos;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final MemberSearchDialog memberDialog;

	LoadMoreScrollListener(MemberSearchDialog dialog) {
		this.memberDialog = dialog;
	}
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

				// The window moves, for example, from 0..49 to 50..99. The loading flag, set in
				// MemberLoadTask.onPreExecute, stops repeated idle events from starting
				// overlapping requests.
				if (view.getLastVisiblePosition() == (this.memberDialog.memberAdapter.getCount() - 1) && !this.memberDialog.loading)
				{
					this.memberDialog.startPosition += 50;
					this.memberDialog.endPosition += 50;
					this.memberDialog.loadMembers();
				}

				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
		}
	}
}
