/*
 * Holds the views of the sales statistics screen: a set of summary totals and a list of rows.
 * onCreate only finds the views and hides the print button, so the data arrives through
 * showSummary and showList, which take cursors. showSummary fills the totals from the first row
 * and closes its cursor. showList hands its cursor to a new SimpleCursorAdapter, after first
 * releasing the cursor of the previous adapter. The filter and database fields are public and are
 * not assigned by this class's own methods.
 */
package com.ixsalia.report;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.ActivityRouter;

/**
 * 销售查询
 */

public class StatisticsActivity extends ActivityRoot {
	//返回按钮
	public Button backButton;
	//审计查询
	public Button helpButton;
	/**
	 * Found and hidden in onCreate, so this screen never shows a print button.
	 */
	public Button printButton;
	
	//分页按钮
	public Button leftButton;
	public Button rightButton;
	//销售总金额,毛利汇总,成本汇总,进销比,销售数量
	public TextView costText;
	public TextView incomeText;
	public TextView profitText;
	public TextView rateText;
	public TextView quantityText;
	//金额,毛利,成本,销售数量
	public TextView costTitleText;
	public TextView incomeTitleText;
	public TextView marginTitleText;
	public TextView rateTitleText;
	public TextView quantityTitleText;
	public TextView headerText;
	public TextView titleText;
	/**
	 * 控件
	 */
	public ListView listView;
	/**
	 * 分页数据绑定
	 */
	// 数据库
	public LocalDatabase reportHelper;
	// 主数据集
	public Cursor mainCursor;
	// 子数据集
	public Cursor subCursor;
	/**
	 * 界面控制 
	 */
	// 过滤条件
	public long fromDate = 0, toDate = 0, productId = 0, partnerId = 0,shiftId=0;
	/**
	 * An empty string, like the zero ids and dates above, is the starting filter value.
	 */
	public String transacType = "";
	// 关键字
	public String keyword = "";
	// 排序规则
	public String sortOrder = "";
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		leftButton = (Button)findViewById(R.id.statistics_view_buttom_layout_button_left);
		rightButton = (Button)findViewById(R.id.statistics_view_buttom_layout_button_right);
		backButton = (Button)findViewById(R.id. ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		
		titleText = (TextView)findViewById(R.id.statistics_view_title_text);
		headerText = (TextView)findViewById(R.id.statistics_view_data_show_title1);		
		quantityTitleText = (TextView)findViewById(R.id.statistics_view_data_show_quantity_title);	
		marginTitleText = (TextView)findViewById(R.id.statistics_view_data_show_margin_title);
		incomeTitleText = (TextView)findViewById(R.id.statistics_view_data_show_income_title);
		costTitleText = (TextView)findViewById(R.id.statistics_view_data_show_cost_title);
		rateTitleText = (TextView)findViewById(R.id.statistics_view_data_show_rate_title);

		costText = (TextView)findViewById(R.id.statistics_view_data_content_cost_sum_text);
		incomeText = (TextView)findViewById(R.id.statistics_view_data_content_income_sum_text);
		profitText = (TextView)findViewById(R.id.statistics_view_data_content_profit_sum_text);
		rateText = (TextView)findViewById(R.id.statistics_view_data_content_rate_sum_text);
		quantityText = (TextView)findViewById(R.id.statistics_view_data_content_quantity_text);
		
		
		listView = (ListView)findViewById(R.id.statistics_view_listview);
	}
	/**
	 * changeCursor(null) closes the old adapter's cursor, so each showList frees the cursor of the
	 * previous list. Adapters that are not CursorAdapters are left alone.
	 */
	private void clearAdapter()
	{
		if(listView!=null)
		{
			ListAdapter adapter = listView.getAdapter();
			if(adapter!=null&&adapter instanceof CursorAdapter)
			{
				((CursorAdapter)adapter).changeCursor(null);
			}
		}	
	}
	/**
	 * Only the first row is read. An empty cursor fails moveToFirst and leaves the previous totals
	 * on screen. The cursor is always closed, so callers must not use it after this call.
	 */
	public void showSummary(Cursor c) 
	{
		// 初始化各类数据，避免控件显示空数据
		if (c.moveToFirst()) {
			String income = ActivityRouter.formatAmount(StatisticsActivity.this, c.getDouble(c.getColumnIndex("fAmount")));
			String cost = ActivityRouter.formatAmount(StatisticsActivity.this, c.getDouble(c.getColumnIndex("fStockAmount")));
			String profit = ActivityRouter.formatAmount(StatisticsActivity.this, c.getDouble(c.getColumnIndex("fMargin")));
			String rate = ActivityRouter.formatAmount(StatisticsActivity.this, c.getDouble(c.getColumnIndex("fRate")));
					
			// The quantity goes through the same amount formatter as the money columns.
			String quantity = ActivityRouter.formatAmount(StatisticsActivity.this, c.getDouble(c.getColumnIndex("nProductQty")));

			
			incomeText.setText(income);
			costText.setText(cost);
			profitText.setText(profit);
			rateText.setText(rate);
			
			quantityText.setText(quantity);
		} 
		c.close();
	}
	/**
	 * The adapter takes over the cursor, which must contain an "_id" column as CursorAdapter
	 * requires. It stays open until the next showList replaces it.
	 */
	public void showList(Cursor cursor,Context context) 
	{
		//清空原有适配器
		clearAdapter();
		//加载列表项数据
		SimpleCursorAdapter cursorAdapter = new  SimpleCursorAdapter(context, R.layout.listview_item, cursor, new String[]{"_id","nProductQty","fAmount","fStockAmount","fMargin","fRate"}, new int[]{R.id.income_listview_item_id,R.id.statistics_view_data_content_quantity,R.id.income_listview_item_income,R.id.income_listview_item_cost,R.id.income_listview_item_margin,R.id.income_listview_item_rate});
		listView.setAdapter(cursorAdapter);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.statistics);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
		initViews();
		printButton = (Button)findViewById(R.id.btPrint);
		printButton.setVisibility(Button.GONE);
	}

	/**
	 * Only calls the superclass. The cursor of the current list adapter is not closed here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
