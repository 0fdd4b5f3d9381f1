/*
 * Lists cashier shift-close records for a time range, optionally for one user, and shows how many
 * there are and the sum of their fTotalAmount. onCreate finds the views, attaches the listeners,
 * and loads the last 30 days for all users. A filter screen returns a new range and user through
 * onActivityResult, and loadShifts is called again. loadShifts builds the SQL condition, fetches
 * the rows into shiftRows, binds them to the list with a SimpleAdapter, and updates the count and
 * total views. The width-aware padding helpers lay out fixed-width text in which some characters
 * take two columns.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ShiftReportQuery;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.MResource;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收银日结报表
 */
public class ShiftReport extends ActivityRoot {
	/**
	 * 控件
	 */
	// 收银员姓名,收银员日结记录数,收银员收银总额
	private TextView userNameText;
	/**
	 * Found in initViews but not written by loadShifts; the sum goes to totalAmountTitleText.
	 */
	TextView totalAmountText;
	/**
	 * Shows the number of rows returned by the last loadShifts call.
	 */
	TextView shiftLogText;
	// 日结日期
	private TextView shiftDateText;
	// 销售金额,销售退货总额
	private TextView saleAmountText, returnAmountText;
	// 返回
	private Button backButton;
	private Button helpButton;
	// 总金额统计
	TextView totalAmountTitleText;
	// 日结记录列表
	private ListView listView;
	/**
	 * Opens the print action through printClickListener, which receives this activity.
	 */
	private Button printButton;
	/**
	 * 界面控制 
	 */
	// 时间过滤起始时间
	String[] dateRange = null;
	// 用户ID
	private String userId = null;
	/**
	 * 绑定数据 
	 */
	// 日结记录绑定数据
	ArrayList<HashMap<String, Object>> shiftRows = new ArrayList<HashMap<String, Object>>();

