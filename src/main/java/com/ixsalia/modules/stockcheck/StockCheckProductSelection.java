/*
 * Stock check screen that lists stock rows and lets the user enter a counted quantity for one row,
 * or one quantity for every listed row, then submits them. Counts live in selectedItems, keyed by
 * stock ID, and totalAmount is kept as their sum by taking an item's old count away before adding
 * its new one. onItemSelected builds currentItem and opens the quantity dialog, and onSingleAdd
 * stores the entered count. Submission starts CheckSubmitThread, whose result reaches
 * SelectionHandler, while BackKeyListener on the wait dialog can cancel the writer.
 */
package com.ixsalia.modules.stockcheck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.StockManager;
import com.ixsalia.modules.StockMultiselectionActivity;
import com.ixsalia.ui.dialog.OptionDialogBuilder;
import com.ixsalia.ui.edittext.EditText;
import com.ixsalia.ui.listview.CursorListAdapter3;
import com.ixsalia.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘点作业
 *
 */
public class StockCheckProductSelection extends StockMultiselectionActivity {

	/**
	 * Shared with CheckSubmitThread and BackKeyListener, which call saveItems and setCancelled on
	 * this same instance.
	 */
	StockCheckWriter writer;
	/**
	 * Set while a submission runs; SelectionHandler hides it and sets it back to null.
	 */
	AlertDialog progressDialog;
	
	/**
	 * Created with the field initialisers on the thread that builds the activity, so its messages
	 * are handled on that thread's looper.
	 */
	Handler resultHandler = new SelectionHandler(this);
	
	DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
	
	/**
	 * Built from the tapped row in onItemSelected and read by onSingleAdd.
	 */
	private JSONObject currentItem;



