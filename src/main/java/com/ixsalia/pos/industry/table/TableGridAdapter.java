/*
 * Turns a list of table maps into grid buttons showing each table's number and reserve time. Every
 * button carries its map as a tag and shares one click listener, so the listener can tell which
 * table was tapped.
 */
package com.ixsalia.pos.industry.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TableGridAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> tables;
	/**
	 * When true, tables whose Status is not "0" are set GONE; the constructor sets it false.
	 */
	private boolean hideUnavailable;
	private View.OnClickListener clickListener;
	private Context context;

	public TableGridAdapter(Context context, ArrayList<HashMap<String, String>> tables, View.OnClickListener clickListener) {
		this.context = context;
		this.tables = tables;
		this.clickListener = clickListener;
		hideUnavailable = false;
	}
	
	@Override
	public int getCount() {
		return tables.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return tables.size();
	}

	public static class TableButtonHolder {
		Button tableButton;
		TextView reserveTimeView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TableButtonHolder holder;
		if (convertView == null) {
			holder = new TableButtonHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pos_dinner_table_gridview_item, null, false);
			holder.tableButton = (Button) convertView.findViewById(R.id.bt);
			holder.reserveTimeView = (TextView) convertView.findViewById(R.id.tvReserve); 
			convertView.setTag(holder);
		} else {
			holder = (TableButtonHolder) convertView.getTag();
		}

		HashMap<String, String> data = tables.get(position); 
		holder.tableButton.setText(data.get("sTableNumber"));
		holder.reserveTimeView.setText(data.get("sReserverTime"));
		// The whole map is the tag, so the click listener reads the table's data from the clicked
		// view.
		holder.tableButton.setTag(data);
		// A Status of exactly "0" marks the button selected; any other value, or none, leaves it
		// unselected.
		holder.tableButton.setSelected("0".equals(data.get("Status")));
        if (hideUnavailable && !"0".equals(data.get("Status"))) {
            holder.tableButton.setVisibility(View.GONE);
        }
		holder.tableButton.setOnClickListener(clickListener);
		return convertView;
	}
	
}