	/**
	 * 监听器
	 */
	// 列表项单击弹出日结详情
	AdapterView.OnItemClickListener itemClickListener =new ShiftReportItemClickListener(this);
	// 返回
	View.OnClickListener backClickListener =new ShiftReportBackClickListener(this);
	// 选择时间
	View.OnClickListener helpClickListener = new ShiftReportFilterClickListener (this);
	// 打印
	View.OnClickListener printClickListener = new ShiftReportPrintClickListener(this);
	// 计算显示宽度，双字节字符按 2 计
	private int displayWidth(String s) {
		// A character counts as 2 when its hex code has four digits (0x1000 and above), otherwise
		// as 1. For example, "A中" gives 1 + 2 = 3. Null gives 0.
		int width = 0;
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {// 从第一个字符开始对此字符串进行遍历
				// 按照单字节处理
				char temp = s.charAt(i);
				String hexChar = Integer.toHexString(temp);
				if (hexChar.length() == 4) {
					width = width + 2;
				} else {
					width = width + 1;
				}
			}
		}
		return width;
	}

	// 左对齐
	final StringBuffer padRight(String s, int len, StringBuffer sb) {
		// When the text fits, it is followed by len minus its width in spaces: "ab" with len 5
		// gives "ab   ". When it is too wide, characters are added until the running width reaches
		// len-1 or more, then "." is added: "abcdef" with len 4 gives "abc.".
		int i = displayWidth(s);
		int k = len - i;
		if (i <= len) {

			sb.append(s);
			while (k > 0) {
				sb.append(" ");
				k--;
			}
		} else {
			int j = 0;
			for (int ii = 0; ii < s.length(); ii++) {
				// 按照单字节处理
				char temp = s.charAt(ii);
				String hexChar = Integer.toHexString(temp);
				if (hexChar.length() == 4) {
					j = j + 2;
				} else {
					j = j + 1;
				}
				// A character is added here while the running width is below len-1. The checks
				// below add the character that reaches or passes len-1 and then stop.
				if (j < len - 1) {
					sb.append(temp);
				}
				if (j == len - 1) {
					sb.append(temp);
					break;
				} else if (j > len - 1) {
					sb.append(temp);
					break;
				}
			}
			sb.append(".");
		}
		return sb;

	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		// 应收金额,应收类型
		totalAmountTitleText = (TextView) findViewById(MResource.getIdByName(
				this, "id", "sl_total_amount_titlebar"));
		// The views are found by resource name through MResource, so the names must match the
		// layout ids.
		totalAmountText = (TextView) findViewById(MResource.getIdByName(this,
				"id", "sl_total_amount"));
		shiftLogText = (TextView) findViewById(MResource.getIdByName(this,
				"id", "sl_shift_log_txt"));
		userNameText = (TextView) findViewById(MResource.getIdByName(this,
				"id", "sl_UserName"));
		shiftDateText = (TextView) findViewById(MResource.getIdByName(this,
				"id", "sl_ShiftDate"));
		saleAmountText = (TextView) findViewById(MResource.getIdByName(this,
				"id", "sl_sale_amount"));
		returnAmountText = (TextView) findViewById(MResource.getIdByName(this,
				"id", "sl_return_amount"));
		listView = (ListView) findViewById(MResource.getIdByName(this, "id",
				"sl_lv"));
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		// 查询
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setText(R.string.statistics_query_string);
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.shift_list);
		printButton = (Button) findViewById(R.id.btShiftPrint);
	}

	// 右对齐
	final StringBuffer padLeft(String s, int len, StringBuffer sb) {
		// The mirror of padRight: spaces come first, so "ab" with len 5 gives "   ab". Text that
		// is too wide is cut the same way and ends with ".".
		int i = displayWidth(s);
		int k = len - i;
		if (i <= len) {

			while (k > 0) {
				sb.append(" ");
				k--;
			}
			sb.append(s);
		} else {
			int j = 0;
			for (int ii = 0; ii < s.length(); ii++) {
				// 按照单字节处理
				char temp = s.charAt(ii);
				String hexChar = Integer.toHexString(temp);
				if (hexChar.length() == 4) {
					j = j + 2;
				} else {
					j = j + 1;
				}
				if (j < len - 1) {
					sb.append(temp);
				}
				if (j == len - 1) {
					sb.append(temp);
					break;
				} else if (j > len - 1) {
					sb.append(temp);
					break;
				}
			}
			sb.append(".");
		}
		return sb;
	}

	private void bindListeners()
	{
		//日结记录单击弹出详情
		listView.setOnItemClickListener(itemClickListener);
		//返回
		backButton.setOnClickListener(backClickListener);
		//重设一定时间段查找日结记录
		helpButton.setOnClickListener(helpClickListener);
		// 打印时间段内日结信息
		printButton.setOnClickListener(printClickListener);
	}
	/**
	 * A null userId or "0" means all users. The end time of each shift must fall between
	 * dateRange[0] and dateRange[1], in that order.
	 */
	public void loadShifts(String userId, String[] dateRange) 
	{

		// 根据查询条件，取收银员日结表内是容，并绑定到列表框中
		ShiftReportQuery helper = new ShiftReportQuery(this);
		boolean byUser = userId != null && !"0".equals(userId);
		// Three or four ? placeholders, in the same order as the argument arrays below: shop id,
		// start, end, and then the user when one is set.
		String where = "nShopID=? and nShiftEndTime between ? and ?" + (byUser ? " and nUserID=?" : "");
		this.shiftRows = helper.queryShiftReports(where, byUser ? new String[] { helper.getShopId(), dateRange[0], dateRange[1], userId }
				: new String[] { helper.getShopId(), dateRange[0], dateRange[1] });
		// The query has already copied the rows into shiftRows, so the helper can be closed before
		// the adapter is built.
		helper.close();
		
		SimpleAdapter listAdapter = new SimpleAdapter(this, shiftRows,
				R.layout.report_shift_list_item, new String[] {
						"fBPartnerChargeReceived","fImprest","fSaleAmount","fSaleReturnAmount","fTotalAmount","sUserName","nShiftEndTime"}, new int[] { 
						R.id.sl_member_charge_amount,
								R.id.sl_imprest, R.id.sl_sale_amount,
								R.id.sl_return_amount, R.id.sl_total_amount,
								R.id.sl_UserName, R.id.sl_ShiftDate });
		// 绑定到列表框，并显示相关信息
		listView.setAdapter(listAdapter);
		// Each row must hold a non-null fTotalAmount that parses as a number; otherwise the sum
		// below throws.
		shiftLogText.setText(shiftRows.size() + "");
		// 计算收取总金额
		double totalAmount = 0;
		for (int i = 0; i < shiftRows.size(); i++) {
			totalAmount += Double.valueOf(shiftRows.get(i).get(
					"fTotalAmount").toString());
		}
		// The sum is rounded to PosSettings.decimalPlaces. An empty result shows 0 in that format.
		this.totalAmountTitleText.setText(NumberUtil.formatDecimal(totalAmount,
				PosSettings.decimalPlaces));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Unlike the other reports, this switches on resultCode, and only 0 is handled;
		// requestCode is ignored.
		System.out.println(resultCode+"=resultCode");
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 0:
			if (data == null) {
				break;
			}
			Bundle bundle = data.getExtras();
			// The existing array is reused, so the values are written into the range loadShifts
			// last used.
			if (dateRange == null) {
				dateRange = new String[2];
			}
			dateRange[1] = bundle.getLong("nToDate") + "";
			dateRange[0] = bundle.getLong("nFromDate") + "";
			userId = bundle.getLong("nUserID") + "";
			// When start, end and user are all 0, the filter is cleared and the method returns
			// without reloading, so the list keeps its old rows.
			if ("0".equals(dateRange[0]) && "0".equals(dateRange[1])
					&& "0".equals(userId)) {
				dateRange = null;
				userId = null;
			}
			/**
			 * 判断时间区间的有效性
			 */
			try {
				// An end time of 0 also stops the reload. A start time of 0 with a non-zero end
				// time still loads.
				if (dateRange == null
						|| Long.parseLong(dateRange[1]) == 0) {
					return;
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				return;
			}
			loadShifts(userId, dateRange);
			break;
		default: {
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_shift);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		
		initViews();
		bindListeners();
		//设置时间段
		dateRange = new String[2];
		//自[时间戳]至[当前时间戳]
		dateRange[0] = (System.currentTimeMillis()-30l*24l*3600l*1000l) + "";
		dateRange[1] = System.currentTimeMillis() + "";
		//加载处理收银员日结记录数据
		loadShifts(userId, dateRange);
	}

	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ixsalia_android_shift_report_activity");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ixsalia_android_shift_report_activity");
	}
}
