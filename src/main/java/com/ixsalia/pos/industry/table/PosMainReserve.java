/*
 * Shows reservation orders in a paged list beside a form for creating or editing a reservation.
 * loadData queries OrderReport for orders matching "YD%", and parseOrders turns each cursor row
 * into a string map. OrderAdapter draws a summary for every row and expands only the row at
 * selectedPosition, loading its paid items into a nested product list. Clicks are handled by
 * separate listener classes that receive this activity or the adapter and work through shared
 * fields such as selectedPosition, isEditing, orderNo and the paging counters. onCreate has to
 * scale the display before inflating the layout and build the views before loadData fills the
 * list.
 */
package com.ixsalia.pos.industry.table;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ResultCallback so that a finished settlement comes back through onResult, which drops
 * the settled row from the list.
 */
public class PosMainReserve extends Activity implements com.ixsalia.pos.ResultCallback {
	int status;

	/**
	 * Label for each row's action button, indexed by the numeric order status. loadData fills six
	 * entries, and the last three are empty.
	 */
	String[] actionTexts;
	/**
	 * Colored status labels shown in the summary row, indexed by the same status value as
	 * actionTexts. Both arrays have six entries.
	 */
	SpannableStringBuilder[] statusTexts;

	private RelativeLayout loadingLayout;
	TextView presetTimeView;
	EditText personsInput, commentsInput, mobileInput, cashPledgeInput;
	TextView locationView;
	Button submitButton;
	private Button backButton;
	private Button completedButton;
	private Button introButton;
	ListView listView;
	/**
	 * Backing list for the adapter. loadData replaces it, and the adapter holds this same list
	 * object.
	 */
	private ArrayList<HashMap<String, String>> orders;
	/**
	 * Visibility applied to the action buttons in each detail row and to the title-bar button. Its
	 * default of 0 equals View.VISIBLE.
	 */
	int buttonVisibility;
	int detailLayoutId;
	int productItemLayout;

	/**
	 * Order number used by saveOrder, both for a new order and for the order being edited.
	 * generateOrderNo sets it.
	 */
	String orderNo;
	OrderAdapter adapter;

	/**
	 * Index of the single expanded row, or -1 when no row is open. getView, expandItem,
	 * printOrder, openOrderInMain and onResult all read it as a valid index.
	 */
	int selectedPosition;

	/**
	 * Paging state. pageOffset is the start of the next query page, and parseOrders advances it by
	 * pageSize each time it runs. totalCount holds the count returned by countOrders.
	 */
	int pageSize = 20;
	int pageOffset = 0;
	int totalCount = 0;

	long selectedTimeMillis;
	/**
	 * Written into nDeliveryTime by saveOrder. The map passed in does not supply this value.
	 */
	long deliveryTime;
	/**
	 * Makes saveOrder update the existing orderNo rather than commit a new order. clearForm(true)
	 * resets it.
	 */
	boolean isEditing;
	/**
	 * Chooses completed or unfinished orders for the count and list queries, and sets the title
	 * text.
	 */
	boolean showCompleted;
	boolean isBusy;

	/**
	 * Phone number read from the "settings" preferences in loadData. It becomes the middle part of
	 * generated order numbers.
	 */
	private String userPhone;
	private float screenScale;

	/**
	 * Callback contract for confirming or cancelling an order, identified by phone number and
	 * numeric id. ReserveSelectionCallbackImpl implements it.
	 */
	public interface OrderListener {
		public void onItemConfirm(String phonenumber, long lorderid);
		public void onItemCancel(String phonenumber, long lorderid);
	}

	/**
	 * items适配器
	 *
	 */
	class OrderAdapter extends BaseAdapter {

		/**
		 * Enclosing activity. The listeners built in fillDetail receive the adapter itself.
		 */
		final PosMainReserve reserve = PosMainReserve.this;
		/**
		 * Same list instance as the activity's orders field when created in loadData, so
		 * insertItem and removeItem change that list as well.
		 */
		List<HashMap<String, String>> orders;
		/**
		 * Attached to every row background. The row index travels in the background's tag.
		 */
		View.OnClickListener clickListener;

		public OrderAdapter(List<HashMap<String, String>> orders, View.OnClickListener listener) {
			this.orders = orders;
			this.clickListener = listener;
		}

