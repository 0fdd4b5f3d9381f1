/*
 * Shows a paginated list of take-out orders next to a form for entering a take-out reservation,
 * with all data read and written through OrderReport. onCreate adjusts display density, builds the
 * views and attaches the listener objects held in fields. loadInitialData then counts and loads
 * the first page into an OrderListAdapter over the shared orderList, and on the first load only it
 * prefills the form from intent extras and a saved JSON draft. selectedPosition names the single
 * expanded row, whose product lines and member details are filled in; openMainActivity,
 * assignDinnerTable and onResult all act on that row. saveReservation writes under currentOrderNo,
 * which generateOrderNo sets, and chooses update or insert by editMode.
 */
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
import android.view.Window;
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

/**
 * Implements ResultCallback so that a finished settlement reports back through onResult, which
 * drops the expanded row from the list.
 */
public class PosMainTakeOut extends Activity implements ResultCallback {
   ListView orderListView;
   /**
    * Same list instance the adapter wraps once loadInitialData runs, so rows the adapter adds or
    * removes show up here too.
    */
   private ArrayList<HashMap<String, String>> orderList;
   OrderListAdapter adapter;
   /**
    * Page size and running offset for the "offset,size" limit text passed to queryOrders.
    * toOrderList advances pageOffset by pageSize after each page, and totalCount holds the count
    * for the same filter and mode.
    */
   int pageSize = 20;
   int pageOffset = 0;
   int totalCount = 0;
   /**
    * Layout resources for an order row and for a product line inside an expanded row. Both are set
    * in onCreate after loadInitialData, and only getView and the product adapter read them when
    * rows are drawn.
    */
   int listLineLayoutId;
   int itemLayoutId;
   EditText commentsInput;
   /**
    * Visibility applied to the title-bar complete button and to the four action controls of an
    * expanded row. Its default of 0 equals View.VISIBLE, and that default is the value in effect
    * when initViews runs.
    */
   int buttonVisibility;
   TextView dishNumberView;
   TextView dishAmountView;
   /**
    * Density derived from screen width by setForScreen, where 0 means not yet computed.
    * originalDensity and originalScaledDensity keep the system values that setForScreen overwrote.
    */
   private float baseDensity;
   float originalDensity;
   float originalScaledDensity;
   private LayoutInflater inflater;
   boolean reserveFlag;
   /**
    * Chooses between the incomplete and the completed order sets. It is passed to every
    * countOrders and queryOrders call and also picks the title text in initViews.
    */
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
   /**
    * Both arrays are indexed by the integer in an order's sOrderStatus, so that field must parse
    * to a value from 0 to 4. statusTexts feeds the row's status column and statusLabels feeds the
    * expanded row's action button.
    */
   SpannableStringBuilder[] statusTexts;
   String[] statusLabels;
   int pendingCount;
   /**
    * Index of the expanded row, or -1 when no row is expanded. getView, expandItem,
    * assignDinnerTable, openMainActivity and onResult all read it.
    */
   int selectedPosition;
   TextView presetTimeView;
   EditText deliveryPlaceInput;
   /**
    * True only while onCreate runs loadInitialData, so the intent extras and the JSON draft are
    * applied once.
    */
   private boolean initialLoad;
   private String userPhone;
   /**
    * Order number that saveReservation inserts or updates; generateOrderNo sets it. deliveryTime
    * is the value written as nDeliveryTime, and the draft restore in loadInitialData can also set
    * it.
    */
   String currentOrderNo;
   long deliveryTime;
   /**
    * When true, saveReservation updates the existing row for currentOrderNo instead of inserting a
    * new one; resetForm clears it.
    */
   boolean editMode;
   private RelativeLayout loadingLayout;
   /**
    * These listener objects are built during field initialization with this activity and attached
    * in initViews, bindListeners and the adapter; rowClickListener reaches the rows through the
    * adapter constructor.
    */
   View.OnClickListener backClickListener = new TakeOutModeToggleListener(this);
   View.OnClickListener orderClickListener = new TakeOutToOrderListener(this);
   View.OnClickListener helpClickListener = new TakeOutReserveToggleListener(this);
   View.OnClickListener completeClickListener = new TakeOutRowEditListener(this);
   private View.OnClickListener rowClickListener = new TakeOutRowClickListener(this);
   View.OnClickListener submitClickListener = new TakeOutSubmitListener(this);

