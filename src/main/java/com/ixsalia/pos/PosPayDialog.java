/*
 * Runs the checkout step for a sale or a sales return. On start it applies promotions, totals the
 * order items, picks the table-number mode and prefills the received amount. On submit it checks
 * the received amount and the member balance, and may charge the member card on the server. It
 * then either starts an order-status task on a new thread, or posts a checkout task to
 * submitHandler and dismisses. buildReceipt turns the item maps and settings into header, product
 * and total text plus two item-only receipt texts, which the print methods send on their own
 * threads. Fields set in onStart and checkPaymentValid carry state, so onStart must run before a
 * submit, and checkPaymentValid before buildReceipt or addPaymentRecord.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.AccountSummary;
import com.ixsalia.data.HttpApi;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PosPayDialog extends BaseDialog {

	TextView receivableView = null;

	EditText receivedInput = null;

	TextView checkView = null;

	Button submitButton = null;

	Button printButton = null;

	Button paymentSwitchButton = null;

	Button holdButton = null;

	Button submitWithReceiptButton = null;

	Button submitWithoutReceiptButton = null;

	Button settingsButton = null;

	RadioGroup paymentGroup = null;

	RadioButton cashRadio = null;

	RadioButton cardRadio = null;

	RadioButton memberRadio = null;

	String transactionType; // 100001 销售，100015 销售退单

	// 会员正/负充值
	private String chargeDocId;

	// 积分正/负调整
	private String pointDocId;

	// 积分改变值
	private String changePoint;

	// 积分余额值
	private String pointRolePoint;

	/**
	 * Amount due: the sum of each item's fAmount after promotions, minus any fixed discount, and
	 * rounded to PosSettings.decimalPlaces when the order is validated.
	 */
	double receivableAmount = 0d;

	// 优惠金额
	double discountAmount = 0d;

	// 无优惠总金额
	double originalAmount = 0d;

	/**
	 * Item maps for the order; the first entry also carries the order-level keys (sOrderNo,
	 * sNumber, nBPartnerID, fBPartnerAmount, nProductTransacType) read by onStart,
	 * checkPaymentValid, addPaymentRecord and buildReceipt.
	 */
	ArrayList<HashMap<String, Object>> orderItems = null;

	EditText amountInput;

	/**
	 * Created afresh in every onStart and appended to by addPaymentRecord, so records never carry
	 * over between payments.
	 */
	ArrayList<HashMap<String, String>> paymentRecords = null;

	// 打印设置
	ArrayList<String> noPrintTypes = null;

	/**
	 * Set by buildReceipt when at least one item is outside the NOT_PRINT type list;
	 * printReceiptOne and printReceiptTwo print nothing while it is false.
	 */
	private boolean hasPrintableItems;

	boolean printSummary;

	boolean printDetailed;

	boolean printStaffCopy;

	boolean printFirstReceipt;

	private boolean printSecondReceipt;

	// 打印内容

	String receiptText = null;

	/**
	 * Item-only receipt text at 24 columns, built when a receipt width is "58mm"; it stays null
	 * when neither receipt uses that width.
	 */
	String receiptTextOne;

	/**
	 * Item-only receipt text at 40 columns, built for any receipt whose width is not "58mm".
	 */
	String receiptTextTwo;

	/**
	 * Column header plus one line per item, filled by buildReceipt alongside receiptText (header)
	 * and totalText (totals).
	 */
	String productText = null;

	String totalText = null;

	// 小票设置

	String receiptTemplate;

	/**
	 * Width settings read in buildReceipt; the value "58mm" sends a receipt to the 24-column
	 * buffer and any other value to the 40-column buffer.
	 */
	String receiptWidthOne;

	String receiptWidthTwo;

	// 对话框字段标题

	String receivableLabel;

	String receivedLabel;

	// 是否有菜被更新

	boolean dirty = false;

	// 优惠更新标志
	boolean recordsChanged = false;

	// 是否开钱箱
	boolean openDrawer;

	/**
	 * Balance read from the first item's fBPartnerAmount; if the record has none, the value kept
	 * from an earlier call (initially 0) is used.
	 */
	private double memberBalance;

	/**
	 * Set to -1 in onStart so the receipt omits the balance; checkPaymentValid replaces it only
	 * for member-card payments, and buildReceipt prints it only when it is 0 or more.
	 */
	private double memberBalanceAfter;

	//扫会员卡，记录下扫到的会员卡ID
	String memberId;

	String receivedText;

	String changeText;

	//记录下交易订单号orderNumber
	private String orderNumber;

	/**
	 * Empty for sales; for returns it holds the minus sign that buildReceipt puts before every
	 * printed quantity and amount.
	 */
	String amountPrefix;

	private TextView tabletLabelView;
	
	private EditText tabletNoInput;
	
	private TextView tabletNoView;
	
	/**
	 * One of the three table-number mode strings; buildReceipt compares it by string equality, and
	 * it is also printed as the label of the table-number line.
	 */
	private String tabletNoMode;
	
	boolean deletePressed;
	
	/**
	 * Listener objects built once per dialog and wired to their views and buttons in
	 * bindListeners.
	 */
	View.OnFocusChangeListener receivedFocusListener = new EditFocusChangeListener(this);

	View.OnFocusChangeListener defaultFocusListener = new EditFocusListener(this);

	TextWatcher receivedTextWatcher = new PriceTextWatcher(this);

	// Listener 
	View.OnClickListener holdClickListener = new DismissClickListener5(this);

	RadioGroup.OnCheckedChangeListener paymentCheckedListener = new RadioCheckedListener(this);

	View.OnClickListener paymentSwitchListener = new NextRadioClickListener(this);

	View.OnClickListener submitClickListener = new ShowKeyboardListener(this);

	View.OnClickListener submitNoReceiptListener = new HideKeyboardListener(this);

	View.OnClickListener settingsClickListener = new ConfirmClickListener(this);

	/**
	 * Receives the failure message from a real-time member charge and runs the CheckoutTask posted
	 * by finishPayment.
	 */
	Handler submitHandler = new OrderSubmitHandler(this);

	/**
	 * Empty until applyPaymentSelection sets it from the checked payment radio button;
	 * addPaymentRecord stores it as nAccountID.
	 */
	private String accountId = "";
	
	/**
	 * Lazily filled by initPadding; appendTruncated reads it, so buildReceipt calls initPadding
	 * before its first appendTruncated.
	 */
	String[] paddingStrings; 
	
	public PosPayDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 校验通过则提交订单，否则恢复提交按钮
	 */
	void submitPayment(boolean shouldPrint) {
		// checkPaymentValid disables the submit button on entry, so a failed check must re-enable
		// it here to let the cashier retry.
		if (checkPaymentValid()) {
			dispatchSubmit(shouldPrint);
		} else {
			submitButton.setClickable(true);
		}
	}

	/**
	 * 拼接字符串，不足指定宽度补空格，超过则换行并缩进
	 */
	private StringBuffer appendPadded(String value, int length,
			StringBuffer buffer) {
		// Width counts double-byte characters as 2, so padding lines up in printer columns rather
		// than in Java chars; for example "Tea" with length 24 gets 21 trailing spaces.
		int width = measureWidth(value);
		int space = length - width;
		if (width <= length) {
			buffer.append(value);
			for (; space > 0; space--) {
				buffer.append(" ");
			}
			return buffer;
		}
		// Too wide: the full name stays on its own line and the next line starts indented by
		// length spaces, so the following columns still line up.
		buffer.append(value);
		buffer.append("\n");
		for (; length > 0; length--) {
			buffer.append(" ");
		}
		return buffer;
	}

	/**
	 * 绑定View
	 */
	@Override
	protected void bindViews(View root) {
		super.bindViews(root);
		// The lookups read rootView rather than the root argument, which is why super.bindViews
		// runs first.
		receivableView = (TextView) rootView.findViewById(R.id.tvPosPayReceivable);
		receivedInput = (EditText) rootView.findViewById(R.id.tvPosPayReceived);
		tabletLabelView = (TextView) rootView.findViewById(R.id.tvGradesWayLable);
		tabletNoView = (TextView) rootView.findViewById(R.id.tvGradesWay);
		tabletNoInput = (EditText) rootView.findViewById(R.id.etGradesWay);
		checkView = (TextView) rootView.findViewById(R.id.tvPosPayCheck);
		paymentGroup = (RadioGroup) rootView.findViewById(R.id.rgPosPayPayment);
		cashRadio = (RadioButton) rootView
				.findViewById(R.id.rbPosPayPaymentCash);
		cardRadio = (RadioButton) rootView
				.findViewById(R.id.rbPosPayPaymentCard);
		memberRadio = (RadioButton) rootView
				.findViewById(R.id.rbPosPayPaymentMember);
		submitButton = (Button) rootView.findViewById(R.id.btnPosPaySubmit);
		paymentSwitchButton = (Button) rootView
				.findViewById(R.id.btnPosPayPaymentSwitch);
		holdButton = (Button) rootView.findViewById(R.id.btnPosPayHold);
		submitWithReceiptButton = (Button) rootView
				.findViewById(R.id.btnPosPaySubmitWithReceipt);
		submitWithoutReceiptButton = (Button) rootView
				.findViewById(R.id.btnPosPaySubmitWithoutReceipt);
		settingsButton = (Button) rootView.findViewById(R.id.btnPosPaySettings);
	}

	/**
	 * 设置对话框内容
	 */
	public void setOrderItems(ArrayList<HashMap<String, Object>> orderedProducts) {
		orderItems = orderedProducts;

	}

	/**
	 * 添加支付结算记录
	 */
	protected boolean addPaymentRecord() {
		// Builds one payment record from the first item and from the fields set during validation;
		// it needs onStart to have created paymentRecords and applyPaymentSelection to have set
		// accountId and receivedLabel.
		HashMap<String, Object> orderRecord = orderItems.get(0);
		String orderNumber = (String) orderRecord.get("sOrderNo");
		String datetime = System.currentTimeMillis() + "";
		String posNumber = (String) orderRecord.get("nWarehouseID");
		String accountTransacType;
		String moneyDirection;
		// Only the sale type takes the income account code and the enabled direction flag; every
		// other type, returns included, takes the expense code and the disabled flag.
		if (transactionType.equals("100001")) {
			accountTransacType = AccountSummary.incomeAccountCode;
			moneyDirection = AccountSummary.enabledFlag;
		} else {
			accountTransacType = AccountSummary.expenseAccountCode;
			moneyDirection = AccountSummary.disabledFlag;
		}
		HashMap<String, String> pay = new HashMap<String, String>();
		pay.put("nAccountID", accountId);
		pay.put("sAccountName", receivedLabel);
		pay.put("nAccountTransacType", accountTransacType);
		pay.put("nMoneyDirection", moneyDirection);
		// The record stores the amount due, not the typed received amount, so overpaid change
		// never enters the account.
		pay.put("fAccountAmount", receivableAmount + "");
		pay.put("sOrderNo", orderNumber);
		pay.put("nDateTime", datetime);
		pay.put("nWarehouseID", posNumber);
		pay.put("sBPartnerID", memberId);
		pay.put("nProductTransacType", transactionType);
		pay.put("memberDocId", chargeDocId);
		pay.put("pointdocId", pointDocId);
		pay.put("fChangePoint", changePoint);
		pay.put("pointRolePoint", pointRolePoint);
		paymentRecords.add(pay);

		// No path returns false; callers can treat the result as always true.
		return true;
	}

	/**
	 * 绑定Listener
	 */
	@Override
	protected void bindListeners() {
		super.bindListeners();
		// Keys reach the received field through this listener, because the soft keyboard is
		// suppressed below.
		receivedInput.setOnKeyListener(new ScanKeyListener(this));
		// On API 10 and older a null input type keeps the soft keyboard from opening; newer levels
		// hide it at window level and turn off show-on-focus instead.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			receivedInput.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
			// Each method name is tried by reflection in its own try block, so whichever exists on
			// the running platform takes effect; a missing one only prints a stack trace.
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod(
						"setSoftInputShownOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(receivedInput, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(receivedInput, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The watcher is added after the input setup so only cashier edits reach it; onStart
		// detaches it again while prefilling the amount.
		receivedInput.addTextChangedListener(receivedTextWatcher);

		holdButton.setOnClickListener(holdClickListener);

		submitButton.setOnClickListener(submitClickListener);

		submitWithReceiptButton.setOnClickListener(submitClickListener);

		submitWithoutReceiptButton
				.setOnClickListener(submitNoReceiptListener);

		paymentGroup.setOnCheckedChangeListener(paymentCheckedListener);

		paymentSwitchButton.setOnClickListener(paymentSwitchListener);

		settingsButton.setOnClickListener(settingsClickListener);

		closeButton.setOnClickListener(closeClickListener);

		receivedInput.setOnFocusChangeListener(receivedFocusListener);
		// The table-number field never takes typed input; it shares the received field's focus
		// listener.
		tabletNoInput.setInputType(InputType.TYPE_NULL);
		tabletNoInput.setOnFocusChangeListener(receivedFocusListener);
	}

	@Override
	protected void resetState() {
		// Clears the per-order values so a new order cannot reuse the last receipt text, update
		// flags or total.
		receiptText = null;
		dirty = false;
		recordsChanged = false;
		receivableAmount = 0d;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeated key presses are ignored, so holding a key cannot submit twice.
		if (event.getRepeatCount() > 0)
			return false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeButton.performClick();
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_SPACE: {
				submitButton.performClick();
				break;
			}
			case KeyEvent.KEYCODE_F3: {
				paymentSwitchButton.performClick();
				break;
			}
			case KeyEvent.KEYCODE_F4: {
				holdButton.performClick();
				break;
			}
			case KeyEvent.KEYCODE_F5: {
				 this.submitWithoutReceiptButton.performClick();
				break;
			}
			case KeyEvent.KEYCODE_F10: {
				settingsButton.performClick();
				break;
			}
			default:
				break;
			}
		}
		// Always returns false, so the dialog's default key handling still runs after the shortcut
		// click.
		return false;
	}

	@Override
	protected void onStart() {
		// Clears the results of any earlier real-time member charge so addPaymentRecord cannot
		// attach them to this order.
		chargeDocId = null;

		pointDocId = null;

		changePoint = null;

		pointRolePoint = null;

		hasPrintableItems = false;
		receiptTextOne = null;
		receiptTextTwo = null;
		// -1 marks that there is no member balance to print until checkPaymentValid computes one.
		memberBalanceAfter = -1;
		// Cash is selected on every start; the member check below may switch to member-card
		// payment.
		paymentGroup.check(cashRadio.getId());

		receivableLabel = context.getString(R.string.pos_pay_receivable_title);
		receivedLabel = context.getString(R.string.pos_pay_received_title);
		amountPrefix = "";

		// With no items the dialog defaults to the return type; otherwise the first item decides
		// sale or return.
		transactionType = "100015";
		if (orderItems != null && orderItems.size() > 0) {
			transactionType = (String) orderItems.get(0).get(
					"nProductTransacType");
		}

		if (transactionType.equals("100015")) {
			// 退单时使用退单标签，金额前加"-"
			receivableLabel = context.getString(R.string.sales_return_create_OrderAmountLabel);
			receivedLabel = context.getString(R.string.sales_return_create_OrderReceivedLabel);
			try {
				// Decoding the bytes of "-" gives the minus prefix; if the charset is unsupported
				// the prefix stays empty.
				amountPrefix = new String("-".getBytes(), "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// A fresh list per dialog start; addPaymentRecord appends to it.
		paymentRecords = new ArrayList<HashMap<String, String>>();

		((TextView) rootView
				.findViewById(R.id.tvPosPayReceivableLable))
				.setText(receivableLabel);
		((TextView) rootView
				.findViewById(R.id.tvPosPayReceivedLable)).setText(receivedLabel);

		PromotionCalculator promotionCalculator = PromotionCalculator
				.getInstance(context);
		// Amount-based promotions may rewrite the item list, so the totals below are summed from
		// the list this call returns.
		orderItems = promotionCalculator.applyAmountPromotions(orderItems);
		receivableAmount = 0d;
		discountAmount = 0d;
		originalAmount = 0d;

		// Each item must hold fAmount and fOriginalAmount as numeric strings, since parseDouble
		// throws on anything else; for example items of 20/25 and 30/30 give a receivable of 50
		// and an original of 55.
		for (HashMap<String, Object> order : orderItems) {
			receivableAmount += Double
					.parseDouble((String) order.get("fAmount"));
			originalAmount += Double.parseDouble((String) order
					.get("fOriginalAmount"));
		}

		memberRadio = (RadioButton) rootView
				.findViewById(R.id.rbPosPayPaymentMember);
		// A member id that is non-empty and not the literal "null" selects member-card payment;
		// any exception while reading it is ignored.
		if (!memberRadio.isChecked() && orderItems.size()>0) {
			try {
				//检查是否有会员
				String memberId = (String) orderItems.get(0).get("nBPartnerID");
				if (memberId != null && !"".equals(memberId)&& !"null".equals(memberId)) {
					memberRadio.setChecked(true);
				}
			} catch (Exception e) {
			}
		}

		SettingsStore settingsStore = new SettingsStore(context);
		openDrawer = settingsStore.isOpenDrawer();

		// 桌号设置
		String[] arrGradesWay = new String[3];
		arrGradesWay[0] = context.getString(R.string.close_tablet_no);
		arrGradesWay[1] = context.getString(R.string.auto_add_tablet_no);
		arrGradesWay[2] = context.getString(R.string.custom_tablet_no);
		tabletNoMode = context.getString(R.string.close_tablet_no);
		int modeIndex = settingsStore.getTabletNoMode();
		// Index 0 turns table numbers off, 1 auto-increments and 2 lets the cashier enter one; an
		// index outside 0 to 2 keeps the off mode.
		if (modeIndex >= 0 && modeIndex < arrGradesWay.length)
			tabletNoMode = arrGradesWay[modeIndex];
		if (context.getString(R.string.close_tablet_no).equals(tabletNoMode)) {
			tabletNoInput.setText("");
			tabletLabelView.setVisibility(View.INVISIBLE);
			tabletNoInput.setVisibility(View.INVISIBLE);
			tabletNoView.setVisibility(View.INVISIBLE);
		} else if (context.getString(R.string.auto_add_tablet_no).equals(
				tabletNoMode)) {
			tabletLabelView.setVisibility(View.VISIBLE);
			tabletNoView.setVisibility(View.VISIBLE);
			tabletNoInput.setVisibility(View.GONE);
			// Auto mode offers the last stored number plus one, written both to the visible
			// read-only view and to the hidden input that buildReceipt reads.
			int autoTabletNo = settingsStore
					.getLastTabletNo(settingsStore.getTabletNoKey());
			autoTabletNo += 1;
			tabletNoInput.setText(autoTabletNo+"");
			tabletNoView.setText(autoTabletNo + "");
		} else if (context.getString(R.string.custom_tablet_no)
				.equals(tabletNoMode)) {
			tabletLabelView.setVisibility(View.VISIBLE);
			tabletNoInput.setVisibility(View.VISIBLE);
			tabletNoView.setVisibility(View.GONE);
			// Custom mode starts the editable field at "0".
			tabletNoInput.setText("0");
		}

		// The fixed discount applies only while promotions are enabled, and after the totals are
		// summed.
		if (!promotionCalculator.disabled) {
			String fixedDiscount = settingsStore.getFixedDiscount();
			if (fixedDiscount != null && !"".equals(fixedDiscount)) {
				receivableAmount -= Double.parseDouble(fixedDiscount);
			}
		}

		settingsStore.close();

		// The discount combines promotions and the fixed discount; for example an original of 50,
		// item amounts of 45 and a fixed discount of 5 give a receivable of 40 and a discount of
		// 10.
		discountAmount = originalAmount - receivableAmount;

		((TextView) rootView.findViewById(R.id.tvPosPayAmount))
				.setText(NumberUtil.formatDecimal(originalAmount,
						PosSettings.decimalPlaces));
		((TextView) rootView.findViewById(R.id.tvPosPayDiscountAmount)).setText(NumberUtil
				.formatDecimal(discountAmount, PosSettings.decimalPlaces));

		dirty = false;
		recordsChanged = false;

		String receivableString = NumberUtil.formatDecimal(
				receivableAmount, PosSettings.decimalPlaces);
		
		receivableView.setText(receivableString);
		checkView.setText(NumberUtil.formatDecimal(0d, PosSettings.decimalPlaces));
		// The watcher is detached while the received field is prefilled with the amount due, so
		// the prefill does not trigger it; selectAll lets the first typed digit replace the whole
		// amount.
		receivedInput.removeTextChangedListener(receivedTextWatcher);
		receivedInput.setText(receivableString);
		receivedInput.addTextChangedListener(receivedTextWatcher);
		receivedInput.requestFocus();
		receivedInput.selectAll();
	}

	@Override
	protected void onStop() {
		// dirty and recordsChanged are cleared in onStart and resetState, so the caller hears
		// about item or record changes only if something set them during this dialog.
		if (payCallback != null && dirty) {
			payCallback.onOrderUpdated(orderItems);
		}

		if (payCallback != null && recordsChanged) {
			payCallback.onReset();
		}
		// Re-enabled here because a submit path that dismissed the dialog may have left the button
		// disabled.
		submitButton.setClickable(true);
	}

	/**
	 * 检查订单有效性
	 */
	private boolean checkPaymentValid() {
		// With no items there is nothing to pay, so the dialog closes and the check fails.
		if (orderItems == null || orderItems.size() == 0) {
			dismiss();
			return false;
		}

		// Disabled for the rest of the check; each failure return below re-enables it, except the
		// member-charge failure, which leaves that to submitHandler.
		submitButton.setClickable(false);
		// Rounds half-up to the configured decimal places before comparing; for example, with 2
		// places, 7.125 becomes 7.13.
		receivableAmount = new BigDecimal(receivableAmount).setScale(
				PosSettings.decimalPlaces, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		receivedText = receivedInput.getText().toString().trim();
		changeText = checkView.getText().toString();
		// An empty received amount, or one below the amount due, blocks the submit with a
		// "received is less than receivable" toast.
		if (receivedText == null || "".equals(receivedText)
				|| Double.parseDouble(receivedText) < receivableAmount) {
			Toast.makeText(
					context,
					new StringBuilder(String.valueOf(receivedLabel))
							.append(context.getString(R.string.less_than)).append(receivableLabel)
							.append(context.getString(R.string.can_not_submit))
							.toString(), Toast.LENGTH_SHORT).show();

			receivedInput.selectAll();
			submitButton.setClickable(true);
			return false;
		}

		// Must run before the member checks and before addPaymentRecord, because it sets
		// receivedLabel and accountId for the chosen payment.
		applyPaymentSelection();
		
		//会员充值改变后的余额
				HashMap<String, Object> orderRecord = orderItems.get(0);
				memberId = (String) orderRecord.get("nBPartnerID");
				orderNumber = (String) orderRecord.get("sNumber");
				SettingsStore settingsStore = new SettingsStore(context);
				boolean realTimePay = settingsStore.isRealTimePay();
				
				settingsStore.close();
				if (memberRadio.isChecked()) {
					if ( memberId == null || "".equals(memberId) || "null".equals(memberId) ) {
						Toast.makeText(context, context.getString(R.string.please_select_member),
								Toast.LENGTH_SHORT).show();
						submitButton.setClickable(true);
						return false;
					}
					String memberAmount = (String) orderRecord.get("fBPartnerAmount");
					// A sale takes the amount from the member balance and a return adds it back; a
					// balance of 100 with 30 due gives 70 for a sale and 130 for a return.
					if(!"100015".equals(transactionType)){
						if (memberAmount != null && !"".equals(memberAmount)) {
							memberBalance = Double.parseDouble(memberAmount);
						}
						
						memberBalanceAfter = memberBalance - receivableAmount;
					}else{
						if (memberAmount != null && !"".equals(memberAmount)) {
							memberBalance = Double.parseDouble(memberAmount);
						}
						
						memberBalanceAfter = memberBalance + receivableAmount;
					}
				}
		
				// In real-time mode any order with a member is charged on the server now, whatever
				// payment type is checked; if that fails, submitHandler receives a message whose
				// obj is a two-element boolean array.
				if(realTimePay){
					if ( memberId != null && !"".equals(memberId) && !"null".equals(memberId)) {
						if(!chargeMemberCard()){
							Toast.makeText(context,
									context.getString(R.string.consumer_fails),
									1000).show();
							Message msg = new Message();
							msg.obj = new boolean[2];
							submitHandler.sendMessage(msg);
							return false;
						}
					}
				}else{
					// Without real-time charging, the balance is checked only locally, and only
					// for member-card payment.
					if (memberRadio.isChecked() && memberBalanceAfter < 0) {
						Toast.makeText(context,
								context.getString(R.string.member_card_balance_not_enough),
								Toast.LENGTH_SHORT).show();
						submitButton.setClickable(true);
						return false;
					}
				}		
		// In modes 2 and 3 a card payment sends the amount to the display through the pay callback
		// and closes the dialog, returning false so no order is submitted here.
		if (PosConfig.DEFAULT_MODE+1-1 == 2 && cardRadio.isChecked()
				|| PosConfig.DEFAULT_MODE+1-1 == 3
				&& cardRadio.isChecked()) {
			sendAmountToDisplay();
			dismiss();
			return false;
		}
		return true;
	}
	
	/**
	 * 执行会员卡消息
	 * 
	 * @return 执行结果
	 */
	private boolean chargeMemberCard() {
		// Sends the amount to the server as command 23 and, on result "02", keeps the returned
		// document ids and point values for addPaymentRecord; any other result gives false.
		JSONObject jsonParam = new JSONObject();
		boolean chargeSuccess = false;
		try {
			// Returns send a negative amount so the server adds the money back.
			double tmpFCharge = receivableAmount;// 退单时金额取负
			if("100015".equals(transactionType))tmpFCharge=-receivableAmount;
			jsonParam.put("fChargeAmount", tmpFCharge);
			jsonParam.put("fReceived", tmpFCharge);
			jsonParam.put("sNumber", orderNumber);
			jsonParam.put("nChargeType", "370005");
			if (memberRadio.isChecked()) {
				jsonParam.put("isMemberCardPay", "Y");
			}else{
				jsonParam.put("isMemberCardPay", "N");
			}
			// A missing result makes the equals call below throw; the catch turns that and any
			// network or JSON error into false.
			HashMap<String, Object> memberResult = HttpApi.postAndParse(
					ServerUrls.serverCommandUrl, context, 23, null,
					jsonParam);
			String result=(String) memberResult.get("result");
			if (result.equals("02")) {
				chargeDocId = (String) memberResult.get("chargedocid");
				pointDocId = (String) memberResult.get("pointdocId");
				changePoint = (String) memberResult.get("fChangePoint");
				pointRolePoint = (String) memberResult
						.get("pointRolePoint");
				chargeSuccess = true;
			}else if (result.equals("4003")) {
				chargeSuccess = false;
			} 
		} catch (Exception e) {
			e.printStackTrace();
			chargeSuccess = false;
		}
		return chargeSuccess;
	}

	/**
	 * 构造小票模板
	 */
	final void buildReceipt() {

		// Needs checkPaymentValid to have run first, because memberId, receivedText and changeText
		// come from there.
		HashMap<String, Object> orderRecord = orderItems.get(0);
		String orderNumber = (String) orderRecord.get("sOrderNo");
		String memberName = "";
		// Contact and mobile are joined with no separator, and either is skipped when absent or
		// the literal "null".
		if(orderRecord.get("sBPartnerContact") != null && !"null".equals(orderRecord.get("sBPartnerContact").toString()))
			memberName += orderRecord.get("sBPartnerContact").toString();
		if(orderRecord.get("sBPartnerMobile") != null && !"null".equals(orderRecord.get("sBPartnerMobile").toString()))
	        memberName += orderRecord.get("sBPartnerMobile").toString();

		SettingsStore settingsStore = new SettingsStore(context);
		if (context.getString(R.string.auto_add_tablet_no).equals(
				tabletNoMode)) {
			// In auto mode the printed number is stored as the last used number, so the next
			// onStart offers it plus one.
			settingsStore
					.setLastTabletNo(settingsStore.getTabletNoKey(),
							Integer.parseInt(tabletNoInput
									.getText().toString().trim()));
		}
		settingsStore.setTabletNo(tabletNoInput
				.getText().toString().trim());
		String discountRate = settingsStore.getDiscountRate();
		// A rate other than "1" scales the item amounts before any product line is written; a null
		// rate skips scaling.
		if (discountRate != null && !"1".equals(discountRate)) {
			PromotionCalculator.getInstance(context).scaleItemAmounts(
					orderItems, Double.parseDouble(discountRate));
		}
		/* 获取员工名字 */
		String userName = settingsStore.getUserName();
		UserNameLookup userNameLookup = new UserNameLookup(context);
		String staffName = userNameLookup.getName(userName);
		userNameLookup.close();

		printSummary = settingsStore.isPrintSummary();
		printDetailed = settingsStore.isPrintDetailed();
		printStaffCopy = settingsStore.isPrintStaffCopy();
		// 获取样式
		receiptTemplate = settingsStore.getReceiptTemplate();
		String billPrintFormat = settingsStore.getBillPrintFormat();
		boolean is58mm = "58mm".equals(billPrintFormat);
		printFirstReceipt = settingsStore.isPrintFirstReceipt();
		printSecondReceipt = settingsStore.isPrintSecondReceipt();
		receiptWidthOne = settingsStore.getFirstReceiptWidth();
		receiptWidthTwo = settingsStore.getSecondReceiptWidth();
		StringBuffer stringBufferOne = null;
		StringBuffer stringBufferTwo = null;

		// Both item-only receipts with the same width share one buffer, so at most one 24-column
		// and one 40-column text is built.
		if (printFirstReceipt) {
			if ("58mm".equals(receiptWidthOne)) {
				stringBufferOne = new StringBuffer();
			} else {
				stringBufferTwo = new StringBuffer();
			}
		}

		if (printSecondReceipt) {
			if ("58mm".equals(receiptWidthTwo)) {
				if (stringBufferOne == null) {
					stringBufferOne = new StringBuffer();
				}
			} else {
				if (stringBufferTwo == null) {
					stringBufferTwo = new StringBuffer();
				}
			}
		}
		
		StringBuffer stringBuffer = new StringBuffer();
		// Only a balance computed for member-card payment is printed; the -1 set in onStart keeps
		// it off.
		if(memberBalanceAfter >= 0)
		memberName += context.getString(R.string.pos_member_balance1)+(NumberUtil.formatDecimal(
				memberBalanceAfter, PosSettings.decimalPlaces));
		stringBuffer.append(context.getString(R.string.order_no)).append(
				orderNumber+"\n");
		// Long.parseLong throws if a member id is present but not numeric. The literal "null"
		// is treated as no member, as elsewhere.
		if(memberId != null && !"".equals(memberId) && !"null".equals(memberId) && Long.parseLong(memberId) > 0){
			stringBuffer.append(context.getString(R.string.pos_member_title)+":")
					.append(memberName+"\n");
		}
		if(!settingsStore.isSimpleReceipt()){
		stringBuffer.append(context.getString(R.string.receipt_staff_title))
				.append(staffName).append("\n");
		}
		if(!context.getString(R.string.close_tablet_no).equals(
				tabletNoMode)){
			stringBuffer.append(tabletNoMode+": ").append(tabletNoInput.getText()
					.toString().trim()+"\n");
			if(stringBufferOne != null)
				stringBufferOne.append(tabletNoMode+": ").append(tabletNoInput.getText()
						.toString().trim()+"\n");
			if(stringBufferTwo != null)
				stringBufferTwo.append(tabletNoMode+": ").append(tabletNoInput.getText()
						.toString().trim()+"\n");
		}
		if(stringBufferOne != null)
			stringBufferOne.append("--------------------\n");
		if(stringBufferTwo != null)
			stringBufferTwo.append("--------------------\n");
		receiptText = stringBuffer.toString();
		settingsStore.close();
		stringBuffer.setLength(0);
		// Columns for the wide format are 28 for the name, 5 for quantity and 7 for price
		// (contentLength minus 8 and minus 6); 58mm narrows the name column to 12.
		int productLength = 28;
		int contentLength = 13;
		if(!is58mm){
			productLength = 28;
		}else{
			productLength = 12;
		}
		// appendTruncated reads paddingStrings, so it must be filled before the first header is
		// written.
		if(paddingStrings == null){
			initPadding();
		}
		stringBuffer = appendTruncated(
				context.getString(R.string.receipt_product_name), productLength,
				stringBuffer);
		stringBuffer.append(context.getString(R.string.pos_quantity_title))
				.append(" ").append(context.getString(R.string.receipt_price_name))
				.append("   ").append(context.getString(R.string.pos_pay_amount_title))
				.append("\n");

		if (stringBufferOne != null) {
			stringBufferOne = appendTruncated(
					context.getString(R.string.receipt_product_name), 24,
					stringBufferOne);
			stringBufferOne.append(context.getString(R.string.pos_quantity_title)).append(
					"\n");
		}
		if (stringBufferTwo != null) {
			stringBufferTwo = appendTruncated(
					context.getString(R.string.receipt_product_name), 40,
					stringBufferTwo);
			stringBufferTwo.append(context.getString(R.string.pos_quantity_title)).append(
					"\n");
		}
		// The printed item list is rebuilt for each receipt, and only when detailed or staff-copy
		// printing is on.
		if (printDetailed || printStaffCopy) {
			if(printedItems != null)
				printedItems.clear();
			printedItems = new ArrayList<HashMap<String, Object>>();
		}
		for (HashMap<String, Object> order : orderItems) {
			if (printDetailed || printStaffCopy) {
				printedItems.add(order);
			}
			// A taste value is appended in brackets to the product name, for example "Tea[sweet]".
			String tmpProductName =(String) order.get("taste") == null ?(String) order.get("sProductName"):(String) order.get("sProductName") + "["
					+ (String) order.get("taste") + "]";
			//不打印的
			noPrintTypes = (ArrayList<String>) settingsStore
					.getList("NOT_PRINT");
			if(is58mm){
				// For 58mm, names 4 to 12 columns wide are padded out to 12; names of any other
				// width get a newline and a 12-space indent so quantity, price and amount stay
				// aligned.
				switch (TextUtil.getWidth(tmpProductName)) {
				case 4:
					stringBuffer.append(tmpProductName).append("        ");
					break;
				case 5:
					stringBuffer.append(tmpProductName).append("       ");
					break;
				case 6:
					stringBuffer.append(tmpProductName).append("      ");
					break;
				case 7:
					stringBuffer.append(tmpProductName).append("     ");
					break;
				case 8:
					stringBuffer.append(tmpProductName).append("    ");
					break;
				case 9:
					stringBuffer.append(tmpProductName).append("   ");
					break;
				case 10:
					stringBuffer.append(tmpProductName).append("  ");
					break;
				case 11:
					stringBuffer.append(tmpProductName).append(" ");
					break;
				case 12:
					stringBuffer.append(tmpProductName);
					break;
				default:
					stringBuffer.append(tmpProductName).append("\n            ");
					break;
				}
			}else{
				// The wide format pads or wraps the name to 28 columns through appendPadded.
				stringBuffer = appendPadded(tmpProductName,
						productLength, stringBuffer);
			}
			// Quantity is truncated or padded to 5 columns and price to 7; the line amount is not
			// padded because it ends the line.
			stringBuffer = appendTruncated(amountPrefix
					+ NumberUtil.formatDecimalText((String) order
							.get("nProductQty"), 0), contentLength - 8,
					stringBuffer);
			stringBuffer = appendTruncated((String) order.get("fOriginalPrice"),
					contentLength - 6, stringBuffer);
			stringBuffer
					.append(amountPrefix + (String) order.get("fAmount"))
					.append("\n");
			
			System.out.println(noPrintTypes);
			// Items whose nProductType is in the NOT_PRINT list stay on the main receipt but are
			// left off both item-only receipts and do not set hasPrintableItems.
			if(noPrintTypes != null){
				if (!noPrintTypes.contains(((String)order.get("nProductType")))) {
					hasPrintableItems = true;
					if (stringBufferOne != null) {
						stringBufferOne = appendPadded(tmpProductName, 24,
								stringBufferOne);
						stringBufferOne.append(amountPrefix+(String) order.get("nProductQty")).append(
								"\n");
					}
					if (stringBufferTwo != null) {
						stringBufferTwo = appendPadded(tmpProductName, 40,
								stringBufferTwo);
						stringBufferTwo.append(amountPrefix+(String) order.get("nProductQty")).append(
								"\n");
					}
				}
			}else{
				// Without a NOT_PRINT list every item counts as printable.
				hasPrintableItems = true;
				if (stringBufferOne != null) {
					stringBufferOne = appendPadded(tmpProductName, 24,
							stringBufferOne);
					stringBufferOne.append(amountPrefix+(String) order.get("nProductQty")).append(
							"\n");
				}
				if (stringBufferTwo != null) {
					stringBufferTwo = appendPadded(tmpProductName, 40,
							stringBufferTwo);
					stringBufferTwo.append(amountPrefix+(String) order.get("nProductQty")).append(
							"\n");
				}
			}
		}
		if (stringBufferOne != null) {
			receiptTextOne = stringBufferOne.toString();
		}
		if (stringBufferTwo != null) {
			receiptTextTwo = stringBufferTwo.toString();
		}

		productText = stringBuffer.toString();
		stringBuffer.setLength(0);

		// A simple receipt drops the total, discount, received and change lines; the receivable
		// line is always printed.
		if(!settingsStore.isSimpleReceipt()){
			stringBuffer = appendTruncated(context.getString(R.string.pos_pay_amount_title) + ":",
					productLength, stringBuffer);
			stringBuffer.append(amountPrefix +NumberUtil.formatDecimal(originalAmount,
					PosSettings.decimalPlaces)).append("\n");
			stringBuffer = appendTruncated(context.getString(R.string.pos_pay_discount_title)
					+ ":", productLength, stringBuffer);
			stringBuffer.append(amountPrefix +NumberUtil.formatDecimal(discountAmount,
					PosSettings.decimalPlaces)).append("\n");
		}

		// The receivable label is the return label for returns, so the total line follows the
		// transaction type.
		stringBuffer = appendTruncated(receivableLabel + ":", productLength, stringBuffer);
		stringBuffer.append(amountPrefix +NumberUtil.formatDecimal(receivableAmount,
				PosSettings.decimalPlaces)).append("\n");
		if(!settingsStore.isSimpleReceipt()){
		stringBuffer = appendTruncated(receivedLabel + ":", productLength, stringBuffer);
		stringBuffer.append(amountPrefix +NumberUtil.formatDecimalText(receivedText,
				PosSettings.decimalPlaces)).append("\n");
		stringBuffer = appendTruncated(context.getString(R.string.pos_pay_odd_change_title)
				+ ":", productLength, stringBuffer);
		stringBuffer.append(amountPrefix +NumberUtil.formatDecimalText(changeText,
				PosSettings.decimalPlaces)).append("\n");
		}


		// receiptText, productText and totalText together form the full receipt; the item-only
		// texts are kept separately.
		totalText = stringBuffer.toString();

		settingsStore.close();
	}

	/**
	 * Items copied by buildReceipt when detailed or staff-copy printing is on.
	 */
	ArrayList<HashMap<String, Object>> printedItems;
	
	/**
	 * Entry i holds i+1 spaces (1 to 24), so appendTruncated can add n spaces by taking entry n-1.
	 */
	private void initPadding() {
		paddingStrings = new String[24];
		paddingStrings[0] = " ";
		paddingStrings[1] = "  ";
		paddingStrings[2] = "   ";
		paddingStrings[3] = "    ";
		paddingStrings[4] = "     ";
		paddingStrings[5] = "      ";
		paddingStrings[6] = "       ";
		paddingStrings[7] = "        ";
		paddingStrings[8] = "         ";
		paddingStrings[9] = "          ";
		paddingStrings[10] = "           ";
		paddingStrings[11] = "            ";
		paddingStrings[12] = "             ";
		paddingStrings[13] = "              ";
		paddingStrings[14] = "               ";
		paddingStrings[15] = "                ";
		paddingStrings[16] = "                 ";
		paddingStrings[17] = "                  ";
		paddingStrings[18] = "                   ";
		paddingStrings[19] = "                    ";
		paddingStrings[20] = "                     ";
		paddingStrings[21] = "                      ";
		paddingStrings[22] = "                       ";
		paddingStrings[23] = "                        ";
	}

	/**
	 * 在后台线程提交订单
	 */
	private void submitAsync(boolean shouldPrint) {
		// The result handler carries the print flag forward, so the choice between receipt and no
		// receipt survives the background task.
		SubmitResultHandler resultHandler = new SubmitResultHandler(this, shouldPrint);
		new Thread(new OrderStatusTask(this, resultHandler)).start();
	}

	/**
	 * 插入上传订单线程
	 */
	private void dispatchSubmit(boolean shouldPrint) {

		// While KitchenPrinter.dirty is set, the order goes through the background order-status
		// task; otherwise checkout runs at once.
		if (KitchenPrinter.dirty) {
			submitAsync(shouldPrint);
		} else {
			finishPayment(shouldPrint);
		}

	}

	final void finishPayment(boolean shouldPrint) {

		// The checkout task is posted to run after the current call returns, and the dialog is
		// dismissed right after posting.
		submitHandler.post(new CheckoutTask(this, shouldPrint));
		dismiss();
	}

	/**
	 * 打印小票线程
	 */
	final void printReceiptOne() {
		// The 24-column receipt path prints only when the first receipt is enabled and at least
		// one item passed the NOT_PRINT filter.
		if (printFirstReceipt && hasPrintableItems) {
			new Thread(new ReceiptPrintRunnable(this)).start();
		}
	}

	final void printReceiptTwo() {
		// Same gate as printReceiptOne, but using the second receipt setting.
		if (printSecondReceipt && hasPrintableItems) {
			new Thread(new LabelPrintRunnable(this)).start();
		}
	}

	final void uploadMemberPay() {
		// Starts ReceiptPrintTask on its own thread only when detailed or staff-copy printing is
		// on.
		if (printDetailed || printStaffCopy) {
			new Thread(new ReceiptPrintTask(this)).start();
		}
	}

	/**
	 * 设置支付项
	 */
	private void applyPaymentSelection() {
		// Maps the checked radio to the label, payment flag and account id used by the payment
		// record; with no radio checked, the earlier values stay.
		switch (paymentGroup.getCheckedRadioButtonId()) {
		case R.id.rbPosPayPaymentCash:
			receivedLabel = context.getString(R.string.pos_pay_cash_title);
			cashPaid = true;
			accountId = "10001";
			break;
		case R.id.rbPosPayPaymentCard:
			receivedLabel = context.getString(R.string.pos_pay_bank_title);
			cardPaid = true;
			accountId = "10002";
			break;
		case R.id.rbPosPayPaymentMember:
			receivedLabel = context.getString(R.string.pos_pay_memember_card_title);
			memberPaid = true;
			accountId = "10006";
			break;
		default:
		}

	}

	/**
	 * Send current amount to display.
	 */
	private void sendAmountToDisplay() {
		// Only a non-empty, non-zero amount due is copied into the received field and sent as the
		// message object to the pay callback's handler.
		String des = receivableView.getText().toString().trim();
		if (!"".equals(des) && Double.parseDouble(des) != 0) {
			receivedInput.setText(des);
			Message msg = new Message();
			msg.obj = des;
			payCallback.getHandler().sendMessage(msg);
		}

	}

	/**
	 * 计算字符串显示宽度，双字节字符计为2
	 */
	public int measureWidth(String text) {
		if (text != null) {
			int code;
			int width = 0;
			for (int i = 0; i < text.length(); i++) {
				// A char with four hex digits (U+1000 and above) counts as two columns and every
				// other char as one; for example "ab" plus two such characters measures 6.
				code = Integer.toHexString(text.charAt(i)).length();
				if (code == 4) {
					width += 2;
				} else
					width++;
			}
			return width;
		}
		return 0;
	}

	/**
	 * StringBuffer拼接字符串，如果超过指定长度就截取，不足就拼空格
	 */
	public StringBuffer appendTruncated(String value, int length,
			StringBuffer buffer) {
		int code;
		int count = 0;
		// When the value fits, it is padded to exactly length columns, adding single spaces while
		// the gap is wider than the 24 cached strings.
		int space = length - measureWidth(value);
		if (measureWidth(value) <= length) {
			
			buffer.append(value);
			// For example a gap of 30 adds 6 single spaces, then paddingStrings[23], which holds
			// the last 24.
			while(space > paddingStrings.length) {
				buffer.append(" ");
				space--;
			}
			if(space>0){
				buffer.append(paddingStrings[space-1]);
			}
			return buffer;
		}
		// Too wide: characters are copied until the running width reaches length, and no padding
		// follows.
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			code = Integer.toHexString(ch).length();
			if (code == 4) {
				count += 2;
			} else
				count++;
			if (count < length) {
				buffer.append(ch);
			}
			if (count == length) {
				buffer.append(ch);
				break;
			}
			// A double-width character that crosses the limit is still appended, so with length 5
			// "ab" plus two such characters keeps all four (width 6).
			if (count > length) {
				buffer.append(ch);
				break;
			}

		}
		return buffer;
	}

	/**
	 * Set to true by applyPaymentSelection for the chosen payment type.
	 */
	private boolean cashPaid = false;

	private boolean cardPaid = false;

	private boolean memberPaid = false;

}