		/**
		 * 绑定Holder及view控件
		 */
		private void bindHolder(ItemHolder holder, View v) {
			// Looks up the row's child views once per inflated row, so recycled rows skip
			// findViewById.
			holder.background = (LinearLayout) v.findViewById(R.id.llBg);
			holder.deliveryTimeView = (TextView) v.findViewById(R.id.tvTheDeliveryTime);
			holder.mobileView = (TextView) v.findViewById(R.id.tvMobilePhone);
			holder.dinnerTableView = (TextView) v.findViewById(R.id.tvLocation);
			holder.mealsView = (TextView) v.findViewById(R.id.tvTheNumberOfMealsText);
			holder.amountView = (TextView) v.findViewById(R.id.tvMoney);
			holder.orderTimeView = (TextView) v.findViewById(R.id.tvTheOrderOfTime);
			holder.mainLayout = (RelativeLayout) v.findViewById(R.id.main);
			holder.arrowView = (ImageView) v.findViewById(R.id.arrow_up);
			holder.headerView = (TextView) v.findViewById(R.id.tvHeaderText);
			holder.advanceView = (TextView) v.findViewById(R.id.tvAdvanceCharge);
			holder.unpaidView = (TextView) v.findViewById(R.id.tvStillNeedToPay);
			holder.quantityView = (TextView) v.findViewById(R.id.tvSumQuantity);
			holder.sumAmountView = (TextView) v.findViewById(R.id.tvSumAmount);
			holder.submitView = (TextView) v.findViewById(R.id.btnPosSubmit);
			holder.completeView = (TextView) v.findViewById(R.id.tvComplete);
			holder.completeDataView = (TextView) v.findViewById(R.id.tvCompletedata);
			holder.introView = (TextView) v.findViewById(R.id.btnPosIntroduction);
			holder.memberLabel = (TextView) v.findViewById(R.id.tvMember);
			holder.memberValueView = (TextView) v.findViewById(R.id.tvMemberValue);
			holder.hideView = v.findViewById(R.id.btnHide);
			holder.productList = (ListView) v.findViewById(R.id.lvProductList);
		}

