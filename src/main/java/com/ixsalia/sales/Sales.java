package com.ixsalia.sales;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.PagedCursorTreeAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * The saved orders of one business type (extra "BusinessType": 100001 sales, 100015 sale returns,
 * 100002 purchases, 100016 purchase returns), with their lines, newest first.
 */
public class Sales extends Activity {
	static String businessType = "100001";
	ExpandableListView expandableList;
	AutoCompleteTextView searchInput;

	View.OnClickListener backListener = new SalesFinishClickListener(this);
	View.OnClickListener closeListener = new SalesBackClickListener(this);
	View.OnClickListener helpListener = new SalesReturnCreateClickListener(this);
	View.OnClickListener searchListener = new SalesSearchClickListener(this);
	View.OnClickListener createListener = new SalesCreateClickListener(this);
	ExpandableListView.OnGroupClickListener groupClickListener = new SalesGroupClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchases);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("BusinessType") != null)
			businessType = getIntent().getExtras().getString("BusinessType");
		int title = businessType.equals("100015") ? R.string.order_type_sale_return : businessType.equals("100002") ? R.string.order_type_purchase
				: businessType.equals("100016") ? R.string.order_type_purchase_return : R.string.mainmenu_sales;
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(title);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(backListener);
		findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(helpListener);
		((TextView) findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.order_create);
		findViewById(R.id.purchases_ListBtn).setOnClickListener(searchListener);
		findViewById(R.id.purchases_NewBtn).setOnClickListener(createListener);
		searchInput = (AutoCompleteTextView) findViewById(R.id.purchases_ListSearchValue);
		expandableList = (ExpandableListView) findViewById(R.id.purchases_lv);
		expandableList.setOnGroupClickListener(groupClickListener);
	}

	/** Lists the orders whose number, partner or product contains the keyword (the search field's text when it is empty). */
	void search(String keyword) {
		if (keyword.trim().length() == 0)
			keyword = searchInput.getText().toString();
		String searchValue = keyword.trim();
		SalesDocumentDao dao = new SalesDocumentDao(this);
		long type = Long.parseLong(businessType);
		int groupCount = dao.countOrders(searchValue, type);
		Cursor groupCursor = dao.queryDocSearch(searchValue, type);
		String childSql = dao.buildProductDocQuery();
		String[] childParams = { "%" + searchValue + "%" };
		if (expandableList.getExpandableListAdapter() != null)
			((PagedCursorTreeAdapter) expandableList.getExpandableListAdapter()).changeCursor(null); // the last list's cursors are closed
		expandableList.setAdapter(new PagedCursorTreeAdapter(groupCursor, this, R.layout.simpletextview_purchasesheaderlist,
				R.layout.simpletextview_purchasesitemlist, new String[] { "sOrderNo", "sBPartnerName", "sDateTime", "_id" },
				new int[] { R.id.purchases_smt_orderNoValue, R.id.purchases_smt_CustomerValue, R.id.purchases_smt_TimeValue, R.id.purchases_smt_IDTextValue },
				new String[] { "_id", "sProductName", "nProductQty", "fPrice" },
				new int[] { R.id.purchases_smt_itemIDTextValue, R.id.purchases_smt_ProductNameValue, R.id.purchases_smt_QuantityValue, R.id.purchases_smt_priceValue },
				dao.db, dao.buildSearchSql(searchValue, type), null, childSql, childParams, groupCount, groupCursor.getColumnIndexOrThrow("sOrderNo")));
		expandableList.setGroupIndicator(null);
		for (int i = 0; i < Math.min(groupCount, expandableList.getExpandableListAdapter().getGroupCount()); i++)
			expandableList.expandGroup(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		search("");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
