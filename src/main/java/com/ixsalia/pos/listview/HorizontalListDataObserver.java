/*
 * Reacts to adapter data events. A change sets the list's dataChanged flag under its lock, while
 * invalidation resets the list; both then redraw and relayout.
 */
package com.ixsalia.pos.listview;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView list;

	HorizontalListDataObserver(HorizontalListView list) {
		this.list = list;
	}

	@Override
	public void onChanged() {
		synchronized (list) {
			list.dataChanged = true;
		}
		list.invalidate();
		list.requestLayout();
	}

	@Override
	public void onInvalidated() {
		list.reset();
		list.invalidate();
		list.requestLayout();
	}
}