		/**
		 * 填充订单详细信息
		 */
		private void fillDetail(Map<String, String> order, ItemHolder holder) {
			holder.headerView.setText(order.get("sHeaderText"));
			holder.advanceView.setText(order.get("fReserved"));
			// Unpaid balance is the total minus the deposit. For fAmount "300" and fReserved
			// "100", left is 200.0.
			double total = TextUtil.parseDouble(order.get("fAmount"));
			double leave = TextUtil.parseDouble(order.get("fReserved"));
			double left = total - leave;
			// Uses Java's default double text, so 200.0 shows as "200.0" rather than being
			// formatted with decimalPlaces like the summary amount.
			holder.unpaidView.setText(left + ""); // 尚欠
			holder.quantityView.setText(order.get("nProductQty"));
			holder.sumAmountView.setText(order.get("fAmount"));

			// The status string indexes actionTexts, which has six entries (0–5) like
			// statusTexts; a non-numeric or null status throws
			// NumberFormatException.
			int orderStatus = Integer.parseInt(order.get("sOrderStatus"));
    		holder.submitView.setText(actionTexts[orderStatus]);
    		// buttonVisibility applies to all four action controls together.
    		holder.submitView.setVisibility(buttonVisibility);
    		holder.completeDataView.setVisibility(buttonVisibility);
			holder.completeView.setVisibility(buttonVisibility);
			holder.introView.setVisibility(buttonVisibility);

    		// Opens a new OrderReport every time a detail row is bound.
    		com.ixsalia.data.OrderReport or = new com.ixsalia.data.OrderReport(PosMainReserve.this);

    		// Paid-item rows for this order. The same cursor later becomes the product list's
    		// data, so only the report is closed here.
    		Cursor c = or.queryPaidItems(order.get("sOrderNo"));
    		if (c != null && c.moveToFirst()) {

    			// KitchenPrinter keeps one static text map. Clearing it before filling it from the
    			// first paid item stops values from an earlier bound order from mixing with this
    			// one.
    			KitchenPrinter.clearTextMap();
    			KitchenPrinter.putText("sProductTransacType", c.getString(c.getColumnIndex("nProductTransacType")));
    			KitchenPrinter.putText("sBPartnerContact", c.getString(c.getColumnIndex("sBPartnerContact")));
    			KitchenPrinter.putText("sBPartnerMobile", c.getString(c.getColumnIndex("sBPartnerMobile")));
    			KitchenPrinter.putText("nBPartnerID", c.getString(c.getColumnIndex("nBPartnerID")));
    			KitchenPrinter.putText("nWarehouseID", c.getString(c.getColumnIndex("nWarehouseID")));
    			KitchenPrinter.putText("sBPartnerNumber", c.getString(c.getColumnIndex("sSpareField1")));


    			// A missing or empty id counts as 0 and hides the member row. A non-numeric id
    			// throws NumberFormatException.
    			String strMemeberId = KitchenPrinter.getText("nBPartnerID");
    			long nMemberId = 0;
    			if(strMemeberId!=null && !"".equals(strMemeberId)) {
    				nMemberId = Long.parseLong(strMemeberId);
    			}
    			if(nMemberId>0) {//显示会员信息
					holder.memberLabel.setVisibility(View.VISIBLE);
					holder.memberValueView.setVisibility(View.VISIBLE);
					// Joins mobile and contact with no separator, skipping whichever is null.
					String strMemberContents = "";
					if(KitchenPrinter.getText("sBPartnerMobile")!=null) {
						strMemberContents += KitchenPrinter.getText("sBPartnerMobile");
					}
					if(KitchenPrinter.getText("sBPartnerContact")!=null) {
						strMemberContents += KitchenPrinter.getText("sBPartnerContact");
	    			}
					holder.memberValueView.setText(strMemberContents);
    			}else { // 没有会员时不显示会员一栏的内容。
    				holder.memberLabel.setVisibility(View.GONE);
					holder.memberValueView.setVisibility(View.GONE);
    			}

    		}
    		// Closes the report while keeping cursor c for the product adapter below.
    		or.close();

    		// Maps the name, price, quantity and amount columns to the four text views of each
    		// product row. As a CursorAdapter it expects an _id column in c, and a null c gives an
    		// empty list.
    		SimpleCursorAdapter products = new SimpleCursorAdapter(
    				PosMainReserve.this,
    				productItemLayout,
    				c,
    				new String[] {"sProductName", "fPrice", "nProductQty", "fAmount"},
    				new int[]{R.id.tvPosOrderCommodity, R.id.tvPosOrderPrice, R.id.tvPosOrderQuantity, R.id.tvPosOrderMoney}
    			);

    		holder.productList.setAdapter(products);
    		// The product ListView sits inside a list row, so its height is set from its children
    		// after the adapter is attached.
    		ViewUtil.setListViewHeightBasedOnChildren(holder.productList);
    		holder.completeView.setOnClickListener(completeListener); // 完结
    		holder.hideView.setOnClickListener(new ReserveRowUnselectListener(this));
    		holder.completeDataView.setOnClickListener(new ReserveOrderRefreshListener(this));
    		holder.introView.setOnClickListener(new CancelOrderClickListener(this, order));
    		// Tagging the action button with the row's status text view lets a handler that only
    		// gets the clicked view still reach that text.
    		holder.submitView.setTag(holder.orderTimeView);
    		// The listener receives the status parsed above, so a later status change needs the
    		// row to be bound again.
    		holder.submitView.setOnClickListener(new OrderActionListener(this, orderStatus, products, order));
		}

		private void fillSummary(Map<String, String> order, ItemHolder holder) {
			// getView sets the background's position tag before this call, so clickListener can
			// tell which row was tapped.
			holder.background.setOnClickListener(clickListener);
			holder.deliveryTimeView.setText(order.get("sPresetTime"));// 送货时间
			holder.mobileView.setText(order.get("sMobile")); // 手机的值

			holder.dinnerTableView.setText(order.get("sDinnerTable")); // 桌号
			holder.mealsView.setText(order.get("sPeoples")); // 人数

			// Formats the amount to PosSettings.decimalPlaces, unlike the raw amount in the detail
			// area.
			holder.amountView.setText(NumberUtil.formatDecimalText(order.get("fAmount"), PosSettings.decimalPlaces)); // 预定总额

			// Indexes statusTexts with the same parsed status as the detail area, so a value
			// outside 0–5 throws.
			holder.orderTimeView.setText(statusTexts[Integer.parseInt(order.get("sOrderStatus"))]);
		}

