/*
 * Requests a new layout of the list when run, so posting it queues a layout.
 */
package com.ixsalia.pos.listview;

class HorizontalLayoutRunnable implements Runnable {

	final HorizontalListView list;

	HorizontalLayoutRunnable(HorizontalListView list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.requestLayout();
	}

}
