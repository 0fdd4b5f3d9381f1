/*
 * Shows the product list: it counts the products that match a search key, fills a paged list from
 * the product DAO, and shows the total product count. onCreate binds the views, attaches the
 * listeners and loads the list with an empty key. loadProducts can run again later, for example
 * from onResume when the shared settings flag says the product list changed. The product DAO field
 * is created on the first load, reused by every later load and closed in onDestroy. When the
 * search finds no products, the list is hidden and the web-import hint is shown instead.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class MemberSetting extends Activity{
	
	private ProductCursorDao productDataSource;
	private Button backButton,scanButton,newButton;
	AutoCompleteTextView productSearchView;
	static String typeCode="";
	ReloadablePageListView productListView;
	View.OnClickListener backClickListener=new BackClickListener(this);
	View.OnClickListener newClickListener=new MemberCreateClickListener(this);
	View.OnClickListener scanClickListener=new MemberSettingClearListener(this);
	TextWatcher searchTextWatcher=new SearchTextWatcher(this);
	AdapterView.OnItemClickListener itemClickListener=new MemberSettingItemClickListener(this);
	private TextView productNumberText,webImportHint;
	/**
	 * Search key that onResume passes to loadProducts when it reloads the list; it starts empty,
	 * which loadProducts treats as unfiltered, as it does for the total count.
	 */
	private String  lastSearchKey="";

	/**
	 * Must run after findViews, because every view field stays null until findViews assigns it.
	 */
	private void setLinsteners() {
		backButton.setOnClickListener(backClickListener);
		scanButton.setOnClickListener(scanClickListener);
		newButton.setOnClickListener(newClickListener);
		productSearchView.addTextChangedListener(searchTextWatcher);
		productListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 初始化页面
	 */
	private void initUi() {
		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
		title.setText(R.string.mainmenu_product_management);
		newButton.setText(R.string.po_newButton);
		loadProducts("");  // 加载商品列表
	}
	private void findViews(){
		backButton=(Button)findViewById(R.id.ui_titlebar_back_btn);
        scanButton=(Button)findViewById(R.id.po_scanBtn);
        newButton=(Button)findViewById(R.id.ui_titlebar_help_btn);
        productSearchView=(AutoCompleteTextView)findViewById(R.id.pl_productSearchValue);
        productListView =(ReloadablePageListView)findViewById(R.id.pl_lv);
        productListView.setClickable(true);
        webImportHint = (TextView) findViewById(R.id.webImportHint);
        productNumberText = (TextView) findViewById(R.id.product_number);
	}
	/**
	 * Tags the title-bar views and registers guide badges that use the same click listeners as the
	 * buttons. The back badge is added only when allowCreateProduct is true. The list-view badge
	 * is updated only when fromPurchaseProductSelection is true, and both calls in this class pass
	 * false.
	 */
	private void setupTitleBar(boolean allowCreateProduct,boolean fromPurchaseProductSelection) {
		if (allowCreateProduct) {
			backButton.setTag("ixsalia_product_list_back_after_production_creation");
			GuideBadges.addBadgeWithClick(MemberSetting.this, getString(R.string.ui_titlebar_back), R.id.ui_titlebar_back_btn, backClickListener);
		}
		newButton.setTag("ixsalia_product_list_create");
		GuideBadges.addBadgeWithClick(MemberSetting.this, getString(R.string.po_newButton), R.id.ui_titlebar_help_btn, newClickListener);
		
		if(fromPurchaseProductSelection){
			productListView.setTag("ixsalia_product_list_listview_in_purchase_selection");
			GuideBadges.updateBadge(MemberSetting.this, R.id.pl_lv);
		}
	}
	/**
	 * Reads the sale type and sort field from settings and counts the matches for searchKey. It
	 * then either shows the empty-state hint or builds a paged adapter from the DAO's query,
	 * arguments and order, passing the match count.
	 */
	final void loadProducts(String searchKey){
		SettingsStore settingsDataSource =new SettingsStore(this);
		int saleType=settingsDataSource.getSaleType();
		String sortBy = settingsDataSource.getProductSortField();
		settingsDataSource.close();
		// With "+0" the column is compared as a number, so product "9" sorts before "10"; compared
		// as text, "10" would come first.
		if("sProductNumber".equals(sortBy)){
			// sort product numbers numerically
			sortBy=sortBy+"+0";
		}
		int count;
		// The DAO is created only on the first load and then reused, so repeated searches do not
		// open new DAOs; onDestroy closes it and sets it back to null.
		if (this.productDataSource == null) {
			this.productDataSource = new ProductCursorDao(this);
		}
		count = productDataSource.countProducts(searchKey);

		// The empty key makes the total ignore the current search, so the label always shows the
		// full product count, while count drives the list.
		int total = productDataSource.countProducts("");
		productNumberText.setText(getString(R.string.product_total) + total + getString(R.string.product_unit));
		// No matches: the list is hidden and no adapter is set, which is why onDestroy must handle
		// a null adapter.
		if(count==0) {
			webImportHint.setVisibility(View.VISIBLE);
			productListView
					.setVisibility(View.GONE);
			 productSearchView.setHint("");
			setupTitleBar(true, false);

		}else{
		    webImportHint.setVisibility(View.GONE);
		        productListView
                .setVisibility(View.VISIBLE);

			// The DAO must be given the sale type, key and sort field before the getPageQuery,
			// getPageQueryArgs and getPageOrderBy calls below, because the adapter is built from
			// what those calls return.
			productDataSource.setSaleType(saleType);
			productDataSource.setSearchKey(searchKey);
			productDataSource.setSortField(sortBy);
			CursorListAdapter2 productAdapter =
					new CursorListAdapter2(this, R.layout.simpletextview_5,
							null, productDataSource.getFromColumns(),
							new int[] {R.id.productTextValue,R.id.productNumberValue,R.id.priceTextLabel,R.id.priceTextValue,R.id.inventoryTextValue,R.id.itemIDTextValue},
							productDataSource.getPageQuery(),
							productDataSource.getPageQueryArgs(),
							productDataSource.getPageOrderBy(), count);
			productListView
					.setAdapter(productAdapter);
			setupTitleBar(true, false);
		}
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView; the custom title layout can
		// only be set after the content view exists.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.product_list);        
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		findViews();
		setLinsteners();
		initUi();
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter's cursor is closed before the DAO that produced it; there is no adapter when
		// the last load found nothing.
		CursorListAdapter adapter=(CursorListAdapter)productListView.getAdapter();
		if(adapter!=null){
			adapter.getCursor().close();
		}
		if (this.productDataSource != null) {
			this.productDataSource.close();
			this.productDataSource = null;
		}


	}
	
	
	@Override
	public void onPause()
	{
		super.onPause();
		com.d.a.Analytics.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		com.d.a.Analytics.onResume(this);
		SettingsStore dataSource=new SettingsStore(this);
		// ProductChange.onDestroy sets this flag, so returning from an edit reloads the list with
		// lastSearchKey.
		if(dataSource.isProductListChanged()){
			loadProducts(lastSearchKey);
		}
		dataSource.close();
		MobclickAgent.onResume(this);
	}
}
