/*
 * Drop-down sort menu whose constructor builds a focusable PopupWindow holding a ListView; each
 * row shows a map's sFieldTitle and sSortTitle, and show() anchors the popup below a given view.
 * The items list is kept as data and shared with SortItemClickListener, which reads each row's
 * sField and sSortValue, flips the tapped row's direction in place and stores the resulting SQL
 * order clause in orderClause.
 */
package com.ixsalia.ui.sort;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductPopupMenu {

	Context context = null;

	PopupWindow popupWindow = null;
	SimpleAdapter adapter = null;

	/**
	 * Empty until a row is tapped, then holds the clause built from that row.
	 */
	String orderClause = "";
	AdapterView.OnItemClickListener itemClickListener = new SortItemClickListener(this);
	/**
	 * Each map must have sFieldTitle and sSortTitle for display, plus sField and sSortValue for
	 * the click listener.
	 */
	ArrayList<HashMap<String, String>> data;
	private ListView listView;

	public ProductPopupMenu(Context context, ArrayList<HashMap<String, String>> items) {
		data = items;
		this.context = context;

		if (popupWindow != null) {
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			popupWindow.dismiss();
		} else {
			View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_sort, null);

			listView = (ListView) contentView.findViewById(R.id.sort_lv);
			adapter = new SimpleAdapter(context, data, R.layout.simpletextview_24, new String[] { "sFieldTitle",
					"sSortTitle" }, new int[] { R.id.sortByTitle, R.id.sortByValue });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	/**
	 * Shows the popup below the parent view.
	 */
	public void show(View parent) {
		// 设置好参数之后再show
		popupWindow.showAsDropDown(parent);

	}

}
