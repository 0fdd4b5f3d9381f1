/*
 * Shows one checkbox row per product type, checked when the type is printed in the kitchen and
 * unchecked when its id is in the printer's not-print list. loadData reads that list from the
 * KitchenPrinter settings, loads the product types through FieldValueQuery, and gives both to
 * KitchenPrintAdapter. The adapter turns the list into a per-position checked map once, when it is
 * built, and applies that map each time a row is bound. Checkbox changes go to
 * KitchenPrintCheckedChangeListener, which is given the adapter and the row position. notPrintIds
 * must be set before the adapter is built, because the map is filled from it.
 */
package com.ixsalia.pos.settings;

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
import com.ixsalia.print.usage.kitchen.config.KitchenPrintInfo;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.HashMap;

public class KitchenPrintSetting extends ActivityRoot {
    private ListView printerListView;
    private ArrayList<HashMap<String, String>> printerItems;
    /**
     * Ids of product types that are excluded from kitchen printing; loadData replaces this list
     * with the one held by the printer settings.
     */
    ArrayList<String> notPrintIds = new ArrayList<String>();
    /** Told the number of checked product types when a box changes. */
    interface SelectionListener { void onSelectedCountChanged(int count); }
    SelectionListener changeListener;
    int selectedCount;
    private Button backButton;
    private Button helpButton;
    View.OnClickListener backClickListener = new CloseKitchenPrintClickListener(this); //返回按钮单击事件监听器
    View.OnClickListener helpClickListener = new SaveNotPrintClickListener(this); //帮助按钮单击事件监听器
    KitchenPrintInfo kitchenPrintInfo = null;
    KitchenPrinter kitchenPrintManager = null;

    /**
     * Must run after printerListView is found, because it ends by attaching the adapter to that
     * list.
     */
    private void loadData() {
        kitchenPrintManager = KitchenPrinter.getInstance(this);
        kitchenPrintInfo = kitchenPrintManager.getSettings();
        notPrintIds = kitchenPrintInfo.getNotPrintIds();
        // The settings may hold no list, so an empty one is used; this keeps the adapter's
        // contains calls from failing.
        if (null == notPrintIds) {
            notPrintIds = new ArrayList<String>();
        }
        FieldValueQuery fieldValueQuery = new FieldValueQuery(this);
        printerItems = fieldValueQuery.getFieldListWithProductTypes();
        // The query is closed once the product types have been returned; only the returned list is
        // used after this.
        fieldValueQuery.close();
        KitchenPrintAdapter adapter = new KitchenPrintAdapter(this, printerItems);
        printerListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The custom title feature must be requested before setContentView, and the title layout
        // is set only after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.pos_kitchen_print_setting );
        this.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        //初始化标题栏
        backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpClickListener);
        helpButton.setVisibility(View.GONE);
        TextView title = (TextView)findViewById(R.id.ui_titlebar_txt);
        title.setText(R.string.mainmenu_kitchen_print_setting); //设置标题栏标题
        //初始化数据
        printerListView = (ListView) findViewById(R.id.lvKitchenPrint);
        loadData();

    }

    /**
     * 自定义适配器,配置listview
     *
     */
    public class KitchenPrintAdapter extends BaseAdapter {
        final KitchenPrintSetting setting = KitchenPrintSetting.this;

        private Context context;

        ArrayList<HashMap<String, String>> items;

        /*
         * 用于记录每个CheckBox的选中状态
         */
        HashMap<Integer, Boolean> checkedStates;

        public KitchenPrintAdapter(Context context,
                                   ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
            initCheckedStates();
        }

        /**
         * Example: items with ids "3" and "5" and notPrintIds ["5"] give {0: true, 1: false}. Each
         * position from 0 to size-1 gets an entry, so the lookups in getView always find a value.
         */
        private void initCheckedStates() {
            checkedStates = new HashMap<Integer, Boolean>();
            //设置默认选中项，不打印的类别不选中
            for (int i = 0; i < items.size(); i++) {
                if (null != notPrintIds) {
                    if (notPrintIds.contains(items.get(i).get("_id"))) {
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
            // The position doubles as the id, so ids are stable only while the list is not
            // reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled row reuses its ViewHolder from the tag, so inflating and the findViewById
            // lookups happen only for new rows.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.pos_kitchen_print_setting_item, null);

                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tvProductType);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.openProductType);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row label comes from the "sFieldName" key, while the checked state follows the
            // "_id" key.
            holder.nameView.setText(items.get(position).get("sFieldName"));
            // The listener is replaced on every bind and is set before setChecked. On a recycled
            // box that still shows another row's state, restoring the stored state therefore calls
            // this row's listener with this row's own value.
            holder.checkBox.setOnCheckedChangeListener(new KitchenPrintCheckedChangeListener(this, position));
            holder.checkBox.setChecked(checkedStates.get(position));
            return convertView;
        }

        public class ViewHolder {
            TextView nameView;
            CheckBox checkBox;
        }
    }

}
