package com.ixsalia.ui.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Tabs of product types; the selector view of the selected tab is shown, the others' hidden.
 */
public class ProductTypeTabAdapter extends SimpleAdapter {
	private int selectorId;
	private int selectedIndex = -1;

	public ProductTypeTabAdapter(Context context, int layout, int selectorId, String[] from, int[] to,
			List<? extends Map<String, ?>> data) {
		super(context, data, layout, from, to);
		this.selectorId = selectorId;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(selectorId).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}