		/**
		 * Fills the detail area of a row view that getView already inflated. The view must carry
		 * its ItemHolder tag.
		 */
		public void bindDetailView(Map<String, String> order, View view) {
			ItemHolder h = (ItemHolder)view.getTag();
			fillDetail(order, h);
		}

		/**
		 * Inserting or removing shifts every later index. Callers must call notifyDataSetChanged
		 * and keep selectedPosition matching, as onResult does.
		 */
		public void insertItem(int index, HashMap<String, String> item) {
			orders.add(index, item);
		}

		public void removeItem(int index) {
			orders.remove(index);
		}

		/**
		 * Adds each order after the existing rows, keeping their query order.
		 */
		public void appendOrders(List<HashMap<String, String>> orders) {
			for (HashMap<String, String> order : orders) {
				this.orders.add(order);
			}
		}

		public HashMap<String, String> getOrder(int index) {
			return orders.get(index);
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getOrder(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}

		/**
		 * View holder kept in each row view's tag. bindHolder fills it once per inflation.
		 */
		class ItemHolder {
			LinearLayout background;
			TextView deliveryTimeView, mobileView, dinnerTableView, mealsView;
			TextView amountView, orderTimeView;

			RelativeLayout mainLayout;
			ImageView arrowView;
			TextView headerView, advanceView, unpaidView, quantityView, sumAmountView, submitView;
			TextView completeView, completeDataView, introView, memberLabel, memberValueView;
			View hideView;
			ListView productList;
		}

		@Override
		public View getView(int position, View view, ViewGroup p) {
			ItemHolder holder = null;

			// Rows are inflated with no parent and only when the list provides no recycled view.
			if (view == null) {
				holder = new ItemHolder();
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(detailLayoutId, null);
				bindHolder(holder, view);
		        view.setTag(holder);
			} else {
				holder = (ItemHolder)view.getTag();
			}

			Map<String, String> orderMap = orders.get(position);

			holder.background.setTag(position);
			fillSummary(orderMap, holder);
			// Recycled views may come from an expanded row, so every non-selected row hides its
			// detail and arrow again.
			if (selectedPosition == position) {
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.mainLayout.setVisibility(View.VISIBLE);
				fillDetail(orderMap, holder);
			} else {
				holder.arrowView.setVisibility(View.GONE);
				holder.mainLayout.setVisibility(View.GONE);
			}
			System.out.println("getView  "+position);
			return view;
		}
	}

	/**
	 * 解析预定的单并返回订单列表
	 * @param c 解析传进来的Cursor
	 * @return  订单列表
	 */
	ArrayList<HashMap<String, String>> parseOrders(Cursor c) {
		// Each row becomes a map from column name to string value. The one renamed column is
		// fSpareField1, stored as fOriginalAmount.
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		if (c != null) {
			for(boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("sOrderNo", c.getString(c.getColumnIndex("sOrderNo"))); 		// 单号
				item.put("nDeliveryTime", c.getString(c.getColumnIndex("nDeliveryTime"))); // 订单时间
				item.put("sPresetTime", c.getString(c.getColumnIndex("sPresetTime"))); // 送货时间
				item.put("sMobile", c.getString(c.getColumnIndex("sMobile"))); 			// 手机

				item.put("sDinnerTable", c.getString(c.getColumnIndex("sDinnerTable"))); // 桌号
				item.put("nDinnerTableID", c.getString(c.getColumnIndex("nDinnerTableID"))); // 桌号ID
				item.put("sPeoples", c.getString(c.getColumnIndex("sPeoples")));         // 人数

				item.put("fReserved", c.getString(c.getColumnIndex("fReserved"))); 		// 押金
				item.put("fAmount", c.getString(c.getColumnIndex("fAmount"))); 			// 金额
				item.put("sOrderStatus", c.getString(c.getColumnIndex("sOrderStatus"))); // 订单状态

				item.put("sHeaderText", c.getString(c.getColumnIndex("sHeaderText"))); 	// 头单备注
				item.put("nProductQty", c.getString(c.getColumnIndex("nProductQty")));	//商品总数量

				item.put("fOriginalAmount", c.getString(c.getColumnIndex("fSpareField1"))); // 总额
				data.add(item);
			}
			// Closes the cursor once it has been read, so callers must not use c afterwards.
			c.close();
		}

		// Advances the offset even when c is null or returns fewer rows. A first load builds the
		// limit "0,20" and leaves pageOffset at 20 for the next page.
		pageOffset += pageSize;

		return data;
	}

