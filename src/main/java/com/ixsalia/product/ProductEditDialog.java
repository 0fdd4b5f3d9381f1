/*
 * A dialog for creating, editing and deleting one product with its name, price and product type.
 * Callers must open it with show(...), which fills the fields, picks the create or update button
 * bar by whether editingId is null, and builds the parallel type arrays. The button listeners call
 * addProduct, updateProduct or showDeleteConfirm. Each saving path checks the input with
 * validateInput, writes through a new ProductDao that it then closes, and reports the result to
 * the optional ProductEditListener.
 */
package com.ixsalia.product;

import android.text.InputFilter;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseDialog;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.ClickListeners.EditFocusClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductEditDialog extends BaseDialog {
  EditText nameEdit;
  private TextView priceView;

  /**
   * Null while a new product is being created; otherwise the id of the product being edited, which
   * deleteProduct parses as a long.
   */
  String editingId;
  /**
   * typeNames and typeIds are parallel: one index gives both a type's label and its id. typeIndex
   * indexes both arrays, with -1 meaning no match.
   */
  String typeNames[];
  String typeIds[];
  /**
   * Id of the selected type; validateInput rejects it when null or empty.
   */
  String typeId;
  TextView typeTextView;
  SpinnerDialog typeSpinner;
  int typeIndex;

  /**
   * May be null, in which case every callback is skipped.
   */
  ProductEditListener listener;

  private View createBottomView;
  private View updateBottomView;

  /**
   * Created on first use by getDeleteConfirmDialog and then reused; DeleteConfirmListener
   * dismisses the dialog through this field.
   */
  ConfirmDialog deleteDialog;

  public ProductEditDialog(ActivityRoot activity) {
    super(activity, R.layout.pos_product_main_product_dialog);

    // Each row is wired to focus its edit box or to open the type picker, and both button bars are
    // wired here; show(...) decides which bar is visible.
    focusText = (TextView) rootView.findViewById(R.id.title);
    nameEdit = (EditText) rootView.findViewById(R.id.name);

    typeTextView = (TextView) rootView.findViewById(R.id.type);
    rootView.findViewById(R.id.product_type_l).setOnClickListener(new ProductTypeClickListener(this));
    priceView = (TextView) rootView.findViewById(R.id.price);
    rootView.findViewById(R.id.product_name_l).setOnClickListener(
        new EditFocusClickListener(this.activity, nameEdit));
    rootView.findViewById(R.id.product_price_l).setOnClickListener(
        new EditFocusClickListener(this.activity, priceView));

    // Create bar: cancel, save and close, and save and start another product.
    createBottomView = rootView.findViewById(R.id.product_create_bottom);
    rootView.findViewById(R.id.product_create_canal).setOnClickListener(new CancelClickListener(this));
    rootView.findViewById(R.id.product_create_save).setOnClickListener(new SaveClickListener(this));
    rootView.findViewById(R.id.product_create_save_new).setOnClickListener(
        new SaveNewClickListener(this));

    // Update bar: cancel, save changes, and delete.
    updateBottomView = rootView.findViewById(R.id.product_update_bottom);
    rootView.findViewById(R.id.canal).setOnClickListener(new DialogCancelClickListener(this));
    rootView.findViewById(R.id.sure).setOnClickListener(new SureClickListener(this));
    rootView.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
  }

  /**
   * 添加一个产品<br>
   * (调用{@link #validateInput()})<br>
   * (调用{@link ProductDao#addProduct(String, String, String, String)})<br>
   * (调用{@link ProductEditListener#onAdded(boolean, String, String, String)})<br>
   * (调用{@link #cancel()})
   * 
   * @param continued
   *            是否继续
   * @return 是否添加成功
   */
  boolean addProduct(boolean continued) {
    String[] product;
    boolean result = false;
    if ((product = validateInput()) != null) {
      String name = product[0];
      String price = product[1];
      ProductDao dao = new ProductDao(activity);
      // The new id is the current time in milliseconds written as decimal digits, so deleteProduct
      // can later parse it as a long.
      String productId = System.currentTimeMillis() + "";
      result = dao.addProduct(productId, name, typeId, price);
      // The listener hears the outcome whether or not the insert succeeded, and it hears it before
      // the dialog is closed.
      if (listener != null) {
        listener.onAdded(result, productId, name, typeId);
      }
      if (result) {
        // After a successful insert, the chosen type index is stored through the activity helper.
        activity.getHelper().setProductTypeIndex(typeIndex);
        // With continued set, the dialog stays open: name and price are cleared and the keyboard
        // is shown on the name box for the next product. Otherwise the dialog closes.
        if (continued) {
          nameEdit.setText("");
          priceView.setText("");
          nameEdit.requestFocus();
          MessageUtil.showKeyboard(activity, nameEdit);
        } else {
          cancel();
        }
      } else {
        showInputError();
      }
      // The DAO is closed on both success and failure; it is never created when validation fails.
      dao.closeDatabase();
    }
    return result;
  }

  /**
   * 显示删除产品确认对话框
   */
  final void showDeleteConfirm() {
    getDeleteConfirmDialog().show();
  }

  /**
   * 获取从产品列表中删除确认对话框。
   */
  private ConfirmDialog getDeleteConfirmDialog() {
    // The dialog is built only once; later calls return the same instance.
    if (deleteDialog == null) {
      // 对话框
      deleteDialog = new ConfirmDialog(activity, new DeleteConfirmListener(
          this));
      deleteDialog.setMessage(activity
          .getString(R.string.pos_product_dialog_before_delete_product_text));
    }
    return deleteDialog;
  }

  /**
   * 验证数据<br>
   * (空名字出错 pos_product_productname_not_null->产品名称是必填；)<br>
   * (无产品分类出错 pos_product_producttype_please_select)<br>
   * (空价格出错 pos_product_productprice_not_null)<br>
   * (价格太大出错 pos_product_productprice_too_big->价格的整数部分不能超过{}位。)<br>
   * 
   * @return <a><li>有错时 null</li><li>无错时 [产品名称, 产品价格]</li><a>
   */
  private String[] validateInput() {
    String[] product;
    // Checks run in the order name, type, price and stop at the first failure, showing one
    // message. Name and price failures also focus their box and open the keyboard; a type failure
    // does not.
    String name = nameEdit.getText().toString().trim();
    if (name.length() == 0) {
      MessageUtil.showMessage(activity, R.string.pos_product_productname_not_null);
      nameEdit.requestFocus();
      MessageUtil.showKeyboard(activity, nameEdit);
    } else if (typeId == null || typeId.length() == 0) {
      MessageUtil.showMessage(activity, R.string.pos_product_producttype_please_select);
    } else {
      String price = priceView.getText().toString();
      if (price.length() == 0) {
        MessageUtil.showMessage(activity, R.string.pos_product_productprice_not_null);
        priceView.requestFocus();
        MessageUtil.showKeyboard(activity, priceView);
      }
      else {
        int dotIdx = price.indexOf(".");
        // The integer part may have at most 6 digits. "1234567" (no dot, length 7) and "1234567.5"
        // (dot at index 7) fail, while "123456" and "123456.78" (dot at index 6) pass.
        if (dotIdx == -1 && price.length() > 6 || dotIdx > 6) {
          MessageUtil.showToast(
              activity,
              activity.getString(
                  R.string.pos_product_productprice_too_big,
                  Long.valueOf(Math.round(Math.pow(10, 6)))));// 价格的整数部分不能超过{}位
          priceView.requestFocus();
          MessageUtil.showKeyboard(activity, priceView);
        } else {
          // Index 0 holds the trimmed name and index 1 the price text as typed.
          product = new String[] { name, price };
          return product;
        }
      }
    }
    // A null return tells the caller that a message has already been shown.
    return null;

  }

  /**
   * 从数据库更新产品信息<br>
   * (调用{@link #validateInput()})<br>
   * (调用{@link ProductDao#updateProduct(String, String, String, String)})<br>
   * (调用{@link ProductEditListener#onUpdated(boolean, String, String, String)})<br>
   * (调用{@link #cancel()})
   * 
   * @return 是否更新成功
   */
  final boolean updateProduct() {
    String[] product;
    boolean result = false;
    if ((product = validateInput()) != null) {
      String name = product[0];
      String price = product[1];
      ProductDao dao = new ProductDao(activity);
      // Updates the row for editingId with the checked name and price and the current typeId.
      result = dao.updateProduct(editingId, name, typeId, price);
      if (listener != null) {
        String typeName = typeTextView.getText().toString();
        listener.onUpdated(result, typeId, typeName, typeId);
      }
      // The dialog closes only on success; on failure it stays open with the name text selected.
      if (result) {
        cancel();
      } else {
        showInputError();
      }
      dao.closeDatabase();
    }
    return result;
  }

  /**
   * Shows the pos_product_exit message, then returns focus to the name box and selects all of its
   * text so the user can retype it.
   */
  private void showInputError() {
    MessageUtil.showMessage(activity, R.string.pos_product_exit);
    if (nameEdit.isFocused()) {
      nameEdit.clearFocus();
    }
    nameEdit.requestFocus();
    Selection.selectAll(nameEdit.getText());
    MessageUtil.showKeyboard(activity, nameEdit);
  }

  public void setListener(ProductEditListener listener) {
    this.listener = listener;
  }

  /**
   * Each callback receives the DAO's success flag first; the dialog calls them after its add,
   * update and delete attempts.
   */
  public interface ProductEditListener {
    public void onAdded(boolean result, String typeId, String type, String price);

    public void onUpdated(boolean result, String typeId, String type, String price);

    public void onDeleted(boolean result, String typeId, String type, String price);
  }

  /**
   * Must be used instead of show(). A null editingId opens the dialog for a new product; any other
   * value opens it for editing that product.
   */
  public void show(String editingId, String name, String typeId, String typeName,
      boolean isUseType, String price, ArrayList<HashMap<String, String>> types) {
    this.editingId = editingId;
    this.typeIndex = activity.getHelper().getProductTypeIndex();
    nameEdit.setText(name);
    if (editingId == null) {
      focusText.setText(R.string.pos_product_product_title_add);
      createBottomView.setVisibility(View.VISIBLE);
      updateBottomView.setVisibility(View.GONE);
      nameEdit.requestFocus();
    } else {
      focusText.setText(R.string.pos_product_product_title_update);
      createBottomView.setVisibility(View.GONE);
      updateBottomView.setVisibility(View.VISIBLE);
      // In update mode, any focused view loses focus and the title becomes focusable, so no edit
      // box starts with focus.
      View focusView = getCurrentFocus();
      if (focusView != null) {
        focusView.clearFocus();
      }
      focusText.setFocusable(true);
      focusText.setFocusableInTouchMode(true);
    }
    this.typeId = typeId;
    // A null typeId shows the "please select" text instead of typeName.
    if (this.typeId == null) {
      typeTextView.setText(R.string.pos_product_please_select);
    } else {
      typeTextView.setText(typeName);
    }
    // When isUseType is false, the type label is disabled and the type arrays are not built below.
    typeTextView.setEnabled(isUseType);

    // The filters are removed while the stored price is set and restored afterwards, because a
    // TextView also runs its filters on setText. Commas are stripped first, so "1,234.50" becomes
    // "1234.50".
    InputFilter[] inputFilters = new InputFilter[] {};
    priceView.setFilters(inputFilters);
    priceView.setText(price == null ? null : price.replace(",", ""));
    inputFilters = InputFilterUtil.createDefaultDecimalFilters(6);
    priceView.setFilters(inputFilters);

    // Reset to -1 and set only when a row's id equals typeId, so the spinner starts with nothing
    // selected in every other case.
    typeIndex = -1;
    if (types != null && isUseType) {
      typeNames = new String[types.size()];
      typeIds = new String[types.size()];
      // Fills typeNames and typeIds from the "name" and "id" keys of each row, in list order.
      for (int i = 0; i < types.size(); i++) {
        HashMap<String, String> row = types.get(i);
        typeNames[i] = row.get("name");
        String typeIdTemp = typeIds[i] = row.get("id");
        if (typeIdTemp.equals(typeId)) {
          typeIndex = i;
        }
      }
    }
    // Calls the base show() directly, because this class's own show() throws.
    super.show();
  }

  /**
   * 不要用此方法
   */
  @Override
  @Deprecated
  public void show() {
    throw new RuntimeException("不要用该方法，请使用show(String, String)");
  }

  /**
   * Deletes the product whose id is editingId. editingId must hold a decimal long, or
   * Long.parseLong throws NumberFormatException. The DAO is closed before the result is returned.
   */
  protected boolean deleteProduct() {
    ProductDao dao = new ProductDao(activity);
    boolean result = dao.deleteProduct(Long.parseLong(editingId));
    dao.closeDatabase();
    return result;
  }
}
