/*
 * Dialog that lists tables grouped by type, so the user can pick one. The constructor sets the
 * layout, finds the list and the back button, binds the back button, and fills the list.
 * TableItemClickListener handles taps on tables, and its result reaches the fragment through
 * callback.
 */
package com.ixsalia.pos.industry.table;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.KitchenPrinter;

import java.util.ArrayList;
import java.util.HashMap;

public class TableSelectDialog extends Dialog {
	private ListView tableList;
	private Button backButton;
	Context context;
	/**
	 * These listeners are created before the constructor body runs; they only keep the reference
	 * until they are clicked.
	 */
	protected View.OnClickListener backListener = new TableSelectBackClickListener(this);
	View.OnClickListener itemClickListener = new TableItemClickListener(this);
	
	private Window window;
	public TableSelectDialog(Context context, int theme, int style) {
		super(context, theme);
		this.context = context;
		// The content view must be set before findViews, because the lookups only find views that
		// belong to this layout.
		setContentView(style);
		window = getWindow();
		findViews();
		bindListeners();
		initData();
	}

	private void findViews() {
		tableList = (ListView) window.findViewById(R.id.lvPosDinners);
		backButton = (Button) window.findViewById(R.id.btnBack);
	}
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
	}
	private void initData() {
		KitchenPrinter kitchenPrinter = new KitchenPrinter(context);
		// The argument "0" is passed as given to getTableTypes. The returned rows feed the
		// adapter, which attaches itemClickListener to each table.
		ArrayList<HashMap<String, Object>> data = kitchenPrinter.getTableTypes("0");
		TableTypeAdapter adapter = new TableTypeAdapter(context, data, itemClickListener);
		tableList.setAdapter(adapter);
	}
	
	/**
	 * It may stay null; TableItemClickListener checks for that before using it.
	 */
	FastFoodMainFrament.ResultCallback callback;
	public void setCallback(FastFoodMainFrament.ResultCallback callback) {
		this.callback = callback;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}
}
