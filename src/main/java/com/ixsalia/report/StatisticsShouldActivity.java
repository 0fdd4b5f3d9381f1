/*
 * Screen that shows per-partner amount, received and unreceived figures with their totals.
 * onCreate requests a custom title bar, sets the received layout and caches the list, title-bar
 * buttons and total views in findViews. showSummary writes totals from the first cursor row into
 * three of those views. bindList attaches a SimpleCursorAdapter that maps partner name and the
 * three amounts into a row layout. A filter result in onActivityResult is copied into the query
 * fields by readIntentExtras, and no query is started there.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.ActivityRouter;

/**
 * “应收账”历史数据查询页面。
 *
 */
public class StatisticsShouldActivity extends Activity {
	public LocalDatabase queryHelper;
	public long fromDate = 0;	//	起始日期
	public long toDate = 0;	//	结束日期
	public long userId = 0;
	public long reserveId = 0;
	public String unusedText = "";
	public String userName = "";
	public boolean unReceived;
	public boolean unPayed;
	public Cursor cursor;
	public Cursor summaryCursor;
	public ListView listView;
	public TextView profitSumText; // 利润合计
	public TextView costSumText;	//	成本合计
	public TextView incomeSumText;	//	收入合计
	public TextView rateSumText;	//	利润率合计
	
	public TextView marginTitleText;
	public TextView costTitleText;
	public TextView incomeTitleText;
	
	public Button backButton;	//	返回按钮
    public Button helpButton;
	public View.OnClickListener clickListener = null;
	
	private void findViews() {
		listView = (ListView) findViewById(R.id.statistics_view_listview);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		marginTitleText = (TextView) findViewById(R.id.statistics_view_data_show_margin_title);
		costTitleText= (TextView) findViewById(R.id.statistics_view_data_show_cost_title);
		incomeTitleText = (TextView) findViewById(R.id.statistics_view_data_show_income_title);
		
		costSumText = (TextView) findViewById(R.id.statistics_view_data_content_cost_sum_text);
		incomeSumText = (TextView) findViewById(R.id.statistics_view_data_content_income_sum_text);
		profitSumText = (TextView) findViewById(R.id.statistics_view_data_content_profit_sum_text);
		rateSumText = (TextView) findViewById(R.id.statistics_view_data_content_rate_sum_text);
		
	}
	
	/**
	 * 读入返回结果中的数据。
	 */
	private void readIntentExtras(final Intent data) {
		// getExtras must return a Bundle here; keys absent from it read as 0, false or null, the
		// Bundle defaults.
		final Bundle b = data.getExtras();
		this.userId = b.getLong("nUserID");
		this.fromDate = b.getLong("nFromDate");
		this.toDate = b.getLong("nToDate");
		this.userName = b.getString("sUserName");
		this.unReceived = b.getBoolean("bUnReceived");
		this.unPayed = b.getBoolean("bUnPayed");
	}
	public void showSummary(Cursor cursor) {
        // Only the first row is read, and an empty cursor leaves the totals as they were.
        if (cursor.moveToFirst()) {
            String amount = ActivityRouter.formatAmount(this, cursor.getDouble(cursor.getColumnIndex("fAmount")));
            String received = ActivityRouter.formatAmount(this, cursor.getDouble(cursor.getColumnIndex("fReceived")));
            String unreceived = ActivityRouter.formatAmount(this, cursor.getDouble(cursor.getColumnIndex("unReceived")));
           
            // fAmount goes to incomeSumText, fReceived to costSumText and unReceived to
            // profitSumText; rateSumText is not set by this method.
            incomeSumText.setText(amount);
            costSumText.setText(received);
            profitSumText.setText(unreceived);
        }
    }
    /**
     * The cursor must contain sBPartnerName, fAmount, fReceived and unReceived, plus the _id
     * column that SimpleCursorAdapter requires; each column fills the view at the same position in
     * the id array.
     */
    public void bindList(Cursor cursor,int layoutId){
        // 绑定数据
    	listView.setAdapter(
    			new SimpleCursorAdapter(this, layoutId, cursor,
    					new String[]{"sBPartnerName","fAmount","fReceived","unReceived"},
    					new int[]{R.id.received_list_item_partnername,R.id.received_list_item_amount,
    						R.id.received_list_item_received,R.id.received_list_item_unreceived}));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only resultCode 0 with non-null data is read; any other result leaves the query fields
    	// unchanged.
    	if ( 0 == resultCode && data != null )
		{
    		readIntentExtras(data);
		}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		// The title feature must be requested before setContentView, or Android throws an
		// AndroidRuntimeException; setFeatureInt then applies the title layout.
		setContentView(R.layout.received);
		getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar );
		// findViews runs after both layouts are in place, so the title-bar buttons and the content
		// views can all be found.
		findViews();
	}
}
