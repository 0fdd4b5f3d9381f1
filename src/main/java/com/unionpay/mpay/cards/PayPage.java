package com.unionpay.mpay.cards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unionpay.common.form.InputForm;
import com.unionpay.mpay.pages.BasePage;
import com.unionpay.mpay.pages.PayData;
import com.unionpay.mpay.resources.PageCodes;
import com.unionpay.pboctransaction.data.CardApplication;

/**
 * The IC card payment page: the payment form and its buttons; the card transaction runs off the
 * UI thread (QueryRunnable) and its result (null: not paid) comes back as message 0.
 */
final class PayPage extends BasePage {
	final PayData session = payData;
	InputForm inputForm;
	/** Inputs with a request of their own (a text message code); the form has none by default. */
	InputForm.Field primaryInput, secondaryInput;
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			dialogHelper.dismiss();
			if (msg.obj == null)
				showError(PageCodes.strings.payFail);
			else
				goToPage(8);
		}
	};

	PayPage(Context context) {
		super(context);
		setupLayout(1);
	}

	@Override
	protected void createContentView() {
		LinearLayout form = new LinearLayout(mContext);
		form.setOrientation(LinearLayout.VERTICAL);
		inputForm = new InputForm(mContext);
		form.addView(inputForm);
		addButton(form, PageCodes.strings.pay, new PayClickListener(this));
		addButton(form, PageCodes.strings.confirm, new ConfirmClickListener(this));
		addButton(form, PageCodes.strings.clear, new ClearClickListener(this));
		if (primaryInput != null)
			addButton(form, PageCodes.strings.send, new SubmitClickListener2(this));
		contentLayout.addView(form, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void addButton(LinearLayout form, String text, View.OnClickListener listener) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setOnClickListener(listener);
		form.addView(button);
	}

	final void startPayment(CardApplication application, String payload) {
		new Thread(new QueryRunnable(this, application, payload)).start();
	}

	final void confirm(String text) {
		requester.send("confirm", text);
	}

	final void sendRequest(String cmd, String params) {
		requester.send(cmd, params);
	}

	@Override
	public void parseParamJson(org.json.JSONObject json) {
		dialogHelper.dismiss();
	}

	final void dismissKeyboard() {
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
	}

	final void clear() {
		removeAllViews();
		setupLayout(1);
	}
}
