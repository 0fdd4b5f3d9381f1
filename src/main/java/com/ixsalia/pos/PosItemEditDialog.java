/*
 * Edits one sale line's price and quantity with the numeric keypad. Before showing, the caller
 * sets the product name, the values array (read as 0 original price, 1 quantity, 2 amount, 3
 * discounted price) and the line index. onStart fills the views from them and the amount watcher
 * keeps the amount at price times quantity. onStop reads the fields back, reports them to
 * itemChangedListener, and then clears the values.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class PosItemEditDialog extends BaseDialog{
	
	Button submitButton = null;
	private TextView discountPriceView;
	
	TextView productNameView = null;
	TextView originalPriceView = null;
	EditText quantityEdit = null;
	EditText afterDiscountPriceEdit = null;
	TextView amountView = null;
	
	/**
	 * The caller's array is kept as given, not copied; null means nothing to show or report.
	 */
	double[] itemValues = null;
	String productName = null; 
	/**
	 * Stays -1 unless a non-negative index is set, and is passed back unchanged in onItemAdded.
	 */
	int itemIndex = -1;
	
	/**
	 * Applied to both the discounted-price label and its field in onStart, e.g. View.GONE hides
	 * both.
	 */
	private int visibility;
	
	View.OnFocusChangeListener focusListener = new ItemEditFocusListener(this);
	TextWatcher amountWatcher = new ItemAmountWatcher(this);
	
	public PosItemEditDialog(Context owner, int theme) {
		super(owner,theme);
	}
	/**
	 * Used by ItemAmountWatcher for every recompute; a subclass may override it.
	 */
	protected double multiply(double price,double quantity){
		return price * quantity;
	}
	
	public void setVisibility(int visibility){
		this.visibility = visibility;
	}
	
	@Override
	protected void initViews(View keypad) {
		super.initViews(keypad);
		
		productNameView = (TextView) contentView.findViewById(R.id.tvPosItemEditProductName);
		originalPriceView = (TextView) contentView.findViewById(R.id.tvPosItemEditOriginalPrice);
		
		amountView = (TextView) contentView.findViewById(R.id.tvPosItemEditAmount);
		quantityEdit = (EditText) contentView.findViewById(R.id.etPosItemEditQuantity);
		quantityEdit.setTag("etPosItemEditQuantity");
		afterDiscountPriceEdit = (EditText) contentView.findViewById(R.id.etPosItemEditAfterDiscountPrice);
		afterDiscountPriceEdit.setTag("etPosItemEditAfterDiscountPrice");
		backButton = (Button) contentView.findViewById(R.id.btnPosPayBack);
		submitButton = (Button)contentView.findViewById(R.id.btnPosPaySubmit);
		discountPriceView = (TextView)contentView.findViewById(R.id.tvPosDisCountPriceText);

	}

	/**
	 * A null name is ignored and the previous one is kept; setItemValues and setItemIndex likewise
	 * ignore null and negative input.
	 */
	public void setProductName(String pProductName){
		if(pProductName!=null){
			productName = pProductName;
		}
	}
	public void setItemValues(double[] pItemValues){
		if(pItemValues!=null){
			itemValues = pItemValues;
		}
	}
	
	@Override
	protected void setupListeners() {
		super.setupListeners();
		
		// The keypad starts on quantity, and TYPE_NULL keeps the soft keyboard off both fields.
		setKeypadInput(quantityEdit);
		quantityEdit.setInputType(InputType.TYPE_NULL);
		afterDiscountPriceEdit.setInputType(InputType.TYPE_NULL);
		quantityEdit.addTextChangedListener(amountWatcher);
		quantityEdit.setOnFocusChangeListener(focusListener);
		
		afterDiscountPriceEdit.addTextChangedListener(amountWatcher);
		afterDiscountPriceEdit.setOnFocusChangeListener(focusListener);
		
		// Submit only dismisses; the values are reported from onStop.
		submitButton.setOnClickListener(new DismissClickListener(this));
		backButton.setOnClickListener(backListener);
	
		setKeypadVisible(true);
	}
	
	public void setItemIndex(int pItemIndex){
		if(pItemIndex>=0){
			itemIndex = pItemIndex;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts: Back clicks back, Space clicks submit and Delete clicks the
		// base dialog's delete button.
		if (event.getRepeatCount() <= 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				backButton.performClick();
			} else {
				switch (keyCode) {
				case KeyEvent.KEYCODE_SPACE:
					// 空格键
					submitButton.performClick();
					break;
				case KeyEvent.KEYCODE_DEL:
					// 退格键
					deleteButton.performClick();
					break;
				}
			}

		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(itemValues!=null){
			productNameView.setText(productName);
			originalPriceView.setText(itemValues[0]+"");
			
			// The watcher is detached while the stored values are written, so no recompute
			// replaces the stored amount set from index 2 below.
			afterDiscountPriceEdit.removeTextChangedListener(amountWatcher);
			afterDiscountPriceEdit.setText(itemValues[3]+"");
			afterDiscountPriceEdit.addTextChangedListener(amountWatcher);
			
			quantityEdit.removeTextChangedListener(amountWatcher);
			quantityEdit.setText(itemValues[1]+"");
			quantityEdit.addTextChangedListener(amountWatcher);
			amountView.setText(itemValues[2]+"");
			
			// Selecting all makes the keypad's first digit replace the quantity instead of
			// appending to it.
			quantityEdit.requestFocus();
			quantityEdit.selectAll();
			
			discountPriceView.setVisibility(visibility);
			afterDiscountPriceEdit.setVisibility(visibility);
			
		}
	}
	@Override
	public void onStop() {
		if(itemValues!=null){
			// Reads the three shown values, giving NumberUtil the stored entries 3, 1 and 2.
			double afterDiscountPrice = NumberUtil.parseTextValue(afterDiscountPriceEdit, itemValues[3]);
			double quantity = NumberUtil.parseTextValue(quantityEdit, itemValues[1]);
			double amount = NumberUtil.parseTextValue(amountView, itemValues[2]);
			if(this.itemChangedListener!=null && itemValues!=null){
				itemChangedListener.onItemAdded(itemIndex, afterDiscountPrice, quantity,amount);
			}
			// Cleared so that a later stop with no new setItemValues reports nothing.
			itemValues = null;
			productName = null;
		}
	}
}
