/*
 * Lists product types from the local database in a paged list, with an autocomplete search box and
 * a button that opens the type-creation screen. Typing reloads the list filtered by the text;
 * returning from creation with RESULT_OK, and every resume, reload the full list. A tap normally
 * hands the row to ProductTypeItemClickListener, but when the "cf_showGlobalProductTypeConf"
 * preference is on it filters the list by the tapped name instead. loadSettings runs before the
 * first list load, because that flag goes into every query.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.analytics.agent.ActivityTracker;

/**
 * 显示所有商品分类
 * 
 */
public class productTypeList extends Activity {
    static String orderType = "";
    static String searchKeyword = "";  // 当前搜索关键字
    /**
     * Static, so whatever loadSettings last read is shared by every instance; it is passed to
     * getProductTypes and chooses what a tap does.
     */
    private  static boolean showGlobalProductTypeConf = false;
    private static String defaultProductTypeName = "";

    private Button backButton, newTypeButton;
    private AutoCompleteTextView searchInput;
    private PageListView productListView; // 商品类别列表
    
    /**
     * Reads two preference files: "settings" for the order type and
     * "com.ixsalia.milestone_preferences" for the global-type flag.
     */
    private void loadSettings() {
    	SharedPreferences sharedPreferences = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
    	defaultProductTypeName =getResources().getString(R.string.order_type_product_type);
    	orderType = sharedPreferences.getString("order_type", defaultProductTypeName);
    	
		SharedPreferences sp = this.getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
        // Written through this, but the field is static, so the class-wide value changes.
        this.showGlobalProductTypeConf = sp.getBoolean("cf_showGlobalProductTypeConf", false);
    }
    
    /**
	 * 绑定所有UI组件
	 */
	private void bindViews() {
		this.backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn)  ;
		this.newTypeButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		this.searchInput = (AutoCompleteTextView) this.findViewById(R.id.ptl_inventorySearchValue);
		this.productListView = (PageListView) this.findViewById(R.id.ptl_lv);
		// The parent-type row is hidden at the end of this method, so only the list and search box
		// are shown.
		this.productListView.setClickable(true);
		// The parent-type row belongs to producttype/ProductTypeList; nothing here fills it.
		this.findViewById(R.id.parentProductTypeLayout).setVisibility(View.GONE);
	}

    /**
     * 按关键字加载商品分类
     */
    final void loadProductTypes(String searchKeyword) {
        // Each call runs a new query and sets a new list adapter; the same cursor then feeds the
        // autocomplete suggestions below.
        LocalDatabase db = new LocalDatabase(this);
        Cursor cursor = db.getProductTypes(searchKeyword, this.showGlobalProductTypeConf);  
        CursorListAdapter adapter = new CursorListAdapter(this,R.layout.simpletextview_2,cursor, 
        		new String[]{"sFieldName","_id"},new int[]{R.id.productTextValue,R.id.itemIDTextValue});
        ((PageListView) this.findViewById(R.id.ptl_lv)).setAdapter(adapter);
        
        
        // Sized to the row count, so an empty result gives an empty suggestion list.
        String []  cursorString = new String[cursor.getCount()];
        cursor.moveToFirst() ; 
        
        for(int i = 0;i<cursor.getCount();i++){
        	cursorString[i]=cursor.getString(cursor.getColumnIndex("sFieldName"));
        	cursor.moveToNext() ;
        }
        ArrayAdapter<String> searchAdapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,cursorString );
        ((AutoCompleteTextView) this.findViewById(R.id.ptl_inventorySearchValue)).setAdapter(searchAdapter);
    }
    
    /**
	 * 绑定所有事件处理方法到组件
	 */
	private void bindListeners() {
		// Needs bindViews first so the fields are not null.
		this.backButton.setOnClickListener(this.backListener);
		this.newTypeButton.setOnClickListener(this.newTypeListener);
		this.searchInput.addTextChangedListener(this.searchWatcher);
		this.productListView.setOnItemClickListener(this.itemClickListener);
	}
	
	/**
     * 初始化产品分类页面的标题和主体部分
     */
    private void initTitleAndList() { 
    	((TextView) this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_product_type);
    	// The title bar's help button is reused as the "new type" button.
    	this.newTypeButton.setText(R.string.ptl_newProductTypeLabel);
    	this.loadProductTypes("");
    }
    

    /**
     * 产品类别页面点击返回时跳转到商品管理页面
     */
    View.OnClickListener backListener = new OnClickListener() {  
        public void onClick(View v) {
            productTypeList.this.finish();
        }
    };  
    

    
    /**
     * 产品类别页面点击创建新分类时跳转到商品分类创建页面
     */
    View.OnClickListener newTypeListener = new OnClickListener() {  
        public void onClick(View v) {
            // Request code 0; onActivityResult reloads on RESULT_OK whatever the request code was.
            Intent intent = new Intent(productTypeList.this, ProductType_Create.class);
            startActivityForResult(intent, 0);
        }
    };


    //userd by searchInput
    TextWatcher searchWatcher = new TextWatcher() {
		public void afterTextChanged(Editable arg0) {}
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {	}
		// Every keystroke runs a new query through loadProductTypes with the current text.
		public void onTextChanged(CharSequence searchString, int start, int before, int count) {
            productTypeList.searchKeyword = searchString.toString();
            productTypeList.this.loadProductTypes(searchString.toString()); 
		}
	};

    AdapterView.OnItemClickListener typePicker = new ProductTypeItemClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

        	// The adapter item at the tapped position is the cursor moved to that row, so the name
        	// is read straight from it.
        	Cursor cursor = (Cursor) productListView.getAdapter().getItem(position);
			
            String nextSearchKeyword = cursor.getString(cursor.getColumnIndex("sFieldName")).trim();
            
            // Normally a tap hands the type to the window that opened the list; with the global
            // setting on it filters the list by the tapped name instead.
            if (!showGlobalProductTypeConf) {
            	typePicker.onItemClick(parent, view, position, id);
            } else {
            	productTypeList.this.loadProductTypes(nextSearchKeyword); 
            }
		}
    };

    /**
     * 重载OnActivityResult，以便在从商品分类操作页面返回时刷新商品类别
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Any other result code leaves the current, possibly filtered, list in place.
        if (resultCode == RESULT_OK) {
            this.loadProductTypes("");
        }
    }
    
    @Override
	public void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		// The custom title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.product_type_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
		
		// Settings first, then views and listeners, then the first load, which needs both the flag
		// and the list view.
		this.loadSettings();
		this.bindViews();
		this.bindListeners();
		this.initTitleAndList();
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    	ActivityTracker.resume(this);
    	// Resuming always shows the full list, even when the search box still holds text.
    	this.loadProductTypes("");
    }
    
    @Override
	public void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
	}
}
