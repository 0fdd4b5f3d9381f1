/*
 * Statistics screen built on StatisticsActivity. onCreate wires buttons and the list to report
 * listeners. It then calls initTitleAndLoad, which sets the labels, stores showByDay as true and
 * loads every record up to startTime. A filter result in onActivityResult replaces the inherited
 * query fields. reloadData then queries by day or by month according to the stored flag and shows
 * the summary followed by the main list. appendPadded and appendTruncated fit text into a column
 * width, where a character whose hex code has four digits counts as two columns.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

public class StatisticsByTimeActivity extends StatisticsActivity{
	/**
	 * Creation time in millis; it is the upper bound of the first load, and later loads use toDate
	 * from the filter result instead.
	 */
	long startTime = System.currentTimeMillis();
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * The listeners are created with this instance by the field initialisers, before onCreate
	 * runs, and attached in bindListeners.
	 */
	View.OnClickListener backClickListener = new TimeReportReturnListener(this);
									   
	View.OnClickListener queryClickListener = new TimeReportFilterListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new TimeReportItemClickListener(this);
	
	private Button.OnClickListener showByMonthClickListener = new TimeReportByMonthListener(this);

	private Button.OnClickListener showByDayClickListener = new TimeReportByDayListener(this);
	
	/**
	 * Set to this instance in initTitleAndLoad; being static, it refers to the most recently
	 * created screen.
	 */
	public static Activity currentActivity;
	
	static boolean isFirstLoad = true;
	
	// 十六进制编码为四位的字符按两个宽度计算
	private int getStringWidth(String s) {
		if (s != null) {
			int width = 0;
			// Code units from 0x1000 to 0xFFFF have a four-digit hex form and count as 2, lower
			// ones as 1; e.g. two Latin letters plus one CJK character measure 4, and null
			// measures 0.
			for (int i = 0; i < s.length(); i++) {
				String hex = Integer.toHexString(s.charAt(i));
				if (hex.length() == 4) {
					width++;
					width++;
				}else {
					width++;
				}
				
			}
			return width;
		}else{
			return 0;
		}
	}
	/**
	 * Appends string and pads it with spaces up to width columns, e.g. "ab" at width 5 gives "ab"
	 * plus three spaces. A string wider than width is appended whole, followed by a newline and
	 * width spaces, so the next column starts at the same offset on the next line.
	 */
	final StringBuffer appendPadded(final String string, final int width, final StringBuffer buffer)
    {
        final int stringStuffWidth = this.getStringWidth(string);

        final int spaceCount = width - stringStuffWidth;

        if ( stringStuffWidth > width )
        {
            buffer.append( string );
            buffer.append( '\n' );
            for ( int i = width; i > 0; --i )
                buffer.append( ' ' );
        }
        else
        {
            buffer.append( string );
            for ( int i = spaceCount; i > 0; i-- )
                buffer.append( ' ' );
        }

        return buffer;
    }
	/**
	 * Marks the tapped bottom button as selected and the other as unselected; an id other than the
	 * two bottom buttons changes nothing.
	 */
	void setSelectedButton(int id) {
		Button button = (Button) findViewById(id);
		switch(id) {
		case R.id.statistics_view_buttom_layout_button_left:
			button.setBackgroundResource(R.drawable.main_bottom_selected);
			rightButton.setBackgroundResource(R.drawable.main_bottom_unselected);
			break;
		case R.id.statistics_view_buttom_layout_button_right:
			button.setBackgroundResource(R.drawable.main_bottom_selected);
			leftButton.setBackgroundResource(R.drawable.main_bottom_unselected);
			break;

		}	
	}
	// 超出宽度时截断，并以 "." 结尾
	final StringBuffer appendTruncated(final String string, final int width, final StringBuffer buffer)
    {
        final int stringStuffWidth = this.getStringWidth(string);

        final int spaceCount = width - stringStuffWidth;

        // A string that fits is padded with spaces exactly as appendPadded does.
        if ( stringStuffWidth <= width )
        {
            buffer.append( string );
            for ( int i = spaceCount; i > 0; i-- )
                buffer.append( ' ' );
            return buffer;
        }

        // Otherwise characters are copied until the running width reaches width-1 or more, then
        // "." is added. For example, "abcdef" at width 4 copies "abc" and yields "abc.", four
        // columns. When a two-column character jumps past width-1 it is still copied, so "ab" plus
        // one CJK character at width 4 yields five columns.
        int currentWidth = 0;
        for ( int i = 0; i < string.length(); i++ )
        {
            char c = string.charAt( i );
            String hex = Integer.toHexString(string.charAt(i));
			if (hex.length() == 4) {
				currentWidth++;
				currentWidth++;
				
			}else {
				currentWidth++;
			}
			
            if ( currentWidth < width-1 )
            {
                buffer.append( c );
            } 
            
            if ( currentWidth == width-1 )
            {
                buffer.append( c );
                break;
            }
            if ( currentWidth > width-1 )
            {
            	buffer.append( c );
                break;
            }
        }

        buffer.append( "." );

        return buffer;
    }
	
	/**
	 * Only wires the listeners; it must run before initTitleAndLoad, which fills the list.
	 */
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(queryClickListener);
		// The right button switches to by-month and the left one to by-day, matching the labels
		// set in initTitleAndLoad.
		rightButton.setOnClickListener(showByMonthClickListener);
        
        leftButton.setOnClickListener(showByDayClickListener);
        listView.setOnItemClickListener(itemClickListener);
	}
	final void showCursor(Cursor cursor) {
		// Delegates to the inherited showList, passing this activity as the second argument.
		showList(cursor, this);
	}
	
	private void initTitleAndLoad() {
		helpButton.setText(R.string.statistics_query_string);
		
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.report_sales_daily));
		headerText.setText(R.string.i_dateTxt);
        leftButton.setText(R.string.statistics_showbyday);
        rightButton.setText(R.string.statistics_showbymonth);
        
        // showByDay is reset to true on every creation and written synchronously with commit, so
        // reloadData starts with day queries until the flag is changed.
        preferences = getSharedPreferences("StatisticsByTimeActivity",MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean("showByDay", true);
        preferencesEditor.commit();
        // The first data load happens here, after the title and button labels are set.
        initViews();
        
        
    	currentActivity = this;
    	// requestFocus only takes effect in touch mode if the button is focusable in touch mode,
    	// which these two lines enable.
    	helpButton.setFocusable(true);
    	helpButton.setFocusableInTouchMode(true);
    	helpButton.requestFocus();
      
	}

	private void reloadData(){
		reportHelper = new LocalDatabase(StatisticsByTimeActivity.this);
        // The false default applies only if the flag was never stored; initTitleAndLoad always
        // stores true before any reload.
        if (preferences.getBoolean("showByDay", false)) {
            mainCursor = reportHelper.queryByDay(fromDate, toDate, partnerId, shiftId, productId);
        } else {
            mainCursor = reportHelper.queryByMonth(fromDate, toDate, partnerId, shiftId, productId);
        }
        // The summary uses the same five filters as the main query and is shown before the list.
        this.subCursor = reportHelper.querySummary(fromDate, toDate, partnerId, shiftId, productId);
        showSummary(this.subCursor);
        showCursor(mainCursor);
        // A new LocalDatabase is opened for every reload and closed once both cursors have been
        // handed to the display methods.
        reportHelper.close();
	}
	// 初始化查询条件
	public void initViews(){
		// The first load covers all records up to startTime: fromDate -1 is the lower bound for
		// querySummary, and queryDefault receives the same -1 and startTime.
		this.fromDate = -1;
    	this.toDate = startTime;
        reportHelper = new LocalDatabase(StatisticsByTimeActivity.this);
        this.subCursor = reportHelper.querySummary(fromDate, toDate, partnerId, shiftId, productId);
        
        showSummary(this.subCursor);
        mainCursor = reportHelper.queryDefault(-1, startTime, partnerId, shiftId, productId);
        showCursor(mainCursor);
        reportHelper.close();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only results with resultCode 0, which is Activity.RESULT_CANCELED, and a non-null intent
    	// are applied, so the filter screen must return that code with its extras.
    	if ( 0 == resultCode && data != null )
		{
    		Bundle b = data.getExtras();
    		transacType = b.getString("sProductName");
    		keyword = b.getString("sBpartnerName");
    		sortOrder = b.getString("sUserName");
    		productId = b.getLong("nUserID");
    		shiftId = b.getLong("nBpartnerID");
    		partnerId = b.getLong("nProductID");
    		toDate = b.getLong("nToDate");
    		fromDate = b.getLong("nFromDate");
    		// reloadData runs only after every query field has been replaced from the extras.
    		reloadData();
		}
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listeners are attached before initTitleAndLoad loads the first data.
		bindListeners();
		initTitleAndLoad();
		// Printing is enabled after the first load, with TimeReportPrintListener handling the
		// click.
		printButton.setVisibility(View.VISIBLE);
		printButton.setOnClickListener(new TimeReportPrintListener(this));
	}

	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page timing started in onResume ends here under the same page name, and Analytics is
		// paused alongside MobclickAgent.
		MobclickAgent.onPageEnd("ixsalia_android_statistics_by_time_activity");
		Analytics.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Starts the page timing that onPause ends; both analytics libraries are resumed on every
		// return to the screen.
		MobclickAgent.onPageStart("ixsalia_android_statistics_by_time_activity");
		Analytics.onResume(this);
	}
}
