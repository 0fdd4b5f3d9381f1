/*
 * Runs after the unit price changes. It fixes a leading decimal point, recomputes the total as
 * quantity times unit price, and checks the price against the product's stock price. The total is
 * written with the activity's total watcher detached, so that write does not start a total
 * recalculation. The price check opens a LocalDatabase on each call.
 */
package com.ixsalia.milestone;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;

/**
 * 单价文本变化监听器
 */
class UnitPriceTextWatcher implements TextWatcher{
	final sellOut activity;

	UnitPriceTextWatcher(sellOut activity) {
		this.activity=activity;
	}

	/**
	 * 检测售价是否异常
	 * @param sProductId 商品ID
	 * @param dPrice 当前单价
	 */
	private void checkSellPrice(String sProductId, double dPrice){
		LocalDatabase mDatabaseHelper = new LocalDatabase(activity);
		long lBizTypeid = mDatabaseHelper.getTypeId(sellOut.orderType);
		if (lBizTypeid == 100001 && !sProductId.equals("") && !sProductId.equals(activity.getString(R.string.s_iidValue))){
			Cursor c = mDatabaseHelper.queryProduct(sProductId);
			if(c.moveToFirst()) {
				double fStockPrice = c.getDouble(c.getColumnIndex("fStockPrice"));
				if( fStockPrice > dPrice){
					Toast.makeText(
							activity.getApplicationContext(),
							activity.getString(R.string.s_sellPriceIsMuchLow),
							300).show();
				}
			}
			c.close();
		}
		mDatabaseHelper.close();
	}
	@Override
	public void afterTextChanged(Editable s) {
		EditText et_itemTotalPrice = (EditText) activity.findViewById(R.id.s_totalPriceValue);
		String itemAmount = ((EditText) activity.findViewById(R.id.s_amountValue)).getText().toString().trim();
		String itemUnitPrice = ((EditText) activity.findViewById(R.id.s_unitPriceValue)).getText().toString().trim();
		if (itemUnitPrice.indexOf(".") == 0 || itemUnitPrice.indexOf("+.") == 0 || itemUnitPrice.indexOf("-.") == 0){
			// Every "." becomes "0.", so ".5" turns into "0.5" and "-.5" into "-0.5". Writing the
			// result back runs this watcher again, and the fixed text no longer matches this
			// check.
			String replaceStr = itemUnitPrice.replace(".", "0.");
			itemUnitPrice = replaceStr;
			((EditText) activity.findViewById(R.id.s_unitPriceValue)).setText(replaceStr);
		}
		boolean bUnitPriceIsNull = false;
		if(itemUnitPrice.length() == 0 || itemUnitPrice == "" || itemUnitPrice.equals(null) || itemUnitPrice == ".") {bUnitPriceIsNull=true;};
		// A total is written only when the quantity is non-empty, not a bare sign and nonzero by
		// TextUtil.parseDouble.
		if(!(itemAmount == "" || itemAmount.equals(null) || itemAmount.length() == 0 || itemAmount.equals("-") || itemAmount.equals("+")
				|| TextUtil.parseDouble(itemAmount) == 0	)){
			if(bUnitPriceIsNull == false) {
				double iUnitPrice = Double.parseDouble(itemUnitPrice);
				et_itemTotalPrice.removeTextChangedListener(activity.totalPriceWatcher);
				double dPrice = Double.parseDouble(itemAmount)
						* iUnitPrice;
				// Quantity 4 and unit price 2.5 give "10.00".
				et_itemTotalPrice.setText(new DecimalFormat("0.00").format(dPrice));
				et_itemTotalPrice.addTextChangedListener(activity.totalPriceWatcher);
			}
		}
		// The price check runs whenever a price is present, even when there is no quantity.
		if(bUnitPriceIsNull == false) {
			double iUnitPrice = Double.parseDouble(itemUnitPrice);
			final String sProductId = ((TextView) activity.findViewById(R.id.s_iidValue)).getText().toString();
			checkSellPrice(sProductId, iUnitPrice);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
