package com.ixsalia.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;

/**
 * The product picker of the order screens for users who may see stock prices (window 1213): the
 * stock of a warehouse (extra "nWarehouseID") with prices; a tapped product goes back as the long
 * extra "_id".
 */
public class Stock extends StockWithNoPrice {
	View.OnClickListener returnListener = new StockReturnListener(this);
	View.OnClickListener createListener = new StockCreateProductListener(this);
	AdapterView.OnItemClickListener pickListener = new StockItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		rowLayout = R.layout.simpletextview_14;
		super.onCreate(savedInstanceState);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(returnListener);
		findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(createListener);
		((AdapterView<?>) findViewById(R.id.stock_lv)).setOnItemClickListener(pickListener);
	}
}