   /**
    * Adapts the order maps to list rows. Each row shows a summary, and only the row at
    * selectedPosition also shows its detail panel with product lines and action controls.
    */
   class OrderListAdapter extends BaseAdapter
   {
       final PosMainTakeOut takeOut = PosMainTakeOut.this;
       View.OnClickListener itemClickListener;
       List<HashMap<String, String>> orders;

       public OrderListAdapter(List<HashMap<String, String>> orders, View.OnClickListener clickListener) {
           this.orders = orders;
           this.itemClickListener = clickListener;
       }

       /**
        * None of the mutators call notifyDataSetChanged, so the caller must do it, as onResult
        * does after removeOrder.
        */
       public void removeOrder(int position) {
           this.orders.remove(position);
       }

       public void insertOrder(int position, HashMap<String, String> order)
       {
           this.orders.add(position, order);
       }

       public void addOrders(List<HashMap<String, String>> newOrders)
       {
           for (HashMap<String, String> order : newOrders)
           {
               this.orders.add(order);
           }
       }

       /**
        * Fills the summary that is always visible. The money text is formatted by NumberUtil with
        * PosSettings.decimalPlaces, and the status text is looked up in statusTexts, so a
        * non-numeric status or one outside 0 to 4 throws.
        */
       private void bindSummary(Map<String, String> order, OrderViewHolder holder)
       {
           holder.rowLayout.setOnClickListener(this.itemClickListener);
           holder.deliveryTimeView.setText(order.get("sPresetTime"));
           holder.mobileView.setText(order.get("sMobile"));
           holder.locationView.setText(order.get("sDinnerTable"));
           holder.moneyView.setText(NumberUtil.formatDecimalText(order.get("fAmount") , PosSettings.decimalPlaces));
           holder.statusView.setText(statusTexts[Integer.parseInt(order.get("sOrderStatus"))]);
       }

       /**
        * Looks up every child view once per inflated row, so recycled rows skip findViewById.
        */
       private void bindViewHolder(OrderViewHolder holder, View view)
       {
           holder.rowLayout = ((LinearLayout)view.findViewById(R.id.llBg));
           holder.deliveryTimeView = ((TextView)view.findViewById(R.id.tvTheDeliveryTime));
           holder.mobileView = ((TextView)view.findViewById(R.id.tvMobilePhone));
           holder.locationView = ((TextView)view.findViewById(R.id.tvLocation));
           holder.moneyView = ((TextView)view.findViewById(R.id.tvMoney));
           holder.statusView = ((TextView)view.findViewById(R.id.tvTheOrderOfTime));
           holder.detailLayout = ((RelativeLayout)view.findViewById(R.id.main));
           holder.arrowView = ((ImageView)view.findViewById(R.id.arrow_up));
           holder.headerTextView = ((TextView)view.findViewById(R.id.tvHeaderText));
           holder.sumQuantityView = ((TextView)view.findViewById(R.id.tvSumQuantity));
           holder.sumAmountView = ((TextView)view.findViewById(R.id.tvSumAmount));
           holder.actionButton = ((TextView)view.findViewById(R.id.btnPosSubmit));
           holder.completeView = ((TextView)view.findViewById(R.id.tvComplete));
           holder.completeDataView = ((TextView)view.findViewById(R.id.tvCompletedata));
           holder.introductionView = ((TextView)view.findViewById(R.id.btnPosIntroduction));
           holder.memberLabelView = ((TextView)view.findViewById(R.id.tvMember));
           holder.memberValueView = ((TextView)view.findViewById(R.id.tvMemberValue));
           holder.hideButton = view.findViewById(R.id.btnHide);
           holder.productListView = ((ListView)view.findViewById(R.id.lvProductList));
       }

