/*
 * Dialog that lists held orders from SaleDataHelper in a paged list and returns the chosen order's
 * id. initViews binds the search box, list and back button, and initListeners attaches the search
 * watcher and the item-click listener. onStart loads the list through loadOrders. A row click
 * stores the row's _id in selectedOrder and dismisses the dialog; onStop then passes the id to
 * resultCallback.onBarcodeScanned and releases the data helper. The listeners are built in field
 * initializers with a reference to this dialog and read its package-private fields directly.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

public class HoldingOrdersDialog extends BaseDialog
{
	EditText searchEditText = null;
	SaleDataHelper dataHelper = null;
	/**
	 * Set by the item-click listener, then consumed and cleared in onStop. Null means no order was
	 * picked.
	 */
	String selectedOrder = null;
	Button backButton = null;
	PageListView listView;
	
	private String filterValue;
	private String filterCondition;
	
	public HoldingOrdersDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	TextWatcher searchWatcher = new HoldingOrderSearchWatcher(HoldingOrdersDialog.this);
	
	AdapterView.OnItemClickListener itemClickListener = new HoldingOrderItemClickListener(HoldingOrdersDialog.this);
	
	@Override
	protected void initViews(View v)
	{
		super.initViews(v);
		searchEditText = (EditText) rootView.findViewById(R.id.etPosProductSearch);
		listView = (PageListView) rootView.findViewById(R.id.lvPosHoldingOrders);
		backButton = (Button) rootView.findViewById(R.id.btnPosPayNumberBack2);
		// The back button clears the search text through SearchClearClickListener instead of
		// closing the dialog.
		backButton.setOnClickListener(clearListener);
	}
	
	View.OnClickListener clearListener = new SearchClearClickListener(HoldingOrdersDialog.this);
	
	public void setFilterValue(String filterValue)
	{
		this.filterValue = filterValue;
	}
	
	@Override
	protected void initListeners()
	{
		super.initListeners();
		selectAllText(searchEditText);
		searchEditText.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 加载挂单
	 */
	protected void loadOrders(String condition)
	{
		// A new helper is created on each load, and onStop releases the one held in this field.
		dataHelper = new SaleDataHelper(context);
		Cursor c = dataHelper.queryStrings(condition, filterCondition);
		// Maps the query's sFieldName, sFieldValue, sDefaultValue and _id columns, in that order,
		// to the order number, product names, product number and id views of each row.
		CursorListAdapter adapter = new CursorListAdapter(context, R.layout.pos_holding_order_listview_item, c, new String[] { "sFieldName", "sFieldValue", "sDefaultValue", "_id" }, new int[] { R.id.pos_order_number, R.id.pos_product_names, R.id.pos_product_number, R.id.pos_id });
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void resetState()
	{
		selectedOrder = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Repeated key events are dropped. A first Back press clicks the close button, and false
		// is returned so the event is not consumed.
		if (event.getRepeatCount() > 0)
			return false;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0)
				{
					closeButton.performClick();
				}
				break;
			default:
				break;
		}
		
		return false;
	}
	
	@Override
	protected void onStart()
	{
		filterCondition = "";
		// filterValue must be set through setFilterValue before the dialog starts, because equals
		// is called on it here.
		if (filterValue.equals(""))
		{
			filterCondition = "";
		}
		loadOrders("");
	}
	
	@Override
	protected void onStop()
	{
		// A picked order id is delivered once and then cleared, so a later stop does not send it
		// again.
		if (selectedOrder != null)
		{
			resultCallback.onBarcodeScanned(selectedOrder);
			selectedOrder = null;
		}
		if (dataHelper != null)
		{
			dataHelper.release();
		}
	}
	
	@Override
	public void show()
	{
		super.show();
	}
}
