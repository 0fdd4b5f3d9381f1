/*
 * Saves one order line from the sell-out screen's manual entry form. It reads the form, rejects it
 * unless the required fields are filled and then runs amount and stock checks that depend on the
 * static order type. When the checks pass, it either creates a new product together with its order
 * item or adds an order item for the existing product. After that it resets the form if the add
 * succeeded and clears the static saved entry values. A failed check shows a toast, or a dialog
 * offering to restart the screen in sell-in mode.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 保存按钮事件
 */
class SaveClickListener implements View.OnClickListener
{
  final sellOut activity;
  
  SaveClickListener(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    LocalDatabase db = new LocalDatabase(activity);
    // typeId comes from the static sellOut.orderType and is written with every order item below.
    long typeId = db.getOrderTypeId(sellOut.orderType);
    // id
    String productId = ((TextView)activity.findViewById(R.id.s_iidValue)).getText().toString();
    // 商品名称
    String productValue = ((EditText)activity.findViewById(R.id.s_productValue)).getText().toString().trim();
    // 条码
    String barcodeValue = ((EditText)activity.findViewById(R.id.s_barcodeValue)).getText().toString().trim();
    // 商品数量
    String amountValue = ((EditText)activity.findViewById(R.id.s_amountValue)).getText().toString().trim();
    // 单价
    String unitPriceValue = ((EditText)activity.findViewById(R.id.s_unitPriceValue)).getText().toString().trim();
    // 总价
    String totalPriceValue = ((EditText)activity.findViewById(R.id.s_totalPriceValue)).getText().toString().trim();
    
    String commentValue = ((EditText)activity.findViewById(R.id.s_commentValue)).getText().toString().trim();
    String paidValue;
    // A checked paid button records the whole total as paid, and otherwise paid is "0"; for
    // example, a total of 25.5 gives 25.5 or 0.
    if (((RadioButton)activity.findViewById(R.id.s_paidRadioButton)).isChecked()) {
      paidValue = totalPriceValue;
    } else {
      paidValue = String.valueOf(0);
    }
    String contactNameValue = activity.contactNameInput.getText().toString().trim();
    String contactPhoneValue = activity.contactPhoneInput.getText().toString().trim();
    String warehouseValue = activity.warehouseButton.getText().toString().trim();
    // Amount, unit price, total, product name and warehouse must all be non-empty after trimming,
    // while barcode, comment and contacts may be blank. A blank required field shows the
    // enter-name toast.
    if ((amountValue != "") && (!amountValue.equals(null)) && (amountValue.length() > 0) && (unitPriceValue != "") && (!unitPriceValue.equals(null)) && (unitPriceValue.length() > 0) && (totalPriceValue != "") && (!totalPriceValue.equals(null)) && (totalPriceValue.length() > 0) && (productValue != "") && (!productValue.equals("")) && (productValue.length() > 0) && (warehouseValue != "") && (!warehouseValue.equals("")) && (warehouseValue.length() > 0))
    {
      // pendingOrderType is cleared first and only the sell-in branch sets it. A non-empty value turns
      // a failed check into the go-to-sell-in dialog.
      sellOut.pendingOrderType = "";
      // Text that parseDouble rejects throws NumberFormatException here, and the same holds for
      // the prices and paidValue parsed below.
      double amount = Double.parseDouble(amountValue);
      
      // checksPassed starts true; each failed check sets it false and puts its message in
      // failureMessage.
      boolean checksPassed = true;
      String failureMessage = "";
      String initId = activity.getString(R.string.s_iidValue);
      // An id that differs from the placeholder text and is non-empty names an existing product.
      // Otherwise only sell-out refuses, and other types go on to create a new product.
      if (!initId.equals(productId) && (productId != initId) && (!productId.equals("")))
      {
        db.loadProduct(Long.parseLong(productId));
      }
      else if (sellOut.orderType.equals(activity.getString(R.string.order_type_sell_out)))
      {
        // 销售时必须选择已有商品
        checksPassed = false;
        failureMessage = activity.getString(R.string.sj_product_notexist);
      }
      // Zero is refused only if no earlier check failed, so the first failure's message is the one
      // kept.
      if ((checksPassed) && (amount == 0.0D))
      {
        checksPassed = false;
        failureMessage = activity.getString(R.string.sj_input_0);
      }
      Cursor cursor;
      // Default unit id, kept when no existing product row is read.
      long nProductUnit = 400001L;
      if (((!productId.equals(initId)) && (productId != initId) && (!productId.equals(""))))
      {
        cursor = db.queryProductById(productId);
        // If no row matches the id, the default unit stays.
        if (cursor.moveToFirst()) {
          nProductUnit = cursor.getLong(cursor.getColumnIndex("nProductUnit"));
        }
        cursor.close();
      }
      if (checksPassed) {
          // Order types other than sell-out and sell-in skip the stock checks entirely.
          if (sellOut.orderType.equals(activity.getString(R.string.order_type_sell_out)))
          {
            // A negative sell-out amount skips the stock check and goes through.
            if (amount > 0.0D)
            {
              checksPassed = db.hasEnoughStock(activity.warehouseId, Long.parseLong(productId), amount);
              double currentStockQty = db.getStockQuantity(Long.parseLong(productId), activity.warehouseId);
              // The message is built even when stock is enough and is shown only if hasEnoughStock
              // returned false. For example, a stock of 3.0 gives the no-stock text followed by
              // 3.0 between spaces.
              failureMessage = activity.getString(R.string.sj_no_stock) + " " + currentStockQty + " ";
            }
          }
          else if (sellOut.orderType.equals(activity.getString(R.string.order_type_sell_in)))
          {
            // In sell-in mode only a negative amount is checked against warehouse stock, and
            // positive amounts always pass.
            if (amount < 0.0D)
            {
              // A blank id only shows a toast and leaves checksPassed true, so saving goes on as a
              // new product.
              if (productId.equals(""))
              {
                Toast.makeText(activity.getApplicationContext(),  activity.getString(R.string.sj_product_notexist), 1000).show();
              }
              else
              {
                checksPassed = db.hasEnoughStock(activity.warehouseId, Long.parseLong(productId), amount);
                failureMessage =  activity.getString(R.string.sj_pls_sell_in);
                // pendingOrderType carries the order type that the confirm button writes to settings
                // before restarting the screen.
                sellOut.pendingOrderType =  activity.getString(R.string.order_type_sell_in);
              }
            }
            else {
              checksPassed = true;
            }
          }
      }
      // When a check fails, a set pendingOrderType brings up the sell-in dialog; otherwise failureMessage
      // is shown as a toast.
      if (checksPassed)
      {
        // This is the placeholder test from above, inverted: a placeholder or empty id creates the
        // product and its order item in one call.
        if (productId.equals(initId) || (productId == initId) || (productId.equals("")))
        {
          // -1 fills the slot where the existing-product path passes the product id. The returned
          // record id goes into the id label before the cancel handler runs.
          long recordID = db.addProductAndOrderItem(
        		  Long.parseLong(sellOut.shopId), 
        		  typeId, 
        		  -1L, 
        		  productValue, 
        		  amount, 
        		  nProductUnit, // 单位 
        		  Double.parseDouble(unitPriceValue), 
        		  barcodeValue, 
        		  Double.parseDouble(totalPriceValue), 
        		  Double.parseDouble(paidValue), 
        		  Long.parseLong(activity.getString(R.string.default_nPhysicalInventoryID)), 
        		  Long.parseLong(sellOut.userId), 
        		  activity.bpartnerId, 
        		  contactNameValue, 
        		  contactPhoneValue, 
        		  activity.warehouseId, 
        		  activity.createdTime,
        		  commentValue);
          
          ((TextView)activity.findViewById(R.id.s_iidValue)).setText(new StringBuilder(String.valueOf(recordID)).toString());
          // Two toasts follow, one for the new product and one for the new order item.
          Toast.makeText(activity.getApplicationContext(), new StringBuilder(String.valueOf(activity.getString(R.string.sj_product))).append("'").append(productValue).append("'").append(activity.getString(R.string.sj_new_product)).toString(), 1000).show();
          Toast.makeText(activity.getApplicationContext(),  new StringBuilder(String.valueOf(activity.getString(R.string.sj_product))).append("'").append(productValue).append("'").append(activity.getString(R.string.sj_new_order)).toString(), 1000).show();
          activity.cancelClickListener.onClick(null);
        }
        else
        {
          // Unlike the new-product call, this one takes no barcode and reports success as a
          // boolean.
          boolean success = db.addOrderItem(
        		  Long.parseLong(sellOut.shopId), 
        		  typeId, 
        		  Long.parseLong(productId), 
        		  productValue, 
        		  amount, 
        		  nProductUnit, 
        		  Double.parseDouble(unitPriceValue), 
        		  Double.parseDouble(totalPriceValue), 
        		  Double.parseDouble(paidValue), 
        		  Long.parseLong(activity.getString(R.string.default_nPhysicalInventoryID)), 
        		  Long.parseLong(sellOut.userId), 
        		  activity.bpartnerId, 
        		  contactNameValue, 
        		  contactPhoneValue, 
        		  activity.warehouseId, 
        		  activity.createdTime, 
        		  commentValue);
          
          if (success)
          {
            // The form is reset only on success, so a failure leaves the inputs in place.
            activity.cancelClickListener.onClick(null);
            Toast.makeText(activity.getApplicationContext(), new StringBuilder(String.valueOf(activity.getString(R.string.sj_product))).append("'").append(productValue).append("'").append(activity.getString(R.string.sj_new_order)).toString(), 1000).show();
          }
          else
          {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sj_newproductFailed), 1000).show();
          }
        }
        // The values that ManualClickListener restores are cleared after either add path, even
        // when addOrderItem failed.
        sellOut.savedProductName = "";
        sellOut.savedBarcode = "";
        sellOut.savedAmount = "";
        db.close();
      }
      else if (((sellOut.pendingOrderType != "") && (!sellOut.pendingOrderType.equals(""))))
      {
        // Confirm restarts the screen in the order type held in pendingOrderType, and cancel only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(failureMessage);
        builder.setTitle(activity.getString(R.string.sj_go_sellin));
        builder.setPositiveButton(activity.getString(R.string.sj_ok), new SellInConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.sj_cancel), new SellInCancelListener(this));
        builder.create().show();
      }
      else
      {
        // Covers the refused sell-out product, the zero amount and the short sell-out stock.
        Toast.makeText(activity.getApplicationContext(), failureMessage, 1000).show();
      }
    }
    else
    {
      Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sj_pls_input_name), 1000).show();
    }
  }
}