       /**
        * Fills the detail panel. The header, totals and action controls come from the order map,
        * while the product lines and member details come from a fresh OrderReport query on
        * sOrderNo.
        */
       private void fillOrderDetails(Map<String, String> order, OrderViewHolder holder)
       {
           holder.headerTextView.setText(order.get("sHeaderText"));
           holder.sumQuantityView.setText(order.get("nProductQty"));
           holder.sumAmountView.setText(order.get("fAmount"));
           int status = Integer.parseInt(order.get("sOrderStatus"));
           holder.actionButton.setText(statusLabels[status]);
           holder.actionButton.setVisibility(buttonVisibility);
           holder.completeDataView.setVisibility(buttonVisibility);
           holder.completeView.setVisibility(buttonVisibility);
           holder.introductionView.setVisibility(buttonVisibility);
           OrderReport orderReport = new OrderReport(PosMainTakeOut.this);
           Cursor productCursor = orderReport.queryOrderProducts(order.get("sOrderNo"));
           // Member details are read from the first product row only. If the cursor is null or
           // empty, the member views keep whatever visibility and text they already had, which
           // matters for recycled rows.
           if ((productCursor != null) && (productCursor.moveToFirst())) {
               String partnerIdText = productCursor.getString(productCursor.getColumnIndex("nBPartnerID"));
               long partnerId;
               // A null or empty partner ID counts as 0, which hides the member views; only an ID
               // above 0 shows them.
               if ((partnerIdText != null) && (!"".equals(partnerIdText)))
                   partnerId = Long.parseLong(partnerIdText);
               else
                   partnerId = 0L;
               if (partnerId > 0L) {
                   String mobile = productCursor.getString(productCursor.getColumnIndex("sBPartnerMobile"));
                   String contact = productCursor.getString(productCursor.getColumnIndex("sBPartnerContact"));
                   holder.memberLabelView.setVisibility(View.VISIBLE);
                   holder.memberValueView.setVisibility(View.VISIBLE);
                   // Mobile and contact are joined with no separator, and a null part is skipped,
                   // so mobile "123" with a null contact gives "123".
                   String memberText = "";
                   if (mobile != null) {
                       memberText = memberText + mobile;
                   }
                   if (contact != null) {
                       memberText = memberText + contact;
                   }
                   holder.memberValueView.setText(memberText);
               } else {
                   holder.memberLabelView.setVisibility(View.GONE);
                   holder.memberValueView.setVisibility(View.GONE);
               }
           }
           orderReport.closeDatabase();
           // The product cursor goes to the adapter as it is, possibly null; its four columns map,
           // in order, to the four text views of itemLayoutId.
           SimpleCursorAdapter productAdapter = new SimpleCursorAdapter(PosMainTakeOut.this, itemLayoutId, productCursor, new String[] { "sProductName", "fPrice", "nProductQty", "fAmount" }, new int[] { R.id.tvPosOrderCommodity, R.id.tvPosOrderPrice, R.id.tvPosOrderQuantity, R.id.tvPosOrderMoney });
           holder.productListView.setAdapter(productAdapter);
           ViewUtil.setListViewHeightBasedOnChildren(holder.productListView);
           holder.completeView.setOnClickListener(completeClickListener);
           holder.hideButton.setOnClickListener(new SelectionClearListener(this));
           holder.completeDataView.setOnClickListener(new TakeOutRefreshListener(this));
           holder.introductionView.setOnClickListener(new CancelOrderClickListener2(this, order));
           // The action button carries the row's status view as its tag, and its listener receives
           // the product adapter, the parsed status and the order map.
           holder.actionButton.setTag(holder.statusView);
           holder.actionButton.setOnClickListener(new OrderActionClickListener(this, productAdapter, status, order));
       }

       /**
        * Refills the detail panel of a row that is already bound. The view must carry an
        * OrderViewHolder tag, as every row built by getView does.
        */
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
       public Object getItem(int position)
       {
           return getOrderAt(position);
       }

       @Override
       public long getItemId(int position)
       {
           return position;
       }

