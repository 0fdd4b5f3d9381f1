/*
 * Shows the subtypes of one product type, named by the id and name extras it is started with, and
 * offers renaming or deleting that type and adding subtypes through the same layout as the
 * first-level screen. initData reads the extras, shows the name and starts an OtherTypeListLoader
 * thread for the children. Clicks go to OtherTypeListClick and OtherTypeListItemClick, which work
 * on the package-private fields, and containsType checks a name against the loaded rows.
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

public class OtherTypeList extends Activity {
	private Button backButton;
	private Button helpButton;
	private TextView titleView;
	ListView typeList;
	LocalDatabase dataSource;
	// 修改
	EditText nameEdit;
	TextView nameText;
	private Button saveButton;
	private Button editButton;
	private Button deleteButton;
	LinearLayout editLayout;
	LinearLayout editBeforeLayout;
	// 新建
	EditText newNameEdit;
	LinearLayout newLayout;
	private Button newSaveButton;

	/**
	 * Created with the activity on its main thread, so work posted to it runs there.
	 */
	Handler handler = new Handler();
	/**
	 * The parent type comes from the launching intent; loadTypes queries its children.
	 */
	String typeId;
	String typeName;
	int defaultLevel = 2;// 在此类中，默认级别为2
	String pendingName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_type_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		// Views are bound before listeners use them; initData runs last because it writes into
		// nameText.
		bindViews();
		bindListeners();
		initData();
	}

	private void initData() {
		dataSource = new LocalDatabase(this);
		Intent intent = getIntent();
		// getExtras gives null when the intent carries no extras, and the next line would then
		// throw; callers must pass id and name.
		Bundle bundle = intent.getExtras();
		typeId = bundle.getString("id");
		typeName = bundle.getString("name");
		nameText.setText(typeName);
		loadTypes(typeId);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new OtherTypeListItemClick(this);

	private void bindListeners() {
		editButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		typeList.setOnItemClickListener(itemClickListener);
		newSaveButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new OtherTypeListClick(this);

	List<HashMap<String, String>> types;

	private void bindViews() {
		// 初始化顶部
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleView.setText(getString(R.string.type_ui_titlebar));
		// 设置两种状态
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
		String defaultType = getString(R.string.type_new_otherType);
		// The header takes list position 0, so item click positions are one ahead of adapter
		// indexes.
		View view = View.inflate(getApplicationContext(), R.layout.simpletextview_2_copy, null);
		TextView tvProductText = (TextView) view.findViewById(R.id.productTextValue);
		tvProductText.setText(defaultType);
		tvProductText.setTextColor(getResources().getColor(R.color.editable_edittext_value_txt));
		typeList.addHeaderView(view);
		// The edit-before panel starts visible, showing the current type name and its edit button.
		editBeforeLayout.setVisibility(View.VISIBLE);
	}

	final boolean isGlobalConfEnabled() {
		SharedPreferences mySharedPreferences = getSharedPreferences("com.ixsalia.milestone_preferences",
				android.content.Context.MODE_PRIVATE);
		// Read from preferences on every call, so a changed setting applies on the next call.
		boolean isGlobalConf = mySharedPreferences.getBoolean("cf_showGlobalProductTypeConf", false);
		return isGlobalConf;
	}

	// 在后台线程中查询指定类别下的子类别
	final void loadTypes(final String id) {
		// A fresh empty list replaces the old one before the loader starts; containsType sees
		// whatever this field holds when it is called.
		types = new ArrayList<HashMap<String, String>>();
		Thread thread = new OtherTypeListLoader(this, id);
		thread.start();
	}

	/**
	 * 检查列表中是否已存在该名称
	 */
	final boolean containsType(final String name) {
		// Compares against every value in each row, id as well as typename, stops at the first
		// match, and gives false for an empty list.
		boolean contains = false;
		for (HashMap<String, String> map : types) {
			if (map.containsValue(name)) {
				contains = true;
				break;
			}
		}
		return contains;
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
				view = View.inflate(getApplicationContext(), R.layout.simpletextview_2_copy, null);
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

}
