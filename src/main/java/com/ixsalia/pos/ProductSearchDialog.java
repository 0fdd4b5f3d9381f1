/*
 * Product picker dialog. On each start it queries the local database for the preset keyword, or
 * the empty string, and shows the matches in a paged list; the user can refine the search by
 * typing and pressing Enter or the query button, page with the prev and next buttons, or pick a
 * row. A pick stores the product map in resultMap and dismisses the dialog; onStop passes that map
 * to the callback, then clears resultMap and the keyword so the next show starts fresh. The
 * listener fields are created with the dialog and attached in bindViews and bindListeners.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;

public class ProductSearchDialog extends BaseDialog {

	EditText searchEdit = null;
	ReloadablePageListView productList;
	Button queryButton = null;
	ImageButton prevButton = null;
	ImageButton nextButton = null;
	Button payNumberBackButton = null;
	/**
	 * Match count for the current keyword from countProducts; it is given to the adapter and read
	 * by ScrollButtonListener to detect the last page.
	 */
	int productCount;
	long itemId = -1;
	/**
	 * Kept so the previous database can be closed before each new search opens another.
	 */
	LocalDatabase dbHelper = null;
	private String searchKeyword = null;
	public void setItemId(long itemId){
		this.itemId = itemId ;
	}
	
	public ProductSearchDialog(Context context, int layout) {
		super(context, layout);
	}

	@Override
	protected void bindViews(View rootView) {
		super.bindViews(rootView);
		searchEdit = (EditText) contentView
				.findViewById(R.id.etPosProductSearch);
		productList = (ReloadablePageListView) contentView
				.findViewById(R.id.lvPosProduct);
		payBackButton = (Button) contentView
				.findViewById(R.id.btnPosPayBack);
		prevButton = (ImageButton) contentView.findViewById(R.id.btnPrev);
		// ScrollButtonListener reads the tag to pick a direction: "up" pages back, and null pages
		// forward.
		prevButton.setTag("up");
		prevButton.setOnClickListener(scrollListener);
		nextButton = (ImageButton) contentView.findViewById(R.id.btnNext);
		nextButton.setTag(null);
		nextButton.setOnClickListener(scrollListener);
		queryButton = (Button) contentView.findViewById(R.id.btnPosQuery);
		queryButton.setOnClickListener(queryClickListener);
		payNumberBackButton = (Button) contentView
				.findViewById(R.id.btnPosPayNumberBack2);
		payNumberBackButton.setOnClickListener(clearClickListener);
	}

	protected void searchProducts(String keyword) {
		// A null keyword is searched as the empty string.
		if (keyword == null) {
			keyword = "";
		}
		// Closing the old helper first keeps one open database per dialog; the adapter built below
		// uses the new one.
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = new LocalDatabase(context);
		productCount = dbHelper.countProducts(keyword);
		// from and to are parallel arrays: the column at index i is bound to the view id at the
		// same index, e.g. fStockPrice goes to priceTextValue, which ProductListAdapter reformats.
		String[] from = new String[] { "sProductName", "sPriceLabel",
				"fStockPrice", "nStockQty", "_id", "sProductNumber" };
		int[] to = new int[] { R.id.productTextValue, R.id.priceTextLabel,
				R.id.priceTextValue, R.id.inventoryTextValue,
				R.id.itemIDTextValue, R.id.tvBarcode };
		SQLiteDatabase database = dbHelper.database;
		String selection = dbHelper.buildSelection(keyword, 2);
		String[] selectionArgs = dbHelper.buildSelectionArgs(keyword);
		// No cursor is passed; the adapter receives the database, selection, arguments and match
		// count instead.
		CursorListAdapter2 adapter = new ProductListAdapter(
				this, context, R.layout.pos_product_selection_listview_item_new, null,
				from, to, database, selection, selectionArgs ,
				productCount);
		productList.setAdapterAdvanced(context, adapter);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		this.bindViews(this.searchEdit);
		productList.setOnItemClickListener(itemClickListener);
		this.payBackButton.setOnClickListener(finishClickListener);
		// 回车查询
		this.searchEdit.setOnKeyListener(new EnterKeyListener2(this));
	}

	public void setSearchKeyword(String keyword) {
		this.searchKeyword = keyword;
	}

	@Override
	protected void clearState() {
		// Called from onStop so that the next show neither reports the old pick again nor reuses
		// the old keyword.
		this.resultMap = null;
		this.searchKeyword = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() <= 0) {
		}
		// Only the first Back event, with repeat count 0, is routed to payBackButton, so holding
		// the key does not click repeatedly; returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				payBackButton.performClick();
			}
		}
		return false;
	}

	@Override
	protected void onStart() {
		// A preset keyword is searched, shown in the field and fully selected so typing replaces
		// it.
		if (searchKeyword != null) {
			searchProducts(searchKeyword);
			searchEdit.setText(searchKeyword);
			searchEdit.selectAll();
		} else {
			searchEdit.setText("");
			searchProducts("");
		}
		// Focus goes to the list, not to the search field.
		productList.requestFocus();
	}

	@Override
	protected void onStop() {
		// resultMap is non-null here only when a row was picked since the last clearState, so
		// closing without a pick reports nothing.
		if (callback != null && resultMap != null) {
			callback.onProductSelected(resultMap);
		}
		clearState();
	}

	/** 商品选择事件监听 */
	AdapterView.OnItemClickListener itemClickListener = new ProductItemClickListener(this);
	/** 翻页操作监听 */

	View.OnClickListener scrollListener = new ScrollButtonListener(this);

	/** 查询按钮监听 */
	View.OnClickListener queryClickListener = new SearchClickListener2(this);

	/** 清空按钮监听 */
	View.OnClickListener clearClickListener = new ClearClickListener2(this);

	@Override
	public void show() {
		super.show();
	}
}
