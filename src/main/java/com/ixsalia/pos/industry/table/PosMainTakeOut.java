package com.ixsalia.pos.industry.table;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.AccountSummary;
import com.ixsalia.data.OrderReport;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.ResultCallback;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PosMainTakeOut extends Activity implements ResultCallback {
   ListView orderListView;
   private ArrayList<HashMap<String, String>> orderList;
   OrderListAdapter adapter;
   int pageSize = 20;
   int pageOffset = 0;
   int totalCount = 0;
   int listLineLayoutId;
   int itemLayoutId;
   EditText commentsInput;
   int buttonVisibility;
   TextView dishNumberView;
   TextView dishAmountView;
   private float baseDensity;
   float originalDensity;
   float originalScaledDensity;
   private LayoutInflater inflater;
   boolean reserveFlag;
   boolean completedMode;
   private Button introductionButton;
   private Button orderDishesButton;
   private Button backButton;
   private Button completeButton;
   Button submitButton;
   String productQty;
   String totalAmount;
   String orderNo;
   EditText mobileInput;
   SpannableStringBuilder[] statusTexts;
   String[] statusLabels;
   int pendingCount;
   int selectedPosition;
   TextView presetTimeView;
   EditText deliveryPlaceInput;
   private boolean initialLoad;
   private String userPhone;
   String currentOrderNo;
   long deliveryTime;
   boolean editMode;
   private RelativeLayout loadingLayout;
   View.OnClickListener backClickListener = new TakeOutModeToggleListener(this);
   View.OnClickListener orderClickListener = new TakeOutToOrderListener(this);
   View.OnClickListener helpClickListener = new TakeOutReserveToggleListener(this);
   View.OnClickListener completeClickListener = new TakeOutRowEditListener(this);
   private View.OnClickListener rowClickListener = new TakeOutRowClickListener(this);
   View.OnClickListener submitClickListener = new TakeOutSubmitListener(this);

   class OrderListAdapter extends BaseAdapter
   {
       final PosMainTakeOut takeOut = PosMainTakeOut.this;
       View.OnClickListener itemClickListener;
       List<HashMap<String, String>> orders;

       public OrderListAdapter(List<HashMap<String, String>> orders, View.OnClickListener clickListener) {
           this.orders = orders;
           this.itemClickListener = clickListener;
       }

       public void removeOrder(int position) {
           this.orders.remove(position);
       }

       public void insertOrder(int paramInt, HashMap<String, String> paramHashMap)
       {
           this.orders.add(paramInt, paramHashMap);
       }

       public void addOrders(List<HashMap<String, String>> paramList)
       {
           for (HashMap<String, String> localHashMap : paramList)
           {
               this.orders.add(localHashMap);
           }
       }

       private void bindSummary(Map<String, String> paramMap, OrderViewHolder paramHolder)
       {
           paramHolder.rowLayout.setOnClickListener(this.itemClickListener);
           paramHolder.deliveryTimeView.setText((String)paramMap.get("sPresetTime"));
           paramHolder.mobileView.setText((String)paramMap.get("sMobile"));
           paramHolder.locationView.setText((String)paramMap.get("sDinnerTable"));
           TextView localTextView = paramHolder.moneyView;
           String str = paramMap.get("fAmount");
           localTextView.setText(NumberUtil.formatDecimalText(str , PosSettings.crashSetting));
           // sOrderStatus must parse to an index from 0 to 4 to match the five entries built in
           // loadInitialData. Any other value throws here.
           paramHolder.statusView.setText(statusTexts[Integer.parseInt(paramMap.get("sOrderStatus"))]);
       }

       private void bindViewHolder(OrderViewHolder paramHolder, View paramView)
       {
           paramHolder.rowLayout = ((LinearLayout)paramView.findViewById(R.id.llBg));
           paramHolder.deliveryTimeView = ((TextView)paramView.findViewById(R.id.tvTheDeliveryTime));
           paramHolder.mobileView = ((TextView)paramView.findViewById(R.id.tvMobilePhone));
           paramHolder.locationView = ((TextView)paramView.findViewById(R.id.tvLocation));
           paramHolder.moneyView = ((TextView)paramView.findViewById(R.id.tvMoney));
           paramHolder.statusView = ((TextView)paramView.findViewById(R.id.tvTheOrderOfTime));
           paramHolder.detailLayout = ((RelativeLayout)paramView.findViewById(R.id.main));
           paramHolder.arrowView = ((ImageView)paramView.findViewById(R.id.arrow_up));
           paramHolder.headerTextView = ((TextView)paramView.findViewById(R.id.tvHeaderText));
           paramHolder.sumQuantityView = ((TextView)paramView.findViewById(R.id.tvSumQuantity));
           paramHolder.sumAmountView = ((TextView)paramView.findViewById(R.id.tvSumAmount));
           paramHolder.actionButton = ((TextView)paramView.findViewById(R.id.btnPosSubmit));
           paramHolder.completeView = ((TextView)paramView.findViewById(R.id.tvComplete));
           paramHolder.completeDataView = ((TextView)paramView.findViewById(R.id.tvCompletedata));
           paramHolder.introductionView = ((TextView)paramView.findViewById(R.id.btnPosIntroduction));
           paramHolder.memberLabelView = ((TextView)paramView.findViewById(R.id.tvMember));
           paramHolder.memberValueView = ((TextView)paramView.findViewById(R.id.tvMemberValue));
           paramHolder.hideButton = paramView.findViewById(R.id.btnHide);
           paramHolder.productListView = ((ListView)paramView.findViewById(R.id.lvProductList));
       }

       /**
        * Fills the expanded detail part of a row: header, totals, action buttons, member info and
        * the product list. It queries the order's products each time it is called.
        */
       private void fillOrderDetails(Map<String, String> paramMap, OrderViewHolder paramHolder)
       {
           paramHolder.headerTextView.setText((String)paramMap.get("sHeaderText"));
           paramHolder.sumQuantityView.setText((String)paramMap.get("nProductQty"));
           paramHolder.sumAmountView.setText((String)paramMap.get("fAmount"));
           int i = Integer.parseInt(paramMap.get("sOrderStatus"));
           // The same status index picks the action label. Statuses 3 and 4 map to empty labels,
           // so the button shows no text for them.
           paramHolder.actionButton.setText(statusLabels[i]);
           paramHolder.actionButton.setVisibility(buttonVisibility);
           paramHolder.completeDataView.setVisibility(buttonVisibility);
           paramHolder.completeView.setVisibility(buttonVisibility);
           paramHolder.introductionView.setVisibility(buttonVisibility);
           OrderReport localThis = new OrderReport(PosMainTakeOut.this);
           Cursor localCursor1 = localThis.queryOrderProducts((String) paramMap.get("sOrderNo"));
           if ((localCursor1 != null) && (localCursor1.moveToFirst())) {
               String str1 = localCursor1.getString(localCursor1.getColumnIndex("nBPartnerID"));
               long l1;
               // A null or empty partner id counts as 0, so such an order is treated as having no
               // member.
               if ((str1 != null) && (!"".equals(str1)))
                   l1 = Long.parseLong(str1);
               else
                   l1 = 0L;
               // The member line is shown only for a positive partner id. Mobile and contact are
               // joined with no separator, and a null part is skipped.
               if (l1 > 0L) {
                   String str2 = localCursor1.getString(localCursor1.getColumnIndex("sBPartnerMobile"));
                   String str3 = localCursor1.getString(localCursor1.getColumnIndex("sBPartnerContact"));
                   paramHolder.memberLabelView.setVisibility(View.VISIBLE);
                   paramHolder.memberValueView.setVisibility(View.VISIBLE);
                   String str4 = "";
                   if (str2 != null) {
                       str4 = str4 + str2;
                   }
                   if (str3 != null) {
                       str4 = str4 + str3;
                   }
                   paramHolder.memberValueView.setText(str4);
               } else {
                   paramHolder.memberLabelView.setVisibility(View.GONE);
                   paramHolder.memberValueView.setVisibility(View.GONE);
               }
           }
           localThis.closeDatabase();
           // The same product cursor backs the list adapter. It is not closed here.
           SimpleCursorAdapter localSimpleCursorAdapter = new SimpleCursorAdapter(PosMainTakeOut.this, itemLayoutId, localCursor1, new String[] { "sProductName", "fPrice", "nProductQty", "fAmount" }, new int[] { R.id.tvPosOrderCommodity, R.id.tvPosOrderPrice, R.id.tvPosOrderQuantity, R.id.tvPosOrderMoney });
           paramHolder.productListView.setAdapter(localSimpleCursorAdapter);
           // The product list sits inside a list row, so its height is set from its children to
           // keep every item visible.
           ViewUtil.setListViewHeightBasedOnChildren(paramHolder.productListView);
           paramHolder.completeView.setOnClickListener(completeClickListener);
           paramHolder.hideButton.setOnClickListener(new SelectionClearListener(this));
           paramHolder.completeDataView.setOnClickListener(new TakeOutRefreshListener(this));
           paramHolder.introductionView.setOnClickListener(new CancelOrderClickListener2(this, paramMap));
           // The action button carries the row's status view, so its listener can update the
           // status text in place.
           paramHolder.actionButton.setTag(paramHolder.statusView);
           paramHolder.actionButton.setOnClickListener(new OrderActionClickListener(this, localSimpleCursorAdapter, i, paramMap));
       }

       public void fillOrderView(Map<String, String> orderData, View convertView)
       {
           fillOrderDetails(orderData, (OrderViewHolder) convertView.getTag());
       }

       public HashMap<String, String> getOrderAt(int position)
       {
           return this.orders.get(position);
       }

       @Override
       public int getCount()
       {
           return this.orders.size();
       }

       @Override
       public Object getItem(int paramInt)
       {
           return getOrderAt(paramInt);
       }

       @Override
       public long getItemId(int paramInt)
       {
           return paramInt;
       }

       /**
        * Reuses a recycled row and its holder when possible. The detail part is filled and shown
        * only for the selected position, so at most one row is expanded.
        */
       @Override
       public View getView(int position, View convertView, ViewGroup parent)
       {
           Object viewHolder;
           View localView;
           if (convertView == null)
           {
               viewHolder = new OrderViewHolder();
               LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
               localView = inflater.inflate(listLineLayoutId, null);
               bindViewHolder((OrderViewHolder) viewHolder, localView);
               localView.setTag(viewHolder);
           }
           else
           {
               localView = convertView;
               viewHolder = localView.getTag();
           }
           Map orderData = (Map)this.orders.get(position);
           ((OrderViewHolder) viewHolder).rowLayout.setTag(Integer.valueOf(position));
           bindSummary(orderData, (OrderViewHolder) viewHolder);
           if (selectedPosition == position)
           {
               ((OrderViewHolder) viewHolder).arrowView.setVisibility(View.VISIBLE);
               ((OrderViewHolder) viewHolder).detailLayout.setVisibility(View.VISIBLE);
               fillOrderDetails(orderData, (OrderViewHolder) viewHolder);
           }
           else
           {
               ((OrderViewHolder) viewHolder).arrowView.setVisibility(View.GONE);
               ((OrderViewHolder) viewHolder).detailLayout.setVisibility(View.GONE);
           }
           return localView;
       }


       class OrderViewHolder
       {
           LinearLayout rowLayout;
           TextView deliveryTimeView;
           TextView mobileView;
           TextView locationView;
           TextView moneyView;
           TextView statusView;
           RelativeLayout detailLayout;
           ImageView arrowView;
           TextView headerTextView;
           TextView sumQuantityView;
           TextView sumAmountView;
           TextView actionButton;
           TextView completeView;
           TextView completeDataView;
           TextView introductionView;
           TextView memberLabelView;
           TextView memberValueView;
           View hideButton;
           ListView productListView;

           OrderViewHolder() {
           }
       }
   }

   /**
    * Turns each order row into a map keyed by column name, then closes the cursor. A null cursor
    * gives an empty list.
    */
   ArrayList<HashMap<String, String>> toOrderList(Cursor cursor)
   {
       ArrayList<HashMap<String, String>> localArrayList = new ArrayList<>();
       if (cursor != null)
       {
           boolean hasRows = cursor.moveToFirst();
           while (true)
           {
               if (!hasRows)
                       break;
               HashMap<String, String> localHashMap = new HashMap<>();

               localHashMap.put("sOrderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
               localHashMap.put("nDeliveryTime", cursor.getString(cursor.getColumnIndex("nDeliveryTime")));
               localHashMap.put("sPresetTime", cursor.getString(cursor.getColumnIndex("sPresetTime")));
               localHashMap.put("sMobile", cursor.getString(cursor.getColumnIndex("sMobile")));
               localHashMap.put("sDinnerTable", cursor.getString(cursor.getColumnIndex("sDinnerTable")));
               localHashMap.put("fReserved", cursor.getString(cursor.getColumnIndex("fReserved")));
               localHashMap.put("fAmount", cursor.getString(cursor.getColumnIndex("fAmount")));
               localHashMap.put("sOrderStatus", cursor.getString(cursor.getColumnIndex("sOrderStatus")));
               localHashMap.put("sReserveType", cursor.getString(cursor.getColumnIndex("sReserveType")));

               localHashMap.put("sHeaderText", cursor.getString(cursor.getColumnIndex("sHeaderText")));
               localHashMap.put("nProductQty", cursor.getString(cursor.getColumnIndex("nProductQty")));
               // The original amount is read from the spare column fSpareField1 and stored under
               // its own key.
               localHashMap.put("fOriginalAmount", cursor.getString(cursor.getColumnIndex("fSpareField1")));
               localArrayList.add(localHashMap);
               hasRows = cursor.moveToNext();
           }
           cursor.close();
       }
       // The offset moves forward by one page on every call, even when the cursor was null or had
       // fewer rows than pageSize. For example, 0 becomes 20 after the first load.
       this.pageOffset = (pageSize + this.pageOffset);
       return localArrayList;
   }

    private void highlightAsterisk(int id)
   {
     TextView textView = (TextView)findViewById(id);
     String str = textView.getText().toString().trim();
     SpannableStringBuilder builder = TextUtil.colorize(str, "*", -1618884);
     textView.setText(builder);
   }

    /**
     * Scales the whole UI to a 1024-pixel-wide design. For example, a 1280-pixel-wide screen gives
     * a density of 1.25. The ratio is computed only once, and the original densities are saved
     * before both values are overwritten.
     */
    protected void setForScreen() {
      if (this.baseDensity == 0.0F)
        this.baseDensity = (getWindowManager().getDefaultDisplay().getWidth() / 1024.0F);
      this.originalDensity = getResources().getDisplayMetrics().density;
      this.originalScaledDensity = getResources().getDisplayMetrics().scaledDensity;
      // Both density and scaledDensity take the same ratio, so text scales the same way as layout.
      getResources().getDisplayMetrics().density = this.baseDensity;
      getResources().getDisplayMetrics().scaledDensity = this.baseDensity;
    }

    /**
     * Opens the selected row. It fills the details first, then makes the part visible and grows it
     * from zero height while fading it in over 500 ms.
     */
    void expandItem(View rowView)
   {
       OrderListAdapter localOrderListAdapter = (OrderListAdapter)this.orderListView.getAdapter();
       localOrderListAdapter.fillOrderView(localOrderListAdapter.getOrderAt(selectedPosition), rowView);
       View localView1 = rowView.findViewById(R.id.main);
       ImageView localView2 = (ImageView)rowView.findViewById(R.id.arrow_up);
       localView1.setVisibility(View.VISIBLE);
       localView2.setVisibility(View.VISIBLE);
       AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
       localAlphaAnimation.setDuration(500L);
       // Only the Y axis scales, from 0 to 1, so the width never changes during the animation.
       ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
       localScaleAnimation.setDuration(500L);
       AnimationSet localAnimationSet = new AnimationSet(false);
       localAnimationSet.addAnimation(localScaleAnimation);
       localAnimationSet.addAnimation(localAlphaAnimation);
       localView1.setAnimation(localAnimationSet);
       localView1.startAnimation(localAnimationSet);
   }

   /**
    * Treats any result as success for the selected order. It removes that order from the list and
    * clears the selection before refreshing.
    */
   @Override
   public void onResult(String callerId, String resultCode, String message)
   {
       OrderListAdapter orderListAdapter = (OrderListAdapter)orderListView.getAdapter();
       // Removal must come before selectedPosition is reset to -1, because the index is still
       // needed to find the order.
       orderListAdapter.removeOrder(this.selectedPosition);
       selectedPosition = -1;
       orderListAdapter.notifyDataSetChanged();
       Toast t = Toast.makeText(this, getString(R.string.pos_takeaway_settle_success), Toast.LENGTH_SHORT);
       t.show();
   }

   void showTimePicker(TextView timePickerView)
   {
       AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
       View localView = View.inflate(this, R.layout.timedialog_, null);
       DatePicker localDatePicker = (DatePicker)localView.findViewById(R.id.date_picker);
       TimePicker localTimePicker = (TimePicker)localView.findViewById(R.id.time_picker);
       localBuilder.setView(localView);
       Calendar localCalendar = Calendar.getInstance();
       localCalendar.setTimeInMillis(System.currentTimeMillis());
       // The pickers start at the current date and time. No change listener is attached to the
       // date picker.
       localDatePicker.init(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH), null);
       localTimePicker.setIs24HourView(Boolean.valueOf(true));
       localTimePicker.setCurrentHour(localCalendar.get(Calendar.HOUR_OF_DAY));
       localTimePicker.setCurrentMinute(localCalendar.get(Calendar.MINUTE));
       localBuilder.setTitle(getString(R.string.pos_takeaway_select_time));
       String str = getString(R.string.pos_bottom_setting_title);
       // The chosen date and time are written to the given view only when the positive button is
       // pressed.
       localBuilder.setPositiveButton(str, new DateTimePickListener(this, localDatePicker, localTimePicker, timePickerView));

       localBuilder.setNegativeButton(getString(R.string.pos_sync_cancel), null);
       localBuilder.create().show();
   }

   /**
    * Runs the reverse of expandItem. The views are hidden only after a 500 ms delay, matching the
    * animation length, so the animation is not cut off.
    */
   void collapseItem(final View rowView)
   {
       final View localView1 = rowView.findViewById(R.id.main);
       final ImageView localView2 = (ImageView)rowView.findViewById(R.id.arrow_up);
       AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
       localAlphaAnimation.setDuration(500L);
       ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
       localScaleAnimation.setDuration(500L);
       AnimationSet localAnimationSet = new AnimationSet(false);
       localAnimationSet.addAnimation(localScaleAnimation);
       localAnimationSet.addAnimation(localAlphaAnimation);
       localView1.setAnimation(localAnimationSet);
       localView1.startAnimation(localAnimationSet);
       new Handler().postDelayed(new HideViewsRunnable(this, localView1, localView2), 500L);
   }

   /**
    * Prints the given cursor to the kitchen printer under the selected order's table name. It
    * always returns true.
    */
   boolean assignDinnerTable(Cursor cursor)
   {
       OrderListAdapter localOrderListAdapter = (OrderListAdapter)this.orderListView.getAdapter();
       HashMap order = (HashMap)localOrderListAdapter.getOrderAt(this.selectedPosition);
       String sDinnerTable = (String)order.get("sDinnerTable");
       KitchenPrinter printer = new KitchenPrinter(this);
       printer.printKitchenReceipt(cursor, sDinnerTable);

       return true;
   }

   final void bindListeners()
   {
       submitButton.setOnClickListener(submitClickListener);
       orderDishesButton.setOnClickListener(orderClickListener);
       introductionButton.setOnClickListener(new TakeOutDismissListener(this));
       presetTimeView.setOnClickListener(new PresetTimeClickListener(this));
       orderListView.setOnScrollListener(new TakeOutScrollListener(this));
   }

   final void initViews()
   {
       highlightAsterisk(R.id.tvAmountNameBelow);
       highlightAsterisk(R.id.tvTheDeliveryTimeText);
       highlightAsterisk(R.id.tvDeliveryPlaceText);
       loadingLayout = ((RelativeLayout)findViewById(R.id.loading));

       presetTimeView = ((TextView)findViewById(R.id.tvPresetTime));
       dishNumberView = ((TextView)findViewById(R.id.tvDishNumberInput));
       dishAmountView = ((TextView)findViewById(R.id.tvDishAmountInput));
       deliveryPlaceInput = ((EditText)findViewById(R.id.tvDeliveryPlaceTextaInput));
       commentsInput = ((EditText)findViewById(R.id.tvcommentsTextInput));
       mobileInput = ((EditText)findViewById(R.id.tvMobileInput));
       submitButton = ((Button)findViewById(R.id.btnPosSubmit));
       introductionButton = ((Button)findViewById(R.id.btnPosIntroduction));
       orderDishesButton = ((Button)findViewById(R.id.btOrderDishes));
       orderListView = ((ListView)findViewById(R.id.lvProductList));
       backButton = ((Button)findViewById(R.id.ui_titlebar_back_btn));
       backButton.setOnClickListener(backClickListener);
       completeButton = ((Button)findViewById(R.id.ui_titlebar_help_btn));
       completeButton.setOnClickListener(helpClickListener);
       completeButton.setText(getString(R.string.pos_completed_takeaway));
       ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.pos_incomplete_takeaway));
       if (completedMode)
       {
           ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.pos_completed_takeaway));
       }
       completeButton.setVisibility(buttonVisibility);
   }

   /**
    * Builds the status texts and labels, loads the first page of orders and, on the first load,
    * fills the form from the launching intent.
    */
   final void loadInitialData()
   {
       // These five entries are indexed by the numeric sOrderStatus of an order, so their order
       // must match the status codes 0 to 4.
       statusTexts = new SpannableStringBuilder[] {
               TextUtil.colorize(getString(R.string.pos_reserve_wait_kitchen_print), getString(R.string.pos_wait_kitchen_print), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_kitchen_wait_delivery), getString(R.string.pos_wait_delivery), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_delivering), getString(R.string.pos_delivering), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_reserve_settled), getString(R.string.pos_reserve_settled), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_cancelled), getString(R.string.pos_cancelled), R.color.red_text_color)
       };
       statusLabels = new String[] {
               getString(R.string.pos_kitchen_print),
                       getString(R.string.pos_delivery),
                       getString(R.string.pos_has_been_delivery),
                       "",
                       ""
       };
       pageOffset = 0;
       selectedPosition = -1;
       SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
       userPhone = preferences.getString("user_phone", "");
       OrderReport orderReport = new OrderReport(this);
       // The total uses the same "WM%" pattern and mode as the page query, so both describe the
       // same set of orders.
       totalCount = orderReport.countOrders("WM%",completedMode);
       // The limit is passed as "offset,count", so the first page asks for "0,20".
       String str = pageOffset + "," + pageSize;
       Cursor orderCursor = orderReport.queryOrders("WM%", completedMode, str);
       orderList = toOrderList(orderCursor);
       orderReport.closeDatabase();
       adapter = new OrderListAdapter(orderList, rowClickListener);
       orderListView.setAdapter(adapter);

       if (initialLoad)
       {
           // The order number from the intent is looked up with a limit of 1. It counts as new
           // only when no stored row matches it.
           Bundle activityExtras = getIntent().getExtras();
           // set when the order passed in is not stored yet
           boolean isNewOrder = false;
           if (activityExtras != null)
           {
               String extraOrderNo = activityExtras.getString("sOrderNo");
               OrderReport localOrderReport = new OrderReport(this);

               Cursor queryCursor = localOrderReport.queryOrders(extraOrderNo,completedMode, "1");
               if ((queryCursor == null) || (!queryCursor.moveToFirst()))
                   isNewOrder = true;
               if (queryCursor != null)
                   queryCursor.close();
               localOrderReport.closeDatabase();
           }
           // isNewOrder can only be true when extras exist, so reading activityExtras below does
           // not hit a null bundle.
           if (isNewOrder)
           {
               orderNo = activityExtras.getString("sOrderNo");
               if (orderNo == null) {
                   orderNo = "";
               }
               this.productQty = activityExtras.getString("fProductQty");
               if (this.productQty == null) {
                   this.productQty = "";
               }
               this.totalAmount = activityExtras.getString("fAmount");
               if (this.totalAmount == null) {
                   this.totalAmount = "";
               }
               this.dishNumberView.setText(this.productQty);
               this.dishAmountView.setText(this.totalAmount);
               SettingsStore sharedPref = new SettingsStore(this);
               // The saved TakeOutJSON draft is cleared before it is parsed, so it is used at most
               // once, even when parsing fails.
               String takeOutJSON = sharedPref.getString("TakeOutJSON");
               sharedPref.putString("TakeOutJSON", "");
               sharedPref.commit();
               if (!"".equals(takeOutJSON)) {
                   try {
                       JSONObject localJSONObject = new JSONObject(takeOutJSON);
                       String jsonOrderNo = localJSONObject.getString("sOrderNo");
                       // The draft fills the form only when it belongs to the same order number.
                       // Otherwise it is discarded.
                       if (this.orderNo.equals(jsonOrderNo)) {
                           this.mobileInput.setText(localJSONObject.getString("sMobile"));
                           this.presetTimeView.setText(localJSONObject.getString("sPresetTime"));
                           this.deliveryPlaceInput.setText(localJSONObject.getString("sDinnerTable"));
                           this.commentsInput.setText(localJSONObject.getString("sHeaderText"));
                           this.deliveryTime = localJSONObject.getLong("nDeliveryTime");
                       }
                   } catch (JSONException localJSONException) {
                       localJSONException.printStackTrace();
                   }
               }
           } else {
               // With no new order, the form values are empty strings, which makes generateOrderNo
               // create a fresh number.
               this.orderNo = "";
               this.productQty = "";
               this.totalAmount = "";
           }
       }
   }

   /**
    * Writes the reservation under currentOrderNo. In edit mode it updates the existing row.
    * Otherwise it inserts a new row that also carries amount, quantity and status.
    */
   boolean saveReservation(HashMap<String, String> reservation)
   {
       OrderReport report = new OrderReport(this);
       report.putField("nProductTransacType", "100026");
       // deliveryTime is the value from the form or draft, stored as milliseconds text.
       report.putField("nDeliveryTime", new StringBuilder(String.valueOf(deliveryTime)).toString());
       report.putField("sBPartnerMobile", reservation.get("sMobile"));
       report.putField("sSpareField1", reservation.get("sDinnerTable"));
       report.putField("sSpareField3", reservation.get("sReserveType"));
       report.putField("nOperationTime", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
       report.putField("sHeaderText", reservation.get("sHeaderText"));
       boolean isSuccess;
       if (editMode)
       {
           isSuccess = report.updateReservationByOrderNo(currentOrderNo);
           report.closeDatabase();
       }
       else
       {
           report.putField("sOrderNo", currentOrderNo);
           report.putField("fAmount", reservation.get("fAmount"));
           report.putField("nProductQty", reservation.get("nProductQty"));
           report.putField("sOrderStatus", reservation.get("sOrderStatus"));
           isSuccess = report.insert();
           report.closeDatabase();
       }
       return  isSuccess;
   }

   /**
    * Clears the form and leaves edit mode only when true is passed. With false it does nothing.
    */
   void resetForm(boolean switchToEdit)
   {
       if (switchToEdit)
       {
           presetTimeView.setText("");
           deliveryPlaceInput.setText("");
           mobileInput.setText("");
           commentsInput.setText("");
           submitButton.setText(getString(R.string.pos_takeaway_reserve));
           editMode = false;
       }
   }

   final boolean updateOrderStatus(String status, String orderNo)
   {
       OrderReport report = new OrderReport(this);
       report.putField("sOrderStatus", status);
       boolean isSuccess = report.updateByOrderNo(orderNo);
       report.closeDatabase();
       return isSuccess;
   }

   /**
    * Reuses the order number from the intent when one exists. Otherwise it builds
    * prefix-phone-timestamp, where the timestamp is 14 digits (yyyyMMddHHmmss), so two numbers
    * made in the same second by the same phone are identical.
    */
   final void generateOrderNo()
   {
       if (!"".equals(this.orderNo))
       {
           this.currentOrderNo = this.orderNo;
       }
       else
       {
           String str1 = SettingStore.getOrderNoPrefix(this, "100026");
           String str2 = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
           this.currentOrderNo = (str1 + "-" + userPhone + "-" + str2);
       }
   }

   final void openMainActivity()
   {
       // Requires a selected row. selectedPosition of -1 would fail here.
       OrderListAdapter localOrderListAdapter = (OrderListAdapter)orderListView.getAdapter();
       HashMap order = localOrderListAdapter.getOrderAt(selectedPosition);
       Intent intent = new Intent(this, PosMainActivity.class);
       Bundle localtBundle = new Bundle();
       localtBundle.putString("sOrderNo", (String)order.get("sOrderNo"));
       localtBundle.putString("sDinnerTable", (String)order.get("sDinnerTable"));
       // nDinnerTableID is never put into the order maps by toOrderList, so this value comes out
       // null.
       localtBundle.putString("nDinnerTableID", (String)order.get("nDinnerTableID"));
       localtBundle.putBoolean("bReserve", true);
       intent.putExtras(localtBundle);
       startActivity(intent);
   }

   final void loadOrdersAsync()
   {
       new OrderLoadTask(this).execute(new Void[0]);
   }

   final void showLoading()
   {
       loadingLayout.setVisibility(View.VISIBLE);
       AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
       localAlphaAnimation.setDuration(500L);
       ScaleAnimation localScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
       localScaleAnimation.setDuration(500L);
       AnimationSet localAnimationSet = new AnimationSet(false);
       localAnimationSet.addAnimation(localScaleAnimation);
       localAnimationSet.addAnimation(localAlphaAnimation);
       loadingLayout.setAnimation(localAnimationSet);
       loadingLayout.startAnimation(localAnimationSet);
   }

   /**
    * Visibility is set to GONE right after the fade starts, so the view is already gone while the
    * fade-out runs.
    */
   final void hideLoading()
   {
       AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
       localAlphaAnimation.setDuration(500L);
       ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
       localScaleAnimation.setDuration(500L);
       AnimationSet localAnimationSet = new AnimationSet(false);
       localAnimationSet.addAnimation(localScaleAnimation);
       localAnimationSet.addAnimation(localAlphaAnimation);
       loadingLayout.setAnimation(localAnimationSet);
       loadingLayout.startAnimation(localAnimationSet);
       loadingLayout.setVisibility(View.GONE);
   }

   /**
    * Builds one cash account record for the full amount, stamped with the current time in
    * milliseconds.
    */
   protected ArrayList<HashMap<String, String>> buildPaymentRecords(String amount, String partnerId, String warehouseId, String orderNo)
   {
       ArrayList<HashMap<String, String>> localArrayList = new ArrayList<>();
       String sMoment = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
       String sAccountID = "10001";
       String sAccountTransacType = AccountSummary.accountTransacType;
       String sMoneyDirection = AccountSummary.moneyDirection;
       String sAccountName = getString(R.string.pos_pay_cash_title);
       HashMap<String, String> accountRecord = new HashMap<>();
       accountRecord.put("nAccountID", sAccountID);
       accountRecord.put("sAccountName", sAccountName);
       accountRecord.put("nAccountTransacType", sAccountTransacType);
       accountRecord.put("nMoneyDirection", sMoneyDirection);
       accountRecord.put("fAccountAmount", amount);
       accountRecord.put("sOrderNo", orderNo);
       accountRecord.put("nDeliveryTime", sMoment);
       accountRecord.put("nWarehouseID", warehouseId);
       accountRecord.put("sBPartnerID", partnerId);
       accountRecord.put("nProductTransacType", "100001");
       localArrayList.add(accountRecord);
       return localArrayList;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
       // Key code 4 is the Back key. A first press, not a repeat, runs the title-bar back button's
       // handler, and the event is never reported as consumed.
       if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
           backButton.performClick();
       return false;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
     // The theme is set before super.onCreate so it applies to the window created there.
     setTheme(R.style.mytheme);
     super.onCreate(savedInstanceState);
     setForScreen();
     // Feature 7 is the custom title. It has to be requested before setContentView, and the title
     // layout is set right after.
     requestWindowFeature(7);
     setContentView(R.layout.pos_main_take_out);
     getWindow().setFeatureInt(7, R.layout.ui_titlebar);
     completedMode = false;
     initViews();
     bindListeners();
     listLineLayoutId = R.layout.pos_main_take_out_listview_line_in_inventory;
     itemLayoutId = R.layout.pos_main_take_out_a_predetermined_20140528;
     // initialLoad is true only during this call, so the intent extras and the saved draft are
     // read once.
     initialLoad = true;
     loadInitialData();
     initialLoad = false;
     // buttonVisibility is set after initViews has already used it. The int default of 0 is the
     // same value as VISIBLE, so the title button shows either way.
     buttonVisibility=View.VISIBLE;
     inflater = (LayoutInflater)getSystemService("layout_inflater");
   }

   @Override
   protected void onDestroy()
   {
       super.onDestroy();
   }
}
