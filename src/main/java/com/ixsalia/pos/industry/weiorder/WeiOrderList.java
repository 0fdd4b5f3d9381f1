/*
 * Lists the order maps in the static orderList with per-row actions. onCreate sets up the title
 * bar and listeners, then calls searchAll, which runs searchOrders with an empty phone.
 * searchOrders shows a progress dialog and starts OrderListFetchRunnable on a new thread with an
 * OrderListHandler that holds the dialog. refreshList binds a new OrderListAdapter to orderList,
 * and the adapter offers cancel and pay actions or a kitchen-print action depending on the order
 * status.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiOrderList extends Activity{

	private ListView listView;
	private OrderListAdapter adapter;
	/**
	 * Static, so every instance of this activity, and any class in the package, share one list;
	 * refreshList and the adapter both read it.
	 */
	static ArrayList<HashMap<String, Object>>   orderList = new ArrayList<HashMap<String, Object>>();

	private TextView  titleText;

	private Button searchButton,backButton,helpButton;
	EditText searchEditText;

	final void searchOrders(String phone) {
		// The dialog is shown on the calling thread before the work starts, and the handler keeps
		// a reference to it.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.wechat_search_order));
		progressDialog.setMessage(getString(R.string.wechat_searching));
		progressDialog.show();

		// The handler is constructed on the thread that calls searchOrders, then passed with the
		// phone filter to the runnable on the new thread.
		android.os.Handler orderSaveProgressCallback = new OrderListHandler(this, progressDialog);
		Thread orderSaveThread = new Thread(new OrderListFetchRunnable(this, phone,
				orderSaveProgressCallback));
		orderSaveThread.start();
	}

	/*** 1.初始化view*/
	private void initViews(){

		searchEditText = (EditText) findViewById(R.id.search_phone_et);
		searchButton = (Button) findViewById(R.id.e_search);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		helpButton= (Button) findViewById(R.id.ui_titlebar_help_btn);

		titleText.setText(R.string.wei_order_list);
		// The help button is relabelled as the history entry and receives helpListener in
		// bindListeners.
		helpButton.setText(R.string.wei_order_history);
	}

	/**
	 * Created with this activity during construction, before onCreate binds them.
	 */
	View.OnClickListener backListener = new ListBackClickListener(this);
	View.OnClickListener helpListener = new ListOpenHistoryClickListener(this);
	View.OnClickListener searchListener = new ListSearchClickListener(this);


	private void bindListeners(){
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		searchButton.setOnClickListener(searchListener);

	}

	boolean secondPrinterEnabled;
	String firstPrinterWidth;
	String secondPrinterWidth;
	String kitchenText58;
	String kitchenText80;
	private void searchAll() {
		searchOrders("");
	}

	/**
	 * Starts the first printer's print thread, but only when secondPrinterEnabled is set.
	 */
	final void startFirstPrinterTask() {
		if (secondPrinterEnabled) {
			new Thread(new ReceiptPrintTask(this)).start();
		}
	}

	boolean firstPrinterEnabled = false;
	/**
	 * Starts the second printer's print thread, but only when firstPrinterEnabled (false by default) is set.
	 */
	final void startSecondPrinterTask() {
		if (firstPrinterEnabled) {
			new Thread(new ReceiptPrintRetryTask(this)).start();
		}
	}

	/**
	 * Looks up the list view on each call and attaches a new adapter over the static orderList;
	 * because it touches views, it must run on the UI thread.
	 */
	public void refreshList(){
		listView = (ListView) findViewById(R.id.mylistview);
		adapter = new OrderListAdapter(this, orderList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView and setFeatureInt after it for the
		// custom title bar to apply.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weiorder_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		initViews();
		bindListeners();
		searchAll();
	}

	/**
	 * Adapter over order maps with Object values; each row shows the order's fields and gets click
	 * listeners that carry that row's data.
	 */
	public class OrderListAdapter extends BaseAdapter {
		/**
		 * The outer activity, reachable by code that receives this adapter, such as the row
		 * listeners created in getView.
		 */
		final WeiOrderList weiOrderList = WeiOrderList.this;
		Context context;
		ArrayList<HashMap<String, Object>> orders;

		public OrderListAdapter(Context context, ArrayList<HashMap<String, Object>> orders) {
			super();
			this.context = context;
			this.orders = orders;
		}

		//重写ListView item的缓存绑定器
		public class ViewHolder {

			TextView timeView;//时间
			TextView manNumberView;//就餐人数
			TextView foodNumberView;//点菜数量
			TextView priceTotalView;//订单总价
			TextView orderStateView;//订单状态
			TextView userPhoneView;//用户手机号
			TextView printView;//打印
			TextView payView;
		}

		/* 
		 * (non-Javadoc) 
		 * @see android.widget.Adapter#getCount() 
		 */  
		@Override  
		public int getCount() {  
			return orders.size();  
		}  

		/* 
		 * (non-Javadoc) 
		 * @see android.widget.Adapter#getItem(int) 
		 */  
		@Override  
		public Object getItem(int position) {  
			return null;  
		}  

		/* 
		 * (non-Javadoc) 
		 * @see android.widget.Adapter#getItemId(int) 
		 */  
		@Override  
		public long getItemId(int position) {  
			return 0;  
		}  

		/* 
		 * (non-Javadoc) 
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup) 
		 */  
		@Override  
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is replaced by the tagged one whenever a recycled row is passed in.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.weiorder_list_item,
						null);
				holder.timeView = (TextView) convertView.findViewById(R.id.e_time);
				holder.manNumberView = (TextView) convertView.findViewById(R.id.e_man_number);
				holder.foodNumberView = (TextView) convertView.findViewById(R.id.e_food_number);
				holder.priceTotalView = (TextView) convertView.findViewById(R.id.e_price_totle);
				holder.orderStateView = (TextView) convertView.findViewById(R.id.e_order_state);
				holder.userPhoneView = (TextView) convertView.findViewById(R.id.e_userphone);
				holder.printView = (TextView) convertView.findViewById(R.id.e_print);
				holder.payView = (TextView) convertView.findViewById(R.id.e_pay);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}  

			// toString is called on each of these seven values, so every order map must hold a
			// non-null value for each key or getView throws.
			final String mannum=orders.get(position).get("nSpareField1").toString();
			final String orderNo=orders.get(position).get("sOrderNo").toString();
			final String phone=orders.get(position).get("sBPartnerMobile").toString();
			final String time=orders.get(position).get("nDeliveryTime").toString();
			final String amount= orders.get(position).get("fSumAmount").toString();
			final String quantity=orders.get(position).get("fSumQuantity").toString();
			final String status=orders.get(position).get("sOrderStatus").toString();
			
			holder.manNumberView.setText(orders.get(position).get("nSpareField1").toString());
			holder.foodNumberView.setText(orders.get(position).get("fSumQuantity").toString());
			holder.priceTotalView.setText(orders.get(position).get("fSumAmount").toString());
			holder.userPhoneView.setText(orders.get(position).get("sBPartnerMobile").toString());
			holder.timeView.setText(DateUtil.formatTime(orders.get(position).get("nDeliveryTime").toString()));
			// Only an exact match with the status literal takes the unpaid path; every other
			// status is shown as paid with a kitchen-print action.
			if(orders.get(position).get("sOrderStatus").equals("已下单")){
				holder.orderStateView.setText(getString(R.string.wechat_unpaid));
				holder.printView.setText(getString(R.string.lqj_cancel));
				holder.payView.setVisibility(View.VISIBLE);
				holder.payView.setText(R.string.dialog_pay_title);
				// Listeners are replaced on every bind, because a recycled row would otherwise
				// keep another position's order data.
				holder.printView.setOnClickListener(new CancelOrderClickListener(this, orderNo, phone,
						mannum, time, quantity, amount, position));
				// Pay is made visible here and hidden in the other branch, since the same view may
				// have been hidden for an earlier row.
				holder.payView.setOnClickListener(new OpenOrderClickListener(this, position, orderNo, phone, mannum, time, quantity, amount, status));
			}else{
				holder.orderStateView.setText(getString(R.string.pos_wechat_paid));
				holder.printView.setText(getString(R.string.pos_kitchen_print));
				holder.payView.setVisibility(View.GONE);
				// This listener receives only the adapter and the row position, not the order
				// fields.
				holder.printView.setOnClickListener(new KitchenPrintClickListener(this, position));
			}
			return convertView;  
		}  



	}  

}