       /**
        * Reuses convertView and its holder when one is given, and otherwise inflates
        * listLineLayoutId and attaches a new holder. The expanded state is set in both directions
        * because a recycled view may come from an expanded row.
        */
       @Override
       public View getView(int position, View convertView, ViewGroup parent)
       {
           Object viewHolder;
           View rowView;
           if (convertView == null)
           {
               viewHolder = new OrderViewHolder();
               LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
               rowView = inflater.inflate(listLineLayoutId, null);
               bindViewHolder((OrderViewHolder) viewHolder, rowView);
               rowView.setTag(viewHolder);
           }
           else
           {
               rowView = convertView;
               viewHolder = rowView.getTag();
           }
           Map orderData = this.orders.get(position);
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
           return rowView;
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
    * Copies each cursor row into a map keyed by column name, except fSpareField1, which is stored
    * as fOriginalAmount, and then closes the cursor. A null cursor gives an empty list.
    */
   ArrayList<HashMap<String, String>> toOrderList(Cursor cursor)
   {
       ArrayList<HashMap<String, String>> orders = new ArrayList<>();
       if (cursor != null)
       {
           boolean hasRows = cursor.moveToFirst();
           while (true)
           {
               if (!hasRows)
                       break;
               HashMap<String, String> order = new HashMap<>();

               order.put("sOrderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
               order.put("nDeliveryTime", cursor.getString(cursor.getColumnIndex("nDeliveryTime")));
               order.put("sPresetTime", cursor.getString(cursor.getColumnIndex("sPresetTime")));
               order.put("sMobile", cursor.getString(cursor.getColumnIndex("sMobile")));
               order.put("sDinnerTable", cursor.getString(cursor.getColumnIndex("sDinnerTable")));
               order.put("fReserved", cursor.getString(cursor.getColumnIndex("fReserved")));
               order.put("fAmount", cursor.getString(cursor.getColumnIndex("fAmount")));
               order.put("sOrderStatus", cursor.getString(cursor.getColumnIndex("sOrderStatus")));
               order.put("sReserveType", cursor.getString(cursor.getColumnIndex("sReserveType")));

               order.put("sHeaderText", cursor.getString(cursor.getColumnIndex("sHeaderText")));
               order.put("nProductQty", cursor.getString(cursor.getColumnIndex("nProductQty")));
               order.put("fOriginalAmount", cursor.getString(cursor.getColumnIndex("fSpareField1")));
               orders.add(order);
               hasRows = cursor.moveToNext();
           }
           cursor.close();
       }
       // Advances the offset by a full page on every call, even for a null cursor or a short page;
       // after a first page of 20, the next limit starts at 20.
       this.pageOffset = (pageSize + this.pageOffset);
       return orders;
   }

    /**
     * Replaces a label's text with the builder that TextUtil.colorize returns for the trimmed
     * text, the "*" marker and a fixed color value.
     */
    private void highlightAsterisk(int id)
   {
     TextView textView = (TextView)findViewById(id);
     String text = textView.getText().toString().trim();
     SpannableStringBuilder builder = TextUtil.colorize(text, "*", -1618884);
     textView.setText(builder);
   }

    /**
     * Scales resource density by screen width against a base of 1024 pixels, so a width of 1280
     * gives 1.25 and a width of 800 gives 0.78125. The same value is used for scaledDensity, so
     * text scales with the layout. baseDensity is computed only once, and the system values are
     * saved before being overwritten.
     */
    protected void setForScreen() {
      if (this.baseDensity == 0.0F)
        this.baseDensity = (getWindowManager().getDefaultDisplay().getWidth() / 1024.0F);
      this.originalDensity = getResources().getDisplayMetrics().density;
      this.originalScaledDensity = getResources().getDisplayMetrics().scaledDensity;
      getResources().getDisplayMetrics().density = this.baseDensity;
      getResources().getDisplayMetrics().scaledDensity = this.baseDensity;
    }

    /**
     * Fills and shows the detail panel of the row at selectedPosition, so selectedPosition must
     * already point at that row. It then fades the panel in over 500 ms while scaling its height
     * from 0 to full, with the width left at full size.
     */
    void expandItem(View rowView)
   {
       OrderListAdapter orderListAdapter = (OrderListAdapter)this.orderListView.getAdapter();
       orderListAdapter.fillOrderView(orderListAdapter.getOrderAt(selectedPosition), rowView);
       View detailLayout = rowView.findViewById(R.id.main);
       ImageView arrowView = (ImageView)rowView.findViewById(R.id.arrow_up);
       detailLayout.setVisibility(View.VISIBLE);
       arrowView.setVisibility(View.VISIBLE);
       AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
       alphaAnimation.setDuration(500L);
       ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
       scaleAnimation.setDuration(500L);
       AnimationSet animationSet = new AnimationSet(false);
       animationSet.addAnimation(scaleAnimation);
       animationSet.addAnimation(alphaAnimation);
       detailLayout.setAnimation(animationSet);
       detailLayout.startAnimation(animationSet);
   }

   /**
    * Ignores its arguments. It always removes the row at selectedPosition, resets the selection to
    * -1 and shows the settle-success toast, so selectedPosition must be a valid index when it is
    * called.
    */
   @Override
   public void onResult(String callerId, String resultCode, String message)
   {
       OrderListAdapter orderListAdapter = (OrderListAdapter)orderListView.getAdapter();
       orderListAdapter.removeOrder(this.selectedPosition);
       selectedPosition = -1;
       orderListAdapter.notifyDataSetChanged();
       Toast t = Toast.makeText(this, getString(R.string.pos_takeaway_settle_success), Toast.LENGTH_SHORT);
       t.show();
   }

   /**
    * Opens a dialog with date and time pickers set to the current moment, in 24-hour form. The
    * positive button hands both pickers and the target view to DateTimePickListener, and the
    * negative button has no listener, so it only closes the dialog.
    */
   void showTimePicker(TextView timePickerView)
   {
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       View dialogView = View.inflate(this, R.layout.timedialog_, null);
       DatePicker datePicker = (DatePicker)dialogView.findViewById(R.id.date_picker);
       TimePicker timePicker = (TimePicker)dialogView.findViewById(R.id.time_picker);
       builder.setView(dialogView);
       Calendar calendar = Calendar.getInstance();
       calendar.setTimeInMillis(System.currentTimeMillis());
       datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
       timePicker.setIs24HourView(Boolean.valueOf(true));
       timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
       timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
       builder.setTitle(getString(R.string.pos_takeaway_select_time));
       String okText = getString(R.string.pos_bottom_setting_title);
       builder.setPositiveButton(okText, new DateTimePickListener(this, datePicker, timePicker, timePickerView));

       builder.setNegativeButton(getString(R.string.pos_sync_cancel), null);
       builder.create().show();
   }

   /**
    * Plays the reverse of expandItem's animation. The runnable is posted after the same 500 ms, so
    * it acts on the detail and arrow views once the animation has run.
    */
   void collapseItem(final View rowView)
   {
       final View detailLayout = rowView.findViewById(R.id.main);
       final ImageView arrowView = (ImageView)rowView.findViewById(R.id.arrow_up);
       AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
       alphaAnimation.setDuration(500L);
       ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
       scaleAnimation.setDuration(500L);
       AnimationSet animationSet = new AnimationSet(false);
       animationSet.addAnimation(scaleAnimation);
       animationSet.addAnimation(alphaAnimation);
       detailLayout.setAnimation(animationSet);
       detailLayout.startAnimation(animationSet);
       new Handler().postDelayed(new HideViewsRunnable(this, detailLayout, arrowView), 500L);
   }

   /**
    * Passes the cursor and the selected order's sDinnerTable to
    * KitchenPrinter.printKitchenReceipt, and returns true whatever the print does.
    */
   boolean assignDinnerTable(Cursor cursor)
   {
       OrderListAdapter orderListAdapter = (OrderListAdapter)this.orderListView.getAdapter();
       HashMap order = orderListAdapter.getOrderAt(this.selectedPosition);
       String sDinnerTable = (String)order.get("sDinnerTable");
       KitchenPrinter printer = new KitchenPrinter(this);
       printer.printKitchenReceipt(cursor, sDinnerTable);

       return true;
   }

   /**
    * Uses the view fields set by initViews, so it must run after initViews, as it does in
    * onCreate.
    */
   final void bindListeners()
   {
       submitButton.setOnClickListener(submitClickListener);
       orderDishesButton.setOnClickListener(orderClickListener);
       introductionButton.setOnClickListener(new TakeOutDismissListener(this));
       presetTimeView.setOnClickListener(new PresetTimeClickListener(this));
       orderListView.setOnScrollListener(new TakeOutScrollListener(this));
   }

   /**
    * Must run after setContentView and the custom title layout, because it looks up views in both.
    * The title starts with the incomplete label and switches to the completed label when
    * completedMode is set.
    */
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
    * Resets paging and selection, counts and loads the first page for the current mode, and
    * installs a new adapter over that page. On the first load it also checks whether the order in
    * the intent extras is new. Only a new order fills the dish count, the amount and the saved
    * draft fields; otherwise orderNo, productQty and totalAmount are cleared.
    */
   final void loadInitialData()
   {
       // Five entries, one for each status value from 0 to 4; each passes a full text, a part of
       // it and a color resource to TextUtil.colorize.
       statusTexts = new SpannableStringBuilder[] {
               TextUtil.colorize(getString(R.string.pos_reserve_wait_kitchen_print), getString(R.string.pos_wait_kitchen_print), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_kitchen_wait_delivery), getString(R.string.pos_wait_delivery), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_delivering), getString(R.string.pos_delivering), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_reserve_settled), getString(R.string.pos_reserve_settled), R.color.red_text_color),
                       TextUtil.colorize(getString(R.string.pos_cancelled), getString(R.string.pos_cancelled), R.color.red_text_color)
       };
       // Statuses 3 and 4 get an empty action label.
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
       totalCount = orderReport.countOrders("WM%",completedMode);
       // With pageOffset reset to 0, this gives "0,20".
       String limit = pageOffset + "," + pageSize;
       // The count and the page use the same first argument and mode, so totalCount matches the
       // rows that paging walks through.
       Cursor orderCursor = orderReport.queryOrders("WM%", completedMode, limit);
       orderList = toOrderList(orderCursor);
       orderReport.closeDatabase();
       adapter = new OrderListAdapter(orderList, rowClickListener);
       orderListView.setAdapter(adapter);

