package com.ixsalia.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.ProductChangeQty;

/** The stock quantity of one product in a warehouse, changed from the stock list: saving goes back to the refreshed list. */
public class StockChangeQty extends ProductChangeQty {
	View.OnClickListener returnListener = new StockChangeQtyReturnListener(this);
	View.OnClickListener saveListener = new StockChangeQtySaveListener(this);
	View.OnClickListener warehouseListener = new StockChangeQtyWarehouseListener(this);
	View.OnClickListener listListener = new StockChangeQtyListListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onActivityResult(0, RESULT_OK, new Intent().putExtra("warehouseID", getIntent().getLongExtra("nWarehouseID", 0))); // the row's warehouse, as if picked
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(returnListener);
		findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(saveListener);
		findViewById(R.id.pc_warehouseLl).setOnClickListener(warehouseListener);
		findViewById(R.id.pc_stockListBtn).setOnClickListener(listListener);
	}
}