	private void setHighlightText(int id, String text) {

		// Passes the label and "*" to TextUtil.colorize with the same color used for the status
		// texts.
		TextView view = (TextView) findViewById(id);

		SpannableStringBuilder titleSS = TextUtil.colorize(
				text, "*", 0xffe74c3c);
		view.setText(titleSS);
	}

	/**
	 * These field initializers run while the activity is being constructed, before onCreate. The
	 * listeners therefore hold the activity before any view exists, and initViews and
	 * bindListeners attach them later.
	 */
	View.OnClickListener backListener = new ReserveToggleClickListener(this);

	View.OnClickListener helpListener = new ReserveModeToggleListener(this);

	/**
	 * 完结
	 */
	View.OnClickListener completeListener = new ReserveRowEditListener(this);

	/**
	 * 提交按钮点击
	 */
	View.OnClickListener submitListener = new ReserveSaveListener(this);

	/**
	 * Puts the new status value on the report, calls deleteByOrderNo with the order number, closes
	 * the report and returns that call's result.
	 */
	boolean updateOrderStatus(String status, String orderNo) {
		com.ixsalia.data.OrderReport or = new com.ixsalia.data.OrderReport(PosMainReserve.this);

		or.put("sOrderStatus", status);
		boolean rst = or.deleteByOrderNo(orderNo);

		or.close();

		return rst;
	}

	@Override
	public void onResult(String result, String orderNo, String amount) {

		OrderAdapter ad = (OrderAdapter)listView.getAdapter();
        ad.removeItem(selectedPosition);
        // Reset before notifying so that the redraw expands no row at the shifted index.
        selectedPosition = -1;
		ad.notifyDataSetChanged();

		Toast.makeText(this, getString(R.string.pos_takeaway_settle_success), Toast.LENGTH_SHORT).show();

		// Marks that other screens need a refresh, and saves the flag with apply.
		com.ixsalia.util.SettingsStore settings = new com.ixsalia.util.SettingsStore(this);
		settings.setRefreshNeeded(true);
	    settings.apply();

	}

	boolean saveOrder(HashMap<String, String> order) {
		com.ixsalia.data.OrderReport orderReport = new com.ixsalia.data.OrderReport(PosMainReserve.this);

    	// Transaction type "100025" is the same key generateOrderNo uses to look up the order
    	// prefix.
    	orderReport.put("nProductTransacType", "100025");
    	orderReport.put("nDeliveryTime", deliveryTime + "");
    	orderReport.put("sBPartnerMobile", order.get("sMobile"));
        orderReport.put("fReserved", order.get("fReserved"));
        orderReport.put("nSpareField1", order.get("nDinnerTableID"));
        orderReport.put("sSpareField1", order.get("sDinnerTable"));
        orderReport.put("fSpareField2", order.get("sPeoples"));
        orderReport.put("sHeaderText", order.get("sHeaderText"));
        // Records when the save happened, in milliseconds since the epoch.
        orderReport.put("nOperationTime", System.currentTimeMillis() + "");
        boolean success = false;

        //update order
        if (isEditing) {
        	// In edit mode, the staged values and orderNo go to deleteItemsByOrderNo, and its
        	// result decides success.
        	success = orderReport.deleteItemsByOrderNo(orderNo);
        	orderReport.close();
        } else {
	    	//save new order
	    	orderReport.put("sOrderNo", orderNo);	// 单号
	    	orderReport.put("fAmount", order.get("fAmount"));
	    	orderReport.put("nProductQty", order.get("nProductQty"));
	    	orderReport.put("sOrderStatus", order.get("sOrderStatus"));

	    	// A new order also carries its number, amount, quantity and status before commitOrder
	    	// writes it.
	    	success = orderReport.commitOrder();
	    	orderReport.close();
        }

		return success;
	}

	void clearForm(boolean leavePresetTime) {
		// Always clears the chosen time. With true, every input is also cleared, the button label
		// is reset and edit mode ends; with false only the time is cleared.
		selectedTimeMillis = 0;

		if (leavePresetTime) {
	    	presetTimeView.setText("");
	    	locationView.setText("");
			personsInput.setText("");
	    	mobileInput.setText("");
	    	cashPledgeInput.setText("");
	    	commentsInput.setText("");
	    	submitButton.setText(getString(R.string.pos_takeaway_reserve));
			isEditing = false;
		}
	}