       if (initialLoad)
       {
           Bundle activityExtras = getIntent().getExtras();
           // set when the order passed in is not stored yet
           boolean isNewOrder = false;
           if (activityExtras != null)
           {
               String extraOrderNo = activityExtras.getString("sOrderNo");
               OrderReport lookupReport = new OrderReport(this);

               // The order number from the extras is passed as the first argument with limit "1";
               // a missing cursor or an empty result marks the order as new.
               Cursor queryCursor = lookupReport.queryOrders(extraOrderNo,completedMode, "1");
               if ((queryCursor == null) || (!queryCursor.moveToFirst()))
                   isNewOrder = true;
               if (queryCursor != null)
                   queryCursor.close();
               lookupReport.closeDatabase();
           }
           // isNewOrder can only be true inside the non-null extras branch above, so
           // activityExtras is non-null here.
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
               // The draft is cleared and committed before it is parsed, so it is consumed once
               // even if parsing fails or the draft belongs to another order.
               String takeOutJSON = sharedPref.getString("TakeOutJSON");
               sharedPref.putString("TakeOutJSON", "");
               sharedPref.commit();
               if (!"".equals(takeOutJSON)) {
                   try {
                       JSONObject draft = new JSONObject(takeOutJSON);
                       String jsonOrderNo = draft.getString("sOrderNo");
                       // Fields are restored only when the draft's sOrderNo matches the incoming
                       // order. A missing key throws JSONException, which is printed, and the
                       // restore stops at that key with earlier fields already set.
                       if (this.orderNo.equals(jsonOrderNo)) {
                           this.mobileInput.setText(draft.getString("sMobile"));
                           this.presetTimeView.setText(draft.getString("sPresetTime"));
                           this.deliveryPlaceInput.setText(draft.getString("sDinnerTable"));
                           this.commentsInput.setText(draft.getString("sHeaderText"));
                           this.deliveryTime = draft.getLong("nDeliveryTime");
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
           } else {
               this.orderNo = "";
               this.productQty = "";
               this.totalAmount = "";
           }
       }
   }

   /**
    * Writes the form under currentOrderNo with transaction type 100026. The form's sDinnerTable is
    * stored as sSpareField1 and sReserveType as sSpareField3. In edit mode only these schedule and
    * contact fields change; a new row also gets the order number, amount, quantity and status.
    * Returns the OrderReport result after closing its database.
    */
   boolean saveReservation(HashMap<String, String> reservation)
   {
       OrderReport report = new OrderReport(this);
       report.putField("nProductTransacType", "100026");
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
    * Does nothing when the flag is false. When it is true, it blanks the four inputs, restores the
    * reserve label on the submit button and leaves edit mode, so the next save inserts a new row.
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

   /**
    * Changes only sOrderStatus for the given order number and returns the success value from
    * OrderReport.
    */
   final boolean updateOrderStatus(String status, String orderNo)
   {
       OrderReport report = new OrderReport(this);
       report.putField("sOrderStatus", status);
       boolean isSuccess = report.updateByOrderNo(orderNo);
       report.closeDatabase();
       return isSuccess;
   }

   /**
    * Reuses the order number from the intent when one was loaded. Otherwise it builds
    * prefix-phone-timestamp from the prefix stored for type 100026, the user_phone preference and
    * a 14-digit yyyyMMddHHmmss time; an empty phone gives "prefix--timestamp".
    */
   final void generateOrderNo()
   {
       if (!"".equals(this.orderNo))
       {
           this.currentOrderNo = this.orderNo;
       }
       else
       {
           String prefix = SettingStore.getOrderNoPrefix(this, "100026");
           String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
           this.currentOrderNo = (prefix + "-" + userPhone + "-" + timestamp);
       }
   }

   /**
    * Opens PosMainActivity for the selected order with bReserve set, passing the values stored
    * under its sOrderNo, sDinnerTable and nDinnerTableID keys as extras.
    */
   final void openMainActivity()
   {
       OrderListAdapter orderListAdapter = (OrderListAdapter)orderListView.getAdapter();
       HashMap order = orderListAdapter.getOrderAt(selectedPosition);
       Intent intent = new Intent(this, PosMainActivity.class);
       Bundle extras = new Bundle();
       extras.putString("sOrderNo", (String)order.get("sOrderNo"));
       extras.putString("sDinnerTable", (String)order.get("sDinnerTable"));
       extras.putString("nDinnerTableID", (String)order.get("nDinnerTableID"));
       extras.putBoolean("bReserve", true);
       intent.putExtras(extras);
       startActivity(intent);
   }

   /**
    * Starts an OrderLoadTask for this activity with no parameters.
    */
   final void loadOrdersAsync()
   {
       new OrderLoadTask(this).execute(new Void[0]);
   }

   /**
    * Makes the loading layout visible first, so that its grow-and-fade-in from zero size can be
    * seen; the scale pivots at the view's top-left corner, the default.
    */
   final void showLoading()
   {
       loadingLayout.setVisibility(View.VISIBLE);
       AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
       alphaAnimation.setDuration(500L);
       ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
       scaleAnimation.setDuration(500L);
       AnimationSet animationSet = new AnimationSet(false);
       animationSet.addAnimation(scaleAnimation);
       animationSet.addAnimation(alphaAnimation);
       loadingLayout.setAnimation(animationSet);
       loadingLayout.startAnimation(animationSet);
   }

   /**
    * Starts the shrink-and-fade animation and then sets the layout to GONE in the same call.
    */
   final void hideLoading()
   {
       AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
       alphaAnimation.setDuration(500L);
       ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
       scaleAnimation.setDuration(500L);
       AnimationSet animationSet = new AnimationSet(false);
       animationSet.addAnimation(scaleAnimation);
       animationSet.addAnimation(alphaAnimation);
       loadingLayout.setAnimation(animationSet);
       loadingLayout.startAnimation(animationSet);
       loadingLayout.setVisibility(View.GONE);
   }

   /**
    * Returns a list holding one cash account record for the whole amount. The record uses account
    * ID 10001, the cash title as its name, the transaction and direction types from
    * AccountSummary, product type 100001, and the current time in milliseconds as nDeliveryTime.
    */
   protected ArrayList<HashMap<String, String>> buildPaymentRecords(String amount, String partnerId, String warehouseId, String orderNo)
   {
       ArrayList<HashMap<String, String>> records = new ArrayList<>();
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
       records.add(accountRecord);
       return records;
   }

   /**
    * The first press of Back goes through the back button's click listener, and repeats from a
    * held key are ignored. Every key returns false, so the event is reported as not handled.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
       if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
           backButton.performClick();
       return false;
   }

   /**
    * setTheme comes before super.onCreate and setForScreen before setContentView, so the theme and
    * density apply to inflation. initialLoad is true only around loadInitialData, and
    * buttonVisibility is set to VISIBLE only after initViews has already read it.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
     setTheme(R.style.mytheme);
     super.onCreate(savedInstanceState);
     setForScreen();
     // The custom title has to be requested before setContentView, and the title layout is set
     // right after.
     requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
     setContentView(R.layout.pos_main_take_out);
     getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
     completedMode = false;
     initViews();
     bindListeners();
     listLineLayoutId = R.layout.pos_main_take_out_listview_line_in_inventory;
     itemLayoutId = R.layout.pos_main_take_out_a_predetermined_20140528;
     initialLoad = true;
     loadInitialData();
     initialLoad = false;
     buttonVisibility=View.VISIBLE;
     inflater = (LayoutInflater)getSystemService("layout_inflater");
   }

   @Override
   protected void onDestroy()
   {
       super.onDestroy();
   }
}
