/*
 * Shows a landscape list of incoming orders of three kinds (order numbers prefixed WM, DC or YD),
 * one kind at a time, chosen from the kinds enabled in settings. onCreate scales the display
 * density, builds the title bar and views, picks the current kind, then loadOrders starts an
 * OrderSearchTask whose result is shown through TakeOutAdapter, and a WeiOrderService poller posts
 * to the handler while the screen is in the foreground. Tapping a row expands it: the adapter
 * binds the detail panel only for selectedPosition, and the action buttons hand the order to
 * helper listeners and tasks, with onResult removing the finished row. currentType, isOffline and
 * selectedPosition are shared by the activity and the adapter and change how statuses, labels and
 * columns are shown. The three parallel label arrays are rebuilt by each loadOrders call and must
 * exist before any row is bound.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.OrderReport;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.ResultCallback;
import com.ixsalia.pos.industry.table.PosMainReserve;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;
import com.ixsalia.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ResultCallback so a finished order action can report back here; onResult then drops
 * the expanded row from the list.
 */
public class PosMainTakeOut extends Activity implements ResultCallback {
	private LinearLayout wmButtonLayout;
	private Button backButton;
	LinearLayout newOrderLayout;
    Button refreshButton;
    private Button searchButton;
	Button helpButton;
	EditText phoneSearchEdit;
	private LinearLayout showOrderLayout;
	/**
	 * Badge views for new-order counts: one overall and one per order kind, reset by resetCounts
	 * and selectOrderType.
	 */
	TextView newOrderNumberText,dcNewMsgText, wmNewMsgText, ydNewMsgText;
	TextView titleText;
	private LinearLayout dcButtonLayout,ydButtonLayout;
                  
	/**
	 * Display density forced on this activity; 0 means not yet computed, so adjustDisplayDensity
	 * computes it only once per instance.
	 */
	private float scale;
	/**
	 * Densities in effect before adjustDisplayDensity overwrote them, captured on each call.
	 */
	private float originalScaledDensity;
	private float originalDensity;
	
	/**
	 * Null while the activity is paused; onResume uses null to decide whether to start a new
	 * poller.
	 */
	WeiOrderService orderPoller;
	/**
	 * statusNames, actionLabels and statusSpans are parallel: the index of a status name in
	 * statusNames selects its action label and its coloured status text.
	 */
	String[] statusNames;
	String[] actionLabels;
	SpannableStringBuilder[] statusSpans;
	boolean wmEnabled;
	boolean dcEnabled;
	boolean ydEnabled;
	ListView orderList;
	TakeOutAdapter adapter;
	ArrayList<HashMap<String, Object>> orderData;
	/**
	 * Adapter position of the single expanded row, or -1 when no row is expanded.
	 */
	int selectedPosition;
	int newOrderCount;
	int newWmCount;
	int newDcCount;
	int newYdCount;
	/**
	 * When true, products come from the local OrderReport store instead of the order's DETAIL
	 * field, and some YD labels change.
	 */
	boolean isOffline;
	/**
	 * Visibility applied to the submit and intro buttons of every expanded row.
	 */
	int actionVisibility;
	
	/**
	 * Codes for the three order kinds; currentType starts as typeWm until initOrderTypes or
	 * selectOrderType sets it.
	 */
	private final int typeWm = 1;
	private final int typeDc = 2;
	private final int typeYd = 3;
	int currentType = 1;
	
	/**
	 * Passed to the poller in startOrderPolling, so poll results reach this activity on the main
	 * thread.
	 */
	Handler handler = new WeiOrderMessageHandler(this);
	
	String[] typePrefixes = {"WM", "DC", "YD"};
	String[] typePatterns = {"WM%", "DC%", "YD%"};
	/**
	 * Payment labels shown in rows and on printed receipts, chosen from the nSpareField2 value
	 * and, for YD orders, the deposit.
	 */
	String unpaidLabel = "未支付";
	String paidLabel = "已支付";
	String refundedLabel = "已退款";
	String depositPaidLabel = "已付定金";
    private TextView timeText, addText, amountText;
  