    final void hideLoading() {
		Animation hideAnimation = null;
		// Scale and fade run together for 500 ms, since AnimationSet(false) lets each keep its own
		// interpolator.
		Animation hideAlphaAnimation = new AlphaAnimation(1, 0); //从完全可见到完全不可见
		hideAlphaAnimation.setDuration(500);
		hideAnimation = new ScaleAnimation(1, 0, 1, 0);
		hideAnimation.setDuration(500);
		AnimationSet hideAnimationSet = new AnimationSet(false);
		hideAnimationSet.addAnimation(hideAnimation);
		hideAnimationSet.addAnimation(hideAlphaAnimation);

		loadingLayout.setAnimation(hideAnimationSet);
		loadingLayout.startAnimation(hideAnimationSet);
		// Set to GONE right after the animation starts, not when it ends.
		loadingLayout.setVisibility(View.GONE);
	}

    final void showLoading() {
		// Made visible before animating so the scale and fade can be drawn.
		loadingLayout.setVisibility(View.VISIBLE);
		Animation showAnimation = null;
		Animation showAlphaAnimation = new AlphaAnimation(0, 1); //从完全不可见到完全可见
		showAlphaAnimation.setDuration(500);
		showAnimation = new ScaleAnimation(0, 1, 0, 1);
		showAnimation.setDuration(500);
		AnimationSet showAnimationSet = new AnimationSet(false);
		showAnimationSet.addAnimation(showAnimation);
		showAnimationSet.addAnimation(showAlphaAnimation);

		loadingLayout.setAnimation(showAnimationSet);
		loadingLayout.startAnimation(showAnimationSet);
	}

	/**
	 * Built once and reused. inflater is assigned at the end of onCreate and must be set before
	 * the first call.
	 */
	private PosPayDialog paymentDialog = null;
	private LayoutInflater inflater;
	final PosPayDialog getPaymentDialog() {

		if (paymentDialog == null) {
			View layout = inflater.inflate(R.layout.pos_main_pay, null);
			PosPayDialog dialog = new PosPayDialog(this, R.style.pos_dialog);
			dialog.setContentView(layout);

			paymentDialog = dialog;
		}

		return paymentDialog;
	}

	OrderListener orderListener = new ReserveSelectionCallbackImpl(this);

	void printOrder(Cursor c) {
		// Uses the table name of the expanded row. selectedPosition must be a valid index.
		HashMap<String, String> order = ((OrderAdapter)listView.getAdapter()).getOrder(selectedPosition);

		new KitchenPrinter(this).printKitchenReceipt(c, order.get("sDinnerTable"));
	}

    void collapseItem(View view) {

		View mainLayout = view.findViewById(R.id.main);
		ImageView arrowView = (ImageView) view.findViewById(R.id.arrow_up);

		Animation hideAnimation = null;
		Animation hideAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		hideAlphaAnimation.setDuration(500);
		// Keeps the width and scales the height from 1 to 0 around the default top-left pivot, so
		// the panel shrinks toward its top.
		hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
		hideAnimation.setDuration(500);
		AnimationSet hideAnimationSet = new AnimationSet(false);
		hideAnimationSet.addAnimation(hideAnimation);
		hideAnimationSet.addAnimation(hideAlphaAnimation);

		mainLayout.setAnimation(hideAnimationSet);
		mainLayout.startAnimation(hideAnimationSet);

		// 动画结束后再收起
		Handler handler = new Handler();
		// The delay of 500 ms matches the animation length. The Handler posts to the thread that
		// calls collapseItem.
		handler.postDelayed(new HideViewsRunnable2(this, mainLayout, arrowView), 500);
	}

