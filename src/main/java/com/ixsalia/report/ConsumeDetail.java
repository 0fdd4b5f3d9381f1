/*
 * Shows a member's consumption order: a header filled from a map in SettingsStore, then the
 * order's product lines. onCreate runs initViews, bindListeners and loadData in that order,
 * because loadData writes into views bound earlier. loadData takes the map's "orderNo" and asks
 * ProductDocManager for the order's items. It shows those items through a SimpleAdapter and sums
 * their quantity and received amount into the two total views. setListViewHeight then sets the
 * list's height to the sum of its rows, so every row is laid out at once.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消费详情
 *
 */
public class ConsumeDetail extends Activity{
	
	private TextView memberNameView;
	private TextView memberTypeView;
	private TextView memberNumberView;
	private TextView timeView;
	private TextView userNameView;
	private TextView phoneView;
	private TextView chargeAmountView;
	private TextView incrementAmountView;
	private Button backButton;
	private TextView totalQuantityView;	//总数量
	private TextView totalAmountView;		//总金额
    private Button helpButton; // 标题隐藏的按钮
    private ListView listView;	//显示产品

    /**
     * Must hold an "orderNo" entry. loadData calls toString on it without a null check.
     */
    private HashMap<String, Object> dataMap;
    private String orderNo;
    
    private String listName = "";
	
