/*
 * Lists table groups, each a type name above a grid of its tables. Each group row fixes its own
 * height to fit its grid and gives the grid a new TableGridAdapter that shares this adapter's
 * click listener. The column count is worked out from the parent's width so that fixed-width
 * columns fill the row.
 */
package com.ixsalia.pos.industry.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TableTypeAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> groups;
	private View.OnClickListener clickListener;
	/**
	 * Column width and gap in pixels, used both to count the columns that fit and to size the
	 * grid.
	 */
	private int columnWidth = 120;
	private int spacing = 10;
	private Context context;

	public TableTypeAdapter(Context context, ArrayList<HashMap<String, Object>> groups, View.OnClickListener clickListener) {
		this.context = context;
		this.groups = groups;
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return groups.size();
	}

	public static class TypeViewHolder {
		TextView typeNameView;
		GridView tablesGrid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder holder;
		if (convertView == null) {
			holder = new TypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pos_dinner_table_list_item, parent, false);
			holder.typeNameView = (TextView) convertView.findViewById(R.id.tv); 
			holder.tablesGrid = (GridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(holder);
		} else {
			holder = (TypeViewHolder) convertView.getTag();
		}

		HashMap<String, Object> data = groups.get(position);
		holder.typeNameView.setText((String)data.get("sFoodTableTypeName"));
		// alTableList is read as a list of table maps; a missing list gives an empty grid and a
		// row height of zero.
		ArrayList<HashMap<String, String>> tables = (ArrayList<HashMap<String, String>>) data.get("alTableList");
		if (null == tables) {
			tables = new ArrayList<HashMap<String, String>>();
		}

		// Counts columns after reserving one column width: with a parent 800 wide, (800 − 120) /
		// 130 = 5.
		int columnCount = (parent.getWidth() - columnWidth)/(columnWidth + spacing);
		// Adds a column when the space left after the counted columns and gaps holds two widths:
		// at 760 wide, (760 − 120) / 130 = 4 and 760 − 520 − 120 = 120, so the count becomes 5, as
		// five columns with four gaps take 640.
		if ((parent.getWidth() - (columnWidth + spacing) * columnCount) - columnWidth >= columnWidth) {
			columnCount += 1;
		}
		// Each grid line is 55 high: 12 tables in 5 columns need ceil(2.4) = 3 lines, giving 165.
		int realHeight = (int) Math.ceil((tables.size()*1.0)/columnCount)*(55);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,realHeight);
		// The row's height is fixed to that total so the list shows the whole grid, while the grid
		// itself gets wrap-content height.
		convertView.setLayoutParams(lp);

		// A fresh grid adapter is built on every call, recycled rows included.
		TableGridAdapter adapter = new TableGridAdapter(context, tables, clickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.tablesGrid.setLayoutParams(params);
        holder.tablesGrid.setColumnWidth(columnWidth);
        // NO_STRETCH keeps each column at columnWidth, which the count above relies on.
        holder.tablesGrid.setStretchMode(GridView.NO_STRETCH);
        holder.tablesGrid.setNumColumns(columnCount);
        holder.tablesGrid.setAdapter(adapter);
		return convertView;
	}
}
