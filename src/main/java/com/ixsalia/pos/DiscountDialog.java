/*
 * Discount dialog for a POS sale. The caller sets the receivable, minimumAmount and a rate, and
 * initData shows the receivable before and after with 100 percent kept and nothing off. The
 * percent and amount fields each have their own watcher, and splitAmounts and
 * computeDiscountValues convert between a kept percentage and a money discount. Buttons for
 * wipe-zero, restore, pay back and confirm, plus the back, delete and space keys, drive the rest.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscountDialog extends BaseDialog {
	
	Button submitButton = null;
	TextView beforeDiscountView = null;
	TextView afterDiscountView = null;
	TextView notDiscountCategoryView = null;
	EditText discountPercentEdit = null;
	EditText discountAmountEdit = null;
	
	/**
	 * Shown as both the before and after amount whenever initData resets the dialog; set through
	 * setReceivable or setAmount.
	 */
	double receivable = 0.0;
	/**
	 * Stored by setDiscountRate; computeDiscountValues declares a local with the same name, so
	 * that method never changes this field.
	 */
	double discountRate = 0.0;
	double previousDiscount = 0.0;
	
	double payableTotal, orderTotal, paidTotal, minimumAmount;
	
	int checkedChangeCount = 0;
	/** Wipe-zero state: the discount amount before it, the payable wiped and its parts. */
	double originalAmount, wipeAmount, wipeFraction, remainder;
	int wipeInt;
	public void setReceivable(double receivable) {
		this.receivable = receivable;
	}

	public void setAmount(double amount) {
		setReceivable(amount);
	}

	/** The part of the amount that takes no discount. */
	public void setDiscountAmount(double amount) {
		minimumAmount = amount;
	}

	public DiscountDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void bindViews(View rootView) {
		super.bindViews(rootView);
		notDiscountCategoryView = (TextView)this.rootView.findViewById(R.id.tvPosNotDiscountCategory);
		beforeDiscountView = (TextView) this.rootView.findViewById(R.id.tvPosBeforeDiscountReceivable);
		afterDiscountView = (TextView) this.rootView.findViewById(R.id.tvPosAfterDiscountReceivable);
		
		discountPercentEdit = (EditText)this.rootView.findViewById(R.id.etPosDiscountPercent);
		discountPercentEdit.setTag("etPosDiscountPercent");
		discountAmountEdit = (EditText)this.rootView.findViewById(R.id.etPosDiscountAmount);
		discountAmountEdit.setTag("etPosDiscountAmount");
		
		payBackButton = (Button) this.rootView.findViewById(R.id.btnPosPayBack);
		submitButton = (Button) this.rootView.findViewById(R.id.btnPosPaySubmit);
	}
	/**
	 * Turns a kept percentage into money, discounting only orderTotal minus cashBack, and returns
	 * the discount and the amount left. Example: rate 90, orderTotal 200 and cashBack 50 give a
	 * discount of 150*10/100 = 15 and 200-15 = 185, both formatted to PosSettings.decimalPlaces.
	 */
	protected String[] splitAmounts(double rate, double orderTotal, double cashBack){
		double discount = (orderTotal-cashBack)*(100-rate)/100;
		return new String[]{""+NumberUtil.formatDecimal(discount, PosSettings.decimalPlaces), ""+NumberUtil.formatDecimal(orderTotal-discount, PosSettings.decimalPlaces)};
	}
	
	
	CompoundButton.OnCheckedChangeListener discountTypeListener = new CheckedCountListener(this);
	@Override
	protected void bindListeners() {
		super.bindListeners();
		
		suppressKeyboard(discountPercentEdit);
		// TYPE_NULL keeps the system soft keyboard from editing either field, while the watchers
		// added below still see every text change.
		discountPercentEdit.setInputType(InputType.TYPE_NULL);
		discountAmountEdit.setInputType(InputType.TYPE_NULL);

		discountPercentEdit.addTextChangedListener(percentWatcher);
		discountPercentEdit.setOnFocusChangeListener(focusChangeListener);

		discountAmountEdit.addTextChangedListener(amountWatcher);
		discountAmountEdit.setOnFocusChangeListener(focusChangeListener);
		
		submitButton.setOnClickListener(new DiscountConfirmClickListener(this));
		rootView.findViewById(R.id.btnWipeZero).setOnClickListener(percentClickListener);
		rootView.findViewById(R.id.btnRestoreAmount).setOnClickListener(amountClickListener);
		payBackButton.setOnClickListener(payBackListener);
		
		setDiscountEnabled(true);
		
	}
	
	public void setDiscountRate(double rate) {
		discountRate = rate;
	}
	
	/**
	 * Works the other way from splitAmounts: from a discount amount it derives the kept percentage
	 * and the amount after discount. With orderTotal 200, cashBack 50 and amount 15 this gives
	 * 100*(135/150) = 90 and 185. When orderTotal equals cashBack the rate is fixed at 100 so
	 * nothing is divided by zero. When orderTotal is 0 the pair is "100" and the negated amount,
	 * unformatted.
	 */
	protected String[] computeDiscountValues(double amount, double orderTotal, double cashBack) {
		double fullRate = 100.0;
		String[] values;
		if(orderTotal == 0){
			values = new String[]{"100", ""+-amount};
		}else{
			double discountRate = orderTotal != cashBack ? 100.0*((orderTotal-cashBack-amount)/(orderTotal-cashBack)) : fullRate;
			double afterDiscount = orderTotal-amount;
			values = new String[]{""+NumberUtil.formatDecimal(discountRate, PosSettings.decimalPlaces),
					""+NumberUtil.formatDecimal(afterDiscount, PosSettings.decimalPlaces)};
		}
		return values;
	}

	@Override
	protected void initData() {
		beforeDiscountView.setText(NumberUtil.formatDecimal(receivable, PosSettings.decimalPlaces));
		afterDiscountView.setText(NumberUtil.formatDecimal(receivable, PosSettings.decimalPlaces));
		// Each watcher is detached while its field is reset to 100.0 or 0.0, so the reset does not
		// trigger a recalculation, and is then reattached.
		discountPercentEdit.removeTextChangedListener(percentWatcher);
		discountPercentEdit.setText("100.0");
		discountPercentEdit.addTextChangedListener(percentWatcher);
		

		discountAmountEdit.removeTextChangedListener(amountWatcher);
		discountAmountEdit.setText("0.0");
		discountAmountEdit.addTextChangedListener(amountWatcher);
		
		// Reloaded on every initData call. DismissOnClickListener calls initData before
		// dismissing, so the next showing starts from these defaults.
		FieldValueQuery fieldValueQuery = new FieldValueQuery(context);
		discountItems = fieldValueQuery.getActiveFieldList();
		fieldValueQuery.close();
		
		SettingsStore settings = new SettingsStore(context);
		String notDiscountCategoryString = settings.getNotDiscountCategory();
		notDiscountCategoryView.setText(notDiscountCategoryString);
		settings.close();
	}
	
	ArrayList<HashMap<String, String>> discountItems;
	
	View.OnClickListener percentClickListener = new WipeZeroClickListener(this);

	View.OnClickListener amountClickListener = new RestoreAmountClickListener(this);
	
	View.OnFocusChangeListener focusChangeListener = new DiscountFocusListener(this);
	
	TextWatcher percentWatcher = new DiscountPercentWatcher(this);
	TextWatcher amountWatcher = new DiscountAmountWatcher(this);
	// 按键回调
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A held key sends repeat events, and only the first press acts; every branch returns
		// false.
		if (event.getRepeatCount() > 0) return false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			payBackButton.performClick();
			return false;
		}
		
		switch(keyCode){
		case KeyEvent.KEYCODE_DEL: //backspace
			deleteButton.performClick();
			break;
		case KeyEvent.KEYCODE_SPACE:
			submitButton.performClick();
			break;
		}
		
		return false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Focus starts on the percent field with its whole text selected.
		discountPercentEdit.requestFocus();
		discountPercentEdit.selectAll();
	}

	@Override
	public void onStop() {
	}

}
