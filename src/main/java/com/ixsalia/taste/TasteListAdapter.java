/*
 * Cursor adapter for the taste list that reformats the price for display. getView lets
 * SimpleCursorAdapter bind the row first, then reads the text already placed in TastePriceValue.
 * If that text is non-empty, it is replaced with NumberUtil.formatMoneyText's result; empty prices
 * stay as bound.
 */
package com.ixsalia.taste;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;

class TasteListAdapter extends SimpleCursorAdapter {
	
	final TasteList activity;

	TasteListAdapter(TasteList _activity, Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
		activity = _activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView priceView = (TextView) view.findViewById(R.id.TastePriceValue);
		String price = priceView.getText().toString().trim();
		if(!TextUtils.isEmpty(price)){
			price = NumberUtil.formatMoneyText(price);
			priceView.setText(price);
		}		
		return view;
	}

}