    /** 消费详情返回监听 */
    View.OnClickListener backListener = new ConsumeDetailBackClickListener(this);
	/**
	 * Only binds views; loadData fills them.
	 */
	private void initViews(){
	
		memberNameView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_MemberName"));
		memberTypeView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_member_type"));
		memberNumberView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_member_number"));
		timeView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_time"));
		userNameView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_user_name"));
		phoneView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_contact_phone"));
		
		chargeAmountView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_charge_amount"));
		incrementAmountView = (TextView) findViewById(MResource
				.getIdByName(this, "id", "mc_charge_increment_amount"));
		
		// The list is found by a compile-time R id, while the other views are resolved by name.
		listView=(ListView) findViewById(R.id.consume_detail_lv);
		
		totalQuantityView=(TextView) findViewById(MResource
				.getIdByName(this, "id", "mconsume_total_quantity"));
		totalAmountView=(TextView) findViewById(MResource
				.getIdByName(this, "id", "mconsume_total_amount"));
		
		
        backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setVisibility(View.GONE);

       ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mconsume_detail_title_txt);
		
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
	}
	
   /**
    * 读取消费数据：会员
    */
   public void loadData() {
	   // "orderMemberLv" picks the mc_ keys. Any other value, or null, picks the sBPartner/f keys.
	   listName =getIntent().getStringExtra("ListName");
    	
    	if("orderMemberLv".equals(listName)){
    		SettingsStore store = new SettingsStore(this);
    		dataMap = (HashMap<String, Object>)store.getObject("MC-DETAIL-ORDER-MEMBER");
    		
   			memberNameView.setText(dataMap.get("mc_member_name")==null?"":dataMap.get("mc_member_name").toString());
   			memberTypeView.setText(dataMap.get("mc_member_type")==null?"":dataMap.get("mc_member_type").toString());
   			memberNumberView.setText(dataMap.get("mc_member_number")==null?"":dataMap.get("mc_member_number").toString());
   			timeView.setText(dataMap.get("mc_time")==null?"":dataMap.get("mc_time").toString());
   			userNameView.setText(dataMap.get("mc_user_name")==null?"":dataMap.get("mc_user_name").toString());
   			phoneView.setText(dataMap.get("mc_member_phone")==null?"":dataMap.get("mc_member_phone").toString());

   			chargeAmountView.setText(dataMap.get("mc_charge_amount")==null?"":dataMap.get("mc_charge_amount").toString());
   			incrementAmountView.setText(dataMap.get("mc_charge_increment_amount")==null?"":dataMap.get("mc_charge_increment_amount").toString());

   			// The store is closed in each branch once the map has been read.
   			store.close();
    	}else{
    		SettingsStore store = new SettingsStore(this);
    		dataMap = (HashMap<String, Object>)store.getObject("MC-20140214");
    		
   			memberNameView.setText(dataMap.get("sBPartnerName")==null?"":dataMap.get("sBPartnerName").toString());
   			memberTypeView.setText(dataMap.get("sBPartnerTypeName")==null?"":dataMap.get("sBPartnerTypeName").toString());
   			memberNumberView.setText(dataMap.get("sBPartnerNumber")==null?"":dataMap.get("sBPartnerNumber").toString());
   			timeView.setText(dataMap.get("time")==null?"":dataMap.get("time").toString());
   			userNameView.setText(dataMap.get("sUserName")==null?"":dataMap.get("sUserName").toString());
   			phoneView.setText(dataMap.get("sBPartnerMobile")==null?"":dataMap.get("sBPartnerMobile").toString());
   			System.out.println(dataMap.get("sBPartnerMobile")==null?"":dataMap.get("sBPartnerMobile").toString());

   			// This branch reads the charge amount from "fChargeAmount".
   			chargeAmountView.setText(dataMap.get("fChargeAmount")==null?"":dataMap.get("fChargeAmount").toString());
   			incrementAmountView.setText(dataMap.get("fIncrementAmount")==null?"":dataMap.get("fIncrementAmount").toString());

   			store.close();
    	}
    	 
    	 System.out.println("map"+dataMap);
    	 
    	 // Trimmed because the value is used as the lookup key for the order's items. A missing
    	 // "orderNo" throws NullPointerException here.
    	 orderNo = dataMap.get("orderNo").toString().trim();
    	 ArrayList<HashMap<String,Object>> list=new ArrayList<HashMap<String,Object>>();
    	 // The empty list created above is replaced by the query result.
    	 list=new ProductDocManager(this).getOrderItems(orderNo);

     	// Key and id positions pair up: sProductName with product name, fSalePrice with unit
     	// price, fDicount with discount, fReceived with price, nProductQty with quantity. The keys
     	// must match the item maps exactly, including "fDicount".
     	SimpleAdapter listAdapter=new SimpleAdapter(this
    			 , list
    			 , R.layout.report_consume_detail_list_item
    			 , new String[] 
    					 {	"sProductName"	,	"fSalePrice",	"fDicount",	"fReceived","nProductQty"	}
    			 ,new int[] 
    				   {
    					 MResource.getIdByName(this, "id", "mconsume_product_name")
    					 ,MResource.getIdByName(this, "id", "mconsume_unit_price")
    					 ,MResource.getIdByName(this, "id", "mconsume_discount")
    					 ,MResource.getIdByName(this, "id", "mconsume_price")
    					 ,MResource.getIdByName(this, "id", "mconsume_quantity")
    				   }
    			);
    	 	
         listView.setAdapter(listAdapter);
         
         // Each row's fReceived is parsed as a double and its nProductQty as an int. Rows of
         // (12.5, 2) and (7.5, 1) give 20.0 and 3. A quantity that prints as "2.0" throws
         // NumberFormatException.
         int totalQuantity=0;
         double totalAmount=0.0;
         for(int i=0;i<list.size();i++){
        	totalAmount+= Double.valueOf(list.get(i).get("fReceived").toString());
        	totalQuantity+= Integer.valueOf(list.get(i).get("nProductQty").toString());
         }
          System.out.println("nTotalQuantit"+totalQuantity);
        totalQuantityView.setText(String.valueOf(totalQuantity));
        totalAmountView.setText(NumberUtil.formatDecimal(totalAmount, 2));
        
        // Must follow setAdapter, because the height is computed from the adapter's rows.
        setListViewHeight(listView);
    	
    }
    
    /**
     * Sums each row's measured height, then adds one divider between each pair of rows. Three 60px
     * rows with a 2px divider give 180 + 2 × 2 = 184.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // Zero encodes MeasureSpec.UNSPECIFIED for both axes, so each row reports the size
                // it asks for, unconstrained by the list's width.
                listItem.measure(0, 0); // 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) ;// listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)params;  
            mp.setMargins(10, 10, 10, 10);
            // Setting the params again makes the new height and margins take effect on the next
            // layout.
            listView.setLayoutParams(params);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义title
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_consume_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);	
		
		// Views are bound before loadData writes into them.
		initViews();
		bindListeners();
		loadData();
	}
}
