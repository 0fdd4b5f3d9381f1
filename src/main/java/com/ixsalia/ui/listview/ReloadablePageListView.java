package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Paged list whose adapter is replaced on each reload, e.g. after a new search.
 */
public class ReloadablePageListView extends PageListView {

	public ReloadablePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the new adapter from its first row and pages it in from there. */
	public void setAdapterAdvanced(Context context, ListAdapter adapter) {
		setAdapter(adapter);
	}
}
