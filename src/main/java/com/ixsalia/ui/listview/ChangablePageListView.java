package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Paged list whose rows change between kinds of content (stock and sold items in sellOut); init is
 * called before each new adapter.
 */
public class ChangablePageListView extends PageListView {

	public ChangablePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context) {
		reset();
	}
}
