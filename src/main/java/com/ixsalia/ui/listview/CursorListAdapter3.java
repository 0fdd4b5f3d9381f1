/*
 * Adds a checkable row to the paged cursor adapter. Each row's key is looked up in a JSON map of
 * selected keys, and a hit checks the row and fills its number fields with the saved values. View
 * ids come from layoutConfig on every getView call, while the decimal setting is read once at
 * construction.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.pos.NumberUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带checkbox的分页列表适配器
 */
public class CursorListAdapter3 extends CursorListAdapter2 {

    /**
     * 用来存放要显示为打勾（checkbox）的数据，结构为：
     * {"主键值":{"输入框view id":数值}}
     */
    private JSONObject checkedValues;

    private View.OnClickListener clickListener;

    private Context                      context;

    /**
     * layoutId：对应列表layout文件id
     * tvPrimaryKeyId：显示主键的TextView id
     * checkedTextViewId：存储在layout中的checktextviewId
     * rlCheckedViewParentId：包含checkedTextViewId Id的id
     * arrDefaultValues：各输入框默认值来源的TextView id，小于0时显示"0"
     * arrInputNumberTvIds：输入数值的TextView id
     * arrCalculatingFieldIDs：需要按小数位数格式化的TextView id
     */
    private JSONObject                   layoutConfig;

    private int decimalPlaces    = -1;//小于0说明尚未读取配置

    public CursorListAdapter3(Context context, int LayoutId,
                               Cursor cursor,
                               String[] from, int[] to,
                               SQLiteDatabase db, String baseSql, int totalCount,
                               JSONObject checkedValues,
                               View.OnClickListener clickListener,
                               JSONObject layoutConfig) {

        super(context, LayoutId, cursor, from, to, db, baseSql, totalCount);
        this.context = context;
        this.checkedValues = checkedValues;
        this.clickListener = clickListener;
        this.layoutConfig = layoutConfig;

	    SharedPreferences settings = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);//获取配置信息
	    // Read only here, so a later change to nNumberOfDecimal reaches only adapters created
	    // afterwards; 2 is used when the setting is absent.
	    decimalPlaces = settings.getInt("nNumberOfDecimal", 2);

    }

    /*
    * 如果主键在checkedValues中，显示check并填入保存的数值
    * 调用修改后，要调用cursorAdapter.notifyDataSetChanged(); 来刷新效果
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
	    int layoutId, nProductPrimaryKeyId, checkedTextViewId, rlCheckedViewParentId;
	    View view = null;
	    try {
		    layoutId = layoutConfig.getInt("layoutId");
		    nProductPrimaryKeyId = layoutConfig.getInt("tvPrimaryKeyId");
		    checkedTextViewId = layoutConfig.getInt("checkedTextViewId");
		    rlCheckedViewParentId = layoutConfig.getInt("rlCheckedViewParentId");

		    LayoutInflater inflater = (LayoutInflater) context
				    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    if (convertView == null) {
				// The row is inflated from layoutConfig's layoutId, not from the layout id handed
				// to the constructor.
				view = inflater.inflate(layoutId, parent, false);
		    } else {
			    view = convertView;
		    }
		    view.setTag("convertView" + position);

		    // The return value is ignored; every read below goes to view itself.
		    super.getView(position, view, parent);

		    String nProuductID = ((TextView)view.findViewById(nProductPrimaryKeyId)).getText().toString().trim();
		    // These entries must be int arrays put into the JSONObject directly; a JSONArray here
		    // would throw ClassCastException, which the JSONException handler does not catch.
		    int[] defaultValues = (int[]) layoutConfig.get("arrDefaultValues");
		    int[] arrInputNumberTvIds = (int[])layoutConfig.get("arrInputNumberTvIds");

		    // arrInputNumberTvIds is indexed by the same i, so it must be at least as long as
		    // arrDefaultValues; a non-negative id copies that TextView's trimmed text.
		    for (int i = 0; i < defaultValues.length; i++) {
			    TextView tv = ((TextView) view.findViewById(arrInputNumberTvIds[i])); //被调整的项
			    if (defaultValues[i] < 0) {
				    tv.setText("0");
			    } else {
				    tv.setText(((TextView) view.findViewById(defaultValues[i])).getText().toString().trim());
			    }
		    }

		    //对checkbox设置点击事件
		    CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(checkedTextViewId);
		    RelativeLayout rlCheckedViewParent = (RelativeLayout) view.findViewById(rlCheckedViewParentId);
		    // The position is stored under a view-id key, which setTag requires to be a resource
		    // id, for the click listener to read.
		    rlCheckedViewParent.setTag(rlCheckedViewParentId, position);
		    rlCheckedViewParent.setOnClickListener(clickListener);
		    if (checkedValues.has(nProuductID)) {
			    // Saved values are keyed by the TextView id as a string, e.g. id 5 reads key "5";
			    // a double 3 is written as "3.0" and is reformatted below only if that id is also
			    // a calculating field.
			    JSONObject productInfo = (JSONObject) checkedValues.get(nProuductID);
			    for (int i : arrInputNumberTvIds) {
				    ((TextView) view.findViewById(i)).setText(productInfo.getDouble(i + "") + "");
			    }
			    checkedTextView.setChecked(true);
		    } else {
			    checkedTextView.setChecked(false);
		    }
		    //按设置的小数位数格式化计算字段
		    int[] arrCalculatingFieldIDs= (int[])layoutConfig.get("arrCalculatingFieldIDs");
		    for (int i : arrCalculatingFieldIDs) {
			    TextView productValue = (TextView) view.findViewById(i);
			    productValue.setText(NumberUtil.formatDecimalText(productValue.getText().toString().trim(), decimalPlaces));//四舍五入保留规定的小数位
		    }

		    return view;
	    }catch (JSONException e){
		    e.printStackTrace();
		    return view;
	    }
    }

    public void setSelectedItems(JSONObject values) {
        // Stores the caller's object itself, so later changes to it also show on the next redraw.
        checkedValues = values;
    }
}
