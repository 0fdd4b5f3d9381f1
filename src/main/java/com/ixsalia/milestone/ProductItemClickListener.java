/*
 * Turns a tap on a product row into a navigation step chosen by the static productList.windowId,
 * which records which screen opened the list. The row's _id is read from the list adapter's
 * cursor. For most window ids it is returned to the caller as an Intent result and the list
 * closes; for "1200" the product editor opens instead and the list stays open. A window id that
 * matches no branch does nothing beyond the tracking event.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.production.Assemble_Template_edit;
import com.ixsalia.production.Assemble_create;
import com.ixsalia.production.Dismantle_Template_Edit;
import com.ixsalia.report.FilterActivity;
import com.ixsalia.sales.Sales_new;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.stock.StockMove_details;
import com.ixsalia.stock.stockCheck_details;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final productList productListActivity;
	ProductItemClickListener(productList productListActivity){
		this.productListActivity=productListActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//根据productListActivity打开的来源窗口进行转向处理
		ActivityTracker.trackEvent(productListActivity, "ixsalia_android_product_list_click_item");
        // The id comes from the adapter's cursor rather than the id argument: moveToFirst then the
        // relative move(position) lands on row position, e.g. position 3 goes from row 0 to row 3.
        CursorListAdapter listViewAdapter=(CursorListAdapter) ((PageListView)productListActivity.findViewById(R.id.pl_lv)).getAdapter();
        Cursor listViewCursor=listViewAdapter.getCursor();
        listViewCursor.moveToFirst();
        listViewCursor.move(position);
        long productID=listViewCursor.getLong(listViewCursor.getColumnIndex("_id"));
	   	Intent intent=new Intent();
		// Each branch is a separate if, not else-if, but every window id tested is different, so
		// at most one branch runs per tap.
		if (productList.windowId.equals("1200") || productList.windowId=="1200"){
	    	// 进入产品编辑界面
	    	intent.setClass(productListActivity, Product_Change.class);
			Bundle bundle=new Bundle();
			//将productID传递给产品编辑界面
		    bundle.putLong("_id", productID);
		    intent.putExtras(bundle);
			// Only this branch starts an activity directly and leaves the list open, so returning
			// from the editor shows the list again.
			productListActivity.startActivity(intent);
		}
		if (productList.windowId.equals("1211") || productList.windowId=="1211"){
			//打开盘点单明细界面
			intent.setClass(productListActivity, stockCheck_details.class);
			Bundle bundle=new Bundle();
			//将productID传递给盘点单明细界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			// setResult before finish hands the Intent back to whichever activity called
			// startActivityForResult; the class set on the Intent travels along, but the result
			// goes to the caller regardless.
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		if (productList.windowId.equals("1212") || productList.windowId=="1212"){
			//打开调货单明细界面
			intent.setClass(productListActivity, StockMove_details.class);
			Bundle bundle=new Bundle();
			//将productID传递给调货单明细界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		// Five sales window ids share this branch, which returns Sales_new with the row _id;
		// window ids 14 to 17 further down return the same class and key.
		if (productList.windowId.equals("1208") || productList.windowId.equals("1205") || 
				productList.windowId.equals("1209") || productList.windowId.equals("1206") || productList.windowId.equals("1241")){
			//打开销售单单明细界面
			intent.setClass(productListActivity, Sales_new.class);
			Bundle bundle=new Bundle();
			//将productID传递给销售单详情界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		// The quick-input sales screens get their own class on the result Intent, with the same
		// single _id extra.
		if (productList.windowId.equals("1240") || productList.windowId.equals("1239")){
			//打开销售单单明细界面
			intent.setClass(productListActivity, Sales_new_quick_input.class);
			Bundle bundle=new Bundle();
			//将productID传递给销售单详情界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		//如果是从收入统计界面打开的选择产品界面
		if (productList.windowId.equals("1004") || productList.windowId=="1004"){
			// incomeSumActivity reads this _id in onActivityResult, looks the product up and shows
			// its name.
			intent.setClass(productListActivity, incomeSumActivity.class);
			Bundle bundle=new Bundle();
			//将productID传递给收入统计界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		if (productList.windowId.equals("1213") || productList.windowId=="1213"){
			intent.setClass(productListActivity, StockList.class);
			Bundle bundle=new Bundle();
			//将productID传递给库存查询界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		if (productList.windowId.equals("1233") || productList.windowId=="1233"){
			intent.setClass(productListActivity, StockListWithNoPrice.class);
			Bundle bundle=new Bundle();
			//将productID传递给库存查询界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		if (productList.windowId.equals("1220") || productList.windowId=="1220"){
			intent.setClass(productListActivity, orderQuery.class);
			Bundle bundle=new Bundle();
			//将productID传递给订单查询界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		
		if (productList.windowId.equals("1250") || productList.windowId=="1250"){
			intent.setClass(productListActivity, FilterActivity.class);
			Bundle bundle=new Bundle();
			//将productID传递给筛选界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		if (productList.windowId.equals("1235") || productList.windowId.equals("1236")){
			//打开组合单单明细界面
			intent.setClass(productListActivity, Assemble_create.class);
			Bundle bundle=new Bundle();
			//将productID传递给组合单详情界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		//组合
		if (productList.windowId.equals("12")){
			//打开配方编辑
			intent.setClass(productListActivity, Assemble_Template_edit.class);
			// Window id "12" must match exactly; equals does no prefix matching, so ids such as
			// "1200" or "1235" never land here.
			Bundle bundle=new Bundle();
			//将productID传递给配方编辑界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		//拆分模版
		if (productList.windowId.equals("13")){
			//打开拆分模版编辑
			intent.setClass(productListActivity, Dismantle_Template_Edit.class);
			Bundle bundle=new Bundle();
			//将productID传递给拆分模版编辑界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
		// The caller receives the same result as in the 1208 group: Sales_new as the class and the
		// row _id.
		if (productList.windowId.equals("14") || productList.windowId.equals("15") ||
				productList.windowId.equals("16")|| productList.windowId.equals("17")){
			//打开销售单明细界面
			intent.setClass(productListActivity, Sales_new.class);
			Bundle bundle=new Bundle();
			//将productID传递给销售单详情界面
			bundle.putLong("_id", productID);
			intent.putExtras(bundle);
			productListActivity.setResult(Activity.RESULT_OK, intent);
			productListActivity.finish();
		}
	    }

	}
