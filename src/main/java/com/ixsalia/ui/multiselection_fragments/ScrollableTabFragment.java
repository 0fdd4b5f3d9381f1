package com.ixsalia.ui.multiselection_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.listview.HorizontalListView;
import com.ixsalia.ui.listview.ProductTypeTabAdapter;

/**
 * Bar of sideways-scrolling tabs. A tapped tab is marked selected before the host's listener hears
 * of it.
 */
public class ScrollableTabFragment extends Fragment implements AdapterView.OnItemClickListener {
	private HorizontalListView tabListView;
	private AdapterView.OnItemClickListener tabClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.multiselection_201405_fragment_scrollable_tab, container, false);
		tabListView = (HorizontalListView) view.findViewById(R.id.multiselection_scrollable_tab_list);
		tabListView.setOnItemClickListener(this);
		return view;
	}

	public HorizontalListView getTabListView() {
		return tabListView;
	}

	public void setOnTabClickListener(AdapterView.OnItemClickListener listener) {
		tabClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (tabListView.getAdapter() instanceof ProductTypeTabAdapter)
			((ProductTypeTabAdapter) tabListView.getAdapter()).setSelectedIndex(position);
		if (tabClickListener != null)
			tabClickListener.onItemClick(parent, view, position, id);
	}
}
