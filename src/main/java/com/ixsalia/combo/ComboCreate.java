/*
 * Creates a new combo product. The user fills in the code, price and name, and the chosen dishes
 * come back through onActivityResult from the ComboProductList key in SettingsStore;
 * refreshDishList then draws them with their total. save rejects a blank name or price, a name
 * that already exists, or an empty dish list. It then inserts a ProductDao row whose description
 * is the dish list as a JSON array and clears the form on success, so another combo can be
 * entered.
 */
package com.ixsalia.combo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套菜创建Activity
 * 
 * 
 */
public class ComboCreate extends Activity {
	private Button saveButton;
	private Button backButton;
	private Button chooseDishButton;
	private TextView chooseDishText;
	private LinearLayout dishListLayout;
	/**
	 * Null until a dish list returns in onActivityResult, and set back to null by clearForm; null
	 * means no dishes have been chosen.
	 */
	ArrayList<HashMap<String, String>> comboProducts;
	private ListView dishListView;
	private EditText codeEdit;
	private EditText priceEdit;
	private EditText nameEdit;
	private TextView totalPriceText;

	View.OnClickListener cancelListener = new ComboCreateCancelListener(this);

	/**
	 * 添加我的套菜产品
	 */
	View.OnClickListener chooseDishListener = new ComboCreateProductsListener(this);

	/**
	 * 保存套餐
	 */
	View.OnClickListener saveListener = new ComboCreateSaveListener(this);

