/*
 * Edits an existing combo product. onCreate reads the record stored under the ComboChange key in
 * SettingsStore, fills the code, price and name fields, and parses the JSON description into
 * comboProducts; onResume then draws the dish list and its total. onActivityResult replaces the
 * list with the one stored under ComboProductList when the result is RESULT_OK. save writes the
 * fields and the list back through ProductDao.update under the same _id and finishes the screen on
 * success.
 */
package com.ixsalia.combo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改套餐Activity
 * 
 * 
 */
public class ComboChange extends Activity {
	private Button backButton;
	private Button saveButton;
	/**
	 * The product record being edited, read in onCreate; its _id is reused as the update key in
	 * save.
	 */
	HashMap<String, String> comboData;
	private Button chooseDishButton;
	private TextView chooseDishText;
	private LinearLayout dishListLayout;
	/**
	 * Dishes of the combo, one map of strings per dish. onCreate fills maps with sProductName,
	 * nQuantity, fSalePrice, sTotal and _id, and onActivityResult replaces the whole list.
	 */
	ArrayList<HashMap<String, String>> comboProducts = new ArrayList<HashMap<String, String>>();
	private ListView dishListView;
	private EditText codeEdit;
	private EditText priceEdit;
	EditText nameEdit;
	private TextView totalPriceText;
	// 删除按钮
	private Button deleteButton;

	View.OnClickListener cancelListener = new ComboChangeCancelListener(this);

	/**
	 * 添加我的套菜产品
	 */
	View.OnClickListener chooseDishListener = new ComboChangeProductsListener(this);

	/**
	 * 保存套餐
	 */
	View.OnClickListener saveListener = new ComboChangeSaveListener(this);

	// 删除按钮
	View.OnClickListener deleteListener = new ComboChangeDeleteListener(this);