	private void bindViews() {
		this.promptText = getString(R.string.stock_check_number);
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.order_type_stock_check);
		helpButton.setText(R.string.product_type_edit_save);
		// writer, selectedItems and viewIds must exist before searchGoods below, because
		// bindAdapter passes them to the adapter.
		writer = new StockCheckWriter(this);
		this.selectedItems = new JSONObject();
		helpButton.setFocusable(true);
		helpButton.setFocusableInTouchMode(true);
		helpButton.requestFocus();
		this.amountKey = StockCheckWriter.KEY_ACTUAL_AMOUNT;
		this.reservedCount = R.id.stock_qtyValue;
		this.reservedIndex = R.id.stock_stockIDValue;
		this.searchKeyword = "";
		this.viewIds = new JSONObject();
		try {
			viewIds.put("layoutId", R.layout.stock_check_selectpro_item);
			viewIds.put("tvPrimaryKeyId", R.id.stock_stockIDValue);
			viewIds.put("checkedTextViewId", R.id.stock_check_checktextview);
			viewIds.put("rlCheckedViewParentId", R.id.stock_check_checktextview_parent);
			viewIds.put("arrDefaultValues", new int[] { R.id.stock_qtyValue });
			viewIds.put("arrInputNumberTvIds", new int[] { R.id.stock_check_qty });
			viewIds.put("arrCalculatingFieldIDs", new int[] {R.id.stock_qtyValue, R.id.stock_check_qty });
		} catch (JSONException e) {
			e.printStackTrace();
		}
		searchGoods(searchKeyword);
		// Taken after searchGoods has set cursor, so it is the row count of the first query.
		totalCount = cursor.getCount();
	}

	private void bindListeners() {
		SettingsStore settings = new SettingsStore(this);
		shopId = settings.getShopId();
		settings.close();
	}

	@Override
	protected void onSingleAdd() {
		EditText editText = (EditText) dialog.getWindow().findViewById(R.id.qtyEdt);
		String qtyString = editText.getText().toString().trim();
		// Blank input or the text "null" in any case just closes the dialog and leaves the
		// selection unchanged.
		if (!"null".equals(qtyString.toLowerCase()) && !"".equals(qtyString) && qtyString != null) {
			double qty;
			try {
				qty = Double.parseDouble(qtyString);
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast.makeText(StockCheckProductSelection.this, R.string.stock_check_input_number, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				String stockId = currentItem.getString(StockCheckWriter.KEY_STOCK_ID);
				// sId is dropped so the stored entry holds only the toJsonItem fields plus the
				// count, while the stock ID becomes the map key.
				currentItem.remove(StockCheckWriter.KEY_STOCK_ID);
				// The value is unused; the call only throws JSONException, skipping the update,
				// when the quantity key is missing.
				currentItem.getDouble(StockCheckWriter.KEY_AMOUNT);
				if (qty < 0) {
					Toast.makeText(StockCheckProductSelection.this, R.string.stock_check_fz_toast1,
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					return;
				} else {
					// Replacing a count first takes the old one out of the total, e.g. a total of
					// 20 with this item at 5 and a new entry of 8 gives 20 - 5 + 8 = 23.
					if (selectedItems.has(stockId)) {
						double productQty = selectedItems.getJSONObject(stockId)
							.getDouble(StockCheckWriter.KEY_ACTUAL_AMOUNT);
						totalAmount = totalAmount - productQty;
					}
					currentItem.put(StockCheckWriter.KEY_ACTUAL_AMOUNT, qty);
					selectedItems.put(stockId, currentItem);
					totalAmount += qty;
				}
				updateSelectAllState();
				dialog.dismiss();
				refreshList();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		else {
			dialog.dismiss();
		}
	}

	@Override
	protected void onBeforeQuickInput() {
		// Picks a tier from the number of selected items: below 1000 gives 0, 1000-1999 gives 1,
		// 2000-3999 gives 2 and 4000 or more gives 4, so 2500 items give 2.
		int count = selectedItems.length();
		if (count < 1000) {
			quickInputCount = 0;
		}
		else if (count >= 1000 && count < 2000) {
			quickInputCount = 1;
		}
		else if (count >= 2000 && count < 4000) {
			quickInputCount = 2;
		}
		else {
			quickInputCount = 4;
		}
	}

	@Override
	protected void onQuickInputConfirmed() {
		// The save runs on its own thread while the wait dialog, with the back key listener
		// attached, is shown on this one.
		CheckSubmitThread thread = new CheckSubmitThread(this);
		thread.start();
		OptionDialogBuilder dialogBuilder = new OptionDialogBuilder(this);
		this.progressDialog = dialogBuilder.showWaitDialog(keyListener);
	}

	@Override
	protected void onBatchAdd() {
		EditText editText = (EditText) dialog.getWindow().findViewById(R.id.qtyEdt);
		String qtyString = editText.getText().toString().trim();
		// Unlike onSingleAdd, blank, non-numeric or negative input here shows a toast and leaves
		// the dialog open.
		if (!"null".equals(qtyString.toLowerCase()) && !"".equals(qtyString) && qtyString != null) {
			double qty;
			try {
				qty = Double.parseDouble(qtyString);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(StockCheckProductSelection.this, R.string.stock_check_input_number, Toast.LENGTH_SHORT).show();
				return;
			}
			if (qty < 0) {
				Toast.makeText(StockCheckProductSelection.this, R.string.stock_check_fz_toast1, Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Every row of the current, keyword-filtered cursor gets the same count. A fresh
				// item built from the cursor columns replaces any earlier entry, whose old count
				// leaves the total first, so 3 unselected rows and a quantity of 4 raise the total
				// by 12.
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String stockId = cursor.getString(cursor.getColumnIndex("_id"));
					double productQty;
					try {
						if (selectedItems.has(stockId)) {
							productQty = selectedItems.getJSONObject(stockId)
									.getDouble(StockCheckWriter.KEY_ACTUAL_AMOUNT);
							totalAmount = totalAmount - productQty;
						}
						// 数量 产品ID 仓库ID 产品名 单位ID 单价
						String[] strings = new String[] {
								cursor.getString(cursor.getColumnIndex("nQuantity")),
								cursor.getString(cursor.getColumnIndex("nProductID")),
								cursor.getString(cursor.getColumnIndex("nWarehouseID")),
								cursor.getString(cursor.getColumnIndex("sProductName")),
								cursor.getString(cursor.getColumnIndex("nUnit")),
								cursor.getString(cursor.getColumnIndex("fStockPrice")) };
						JSONObject json = writer.toJsonItem(strings);
						json.put(StockCheckWriter.KEY_ACTUAL_AMOUNT, qty);
						selectedItems.put(stockId, json);
						totalAmount += qty;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					cursor.moveToNext();
				}
			}
			refreshList();
			selectAllCheck.setChecked(true);
		}
		else {
			Toast.makeText(StockCheckProductSelection.this, R.string.stock_check_input_number, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when a count was applied, since every other path returns earlier.
		dismissDialog();		
	}

	@Override
	public void onItemSelected(View view) {
		// 库存ID 数量 产品ID 仓库ID 产品名 单位ID 单价 单位
		String stockId = ((TextView)view.findViewById(R.id.stock_stockIDValue)).getText().toString().trim();
		String qty = ((TextView)view.findViewById(R.id.stock_qtyValue)).getText().toString().trim();
		String productId = ((TextView)view.findViewById(R.id.productIDValue)).getText().toString().trim();
		String warehouseId = ((TextView)view.findViewById(R.id.warehouseIDValue)).getText().toString().trim();
		String productName = ((TextView)view.findViewById(R.id.stock_productNameValue)).getText().toString().trim();
		String unitId = ((TextView)view.findViewById(R.id.productUnitIDValue)).getText().toString().trim();
		String price = ((TextView)view.findViewById(R.id.stockPriceValue)).getText().toString().trim();
		String unit = ((TextView)view.findViewById(R.id.productUnitValue)).getText().toString().trim();
		String term = ((TextView)view.findViewById(R.id.stock_check_qty)).getText().toString().trim();
		try {
			currentItem = writer.toJsonItem(new String[] { qty, productId,	warehouseId, productName, unitId, price });
			currentItem.put("sId", stockId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OptionDialogBuilder dialogBuilder = new OptionDialogBuilder(
				StockCheckProductSelection.this);
		// The offset is minus a third of the row height, e.g. -40 for a 120-pixel row.
		dialog = dialogBuilder.showQtyDialog(-view.getHeight() / 3, handler,
				new String[] { productName,
				 StockCheckProductSelection.this.getString(R.string.stock_check_number),
				 unit, term});
		
	}

	@Override
	protected void searchGoods(String searchKeyword) {
		// The activity's previous cursor is closed before it is replaced.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		JSONObject selected = null;
		// With select-all on, the current selection is passed into the query; otherwise null is
		// passed.
		if (selectAllActive) {
			selected = selectedItems;
		}
		StockManager manager = new StockManager(this);
		cursor = manager.queryStockList(searchKeyword, this.lastClickedId,
				selected, "T_STOCK._id");
		String sql = manager.buildStockListSql(searchKeyword,
				this.lastClickedId, selected, "T_STOCK._id");
		// The hint begins with the row count, e.g. 37 rows give "37" followed by the hint text.
		StockCheckProductSelection.this.searchInput
				.setHint(cursor.getCount()
						+ StockCheckProductSelection.this
								.getString(R.string.pl_inventorySearchHint));
		bindAdapter(sql);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// the adapter keeps the cursor queried above; a fresh one is kept for this activity
		this.cursor = manager.queryStockList(searchKeyword, this.lastClickedId,
				selected, "T_STOCK._id");
		manager.release();
	}

	private void bindAdapter(String sql) {
		// The old adapter holds its own cursor, separate from the activity's, so that cursor is
		// closed here before the adapter is replaced.
		if (this.adapter != null) {
			if (this.adapter.getCursor() != null) {
				this.adapter.getCursor().close();
			}
		}
		// Column names and view IDs are parallel arrays, so the i-th column fills the i-th view,
		// e.g. "_id" into stock_stockIDValue, which onItemSelected reads back.
		this.adapter = new CursorListAdapter3(this, R.layout.stock_check_selectpro_item,
				cursor, new String[] {"sWarehouseName", "_id",
						"sProductName", "nQuantity", "sProductUnit",
						"nProductID", "nUnit", "fStockPrice", "nWarehouseID" },
				new int[] { R.id.stock_warehouseValue,
						R.id.stock_stockIDValue, R.id.stock_productNameValue,
						R.id.stock_qtyValue, R.id.productUnitValue, R.id.productIDValue,
						R.id.productUnitIDValue, R.id.stockPriceValue, R.id.warehouseIDValue }, 
				writer.getRowKeys(), sql, this.cursor.getCount(),
				this.selectedItems, itemCheckListener, this.viewIds);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shop ID is read from settings before bindViews runs the first query.
		bindListeners();
		bindViews();
	}

	@Override
	protected void saveSelection() {
		// Drops the selection and view map references; onDestroy calls this before the base class
		// teardown.
		this.selectedItems = null;
		this.viewIds = null;
	}

	@Override
	protected void onDestroy() {
		saveSelection();
		super.onDestroy();
	}


}