    /**
     * Linear exact-match search over statusNames; returns -1 when the name is absent, so callers
     * normalise the status spelling first.
     */
    private int indexOfStatus(String statusName) {
		for (int i = 0; i < statusNames.length; ++i) {
			if (statusNames[i].equals(statusName)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Makes layouts designed for a 1024-pixel-wide screen fill the real width: for a
	 * 1280-pixel-wide display scale is 1280 / 1024 = 1.25, so 1 dp becomes 1.25 px.
	 */
	private void adjustDisplayDensity() {
		if (scale == 0.0f) {
			scale = this.getWindowManager().getDefaultDisplay().getWidth() / 1024.0f;
		}
		
		originalDensity = this.getResources().getDisplayMetrics().density;
		originalScaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
		// Writes into the Resources' shared DisplayMetrics, so it must happen before
		// setContentView for the inflated layout to use it; text uses the same factor through
		// scaledDensity.
		this.getResources().getDisplayMetrics().density = scale;
		this.getResources().getDisplayMetrics().scaledDensity = scale;
	}
	
	/**
	 * Clears the counters of the current kind; resetCounts also reloads the full list.
	 */
	public void clickSearchAll(View view) {
		resetCounts();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the window being created.
		this.setTheme(R.style.mytheme);
		super.onCreate(savedInstanceState);
		// Sensor landscape lets the screen flip between both landscape sides; it exists from
		// GINGERBREAD on, so older systems get fixed landscape.
		this.setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
	    adjustDisplayDensity();
		
		// The custom title feature has to be requested before setContentView, and its layout is
		// set only after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weiwaimaiorder_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		// Views are looked up first because initOrderTypes and bindListeners use these fields.
		bindViews();
		
		// May call selectOrderType, which ends in resetCounts and loadOrders, so a search can
		// already be running when loadOrders below starts another.
		initOrderTypes();
		
		bindListeners();
		
		selectedPosition = -1;
		newOrderCount = newWmCount = newDcCount = newYdCount = 0;
		isOffline = false;
		actionVisibility = View.VISIBLE;
		// Starts with an empty search term; the phone search box passes its text here instead.
		loadOrders("");
		startOrderPolling();
	}
	
	/**
	 * Empties the list first so stale rows vanish while the new search runs, rebuilds the three
	 * status arrays from resources, then starts a fresh OrderSearchTask for the term.
	 */
	final void loadOrders(final String orderNumber) {
		adapter = null;
		orderList.setAdapter(adapter);
		// Each entry is coloured with the red text colour; the index of each entry matches the
		// same index in statusNames.
		statusSpans = new SpannableStringBuilder[] {
				TextUtil.colorize(getString(R.string.pos_reserve_wait_kitchen_print), getString(R.string.pos_wait_kitchen_print), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_kitchen_wait_delivery), getString(R.string.pos_wait_delivery), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_delivering), getString(R.string.pos_delivering), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_reserve_settled), getString(R.string.pos_reserve_settled), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_cancelled), getString(R.string.pos_cancelled), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_dc_wait_kitchen_print), getString(R.string.pos_wait_kitchen_print), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_kitchen_wait_submit), getString(R.string.pos_wait_submit), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_wechat_yd_wait_table), getString(R.string.pos_wait_yd_table), R.color.red_text_color),
				TextUtil.colorize(getString(R.string.pos_reserve_table_settled), getString(R.string.pos_reserve_table_settled), R.color.red_text_color)
		};
		
		// Entries 3 and 4 are empty, so orders whose status is statusNames[3] or statusNames[4]
		// get a blank action button label.
		actionLabels = new String[] { getString(R.string.pos_kitchen_print), getString(R.string.pos_delivery), getString(R.string.pos_has_been_delivery), "", "", getString(R.string.pos_kitchen_print), getString(R.string.pos_dc_submit), getString(R.string.pos_yd_table), getString(R.string.pos_reserve_table_settled), };
		// Mixes literal names with resource strings; indexOfStatus compares them exactly to the
		// order's sOrderStatus after normalisation.
		statusNames = new String[] { "已预订，等待厨打", "已厨打，等待配送", "配送中", getString(R.string.pos_reserve_settled), getString(R.string.pos_cancelled), "已点菜，等待厨打", "已预订，等待分配桌号", "已分配桌号", "已厨打，等待结算" };

		new OrderSearchTask(this, orderNumber).execute(new Void[0]);
	}
	
	private void bindViews() {
		newOrderLayout = (LinearLayout) findViewById(R.id.llNewOrderNum);
		showOrderLayout = (LinearLayout) findViewById(R.id.show_order_btn);
		searchButton = (Button) findViewById(R.id.e_search);
		phoneSearchEdit = (EditText) findViewById(R.id.search_phone_et);
		newOrderNumberText = (TextView) findViewById(R.id.new_order_number);
		orderList = (ListView) findViewById(R.id.lvProductList);
		
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// The refresh button is the one whose label initOrderTypes and selectOrderType set to name
		// the current kind.
		refreshButton = (Button) findViewById(R.id.e_search_all);
		helpButton.setText(R.string.wei_order_history);
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.wei_order_list);
		
		dcButtonLayout = (LinearLayout) findViewById(R.id.order_dc_btn);
		ydButtonLayout = (LinearLayout) findViewById(R.id.order_yd_btn);
		wmButtonLayout = (LinearLayout) findViewById(R.id.order_wm_btn);
		ydNewMsgText = (TextView) findViewById(R.id.order_yd_new_msg);
		wmNewMsgText = (TextView) findViewById(R.id.order_wm_new_msg);
		dcNewMsgText = (TextView) findViewById(R.id.order_dc_new_msg);

		addText = (TextView) findViewById(R.id.pos_weiorder_add);
		timeText = (TextView) findViewById(R.id.pos_weiorder_time);
		amountText = (TextView) findViewById(R.id.pos_weiorder_amount);
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(historyClickListener);
		searchButton.setOnClickListener(searchClickListener);
		dcButtonLayout.setOnClickListener(dcClickListener);
		ydButtonLayout.setOnClickListener(ydClickListener);
		wmButtonLayout.setOnClickListener(wmClickListener);
	}
	
	// Maps the status index to the highlighted text used for the current order type
	private SpannableStringBuilder getStatusSpan(String statusName) {
		int index = indexOfStatus(statusName);
        
		SpannableStringBuilder span = null;
		if (index > -1 && index < statusSpans.length) {
			// Some kinds show another index's text: a DC order at index 8 shows span 6, a YD order
			// at index 7 shows span 8, and a YD order at index 0 or 6 shows span 7; all other
			// cases use the status's own index.
			int actualIndex = index;
			if (currentType == typeDc && index == 8) {
				actualIndex = 6;
			} else if (currentType == typeYd && index == 7) {
				actualIndex = 8;
			} else if (currentType == typeYd && (index == 0 || index == 6)) {
				actualIndex = 7;
			}
			span = statusSpans[actualIndex];
		} else {
			return new SpannableStringBuilder("");
		}
		return span;
	}
	
	View.OnClickListener historyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // finish only schedules closing, so the history screen is still started and replaces
            // this one.
            finish();
            startActivity(new Intent(PosMainTakeOut.this,WeiOrderHistory.class));
        }
	};
	
	View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The trimmed text of the phone box becomes the search term; an empty box reloads with
			// an empty term.
			String phoneNumber = phoneSearchEdit.getText().toString().trim();
			loadOrders(phoneNumber);
		}
	};
	
	/**
	 * Builds a new poller with the configured interval, this activity and the handler, then starts
	 * it; settings are closed once the interval has been read.
	 */
	private void startOrderPolling() {
		SettingsStore prefs = new SettingsStore(this);
		// Polls at the interval (seconds) set in the WeChat order settings, as the till does.
		long interval = prefs.getWeixinPollInterval();
		orderPoller = new WeiOrderService();
		orderPoller.configure(this, handler, interval);
		orderPoller.start();
		prefs.close();
	}
	
	/**
	 * Shows one tab per enabled kind and counts them to choose the screen layout.
	 */
	private void initOrderTypes() {
		SettingsStore prefs = new SettingsStore(this);
		dcEnabled = prefs.isDcOrderEnabled();
		wmEnabled = prefs.isWmOrderEnabled();
		ydEnabled = prefs.isYdOrderEnabled();
		
		int enabledCount = 0;
		if(dcEnabled) {
			enabledCount++;
			dcButtonLayout.setVisibility(View.VISIBLE);
		} else {
			dcButtonLayout.setVisibility(View.GONE);
		}
		
		if(wmEnabled) {
			enabledCount++;
			wmButtonLayout.setVisibility(View.VISIBLE);
		} else {
			wmButtonLayout.setVisibility(View.GONE);
		}
		
		if(ydEnabled) {
			enabledCount++;
			ydButtonLayout.setVisibility(View.VISIBLE);
		} else {
			ydButtonLayout.setVisibility(View.GONE);
		}
		
		// With no kind enabled the order settings screen opens and this activity finishes; finish
		// does not end onCreate, which still loads orders and starts polling.
		if(enabledCount == 0) {
			Intent intent = new Intent();
			intent.setClass(this, WeiOrderManage.class);
			startActivity(intent);
			this.finish();
		} else if(enabledCount == 1) {
			String buttonText = "";
			if(dcEnabled) {
				currentType = typeDc;
				buttonText = getString(R.string.order_dc_btn);
			} else if(wmEnabled) {
				currentType = typeWm;
				buttonText = getString(R.string.order_wm_btn);
			} else if(ydEnabled) {
				currentType = typeYd;
				buttonText = getString(R.string.order_yd_btn);
			}
			refreshButton.setText(String.format(getString(R.string.pos_wechat_get_new_order), buttonText));
			showOrderLayout.setVisibility(View.GONE);
		} else {
			// With two or more kinds DC is preferred; if DC is off, WM and YD must both be on, so
			// WM is chosen (e.g. DC off, WM on, YD on gives WM).
			showOrderLayout.setVisibility(View.VISIBLE);
			if (dcEnabled) {
				selectOrderType(R.id.order_dc_btn);
			} else {
				selectOrderType(R.id.order_wm_btn);
			}
		}
		prefs.close();
	}
	
	/**
	 * Switches the list to the kind of the tab with this id: sets currentType, renames the refresh
	 * button, highlights the tab, hides its badge, sets column headings and zeroes its counter;
	 * resetCounts then reloads the list. An unknown id skips the switch and only reloads.
	 */
	void selectOrderType(int id) {
		LinearLayout layout = (LinearLayout) findViewById(id);
		switch (id) {
			case R.id.order_wm_btn:
				currentType = typeWm;
				refreshButton.setText(String.format(getString(R.string.pos_wechat_get_new_order), getString(R.string.order_wm_btn)));
				layout.setBackgroundResource(R.drawable.new_main_bottom_selected);
				dcButtonLayout.setBackgroundResource(R.drawable.new_main_bottom_unselected);
				ydButtonLayout.setBackgroundResource(R.drawable.new_main_bottom_unselected);
				wmNewMsgText.setVisibility(View.GONE);
				timeText.setText(getString(R.string.pos_delivery_time));
				addText.setText(getString(R.string.pos_takeaway_address));
				amountText.setText(getString(R.string.pos_amount_sum_title));
				newWmCount = 0;
				break;
			case R.id.order_dc_btn:
				currentType = typeDc;
				refreshButton.setText(String.format(getString(R.string.pos_wechat_get_new_order), getString(R.string.order_dc_btn)));
				layout.setBackgroundResource(R.drawable.new_main_bottom_selected);
				wmButtonLayout.setBackgroundResource(R.drawable.new_main_bottom_unselected);
				ydButtonLayout.setBackgroundResource(R.drawable.new_main_bottom_unselected);
				dcNewMsgText.setVisibility(View.GONE);
				timeText.setText(getString(R.string.pos_dc_time));
				addText.setText(getString(R.string.pos_dc_tableno));
				amountText.setText(getString(R.string.pos_amount_sum_title));
				newDcCount = 0;
				break;
			case R.id.order_yd_btn:
				currentType = typeYd;
				refreshButton.setText(String.format(getString(R.string.pos_wechat_get_new_order), getString(R.string.order_yd_btn)));
				layout.setBackgroundResource(R.drawable.new_main_bottom_selected);
				wmButtonLayout.setBackgroundResource(R.drawable.new_main_bottom_unselected);
				dcButtonLayout.setBackgroundResource(R.drawable.new_main_bottom_unselected);
				ydNewMsgText.setVisibility(View.GONE);
				// YD orders use the table heading for the address column and a people-count
				// heading in place of the amount, matching what bindSummary puts in those columns.
				timeText.setText(getString(R.string.pos_yd_time));
				addText.setText(getString(R.string.pos_dc_tableno));
				amountText.setText(getString(R.string.pos_yd_mans));
				newYdCount = 0;
				break;
			default:
				break;
		}
		resetCounts();
	}

    /**
     * Adapter over the list of order maps returned by the search; every row gets its summary, and
     * only the row at selectedPosition also gets its detail panel.
     */
    class TakeOutAdapter extends BaseAdapter {
        final PosMainTakeOut takeOut = PosMainTakeOut.this;
    	private List <HashMap<String, Object>> orders;
        View.OnClickListener itemClickListener;
        /**
         * Status index of the order last bound by bindDetail, remapped there for DC orders.
         */
        int statusCode;
        /**
         * Set only in bindDetail, for a YD order whose action label is the table-assignment label.
         */
        PosMainReserve.OrderListener tableTask = null;
        
        public TakeOutAdapter(final List<HashMap<String, Object>> orders, View.OnClickListener listener) {
            this.orders = orders ;
            itemClickListener = listener;
        }
        
        /**
         * Returns 0 for null or unparsable text, e.g. "12.5" gives 12.5 and "abc" gives 0, because
         * Double.parseDouble throws in both failing cases and the exception is dropped.
         */
        private double parseAmount(String text) {
            double ret = 0;
            try {
                ret = Double.parseDouble(text);
            } catch (Exception ex) {}
            return ret;
        }
        
        @Override
        public Object getItem(int position) {
            return getOrder(position);
        }
        
        @Override
        public long getItemId(int position) {
            // A row's position doubles as its id.
            return position;
        }
        
        /**
         * Shortcut for loadDetail with no table number and the current selectedPosition as the
         * position to restore.
         */
        final void loadDetailAsync(final Integer listId, final ArrayList <HashMap<String, Object>> productList, String id) {
            loadDetail(listId, productList, id, null, 0, selectedPosition);
        }
        
        /**
         * Runs an OrderStatusUpdateTask for the row at listId; selectedBackup is taken at call
         * time, so later changes to selectedPosition do not affect it.
         */
        final void loadDetail(final Integer listId, final ArrayList <HashMap<String, Object>> productList, final String id, final String tableNo, final long number, final int selectedBackup) {
            new OrderStatusUpdateTask(this, productList, selectedBackup, tableNo, id).execute(new Integer[]{listId});
        }
        
        /**
         * Builds a receipt as three strings, header, body and footer, sized to the configured
         * paper, and prints it on a new thread through PrintOrderRunnable so the UI thread is not
         * held up by the printer.
         */
        void printReceipt(final ArrayList <HashMap<String, Object>> products, final HashMap<String, Object> order) {
            final StringBuffer headerBuffer = new StringBuffer();
            String orderNo = (String)order.get("sOrderNo");
            // Each header line is added only when its field is non-null and non-empty; the
            // delivery time is checked after formatting.
            if (orderNo != null && !"".equals(orderNo)) {
                headerBuffer.append(getString(R.string.order_no)).append(orderNo + "\n");
            }
            
            String sBPartnerMobile = (String) order.get("sBPartnerMobile");
            if (sBPartnerMobile != null && !"".equals(sBPartnerMobile)) {
                headerBuffer.append(getString(R.string.pos_takeaway_mobile1)).append(sBPartnerMobile + "\n");
            }
            
            String nDeliveryTime = (String) order.get("nDeliveryTime");
            nDeliveryTime = DateUtil.formatDateMinute(nDeliveryTime);
            if (nDeliveryTime != null && !"".equals(nDeliveryTime)) {
                headerBuffer.append(getString(R.string.pos_delivery_time1)).append(nDeliveryTime + "\n");
            }
            String sHeaderText = (String) order.get("sHeaderText");
            if (sHeaderText != null && !"".equals(sHeaderText)) {
                headerBuffer.append(getString(R.string.pos_takeaway_address1)).append(sHeaderText + "\n");
            }
            final String header = headerBuffer.toString();
            // The header text is kept and the buffer emptied, because appendTruncated below writes
            // the body's first column into this same buffer.
            headerBuffer.setLength(0);
            
            
            SettingsStore settings = new SettingsStore(PosMainTakeOut.this);
            final String mPaperSize = settings.getPaperSize();
            final String mPrinterName = settings.getPrinterName();
            final boolean lable = settings.isLabelPrinter();
            settings.close();
            // Only an exact "58mm" value selects narrow paper; any other value gets the 28-column
            // name width.
            final boolean is58mm = "58mm".equals(mPaperSize);
            int textDisplayWidth = is58mm ? 12 : 28;
            
            StringBuffer bodyBuffer = TextUtil.appendTruncated(getString(R.string.receipt_product_name), textDisplayWidth, headerBuffer);
            bodyBuffer.append(getString(R.string.pos_quantity_title) + " " + getString(R.string.receipt_price_name) + "   " + getString(R.string.pos_pay_amount_title) + "\n");
            
            for (int i = 0; i < products.size(); ++i) {
                HashMap<String, Object> product = products.get(i);
                String sProductName = (String)product.get("sProductName");
                if(is58mm){
                    // Pads the name so name plus spaces fill 12 columns, e.g. a name 7 columns
                    // wide gets 5 spaces; names under 4 or over 12 columns go on their own line
                    // and the next columns start after 12 spaces on the next line.
                    switch(TextUtil.getWidth(sProductName))
                    {
                        case 4:
                            bodyBuffer.append(sProductName).append("        ");
                            break;
                        case 5:
                            bodyBuffer.append(sProductName).append("       ");
                            break;
                        case 6:
                            bodyBuffer.append(sProductName).append("      ");
                            break;
                        case 7:
                            bodyBuffer.append(sProductName).append("     ");
                            break;
                        case 8:
                            bodyBuffer.append(sProductName).append("    ");
                            break;
                        case 9:
                            bodyBuffer.append(sProductName).append("   ");
                            break;
                        case 10:
                            bodyBuffer.append(sProductName).append("  ");
                            break;
                        case 11:
                            bodyBuffer.append(sProductName).append(" ");
                            break;
                        case 12:
                            bodyBuffer.append(sProductName);
                            break;
                        default:
                            bodyBuffer.append(sProductName).append("\n            ");
                            break;
                    }
                } else {
                        bodyBuffer = TextUtil.appendFixedWidth(sProductName, textDisplayWidth, bodyBuffer);
                }
                // Quantity is cut or padded to 5 columns and price to 7; the amount ends the line
                // without padding.
                bodyBuffer = TextUtil.appendTruncated((String)product.get("fQuantity"), 5, bodyBuffer);
                bodyBuffer = TextUtil.appendTruncated((String)product.get("fPrice"), 7, bodyBuffer);
                bodyBuffer
                        .append((String)product.get("fAmount"))
                        .append("\n");
            }
            final String body = bodyBuffer.toString();
            
            // Only "1" prints as paid; "0" and every other value print the unpaid label.
            String nSpareField2 = (String) order.get("nSpareField2");
            String payStatus = unpaidLabel;
            if ("0".equals(nSpareField2)) {
                payStatus = unpaidLabel;
            } else if ("1".equals(nSpareField2)) {
                payStatus = paidLabel;
            }
            // The body string has been kept, so the buffer is cleared and reused for the footer.
            bodyBuffer.setLength(0);
            // Footer line: receivable label in the name column, the order total at
            // PosSettings.decimalPlaces, then the payment label after two dashes.
            bodyBuffer = TextUtil.appendTruncated(getString(R.string.pos_takeaway_receivable), textDisplayWidth, bodyBuffer);
            bodyBuffer
                    .append(NumberUtil.formatDecimalText((String)order.get("fSumAmount"), PosSettings.decimalPlaces))
                    .append("--" + payStatus)
                    .append("\n");
            final String footer = bodyBuffer.toString();
            
            new Thread(new PrintOrderRunnable(this, mPrinterName, header, body, footer, lable)).start();
        }
    
        /**
         * 绑定解析详情
         * @param data
         * @param holder
         */
        private void bindDetail(Map<String, Object> data, final OrderViewHolder holder) {
            // bindDetail runs only for the expanded row (from getView and expandItem), so
            // selectedPosition is that row's position and listId captures it for the intro
            // listener.
            final int listId = selectedPosition;
            final String id = (String) data.get("sOrderNo");
            // The status is normalised to the spelling used in statusNames before looking up its
            // index.
            String state = ((String) data.get("sOrderStatus")).replace("预定", "预订");
            statusCode = indexOfStatus(state);
            
            String paymentStatus = (String) data.get("nSpareField2");
            // The action label comes from the same status index, remapped by getStatusText for the
            // current kind.
            String actionLabel = getStatusText(state);
            
            HashMap <String, Object> order = orders.get(selectedPosition);
            order.get("nSpareField1").toString();
            final String selectedOrderNo = order.get("sOrderNo").toString();
            order.get("sBPartnerMobile").toString();
            order.get("nDeliveryTime").toString();
            
            try {
                order.get("fSumAmount").toString();
            } catch (Exception e) {}
            
            try {
                order.get("fSumQuantity").toString();
            } catch (Exception e) {}
            
            ArrayList <HashMap <String, Object>> productList = null;
            
            // Offline orders read their products from the local store by order number; online
            // orders parse the DETAIL field, and a parse failure returns before any detail view is
            // filled.
            if (isOffline) {
                OrderReport orderReport = new OrderReport(PosMainTakeOut.this);
	        	productList = orderReport.getOffLineProducts(selectedOrderNo);
	        	orderReport.close();
            } else {
                try {
                    productList = JsonUtil.toMapList(order.get("DETAIL"));
                } catch (Exception e) {
                    return;
                }
            }
    
            // The order-number prefix decides the panel layout: WM shows partner name and address,
            // DC and YD show the order number, and YD also hides the product list.
            if (id.startsWith("WM")) {
                holder.nameLayout.setVisibility(View.VISIBLE);
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.orderNoLayout.setVisibility(View.GONE);
                holder.partnerNameText.setText((String) data.get("sBPartnerName"));
                holder.headerText.setText((String) data.get("sHeaderText"));
            } else if (id.startsWith("DC")) {
                holder.nameLayout.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.GONE);
                holder.orderNoLayout.setVisibility(View.VISIBLE);
                holder.orderNoValue.setText(id);
    
                // For a paid DC order online, the labels actionLabels[2] and actionLabels[6] are
                // replaced by the DC print label.
                if ("1".equals(paymentStatus)) {
                    if (!isOffline) {
                        if (actionLabel.equals(actionLabels[2]) || actionLabel.equals(actionLabels[6])) {
                            actionLabel = PosMainTakeOut.this.getString(R.string.pos_dc_print);
                        }
                    }
                }
            } else if (id.startsWith("YD")) {
                holder.nameLayout.setVisibility(View.GONE);
                holder.headerLayout.setVisibility(View.GONE);
                holder.productListLayout.setVisibility(View.GONE);
                holder.orderNoLayout.setVisibility(View.VISIBLE);
                holder.orderNoValue.setText(id);
                
                // A positive fReceived shows the deposit panel with amount, reference number and
                // payment way ("1" in shop, "2" the other resource); a missing key throws, and the
                // exception is dropped, leaving the panel as it was.
                try {
                    double deposit = parseAmount( order.get("fReceived").toString());
                    if (deposit > 0) {
                        holder.bookWrapLayout.setVisibility(View.VISIBLE);
                        // The amount is printed with Double's default format, e.g. a deposit of 50
                        // shows "￥50.0".
                        holder.bookText.setText("￥" + deposit);
                        String refNo = order.get("sRefNo").toString();
                        holder.bookNoText.setText(refNo);
                        
                        String payTypeText = "";
                        String payType = order.get("sSpareField1").toString();
                        if (payType.equals("1")) {
                            payTypeText = getString(R.string.pos_pay_shop);
                        } else if (payType.equals("2")) {
                            payTypeText = getString(R.string.pos_pay_weixin);
                        }
                        holder.stateText.setText(payTypeText);
                    } else {
                        holder.bookWrapLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {}
                
                // Only YD orders waiting for a table get a tableTask, built with this order's
                // products and number.
                if (actionLabel.equals(actionLabels[7])) {
                    actionLabel = PosMainTakeOut.this.getString(R.string.pos_yd_table);
                    tableTask = new ReserveSelectListener(this, productList, selectedOrderNo);
                }
            }
            
            // 显示备注
            holder.textView.setText((String) data.get("sText"));
            
            // 显示商品数量和总额
            try {
                holder.quantityText.setText(NumberUtil.formatDecimalText((String) data.get("fSumQuantity"), PosSettings.decimalPlaces));
            } catch (Exception e) {}
            
            try {
                holder.amountText.setText(NumberUtil.formatDecimalText((String) data.get("fSumAmount"), PosSettings.decimalPlaces));
            } catch (Exception e) {}
            
            // Both action buttons follow actionVisibility, except for the offline override below.
            holder.submitButton.setText(actionLabel);
            holder.submitButton.setVisibility(actionVisibility);
            holder.introButton.setVisibility(actionVisibility);
            // Offline, getStatusText can yield actionLabels[8]; the submit button is then always
            // shown, with the settled-table label.
            if (isOffline) {
                if (actionLabel.equals(getString(R.string.pos_reserve_table_settled))) {
                    holder.submitButton.setVisibility(View.VISIBLE);
                    holder.submitButton.setText(getString(R.string.pos_yd_table_settled));
                }
            }
            
            // Each product map feeds four columns: name, price, quantity and amount.
            SimpleAdapter detailAdapter = new SimpleAdapter(
                    PosMainTakeOut.this,
                    productList,
                    R.layout.pos_in_the_layers_list,
                    new String[]{"sProductName", "fPrice", "fQuantity", "fAmount"},
                    new int[]{R.id.tvPosOrderCommodity, R.id.tvPosOrderPrice, R.id.tvPosOrderQuantity, R.id.tvPosOrderMoney}
            );
            holder.productList.setAdapter(detailAdapter);
            ViewUtil.setListViewHeightBasedOnChildren(holder.productList);
            
            // 收起事件
            holder.hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List children exist only for visible rows, so the child index is the
                    // position minus the first visible position; e.g. selected 7 with row 5 first
                    // on screen gives child 2.
                    View itemView = orderList.getChildAt(selectedPosition - orderList.getFirstVisiblePosition());
                    collapseItem(itemView);
                    selectedPosition = -1;
                }
            });
            // 介绍事件
            holder.introButton.setOnClickListener(new ActionClickListener(this, productList, selectedOrderNo, listId));
            
            // DC orders reuse other status codes: 5 becomes 0 and 8 becomes 2; all other codes
            // stay as they are.
            if (currentType == typeDc) {
                if (statusCode == 5) {
                    statusCode = 0;
                } else if (statusCode == 8) {
                    statusCode = 2;
                }
            }
            holder.submitButton.setTag(holder.orderTimeText);
            holder.submitButton.setOnClickListener(new StatusActionClickListener(this, productList, selectedOrderNo));
        }
        
        /**
         * Removes the row at listId, the row whose order was updated. Any removal failure is
         * swallowed.
         */
        final void removeOrderSafely(final int listId) {
            try {
                orders.remove(listId);
            } catch (Exception e) {}
        }
        /**
         * Unlike removeOrderSafely, an index outside the list throws.
         */
        public void removeOrder(final int id) {
            orders.remove(id);
        }
        
        /**
         * The view must be a row made by getView, since its tag must hold the OrderViewHolder.
         */
        public void bindOrder(Map<String, Object> item, View itemView) {
            final OrderViewHolder holder = (OrderViewHolder) itemView.getTag();
            bindDetail(item, holder);
        }
        
        /**
         * Returns an empty map, not null, when id is outside the list, e.g. -1, because the
         * IndexOutOfBoundsException is caught.
         */
        public HashMap <String, Object> getOrder(final int id) {
            HashMap <String, Object> order = new HashMap <String, Object>();
            try {
            	order = orders.get(id);
			} catch (Exception e) {
			}
            return order;
        }
        
        /**
         * Bound for every row; the background click listener reads the position tag that getView
         * sets on bgLayout.
         */
        private void bindSummary(Map<String, Object> item, OrderViewHolder holder) {
        	
            // 点击查看详情
            holder.bgLayout.setOnClickListener(itemClickListener);
            
            // 时间
            holder.deliveryTimeText.setText(DateUtil.formatDateMinute((String)item.get("nDeliveryTime")));
            
            // 电话
            holder.phoneText.setText((String)item.get("sBPartnerMobile"));
            
            // 地址
            holder.locationText.setText((String)item.get("sHeaderText"));

            // YD rows show the people count from nSpareField1 as given; other kinds show the total
            // formatted to PosSettings.decimalPlaces.
            String amountText = "";
            if(currentType == typeYd) {
            	// 人数
            	amountText = (String)item.get("nSpareField1");
            } else {
            	amountText = NumberUtil.formatDecimalText((String)item.get("fSumAmount"), PosSettings.decimalPlaces);
            }
    		// 总额
    		holder.moneyText.setText(amountText);

            // 备注
            holder.requirementsText.setText((String)item.get("sText"));
            
            // 状态
            String state = ((String)item.get("sOrderStatus")).replace("预定", "预订");
            holder.orderTimeText.setText(getStatusSpan(state));
            // 定金或是支付
            String paymentStatus = (String) item.get("nSpareField2");
            
            // Maps "0" to unpaid, "1" to paid and "2" to refunded; any other value leaves
            // payStatusText as it was.
            if ("0".equals(paymentStatus)) {
                holder.payStatusText.setText(unpaidLabel);
                holder.payStatusText.setTextColor(getResources().getColor(R.color.weixin_text));
                holder.payStatusText.setBackgroundResource(R.drawable.ui201410_paynot);
            } else if ("1".equals(paymentStatus)) {
                holder.payStatusText.setText(paidLabel);
                holder.payStatusText.setTextColor(Color.RED);
                holder.payStatusText.setBackgroundResource(R.drawable.ui201410_payed);
            } else if ("2".equals(paymentStatus)) {
                holder.payStatusText.setText(refundedLabel);
                holder.payStatusText.setTextColor(getResources().getColor(R.color.weixin_text));
                holder.payStatusText.setBackgroundResource(R.drawable.ui201410_paynot);
            }
            // 受理面板预约单的定金情况
            try {
            	double  deposit = parseAmount( item.get("fReceived").toString());
            	if (currentType == typeYd && deposit > 0) {
            		holder.payStatusText.setText(depositPaidLabel);
            		holder.payStatusText.setTextColor(Color.RED);
	                holder.payStatusText.setBackgroundResource(R.drawable.ui201410_payed);
            	}
			} catch (Exception e) {
			}
        }
        
        @Override
        public int getCount() {
        	return orders.size();
        }
    
        @Override
        public View getView(final int listId, View convertView, ViewGroup parent) {
            OrderViewHolder holder = null;
            if (convertView == null) {
                holder = new OrderViewHolder();
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.pos_main_take_out_wei_listview_line_in_inventory, null);
                bindViewHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }
            
            Map<String, Object> item = orders.get(listId);
            // The position stored here is what orderItemClickListener reads to know which row was
            // tapped.
            holder.bgLayout.setTag(Integer.valueOf(listId));
    
            bindSummary(item, holder);
    
            // Rows other than the selected one hide their detail panel, so a recycled view never
            // shows another order's details.
            if (selectedPosition == listId) {
            	holder.arrowUp.setVisibility(View.VISIBLE);
            	holder.mainLayout.setVisibility(View.VISIBLE);
                bindDetail(item, holder);
            } else {
            	holder.arrowUp.setVisibility(View.GONE);
            	holder.mainLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
        
        /**
         * Caches every child view of a row layout in the holder; called once when the row is
         * inflated.
         */
        private void bindViewHolder(OrderViewHolder holder, View view) {
            holder.bgLayout = (LinearLayout) view.findViewById(R.id.llBg);
            holder.bookWrapLayout = (LinearLayout) view.findViewById(R.id.llBookWrap);
            holder.deliveryTimeText = (TextView) view.findViewById(R.id.tvTheDeliveryTime);
            holder.bookText = (TextView) view.findViewById(R.id.tvBookText);
            holder.stateText = (TextView) view.findViewById(R.id.tvBookStateText);
            holder.bookNoText = (TextView) view.findViewById(R.id.tvBookNoText);
            
            holder.orderNoValue = (TextView) view.findViewById(R.id.OrderNoValue);
            
            holder.phoneText = (TextView) view.findViewById(R.id.tvMobilePhone);
            holder.locationText = (TextView) view.findViewById(R.id.tvLocation);
            holder.moneyText = (TextView) view.findViewById(R.id.tvMoney);
            holder.payStatusText = (TextView) view.findViewById(R.id.isPay);
            holder.orderTimeText = (TextView) view.findViewById(R.id.tvTheOrderOfTime);
            holder.requirementsText = (TextView) view.findViewById(R.id.tvSpecialRequirements);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.main);
            
            holder.arrowUp = (ImageView) view.findViewById(R.id.arrow_up);
            
            holder.headerText = (TextView) view.findViewById(R.id.tvHeaderText);
            holder.nameLayout = (LinearLayout) view.findViewById(R.id.llName);
            holder.orderNoLayout = (LinearLayout) view.findViewById(R.id.llOrderNo);
            holder.headerLayout = (LinearLayout) view.findViewById(R.id.llHeaderText);
            holder.productListLayout = (LinearLayout) view.findViewById(R.id.ShowProductList);
            
            holder.quantityText = (TextView) view.findViewById(R.id.tvSumQuantity);
            holder.amountText = (TextView) view.findViewById(R.id.tvSumAmount);
            holder.submitButton = (TextView) view.findViewById(R.id.btnPosSubmit);
            holder.introButton = (TextView) view.findViewById(R.id.btnPosIntroduction);
            holder.partnerNameText = (TextView) view.findViewById(R.id.tvBPartnerName);
            holder.textView = (TextView) view.findViewById(R.id.tvText);
            holder.payStatusText = (TextView) view.findViewById(R.id.isPay);
            holder.hideButton = view.findViewById(R.id.btnHide);
            holder.productList = (ListView) view.findViewById(R.id.lvProductList);
        }
        
        /**
         * Plain holder of a row's child views, stored as the row view's tag.
         */
        class OrderViewHolder {
            LinearLayout bgLayout;
            LinearLayout bookWrapLayout;
            ListView productList;
            TextView stateText, bookNoText, bookText, deliveryTimeText;
            LinearLayout productListLayout;

            TextView orderNoValue;
            TextView phoneText, locationText;
            TextView moneyText, payStatusText, orderTimeText, requirementsText;
    
            RelativeLayout mainLayout;
            
            ImageView arrowUp;
            
            LinearLayout nameLayout, orderNoLayout, headerLayout;
            TextView partnerNameText, headerText;
            
            TextView textView;
            
            TextView quantityText, amountText;
            
            TextView submitButton, introButton;
            
            View hideButton;
        }

    }
    
    /**
     * Fades and shrinks the panel to zero height over 500 ms, then hides it after the same delay
     * so the animation finishes before the view becomes GONE.
     */
    void collapseItem (View view) {
    	View mainLayout = view.findViewById(R.id.main);
        ImageView arrowImage = (ImageView) view.findViewById(R.id.arrow_up);
        //系列动画
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(500);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 1f, 0f);
        sa.setDuration(500);
        //动画集
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(sa);
        as.addAnimation(aa);
        mainLayout.setAnimation(as);
        mainLayout.startAnimation(as);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainLayout.setVisibility(View.GONE);
                arrowImage.setVisibility(View.GONE);
            }
        }, 500);
        
	}

    /**
     * Binds the detail for selectedPosition before showing it, so callers must set
     * selectedPosition first; then fades and grows the panel in over 500 ms.
     */
    void expandItem(View view) {
    	TakeOutAdapter takeOutAdapter = (TakeOutAdapter) orderList.getAdapter();
    	takeOutAdapter.bindOrder(takeOutAdapter.getOrder(selectedPosition), view);
    	View mainLayout = view.findViewById(R.id.main);
        ImageView arrowImage = (ImageView) view.findViewById(R.id.arrow_up);
        
        mainLayout.setVisibility(View.VISIBLE);
	    arrowImage.setVisibility(View.VISIBLE);
	    
        AlphaAnimation aa;
        aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);
        // 放大高度
        ScaleAnimation sa;
        // 1.0f - 1.0f 不缩放x值, 0f - 1f y变为100%
        sa = new ScaleAnimation(1.0f, 1.0f, 0f, 1f);
        sa.setDuration(500);
        //动画集
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(sa);
        as.addAnimation(aa);
        mainLayout.setAnimation(as);
        mainLayout.startAnimation(as);
	}
	
	/**
	 * Each tab listener switches the list to its kind through selectOrderType.
	 */
	View.OnClickListener dcClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectOrderType(R.id.order_dc_btn);
		}
	};
	
	View.OnClickListener ydClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectOrderType(R.id.order_yd_btn);
		}
	};
	
	View.OnClickListener wmClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectOrderType(R.id.order_wm_btn);
		}
	};
	
	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back is handled like the system back action.
			PosMainTakeOut.this.onBackPressed();
		}
	};
	
	// Toggles the detail panel of the tapped order row
	View.OnClickListener orderItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the row's position as set in getView; tapping the expanded row
			// collapses it, and tapping another row makes it the selection and expands it.
			int position = (Integer) v.getTag();
			View itemView = orderList.getChildAt(position - orderList.getFirstVisiblePosition());
			if (selectedPosition == position) {
				collapseItem(itemView);
				selectedPosition = -1;
			} else {
				selectedPosition = position;
				expandItem(itemView);
			}
		}
	};
	
	@Override
	public void onResult(String errorTitle, String errorPrompt, String orderNo) {
		TakeOutAdapter takeOutAdapter = (TakeOutAdapter) orderList.getAdapter();
		takeOutAdapter.removeOrder(selectedPosition);
		selectedPosition = -1;
		takeOutAdapter.notifyDataSetChanged();
		Toast.makeText(PosMainTakeOut.this, getString(R.string.pos_takeaway_settle_success), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Zeroes the overall counter and the current kind's counter and badge, then reloads, so every
	 * tab switch and refresh ends with a new search.
	 */
	private void resetCounts() {
		newOrderCount = 0;
		if(currentType == typeDc) {
			newDcCount = 0;
			dcNewMsgText.setText("0");
			dcNewMsgText.setVisibility(View.GONE);
		} else if(currentType == typeWm) {
			newWmCount = 0;
			wmNewMsgText.setText("0");
			wmNewMsgText.setVisibility(View.GONE);
		} else {
			newYdCount = 0;
			ydNewMsgText.setText("0");
			ydNewMsgText.setVisibility(View.GONE);
		}
		newOrderNumberText.setText("0");
		loadOrders("");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Polling is stopped on pause and started again in onResume.
		if (orderPoller != null) {
			// Setting the field to null is what lets onResume start a new poller.
			orderPoller.stop();
			orderPoller = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume after onCreate finds the poller already running, so only one is
		// started.
		if (orderPoller == null) {
			startOrderPolling();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back press is routed through the back button; held-key repeats and other
		// keys are not consumed.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			backButton.performClick();
			handled = true;
		}
		return handled;
	}
	
	// Maps the status index to the action button label used for the current order type
	private String getStatusText(String statusName) {
		int index = indexOfStatus(statusName);

		String text = "";
		// Differs from getStatusSpan: YD index 7 maps to 8 only when offline, and YD index 0 keeps
		// its own label; e.g. an online YD order at index 6 gets actionLabels[7], and an offline
		// one at index 7 gets actionLabels[8]. statusSpans and actionLabels both have 9 entries,
		// so the bound serves both.
		if (index > -1 && index < statusSpans.length) {
			int actualIndex = index;
			if (currentType == typeDc && index == 8) {
				actualIndex = 6;
			} else if (isOffline && currentType == typeYd && index == 7) {
				actualIndex = 8;
			} else if (currentType == typeYd && index == 6) {
				actualIndex = 7;
			}
			text = actionLabels[actualIndex];
		} else {
			return "";
		}
		return text;
	}
}
