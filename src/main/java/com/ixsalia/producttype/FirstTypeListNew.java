/*
 * Lists the first-level product types and lets the user add a new one, or rename or delete an
 * existing one, by switching between edit and new panels in the shared product_type_new layout.
 * Loading runs on a FirstTypeListLoader thread that receives this activity. Button and row clicks
 * go to FirstTypeListClick and FirstTypeListItemClick, which work on the package-private fields. A
 * header row on top of the list offers creating a new type, and the list is reloaded whenever a
 * started activity returns.
 */
package com.ixsalia.producttype;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一级类别的添加和编辑界面
 */
public class FirstTypeListNew extends Activity {
	private Button backButton;
	private Button helpButton;
	ListView typeList;
	// 模式一：修改
	private EditText nameEdit;// 修改名称输入
	private TextView nameText;// 当前修改类别名称
	private Button saveButton;// 修改保存按钮
	private Button editButton;// 修改按钮
	private Button deleteButton;// 删除按钮
	private LinearLayout editBeforeLayout;//默认状态
	private LinearLayout editLayout;//编辑状态
	// 模式二：新建
	EditText newNameEdit;// 新增类别名称输入
	private Button newSaveButton;// 新增保存按钮
	LinearLayout newLayout;//新增状态
	private TextView titleView;
	LocalDatabase dataSource;
	int defaultLevel = 5;
	/**
	 * Created with the activity on its main thread, so work posted to it runs there.
	 */
	Handler handler = new Handler();
	/**
	 * Created at construction, before onCreate binds them to the buttons and the list.
	 */
	private View.OnClickListener clickListener = new FirstTypeListClick(this);
	private AdapterView.OnItemClickListener itemClickListener = new FirstTypeListItemClick(
			this);
	/**
	 * Rows are read by the keys typename and id; a new list replaces it on every load.
	 */
	List<HashMap<String, String>> types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_type_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar); // 设置自定义标题，在ui_titlebar中定义控件，在下面方法中设置标题属性
		// Views must be bound before listeners are attached to them; data loads last, once the
		// database is open.
		bindViews();
		bindListeners();
		initData();

	}

	private void initData() {
		dataSource = new LocalDatabase(getApplicationContext());
		// Opened before loadTypes starts the loader thread.
		dataSource.open();
		loadTypes();
	}

	private void bindListeners() {
		editButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		newSaveButton.setOnClickListener(clickListener);
		typeList.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(clickListener);
	}

	private void bindViews() {
		editBeforeLayout = (LinearLayout) findViewById(R.id.ll_firsr_type_edit_before);
		nameText = (TextView) findViewById(R.id.tv_first_type_name);
		editButton = (Button) findViewById(R.id.bt_first_type_edit);
		editLayout = (LinearLayout) findViewById(R.id.ll_firsr_type_edit);
		nameEdit = (EditText) findViewById(R.id.et_first_type_name);
		saveButton = (Button) findViewById(R.id.bt_first_type_name_save);
		deleteButton = (Button) findViewById(R.id.bt_first_type_name_delete);
		newLayout = (LinearLayout) findViewById(R.id.ll_firsr_type_new);
		newNameEdit = (EditText) findViewById(R.id.et_first_type_new_name);
		newSaveButton = (Button) findViewById(R.id.bt_first_type_new_name_save);
		typeList = (ListView) findViewById(R.id.lv_first_type);
		// 初始化顶部
		typeList = (ListView) findViewById(R.id.lv_first_type);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.INVISIBLE); // 隐藏右侧按钮
		titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleView.setText(getString(R.string.type_ui_titlebar));
		// The header takes list position 0, so positions given to the item click listener are one
		// ahead of adapter indexes.
		View view = View.inflate(getApplicationContext(),
				R.layout.simpletextview_2_copy, null);
		TextView tvProductText = (TextView) view
				.findViewById(R.id.productTextValue);
		tvProductText.setText(getString(R.string.type_new_first));
		tvProductText.setTextColor(getResources().getColor(
				R.color.editable_edittext_value_txt));
		typeList.addHeaderView(view);
	}

	/**
	 * 在后台线程中查询一级类别列表
	 */
	final void loadTypes() {
		// A fresh empty list replaces the old one before the thread starts; containsType checks
		// whatever this field holds when it is called.
		types = new ArrayList<HashMap<String, String>>();
		Thread thread = new FirstTypeListLoader(this);
		thread.start();
	}

	class TypeAdapter extends BaseAdapter {
		private List<HashMap<String, String>> items;

		public TypeAdapter(final List<HashMap<String, String>> items) {
			this.items = items;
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
			// Returns the position, not the stored type id.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final HashMap<String, String> map = items.get(position);
			ViewHolder holder;
			// A row is inflated once and its views are kept in the tag for reuse when the list
			// recycles it.
			if (view == null) {
				view = View.inflate(getApplicationContext(),
						R.layout.simpletextview_2_copy, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.productTextValue);
				holder.idView = (TextView) view.findViewById(R.id.itemIDTextValue);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.nameView.setText(map.get("typename"));
			holder.idView.setText(map.get("id"));
			return view;
		}

	}
	
	private class ViewHolder {
		private TextView nameView;
		private TextView idView;
	}

	/**
	 * 检查列表中是否已存在该名称
	 */
	final boolean containsType(final String value) {
		// Compares against every value in each row map, so a name equal to some row's id also
		// counts as present. The scan stops at the first match, and an empty list gives false.
		boolean contains = false;
		for (HashMap<String, String> map : types) {
			if (map.containsValue(value)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 * 判断是否开启了全局商品类别设置
	 */
	final boolean isGlobalConfEnabled() {
		// Read from preferences on every call, so a changed setting applies on the next call.
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"com.ixsalia.milestone_preferences",
				android.content.Context.MODE_PRIVATE);
		boolean isGlobalConf = mySharedPreferences.getBoolean(
				"cf_showGlobalProductTypeConf", false);
		return isGlobalConf;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the requestCode or resultCode, so a cancelled screen also causes a new
		// query.
		loadTypes();
	}

}
