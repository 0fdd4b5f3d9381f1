/*
 * Row adapter for the product search dialog; in network mode it reformats each row's bound price
 * text to PosSettings.decimalPlaces after the base adapter has filled the row.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.ui.listview.CursorListAdapter2;

class ProductListAdapter extends CursorListAdapter2{
		
		private final ProductSearchDialog owner ;

		ProductListAdapter(ProductSearchDialog owner, Context context, int layout, Cursor c, String[] from, int[] to, SQLiteDatabase db, String sqlwhere, String[] sqlargs , int productCount) {
			super(context, layout, c, from, to, db,sqlwhere,sqlargs, productCount);
			this.owner = owner ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Outside network mode the row is returned exactly as the base adapter bound it.
			if(PosConfig.DEFAULT_MODE != PosConfig.MODE_NETWORK){
				view = super.getView(position, convertView, parent);
			}else{
				view = super.getView(position, convertView, parent);
				TextView priceText = (TextView) view.findViewById(R.id.priceTextValue);
				// Empty price text is left alone, and text that fails to parse is caught so the
				// bound value stays; e.g. "12.5" becomes "12.50" when decimalPlaces is 2.
				String s = priceText.getText().toString().trim();
				if (s != null) {
					try {
						if (!"".equals(s)) {
							s = NumberUtil.formatDecimalText(s,PosSettings.decimalPlaces);
							priceText.setText(s);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return view;
		}
	}
