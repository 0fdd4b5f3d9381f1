/*
 * Builds kitchen ticket text for one order and starts both printer tasks. It copies the two
 * printers' switches and widths into WeiOrderList, makes one buffer per paper width in use, and
 * writes a header and one line per item. It then stores the text in kitchenText58 or
 * kitchenText80, where the print tasks read it.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

class KitchenPrintClickListener implements View.OnClickListener{

	final WeiOrderList.OrderListAdapter parent;
	
	private final int position;
	
	
	KitchenPrintClickListener(
			WeiOrderList.OrderListAdapter host,
			int position){
		this.parent  = host;
		this.position = position;
	}
	

	@Override
	public void onClick(View v)
	{
		SettingsStore cache = new SettingsStore(
				parent. context);
		// The print tasks read these printer switches and widths back from WeiOrderList.
		parent. weiOrderList.firstPrinterEnabled = cache.isFirstPrinterEnabled();
		parent. weiOrderList.secondPrinterEnabled = cache.isSecondPrinterEnabled();
		parent. weiOrderList.firstPrinterWidth = cache.getFirstPrinterWidth();
		parent. weiOrderList.secondPrinterWidth = cache.getSecondPrinterWidth();
		
		// 标准厨打
		Toast.makeText(parent.context,
				parent. weiOrderList.getString(R.string.pos_wechat_kitchen_printing)
				, Toast.LENGTH_SHORT)
				.show();
		
		// At most one buffer per width, so two printers of the same width share one text. Any
		// width other than "58mm" uses the 80 buffer: first 58mm with second 80mm makes both,
		// while both 58mm makes only builder58.
		StringBuffer builder58 = null;
		StringBuffer builder80 = null;
		
		if (parent. weiOrderList.firstPrinterEnabled) {
			if (  "58mm".equals(parent. weiOrderList.firstPrinterWidth) ){
				builder58 = new StringBuffer();
			} else {
				builder80 = new StringBuffer();
			}
		}
		if (parent. weiOrderList.secondPrinterEnabled) {
			if (  "58mm".equals(parent. weiOrderList.secondPrinterWidth) ){
				if (null== builder58 ) {
					builder58  = new StringBuffer();
				}
			} else {
				if (null== builder80 ) {
					builder80 = new StringBuffer();
				}
			}
		}
		
		
		// With neither printer enabled both buffers stay null, nothing below is built, and the
		// kitchen text fields keep their earlier values.
		if ( null != builder58)
			builder58.append("--------------------"+"\n");
		if ( null != builder80)
			builder80.append("--------------------"+"\n");
		
		
		cache.close();
		
		// 标题
		if ( null != builder58) {
			// The name column is given 24 characters on 58mm paper and 40 on 80mm, with the
			// quantity title after it.
			builder58 = TextUtil.appendTruncated( parent.context.getString( R.string.receipt_product_name ), 24, builder58);
			builder58.append(parent.context.getString( R.string.pos_quantity_title ) + "\n");
		}
		if ( null != builder80) {
			builder80 = TextUtil.appendTruncated( parent.context.getString( R.string.receipt_product_name ),40, builder80);
			builder80.append(parent.context.getString(R.string.pos_quantity_title ) + "\n");
		}
		ArrayList<HashMap< String, Object >>  details = JsonUtil.toMapList( parent.orders.get(position).get("DETAIL") );
		for (HashMap<String,Object> temp : details) 
		{
			
			String strName = null;
			String strQty = null;
			
			// A taste, when present, goes in brackets after the name: "Noodles" with taste "spicy"
			// becomes "Noodles[spicy]".
			if((String)temp.get( "taste" ) == null){
				strName = (String)temp.get( "sProductName" );
			}else{
				strName = (String)temp.get( "sProductName" )
						+ "[" + (String)temp.get( "taste" ) + "]";
			}
			
			if ( null != builder58 ){
				builder58 = TextUtil.appendFixedWidth(strName, 24, builder58);
				// fQuantity is cast to String, so the detail map must hold it as a string or the
				// cast throws.
				strQty = (String) temp.get("fQuantity");
				builder58.append(strQty+"\n");
			}
			if ( null != builder80 ) {
				builder80 = TextUtil.appendFixedWidth(strName, 40, builder80);
				strQty = (String) temp.get("fQuantity");
				builder80.append(strQty+"\n");
			}							
		}
		if ( null != builder58 ){
			parent. weiOrderList.kitchenText58 = builder58.toString();
		}
		if ( null != builder80 ){
			parent. weiOrderList.kitchenText80 = builder80.toString();
		}
		// Both tasks start even when no text was built, and the second printer's task is started
		// before the first's.
		parent. weiOrderList.startSecondPrinterTask();
		parent. weiOrderList.startFirstPrinterTask();
	}
}
