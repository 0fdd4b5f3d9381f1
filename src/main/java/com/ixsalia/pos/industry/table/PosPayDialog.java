/*
 * Runs the table payment dialog. It shows the amount due for an order, takes the amount received
 * and the chosen payment method, and prepares the receipt text and a payment record. onStart loads
 * member and order values from the first row of the cursor passed to setData and pre-fills the
 * received field, so setData must be called before the dialog is shown. Submitting goes through
 * trySubmit, where validateAndPay checks the amount, the member card and the mode; only when it
 * passes is SubmitOrderRunnable queued on dismissHandler. buildReceipt fills receiptText,
 * productText and footerText with the fixed-width helpers, and each print method starts a thread
 * with a task given this dialog.
 */
package com.ixsalia.pos.industry.table;

import android.content.Context;
import android.database.Cursor;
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
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.pos.BaseDialog;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.ResultCallback;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosPayDialog extends BaseDialog {
	Context context = null;
	String orderNo;
	String transactionType;// 交易类型

	/**
	 * Header, product and footer texts built by buildReceipt; receiptText58 and receiptText40 stay
	 * null unless buildReceipt created the buffer for that paper width, and onStart clears both.
	 */
	String receiptText = null, receiptText58, receiptText40, productText = null, footerText = null;
	Cursor productCursor = null;
	TextView receivableView = null; // 应收金额view
	EditText inputField = null; // 实收金额view
	TextView changeView = null; // 找零金额view
	Button submitButton = null; // 提交view
	RadioGroup paymentGroup = null; // 收款方式view
	RadioButton cashRadio = null; // 收款方式——现金
	RadioButton cardRadio = null; // 收款方式——刷卡
	RadioButton memberRadio = null; // 收款方式——会员卡
	RadioButton printRadio; // 打印
	private RadioButton unprintRadio; // 不打印
	EditText auxInputField;
	private String memberCardNo;
	/**
	 * Set to -1 in onStart; validateAndPay overwrites it with the stored balance minus the
	 * receivable, and buildReceipt prints it only when it is zero or more.
	 */
	private double memberBalance;

	String memberId; // 会员ID
	private String warehouseId; // 仓库ID

	/**
	 * Values passed to setData; onStart reads index 1 as the receivable and index 2 as the total,
	 * so the array needs at least three entries.
	 */
	double[] amounts;
	private String tableNumber; // 桌台号码

	private String memberContact; // 会员 联系人
	private String memberMobile; // 会员 电话

	/**
	 * These four come from a successful chargeMemberCard reply, are copied into the record by
	 * savePayment, and are cleared in onStop so a later payment does not reuse them.
	 */
	private String memberChargeDocId; // 充值成功后的doc id
	private String pointDocId;
	private String changePoint; // 积分
	private String rolePoint;

	double receivable = 0; // 应收
	double discountAmount = 0;
	double totalAmount = 0;
	String receivedText; // 实收
	String changeText;// 找零
	boolean checkFlag;
	// 实付记录列表
	ArrayList<HashMap<String, String>> payRecords = null;

	String receivableTitle;// 应收或退款
	String receivedTitle;// 实收或支出

	String tableInfo;

	View.OnFocusChangeListener receivedFocusListener = new AmountFieldFocusListener(this);

	View.OnFocusChangeListener otherFocusListener = new EditTextFocusListener(this);

	// 实收响应
	TextWatcher receivedTextWatcher = new AmountTextWatcher(this);

	// 收款方式Check事件
	RadioGroup.OnCheckedChangeListener paymentCheckListener = new RadioGroupNoOpListener(this);

	private boolean cashSelected = false;
	private boolean cardSelected = false;
	private boolean memberSelected = false;
	/**
	 * Set by setPaymentFromRadio to 10001, 10002 or 10006 and written as nAccountID by
	 * savePayment; it keeps its previous value if no listed radio is checked.
	 */
	private String paymentAccountId = "";

	/**
	 * 取消按钮数据响应
	 */
	View.OnClickListener cancelClickListener = backClickListener;

	/**
	 * 提交按钮数据响应
	 */
	View.OnClickListener submitClickListener = new SubmitClickListener(this);

	/**
	 * 打印按钮数据响应
	 */
	View.OnClickListener printClickListener = new SubmitClickListener(this);

	/**
	 * Receives SubmitOrderRunnable from submitAsync and the failure message sent by
	 * validateAndPay.
	 */
	Handler dismissHandler = new SubmitResultHandler(this);
	ResultCallback callback;
	/**
	 * Built by initPadding: entry i holds i + 1 spaces, so a pad of n spaces is paddingSpaces[n -
	 * 1].
	 */
	String[] paddingSpaces;// 补空格
	String receiptPaperWidth;
	String secondPaperWidth;
	boolean dualPrint;
	boolean firstPrintEnabled;
	private boolean secondPrintEnabled;
	boolean extraPrintEnabled;
	boolean receiptEnabled;
	boolean memberPrintEnabled;
	String printHeader;
	boolean serviceChargeEnabled;
	/**
	 * Empty, or a minus sign for transaction type 100015; it is prefixed to each quantity and
	 * amount on the receipt.
	 */
	String negativeSign;

	public PosPayDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Writes a product name into the first column. On a 58mm printer the column is 12 display
	 * columns wide: a name 4 to 12 wide is padded to 12, so width 6 gets 6 spaces. Any other
	 * width, including 0 to 3, is followed by a line break and 12 spaces, so the next column still
	 * starts at offset 12. Other printers use appendPaddedField with the given width.
	 */
	private StringBuffer appendColumnCell(Boolean is58MmPrinter, String sProductName,
			StringBuffer product, int width) {
		if (is58MmPrinter) {
			int proLen = TextUtil.getWidth(sProductName);
			switch (proLen) {
			case 4:
				product.append(sProductName).append("        ");
				break;
			case 5:
				product.append(sProductName).append("       ");
				break;
			case 6:
				product.append(sProductName).append("      ");
				break;
			case 7:
				product.append(sProductName).append("     ");
				break;
			case 8:
				product.append(sProductName).append("    ");
				break;
			case 9:
				product.append(sProductName).append("   ");
				break;
			case 10:
				product.append(sProductName).append("  ");
				break;
			case 11:
				product.append(sProductName).append(" ");
				break;
			case 12:
				product.append(sProductName);
				break;
			default:
				product.append(sProductName).append("\n            ");
				break;
			}
		} else {
			product = appendPaddedField(sProductName, width, product);
		}
		return product;
	}

	/**
	 * Entry point of the submit path. validateAndPay disables the submit button before it checks
	 * anything; when validation fails, the button is made clickable again here so the user can
	 * retry.
	 */
	void trySubmit(boolean isPrintBill) {
		if (validateAndPay()) {
			submitAsync(isPrintBill);
		} else {
			submitButton.setClickable(true);
		}
	}

	/**
	 * Pads a name with spaces up to width display columns, as measured by displayWidth. A longer
	 * name is written whole, followed by a line break and width spaces, so the next field lines up
	 * under its column. For example, width 24 and a name of width 30 give the name, a newline and
	 * 24 spaces.
	 */
	private StringBuffer appendPaddedField(String productName, int width,
			StringBuffer builder) {
		int len = displayWidth(productName);
		int repeat = width - len;
		if (len <= width) {
			builder.append(productName);
			for (int i = repeat; i > 0; i--) {
				builder.append(" ");
			}
		} else {
			builder.append(productName);
			builder.append("\n");
			for (int i = width; i > 0; i--) {
				builder.append(" ");
			}
		}
		return builder;
	}

	/**
	 * The runnable is queued rather than run here, so it executes only after this call and
	 * dismiss() have returned.
	 */
	private void submitAsync(boolean isPrintBill) {
		dismissHandler.post(new SubmitOrderRunnable(this, isPrintBill));
		dismiss();
	}

	/**
	 * Maps the checked radio to receivedTitle and the account id that savePayment writes; if no
	 * matching radio is checked, both keep their previous values.
	 */
	private void setPaymentFromRadio() {
		switch (this.paymentGroup.getCheckedRadioButtonId()) {
		case R.id.rbPosPayPaymentCash: // 现金
			receivedTitle = context
					.getString(R.string.pos_pay_cash_title);
			cashSelected = true;
			paymentAccountId = "10001";
			break;
		case R.id.rbPosPayPaymentCard: // 刷卡
			receivedTitle = context
					.getString(R.string.pos_pay_bank_title);
			cardSelected = true;
			paymentAccountId = "10002";
			break;
		case R.id.rbPosPayPaymentMember: // 会员卡
			receivedTitle = context
					.getString(R.string.pos_pay_memember_card_title);
			memberSelected = true;
			paymentAccountId = "10006";
			break;
		}
	}

	/**
	 * Each print method starts a new thread per call and returns without waiting, so calling one
	 * twice starts two tasks.
	 */
	final void printFirstCopy() {
		if (this.firstPrintEnabled) {
			new Thread(new PrintReceiptTask(this)).start();
		}
	}

	final void printSecondCopy() {
		if (this.secondPrintEnabled) {
			new Thread(new PrintKitchenTask(this)).start();
		}
	}

	/**
	 * Starts a task when either the member print setting or the extra print setting was read as
	 * enabled by buildReceipt.
	 */
	final void printMemberCopy() {
		if (this.memberPrintEnabled || this.extraPrintEnabled) {
			new Thread(new PrintOrderSlipTask(this)).start();
		}
	}

	/**
	 * Returns true only when the order may be submitted. It rounds the receivable, reads the
	 * received and change texts, and rejects empty input or a received amount below the
	 * receivable. Member and card checks follow, and each path that rejects makes the submit
	 * button clickable again.
	 */
	private boolean validateAndPay() {
		boolean result = false;
		submitButton.setClickable(false);

		// Rounds half-up to PosSettings.decimalPlaces before the comparison, so 12.346 with two
		// places becomes 12.35 and the received amount is compared against the displayed value.
		receivable = new BigDecimal(receivable).setScale(PosSettings.decimalPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
		receivedText = this.inputField.getText().toString().trim();
		changeText = changeView.getText().toString();

		// The received text is already trimmed; text that is not a number makes Double.parseDouble
		// throw NumberFormatException out of this method.
		if (receivedText == null
				|| "".equals(receivedText)
				|| Double.parseDouble(receivedText) < receivable) {
			Toast.makeText(
					context,
					new StringBuilder(String
							.valueOf(this.receivedTitle)).append(
							context.getString(R.string.less_than)).append(
							receivableTitle).append(
							context.getString(R.string.can_not_submit))
							.toString(), Toast.LENGTH_SHORT).show();
			this.inputField.selectAll();
			this.submitButton.setClickable(true);
			return result;
		} else {
			// Sets receivedTitle and paymentAccountId, which savePayment and buildReceipt use
			// later.
			setPaymentFromRadio();
		    SettingsStore settingsStore = new SettingsStore(context);
            boolean isTongKaMode = settingsStore.isSharedCardMode();
            settingsStore.close();
            if(isTongKaMode){
			    // In shared card mode, any order with a positive member id is charged on the
			    // server through chargeMemberCard, whatever payment radio is checked. A failed
			    // charge stops the submit and sends dismissHandler a message whose obj is a
			    // two-false boolean array. A member id that is not numeric makes Long.parseLong
			    // throw.
			    if (memberId != null && !"".equals(memberId) && !"null".equals(memberId) && Long.parseLong(memberId) > 0 && !chargeMemberCard()) {
				    this.submitButton.setClickable(true);
				    Toast.makeText(context, context.getString(R.string.consumer_fails), 1000).show();
					Message message = new Message();
					message.obj = new boolean[] { false, false };
					this.dismissHandler.sendMessage(message);
					return result;
				}
            }else {
                // Outside shared card mode, only the member-card radio needs a member: the id must
                // be non-empty, must not be the text null and must parse to a positive number.
                if (this.memberRadio.isChecked()) {
                    if (memberId == null || "".equals(memberId) || "null".equals(memberId) ||  Long.parseLong(memberId) <= 0) {
                        Toast.makeText(context, context.getString(R.string.please_select_member), Toast.LENGTH_SHORT).show();
                        this.submitButton.setClickable(true);
                        return result;
                    }

                    // For transaction type 100001 the local member balance must cover the
                    // receivable. memberBalance is -1 from onStart, so if the member row is
                    // missing it stays -1 and the payment is refused. A balance of 50 against a
                    // receivable of 60 leaves -10 and is also refused.
                    if ("100001".equals(transactionType) && !isTongKaMode){
                        //判断会员卡余额够不够
                        MemberDao memberDao = new MemberDao(context);
                        Cursor c = memberDao.getMember(Long.parseLong(memberId));
                        if(c.moveToFirst()) {
                            memberBalance = c.getDouble(c.getColumnIndex("fAmount"));
                            memberBalance -= receivable;
                        }
                        c.close();
                        memberDao.close();
                        if (memberBalance < 0) {
                            Toast.makeText(context, context.getString(R.string.member_card_balance_not_enough), Toast.LENGTH_SHORT).show();
                            this.submitButton.setClickable(true);
                            return result;
                        }
                    }
                }
			}
			// With the card radio and PosConfig.DEFAULT_MODE 2 or 3, applyFullPayment hands the
			// receivable to the activity and the dialog closes, but false is returned, so
			// trySubmit does not queue the order.
			if (this.cardRadio.isChecked()
					&& (PosConfig.DEFAULT_MODE == 2 || PosConfig.DEFAULT_MODE == 3)) {
				applyFullPayment();
				dismiss();
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Posts a charge request with command 0x17 and returns whether the submit may continue. Reply
	 * code 02 stores the document ids and points for savePayment. Code 4003, or any exception
	 * including a missing result, returns false; any other code still returns true.
	 */
	private boolean chargeMemberCard() {
		boolean result = true;
		JSONObject obj = new JSONObject();
		try {
			// The receivable is sent as is for transaction type 100001 and negated for any other
			// type, so 25.5 becomes -25.5.
			obj.put("fChargeAmount",
					"100001".equals(transactionType) ? receivable : -receivable);
			obj.put("fReceived", 0);
			obj.put("sNumber", memberCardNo);
			obj.put("nChargeType", "370005");
			if (memberRadio.isChecked()) {
				obj.put("isMemberCardPay", "Y");
			} else {
				obj.put("isMemberCardPay", "N");
			}

			HashMap<String, Object> ret = HttpApi.postAndParse(ServerUrls.serverCommandUrl,  this.context, 0x17, null, obj);
			String errCode = (String) ret.get("result");
			if (errCode.equals("02")) {
				result = true;
				memberChargeDocId = (String) ret.get("chargedocid");
				pointDocId = (String) ret.get("pointdocId");
				changePoint = (String) ret.get("fChangePoint");
				rolePoint = (String) ret.get("pointRolePoint");
			} else {
				if (errCode.equals("4003")) {
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Builds three texts. receiptText holds the order, member, staff and table lines; productText
	 * holds one column row per cursor row plus combo items; footerText holds the totals. It also
	 * sets the print flags that the print methods check.
	 */
	final void buildReceipt() {
		String orderNo = KitchenPrinter.getText("sOrderNo");

		// 会员信息
		if (this.memberContact == null && !"null".equals(memberMobile)) {
			this.memberContact = "";
		}
		if (memberMobile != null && !"null".equals(memberMobile)) {
			this.memberContact += memberMobile;
		}

		SettingsStore settingsStore = new SettingsStore(context);

        //员工名称
		String userId = settingsStore.getUserId();
		UserNameLookup userNameLookup = new UserNameLookup(context);
		String displayName = userNameLookup.getName(userId);
        userNameLookup.close();

		// Print flags are read from settings again on every build; firstPrintEnabled and
		// secondPrintEnabled also decide which paper-width buffers below are created.
		dualPrint = settingsStore.isDualPrintEnabled();
		this.memberPrintEnabled = settingsStore.isMemberPrintEnabled();
		this.extraPrintEnabled = settingsStore.isExtraPrintEnabled();
		receiptEnabled = true;
		printHeader = settingsStore.getPrintHeader();
		boolean is58MmPrinter = "58mm".equals(settingsStore.getPaperWidth());
		this.firstPrintEnabled = false;
		this.secondPrintEnabled = false;
		receiptPaperWidth = settingsStore.getReceiptPaperWidth();
		secondPaperWidth = settingsStore.getSecondPaperWidth();

		// 校验打印机纸宽，并初始化不同的字符串Buffer
		StringBuffer receiptBuffer58 = null;
		StringBuffer receiptBuffer40 = null;

		// There is one buffer per paper width, so when both copies use the same width they share a
		// buffer and that text is built once.
		if (this.firstPrintEnabled) {
			if ("58mm".equals(receiptPaperWidth)) {
				receiptBuffer58 = new StringBuffer();
			} else {
				receiptBuffer40 = new StringBuffer();
			}
		}

		if (this.secondPrintEnabled) {
			if ("58mm".equals(secondPaperWidth)) {
				if (receiptBuffer58 == null) {
					receiptBuffer58 = new StringBuffer();
				}
			} else {
				if (receiptBuffer40 == null) {
					receiptBuffer40 = new StringBuffer();
				}
			}
		}

		StringBuffer receipt = new StringBuffer();// 拼接的字符串
		// memberBalance is zero or more only after validateAndPay has read a balance since
		// onStart; the default of -1 skips the balance text.
		if (memberBalance >= 0) {
			memberContact += " \u4f59\u989d: " + NumberUtil.formatDecimal(memberBalance, PosSettings.decimalPlaces);
		}
		receipt.append(context.getString(R.string.order_no))// 单号
				.append(orderNo + "\n");

		// The member line is written only for a positive member id; a member id that is not
		// numeric makes Long.parseLong throw.
		if(memberId != null && !"".equals(memberId) && Long.parseLong(memberId) > 0)
			receipt.append(
					context.getString(R.string.pos_member_title) + ":").append(
					memberContact + "\n");

		// 员工名称
		if(!settingsStore.isCompactReceipt()){
			receipt.append(context.getString(R.string.receipt_staff_title))
					.append(displayName + "\n");
		}

		// 桌台号码
		receipt.append("台号"+":"+tableNumber+"\n");

		if (receiptBuffer58 != null) {
			receiptBuffer58.append("--------------------\n");
		}
		if (receiptBuffer40 != null) {
			receiptBuffer40.append("--------------------\n");
		}

		receiptText = receipt.toString();

		settingsStore.close();
		receipt.setLength(0);

		// 可打印的单据列数
		int printLen = 28;
		// Width of the name column in display columns, 28 by default and 12 on a 58mm printer.
		// Quantity takes 5 columns and price 7 after it, so on 58mm the amount starts at column
		// 24.
		if (is58MmPrinter) {
			printLen = 12;
		}
		// 单据头部分
		if (paddingSpaces == null) {
			initPadding();
		}
		receipt = appendFixedWidth(
				context.getString(R.string.receipt_product_name),
				printLen, receipt);
		receipt.append(
				context.getString(R.string.pos_quantity_title))
				.append(" ")
				.append(context.getString(R.string.receipt_price_name))
				.append("   ")
				.append(context.getString(R.string.pos_pay_amount_title))
				.append("\n");

		if (receiptBuffer58 != null) {
			receiptBuffer58 = appendFixedWidth(
					context.getString(R.string.receipt_product_name),
					24, receiptBuffer58);
			receiptBuffer58.append(
					context.getString(R.string.pos_quantity_title))
					.append("\n");
		}

		if (receiptBuffer40 != null) {
			receiptBuffer40 = appendFixedWidth(
					context.getString(R.string.receipt_product_name),
					40, receiptBuffer40);
			receiptBuffer40.append(
					context.getString(R.string.pos_quantity_title))
					.append("\n");
		}

		String sProductName = "";
		// Walks every product row starting from the first; an empty cursor leaves productText with
		// only the header line.
		boolean hasRow = productCursor.moveToFirst();
		while (hasRow) {

			sProductName = productCursor
					.getString(productCursor.getColumnIndex("sProductName"));
			receipt = appendColumnCell(is58MmPrinter,
					sProductName, receipt, printLen);

			// 穿插数量
			receipt = appendFixedWidth(
					negativeSign
							+ productCursor.getString(productCursor
							.getColumnIndex("nProductQty")), 5,
					receipt);

			// 穿插商品单价
			receipt = appendFixedWidth(
					productCursor.getString(productCursor
							.getColumnIndex("fSpareField1")), 7, receipt);

			// 穿插合计金额
			receipt.append(
					negativeSign
							+ productCursor.getString(productCursor
							.getColumnIndex("fAmount")))

					.append("\n");
			// Rows whose nSpareField2 equals 5000001 are followed by their package items, read by
			// product id as a JSON array. Each item is indented two spaces and shows only its
			// quantity, formatted with no decimals. A malformed array is logged and ends that
			// row's item list, but the product loop carries on.
			long spareField2 = productCursor.getLong(productCursor.getColumnIndex("nSpareField2"));
			long productID = productCursor.getLong(productCursor.getColumnIndex("nProductID"));
			if(spareField2 ==  5000001L){
				//混合套餐
				ProductCursorDao lkProductCursorDao = new ProductCursorDao(context);

				String comboJson = lkProductCursorDao.getPackageItemsJson(productID);
				if (null!=comboJson&&!"".equals(comboJson)) {
					JSONArray comboList = null;
					try {
						comboList = new JSONArray(comboJson);
						JSONObject combo;
						int comboLen = comboList.length();
						for (int j = 0; j < comboLen; j++) {
							combo = (JSONObject) comboList.get(j);
							String comboName = "  " + combo.getString("sProductName");
							receipt = appendColumnCell(is58MmPrinter,
									comboName, receipt, printLen);

							String nQuantity = NumberUtil.formatDecimalText(combo.getString("nQuantity"),0);

							// 穿插数量
							receipt = appendFixedWidth(negativeSign + nQuantity, 5,receipt);

							receipt.append("\n");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// The paper-width copies list only name and quantity: the name is padded to 24 or 40
			// columns and wrapped when it is longer.
			if (receiptBuffer58 != null) {
				receiptBuffer58 = appendPaddedField(sProductName, 24, receiptBuffer58);
				receiptBuffer58.append(
						negativeSign
								+ productCursor.getString(productCursor
								.getColumnIndex("nProductQty")))
						.append("\n");
			}
			if (receiptBuffer40 != null) {
				receiptBuffer40 = appendPaddedField(sProductName, 40, receiptBuffer40);
				receiptBuffer40.append(
						negativeSign
							+ productCursor.getString(productCursor
										.getColumnIndex("nProductQty")))
						.append("\n");
			}
			hasRow = productCursor.moveToNext();
		}
		if (receiptBuffer58 != null) {
			receiptText58 = receiptBuffer58.toString();
		}
		if (receiptBuffer40 != null) {
			receiptText40 = receiptBuffer40.toString();
		}
		productText = receipt.toString();
		receipt.setLength(0);

		// 单据尾部分
		if(!settingsStore.isCompactReceipt()){
			receipt = appendFixedWidth(
					context.getString(R.string.pos_pay_amount_title)
					+ ":", printLen, receipt);
			receipt.append(
					negativeSign + NumberUtil.formatDecimal(totalAmount,
							PosSettings.decimalPlaces)).append("\n");

			// 增加优惠
			receipt = appendFixedWidth(
					context.getString(R.string.pos_pay_discount_title)
					+ ":", printLen, receipt);
			receipt.append(
					negativeSign + NumberUtil.formatDecimal(discountAmount,
							PosSettings.decimalPlaces)).append("\n");
		}

		// The receivable line is always printed, using the receivableTitle set in onStart.
		receipt = appendFixedWidth(this.receivableTitle + ":", printLen,
				receipt);
		receipt.append(
				negativeSign + NumberUtil.formatDecimal(receivable,
						PosSettings.decimalPlaces)).append("\n");

		if(!settingsStore.isCompactReceipt()){
			receipt = appendFixedWidth(this.receivedTitle + ":", printLen,
					receipt);
			// receivedText and changeText are the raw field texts captured by validateAndPay,
			// reformatted here to the configured number of decimals.
			receipt.append(
					negativeSign
							+ NumberUtil.formatDecimalText(this.receivedText,
							PosSettings.decimalPlaces)).append("\n");

			receipt = appendFixedWidth(
					context.getString(R.string.pos_pay_odd_change_title)
					+ ":", printLen, receipt);
			receipt.append(
					negativeSign
							+ NumberUtil.formatDecimalText(this.changeText,
							PosSettings.decimalPlaces)).append("\n");
		}

		footerText = receipt.toString();
	}

	/**
	 * Entries hold 1 to 24 spaces; appendFixedWidth adds single spaces for any pad beyond 24.
	 */
	private void initPadding() {
		paddingSpaces = new String[24];
		paddingSpaces[0] = " ";
		paddingSpaces[1] = "  ";
		paddingSpaces[2] = "   ";
		paddingSpaces[3] = "    ";
		paddingSpaces[4] = "     ";
		paddingSpaces[5] = "      ";
		paddingSpaces[6] = "       ";
		paddingSpaces[7] = "        ";
		paddingSpaces[8] = "         ";
		paddingSpaces[9] = "          ";
		paddingSpaces[10] = "           ";
		paddingSpaces[11] = "            ";
		paddingSpaces[12] = "             ";
		paddingSpaces[13] = "              ";
		paddingSpaces[14] = "               ";
		paddingSpaces[15] = "                ";
		paddingSpaces[16] = "                 ";
		paddingSpaces[17] = "                  ";
		paddingSpaces[18] = "                   ";
		paddingSpaces[19] = "                    ";
		paddingSpaces[20] = "                     ";
		paddingSpaces[21] = "                      ";
		paddingSpaces[22] = "                       ";
		paddingSpaces[23] = "                        ";
	}

	/**
	 * Copies the displayed receivable into the received field and sends the same text as the obj
	 * of a message to the PosActivity handler. The context must be a PosActivity, or the cast
	 * throws. An empty or zero receivable does nothing, and text that is not a number makes
	 * parseDouble throw.
	 */
	private void applyFullPayment() {
		String receivableValue = receivableView.getText().toString().trim();
		if (!"".equals(receivableValue) && Double.parseDouble(receivableValue) != 0) {
			this.inputField.setText(receivableValue);
			Message msg = new Message();
			msg.obj = receivableValue;
			((PosActivity) context).getHandler()
					.sendMessage(msg);
		}
	}

	/**
	 * Counts display columns. A char whose hex code has four digits (0x1000 to 0xFFFF) counts 2,
	 * any lower code counts 1, and null gives 0. For example, "Cola" is 4, two CJK characters are
	 * also 4, and a surrogate pair counts 4.
	 */
	public int displayWidth(String productName) {
		if (productName != null) {
			int i = 0;
			int len = 0;
			for (i = 0; i < productName.length(); i++) {
				if (Integer.toHexString(productName.charAt(i)).length() == 4) {
					len += 2;
				} else {
					len += 1;
				}
			}
			return len;
		} else {
			return 0;
		}
	}

	/**
	 * Appends a name padded or cut to width display columns; paddingSpaces must already exist,
	 * which buildReceipt ensures. When the name fits, any pad beyond 24 is added as single spaces
	 * and the rest comes from paddingSpaces, so a pad of 30 gives 6 plus 24. When it is wider,
	 * characters are copied until the running width reaches or passes width, and the char that
	 * passes it is still copied. So width 5 and four double-width chars keep three of them, 6
	 * columns.
	 */
	public StringBuffer appendFixedWidth(String productName, int width,
			StringBuffer builder) {

		int len = displayWidth(productName);
		int repeat = width - len;
		if (len <= width) {
			builder.append(productName);
			for (int i = repeat; i > paddingSpaces.length; i--) {
				builder.append(" ");
			}
			if (repeat > 0) {
				builder.append(paddingSpaces[Math.min(repeat, paddingSpaces.length) - 1]);
			}
			return builder;
		}

		int curLen = 0;
		for (int i = 0; i < productName.length(); i++) {
			char curChar = productName.charAt(i);
			if (Integer.toHexString(curChar).length() == 4) {
				curLen += 2;
			} else {
				curLen += 1;
			}
			if (curLen < (width)) {
				builder.append(curChar);
			}

			if (curLen == (width)) {
				builder.append(curChar);
				break;
			}
			if (curLen > (width)) {
				builder.append(curChar);
				break;
			}

		}
		return builder;
	}

	/**
	 * 设置数据
	 */
	public void setData(Cursor cursor, double[] pays, String tableNum) {
		// Only stores references. The cursor is read in onStart and buildReceipt, so it must stay
		// open until the receipt is built.
		productCursor = cursor;
		amounts = pays;
		tableInfo = tableNum;
	}

	@Override
	protected void bindViews(View rootView) {
		super.bindViews(rootView);
		receivableView = (TextView) this.rootView
				.findViewById(R.id.tvPosPayReceivable);
		inputField = (EditText) this.rootView
				.findViewById(R.id.tvPosPayReceived);
		changeView = (TextView) this.rootView
				.findViewById(R.id.tvPosPayCheck);
		paymentGroup = (RadioGroup) this.rootView
				.findViewById(R.id.rgPosPayPayment);
		cashRadio = (RadioButton) this.rootView
				.findViewById(R.id.rbPosPayPaymentCash);
		cardRadio = (RadioButton) this.rootView
				.findViewById(R.id.rbPosPayPaymentCard);
		memberRadio = (RadioButton) this.rootView
				.findViewById(R.id.rbPosPayPaymentMember);
		printRadio = (RadioButton)this.rootView.findViewById(R.id.rbPrint);
		unprintRadio = (RadioButton)this.rootView.findViewById(R.id.rbUnPrint);
		submitButton = (Button) this.rootView
				.findViewById(R.id.btnPosPaySubmit);
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Appends one record for this payment to payRecords, which onStart creates afresh. The amount
	 * is the receivable in Java's double-to-string form, so 12.5 becomes "12.5". Null member or
	 * charge fields are stored as null values. It always returns true.
	 */
	protected boolean savePayment() {
		boolean isSuccessful = true;

		String orderNo = KitchenPrinter.getText("sOrderNo");
		// Timestamp in milliseconds since the epoch, as text.
		String timeText = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
		String accounType = AccountSummary.incomeAccountCode;
		String direction = AccountSummary.enabledFlag;

		// 组装数据
		HashMap<String, String> payRecord = new HashMap<String, String>();
		payRecord.put("nAccountID", paymentAccountId);
		payRecord.put("sAccountName", receivedTitle);
		payRecord.put("nAccountTransacType",accounType);
		payRecord.put("nMoneyDirection", direction);
		payRecord.put("fAccountAmount", receivable + "");
		payRecord.put("sOrderNo", orderNo);
		payRecord.put("nDateTime", timeText);
		payRecord.put("nWarehouseID", warehouseId);
		payRecord.put("sBPartnerID", memberId);
		payRecord.put("nProductTransacType", transactionType);// 交易类型
		payRecord.put("memberDocId", memberChargeDocId);
		payRecord.put("pointdocId", pointDocId);
		payRecord.put("fChangePoint", changePoint);
		payRecord.put("pointRolePoint", rolePoint);
		payRecords.add(payRecord);

		return isSuccessful;
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

		inputField.setOnKeyListener(new AmountKeyListener(this));

		// editText获取焦点时，不显示软件盘
		if (Build.VERSION.SDK_INT <= 10) {
			// On API 10 and below, the received field gets no input type, so focusing it does not
			// open the soft keyboard.
			inputField.setInputType(InputType.TYPE_NULL);
		} else {
			// Later versions hide the keyboard for the window and also call both setter names on
			// the field by reflection; a name missing on the device is logged and ignored.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Method method;
			try {
				method = EditText.class.getMethod("setSoftInputShownOnFocus",
						boolean.class);
				method.setAccessible(true);
				method.invoke(inputField, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(inputField, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The text watcher is added here, and onStart detaches it around its own setText.
		inputField.addTextChangedListener(receivedTextWatcher);
		submitButton.setOnClickListener(submitClickListener);
		this.paymentGroup.setOnCheckedChangeListener(paymentCheckListener);
		cancelButton.setOnClickListener(backClickListener);
		inputField.setOnFocusChangeListener(receivedFocusListener);
	}

	@Override
	protected void resetState() {
		// Clears the built header text and the receivable.
		receiptText = null;
		receivable = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a key press counts, so holding a key does not repeat it: back
		// acts as cancel and space as submit. Returns false in every case.
		if (event.getRepeatCount() <= 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				cancelButton.performClick();
			} else {
				switch (keyCode) {
				case KeyEvent.KEYCODE_SPACE:
					submitButton.performClick();
					break;
				default:
					break;
				}
			}
		}

		return false;
	}

	@Override
	protected void onStart() {
		// Resets per-show state: a balance of -1 means no balance has been read yet, and the
		// transaction type is set to 100001 on every start.
		receiptText58 = null;
		receiptText40 = null;
		memberBalance = -1;
		transactionType = "100001";
		// Member, warehouse and card number come from the first product row. A null or empty
		// cursor dismisses the dialog, though the rest of this method still runs.
		if (productCursor != null && productCursor.moveToFirst()) {
			memberContact = productCursor.getString(productCursor
					.getColumnIndex("sBPartnerContact"));
			memberMobile = productCursor.getString(productCursor
					.getColumnIndex("sBPartnerMobile"));
			memberId = productCursor.getString(productCursor
					.getColumnIndex("nBPartnerID"));
			warehouseId = productCursor.getString(productCursor
					.getColumnIndex("nWarehouseID"));
			memberCardNo = productCursor.getString(productCursor
					.getColumnIndex("sSpareField1"));
		} else {
			dismiss();
		}

		tableNumber = KitchenPrinter.getText("sTableNumber");
		// Cash is checked first; a positive member id further down switches the selection to the
		// member-card radio.
		this.paymentGroup.check(cashRadio.getId());

		receivableTitle = context
				.getString(R.string.pos_pay_receivable_title);
		this.receivedTitle = context
				.getString(R.string.pos_pay_received_title);

		negativeSign = "";

		// For type 100015 the titles use the sales_return strings, and negativeSign becomes a
		// minus sign built from the bytes of "-" read as GB2312; on an encoding error it stays
		// empty.
		if (transactionType.equals("100015")) {
			receivableTitle = context
					.getString(R.string.sales_return_create_OrderAmountLabel);
			this.receivedTitle = context
					.getString(R.string.sales_return_create_OrderReceivedLabel);
			try {
				negativeSign = new String("-".getBytes(), "GB2312");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		payRecords = new ArrayList<HashMap<String, String>>();
		((TextView) rootView
				.findViewById(R.id.tvPosPayReceivableLable)).setText(receivableTitle);
		((TextView) rootView
				.findViewById(R.id.tvPosPayReceivedLable)).setText(receivedTitle);
		// For example, amounts of {0, 88, 100} give a receivable of 88, a total of 100 and a
		// discount of 12 below.
		receivable = amounts[1];// 应收
		totalAmount = amounts[2];// 总额

		// A member id that is not numeric makes Long.parseLong throw here.
		if (!memberRadio.isChecked() && memberId!=null && !"".equals(memberId) && Long.parseLong(memberId) > 0) {
			memberRadio.setChecked(true);
		}

		SettingsStore settingsStore = new SettingsStore(context);
		serviceChargeEnabled = settingsStore.isServiceChargeEnabled();
		settingsStore.close();

		 discountAmount = totalAmount - receivable;
		 ((TextView) rootView
				.findViewById(R.id.tvPosPayAmount)).setText(NumberUtil.formatDecimal(totalAmount,
									PosSettings.decimalPlaces));

		 ((TextView) rootView
				.findViewById(R.id.tvPosPayDiscountAmount)).setText(NumberUtil.formatDecimal(
									discountAmount,
									PosSettings.decimalPlaces));

		String receivedValue = NumberUtil.formatDecimal(receivable,
				PosSettings.decimalPlaces);
		receivableView.setText(receivedValue); // 应收
		changeView.setText(NumberUtil.formatDecimal(0.0,
				PosSettings.decimalPlaces));

		// The watcher is detached while the receivable is written into the field, so the prefill
		// does not go through AmountTextWatcher. Selecting all lets the first typed digit replace
		// the prefilled value.
		inputField.removeTextChangedListener(receivedTextWatcher); 
		inputField.setText(receivedValue);
		inputField.addTextChangedListener(receivedTextWatcher); 
		inputField.requestFocus();
		inputField.selectAll();

		orderNo = KitchenPrinter.getText("sOrderNo");
	}

	@Override
	protected void onStop() {
		// Charge results are cleared so a later payment in the same dialog starts without them,
		// and the submit button is made clickable again.
		memberChargeDocId = null;
		pointDocId = null;
		changePoint = null;
		rolePoint = null;
		submitButton.setClickable(true);
	}

}