    void expandItem(View view) {

    	OrderAdapter ad = (OrderAdapter)listView.getAdapter();

    	// Binds the detail first, so the panel already holds the order's data when it becomes
    	// visible.
    	ad.bindDetailView(ad.getOrder(selectedPosition), view);

		View mainLayout = view.findViewById(R.id.main);
		ImageView arrowView = (ImageView) view.findViewById(R.id.arrow_up);

    	mainLayout.setVisibility(View.VISIBLE);
		arrowView.setVisibility(View.VISIBLE);

		Animation hideAnimation = null;
		Animation hideAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		hideAlphaAnimation.setDuration(500);
		// Height grows from 0 to 1 while it fades in, reversing collapseItem.
		hideAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		hideAnimation.setDuration(500);
		AnimationSet hideAnimationSet = new AnimationSet(false);
		hideAnimationSet.addAnimation(hideAnimation);
		hideAnimationSet.addAnimation(hideAlphaAnimation);

		mainLayout.setAnimation(hideAnimationSet);
		mainLayout.startAnimation(hideAnimationSet);
	}

    final void openOrderInMain() {

    	// Passes the expanded row's order number, table name and table id to PosMainActivity, with
    	// bReserve set to true.
    	HashMap<String, String> data = ((OrderAdapter)listView.getAdapter()).getOrder(selectedPosition);
    		Intent intent = new Intent(PosMainReserve.this, PosMainActivity.class);
    		Bundle bundle = new Bundle();

        	bundle.putString("sOrderNo", data.get("sOrderNo"));
        	bundle.putString("sDinnerTable", data.get("sDinnerTable"));
        	bundle.putString("nDinnerTableID", data.get("nDinnerTableID"));
        	bundle.putBoolean("bReserve", true);

        	intent.putExtras(bundle);
        	PosMainReserve.this.startActivity(intent);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Only the first press goes to the back button. Auto-repeat events while the key is held
		// are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && evt.getRepeatCount() == 0) {
			backButton.performClick();
		}
		// Returns false for every key, so no key event is ever marked as consumed.
		return false;
	}

	final void generateOrderNo() {

    	// The prefix is looked up with the same "100025" transaction type that saveOrder writes.
    	String sPrefix = com.ixsalia.setting.SettingStore.getOrderPrefix(this, "100025");
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    	// Time to the second in the device's default time zone, so two orders with the same phone
    	// in the same second get the same number.
    	String date= format.format(new Date());

    	String mobileNumber = userPhone;
    	orderNo = sPrefix + "-" + mobileNumber + "-" + date;

	}

