/*
 * Shows orders from the local database with the two statuses in the query literal, with an
 * optional phone filter. onCreate builds the views, binds the back and search listeners, then
 * calls loadOrders with an empty phone. loadOrders turns each cursor row into a string map in the
 * shared orders list, and HistoryAdapter renders those maps, drawing a date header only when a
 * row's day differs from the previous row's.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiOrderHistory extends Activity {

	/**
	 * 1.初始化view 2.绑定各种事件 3.从本地数据库读数据
	 */
	private ListView listView;
	private HistoryAdapter adapter;
	/**
	 * Shared by loadOrders and every HistoryAdapter that updateAdapter builds; it is cleared at
	 * the start of each load.
	 */
	private List<HashMap<String, String>> orders=new ArrayList<HashMap<String,String>>();
	private TextView  titleText;
	private Button moreButton,helpButton;
	private Button searchButton,backButton;
	EditText phoneEditText;

	/** 1.初始化view **/
	private void initViews()
	{
		phoneEditText = (EditText) findViewById(R.id.search_phone_et);
		
		searchButton = (Button) findViewById(R.id.e_search);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		moreButton = (Button) findViewById(R.id.e_more);

		titleText.setText(R.string.wei_order_history);
		helpButton.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.mylistview);
	}

	/** 3.从本地数据库读数据 **/
	final void loadOrders(String phone) {
		// Clearing first keeps a new search from appending to the previous result.
		orders.clear();
		LocalDatabase localDatabase= new LocalDatabase(this);
		Cursor cursor=localDatabase.queryOrders("('已完成','已拒绝')",-1L,System.currentTimeMillis(),phone);
		int count=cursor.getCount();
		Log.e("cursor个数", count+"个");
		String datetime="";
		// Columns are matched by name, so their order in the result does not matter; a column
		// absent from the result leaves its value at the initial null, or an empty string for
		// status.
		while(cursor.moveToNext())
		{
			HashMap<String, String> hashMap=new HashMap<String, String>();
			String orderPhone = null,mannumber=null,amount=null,quantity = null,orderTime = null,status="";
			for(int i =0;i<cursor.getColumnCount();i++){
				if(cursor.getColumnName(i).equals("nDeliveryTime")){
					orderTime = cursor.getString(i);
				}
				if (cursor.getColumnName(i).equals("sBPartnerMobile")) {
					orderPhone = cursor.getString(i);
				}
				if (cursor.getColumnName(i).equals("sOrderStatus")) {
					// If getString throws or returns null, the toString call throws inside the try
					// and status stays empty, so e_order_state is never null, which getView relies
					// on.
					status="";
					try{
						status= cursor.getString(i).toString();
					}catch(Exception e){}
				}
				if (cursor.getColumnName(i).equals("fSpareField2")) {
					mannumber = cursor.getString(i);
				}
				if (cursor.getColumnName(i).equals("fAmount")) {
					amount = cursor.getString(i);
				}
				if(cursor.getColumnName(i).equals("fQuantity")){
					// quantity falls back to an empty string when reading the column throws.
					quantity="";
					try{
						quantity=cursor.getString(i);
					}catch(Exception e){}
				}
			}
			hashMap.put("e_time", orderTime);
			hashMap.put("e_man_number", mannumber);
			hashMap.put("e_food_number", quantity);
			hashMap.put("e_price_totle", amount);
			hashMap.put("e_order_state", status);
			hashMap.put("e_userphone", orderPhone);
			// "0" marks a row whose date equals the previous row's, so no date header is shown
			String date=DateUtil.format(orderTime,"yyyy-MM-dd");
			// Each row is compared only with the previous one, so rows on days A, A, B get e_date
			// A, "0", B; rows that are not grouped by day repeat headers.
			if(date.equals(datetime))
			{
				hashMap.put("e_date", "0");
			}
			else
			{
				hashMap.put("e_date",date );
			}
			orders.add(hashMap);
			// A new adapter is built after every row; with zero rows none is set during this call.
			updateAdapter();
			// datetime is updated after the comparison, so the next row is compared with this one.
			datetime=date;
			
		}
		cursor.close();
		localDatabase.close();
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(backListener);
		searchButton.setOnClickListener(searchListener);
	}

	/**
	 * These listeners are created with this activity when the field initialisers run, before
	 * onCreate.
	 */
	View.OnClickListener backListener = new HistoryBackClickListener(this);
	View.OnClickListener confirmListener = new NoOpClickListener(this);
	View.OnClickListener taskListener = new OpenHistoryClickListener(this);
	View.OnClickListener searchListener = new HistorySearchClickListener(this);

	/**
	 * Attaches a fresh HistoryAdapter over the shared orders list; listView must already be set by
	 * initViews.
	 */
	private void updateAdapter()
	{
		adapter = new HistoryAdapter(WeiOrderHistory.this, orders);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView and setFeatureInt after it for the
		// custom title bar layout to apply.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weiorder_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// Views must be found before listeners are bound and before loadOrders fills the list
		// through listView.
		initViews();
		bindListeners();
		loadOrders("");
	}

	/**
	 * Adapter over the row maps that loadOrders builds; it keeps a reference to the same list
	 * object rather than a copy.
	 */
	public class HistoryAdapter extends BaseAdapter {  

		private List<HashMap<String, String>> items;  
		private Context context;  

		public HistoryAdapter(Context context, List<HashMap<String, String>> items) {  
			super();  
			this.context = context;  
			this.items = items;  
		}  

		//重写ListView item的缓存绑定器  
		public class ViewHolder {  
			LinearLayout topLayout;
			TextView dateView;
			TextView timeView;//时间
			TextView manNumberView;//就餐人数
			TextView foodNumberView;//点菜数量
			TextView priceTotalView;//订单总价
			TextView orderStateView;//订单状态
			TextView userPhoneView;//用户手机号
			TextView printView;//打印
			TextView payView;//支付
		}

		/* 
		 * (non-Javadoc) 
		 * @see android.widget.Adapter#getCount() 
		 */  
		@Override  
		public int getCount() {  
			return items.size();  
		}  

		/* 
		 * (non-Javadoc) 
		 * @see android.widget.Adapter#getItem(int) 
		 */  
		@Override  
		public Object getItem(int position) {  
			// Rows are read straight from items by position, so getItem and getItemId return fixed
			// values.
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
		public View getView(int position, View convertView, ViewGroup parent) {  
			// A holder is made on every call but is replaced by the tagged one when a recycled
			// view is passed in.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				// A new row is inflated with no parent, and its child views are looked up once and
				// cached in the holder through setTag.
				convertView = LayoutInflater.from(context).inflate(R.layout.weiorder_list_item,
						null);
				holder.topLayout=(LinearLayout) convertView.findViewById(R.id.e_top);
				holder.dateView=(TextView) convertView.findViewById(R.id.e_date);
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
			holder.manNumberView.setText(items.get(position).get("e_man_number"));
			holder.foodNumberView.setText(items.get(position).get("e_food_number"));
			holder.priceTotalView.setText(items.get(position).get("e_price_totle"));
			holder.userPhoneView.setText(items.get(position).get("e_userphone"));
			holder.timeView.setText(DateUtil.formatTime(items.get(position).get("e_time")));
			// Print and pay are hidden on every bind, since this screen offers no row actions.
			holder.printView.setVisibility(View.GONE);
			holder.payView.setVisibility(View.GONE);
			// Visibility is set in both branches because a recycled row may carry another
			// position's header state.
			if(items.get(position).get("e_date").equals("0"))
			{
				holder.topLayout.setVisibility(View.GONE);
			}
			else{
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.dateView.setText(items.get(position).get("e_date"));
			}
			holder.orderStateView.setText(items.get(position).get("e_order_state").toString());
			return convertView;  
		}  




	}

}
