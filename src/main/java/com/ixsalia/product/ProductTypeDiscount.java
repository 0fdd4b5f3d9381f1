/*
 * A screen for choosing which product types are excluded from discount. loadDiscountSettings reads
 * the stored excluded type ids, loads the active types through FieldValueQuery and binds them to a
 * list with one checkbox per type. A checkbox is checked unless the type's id is in
 * notDiscountIds. saveDiscountSettings writes notDiscountIds back and also stores two comma-joined
 * strings derived from it: the ids returned by getIdsByPrefix for each excluded type, and the
 * names of the excluded types.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductTypeDiscount extends Activity {
  private Button backButton, helpButton;
  private ArrayList<HashMap<String, String>> fieldList;
  private TextView titleTextView, noteTextView;
  private ListView listView;
  /**
   * Ids of the excluded types. The list starts empty, is replaced by the stored list when the
   * screen loads, and is never left null.
   */
  ArrayList<String> notDiscountIds = new ArrayList<String>();

  View.OnClickListener backListener = new ProductTypeDiscountBackListener(this);

  View.OnClickListener saveListener = new ProductTypeDiscountSaveListener(this);

  /**
   * 产品分类列表适配器
   */
  public class ProductTypeDiscountAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> items;
    /**
     * Checkbox state per row position, built once in the constructor; true means the row's type is
     * not in notDiscountIds.
     */
    HashMap<Integer, Boolean> checkedStates;
    private Context context;
    final ProductTypeDiscount productTypeDiscount = ProductTypeDiscount.this;

    public ProductTypeDiscountAdapter(Context context, ArrayList<HashMap<String, String>> items) {
      this.context = context;
      this.items = items;
      initCheckedStates();
    }

    /**
     * Example: rows with ids a and b and notDiscountIds [b] give {0: true, 1: false}. With a null
     * list, every row is true.
     */
    private void initCheckedStates() {
      checkedStates = new HashMap<Integer, Boolean>();
      for (int i = 0; i < items.size(); i++) {
        if (notDiscountIds != null) {
          if (notDiscountIds.contains(items.get(i).get("_id"))) {
            checkedStates.put(i, false);
          } else {
            checkedStates.put(i, true);
          }
        } else {
          checkedStates.put(i, true);
        }
      }
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row position doubles as the item id.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final ViewHolder holder;

      // Views are looked up once per inflated row and reused through the tag when convertView is
      // recycled.
      if (convertView == null) {
        convertView =
            LayoutInflater.from(context).inflate(R.layout.pos_kitchen_print_setting_item, null);
        holder = new ViewHolder();
        holder.textView = (TextView) convertView.findViewById(R.id.tvProductType);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.openProductType);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.textView.setText(items.get(position).get("sFieldName"));
      // The new position's listener is attached before setChecked. setChecked on a recycled box
      // notifies whatever listener the box holds, so doing it first would report this row's state
      // to the previous position.
      holder.checkBox.setOnCheckedChangeListener(new ProductTypeDiscountCheckedListener(this,
          position));
      holder.checkBox.setChecked(checkedStates.get(position));

      return convertView;

    }

    public class ViewHolder {
      TextView textView;
      CheckBox checkBox;
    }
  }

  /**
   * 保存不打折的分类设置
   */
  final void saveDiscountSettings() {
    // Relies on fieldList, filled by loadDiscountSettings, to map ids to names.
    SettingsStore settingStore = new SettingsStore(ProductTypeDiscount.this);
    // The raw id list is stored under "NOT_DISCOUNT_ID", the key that loadDiscountSettings reads
    // back.
    settingStore.putList("NOT_DISCOUNT_ID", notDiscountIds);
    System.out.println("listNotDiscount=" + notDiscountIds);
    StringBuffer sbNotPrintType = new StringBuffer();
    StringBuffer sbNotDicountID = new StringBuffer();
    FieldValueQuery mFieldValueQuery = new FieldValueQuery(ProductTypeDiscount.this);

    for (int i = 0; i < notDiscountIds.size(); i++) {
      // Comma-separated like the ids within one type, so an id is never joined to the next
      // type's first id.
      if (i > 0) {
        sbNotDicountID.append(",");
      }
      sbNotDicountID.append(mFieldValueQuery.getIdsByPrefix(notDiscountIds.get(i)));

      // Names are appended in notDiscountIds order; an id that is no longer among the active types
      // adds no name.
      for (int j = 0; j < fieldList.size(); j++) {
        if (notDiscountIds.get(i).equals(fieldList.get(j).get("_id"))) {
          sbNotPrintType.append(fieldList.get(j).get("sFieldName") + ",");
        }
      }
    }

    mFieldValueQuery.closeDatabase();
    System.out.println(sbNotPrintType.toString());

    // Each name carries a trailing comma, so the last one is removed: "A,B," becomes "A,B". An
    // empty builder is left as it is.
    if (sbNotPrintType.length() != 0) {
      sbNotPrintType.deleteCharAt(sbNotPrintType.lastIndexOf(","));
    }

    System.out.println("sbNotDicountID=" + sbNotDicountID.toString());
    settingStore.setNotDiscountIds(sbNotDicountID.toString());
    settingStore.setNotDiscountTypeNames(sbNotPrintType.toString());
    settingStore.close();
  }

  /**
   * 读取不打折的分类设置
   */
  private void loadDiscountSettings() {
    ArrayList<String> alist = new ArrayList<String>();
    SettingsStore settingStore = new SettingsStore(this);
    // A missing stored list is replaced by an empty one below.
    notDiscountIds = (ArrayList<String>) settingStore.getList("NOT_DISCOUNT_ID");
    settingStore.close();

    if (notDiscountIds == null) {
      notDiscountIds = new ArrayList<String>();
    }

    FieldValueQuery mFieldValueQuery = new FieldValueQuery(this);
    fieldList = mFieldValueQuery.getActiveFieldList();
    mFieldValueQuery.closeDatabase();

    // The adapter reads notDiscountIds when it is built, so it is created only after the list has
    // been loaded.
    ProductTypeDiscountAdapter productTypeItemAdapter =
        new ProductTypeDiscountAdapter(this, fieldList);

    listView.setAdapter(productTypeItemAdapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置窗口特征
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.setContentView(R.layout.pos_kitchen_print_setting);
    // 自定义标题栏
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

    // 左主菜单
    backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
    backButton.setOnClickListener(backListener);
    helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
    noteTextView = (TextView) findViewById(R.id.tvNote);
    noteTextView.setText(R.string.product_type_discount_note);
    // 中主菜单
    titleTextView = (TextView) findViewById(R.id.ui_titlebar_txt);
    titleTextView.setText(R.string.product_type_discount_setting);

    // listView is looked up before loadDiscountSettings, which sets its adapter.
    listView = (ListView) findViewById(R.id.lvKitchenPrint);
    loadDiscountSettings();
    helpButton.setVisibility(View.GONE);
  }
}