	/**
	 * Must run after setContentView and after showCompleted is set, because the title depends on
	 * it.
	 */
	final void initViews() {

		setHighlightText(R.id.tvAmountNameBelow, getString(R.string.pos_reserve_time1));
		setHighlightText(R.id.tvTheDeliveryTimeText, getString(R.string.pos_reserve_persons1));
		setHighlightText(R.id.tvMobileText, getString(R.string.pos_reserve_mobile1));
		setHighlightText(R.id.tvDeliveryPlaceText, getString(R.string.pos_reserve_table1));

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		presetTimeView = (TextView)findViewById(R.id.tvPresetTime);
		locationView = (TextView)findViewById(R.id.tvDeliveryPlaceTextaInput);
		personsInput = (EditText)findViewById(R.id.tvTheDeliveryTimeTextInput);
		commentsInput = (EditText)findViewById(R.id.tvcommentsTextInput);
		mobileInput = (EditText)findViewById(R.id.tvMobileInput);
		cashPledgeInput = (EditText)findViewById(R.id.tvCashPledgeTextInput);

		submitButton = (Button)findViewById(R.id.btnPosSubmit);
		introButton = (Button)findViewById(R.id.btnPosIntroduction);
		listView = (ListView)findViewById(R.id.lvProductList);

		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(backListener);

		completedButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		completedButton.setOnClickListener(helpListener);
		completedButton.setText(getString(R.string.pos_reserve_completed_orders));

		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.pos_reserve_unfilled_orders));
		if (showCompleted) {
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.pos_reserve_completed_orders));
		}
		// At first creation buttonVisibility is still its default 0, which equals View.VISIBLE.
		completedButton.setVisibility(buttonVisibility);

	}

	final void bindListeners() {
		submitButton.setOnClickListener(submitListener);
		introButton.setOnClickListener(new ReserveRefreshListener(this));
		presetTimeView.setOnClickListener(new ReserveTimeDialogListener(this));
		locationView.setOnClickListener(new ReserveTableDialogListener(this));

		// The scroll listener gets the activity, where the paging fields live.
		listView.setOnScrollListener(new ReserveScrollListener(this));

	}

	/**
	 * 列表点击事件
	 */
	private View.OnClickListener itemListener = new ReserveRowClickListener(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       // The theme has to be set before super.onCreate so the window is built with it.
       setTheme(R.style.mytheme);
       super.onCreate(savedInstanceState);

       // Runs before setContentView, so every inflated layout measures with the overridden
       // density.
       initDisplayScale();

       // A custom title must be requested before setContentView. The title layout is set
       // afterwards with setFeatureInt.
       this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
       setContentView(R.layout.pos_main_reserve);
       this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
               R.layout.ui_titlebar);

       showCompleted = false;
       initViews();
       bindListeners();

       detailLayoutId = R.layout.pos_main_reserve_detailed_information;
       productItemLayout = R.layout.pos_main_take_out_a_predetermined_20140528;

       // Needs the listView found by initViews and the row layout ids set just above.
       loadData();

       // Set after loadData, but the rows are drawn later in the layout pass, so they already see
       // VISIBLE.
       buttonVisibility = View.VISIBLE;
       inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	final void loadData() {
		// Six status labels indexed by order status. Indexes 4 and 5 share the same cancelled
		// text.
		statusTexts = new SpannableStringBuilder[]{
				TextUtil.colorize(getString(R.string.pos_reserve_wait_order), getString(R.string.pos_wait_order), 0xffe74c3c),
				TextUtil.colorize(getString(R.string.pos_order_wait_print), getString(R.string.pos_wait_kitchen_print), 0xffe74c3c),
				TextUtil.colorize(getString(R.string.pos_print_wait_settle), getString(R.string.pos_wait_settle), 0xffe74c3c),
				TextUtil.colorize(getString(R.string.pos_reserve_settled), getString(R.string.pos_reserve_settled), 0xffe74c3c),
				TextUtil.colorize(getString(R.string.pos_cancelled), getString(R.string.pos_cancelled), 0xffe74c3c),
				TextUtil.colorize(getString(R.string.pos_cancelled), getString(R.string.pos_cancelled), 0xffe74c3c)};

		actionTexts = new String[]{getString(R.string.pos_takeaway_order), getString(R.string.pos_kitchen_print), getString(R.string.dialog_pay_title), "", "", ""};

		// Resets the selection, the chosen time and paging, so reloading always starts from the
		// first page with no row expanded.
		selectedPosition = -1;
		selectedTimeMillis = 0;
		pageOffset = 0;
		userPhone = getSharedPreferences("settings", MODE_PRIVATE).getString("user_phone", "");

		com.ixsalia.data.OrderReport order_Reserver = new com.ixsalia.data.OrderReport(PosMainReserve.this);

		totalCount = order_Reserver.countOrders("YD%", showCompleted);

		String limit1 = String.valueOf(pageOffset);
		String limit2 = String.valueOf(pageSize);
		// The limit is "offset,count", so the first page is "0,20".
		String limit = limit1 + "," + limit2;

		Cursor c = order_Reserver.queryReservations("YD%", showCompleted, limit);

		orders = parseOrders(c);

		order_Reserver.close();

		// A new adapter replaces any earlier one and shares the orders list that parseOrders just
		// built.
		adapter = new OrderAdapter(orders, itemListener);
		listView.setAdapter(adapter);

	}

	final void refreshOrders() {
		// Reloads in a LoadReservationsTask rather than calling loadData directly.
		new LoadReservationsTask(this).execute();
	}

	/**
	 * 按屏幕宽度1024为基准缩放显示密度
	 */
	protected void initDisplayScale() {
		// The scale is worked out once, as screen width over 1024. A 1280-pixel-wide screen gives
		// 1.25.
		if(screenScale==0){
			 screenScale = getWindowManager().getDefaultDisplay().getWidth() / 1024.0f;
		}
        // Keeps the device's own values before they are overwritten.
        density = getResources().getDisplayMetrics().density;
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Overwrites the shared DisplayMetrics, so dp and sp units follow screen width. Since
        // scaledDensity is set to the same number, text ignores the user's font scale.
        getResources().getDisplayMetrics().density=screenScale;
        getResources().getDisplayMetrics().scaledDensity=screenScale;
	}

    /**
     * Device density and scaledDensity captured by initDisplayScale before the override.
     */
    float density;
    float scaledDensity;
}
