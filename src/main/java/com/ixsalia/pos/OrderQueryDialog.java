/*
 * Dialog for searching stored orders by date range, amount, product name, table number and pay
 * type; it lists matches in a paged list and lets them be printed or opened. The constructor loads
 * the layout, finds the views and wires listener objects; each listener class keeps a reference to
 * this dialog and reads or writes its package-level fields directly. onStart runs each time the
 * dialog starts and resets the pay type, its labels and the dates to the last 24 hours.
 * buildOrderQuery returns the SQL and leaves its arguments in orderArgs, which QueryClickListener2
 * reads right after the call.
 */
package com.ixsalia.pos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.PayType;
import com.ixsalia.ui.listview.PageListView;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderQueryDialog extends Dialog {
	
	private Button backButton;
	private Button reprintButton;
	private Button queryButton;
	private LinearLayout fromDateLayout;
	private LinearLayout toDateLayout;
	private LinearLayout payTypeLayout;
    private LinearLayout tableNumberLayout;
	TextView fromDateText;
	TextView toDateText;
	TextView payTypeText;
	PageListView orderList;
	EditText amountEdit;
	EditText productNameEdit;
    EditText tableNumberEdit;

	/**
	 * Index into cashierModes and cashierModeIds, set by CashierModeChoiceListener; -1 means no
	 * pay type, which drops that filter.
	 */
	int cashierModeIndex;
	AlertDialog cashierModeDialog;
	/**
	 * Tells DateSetListener whether the picked date is the range start or end; the From and To row
	 * listeners set it before the picker opens.
	 */
	public boolean isFromDate;
	public int fromYear;
	public int fromMonth;
	public int fromDay;	
	public int toYear;
	public int toMonth;	
	public int toDay;
	/**
	 * Range bounds in epoch milliseconds; only their calendar dates reach the query.
	 */
	public long fromTime = 0;
	public long toTime = 0;
	public Calendar calendar;
	
	Context context;

	/**
	 * Total row count of the last query, given to the paged adapter.
	 */
	int orderCount;
    /**
     * Labels and ids pair by index, so both arrays must keep the same order; onStart replaces the
     * labels with string resources.
     */
    String[] cashierModes = {PayType.payName10001,PayType.payName10006};
    long[] cashierModeIds = {10001L,10006L};

    //打印单据需要的头部三个字段
	String receiptLine1=null,receiptLine2=null,receiptLine3=null;
	
	private Window window;

	//加载完单据后，点击单据事件
	AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
	
	protected View.OnClickListener dismissListener = new DismissClickListener6(this);
	
	protected View.OnClickListener reprintListener = new ReprintClickListener(this);
	
	//查询单据事件
	protected View.OnClickListener queryListener = new QueryClickListener2(this);

	//点击打印事件
	View.OnClickListener printListener = new ReceiptPrintClickListener(this);

	protected View.OnClickListener cashierModeListener = new CashierModeClickListener(this);

	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
	
	class FromDateClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			isFromDate = true;
			showDatePicker();
		}
    }
	
	
	class ToDateClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			isFromDate = false;
			showDatePicker();
		}
    }
	
	/**
	 * Opens on the date held by calendar, which is the current time after onStart and the last
	 * picked bound after that.
	 */
	public void showDatePicker(){
		DatePickerDialog datePicker = new DatePickerDialog(
				context, dateSetListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		
		datePicker.setTitle(context.getString(R.string.isj_pls_time));
		datePicker.show();
	}
	
	public OrderQueryDialog(Context context, int theme, int contentLayoutId) {
		super(context, theme);
        this.context = context;
        setContentView(contentLayoutId);
        window=getWindow();
        bindViews();
        bindListeners();
        setCanceledOnTouchOutside(false);
	}

	private void bindViews() {
		backButton = (Button)window.findViewById(R.id.btnBack);
		reprintButton = (Button)window.findViewById(R.id.btnReprint);
		queryButton = (Button)window.findViewById(R.id.btnQueryOrders);
		fromDateLayout = (LinearLayout)findViewById(R.id.i_FromDateLayout);
		toDateLayout = (LinearLayout)findViewById(R.id.i_ToDateLayout);
		payTypeLayout = (LinearLayout)findViewById(R.id.iPayType);
		fromDateText = (TextView)findViewById(R.id.i_fromDateTxw);
		toDateText = (TextView)findViewById(R.id.i_toDateTxw);
		payTypeText = (TextView)findViewById(R.id.tvPayTypeTxw);
		amountEdit = (EditText)findViewById(R.id.posAmount);
		productNameEdit = (EditText)findViewById(R.id.posProductName);
		tableNumberEdit = (EditText)findViewById(R.id.posTableNumber);
		orderList = (PageListView)window.findViewById(R.id.lvPosOrders);
        tableNumberLayout = (LinearLayout)findViewById(R.id.ll_tableNumber);

        SettingsStore settings = new SettingsStore(context);
		// The table-number row is made visible only when the configured main activity is the table
		// PosMainActivity; otherwise it keeps its visibility from the layout.
		if(settings.getMainActivityName().equals("com.ixsalia.pos.industry.table.PosMainActivity"))
			tableNumberLayout.setVisibility(View.VISIBLE);
		settings.close();
	}

	private void bindListeners() {
		// The amount field uses the shared decimal input filters built with 12.
		amountEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(12));
		backButton.setOnClickListener(dismissListener);
		reprintButton.setOnClickListener(reprintListener);
		queryButton.setOnClickListener(queryListener);
		fromDateLayout.setOnClickListener(new FromDateClickListener());
		toDateLayout.setOnClickListener(new ToDateClickListener());
		payTypeLayout.setOnClickListener(cashierModeListener);
		orderList.setOnItemClickListener(itemClickListener);
	}

	private void initDates() {
        calendar = Calendar.getInstance();
		toTime = System.currentTimeMillis();
		// The start is exactly 24 hours before now, so the default range covers yesterday's and
		// today's dates.
		fromTime = toTime - 24 * 3600 * 1000;
		fromDateText.setText((String)DateFormat.format("yyyy-MM-dd" , fromTime));
		toDateText.setText((String)DateFormat.format("yyyy-MM-dd" , toTime));
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

	}
	
	/** The arguments of the last query built by buildOrderQuery. */
	String[] orderArgs = {};

	/**
	 * One row per sale or return of the date range (whole days): time, product names, quantity,
	 * amount, order number as _id and table number. A negative amount, 0 pay type or empty text
	 * leaves its filter out.
	 */
	String buildOrderQuery(long from, long to, double amount, String productName, long payType, String tableNumber) {
		// Arguments must be added in placeholder order: shop, start and end, then pay type,
		// product, table and amount when each is used.
		ArrayList<String> args = new ArrayList<String>();
		SettingsStore settings = new SettingsStore(context);
		args.add(settings.getShopId());
		settings.close();
		// Each bound is reduced to its yyyy-MM-dd text before conversion, so only its date
		// matters.
		args.add("" + ActivityRouter.getDayStartMillis((String) DateFormat.format("yyyy-MM-dd", from)));
		args.add("" + ActivityRouter.getDayEndMillis((String) DateFormat.format("yyyy-MM-dd", to)));
		String sql = "select max(nDateTime) as nTime, group_concat(sProductName) as sProductNames, sum(nProductQty) as nProductQty,"
				+ " sum(fAmount) as orderAmount, sOrderNo as _id, max(sTableNumber) as sHeaderText from T_PRODUCTDOC"
				+ " where nShopID=? and nProductTransacType in (100001,100015) and (nDeletionFlag is null or nDeletionFlag<>1)"
				+ " and nDateTime between ? and ?";
		// Keeps only orders that have an account row with the chosen pay id, such as 10006.
		if (payType > 0) {
			sql += " and sOrderNo in (select sOrderNo from T_ACCOUNTDOC where nAccountID=?)";
			args.add("" + payType);
		}
		// having 1=1 lets each following filter start with and; these filters run after grouping,
		// on the aggregated aliases.
		sql += " group by sOrderNo having 1=1";
		// A product name matches anywhere in the comma-joined names, so tea matches green
		// tea,cake.
		if (productName.length() > 0) {
			sql += " and sProductNames like ?";
			args.add("%" + productName + "%");
		}
		if (tableNumber.length() > 0) {
			sql += " and sHeaderText like ?";
			args.add("%" + tableNumber + "%");
		}
		// Amounts match within 0.005, so 12.5 matches an order summing to 12.504; the caller's
		// default of -1 skips this filter.
		if (amount >= 0) {
			sql += " and abs(orderAmount-?)<0.005";
			args.add("" + amount);
		}
		// For example, pay 10006, product tea, no table and no amount give the arguments shop,
		// start, end, 10006, %tea%.
		orderArgs = args.toArray(new String[args.size()]);
		return sql + " order by nTime desc";
	}

	public void setReceiptTexts(String line1, String line2, String line3){
		receiptLine1 = line1;
		receiptLine2 = line2;
		receiptLine3 = line3;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start clears the pay type to none, so an earlier choice does not carry into a new
		// showing.
		cashierModeIndex = -1;
		cashierModes = new String[]{context.getString(R.string.POS_CASH_ACCOUNT_NAME), context.getString(R.string.POS_MEMBER_ACCOUNT_NAME)};
		initDates();
	}
	
}
