/*
 * Shows product types in one list and the products of the current type in another, with a search
 * box that narrows products by keyword. onCreate builds the type list first and then the search
 * controls and product adapter, because the product adapter's first refresh may read typeAdapter
 * and always reads queryEdit. The fields typeId and typeName hold the current type filter and
 * start null. Package-private members such as selectTypeAt, onProductChosen, onTypeChosen and
 * setSearchVisible are reachable from the listener objects, which are built with this activity or
 * an adapter.
 */
package com.ixsalia.product;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductMain extends ActivityRoot {
	private ListView typeListView;
	private View addProductView;
	ProductTypeDialog typeList;
	ProductEditDialog productEditor;
	private View queryLayout;
	EditText queryEdit;
	ProductMainNewTypeHolder productAdapter;
	ProductMainTypeAdapter typeAdapter;
	/**
	 * Both stay null until assigned elsewhere; refreshProducts passes typeId straight to the
	 * query, and onProductChosen treats null as no type filter.
	 */
	String typeId, typeName;
	/**
	 * True only when the helper's model code equals "1200"; nothing in this class reads it.
	 */
	boolean isCompactMode;
	//窗口初始化
	private void initTypeList() {
		findViewById(R.id.type_add_small).setOnClickListener(new ProductMainClickListener(this));
		typeList = new ProductTypeDialog(this);
		typeListView = (ListView) findViewById(R.id.type_body_l).findViewById(R.id.type_body);
		typeAdapter = new ProductMainTypeAdapter(typeListView);
		typeList.setListener(new ProductMainCallback(this));
		typeListView.setAdapter(typeAdapter);
		typeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		typeListView.setOnItemClickListener(new ProductMainItemClickListener(this));
		// When the type adapter added its two headers (a spacer, then a head item), position 1 is
		// the head item, which becomes the initial checked row.
		typeListView.setItemChecked(1, true); 
		findViewById(R.id.back).setOnClickListener(new ProductMainBackClickListener(this));
	}
	
	/**
	 * Simulates a tap on row i by invoking the list's item-click listener with a null view and id
	 * 0, then checks that row. Positions 0 and below are ignored, which also drops the -1 that
	 * indexOfType returns for an unknown id; with two headers the first type sits at position 2.
	 */
	void selectTypeAt(int i) {
		if (i > 0) {
			typeListView.getOnItemClickListener().onItemClick(typeListView, null, i, 0);
			typeListView.setItemChecked(i, true); 
		}
	}

	/**
	 * null data opens the editor for a new product: with no types a toast asks for one first, with
	 * exactly one type that type is preset whatever typeId is, and otherwise the current typeId
	 * and typeName are passed even if null.
	 */
	void onProductChosen(Map<String, String> data) {
		if (data == null) { //new product
			if (typeAdapter.getCount() == 0) {
				MessageUtil.showToastRes(this, R.string.pos_product_please_create_type);
			} else {
				if (typeAdapter.getCount() == 1) {
					HashMap<String, String> type = typeAdapter.getTypeAt(0);
					productEditor.show(null, null, type.get("id"), type.get("name"), true, null, typeAdapter.getTypes());
				} else {
					productEditor.show(null, null, typeId, typeName, true, null, typeAdapter.getTypes());
				}
			}
		} else {
			String id = data.get("id");
			String name = data.get("name");
			String price = data.get("price");
			// With no type filter the product's own typeID is used. If the cached list is empty,
			// the name is fetched through the DAO and false is passed where every other call
			// passes true; otherwise the name comes from the cached list, and an id missing there
			// is passed as null along with its null name.
			if (typeId == null) {
				String typeID = data.get("typeID");
				if (typeAdapter.getCount() == 0) {
					productEditor.show(id, name, typeID, typeAdapter.getTypeNameById(typeID), false, price, typeAdapter.getTypes());
				} else {
					String typeName = typeAdapter.getTypeName(typeID);
					productEditor.show(id, name, typeName == null? null : typeID, typeName, true, price, typeAdapter.getTypes());
				}
			} else {
				productEditor.show(id, name, typeId, typeName, true, price, typeAdapter.getTypes());
			}
		}
	}
	//搜索功能
	void setSearchVisible(boolean isToVisible) {
		// Showing always clears and focuses the box and opens the keyboard on it, so each search
		// starts empty.
		if (isToVisible) {
			queryEdit.setText("");
			queryLayout.setVisibility(View.VISIBLE);
			queryEdit.requestFocus();
			MessageUtil.showKeyboardForView(this, queryEdit);
		} else {
			// setText notifies the query watchers even when the text does not change, so clearing
			// is skipped when the box is already empty.
			if (queryEdit.getText().toString().trim().length() > 0) {
				queryEdit.setText("");
			}
			queryLayout.setVisibility(View.GONE);
			MessageUtil.hideKeyboardFromActivity(this);
		}
	}
	//搜索窗口初始化
	private void initSearch() {
		// The clear button starts hidden and is handed to ProductMainQueryWatcher.
		View vClean = findViewById(R.id.vClean);//清除按钮
		vClean.setOnClickListener(new ProductMainClearClickListener(this));
		vClean.setVisibility(View.GONE);
		// productEditor is created here, so onProductChosen can only run after initSearch.
		productEditor = new ProductEditDialog(this);
		productEditor.setListener(new ProductMainSaveCallback(this));
		addProductView = findViewById(R.id.product_title_l).findViewById(R.id.product_query);
		addProductView.setOnClickListener(new ProductMainSearchClickListener(this));
		queryLayout = findViewById(R.id.product_query_l);
		queryEdit = (EditText) queryLayout.findViewById(R.id.query_et);
		queryEdit.addTextChangedListener(new ProductMainQueryWatcher(this,vClean));
		queryLayout.findViewById(R.id.query_cancel).setOnClickListener(new ProductMainRefreshClickListener(this));
		ListView productBodyView = (ListView) findViewById(R.id.product_body_l).findViewById(R.id.product_body);
		// Must come after queryEdit is assigned, because the adapter's constructor runs
		// refreshProducts, which reads queryEdit's text.
		productAdapter = new ProductMainNewTypeHolder(productBodyView);
		productBodyView.setAdapter(productAdapter);
		productBodyView.setOnItemClickListener(new ProductItemClickListener(this));
		// queryEdit now carries two watchers, notified in the order they were added.
		queryEdit.addTextChangedListener(new ProductMainQueryListener(this));
	}

	/**
	 * null opens the type dialog for a new type; otherwise it opens with the given row's id and
	 * name.
	 */
	final void onTypeChosen(Map<String, String> data) {
		if (data == null) {
			typeList.showForType(null, null);
		} else {
			typeList.showForType(data.get("id"), data.get("name"));
		}
	}

	final boolean isSearchVisible() {
		return queryLayout.getVisibility() == View.VISIBLE;
	}
	//产品列表适配器
	class ProductMainNewTypeHolder extends BaseAdapter {
		private ListView listView;
		private ArrayList<HashMap<String, String>> products;
		private View noProductView;
		private ProductDao productDatabase;
		private View addSmallView, addLargeView,addTypeText;
		final ProductMain productMain = ProductMain.this;

		/**
		 * A spacer header and footer are added only if the list has none, then products are loaded
		 * at once; typeAdapter must already exist because refreshProducts may read its count.
		 */
		public ProductMainNewTypeHolder(ListView lv) {
			listView = lv;
			addSmallView = findViewById(R.id.product_add_small);
			addLargeView = findViewById(R.id.product_add_l);
			addTypeText = findViewById(R.id.addTypeText);
			noProductView = findViewById(R.id.product_no);
			productDatabase = new ProductDao(ProductMain.this);
			if (listView.getHeaderViewsCount() == 0) {
				View headerView = View.inflate(ProductMain.this, R.layout.listview_headview_10500, null);
				listView.addHeaderView(headerView);
			}
			if (listView.getFooterViewsCount() == 0) {
				View footerView = View.inflate(ProductMain.this, R.layout.listview_headview_10500, null);
				listView.addFooterView(footerView);
			}
			addSmallView.setOnClickListener(new ProductMainNewTypeClickListener(this));
			addLargeView.setOnClickListener(new ProductMainNewTypeButtonListener(this));
			refreshProducts();
		}

		public HashMap<String, String> getItemAt(int position) {
			return products.get(position);
		}
		
		/**
		 * Reloads products for typeId and the query text, then picks the views: no results while
		 * searching shows the no-product view, no results and no types shows the add-type hint, no
		 * results with types shows the large add button, and any result shows the small add button
		 * outside search. The top add/search view is hidden exactly when the result is empty.
		 */
		public void refreshProducts() {
			MessageUtil.logDebug("查询了商品");
			products = productDatabase.queryByTypeAndKeyword(typeId, queryEdit.getText().toString());
			if (products.size() == 0) {
				addProductView.setVisibility(View.INVISIBLE);
				if (isSearchVisible()) {
					noProductView.setVisibility(View.VISIBLE);
					addLargeView.setVisibility(View.GONE);
					addTypeText.setVisibility(View.GONE);
				} else {
					if(typeAdapter.getCount() == 0) {
						addTypeText.setVisibility(View.VISIBLE);
						addLargeView.setVisibility(View.GONE);
						addSmallView.setVisibility(View.GONE);
						noProductView.setVisibility(View.GONE);
					}else{
						addLargeView.setVisibility(View.VISIBLE);
						addSmallView.setVisibility(View.GONE);
						addTypeText.setVisibility(View.GONE);
						noProductView.setVisibility(View.GONE);
					}
				}
			} else {
				if (!isSearchVisible()) {
					addSmallView.setVisibility(View.VISIBLE);
				}
				noProductView.setVisibility(View.GONE);
				addLargeView.setVisibility(View.GONE);
				addTypeText.setVisibility(View.GONE);
				addProductView.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();
			// Every reload scrolls the list back to the top.
			listView.setSelection(0);
		}

		@Override
		public int getCount() {
			return products.size();
		}
		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}
		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows can be told apart only by position.
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ProductViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(ProductMain.this, R.layout.pos_product_main_product_item, null);
				TextView nameView = (TextView) convertView.findViewById(R.id.product_name);
				TextView priceView = (TextView) convertView.findViewById(R.id.product_price);
				
				holder = new ProductViewHolder(nameView, priceView);
				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}
			HashMap<String, String> product = getItemAt(position);
			holder.nameView.setText(product.get("name"));
			String price = product.get("price");
			// Long integer parts are cut to 7 characters plus an ellipsis: "12345678" and
			// "12345678.5" both show as "1234567…", while "1234567.89", with its dot at index 7,
			// is shown whole.
			int lastPo = price.indexOf(".");
			if ((lastPo == -1 && price.length() > 7)|| lastPo > 7) {
				price = price.substring(0, 7)+ "…";
			}
			holder.priceView.setText(price);
			return convertView;
		}
	
		class ProductViewHolder {
			public ProductViewHolder(TextView nameView, TextView priceView) {
				this.nameView = nameView;
				this.priceView = priceView;
			}
			TextView nameView, priceView;
		}
	
	}
	//分类列表适配器
	class ProductMainTypeAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, String>> types;
		View.OnClickListener typeClickListener = new ProductMainTypeRowClickListener(this);
		private ListView typeListView;
		private ProductTypeDao productTypeDatabase;
		private View addTypeView, typeFooterView;
		final ProductMain productMain = ProductMain.this;

		/**
		 * The spacer and head-item headers are added only when none exist; the footer view is
		 * created fresh here and added or removed by refreshTypes.
		 */
		public ProductMainTypeAdapter(ListView lv) {
			typeListView = lv;
			if (typeListView.getHeaderViewsCount() == 0) {
				View headView = View.inflate(ProductMain.this, R.layout.listview_headview_10500, null);
				View itemView = View.inflate(ProductMain.this, R.layout.pos_product_main_type_item_head, null);
				typeListView.addHeaderView(headView);
				typeListView.addHeaderView(itemView);
			}
			typeFooterView = View.inflate(ProductMain.this, R.layout.listview_headview_10500, null);
			productTypeDatabase = new ProductTypeDao(ProductMain.this);
			addTypeView = findViewById(R.id.type_add_l);
			addTypeView.setOnClickListener(new ProductMainAllTypeClickListener(this));
			refreshTypes();
		}

		/**
		 * Linear search of the cached list; null when no type has this id, a case onProductChosen
		 * handles.
		 */
		public String getTypeName(String id) {
			for (HashMap<String, String> type : types) {
				if (type.get("id").equals(id)) { return type.get("name"); }
			}
			return null;
		}

		public ArrayList<HashMap<String, String>> getTypes() { return types; }
		public HashMap<String, String> getTypeAt(int position) { return types.get(position); }
		/**
		 * Returns the list position offset by the header count, e.g. index 0 with two headers
		 * gives 2, or -1 when the id is absent.
		 */
		public int indexOfType(String typeId) {
			for (int i = 0; i < types.size(); i++) {
				if (types.get(i).get("id").equals(typeId)) {
					return i + typeListView.getHeaderViewsCount();
				}
			}
			return -1;
		}

		/**
		 * With no types the large add-type view shows and the footer is removed; otherwise the
		 * footer is added once and the list scrolls to the top.
		 */
		public void refreshTypes() {
			MessageUtil.logDebug("查询了商品类型");
			types = productTypeDatabase.getIdNameList();
			if (types.size() == 0) {
				addTypeView.setVisibility(View.VISIBLE);
				if (typeListView.getFooterViewsCount() > 0) {
					typeListView.removeFooterView(typeFooterView);
				}
			} else {
				addTypeView.setVisibility(View.GONE);
				if (typeListView.getFooterViewsCount() == 0) {
					typeListView.addFooterView(typeFooterView);
				}
				typeListView.setSelection(0);
			}
			notifyDataSetChanged();
		}

		/**
		 * productTypeId must parse as a long, or Long.parseLong throws NumberFormatException; the
		 * name comes from the DAO, not the cached list.
		 */
		public String getTypeNameById(String productTypeId) {
			return productTypeDatabase.getNameById(Long.parseLong(productTypeId));
		}

		@Override
		public int getCount() {
			return types.size();
		}
		@Override
		public Object getItem(int position) {
			return getTypeAt(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TypeViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(ProductMain.this, R.layout.pos_product_main_type_item, null);
				TextView name = (TextView) convertView.findViewById(R.id.type_name);
				View editButton = convertView.findViewById(R.id.type_update);
				editButton.setOnClickListener(typeClickListener);
				holder = new TypeViewHolder(name, editButton);
				convertView.setTag(holder);
			} else {
				holder = (TypeViewHolder) convertView.getTag();
			}
			HashMap<String, String> type = getTypeAt(position);
			holder.nameView.setText(type.get("name"));
			// Recycled rows share one typeClickListener, so the edit button is re-tagged with this
			// row's type map on every bind to keep the tag matching the row shown.
			holder.updateView.setTag(type);
			return convertView;
		}
		class TypeViewHolder {
			public TypeViewHolder(TextView name, View editButton) {
				nameView = name;
				updateView = editButton;
			}
			TextView nameView;
			View updateView;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pos_product_main);
		// isCompactMode is set before either list is built; initTypeList must precede initSearch
		// because the product adapter's first refresh may read typeAdapter.
		isCompactMode = "1200".equals(getHelper().getModelCode());
		initTypeList();
		initSearch();
	}
		
}