	/**
	 * Binds the pos_combo_setting layout that ComboChange also uses and relabels the title bar
	 * help button as Save; this screen does not show a delete button.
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
		nameEdit = (EditText) findViewById(R.id.tvCombo_Name);
		priceEdit = (EditText) findViewById(R.id.tvCombo_Price);
		totalPriceText = (TextView) findViewById(R.id.tv_total_price);
	}

	private void setListeners() {
		backButton.setOnClickListener(cancelListener);
		saveButton.setOnClickListener(saveListener);
		chooseDishButton.setOnClickListener(chooseDishListener);
	}

	/**
	 * Rebinds the list view to comboProducts and shows the summed sTotal; a null list hides the
	 * list area and shows the choose-dish hint.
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
			float total = 0;
			// Example: sTotal values "8" and "4.5" sum to 12.5; a value that is not a number makes
			// Float.valueOf throw NumberFormatException.
			for (int i = 0; i < this.comboProducts.size(); i++) {
				total += Float.valueOf(this.comboProducts.get(i).get("sTotal"));
			}
			this.totalPriceText.setText(new StringBuilder().append(total).toString());
		} else {
			dishListLayout.setVisibility(View.GONE);
			chooseDishText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Checks run in this order: blank fields, then a duplicate name, then an empty dish list; a
	 * row is inserted only when all of them pass.
	 */
	final void save() {
		if ("".equals(priceEdit.getText().toString().trim()) || "".equals(nameEdit.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getString(R.string.po_combonoInputAlert), 2000).show();
		} else {
			/**
			 * 查找相同的套餐名
			 */
			ProductCursorDao productCursorDao = new ProductCursorDao(this);
			// Any row returned by findByName counts as a duplicate, so the new name must not match
			// any product that query finds.
			Cursor cursor = productCursorDao.findByName(nameEdit.getText().toString().trim());
			// The DAO and the cursor are closed in both branches before the method goes on.
			if (cursor.moveToNext()) {
				productCursorDao.close();
				cursor.close();
				Toast.makeText(getApplicationContext(), "该套餐名称已存在，请重新输入套餐名称 ", 2000).show();
			} else {
				productCursorDao.close();
				cursor.close();
				SettingsStore settingsStore = new SettingsStore(this);
				// The takeaway layout setting becomes the new row's nWarehouseID further down.
				long layoutSetting = settingsStore.takeawayLayout();
				settingsStore.close();
				ProductDao productDao = new ProductDao(this);
				// The new _id is the current time in milliseconds written as a decimal string.
				productDao.put("_id", new StringBuilder().append(System.currentTimeMillis()).toString());
				productDao.put("sProductNumber", codeEdit.getText().toString().trim());
				productDao.put("sProductName", nameEdit.getText().toString().trim());
				if (comboProducts != null) {
					JSONArray jsonArray = null;
					try {
						// Each selected dish map becomes one JSON object in the description array.
						jsonArray = new JSONArray();
						for (int i = 0; i < comboProducts.size(); i++) {
							jsonArray.put(i, new JSONObject(comboProducts.get(i)));
						}
						productDao.put("sProductDescription",jsonArray.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The trimmed code is written to sProductNumber again and is also used as the
					// barcode.
					productDao.put("sProductNumber", codeEdit.getText().toString().trim());
					productDao.put("sBarcode", codeEdit.getText().toString().trim());
					productDao.put("nProductType", "5000001"); // 商品类型（套餐）
					productDao.put("nProductStatus", "600001"); // 套餐状态
					productDao.put("nStockQty", "0.00"); // 库存量
					productDao.put("nProductUnit", "400001"); // 单位
					productDao.put("fStockPrice", "0.00"); // 库存价
					productDao.put("fBuyPrice", "0.00"); // 购买价
					// Unlike ComboChange, the price is written as typed with no 0.00 fallback; a
					// blank price was already rejected above.
					productDao.put("fSalePrice", priceEdit.getText().toString().trim()); // 销售价
					productDao.put("nCurrency", "200001"); // 币种
					productDao.put("nWarehouseID", new StringBuilder().append(layoutSetting).toString()); // 仓库ID
					productDao.put("sText", ""); // 说明
					productDao.put("nFoodCategory", "0");
					// On success the data is marked as modified and the form is cleared; on
					// failure the DAO's error message is shown and the form keeps its input.
					if (productDao.insert()) {
						settingsStore.setDataModified(true);
						settingsStore.close();
						// 更新成功后提示用户
						Toast.makeText(getApplicationContext(),
								new StringBuilder().append(getString(R.string.pos_combo)).append("'")
										.append(nameEdit.getText().toString().trim()).append("'")
										.append(getString(R.string.poj_success_create)).toString(), 1000).show();
						// 清空所有的条件,包括套餐菜品
						clearForm();
						productDao.close();
					} else {
						Toast.makeText(getApplicationContext(), productDao.getErrorMessage(), 1000).show();
						productDao.close();
					}
				} else {
					Toast.makeText(this, "请选择套餐菜品，否则无法生成套餐", 1000).show();
				}
			}
		}
	}

	/**
	 * Inserts a product type row whose _id and sFieldValue are 5000001, the same value save writes
	 * to nProductType, and returns whether that insert succeeded.
	 */
	public boolean insertComboType() {
		ProductTypeDao productTypeDao = new ProductTypeDao(this);
		productTypeDao.put("_id", "5000001");
		productTypeDao.put("sFieldName", "套餐");
		productTypeDao.put("sFieldValue", "5000001");
		productTypeDao.put("sText", "");
		productTypeDao.put("nFieldType", "5");
		productTypeDao.put("nStringID", "1");
		boolean open = productTypeDao.insert();
		productTypeDao.close();
		return open;
	}

	/**
	 * Resets every input and sets comboProducts to null, so refreshDishList hides the list and
	 * shows the choose-dish hint.
	 */
	public void clearForm() {
		codeEdit.setText("");
		priceEdit.setText("");
		nameEdit.setText("");
		this.totalPriceText.setText("");
		comboProducts = null;
		dishListView.setVisibility(View.GONE);
		refreshDishList();
	}

	/**
	 * Returns the result of hasComboType from a freshly created ProductTypeDao.
	 */
	public boolean comboTypeExists() {
		ProductTypeDao productTypeDao = new ProductTypeDao(this);
		return productTypeDao.hasComboType();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only on RESULT_OK is the chosen list loaded from the store.
		if (resultCode == RESULT_OK) {
			SettingsStore settingsStore = new SettingsStore(this);
			// The returned list replaces any earlier selection, and each map must carry an sTotal
			// string for refreshDishList.
			comboProducts = (ArrayList<HashMap<String, String>>) settingsStore.getObject("ComboProductList");
			settingsStore.close();
			refreshDishList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 设置为自定义标题的显示
		 */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title is requested before setContentView and setFeatureInt is called after
		// it; Android requires this order.
		setContentView(R.layout.pos_combo_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		findViews();
		// Only views and listeners are set up here; comboProducts stays null, so the first
		// onResume shows the empty hint.
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs after onActivityResult when the dish list comes back, so the list is drawn a
		// second time.
		refreshDishList();
	}
}
