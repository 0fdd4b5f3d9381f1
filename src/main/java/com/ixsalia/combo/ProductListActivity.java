/*
 * Lets the user pick the dishes in a combo and their quantities. comboItems holds one entry per
 * product, seeded with saved quantities from "ComboProductList". products holds the current tab's
 * rows, and quantities are copied onto them from comboItems. Tapping a row resets a chosen dish to
 * zero or opens a quantity dialog. The dialog reports back through refreshHandler, and
 * applyQuantity then writes the quantity into both lists, so choices survive tab switches.
 */
package com.ixsalia.combo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.ui.dialog.OptionDialogBuilder;
import com.ixsalia.ui.edittext.EditText;
import com.ixsalia.pos.listview.HorizontalListView;
import com.ixsalia.ui.listview.ProductTypeTabAdapter;
import com.ixsalia.ui.multiselection_fragments.ScrollableTabFragment;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示【套餐商品列表】，数据从商品的数据库中提取出来，已选的套餐商品显示数量
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ProductListActivity extends FragmentActivity {
	// This field is static, so it is shared across instances. The create and change listeners set
	// it to 1 or 2 before starting this activity.
	public static int openMode=0;
	// This list has one entry per product in the database, each with "nQuantity" as text. It holds
	// quantities across all tabs.
	ArrayList<HashMap<String, String>> comboItems;// 保存套餐商品
	// These are the tab data. A tab's index is also its index here.
	ArrayList<HashMap<String, Object>> productTypes;
	// These are the current tab's rows, rebuilt on each tab switch. A row gets "nQuantity" only
	// when a comboItems entry has the same "_id".
	ArrayList<HashMap<String, String>> products;//保存商品列表
	// This empty list is replaced in loadSavedComboItems by the stored value, which may be null.
	ArrayList<HashMap<String, String>> savedComboItems = new ArrayList<HashMap<String, String>>();// 之前已保存的套餐商品
	private ScrollableTabFragment tabFragment;//tabbar页
	private HorizontalListView tabListView;//商品类型的listView
	ListView productListView;
	// This is an index into products. It is set before the quantity dialog opens and read by
	// applyQuantity.
	int selectedPosition;// 选中的商品
	// The adapter is replaced on each tab switch. applyQuantity always receives the current one
	// from the handler.
	ProductListAdapter adapter;
	protected Button titleBackButton;
	protected Button titleHelpButton;
	// This is the most recently shown quantity dialog; applyQuantity reads its edit fields.
	Dialog quantityDialog;
	AdapterView.OnItemClickListener tabClickListener = new ProductListTabClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ProductListItemClickListener(this); 
	View.OnClickListener viewClickListener = new ProductListViewClickListener(this);
	// Every message to this handler makes the activity apply the quantity from the open dialog.
	protected Handler refreshHandler = new ProductListHandler(this);
	View.OnClickListener backClickListener = new ProductListBackClickListener(this);
	private void initViews() {
		productListView = (ListView) findViewById(R.id.lvProductList);
		TextView titleTextView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTextView.setText(R.string.pos_combo_choose_dish);
		
		titleBackButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		titleBackButton.setOnClickListener(backClickListener);
		
		titleHelpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);	
		// helpClickListener is declared further down, but all field initialisers run before
		// onCreate, so it is already set here.
		titleHelpButton.setOnClickListener(helpClickListener);
		titleHelpButton.setText(R.string.pos_enter_title);
	}
	/**加载所有商品，并带上之前已保存的套餐商品数量
	*/
	private void loadSavedComboItems() {
		// The views are found here, before bindListeners in onCreate uses productListView.
		initViews();
		//申请产品sqlite数据库的操作对象
		ProductCursorDao productCursorDao = new ProductCursorDao(this);
		Cursor cursor = productCursorDao.queryAllProducts();
		SettingsStore productSS = new SettingsStore(this);
		// The stored object is cast to a list of string maps. It is null when nothing is stored,
		// and then every product starts at "0".
		this.savedComboItems=(ArrayList<HashMap<String, String>>)productSS.getObject("ComboProductList");//读取之前保存的套餐商品
		System.out.println("comboProductList="+this.savedComboItems);
		productSS.close();
		
		if (cursor != null) {
			comboItems = new ArrayList<HashMap<String, String>>();
			// For example, if a saved entry is {_id "7", nQuantity "2"}, product 7 gets "2" and
			// every other product keeps "0". The inner loop stops at the first match, and each
			// saved entry needs an "_id".
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				map.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
				map.put("fSalePrice", cursor.getString(cursor.getColumnIndex("fSalePrice")));
				map.put("nQuantity","0");
				if (savedComboItems != null) {		
					for (int i = 0; i < savedComboItems.size(); i++) {
						if (savedComboItems.get(i).get("_id").equals(map.get("_id"))) {
							map.put("nQuantity", savedComboItems.get(i).get("nQuantity"));
							break;
						} else {
							map.put("nQuantity","0");
						}
					}
				}
				comboItems.add(map);
			}	
			System.out.println(""+comboItems);		
		}
		// The cursor is closed only when it exists.
		if (cursor != null) {
			cursor.close();
		}
		productCursorDao.close();
	}
	/**
	* 绑定商品listview的条目点击事件
	*/
	private void bindListeners() {
		productListView.setOnItemClickListener(itemClickListener);
	}
	/**显示产品的数量对话框
	* @param listView
	* @param position
	* @param handler
	* @param productListen
	* @param remarkListen 
	*/
	protected void showQuantityDialog(ListView listView, int position, Handler handler, boolean productListen, boolean remarkListen) {
		// The position indexes the current tab's products. The dialog is prefilled from that row.
		HashMap<String, String> map = products.get(position);//加载商品列表的HashMap的集合
		String productName = map.get("sProductName");     //获取map中的sProductName的商品名称
		String salePrice  = map.get("fSalePrice");       //获取map中的fSalePrice的商品价格

		//加载显示产品数量的对话框
		quantityDialog = new OptionDialogBuilder(this).showQtyAndPriceDialog(refreshHandler, new String[] { productName , "数量", "价格", "份", "1", salePrice }, productListen, remarkListen);
	}
	/**套餐数量确定后的处理
	* @param adapter
	*/
	protected void applyQuantity(ProductListAdapter adapter) {
		//取得对话框的窗口
		Window quantityWindow = quantityDialog.getWindow();
		//加载对话框上的编辑框
		EditText quantityEditText = (EditText) quantityWindow.findViewById(R.id.qtyEdt);
		EditText priceEdittext=(EditText) quantityWindow.findViewById(R.id.priceEdt);
		String quantity = quantityEditText.getText().toString().trim();
		String  price=priceEdittext.getText().toString().trim();
		// A blank entry or the text "null" only shows a toast and closes the dialog, leaving all
		// quantities unchanged.
		if("null".equals(quantity.toLowerCase())||"".equals(quantity)||null==quantity){
		  Toast.makeText(this, "请输入菜品数量",1000).show();
		  quantityDialog.dismiss();
		}else{ 
		   //判断输入的值是不是整数
		   if (quantity.contains(".")) {
			Toast.makeText(this, "菜品数量必须为整数",1000).show();
			quantityDialog.dismiss();
		   }else{	
		       try {
				 // The adapter item is the same map as products at selectedPosition, so putting
				 // into it updates the visible row.
				 HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(selectedPosition);
				  // The matching comboItems entry is updated too. For example, entering "3" for
				  // product 12 sets both its row and its comboItems entry to "3", which keeps the
				  // value when tabs change.
				  for (int i = 0; i < comboItems.size(); i++) {
					   if (comboItems.get(i).get("_id").equals(products.get(selectedPosition).get("_id"))) {
						   comboItems.get(i).put("nQuantity", quantity+"");
					   }
				  }
				   map.put("nQuantity", quantity + "");
				   adapter.notifyDataSetChanged();
				   quantityDialog.dismiss();
				} catch (Exception e) {
					// On an exception the trace is printed and dismiss is skipped, so the dialog
					// stays open.
					e.printStackTrace();
				}
		  } 
		}
	}
	// This is the confirm action for the title bar's right button, built with this activity.
	View.OnClickListener helpClickListener= new ProductConfirmListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The custom title feature has to be requested before the content view is set.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(R.layout.pos_combo_productlist_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);		
		// Loading must come first, because bindListeners needs productListView and the tab merge
		// below needs comboItems.
		loadSavedComboItems();
		bindListeners();
		
		// The tab bar is a fragment declared in the layout, found by its id.
		tabFragment = (ScrollableTabFragment) getSupportFragmentManager().findFragmentById(R.id.multiselection_fragment_tab_bar);
		tabFragment.setOnTabClickListener(tabClickListener);
		tabListView = tabFragment.getTabListView();
		//一系列商品类型的获取
		FieldValueQuery fieldValueQuery = new FieldValueQuery(this);
		productTypes = fieldValueQuery.getProductTypeList();
		fieldValueQuery.close();
		// When there are no product types, no tabs or rows are shown and adapter stays null.
		if (productTypes != null) {
			ProductTypeTabAdapter tabAdapter = new ProductTypeTabAdapter(this, R.layout.multiselection_201405_item_tab, R.id.multiselection_item_selector, new String[] { "nProductTypeName" }, new int[] { R.id.multiselection_item_text }, productTypes);
			tabListView.setAdapter(tabAdapter);
			// The first tab is marked selected, and its products are loaded below so the list
			// matches it.
			tabAdapter.setSelectedIndex(0);
			//类型标示符
            String pType = productTypes.get(0).get("nProductType").toString();
			FieldValueQuery queryIds = new FieldValueQuery(this);//id标记
			// The ids string is passed straight to queryProductsByType, the same way the tab click
			// listener does it.
			String ids = queryIds.getIdsByPrefix(pType);
			//返回一系列商品
			ProductCursorDao productCursorDao = new ProductCursorDao(this);	
			Cursor cursor = productCursorDao.queryProductsByType(ids);
			if (cursor != null) {
				products = new ArrayList<HashMap<String, String>>();
				while (cursor.moveToNext()) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
					map.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
					map.put("fSalePrice", cursor.getString(cursor.getColumnIndex("fSalePrice")));
					products.add(map);
				}
				//给已选的套餐商品带上数量
				for (int i = 0; i < comboItems.size(); i++) {
					for (int j = 0; j < products.size(); j++) {                        
						if(comboItems.get(i).get("_id").equals(products.get(j).get("_id"))){
							products.get(j).put("nQuantity",comboItems.get(i).get("nQuantity"));
						 
						}
					}
				}
				adapter = new ProductListAdapter(products, this);
				productListView.setAdapter(adapter);
			}
			productCursorDao.close();
			queryIds.close();
			// The cursor is closed only when it exists.
			if (cursor != null)
			cursor.close();	
		}        
	}
	
	/**商品适配器
	*/
	class ProductListAdapter extends BaseAdapter {
		/**
		 * This is the same list object as the activity's products. Changing a map there changes
		 * what this adapter shows.
		 */
		private ArrayList<HashMap<String, String>> products;//商品
		private Context context;//产品适配器的上下文
		final ProductListActivity activity = ProductListActivity.this;
		public ProductListAdapter( ArrayList<HashMap<String, String>> products,Context context) {
			this.products = products;
			this.context=context;
		}
		@Override
		public int getCount() {
			return products.size();
		}
		@Override
		public Object getItem(int position) {
			return products.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ProductViewHolder productViewHolder;
			// New rows are inflated once and their views cached in a holder tag. Recycled rows
			// reuse the holder.
			if (convertView == null) {
				
				convertView = LayoutInflater.from(context).inflate( R.layout.multiselection_201405_item_product, null);
				productViewHolder = new ProductViewHolder();
				productViewHolder.nameView = (TextView) convertView.findViewById(R.id.multiselection_item_product_name);
				productViewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
				productViewHolder.quantityButton = (Button) convertView.findViewById(R.id.tv_quantity);
				productViewHolder.quantityTextView = (TextView) convertView.findViewById(R.id.tv_quantity_txt);
				productViewHolder.indicatorView = (ImageView) convertView.findViewById(R.id.multiselection_item_product_indicator);
				convertView.setTag(productViewHolder);
			} else {
				productViewHolder = (ProductViewHolder) convertView.getTag();
			}
			
			productViewHolder.nameView.setText(products.get(position).get("sProductName"));
			productViewHolder.priceView.setText(products.get(position).get("fSalePrice"));
			
			// A quantity below 1 shows an empty ring and hides the count button. Otherwise the
			// count and a filled ring appear, and "nQuantity" must parse as a number.
			if (Long.valueOf(products.get(position).get("nQuantity")) < 1) {
				// The texts are cleared so a recycled row does not show another row's count.
				productViewHolder.quantityButton.setText("");
				productViewHolder.quantityTextView.setText("");
				productViewHolder.quantityButton.setVisibility(View.GONE);
				productViewHolder.indicatorView.setBackgroundResource(R.drawable.purchase_tabulation_ring);
			} else {
				productViewHolder.quantityButton.setVisibility(View.VISIBLE);
				productViewHolder.quantityTextView.setText(R.string.pos_quantity_title);
				productViewHolder.quantityButton.setText(products.get(position).get("nQuantity"));
				productViewHolder.indicatorView.setBackgroundResource(R.drawable.purchase_tabulation_ring_circle);
				// The listener is set on every bind so a recycled button opens the dialog for its
				// current position. Here the dialog opens with the remark flag off.
				productViewHolder.quantityButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedPosition = position;
						showQuantityDialog(productListView, position, refreshHandler, true, false);	
									
			    	}
				});
			}
			return convertView;
		}
		public class ProductViewHolder {
			ImageView indicatorView;
			TextView nameView;
			TextView priceView;
			Button quantityButton;
			TextView quantityTextView;
		}
	}
}
