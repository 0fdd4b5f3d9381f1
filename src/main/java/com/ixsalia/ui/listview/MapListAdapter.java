package com.ixsalia.ui.listview;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Adapter over the row maps of a PosAutoListView, drawn with the rounded row backgrounds of
 * AutoListViewAdapter.
 */
public class MapListAdapter extends AutoListViewAdapter {

	public MapListAdapter(Context context, List<? extends Map<String, ?>> data, int itemLayoutId, String[] from, int[] to) {
		super(context, data, itemLayoutId, from, to);
	}
}
