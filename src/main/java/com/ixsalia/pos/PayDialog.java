/*
 * Runs the payment dialog of the point-of-sale screen: it totals the caller's product list, works
 * out the discounted receivable and the change, checks the entered amounts, and then builds
 * payment rows, receipt text, tag and kitchen print jobs and usage statistics from the same state.
 * resetPayment runs on every onStart and recomputes totals, labels, the selected pay mode and the
 * tablet-number row from productList and memberInfo, so setProductList (and optionally
 * setMemberInfo) must be called before the dialog is shown. Edits flow through the watcher and
 * click listener objects created in the field initializers. On submit, onSubmit calls
 * validateInput and then posts a SubmitTask through printResultHandler before dismissing.
 * applyDiscount creates orderNo, which addPayment and buildReceipt copy into their output, and
 * buildReceipt fills printProductList, which buildKitchenDocument reads.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.AccountSummary;
import com.ixsalia.data.PayType;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.print.usage.tag.tagprint.TagPrintSettings;
import com.ixsalia.print.usage.tag.tagprint.TagPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayDialog extends BaseDialog {

	/**
	 * Decimal-places value the amount filters were last built for; resetPayment rebuilds the
	 * filters only when PosSettings.decimalPlaces differs from it.
	 */
	private int lastFilterVersion;

	/**
	 * Two labels, indexed by payMode, naming the amount field in the empty-field toast;
	 * buildReceipt prints entry 1 for the cash part of a member payment.
	 */
	String[] payLabels = null;

	/**
	 * Index of the selected pay mode: 0 matches the cash button and 1 the member button, whose
	 * tags initViews sets to the same indexes.
	 */
	int payMode;

	Button[] payModeButtons;
	View[] selectedViews;

	Button submitButton;

	private TextView receivableLabel = null;
	EditText receivableInput = null;
	TextView receivedLabel = null;
	EditText receivedInput = null;
	TextView changeView = null;
	private TextView memberPayLabel = null;
	EditText memberPayInputView = null;

	/**
	 * Discount rate in percent, where 100 means no discount; validateInput accepts 0 to 300.
	 */
	EditText discountRateInput;

	LinearLayout memberPayLayout;
	private LinearLayout tabletNoLayout;
	private TextView tabletNoLabel ;
    private EditText tabletNoInput;
    /**
     * 会员资金账户余额
     */
    double memberBalance;
	/**
	 * Supplied by the caller and changed in place by applyDiscount; each map holds string values
	 * such as fAmount, fPrice, nProductQty and nProductType.
	 */
	ArrayList<HashMap<String, Object>> productList = null;
	/**
	 * Shallow copy of productList made while buildReceipt walks the products; buildKitchenDocument
	 * iterates it, so it must run after buildReceipt.
	 */
	ArrayList<HashMap<String, Object>> printProductList = null;
	/**
	 * 支付flow
	 */
	ArrayList<HashMap<String, String>> paymentList = null;
	
	/**
	 * Member fields keyed by names such as nBPartnerID, fAmount and sNumber; null when no member
	 * is attached.
	 */
	private HashMap<String, String> memberInfo;
	
	/**
	 * 是否需要付款
	 */
	boolean hasPayment;
	
	/**
	 * 是否需要打印
	 */
	boolean printEnabled;

	boolean payEnabled;

	boolean cashBoxEnabled;

	/**
	 * Transaction type code taken from the first product; "100001" is the default when the list is
	 * empty and also selects the income account in addPayment.
	 */
	String transactionType;
	private String orderNo;//本次订单号

	private String staffName; // 收银员名字

	private boolean receiptSmallPaper;//小票打印模式
	private boolean hasKitchenTags, hasPrintTags;
	private ArrayList<String> notPrintTypes;
	private boolean hasProductLines;
	private boolean hasOpenKitchen;
	/**
	 * Slip texts for 58mm paper and for wider kitchen paper; buildReceipt sets them only when the
	 * matching buffer was created, otherwise they stay null from resetPayment.
	 */
	private String smallReceiptBody, kitchenReceiptBody;
	/**
	 * Main receipt split in three: header (order, member, staff, tablet number), body (product
	 * lines) and footer (totals, payments, change).
	 */
	String receiptBody, receiptHeader, receiptFooter; // 由行项组成
	private String receiptPaperWidth, kitchenPaperWidth;

	/**
	 * Tag lines built by prepareKitchenPrint; while null, printTags submits nothing.
	 */
	private ArrayList<String> printTagList;

	/**
	 * Kitchen network entries read from settings; each map needs a Boolean under "isOpen" for
	 * buildReceipt.
	 */
	ArrayList<HashMap<String, Object>> kitchenSettings = null;
	/**
	 * memberCreditAmount keeps the member's fAmount value and is only overwritten when a new
	 * member supplies a readable amount.
	 */
	double receivableAmount = 0.0, totalAmount = 0.0, memberCreditAmount = 0;
	String changeText;
	/**
	 * Sum of fAmount over the products whose type is not excluded from discount; only this part of
	 * the total is scaled by the discount rate.
	 */
	double discountableTotal;
	/**
	 * Reset to 100 by resetPayment; applyDiscount multiplies each discountable price by it divided
	 * by 100.
	 */
	double discountPercent;

	/**
	 * Received-amount text captured by validateInput and printed in the footer when not in member
	 * mode.
	 */
	private String receivedText;
	/**
	 * One of the three localized tablet-number mode strings; later code compares against those
	 * strings, not against the setting number.
	 */
	private String tabletNoType;
	/**
	 * These four member and point values are cleared on each resetPayment and copied into every
	 * payment row.
	 */
	private String memberDocId;

	private String pointDocId;

	private String changePoint;

	private String rolePoint;

	/**
	 * Zero means no member; any positive id makes resetPayment and updateMember select member pay.
	 */
	long memberId;
	/**
	 * Lowest receivable validateInput accepts: the total minus the discountable part, i.e. the
	 * amount left if every discountable product were free.
	 */
	double minimumReceivable;

	/**
	 * submitPayment posts the SubmitTask through this handler.
	 */
	Handler printResultHandler = new PrintResultHandler(this);

	PayCallback payCallback;
	Handler printerErrorHandler = new PrinterErrorHandler(this);

	/**
	 * 是否为退货
	 */
	boolean isRefund;

	/**
	 * Empty for sales; in refund mode a minus sign that buildReceipt and applyDiscount put in
	 * front of printed amounts.
	 */
	String minusSign;
	String receivableTitle;
	String memberPayTitle; 
	String receivedTitle;


	/**
	 * Hook the caller registers through setPayCallback to learn that a payment was completed.
	 */
	public static interface PayCallback {
		void onPayDone();
	}

	@Override
	protected void resetInput() {

	}


	/**
	 * 每种支付对应一条支付数据
	 */
	private boolean addPayment(String payId, String amount) {
		// Reads the first product, so productList must hold at least one entry; its warehouse id
		// is used for every payment row.
		HashMap<String, Object> firstProduct = productList.get(0);
		String time = new StringBuilder().append(System.currentTimeMillis()).toString();
		String warehouseId = (String) firstProduct.get("nWarehouseID");
		String transType;
		String direction;
		// Only type "100001" books the amount as income with the enabled direction flag; every
		// other type, refunds included, uses the expense code and the disabled flag.
		if (transactionType.equals("100001")) {
			transType = AccountSummary.incomeAccountCode;
			direction = AccountSummary.enabledFlag;
		} else {
			transType = AccountSummary.expenseAccountCode;
			direction = AccountSummary.disabledFlag;
		}
		HashMap<String, String> payment = new HashMap<String, String>();
		payment.put("nAccountID", payId);
		payment.put("sAccountName", PayType.getPayTypeName(payId, context));
		payment.put("nAccountTransacType", transType);
		payment.put("nMoneyDirection", direction);
		// The amount string is stored as passed, for example "12.5" from a double, without
		// rounding to the configured decimal places.
		payment.put("fAccountAmount", new StringBuilder().append(amount).toString());
		payment.put("sOrderNo", orderNo);
		payment.put("nDateTime", time);
		payment.put("nWarehouseID", warehouseId);
		// memberId 0 yields the partner id "0" when no member is attached.
		payment.put("sBPartnerID", new StringBuilder().append(memberId).toString());
		payment.put("nProductTransacType", transactionType);
		payment.put("memberDocId", memberDocId);
		payment.put("pointdocId", pointDocId);
		payment.put("fChangePoint", changePoint);
		payment.put("pointRolePoint", rolePoint);
		paymentList.add(payment);
		// Always returns true; callers cannot learn of a rejected row from the result.
		return true;
	}

	public PayDialog(Context context, int theme) {
		super(context, theme);
	}

	public void resetPayment() {
		// Comparing the stored version avoids resetting the input filters on every open.
		if (lastFilterVersion != PosSettings.decimalPlaces) {
			lastFilterVersion = PosSettings.decimalPlaces;
			setInputFilters();
		}

		memberDocId = null;
		pointDocId = null;
		changePoint = null;
		rolePoint = null;
		hasProductLines = false;
        smallReceiptBody=null;
        kitchenReceiptBody=null;
		// -1 marks the balance as unknown; buildReceipt prints a balance line only when it is zero
		// or more.
		memberBalance = -1;
		receivableTitle = context.getString(R.string.pos_pay_discounted_receivable_title);
		receivedTitle = context.getString(R.string.pos_pay_received_title);

		memberPayTitle = context.getString(R.string.pos_pay_member_pay);
		
		minusSign = "";
		transactionType = "100001";
		if(productList != null && productList.size()>0){
			// The first product's transaction type decides the mode of the whole order.
			transactionType = (String)productList.get(0).get("nProductTransacType");
		}
		// "100015" switches labels, titles and the printed minus sign to refund mode.
		isRefund = transactionType.equals("100015");
		if(isRefund){
			payLabels = new String[] { context.getString(R.string.pos_pay_amount_refund), context.getString(R.string.pos_pay_cash_refund) };

			receivableTitle = context.getString(R.string.sales_return_create_OrderAmountLabel_10500);
			receivedTitle = context.getString(R.string.sales_return_create_OrderReceivedLabel);
			memberPayTitle = context.getString(R.string.pos_pay_balance_refund);//会员余额退款 ;
			try {
				// Built from the bytes of "-" decoded as GB2312; the exception only needs handling
				// because the charset is named by string.
				minusSign = new String("-".getBytes(), "GB2312");
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
		}else{
			payLabels = new String[] { context.getString(R.string.pos_pay_amount_paid), context.getString(R.string.pos_pay_cash_pay) };
		}
		receivableLabel.setText(receivableTitle);
		receivedLabel.setText(receivedTitle);
		memberPayLabel.setText(memberPayTitle);
		receivableAmount = 0;
		totalAmount = 0;
		SettingsStore settingsStore = new SettingsStore(context);
		/**
		 * 获得收银员的名字
		 * 先通过id查名字，如果没有，就用设置中的收银员名字
		 */
		String cashierId = settingsStore.getUserId();
		String sCashier = settingsStore.getUserName();
		UserNameLookup nameLookup = new UserNameLookup(context);
		String user = nameLookup.getName(cashierId);
		nameLookup.close();
		// A blank or missing name from the lookup falls back to the cashier name saved in
		// settings.
		if (user == null || "".equals(user.trim())) {
			staffName = sCashier;
		} else {
			staffName = user;
		}
		
		// Products can be excluded from discount by two settings: a type counts as excluded when
		// it is an element of the list or occurs inside the string, since String.contains matches
		// substrings.
		String skipList = settingsStore.getNotDiscountTypes();
		ArrayList<String> skipProducts = (ArrayList<String>) settingsStore.getList("NOT_DISCOUNT_ID");
		kitchenSettings=(ArrayList<HashMap<String, Object>>) settingsStore.getObject("KitchenNetworkSetting");
		boolean hasSkipProducts = skipProducts != null;
		boolean hasSkipList = skipList != null;
		discountableTotal = 0;
		// Iterates productList without a null check, so setProductList must have been called.
		// Example: a 10.00 product of a normal type and a 5.00 product of an excluded type give
		// totalAmount 15 and discountableTotal 10.
		for (HashMap<String, Object> product : productList) {
			double productAmount = Double.parseDouble((String) product.get("fAmount"));
			totalAmount += productAmount;
			String productType = (String) product.get("nProductType");
			if (hasSkipProducts && skipProducts.contains(productType)) {
				continue;
			}
			if (hasSkipList && skipList.contains(productType)) {
				continue;
			}
			discountableTotal += productAmount;

		}
		payEnabled = settingsStore.isPayEnabled();
		cashBoxEnabled = settingsStore.isOpenDrawer();

		// Every open starts at 100 percent, so the first receivable equals the full total.
		discountPercent = 100;
		memberId = 0;
		if (memberInfo != null) {
			String idString = memberInfo.get("nBPartnerID");
			String amountString = memberInfo.get("fAmount");

			if (idString != null && (!"".equals(idString)) && (!"null".equals(idString))) {
				memberId = Long.parseLong(idString);
			}

			if (amountString != null && (!"".equals(amountString)) && (!"null".equals(amountString))) {
				memberCreditAmount = Double.parseDouble(amountString);
			}

		}
		// Only the discountable part is reduced. With total 15, discountable 10 and rate 90: 15 -
		// 10 × 10 / 100 = 14; the minimum receivable is 15 - 10 = 5.
		receivableAmount = totalAmount - discountableTotal * (100 - discountPercent) / 100;
		minimumReceivable = totalAmount - discountableTotal;
		String receivableText = NumberUtil.formatDecimal(receivableAmount, PosSettings.decimalPlaces);
		// The watcher is detached while the text is set in code so it does not react as if the
		// cashier typed, and reattached afterwards.
		receivableInput.removeTextChangedListener(receivableWatcher);
		receivableInput.setText(receivableText);
		receivableInput.addTextChangedListener(receivableWatcher);
		changeView.setText(NumberUtil.formatDecimal(0, PosSettings.decimalPlaces));

		discountRateInput.removeTextChangedListener(discountWatcher);
		discountRateInput.setText(NumberUtil.formatDecimal(discountPercent, PosSettings.decimalPlaces));
		discountRateInput.addTextChangedListener(discountWatcher);
		// With nothing discountable, both fields lose focus and become clickable, so a tap goes to
		// inputClickListener instead of opening the field for editing.
		if (discountableTotal == 0) {
			receivableInput.setFocusable(false);
			receivableInput.setFocusableInTouchMode(false);
			receivableInput.setClickable(true);

			discountRateInput.setFocusable(false);
			discountRateInput.setFocusableInTouchMode(false);
			discountRateInput.setClickable(true);
		} else {

			receivableInput.setFocusable(true);
			receivableInput.setFocusableInTouchMode(true);
			receivableInput.setClickable(false);

			discountRateInput.setFocusable(true);
			discountRateInput.setFocusableInTouchMode(true);
			discountRateInput.setClickable(false);

		}

		// performClick runs payModeClickListener exactly as a tap would, so that listener's setup
		// for the chosen mode happens here too.
		if (memberId > 0) {
            // 有会员信息就默认选择会员支付
			payModeButtons[1].performClick();
		} else {
			payModeButtons[0].performClick();
		}
		//获取牌号种类
		String[] tabletNos = {context.getString(R.string.close_tablet_no), context.getString(R.string.auto_add_tablet_no), context.getString(R.string.custom_tablet_no)};
		//设置默认的牌号种类
	    tabletNoType = context.getString(R.string.close_tablet_no);
		// Setting values 0, 1 and 2 select the closed, auto-increment and custom modes; any other
		// value keeps the closed default.
		switch (settingsStore.getTabletNoMode()) {
			case 0:
				tabletNoType = tabletNos[0];
				break;
			case 1:
				tabletNoType = tabletNos[1];
				break;
			case 2:
				tabletNoType = tabletNos[2];
				break;
			default:
				break;
		}

		// Closed mode blanks the input because buildReceipt and buildKitchenDocument read the
		// tablet number from it.
		if (context.getString(R.string.close_tablet_no).equals(tabletNoType)) {
			//默认无显示
			tabletNoInput.setText("");
			tabletNoLayout.setVisibility(View.INVISIBLE);
			tabletNoInput.setVisibility(View.INVISIBLE);
			tabletNoLabel.setVisibility(View.INVISIBLE);
		} else if (context.getString(R.string.auto_add_tablet_no).equals(tabletNoType)) {
			tabletNoLayout.setVisibility(View.VISIBLE);
			tabletNoLabel.setVisibility(View.VISIBLE);
			tabletNoInput.setVisibility(View.GONE);
			//设置当前牌号
			String nextTabletNo = new StringBuilder().append(settingsStore.getTabletNo(settingsStore.getTabletNoKey()) + 1).toString();
			tabletNoInput.setText(nextTabletNo);
			tabletNoLabel.setText(nextTabletNo);
			tabletNoLayout.setClickable(false);
		} else if (context.getString(R.string.custom_tablet_no).equals(tabletNoType)) {
			tabletNoLayout.setVisibility(View.VISIBLE);
			tabletNoInput.setVisibility(View.VISIBLE);
			tabletNoLabel.setVisibility(View.GONE);
			tabletNoInput.setText("0");
			tabletNoInput.requestFocus();
			tabletNoInput.selectAll();
			tabletNoLayout.setClickable(true);
		}

		// Closes the store opened at the start of this method after its last read.
		settingsStore.close();
	}

	@Override
	protected void initViews(View v) {
		// The base setup runs first because every lookup below searches rootView.
		super.initViews(v);
		//牌号文字栏
        tabletNoLabel = (TextView)rootView.findViewById(R.id.tvGradesWay);
        tabletNoInput = (EditText)rootView.findViewById(R.id.etGradesWay);

		receivableLabel = (TextView) rootView.findViewById(R.id.tvPosPayReceivableLable);
		receivableInput = (EditText) rootView.findViewById(R.id.etPosPayReceivable);

		receivedLabel = (TextView) rootView.findViewById(R.id.tvPosPayReceivedLable);

		receivedInput = (EditText) rootView.findViewById(R.id.etPosPayReceived);

		changeView = (TextView) rootView.findViewById(R.id.tvPosPayCheck);
		memberPayLabel = (TextView) rootView.findViewById(R.id.tvPosMemberPayLable);
		memberPayInputView = (EditText) rootView.findViewById(R.id.etPosMemberPay);
		
		discountRateInput = (EditText) rootView.findViewById(R.id.etDiscountRate);

		selectedViews = new View[2];
		selectedViews[0] = rootView.findViewById(R.id.selected_view0);
		selectedViews[1] = rootView.findViewById(R.id.selected_view1);

		payModeButtons = new Button[2];
		payModeButtons[0] = (Button) rootView.findViewById(R.id.btCashPay);
		payModeButtons[1] = (Button) rootView.findViewById(R.id.btMemberPay);
		for (int i = 0; i < payModeButtons.length; i++) {
			payModeButtons[i].setOnClickListener(payModeClickListener);
			// Each mode button's tag is its index into payModeButtons, so one shared listener can
			// serve both buttons.
			payModeButtons[i].setTag(i);
		}

		submitButton = (Button) rootView.findViewById(R.id.btnPosPaySubmit);
		submitButton.setOnClickListener(submitClickListener);

		RelativeLayout discountRateLayout = (RelativeLayout) rootView.findViewById(R.id.rlDiscountRate);
		// Layout rows carry their input as tag so a shared click listener can reach the field from
		// the row that was tapped.
		discountRateLayout.setTag(discountRateInput);
		discountRateLayout.setOnClickListener(layoutClickListener);
		discountRateInput.setOnClickListener(inputClickListener);


		LinearLayout receivableLayout = (LinearLayout) rootView.findViewById(R.id.llPosPayReceivable);
		receivableLayout.setTag(receivableInput);
		receivableLayout.setOnClickListener(layoutClickListener);
		receivableInput.setOnClickListener(inputClickListener);



		// The member-pay, received and tablet-number rows share one listener, which receives its
		// target field through the row tag.
		memberPayLayout = (LinearLayout) rootView.findViewById(R.id.llPosMemberPay);
		memberPayLayout.setTag(memberPayInputView);
		memberPayLayout.setOnClickListener(memberClickListener);

		LinearLayout receivedPayLayout = (LinearLayout) rootView.findViewById(R.id.llPosPayReceived);
		receivedPayLayout.setTag(receivedInput);
		receivedPayLayout.setOnClickListener(memberClickListener);

		tabletNoLayout = (LinearLayout) rootView.findViewById(R.id.llGradesWay);
		tabletNoLayout.setTag(tabletNoInput);
		tabletNoLayout.setOnClickListener(memberClickListener);
	}

	public void setPayCallback(PayCallback callback) {
		payCallback = callback;
	}

	public void setProductList(ArrayList<HashMap<String, Object>> productList) {
		this.productList = productList;
	}

	public void setMemberInfo(HashMap<String, String> memberInfo) {
		this.memberInfo = memberInfo;
	}

	/**
	 * validateInput disables the submit button at its start; a refusal makes it clickable again
	 * here, while success leaves it disabled until onStart.
	 */
	public void onSubmit(boolean enablePrint) {

		if (validateInput()) {
			submitPayment(enablePrint);
		} else {
			submitButton.setClickable(true);
		}
	}

	private boolean validateInput() {
		// Disabled during the checks so a second tap cannot start another submission.
		submitButton.setClickable(false);
		// An empty or missing product list closes the dialog instead of validating.
		if (null != productList && productList.size() != 0) {
			String discountRate = discountRateInput.getText().toString().trim();
			if (!TextUtils.isEmpty(discountRate)) {
				double value = NumberUtil.parseTextValue(discountRateInput, -1);
				// The discount rate may be between 0 and 300 percent, both ends included, so a
				// markup up to three times the price is allowed. Text that is no number, such as a
				// lone "." or "-", counts as -1 and is refused.
				if (value < 0 || value > 300) {
					Toast.makeText(context, context.getString(R.string.pos_pay_before_submit_check_toast4), Toast.LENGTH_SHORT).show();
					return false;

				}

			} else {
				Toast.makeText(context, context.getString(R.string.pos_pay_before_submit_null_check_toast1), Toast.LENGTH_SHORT).show();
				discountRateInput.requestFocus();
				return false;
			}

			String receivable = receivableInput.getText().toString().trim();
			if (!TextUtils.isEmpty(receivable)) {
				double value = NumberUtil.parseTextValue(receivableInput, Double.NEGATIVE_INFINITY);
				// The receivable may not go below the total of the products that cannot be
				// discounted. Text that is no number, such as a lone ".", counts as below it.
				if (value < minimumReceivable) {
					String msg = "";
					if (isRefund) {
						msg = context.getString(R.string.pos_pay_before_submit_check_toast1);
					} else {
						msg = context.getString(R.string.pos_pay_before_submit_check_toast);
					}

					Toast.makeText(context, msg + NumberUtil.formatDecimal(minimumReceivable, PosSettings.decimalPlaces), Toast.LENGTH_SHORT).show();

					submitButton.setClickable(true);
					return false;
				}
			} else {
				Toast.makeText(context, receivableTitle + context.getString(R.string.pos_pay_before_submit_null_check_toast2), Toast.LENGTH_SHORT).show();
				receivableInput.requestFocus();
				return false;
			}

			receivedText = receivedInput.getText().toString().trim();
			if (TextUtils.isEmpty(receivedText)) {
				// The toast names the field by the label of the current pay mode.
				Toast.makeText(context, payLabels[payMode] + context.getString(R.string.pos_pay_before_submit_null_check_toast2), Toast.LENGTH_SHORT).show();
				receivedInput.requestFocus();

				return false;
			}

			// Member mode also needs a value in the member-pay field.
			if (payMode == 1) {
				String received = memberPayInputView.getText().toString().trim();
				if (TextUtils.isEmpty(received)) {
					Toast.makeText(context, memberPayTitle + context.getString(R.string.pos_pay_before_submit_null_check_toast2), Toast.LENGTH_SHORT).show();
					memberPayInputView.requestFocus();
					return false;
				}
			}

			// Rounds the stored receivable half up to the configured places, e.g. 14.127 with two
			// places becomes 14.13, before the receipt prints it.
			receivableAmount = new BigDecimal(receivableAmount).setScale(PosSettings.decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
			// The change shown is produced by the watchers; text that is empty or not a number
			// counts as -1.
			changeText = changeView.getText().toString();
			/*
			 * change为-1默认值
			 */
			double change = -1;
			if (changeText == null || "".equals(changeText)) {
				change = -1;
			} else {
				try {
					change = Double.parseDouble(changeText);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
					change = -1;
				}
			}

			// A negative change means too little was entered, so submission is refused with a sale
			// or refund message.
			if (change < 0) {
				if (isRefund) {
					Toast.makeText(context, context.getString(R.string.pos_pay_before_submit_check_toast3), Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(context, context.getString(R.string.pos_pay_before_submit_check_toast2), Toast.LENGTH_SHORT).show();
				}

				submitButton.setClickable(true);

				return false;
			}
		} else {
			dismiss();
			submitButton.setClickable(true);
			return false;
		}
		
		onPayConfirmed();


		return true;
	}

	private void onPayConfirmed() {
	}

	/**
	 * 统计本次营业数据并上报友盟
	 */
	final void reportBusiness() {
		// Locked on the SessionTotals class because its static totals are read, reported and reset
		// as one step.
		synchronized (SessionTotals.class) {
			SessionTotals.businessEndTime = System.currentTimeMillis();
			Log.e("UmengConstants", " UmengConstants.nBusinessEndTime:" + SessionTotals.businessEndTime);
			SessionTotals.calculateDuration();
			SessionTotals.discount = discountRateInput.getText().toString();
			System.out.println("sDiscount=" + discountRateInput.getText().toString());
			// needChange is "-1" when the order carries a member id, "1" when the receivable and
			// received texts are exactly equal, otherwise "0"; "10" against "10.00" therefore
			// counts as "0".
			if (productList.get(0).get("nBPartnerID") != null) {
				SessionTotals.needChange = "-1";
			} else if (receivableInput.getText().toString().equals(receivedInput.getText().toString())) {
				SessionTotals.needChange = "1";
			} else {
				SessionTotals.needChange = "0";
			}
			// Refunds report under refund event names with the amount prefixed by "-"; member
			// orders send an extra member event with the same values.
			if (isRefund) {
				Map map = new HashMap<>();
				map.put("business_time", NumberUtil.formatDecimalText("" + Double.valueOf(SessionTotals.businessDuration / 1000), 2));
				map.put("business_amount", "-" + SessionTotals.businessAmount);
				map.put("business_product_qty", new StringBuilder().append(SessionTotals.productQty).toString());
				map.put("discount", new StringBuilder().append(SessionTotals.discount).toString());
				map.put("need_change", SessionTotals.needChange);
				MobclickAgent.onEventValue(context, "return_business", map, SessionTotals.businessDuration);
				Log.e("UmengConstants", "return_business");
				if (productList.get(0).get("nBPartnerID") != null) {
					MobclickAgent.onEventValue(context, "member_return_business", map, SessionTotals.businessDuration);
					Log.e("UmengConstants", "member_return_business");
				}
			} else {
				Map map = new HashMap<>();
				map.put("business_time", NumberUtil.formatDecimalText("" + Double.valueOf(SessionTotals.businessDuration / 1000), 2));
				map.put("business_amount", SessionTotals.businessAmount);
				map.put("business_product_qty", new StringBuilder().append(SessionTotals.productQty).toString());
				map.put("discount", new StringBuilder().append(SessionTotals.discount).toString());
				map.put("need_change", SessionTotals.needChange);
				MobclickAgent.onEventValue(context, "sale_business", map, SessionTotals.businessDuration);
				Log.e("UmengConstants", "sale_business");
				if (productList.get(0).get("nBPartnerID") != null) {
					MobclickAgent.onEventValue(context, "member_sale_business", map, SessionTotals.businessDuration);
					Log.e("UmengConstants", "member_sale_business");
				}
			}
			// Every call counts one business event, sale or refund.
			MobclickAgent.onEvent(context, "business_count");
			Log.e("business_count", "business_count");
			// The session totals and timer are cleared so the next order starts from zero.
			SessionTotals.resetBusiness();
			SessionTotals.resetTimer();
			SessionTotals.resetTotals();
		}
	}

	protected void savePayments() {
		// The list is reused and emptied so rows from an earlier submit do not remain.
		if (null != paymentList) {
			paymentList.clear();
		} else {
			paymentList = new ArrayList<HashMap<String, String>>();
		}

		// Member mode may create two rows: the member-pay amount and the cash remainder. Example:
		// receivable 50 and member pay 30 give a member row of 30 and a cash row of 20.
		if (payMode == 1) {

			String received = receivedInput.getText().toString().trim();
			double value = 0;
			try {
				// Text that cannot be parsed counts as 0 in this method.
				value = Double.parseDouble(received);
			} catch (Exception e) {

			}
			// hasPayment depends only on whether the cash-received field holds more than zero.
			if (value > 0) {
				hasPayment = true;
			} else {
				hasPayment = false;
			}
			received = memberPayInputView.getText().toString().trim();
			double memberPay = 0;
			try {
				memberPay = Double.parseDouble(received);
			} catch (Exception e) {

			}
			if (memberPay > 0) {
				addPayment("10006", new StringBuilder().append(memberPay).toString());
			}
			received = receivableInput.getText().toString().trim();


			double receivable = 0;
			try {
				receivable = Double.parseDouble(received);
			} catch (Exception e) {
			}
			// Cash covers what member pay leaves of the receivable; no cash row is added when
			// member pay covers all of it.
			double cashPay = receivable - memberPay;
			if (cashPay > 0) {

				addPayment("10001", new StringBuilder().append(cashPay).toString());

			}
		} else {
			// Outside member mode the whole receivable becomes one row; mode 0 uses id "10001",
			// and any other mode keeps an empty id.
			hasPayment = true;
			String payId = "";
			if (payMode == 0) {
				payId = "10001";
			}
			String received = receivableInput.getText().toString().trim();
			double value = 0;
			try {
				value = Double.parseDouble(received);
			} catch (Exception e) {
			}
			// Replaces the received title with the pay type's name, and buildReceipt uses that
			// title for the footer line.
			receivedTitle = PayType.getPayTypeName(payId,context);
			addPayment(payId, new StringBuilder().append(value).toString());

		}
	}

	 final void printTags() {
		 // The tag content is built once and a separate print task is submitted for each printer
		 // the tag printer lists.
		 if (null != printTagList){
			 TagPrinter store = TagPrinter.getInstance(context);
			 Receipt data = store.buildContent(printTagList);
			 PrintModelStore ps = PrintModelStore.getInstance(context);
			 for(PrinterModel model: store.getPrinters()){
				 ps.submit(new PrintTask(model, data));
			 }
		 }
	}

	/**
	 * 打印小票前的预热
	 * <p>1、生产整个小票的内容(总单、厨房单)。
	 * <p>2、取得打印参数
	 */
	final void buildReceipt() {
        String memberString = null;

        // sNumber is the member text printed in the header; it is empty without a member.
        if (memberInfo != null) {
            memberString = memberInfo.get("sNumber");
        } else {
            memberString = "";
        }

        SettingsStore settingsStore = new SettingsStore(context);
		// In auto mode the shown number, already stored plus one, is saved as the new counter;
		// Integer.parseInt needs the input to hold digits.
		if (context.getString(R.string.auto_add_tablet_no).equals(tabletNoType)){
			settingsStore.saveTabletNo(settingsStore.getTabletNoKey(), Integer.parseInt(tabletNoInput.getText().toString().trim()));
		}
		// Saved in every mode, as an empty string when numbering is closed.
		settingsStore.setCurrentTabletNo(tabletNoInput.getText().toString().trim());

        /** ----------获取打印机设置参数--------- */
		PrintModelStore.getInstance(context);
		PrintUsageStore store = PrintUsageStore.getInstance(context);
		printEnabled = settingsStore.isPrintEnabled();
		// Both tag flags are true exactly when the usage store lists any printer.
		hasPrintTags = !store.getPrinters().isEmpty();
		hasKitchenTags = hasPrintTags;

		boolean is58mm = "58mm".equals(settingsStore.getPaperWidth());
		
		if (hasPrintTags || hasKitchenTags) {
			try {

				prepareKitchenPrint();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

        receiptSmallPaper = settingsStore.isSmallReceiptEnabled(); // 是否使用小票
        receiptPaperWidth = settingsStore.getReceiptPaperWidth(); // 设置纸张大小
        kitchenPaperWidth = settingsStore.getKitchenPaperWidth(); // 厨房网络纸张大小

        // Any entry with isOpen true turns kitchen printing on.
        if (kitchenSettings != null) {
            for (int i = 0; i < kitchenSettings.size(); i++) {
                if ((Boolean) kitchenSettings.get(i).get("isOpen")) {
                    hasOpenKitchen = true;
                }
            }
        }

        /*
         * 是否1.打开厨房打印2.是否支持小票打印模式3.如果支持58mm的纸张大小
         */
        StringBuffer smallReceipt = null;
        StringBuffer kitchenReceipt = null;

		// The paper width decides the buffer: a 58mm kitchen width uses the small slip, any other
		// width the kitchen slip. The small-receipt setting then adds the buffer matching the
		// receipt width if missing, so either, both or neither may exist.
		if(hasOpenKitchen){
			if ("58mm".equals(kitchenPaperWidth)) {
				smallReceipt = new StringBuffer();
			} else {
				kitchenReceipt = new StringBuffer();
			}
		}
		
		if (receiptSmallPaper) {
			if ("58mm".equals(receiptPaperWidth)) {
				if(smallReceipt== null){
					smallReceipt = new StringBuffer();
				}
			}else{
				if(kitchenReceipt== null){
					kitchenReceipt = new StringBuffer();
				}
			}
		}

        StringBuffer receipt = new StringBuffer();
        // The balance line is printed only for a known balance; outside member mode it shows the
        // stored member amount instead.
        if (memberBalance >= 0){
        	if(payMode != 1){
        		memberBalance = memberCreditAmount;
        	}
        	
        	memberString = memberString + context.getString(R.string.pos_member_balance1) + NumberUtil.formatDecimal(memberBalance,PosSettings.decimalPlaces);


        }

        /* 订单号 */
        receipt.append(context.getString(R.string.order_no)).append(orderNo + "\n");
		/* 如果是会员 */
		if(memberId > 0){
			receipt.append(context.getString(R.string.pos_member_title)+":").append(memberString).append("\n");
		}
        if (!settingsStore.isCompactReceipt()) {
        	receipt.append(context.getString(R.string.receipt_staff_title)).append(staffName).append("\n");
        }
        // Tablet numbers are printed on the receipt and both slips unless numbering is closed.
        if(!context.getString(R.string.close_tablet_no).equals(tabletNoType)){
			//表示不是默认
			receipt.append(tabletNoType + ": ").append(tabletNoInput.getText().toString().trim() + "\n");
			if (smallReceipt != null) {
				smallReceipt.append(tabletNoType + ": ").append(tabletNoInput.getText().toString().trim() + "\n");
			}
			if (kitchenReceipt != null) {
				kitchenReceipt.append(tabletNoType + ": ").append(tabletNoInput.getText().toString().trim() + "\n");
			}
		}
		if (smallReceipt != null) {
			smallReceipt.append("--------------------" + "\n");
		}
		if (kitchenReceipt != null) {
			kitchenReceipt.append("--------------------" + "\n");
		}
        // The header is taken before the buffer is reused for the product lines.
        receiptHeader = receipt.toString();
        settingsStore.close();
        // Name column width of the main receipt: 28 on wide paper and 12 on 58mm paper.
        int titleLen = 28;
		receipt.setLength(0);
		if (is58mm) {
			titleLen = 12;
		}
		receipt = TextUtil.appendPadded(context.getString(R.string.receipt_product_name),titleLen,receipt);
		receipt.append( context.getString(R.string.pos_quantity_title)+ " " + context.getString(R.string.receipt_price_name) + "   " + context.getString(R.string.pos_pay_amount_title)
				+ "\n");
        
        if(smallReceipt!=null){
            smallReceipt = TextUtil.appendPadded(context.getString(R.string.receipt_product_name),24,smallReceipt);
            smallReceipt.append( context.getString(R.string.pos_quantity_title)+ "\n");

		}

        if(kitchenReceipt!=null){
            kitchenReceipt = TextUtil.appendPadded(context.getString(R.string.receipt_product_name),40,kitchenReceipt);

            kitchenReceipt.append( context.getString(R.string.pos_quantity_title)+ "\n");

		}

		// printProductList is rebuilt as a copy of the full productList on each pass, so it ends
		// as a copy of all products for buildKitchenDocument.
		for (HashMap<String, Object> product : productList) {
			// 产品明细表
			if(printProductList!=null){
				printProductList.clear();
			}
			printProductList=new ArrayList<HashMap<String, Object>>();
			for (HashMap<String, Object> product2 : productList){
				printProductList.add(product2);
		    }
			String taste = (String) product.get("taste");
			String productName = (String) product.get("sProductName");
			// A taste note is added in brackets, e.g. "Tea" with taste "iced" prints as
			// "Tea[iced]".
			if (taste != null && !"".equals(taste.trim())) {
				productName += "[" + taste + "]";
			}
			notPrintTypes = (ArrayList<String>) settingsStore.getList("NOT_PRINT");
			if (is58mm) {
				// On 58mm paper names of display width 4 to 12 are padded with spaces to 12, e.g.
				// width 9 plus three spaces; any other width gets its own line followed by a
				// 12-space indent so quantity, price and amount stay aligned.
				switch (TextUtil.getWidth(productName)) {
					case 12:
						receipt.append(productName);
						break;
					case 11:
						receipt.append(productName).append(" ");
						break;
					case 10:
						receipt.append(productName).append("  ");
						break;
					case 9:
						receipt.append(productName).append("   ");
						break;
					case 8:
						receipt.append(productName).append("    ");
						break;
					case 7:
						receipt.append(productName).append("     ");
						break;
					case 6:
						receipt.append(productName).append("      ");
						break;
					case 5:
						receipt.append(productName).append("       ");
						break;
					case 4:
						receipt.append(productName).append("        ");
						break;
					default:
						receipt.append(productName).append("\n            ");
						break;
				}

			} else {
				// Wide paper wraps the name within titleLen through TextUtil.
				receipt = TextUtil.appendWrapped(productName, titleLen, receipt);
			}
			 // Quantity and unit price are padded to 5 and 7 characters; the amount ends the line.
			 String qty = NumberUtil.formatMoneyText((String) product.get("nProductQty"));
			 receipt = TextUtil.appendPadded(qty,5,receipt);
			 String priceNum=minusSign+(String) product.get("fOriginalPrice");
			 receipt = TextUtil.appendPadded(priceNum,7,receipt);
 			String price = minusSign + NumberUtil.formatMoneyText((String) product.get("fAmount"));
			receipt.append(price).append("\n");

			System.out.println(notPrintTypes);
			
			// Products whose type is on the not-print list stay on the main receipt but are left
			// out of both slips; hasProductLines records that at least one product reached the
			// slips.
			if (notPrintTypes != null) {
				String productType = (String) product.get("nProductType");
				if(notPrintTypes.contains(productType)){
					continue;
				}
				hasProductLines = true;
                if(smallReceipt!=null){
                    smallReceipt = TextUtil.appendWrapped(productName,24,smallReceipt);
                    smallReceipt.append(minusSign).append((String) product.get("nProductQty")).append("\n");
                }
                
                if(kitchenReceipt!=null){
                    kitchenReceipt = TextUtil.appendWrapped(productName,40,kitchenReceipt);
                    kitchenReceipt.append(minusSign).append((String) product.get("nProductQty")).append("\n");

				}
			} else {
				hasProductLines = true;
                if(smallReceipt!=null){
                    smallReceipt = TextUtil.appendWrapped(productName,24,smallReceipt);
                    smallReceipt.append(minusSign).append((String) product.get("nProductQty")).append("\n");

				}
                
                if(kitchenReceipt!=null){
                    kitchenReceipt = TextUtil.appendWrapped(productName,40,kitchenReceipt);
                    kitchenReceipt.append(minusSign).append((String) product.get("nProductQty")).append("\n");

				}
			}


		} // end for

        /**
         * 小票内容如下：
         * 合计:	￥ 5.20
         * 收款:	￥ 5.20
         * 找零:	￥ 0.00
         */
        if(smallReceipt!=null){
            smallReceiptBody = smallReceipt.toString();

		}

        if(kitchenReceipt!=null){
            kitchenReceiptBody = kitchenReceipt.toString();

		}

        // The body is saved before the buffer is cleared for the footer.
        receiptBody = receipt.toString();

        receipt.setLength(0);

        // Non-compact receipts show the total and the discount, which is the total minus the
        // rounded receivable.
        if (!settingsStore.isCompactReceipt()) {

			receipt = TextUtil.appendPadded(context.getString(R.string.pos_pay_amount_title) + ":",titleLen,receipt);
			receipt.append(minusSign + NumberUtil.formatDecimal(totalAmount, PosSettings.decimalPlaces)).append("\n");

			receipt = TextUtil.appendPadded(context.getString(R.string.pos_pay_discount_title) + ":",titleLen,receipt);
			receipt .append(TextUtil.formatAmount(minusSign + NumberUtil.formatDecimal((totalAmount - receivableAmount), PosSettings.decimalPlaces))).append("\n");

        }

		// The receivable line appears in every layout, under the refund or sale title chosen in
		// resetPayment.
		receipt = TextUtil.appendPadded(receivableTitle + ":",titleLen,receipt);
		receipt.append(minusSign + NumberUtil.formatDecimal(receivableAmount, PosSettings.decimalPlaces)).append("\n");
		
		if (!settingsStore.isCompactReceipt()) {
	        /* 会员支付、收款 */
			if(payMode == 1){
				receipt = TextUtil.appendPadded(memberPayTitle + ":",titleLen,receipt);
				receipt.append(minusSign + NumberUtil.formatDecimalText(memberPayInputView.getText().toString().trim(), PosSettings.decimalPlaces)).append("\n");

				receipt = TextUtil.appendPadded(payLabels[1] + ":",titleLen,receipt);
				receipt.append(minusSign + NumberUtil.formatDecimalText(receivedInput.getText().toString().trim(), PosSettings.decimalPlaces)).append("\n");
			}else{
				receipt = TextUtil.appendPadded(receivedTitle + ":",titleLen,receipt);
				receipt.append(minusSign + NumberUtil.formatDecimalText(receivedText, PosSettings.decimalPlaces)).append("\n");
	        }
        
			// Prints the change text captured by validateInput.
			receipt = TextUtil.appendPadded(context.getString(R.string.pos_pay_odd_change_title) + ":",titleLen,receipt);
			receipt.append(minusSign + NumberUtil.formatDecimalText(changeText, PosSettings.decimalPlaces)).append("\n");
        }

        receiptFooter = receipt.toString();

        settingsStore.close();

    }

	private void prepareKitchenPrint() throws UnsupportedEncodingException {
		// Paper type, paper width and the size string come from the tag print settings; width 40
		// and height 30 give the size "40*30".
		TagPrintSettings config = TagPrinter.getInstance(context).loadSettings();
		String kitchenPaperType = config.getTitle();
		String kitchenPaperWidth = config.getFooter();
		int type = config.getWidth();
		int total = config.getHeight();
		String kitchenSize = String.format("%d*%d", type, total);
		// Turns productList into tag print lines for printTags.
		printTagList = SerialPrinterFactory.buildItemLines(productList, context, kitchenSize, kitchenPaperType, kitchenPaperWidth);
	}
	
	/**
	 * 生成订单号
	 */
	private String createOrderNo(){
		// Order numbers join the prefix for the transaction type, the staff name and a timestamp
		// down to milliseconds, separated by "-".
		String company = SettingStore.getOrderPrefix(context, transactionType);
		String dateTime = (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date());
		return company + "-" + staffName + "-" + dateTime;
	}

	final void applyDiscount() {
		// Each call creates a new order number and stamps it on every product, so the payment rows
		// and receipt must be built after this call.
		orderNo = createOrderNo();
		SettingsStore st = new SettingsStore(context);
		String skp = st.getNotDiscountTypes();
		ArrayList<String> skpList = (ArrayList<String>) st.getList("NOT_DISCOUNT_ID");
		// 先关闭Settings数据库
		st.close();
		boolean hasSkipProducts = skpList != null;
		boolean hasSkipList = skp != null;

		for (HashMap<String, Object> product : productList) {
			product.put("sOrderNo", orderNo);
			String productType = (String) product.get("nProductType");

			// Member fields are copied onto each product; reportBusiness tests nBPartnerID on the
			// first product to tell member orders apart.
			if (memberInfo != null) {
				product.put("nBPartnerID", memberInfo.get("nBPartnerID"));
				product.put("sBPartnerContact", memberInfo.get("sBPartnerContact"));
				product.put("sBPartnerMobile", memberInfo.get("sBPartnerMobile"));
			}

			// Excluded products keep their amount as the received value and are marked with
			// discount "100".
			if (hasSkipProducts && skpList.contains(productType)) {
				product.put("fReceived", product.get("fAmount"));
				product.put("fDiscount", "100");
				continue;
			}
			if (hasSkipList && skp.contains(productType)) {
				product.put("fReceived", product.get("fAmount"));
				product.put("fDiscount", "100");
				continue;
			}
			// Discountable products are scaled by the rate. Example: quantity 2, price 10 and rate
			// 80 give fPrice "8.0" and fAmount and fReceived "16.0"; only the display string is
			// rounded to the configured places.
			double quantity = Double.valueOf((String) product.get("nProductQty"));
			double priceUnit = Double.parseDouble((String) product.get("fPrice"));
			double priceUnitDiscounted = priceUnit * discountPercent / 100;
			product.put("fPrice", priceUnitDiscounted+"");
			double discountedReceivable = quantity * priceUnit * discountPercent / 100;
            String fAmount = NumberUtil.formatDecimal(discountedReceivable, PosSettings.decimalPlaces);
			
			product.put("fDiscount", discountPercent+"");
			product.put("fAmount", discountedReceivable+"");// 折扣率调整了，这里折扣后金额也调整
			product.put("fReceived", discountedReceivable+"");

            // Display text for the product row, with the refund minus sign when set.
            product.put("tvPosAmountValue", "￥" + TextUtil.formatAmount(minusSign + fAmount));
		}
	}

    final Receipt buildKitchenDocument() {
        // Uses the kitchen printer's own not-print list, not the one buildReceipt reads from
        // settings.
        ArrayList<String> notPrintTypes = KitchenPrinter.getInstance(context).getSettings().getNotPrintIds();
        Receipt.ReceiptTemplateBuilder slip = new Receipt.ReceiptTemplateBuilder();
        String tabletNo = tabletNoInput.getText().toString().trim();
        // The tablet number line is added only when the input holds text, which it does not in
        // closed mode.
        if (tabletNo.length() > 0) {
            slip.addText(tabletNo, 1, 1);
        }
        slip.addText(context.getString(R.string.order_no) + orderNo);
        for (HashMap<String, Object> product : printProductList) {
            if (!notPrintTypes.contains(product.get("nProductType"))) {
                // Each kitchen line reads "name  xqty" with the quantity as stored in the product
                // map.
                slip.addText(product.get("sProductName") + "  x" + product.get("nProductQty"));
            }
        }
        return slip.build();
    }

	/**
	 * The two watchers on the discount and receivable fields are detached and reattached by
	 * resetPayment around its own setText calls.
	 */
	TextWatcher discountWatcher = new DiscountRateWatcher(this);

	TextWatcher receivableWatcher = new AmountWatcher(this);

	TextWatcher memberPayWatcher = new PaymentWatcher(this);

	TextWatcher receivedWatcher = new ChangeWatcher(this);

	View.OnFocusChangeListener focusListener = new FocusSelectAllListener(this);

	View.OnClickListener memberClickListener = new FocusTagClickListener2(this);

	View.OnClickListener layoutClickListener = new DiscountFocusClickListener(this);

	View.OnClickListener inputClickListener = new DiscountWarningClickListener(this);

	View.OnClickListener payModeClickListener = new TabClickListener(this);

	View.OnClickListener submitClickListener = new ActionClickListener(this);

	/*
	 * 提交支付并关闭对话框
	 */
	private void submitPayment(boolean hasPrint) {
		// The submit work is queued on the handler and the dialog is dismissed at once; the task
		// runs on a later pass of the handler's thread.
		printResultHandler.post(new SubmitTask(this,hasPrint));
		dismiss();
    }

	private void setInputFilters() {
		// All three amount fields share the same decimal filters; this runs from initInputs and
		// again when the decimal setting changes.
		receivedInput.setFilters(InputFilterUtil.createDefaultDecimalFilters(12));
		memberPayInputView.setFilters(InputFilterUtil.createDefaultDecimalFilters(12));
		receivableInput.setFilters(InputFilterUtil.createDefaultDecimalFilters(12));
	}

    NumberPadListener numberPadListener = null;

    @Override
    protected void initInputs() {
        super.initInputs();

		// Records the decimal setting the new filters match, so resetPayment does not rebuild them
		// without cause.
		lastFilterVersion = PosSettings.decimalPlaces;
		setInputFilters();
		// The tablet number input gets a length filter of 4.
		tabletNoInput.setFilters(InputFilterUtil.createLengthFilters(4));

        final Window window = getWindow();
        // Each input is attached to the window and given the shared focus listener.
        ActivityRouter.attachWindow(window, receivedInput);
        receivedInput.setOnFocusChangeListener(focusListener);

        ActivityRouter.attachWindow(window, memberPayInputView);
        memberPayInputView.setOnFocusChangeListener(focusListener);

		ActivityRouter.attachWindow(window, tabletNoInput);
		tabletNoInput.setOnFocusChangeListener(focusListener);

        ActivityRouter.attachWindow(window, discountRateInput);
        discountRateInput.setOnFocusChangeListener(focusListener);

        ActivityRouter.attachWindow(window, receivableInput);
        receivableInput.setOnFocusChangeListener(focusListener);

        // Watchers are attached once here; later opens only detach and reattach two of them.
        memberPayInputView.addTextChangedListener(memberPayWatcher);

        receivedInput.addTextChangedListener(receivedWatcher);

        discountRateInput.addTextChangedListener(discountWatcher);

        receivableInput.addTextChangedListener(receivableWatcher);

        Button btn_00 = (Button) rootView.findViewById(R.id.btnPosPayNumber00);
        // The "00" key goes through the base dialog's numberKeyListener, unlike the fixed-amount
        // keys below.
        btn_00.setTag("ixsalia_number_00");
        btn_00.setOnClickListener(numberKeyListener);

        // The 20, 50 and 100 keys write their tag as the whole value of the current target field.
        numberPadListener = new NumberPadListener();
        Button btn_20 = (Button) rootView.findViewById(R.id.btnPosPayNumber20);
        btn_20.setTag("20");
        btn_20.setOnClickListener(numberPadListener);
        Button btn_50 = (Button) rootView.findViewById(R.id.btnPosPayNumber50);
        btn_50.setTag("50");
        btn_50.setOnClickListener(numberPadListener);
        Button btn_100 = (Button) rootView.findViewById(R.id.btnPosPayNumber100);
        btn_100.setTag("100");
        btn_100.setOnClickListener(numberPadListener);
    }

    /**
     * Quick-amount key handler that writes a button's tag into whichever field was last set as
     * target.
     */
    class NumberPadListener implements View.OnClickListener {

        private EditText padTarget = null;

        public void setTarget(EditText target) {
            padTarget = target;
        }

        @Override
        public void onClick(View v) {
            // Replaces the field's text instead of appending and selects it all, so the next key
            // or tap overwrites it; with no target set a tap does nothing.
            String tag = (String) v.getTag();
            if (padTarget != null){
                padTarget.setText(tag);
                padTarget.selectAll();
            }
        }

    }

    /**
     * 更新会员信息，有会员时切换到会员支付
     */
    public void updateMember(HashMap<String, String> memberInfo) {
        // A member with a positive id switches to member pay unless it is already selected; a null
        // or id-less member leaves the current mode unchanged.
        this.memberInfo = memberInfo;

        memberId = 0;
        if (this.memberInfo != null) {
			String idString = this.memberInfo.get("nBPartnerID");
			String amountString = this.memberInfo.get("fAmount");

            if (idString != null && (!"".equals(idString)) && (!"null".equals(idString))) {
                memberId = Long.parseLong(idString);
            }

            // Without a readable amount the previous member amount is kept.
            if (amountString != null && (!"".equals(amountString)) && (!"null".equals(amountString))) {
                memberCreditAmount = Double.parseDouble(amountString);
            }

            if (memberId > 0)    // 默认选择会员支付
            {
                if (payMode != 1) {
                    payModeButtons[1].performClick();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // Re-enables submit and recomputes the whole dialog each time it is shown, since a
        // successful submit left the button disabled.
        submitButton.setClickable(true);
        resetPayment();

    }

    @Override
    protected void onStop() {
    	// Clears the selected state of the mode button in use so the next open starts without a
    	// stale highlight.
    	if(payMode > -1 && payMode < 4){
    		payModeButtons[payMode].setSelected(false);
    	}
    }

    @Override
    public void show() {
        super.show();
    }
}
