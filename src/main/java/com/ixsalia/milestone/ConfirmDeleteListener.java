/*
 * Positive button of the delete-product dialog. It deletes the product whose id is held in the
 * static productOperationActivity.productId, shows a toast naming it and then closes the product
 * screen.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 点击删除商品弹窗确定按钮
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
  final DeleteListener parent;
  
  ConfirmDeleteListener(DeleteListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The name is read before the delete so the toast can quote it, in single quotes, between the
    // two message strings.
    String productName = ((EditText)parent.activity.findViewById(R.id.po_productValue)).getText().toString().trim();
    LocalDatabase db = new LocalDatabase(parent.activity);
    db.deleteProduct(productOperationActivity.productId);
    Toast.makeText(parent.activity.getApplicationContext(), new StringBuilder(String.valueOf(parent.activity.getString(R.string.poj_product))).append("'").append(productName).append("'").append(parent.activity.getString(R.string.poj_success_delete)).toString(), 1000).show();
    db.close();
    parent.activity.finish();
  }
}
