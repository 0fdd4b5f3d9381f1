/*
 * Saves one stock-check entry from the form. It requires quantity, warehouse and product, compares
 * the counted quantity with the shown stock to get a direction and difference, prices that
 * difference with the stock price and inserts a check record through LocalDatabase. On success it
 * toasts the product name and resets the form; otherwise it shows a missing-value toast.
 */
package com.ixsalia.stock;

import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

/*
 * 保存按钮
 */
class StockCheckDetailsHelpListener 
implements View.OnClickListener
{
    final stockCheck_details stockCheckDetails;
    StockCheckDetailsHelpListener(stockCheck_details _scd)
    {
	stockCheckDetails = _scd;
    }
    public void onClick(View v){
	ActivityTracker.trackEvent(stockCheckDetails,"ixsalia_android_stock_check_click_save");
	String productValue = stockCheckDetails.productView.getText().toString().trim();
	String quantityValue = stockCheckDetails.quantityEdit.getText().toString().trim();
	String preStockQuantityValue = stockCheckDetails.stockQuantityView.getText().toString().trim();
	String memoValue = stockCheckDetails.commentsEdit.getText().toString().trim();
	String wareHouseValue = stockCheckDetails.warehouseView.getText().toString().trim();
	boolean isOK = false;
	// Quantity, warehouse and product must each be non-empty after trimming.
	if (
		quantityValue!=""&&quantityValue.equals(null)==false&&quantityValue.length()>0
		&&wareHouseValue!=""&&wareHouseValue.equals(null)==false&&wareHouseValue.length()>0
		&&productValue!=""&&productValue.equals(null)==false&&productValue.length()>0) {
	    isOK=true;				
	}
	if(isOK) {
	    // Falls back to unit id 400001 when the unit field is blank; a non-numeric value there
	    // makes parseLong throw before anything is written.
	    long productUnitId = 400001;
	    if(stockCheckDetails.productUnitIdView.getText().toString().trim().equals("")==false)
		productUnitId = Long.parseLong(stockCheckDetails.productUnitIdView.getText().toString().trim());
	    double stockQuantity = 0;
	    
	    // A non-numeric quantity makes parseDouble throw before the database is touched.
	    if(quantityValue.equals("")==false)
		stockQuantity=Double.parseDouble(quantityValue);
	    
	    // An empty stock label counts as 0 previous stock.
	    double preStockQuantity = 0;
	    if(preStockQuantityValue.equals("")==false)
		preStockQuantity=Double.parseDouble(preStockQuantityValue);
	    LocalDatabase helper  = new LocalDatabase(stockCheckDetails);
	    double productPrice = helper.getStockPrice(stockCheckDetails.productId,stockCheckDetails.warehouseId);
	    String opType=null;
	    double diff;
	    // Equal quantities count as an add with diff 0. Example: stock 10 and counted 7 give a
	    // reduce with diff 3; counted 12 gives an add with diff 2.
	    if (stockQuantity>=preStockQuantity) {
		opType = stockCheckDetails.getString(R.string.order_type_stock_add);
		diff = stockQuantity-preStockQuantity;
	    } else {
		opType = stockCheckDetails.getString(R.string.order_type_stock_reduce);
		diff = preStockQuantity-stockQuantity;
	    }
	    // The order type id is looked up by the type name from the string resource.
	    long operationId = helper.getOrderTypeId(opType);                                                                   
	    // diff is never negative, so the amount is not either: price 2.5 and diff 3 give 7.5.
	    double orderAmount = productPrice*diff;
	    // The physical inventory id comes from a string resource and must parse as a long.
	    long physicalInventoryId = Long.parseLong(stockCheckDetails.getString(R.string.default_nPhysicalInventoryID));
	    // The record holds the absolute difference, the previous stock, the picked checkTime and
	    // the memo.
	    helper.insertCheckRecord(stockCheckDetails.shopId, operationId
		    , stockCheckDetails.productId, productValue, diff, preStockQuantity
		    ,productUnitId, productPrice, orderAmount, physicalInventoryId, stockCheckDetails.userId, 0, ""
		    , ""
		    , stockCheckDetails.warehouseId
		    , stockCheckDetails.checkTime
		    , memoValue);

	    String toastMessage = stockCheckDetails.getString(R.string.scj_product)+"'"+productValue+"'"+ stockCheckDetails.getString(R.string.scj_success);
	    Toast.makeText(stockCheckDetails.getApplicationContext(), toastMessage, 1000).show(); 
	    // The helper is closed only on the success path, before the form is reset for the next
	    // entry.
	    helper.close();
	    stockCheckDetails.resetForm();
	} else {
	    String productAddNoSuccess=stockCheckDetails.getString(R.string.sc_noStockCheckValue);
	    Toast.makeText(stockCheckDetails.getApplicationContext(), productAddNoSuccess, 1000).show(); 
	}
    }
}
