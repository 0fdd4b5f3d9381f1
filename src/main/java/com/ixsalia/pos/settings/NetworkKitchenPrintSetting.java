/*
 * Lists product-type field rows from FieldValueQuery, each with a checkbox, for the network
 * kitchen print setting. The caller passes ids in the "listNotPrint" intent extra.
 * KitchenItemAdapter starts every row checked unless its "_id" is in that list, and keeps the
 * state per position in checkedStates. Checkbox changes go to PrintItemCheckListener, and the
 * title-bar buttons go to their own listener classes.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 后厨网络打印设置
 */
public class NetworkKitchenPrintSetting extends Activity {
    private ListView listView;
    private Button backButton;
    private Button helpButton;
    private ArrayList<HashMap<String, String>> items;
    /**
     * Ids whose rows start unchecked; loadItems replaces this list with the intent extra.
     */
    ArrayList<String> unprintedNames = new ArrayList<String>();

    View.OnClickListener backClickListener = new SaveNetworkPrintSettingListener(this);
    View.OnClickListener saveClickListener = new NetworkKitchenPrintSaveListener(this);

    /**
     * A missing extra becomes an empty list, so every row starts checked.
     */
    private void loadItems(){
        Intent intent = getIntent();
        unprintedNames = intent.getStringArrayListExtra("listNotPrint");
        if(unprintedNames==null)
            unprintedNames = new ArrayList<String>();
        FieldValueQuery dq= new FieldValueQuery(this);
        items = dq.getFieldListWithProductTypes();
        // The rows are read before the database is closed, and the adapter keeps the returned
        // list.
        dq.closeDatabase();
        KitchenItemAdapter adapter = new KitchenItemAdapter(this, items);
        listView.setAdapter(adapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置加载页面使用的布局文件
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_kitchen_print_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);

        backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(saveClickListener);
        // The save button gets a label but is then hidden, so only the back button shows in the
        // title bar.
        helpButton.setText(R.string.po_submitButton);
        helpButton.setVisibility(View.GONE);
        listView = (ListView)findViewById(R.id.lvKitchenPrint);
        loadItems();

    }

    public class KitchenItemAdapter extends BaseAdapter {
        final NetworkKitchenPrintSetting owner = NetworkKitchenPrintSetting.this;
        private Context context;
        /**
         * Maps each position to its checked state; the keys follow the item list's positions.
         */
        HashMap<Integer, Boolean> checkedStates;

        public KitchenItemAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            super();
            this.context = context;
            // Sets the adapter's own items field, which hides the activity's field of the same
            // name.
            this.items = items;
            initCheckedStates();
        }

        /**
         * Fills every position from 0 to size-1, which getView relies on when it unboxes the
         * stored Boolean.
         */
        private void initCheckedStates(){
            checkedStates = new HashMap<Integer, Boolean>();
            for(int i=0;i<items.size();i++){
                if(unprintedNames!=null){
                    // Matches on the row's "_id" value; with ids ["3"], the row whose _id is "3"
                    // starts unchecked.
                    if(unprintedNames.contains(items.get(i).get("_id")))
                        checkedStates.put(i,false);
                    else
                        checkedStates.put(i,true);
                }else{
                    checkedStates.put(i,true);
                }
            }
        }

        ArrayList<HashMap<String, String>> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered, and the holder kept in its
            // tag saves repeated view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pos_kitchen_print_setting_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tvProductType);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.openProductType);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.nameText.setText(items.get(position).get("sFieldName"));
            // The listener is replaced before setChecked, so a change raised while rebinding a
            // recycled row goes to a listener for this position rather than to the row's previous
            // one.
            holder.checkBox.setOnCheckedChangeListener(new PrintItemCheckListener(this,position));
            holder.checkBox.setChecked(checkedStates.get(position));
            return convertView;
        }


        public class ViewHolder {
            TextView nameText;
            CheckBox checkBox;
        }


    }
}