	/**
	 * Binds the pos_combo_setting layout that ComboCreate also uses, relabels the title bar help
	 * button as Save, and makes the delete button visible for this screen.
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);
		saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		saveButton.setText(R.string.pos_combo_save);
		TextView textTitle = ((TextView) findViewById(R.id.ui_titlebar_txt));
		textTitle.setText(R.string.pos_combo_setting);
		chooseDishButton = (Button) findViewById(R.id.btChooseDish);
		chooseDishText = (TextView) findViewById(R.id.tv_choose_dish);
		dishListLayout = (LinearLayout) findViewById(R.id.ll_dish_list);
		dishListView = (ListView) findViewById(R.id.lv_combo_dish);
		codeEdit = (EditText) findViewById(R.id.tvCombo_Code);
		this.nameEdit = (EditText) findViewById(R.id.tvCombo_Name);
		priceEdit = (EditText) findViewById(R.id.tvCombo_Price);
		totalPriceText = (TextView) findViewById(R.id.tv_total_price);
		// 显示删除按钮
		deleteButton = (Button) findViewById(R.id.po_deleteButton);
		deleteButton.setVisibility(View.VISIBLE);
	}

	private void setListeners() {
		backButton.setOnClickListener(cancelListener);
		saveButton.setOnClickListener(saveListener);
		chooseDishButton.setOnClickListener(chooseDishListener);
		// 添加删除操作
		deleteButton.setOnClickListener(deleteListener);
	}

	/**
	 * Rebinds the list view to comboProducts and shows the summed sTotal; a null list hides the
	 * list area and shows the choose-dish hint instead.
	 */
	private void refreshDishList() {
		if (comboProducts != null) {
			dishListView.setVisibility(View.VISIBLE);
			dishListLayout.setVisibility(View.VISIBLE);
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, comboProducts,// 数据源
					R.layout.combo_item_product,// ListItem的XML实现
					new String[] { "sProductName", "nQuantity", "fSalePrice", "sTotal" },
					// ListItem的XML文件里面的四个TextView ID
					new int[] { R.id.tv_combo_dish_name, R.id.tv_combo_dish_qty, R.id.tv_combo_dish_price,
							R.id.tv_combo_dish_total });
			chooseDishText.setVisibility(View.GONE);
			dishListView.setAdapter(listItemAdapter);
			// Example: sTotal values "12.5" and "7.5" give 20.0 on screen; an sTotal that is not a
			// number makes Float.valueOf throw NumberFormatException.
			float total = 0;
			for (int i = 0; i < comboProducts.size(); i++) {
				total += Float.valueOf(comboProducts.get(i).get("sTotal"));
			}
			totalPriceText.setText(new StringBuilder().append(total).toString());
		} else {
			dishListLayout.setVisibility(View.GONE);
			chooseDishText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires a non-blank price and name, then updates the existing row keyed by comboData's _id;
	 * on success it marks the data as modified, shows a toast and closes the screen.
	 */
	final void save() {
		if ("".equals(priceEdit.getText().toString().trim()) || "".equals(nameEdit.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getString(R.string.po_combonoInputAlert), 2000).show();
		} else {
			SettingsStore settingsStore = new SettingsStore(this);
			ProductDao productDao = new ProductDao(this);
			productDao.put("_id", comboData.get("_id"));
			productDao.put("sProductNumber", codeEdit.getText().toString().trim());
			productDao.put("sProductName", nameEdit.getText().toString().trim());
			// With a null dish list nothing is written and a toast asks the user to choose dishes.
			if (comboProducts != null) {
				JSONArray jsonArray = null;
				try {
					// Each dish map becomes one JSON object in the description array, as in
					// ComboCreate, so values with commas or braces are kept intact.
					jsonArray = new JSONArray();
					for (int i = 0; i < comboProducts.size(); i++) {
						jsonArray.put(i, new JSONObject(comboProducts.get(i)));
					}
					// If a JSONException occurs, the description is left unset and the update
					// still runs with the other fields.
					productDao.put("sProductDescription",jsonArray.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				productDao.put("sBarcode", codeEdit.getText().toString().trim());
				productDao.put("nProductType", "5000001");
				productDao.put("nProductUnit", "");// 套餐无单位
				productDao.put("fSalePrice", priceEdit.getText().toString().trim().equals("") ? "0.00"
						: priceEdit.getText().toString().trim());
				// The _id string is parsed as a long, so a non-numeric _id throws
				// NumberFormatException before any update runs.
				if (productDao.update(Long.valueOf(comboData.get("_id")))) {
					settingsStore.setDataModified(true);
					// 更新成功后提示用户
					Toast.makeText(getApplicationContext(),
							new StringBuilder().append(getString(R.string.pos_combo)).append("'")
									.append(nameEdit.getText().toString().trim()).append("'")
									.append(getString(R.string.poj_success_update)).toString(), 1000).show();
					productDao.close();

					// The screen closes only after a successful update; on failure the form stays
					// open with the DAO's error message.
					finish();
				} else {
					Toast.makeText(getApplicationContext(), productDao.getErrorMessage(), 1000).show();
					productDao.close();
				}
			} else {
				Toast.makeText(this, "请选择套餐菜品，否则无法生成套餐", 1000).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK keeps the current dish list.
		if (resultCode == RESULT_OK) {
			SettingsStore settingsStore = new SettingsStore(this);
			// The stored list replaces the current one wholesale; if getObject gives null,
			// refreshDishList shows the choose-dish hint.
			comboProducts = (ArrayList) settingsStore.getObject("ComboProductList");
			settingsStore.close();
			refreshDishList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_CUSTOM_TITLE must be requested before setContentView, and setFeatureInt can set
		// the title layout only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_combo_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		findViews();
		setListeners();
		SettingsStore settingsStore = new SettingsStore(this);
		// The caller must have stored the record under ComboChange; if it is missing, comboData is
		// null and the next line throws.
		comboData = (HashMap<String, String>) settingsStore.getObject("ComboChange");
		codeEdit.setText(comboData.get("sProductNumber"));
		priceEdit.setText(comboData.get("fSalePrice"));
		nameEdit.setText(comboData.get("sProductName"));
		settingsStore.close();
		String description = comboData.get("sProductDescription");
		JSONArray array;
		try {
			// A record with no description leaves comboProducts empty; the return skips only the
			// parsing, because all fields are already set.
			if (description == null) {
				return;
			}
			// Example:
			// [{"sProductName":"Tea","nQuantity":"2","fSalePrice":"3","sTotal":"6","_id":"42"}]
			// yields one map with those five strings; a missing key throws JSONException, which
			// ends the loop but keeps the dishes already parsed.
			array = new JSONArray(description);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);
				HashMap<String, String> combos = new HashMap<String, String>();
				combos.put("sProductName", item.getString("sProductName"));
				combos.put("nQuantity", item.getString("nQuantity"));
				combos.put("fSalePrice", item.getString("fSalePrice"));
				combos.put("sTotal", item.getString("sTotal"));
				combos.put("_id", item.getString("_id"));
				comboProducts.add(combos);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and each time the screen returns, so the dishes parsed in onCreate
		// appear on first display.
		refreshDishList();
	}
}
