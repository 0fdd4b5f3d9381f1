/*
 * Shows every product type in one list with its full path name, and filters that list by a keyword
 * typed into the search box. loadAllTypes reads the id, short name and an ids path string of each
 * type from LocalDatabase, then posts a refresh through the handler. The adapter built from a full
 * load turns each ids path into a path of short names and caches it in fullNameList. Searches run
 * on a background loader thread with buildFullNames off, so their rows reuse the path names cached
 * by the last full load. Returning from any started activity reloads everything.
 */
package com.ixsalia.producttype;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllTypeList extends Activity {
	private Button backButton;
	private Button addButton;
	private TextView titleView;
	AutoCompleteTextView searchText;
	ListView typeList;
	LocalDatabase dataSource;
	static String orderType = "";
	static String windowId = "";
	/**
	 * Set once in loadPreferences; loadAllTypes does not use this copy and calls
	 * isGlobalConfEnabled, which reads the preference again.
	 */
	private static boolean showGlobalConf = false;
	Handler handler = new Handler();
	private static String defaultOrderType = ""; // 默认按商品类别排序
	List<HashMap<String, String>> allTypes;
	List<HashMap<String, String>> fullNameList;
	List<HashMap<String, String>> searchResults;
	StringBuilder builder;
	/**
	 * When true, the next TypeAdapter rebuilds fullNameList. Full loads set it and searches clear
	 * it, so a filtered adapter leaves the cached path names alone.
	 */
	boolean buildFullNames = true;

	/**
	 * Listener fields are created with the instance, before onCreate runs, so bindListeners can
	 * attach them wherever they are declared.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AllTypeListItemClick(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.all_type_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		// Preferences come first, then views, then listeners, which need the bound views, and data
		// last, once the views exist.
		loadPreferences();

		bindViews();
		bindListeners();
		initData();
	}

	private void loadPreferences() {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// The localized product-type order label is the fallback when no order_type has been
		// saved.
		defaultOrderType = getString(R.string.order_type_product_type); // 商品类别排序
		orderType = settings.getString("order_type", defaultOrderType);

		SharedPreferences mySharedPreferences = getSharedPreferences(
				"com.ixsalia.milestone_preferences", MODE_PRIVATE);
		showGlobalConf = mySharedPreferences.getBoolean(
				"cf_showGlobalProductTypeConf", false);
	}

	private void initData() {
		dataSource = new LocalDatabase(getApplicationContext());
		dataSource.open();
		fullNameList = new ArrayList<HashMap<String, String>>();
		loadAllTypes();
	}

	private void bindViews() {
		searchText = (AutoCompleteTextView) findViewById(R.id.auto_tv_search);
		typeList = (ListView) findViewById(R.id.lv_all_product_type);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		addButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		addButton.setText(getString(R.string.all_type_new));
		titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleView.setText(getString(R.string.type_ui_titlebar));
	}

	final boolean isGlobalConfEnabled() {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"com.ixsalia.milestone_preferences", MODE_PRIVATE);
		return mySharedPreferences.getBoolean("cf_showGlobalProductTypeConf",
				false);
	}

	final void loadAllTypes() {
		buildFullNames = true;
		allTypes = new ArrayList<HashMap<String, String>>();
		// The query runs on the calling thread; columns 0, 1 and 2 are read as id, short name and
		// the ids path string.
		Cursor c = dataSource.queryAllTypes(isGlobalConfEnabled());
		HashMap<String, String> map;
		while (c.moveToNext()) {
			map = new HashMap<String, String>();
			map.put("id", c.getString(0));
			map.put("sname", c.getString(1));
			map.put("ids", c.getString(2));
			allTypes.add(map);
		}
		c.close();
		// Posted rather than run directly, so the refresh runs on the handler's thread only after
		// the cursor has been fully read and closed.
		handler.post(new AllTypeListRefresh(this));
	}
	
	/**
	 * 以关键字搜索类别，在后台线程中执行
	 */
	final void searchTypes(final String key) {
		// Cleared before the loader starts so that an adapter built for the results skips
		// rebuilding fullNameList.
		buildFullNames = false;
		searchResults = new ArrayList<HashMap<String, String>>();
		Thread thread = new AllTypeListLoader(this, key);
		thread.start();
	}

	/**
	 * Linear scan of allTypes; gives null when no row has that id.
	 */
	private String getNameById(String id) {
		String name = null;
		for (HashMap<String, String> map : allTypes) {
			if (map.get("id").equals(id)) {
				name = map.get("sname");
				break;
			}
		}
		return name;
	}

	/**
	 * Looks up the cached path name, so a type added after the last full load has none and gives
	 * null.
	 */
	private String getLongName(String id) {
		String name = null;
		// find in fullNameList
		for (HashMap<String, String> map : fullNameList) {
			if (map.get("id").equals(id)) {
				name = map.get("longname");
				break;
			}
		}
		return name;
	}

	/**
	 * Turns each row's ids path into a path of short names. For example, ids "1->4" where 1 is
	 * named A and 4 is named B first gives "A->B->", and cutting the last two characters leaves
	 * "A->B". Rows with empty ids are skipped. Results are stored only during a full build, after
	 * the old cache is cleared.
	 */
	public void buildLongNames(List<HashMap<String, String>> list) {
		String names;
		if (buildFullNames)
			fullNameList.clear();
		for (HashMap<String, String> map : list) {
			names = map.get("ids");
			if (TextUtils.isEmpty(names))
				continue;

			String[] strs = names.split("->");
			StringBuilder builder = new StringBuilder();
			for (String str : strs) {
				builder.append(getNameById(str) + "->");
			}

			String values = builder.toString();
			values = values.substring(0, builder.length() - 2);

			// Entries are appended to fullNameList, which is cleared at the start of each full
			// build.
			if (buildFullNames) {
				HashMap<String, String> newMap = new HashMap<String, String>();
				newMap.put("id", map.get("id"));
				newMap.put("longname", values);
				fullNameList.add(newMap);
			}
		}
	}

	class TypeAdapter extends BaseAdapter {
		private List<HashMap<String, String>> items;

		public TypeAdapter(final List<HashMap<String, String>> items) {
			this.items = items;
			// Only an adapter for the full list rebuilds the cache; a search adapter shows names
			// cached earlier.
			if (buildFullNames)
				buildLongNames(this.items);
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
			// Returns the position, not the type id; the type id goes into idView instead.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final HashMap<String, String> map = items.get(position);
			ViewHolder holder;
			// A row is inflated once and its text views are kept in the tag, then reused as the
			// list recycles the row.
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
			// build full name.

			holder.nameView.setText(getLongName(map.get("id")));
			holder.idView.setText(map.get("id"));
			return view;
		}
	}
	
	private class ViewHolder {
		private TextView nameView;
		private TextView idView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		buildFullNames = true;
		loadAllTypes();
	}
	
	private View.OnClickListener clickListener = new AllTypeListClick(this);

	private void bindListeners() {
		typeList.setOnItemClickListener(itemClickListener);
		searchText.addTextChangedListener(textWatcher);
		backButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
	}

	private TextWatcher textWatcher = new AllTypeListSearchWatcher(this);
	
}
