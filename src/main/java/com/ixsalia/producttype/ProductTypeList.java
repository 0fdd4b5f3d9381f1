/*
 * Browses the product type tree one level at a time, starting from the root type. loadTypes fills
 * the paged list with the children of an id, showing sFieldName and _id in each row, and hides the
 * list when there are none. currentId is the level being shown, and parentId is the id whose bar
 * is shown, with 0 meaning the bar is hidden. On each resume, SettingsStore flags decide whether
 * to reload the current level and whether to go up one level through navigateToParent.
 */
package com.ixsalia.producttype;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.ixsalia.util.SettingsStore;

public class ProductTypeList extends Activity {
	private Button backButton;
	private Button newButton;
	private LinearLayout parentLayout;
	private TextView parentNameView;
	private PageListView typeListView;
	String keyword = "";
	long parentId = 0;
	long currentId = 0;
	long lastParentId = 0;
	long defaultId = 5;
	private boolean showDisabled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_type_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		bindViews();
		bindListeners();
		setupTitle();
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		newButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		parentLayout = (LinearLayout) findViewById(R.id.parentProductTypeLayout);
		parentNameView = (TextView) findViewById(R.id.productTypeNameTxw);
		typeListView = (PageListView) findViewById(R.id.ptl_lv);
		typeListView.setClickable(true);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		newButton.setOnClickListener(newListener);
		parentLayout.setOnClickListener(parentLayoutListener);
		typeListView.setOnItemClickListener(itemClickListener);
	}

	private void setupTitle() {
		TextView titleTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxt.setText(R.string.order_type_product_type);
		newButton.setText(R.string.ptl_newProductTypeLabel);
		SettingsStore settingsStore = new SettingsStore(this);
		showDisabled = settingsStore.isShowDisabled();
		settingsStore.close();
		ProductTypeDao dao = new ProductTypeDao(this);
		// Browsing starts at the root id reported by the DAO.
		currentId = dao.getRootTypeId();
		loadTypes(String.valueOf(currentId));
	}

	View.OnClickListener newListener = new ProductTypeListAddClick(this);
	
	View.OnClickListener backListener = new ReturnClickListener(this);

	/**
	 * The parentId field decides visibility, but the name is looked up for the argument. An id
	 * with no row shows an empty name.
	 */
	void loadParentName(long parentId) {
		if (this.parentId != 0) {
			parentLayout.setVisibility(View.VISIBLE);
			ProductTypeDao dao = new ProductTypeDao(this);
			Cursor cursor = dao.queryTypeById(parentId);
			String parentName = "";
			if (cursor.moveToFirst())
				parentName = cursor.getString(cursor.getColumnIndex("sFieldName"));
			parentNameView.setText(parentName);
		} else {
			parentLayout.setVisibility(View.GONE);
		}
	}
	
	View.OnClickListener parentLayoutListener = new ProductTypeListChangeClick(this);

	void loadTypes(String parentId) {
		ProductTypeDao dao = new ProductTypeDao(this);
		Cursor cursor = dao.queryChildTypes(parentId, showDisabled);
		// A null cursor leaves the previous adapter and visibility as they were.
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				typeListView.setVisibility(View.GONE); //不显示
			} else {
				typeListView.setVisibility(View.VISIBLE); //显示
			}
			CursorListAdapter adapter = new CursorListAdapter(this,
					R.layout.simpletextview_2, cursor, new String[] {
							"sFieldName", "_id" }, new int[] {
							R.id.productTextValue, R.id.itemIDTextValue });
			typeListView.setAdapter(adapter);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	@Override
	public void onPause() {
		super.onPause();
		com.d.a.Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.d.a.Analytics.onResume(this);
		SettingsStore settingsStore = new SettingsStore(this);
		// The current level is reloaded only when another screen has flagged a change.
		if (settingsStore.isTypeListChanged()) { //父级页面更新数据
			loadTypes(String.valueOf(currentId));
		}
		
		// On the first resume parentId is still 0, so the parent bar starts hidden.
		loadParentName(parentId);
		// Going up is skipped while currentId is 5.
		if (settingsStore.isBackToParent() && currentId != 5L) {
			navigateToParent();
		}
		settingsStore.close();
	}

	/**
	 * Moves one level up. With root 5, current 12 and its parent 7, parentId becomes 12, currentId
	 * becomes 7, the bar shows the name of 7 and the children of 7 load. From current 7 whose
	 * parent is root 5, currentId becomes 5, parentId becomes 0 and the bar is hidden.
	 */
	final void navigateToParent() {
		ProductTypeDao dao = new ProductTypeDao(this);
		long temp = dao.getParentTypeId(currentId);
		parentId = currentId; //父级id为currentId
		currentId = temp;		//当前id为父级上级id
		if (currentId == dao.getRootTypeId()) {	//判断currentId是否是最根目录
			parentId = 0;		//是，父级id为0
		}
		loadParentName(temp);
		loadTypes(String.valueOf(temp));
	}
}
