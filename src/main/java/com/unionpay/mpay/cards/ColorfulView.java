/*
 * Runs a card-reader payment page: it registers a reader with the shared ReaderManager, shows a
 * tip panel while the device is not ready, builds an input form from a rules reply, and sends the
 * entered value with the submit time to the reader. The int field state is shared by every
 * callback, and parseParamJson, onFailure, onErrorHappened and onClosed each branch on it, so each
 * request sets it before sending. Reader events (onClosed, onStopped, onWaiting) toggle ready and
 * the tip text, and replies arriving while ready is false are dropped. A SYNCKEY reply starts a
 * bounded polling loop in RETRY state that ends on success (page 8), failure, or timeout.
 */
package com.unionpay.mpay.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.components.agreement.ServiceCheckBox;
import com.unionpay.components.input.RuleInputPanel;
import com.unionpay.mobile.android.vipos.ReaderManager;
import com.unionpay.mobile.android.vipos.callback.ReaderStateListener;
import com.unionpay.mobile.android.vipos.colorful.BbposCardReader;
import com.unionpay.mpay.resources.PageCodes;
import com.unionpay.mpay.pages.BasePage;
import com.unionpay.mpay.config.ViewDimens;
import com.unionpay.mpay.utils.JsonUtils;
import com.unionpay.mpay.utils.LogUtil;
import com.unionpay.mpay.utils.ResponseParser;
import com.unionpay.mpay.widgets.TitleBar;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ColorfulView extends BasePage implements RuleInputPanel.Listener, ReaderStateListener {

	String title, inputHint;
	HashMap<String, String> fieldMap;

	private TitleBar loadingView;

	private final String initialHint = PageCodes.strings.readerInitTip;
	/**
	 * Field initializers run after the BasePage constructor returns, so these hints embed the
	 * reader label from payData.readerInfo as it is at construction; later label changes do not
	 * reach them.
	 */
	private final String promptHint = String.format(PageCodes.strings.readerReadyTip, JsonUtils.getString(payData.readerInfo, "label"));
	private final String retryHint = String.format(PageCodes.strings.readerUnpluggedTip, JsonUtils.getString(payData.readerInfo, "label"));
	private final String errorHint = String.format(PageCodes.strings.readerReadyTip, JsonUtils.getString(payData.readerInfo, "label"));
	private final String waitHint = PageCodes.strings.readerWaitTip;

	// 设备是否ready
	private boolean ready = false;

	ReaderManager payEngine = null;

	/**
	 * State drives how parseParamJson, onFailure and onClosed read the same callbacks. Each
	 * request must set it before sending, because replies are handled by the state current at
	 * arrival.
	 */
	int state = NULL;
	/**
	 * Query polls allowed after a key sync: SYNCKEY sets retryCount to 10, each queryRetry sends
	 * then decrements, so at most 10 queries go out before a still-pending "01" reply falls
	 * through to the timeout info.
	 */
	private final static int _FAIL_RETRY = 10;
	private final static int NULL = 0;
	private final static int INPUT = 1;
	private final static int CANCEL_PAY = 2;
	private final static int QUERY = 3;
	private final static int PAY = 4;
	private final static int SYNCKEY = 5;
	private final static int RETRY = 6;
	private int retryCount = 0;
	/**
	 * Request code handed to queryRetry; it is kept unchanged across repeated polls so each retry
	 * reuses the first one.
	 */
	private int pendingRetry = 0;

	private static HashMap<String, String> keyMap;

	static {
		keyMap = new HashMap<String, String>();

		keyMap.put("tm", "submit_time");
		keyMap.put("randomNumber", "dynamic_key_data");
		keyMap.put("expiryDate", "expiryDate");

		keyMap.put("encTrack3", "track3_data");
		keyMap.put("encTrack2", "track2_data");
		keyMap.put("maskedPAN", "pan");
	}

	/**
	 * Expects setupLayout to have created tipView and loadingView, since both are used right after
	 * it.
	 */
	public ColorfulView(Context context) {
		super(context);

		pageId = 15;
		setBackgroundColor(0xFFFEFBFA);

		setupLayout(1);
		tipView.setTip(initialHint);
		loadingView.setLoadingVisibility(View.GONE);

		// 设置面板初始状态
		switchPanel(true);

		// The new reader reports back to this page; beginInput then sets INPUT so early reader
		// failures show the input-stage tips.
		payEngine = ReaderManager.getInstance();
		payEngine.addReader(new BbposCardReader(mContext, this));
		beginInput();
		LogUtil.debug("uppay", " UPViewColorful0 :" + toString());
	}

	/**
	 * These explicit null initializers run before the constructor body, so the views survive only
	 * because setupLayout is called in the body; views built during the superclass constructor
	 * would be reset here.
	 */
	private TipLayout tipView = null;
	private LinearLayout formLayout = null;

	/**
	 * True shows the tip and hides the form, false the reverse; a view still null is skipped.
	 */
	private void switchPanel(boolean tipOrForm) {// tipOrForm==true,显示tip
		if (tipOrForm) {
			if (tipView != null) {
				if (tipView.getVisibility() == View.GONE) {
					tipView.setVisibility(View.VISIBLE);
				}
			}

			if (formLayout != null) {
				if (formLayout.getVisibility() == View.VISIBLE) {
					formLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if (tipView != null) {
				if (tipView.getVisibility() == View.VISIBLE) {
					tipView.setVisibility(View.GONE);
				}
			}

			if (formLayout != null) {
				if (formLayout.getVisibility() == View.GONE) {
					formLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// 开始采集用户输入
	private void beginInput() {
		// State must be set before the listener, so a callback fired on registration is read as an
		// input-stage event.
		state = INPUT;

		payEngine.setListener(this);
	}

	@Override
	protected final void createTitleView() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The title bar's action always moves to page 16.
		loadingView = new TitleBar(getContext(), "", payData.titleBarInfo);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleLayout.addView(loadingView, lp);

		loadingView.setActionListener(new View.OnClickListener() {
			public final void onClick(View v) {
				goToPage(16);
			}
		});
	}

	/**
	 * Centered single-text panel; setTip renders its text as HTML and returns this for chaining.
	 */
	private final class TipLayout extends RelativeLayout {
		private Context context = null;
		private TextView textView = null;

		public TipLayout(Context context) {
			super(context);
			this.context = context;

			textView = new TextView(this.context);
			textView.setTextSize(20);
			textView.setGravity(Gravity.CENTER);

			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutParams.topMargin = ViewDimens.tipMargin;
			layoutParams.bottomMargin = layoutParams.topMargin;

			addView(textView, layoutParams);
		}

		public final TipLayout setTip(String msg) {
			if (textView != null) {
				textView.setText(Html.fromHtml(msg));
			}

			return this;
		}
	}

	@Override
	protected final void createContentView() {
		tipView = new TipLayout(mContext);
		// Gives the tip a view id so the form can be placed below it.
		tipView.setId(tipView.hashCode());
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = rlp.rightMargin = ViewDimens.margin;

		contentLayout.addView(tipView, rlp);

		// 输入面板
		formLayout = new LinearLayout(mContext);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		formParams.addRule(RelativeLayout.BELOW, tipView.getId());
		contentLayout.addView(formLayout, formParams);
	}

	// 事件监听
	private final View.OnClickListener submitListener = new View.OnClickListener() {
		public final void onClick(View v) {
			// A second tap while a request is in flight is ignored.
			if (isBusy()) {
				return;
			}

			// 验证输入信息
			inputPanel.hideErrorTips();
			RuleInputPanel.Result result = inputPanel.validate();
			if (!result.isValid()) {
				showError(result.value);
				return;
			}

			// 验证用户协议选择框是否选上
			if (checkboxView != null && !checkboxView.isChecked()) {
				showError(checkboxView.getUncheckedTip());
				return;
			}

			// 开始刷卡
			dialogHelper.showLoading(PageCodes.strings.loadingTip);
			// PAY is set before sending so a reader failure reply shows the pay-failure dialog in
			// onFailure.
			state = PAY;
			payEngine.sendCommand(result.value, fieldMap.get("tm"));
		}
	};

	private void queryRetry(int requestCode) {
		// RETRY is set before the send so the reply is handled by the RETRY branch of
		// parseParamJson.
		state = RETRY;

		pendingRetry = requestCode;

		// 向上发送查询请求
		requester.send("query", payData.queryData, 3);

		--retryCount;
	}

	// 停止刷卡
	final void cancelEngine() {
		// In CANCEL_PAY, onFailure calls this method again, so the restart is repeated on each
		// failure until the reader stops reporting one.
		state = CANCEL_PAY;
		payEngine.startActiveReader();
	}

	@Override
	public final void onClosed() {// 确认使用设备
		LogUtil.debug("uppay", " UPViewColorful1 :" + toString());
		// The only place ready becomes true; parseParamJson and onErrorHappened depend on it.
		ready = true;
		loadingView.setLoadingVisibility(View.GONE);

		// During a key sync or rules query the page tears down instead: dialogs close, all readers
		// are released and state returns to NULL.
		if (state == SYNCKEY || state == QUERY) {

			if (dialogHelper.isShowing()) {
				dialogHelper.dismiss();
			}

			hideWaiting();

			payEngine.releaseAll();
			state = NULL;
		} else {
			tipView.setTip(promptHint);
			switchPanel(true);

			if (dialogHelper.isShowing()) {
				dialogHelper.dismiss();
			}
		}
	}

	@Override
	public final void onStopped() {
		// Device lost: back to the initial tip and INPUT state, so the next failure is read as an
		// input-stage one.
		ready = false;
		loadingView.setLoadingVisibility(View.GONE);
		tipView.setTip(initialHint);
		beginInput();

		if (dialogHelper.isShowing()) {
			dialogHelper.dismiss();
		}
	}

	@Override
	public final void onWaiting(int reason) {
		switch (reason) {
		// Only reason 1 changes the tip; other codes are ignored.
		case 1:
			tipView.setTip(retryHint);
			break;
		default:
			break;
		}
	}

	RuleInputPanel inputPanel;
	ServiceCheckBox checkboxView;

	private TextView submitButton = null;
	private final View.OnClickListener checkboxListener = new View.OnClickListener() {
		public final void onClick(View v) {
			// 收起输入法键盘，并且隐藏验证错误提示面板
			inputPanel.hideErrorTips();
			((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ColorfulView.this.getWindowToken(), 0);

			showInfo(checkboxView.getAgreementInfo(), checkboxView.getOpenFlag());
		}
	};

	@Override
	public final void onValidationResult(RuleInputPanel.Result result) { }

	@Override
	public final void onInputChanged(boolean modified) {
		if (submitButton != null) {
			// Submit is enabled only while the input is complete. Each change event
			// checks this again.
			submitButton.setEnabled(inputPanel != null ? inputPanel.isComplete() : true);
		}
	}

	JSONObject f55Json, rulesButton, checkboxJson;
	JSONArray rules;
	String timeoutMsg;

	@Override
	public final void parseParamJson( JSONObject json) {
		// Replies are ignored until the device is flagged ready. Only the ready event in onClosed
		// sets it to true.
		if (!ready) {
			LogUtil.debug("uppay", "parserParamJsonObj --- dev not ready!!!");
			return;
		}

		switch (state) {
		// 解析接口数据 -- 规则查询状态
		case QUERY: {
			dialogHelper.dismiss();

			rules = JsonUtils.getJSONArray(json, "rules");
			f55Json = JsonUtils.getJSONObject(json, "f55");

			rulesButton = JsonUtils.getJSONObject(json, "rules_button");

			title = JsonUtils.getString(json, "title");
			timeoutMsg = JsonUtils.getString(json, "timeout_msg");

			// 获取用户协议选择框JSON
			checkboxJson = JsonUtils.getJSONObject(json, "service_checkbox");

			// Both the rules array and the button object are needed to build the form; missing
			// either restarts the reader and shows error message 2.
			boolean works = rulesButton != null && rules != null;
			if (!works) {
				payEngine.startActiveReader();
				showError(getErrorMessage(2));
				return;
			}

			switchPanel(false);

			// Rebuilding clears any earlier form, so repeated rules replies replace rather than
			// stack panels.
			formLayout.removeAllViews();
			inputPanel = new RuleInputPanel(mContext, rules, requester.getConfig(), this, inputHint, false);
			formLayout.addView(inputPanel);

			// 添加用户协议
			if (checkboxJson != null) {
				checkboxView = new ServiceCheckBox(mContext, checkboxJson, checkboxListener);
				formLayout.addView(checkboxView);
			}

			// 添加提交按钮
			submitButton = new TextView(mContext);

			submitButton.setText(JsonUtils.getString(rulesButton, "label"));
			submitButton.setTextSize(22);
			submitButton.setOnClickListener(submitListener);

			submitButton.setTextColor(Color.WHITE);
			submitButton.setGravity(Gravity.CENTER);
			submitButton.setEnabled(inputPanel != null ? inputPanel.isComplete()
					: true);
			submitButton.setShadowLayer(1, 0, -2, 0x66000000);

			int submitHeight = ViewDimens.buttonHeight;

			// Drawable id 2009 falls in the 2000 range, which DrawableCache builds from four
			// sub-images.
			Drawable drawable = drawables.getDrawable(2009);

			submitButton.setBackgroundDrawable(drawable);

			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, submitHeight);
			btnParams.topMargin = ViewDimens.margin;
			formLayout.addView(submitButton, btnParams);

			// Reset so later replies are not parsed as rules again.
			state = NULL;
			break;
		}

		// 解析接口数据 -- 同步密钥状态
		case SYNCKEY: {
			// An empty or null parse result is routed to onErrorHappened(2); since state is
			// SYNCKEY, not QUERY, that ends in the BasePage handler.
			payData.queryData = ResponseParser.parse(json.toString());
			if (payData.queryData != null && payData.queryData.length() > 0) {
				retryCount = _FAIL_RETRY;
				queryRetry(state);
			} else {
				onErrorHappened(2);
			}
			break;
		}

		// 解析接口数据 -- 刷卡后交易状态
		case RETRY: {
			String payResult = JsonUtils.getString(json, "status");
			// "01" with polls left sends another query; with retryCount 0 it falls through and,
			// matching no other status, shows the timeout info.
			if (retryCount > 0 && payResult.equalsIgnoreCase("01")) {
				queryRetry(pendingRetry);
				return;
			}

			state = NULL;

			if (payResult.equalsIgnoreCase("00")) {
				int code = pendingRetry;
				
				clearState();

				payData.resultList = JsonUtils.getJSONArray(json, "result");
				payData.openUpgradeFlag = JsonUtils.getString(json, "openupgrade_flag");
				payData.temporaryPayFlag = JsonUtils.getString(json, "temporary_pay_flag");
				payData.temporaryPayInfo = JsonUtils.getString(json, "temporary_pay_info");
				payData.frontUrl = JsonUtils.getString(json, "front_url");
				payData.frontRequest = JsonUtils.getString(json, "front_request");
				payData.resultTitle = JsonUtils.getString(json, "title");
				payData.successInfo = JsonUtils.getString(json, "succ_info");
				
				if (inputPanel != null) {
					inputPanel.commit();
				}
				
				// Result fields and committed inputs are stored in payData before the page change.
				goToPage(8);
				return;
			}
			// 查询失败
			if (payResult.equalsIgnoreCase("03")) {
				showError(""
						+ JsonUtils.getString(json, "fail_msg"));
				return;
			}

			// Any status other than 00, 01 or 03 ends polling quietly unless the count is used up.
			if (retryCount <= 0) {
				showInfo(payData.queryTimeoutInfo, true);
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public final void onFailure(int reason) {
		String tip;

		switch (state) {
		case INPUT:
			tip = String.format(PageCodes.strings.readerFailTip, JsonUtils.getString(payData.readerInfo, "label"));
			// Reason -10 picks errorHint instead of the formatted failure tip.
			if (reason == -10) {
				tip = errorHint;
			}

			tipView.setTip(tip);
			break;

		case CANCEL_PAY:
			// Shows the wait tip and restarts the reader again.
			tipView.setTip(waitHint);
			cancelEngine();
			break;
		case PAY:
			dialogHelper.setListeners(
					new View.OnClickListener() {
						public final void onClick(View v) {
							dialogHelper.dismiss();
						}
					}, null);
			dialogHelper.show(PageCodes.strings.dialogTitle,
					String.format(PageCodes.strings.readerPayFailTip, JsonUtils.getString(payData.readerInfo, "label")),
					PageCodes.strings.dialogConfirm);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onErrorHappened(int err) {
		LogUtil.info("uppay", "doErrHappended +++");

		// State is cleared before the checks below; the state at arrival is kept for the QUERY
		// check.
		int current = state;
		state = NULL;

		if (!ready) {
			LogUtil.debug("uppay", "doErrHappended---dev not ready!!!");
			return;
		}

		// Only unhandled errors during a rules query get this dialog, whose confirm dismisses it
		// and restarts the reader; all else goes to BasePage.
		if (QUERY == current && !isHandledError(err)) {
			dialogHelper.setListeners(new View.OnClickListener() {
				public final void onClick(View v) {
					dialogHelper.dismiss();
					cancelEngine();
				}
			}, null);
			dialogHelper.show(PageCodes.strings.dialogTitle,
					getErrorMessage(err),
					PageCodes.strings.dialogConfirm);

			LogUtil.info("uppay", "doErrHappended ---");
			return;
		}

		super.onErrorHappened(err);
	}

	// 空实现
	@Override
	public final void onMessage(String s) { }

	@Override
	public final void release() {
		super.release();

		// Releases the readers after the base page is released.
		payEngine.releaseAll();
	}
}
