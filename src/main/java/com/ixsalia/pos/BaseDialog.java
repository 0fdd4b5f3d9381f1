package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ActivityRouter;

import java.util.HashMap;

/**
 * Base of the POS dialogs. The owner builds it with a theme and hands it the inflated layout
 * through setContentView(View), which looks up the shared back, submit and keypad buttons and then
 * runs the subclass hooks. Every show() first resets the dialog's state.
 */
public class BaseDialog extends Dialog {
	public Context context, baseContext, ownerContext;
	public View rootView, contentView, layoutView;
	public Button closeButton, cancelButton, backButton, payBackButton, returnButton;
	public Button deleteButton, clearButton, paySubmitButton;
	public PosCallback callback, payCallback, resultCallback, itemChangedListener;
	public HashMap<String, String> resultMap;
	protected NumberKeypadListener numberKeyListener = new NumberKeypadListener();
	protected View.OnClickListener backListener = new DismissOnClickListener(this), payBackListener = backListener,
			finishClickListener = backListener, closeClickListener = backListener, backClickListener = backListener;

	private static final int[] KEY_IDS = { R.id.btnPosPayNumber0, R.id.btnPosPayNumber1, R.id.btnPosPayNumber2,
			R.id.btnPosPayNumber3, R.id.btnPosPayNumber4, R.id.btnPosPayNumber5, R.id.btnPosPayNumber6,
			R.id.btnPosPayNumber7, R.id.btnPosPayNumber8, R.id.btnPosPayNumber9, R.id.btnPosPayNumberDot,
			R.id.btnPosPayNumberBack };
	private static final String[] KEY_TAGS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "dot", "back" };

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = baseContext = ownerContext = context;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		rootView = contentView = layoutView = view;
		initViews(view);
		bindViews(view);
		initListeners();
		bindListeners();
		setupListeners();
		initInputs();
	}

	/**
	 * Layouts without one of the shared buttons leave its field null. The back button dismisses
	 * until a subclass gives it another listener; the keypad keys type into the keypad input.
	 */
	protected void initWindow(Window window) {
		closeButton = cancelButton = backButton = payBackButton = returnButton = (Button) window.findViewById(R.id.btnPosPayBack);
		if (closeButton != null)
			closeButton.setOnClickListener(backListener);
		paySubmitButton = (Button) window.findViewById(R.id.btnPosPaySubmit);
		deleteButton = clearButton = (Button) window.findViewById(R.id.btnPosPayNumberBack);
		for (int i = 0; i < KEY_IDS.length; i++) {
			View key = window.findViewById(KEY_IDS[i]);
			if (key != null) {
				key.setTag("ixsalia_number_" + KEY_TAGS[i]);
				key.setOnClickListener(numberKeyListener);
			}
		}
	}

	protected void initViews(View view) {
		initWindow(getWindow());
	}

	protected void bindViews(View view) {
	}

	protected void initListeners() {
	}

	protected void bindListeners() {
	}

	protected void setupListeners() {
	}

	protected void initInputs() {
	}

	protected void initExtras() {
	}

	protected void initData() {
	}

	protected void resetState() {
	}

	protected void onClear() {
	}

	protected void resetInput() {
	}

	protected void resetForm() {
	}

	protected void clearState() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	@Override
	public void show() {
		resetState();
		onClear();
		resetInput();
		resetForm();
		super.show();
	}

	/** The keypad types into input from now on; it must not be null. */
	public void setKeypadInput(EditText input) {
		numberKeyListener.setInput(input);
	}

	public void selectAllText(EditText input) {
		setKeypadInput(input);
	}

	public void bindEditText(EditText input) {
		setKeypadInput(input);
	}

	/** With a value field (true) a lone "0" is replaced by the next digit and never becomes "00". */
	public void setKeypadEnabled(boolean valueInput) {
		numberKeyListener.zeroAllowed = valueInput;
	}

	public void setKeypadVisible(boolean valueInput) {
		setKeypadEnabled(valueInput);
	}

	public void setDiscountEnabled(boolean valueInput) {
		setKeypadEnabled(valueInput);
	}

	public void suppressKeyboard(EditText input) {
		ActivityRouter.disableSoftInput(getWindow(), input);
	}

	public void setCallback(PosCallback callback) {
		this.callback = payCallback = resultCallback = itemChangedListener = callback;
	}

	public void setListener(PosCallback listener) {
		setCallback(listener);
	}
}
