/*
 * Lets the user set the store's warehouse and business model, with the screen's save and back
 * buttons in a custom title bar. loadWarehouseName fixes originalWarehouseId from settings,
 * falling back to the warehouse found by type when none is stored. A warehouse picked through
 * request code 2 is applied to settings at once when it differs from the original.
 * saveWarehouseSelection applies the same rule when called. The click listeners are built with
 * this activity.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;

public class StoresBusinessModelSetting extends Activity{
	private TextView warehouseNameView;
	private LinearLayout warehouseLayout;
	private LinearLayout businessModelLayout;
	int businessModel;
	private TextView businessModelView;
	private long warehouseId;
	private long originalWarehouseId;

	/**
	 * Indexed by the stored business model, 0 or 1.
	 */
	String[] businessModeNames = new String[] { "快餐店",
			"中式酒楼" };
	String[] industryActivityClasses = new String[] {
			"com.ixsalia.pos.industry.PosActivity",
			"com.ixsalia.pos.industry.table.PosMainActivity" };

	/**
	 * originalWarehouseId is recorded before the fallback, so a fallback id differs from it and
	 * counts as a change when the selection is saved.
	 */
	private void loadWarehouseName() {
		SettingsStore s = new SettingsStore(this);
		warehouseId = s.getWarehouseId();
		s.close();

		originalWarehouseId = warehouseId;

		WarehouseDao wd = new WarehouseDao(this);
		final String warehouseName = wd.getWarehouseName(warehouseId);
		wd.close();
		warehouseNameView.setText(warehouseName);
		if (warehouseId <= 0) {
			SaleDataHelper dataHelper = new SaleDataHelper(this);
			String[] result = dataHelper.queryWarehouseByType("100001");
			warehouseId = Long.parseLong(result[0]);
			String name = result[1];
			warehouseNameView.setText(name);
			dataHelper.close();

			SettingsStore s2 = new SettingsStore(this);
			s2.setWarehouseId(warehouseId);
			s2.close();
		}
	}
	
	/**
	 * Writes the id and raises the change and sync flags only when the selection differs from the
	 * value loaded at start. Promotions for the new warehouse are saved with the current time.
	 */
	final void saveWarehouseSelection(){

		SettingsStore settings = new SettingsStore(this);

		if (originalWarehouseId != warehouseId) {
			settings.setWarehouseId(warehouseId);
			settings.setWarehouseChanged(true);
			settings.setWarehouseSyncNeeded(true);

			PromotionCalculator p = PromotionCalculator.getInstance(this);
			p.saveWarehousePromotions(System.currentTimeMillis(), warehouseId);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_stores_business_model_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);


		Button mBackBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		mBackBtn.setOnClickListener(backListener);
		
		Button mSaveBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		mSaveBtn.setOnClickListener(saveListener);
		mSaveBtn.setText("保存");
		// Lets the back button take focus in touch mode.
		mBackBtn.setFocusableInTouchMode(true);
		
		warehouseNameView = (TextView) findViewById(R.id.tvWarehouseName);

		warehouseLayout = (LinearLayout) findViewById(R.id.sales_new_warehouseLayout);
		warehouseLayout.setOnClickListener(warehouseListener);

		businessModelLayout = (LinearLayout) findViewById(R.id.llBusinessModel);
		businessModelLayout.setOnClickListener(businessModelListener);
		businessModelView = (TextView) findViewById(R.id.tvBusinessModel);

		loadWarehouseName();
		SettingsStore settings = new SettingsStore(this);

		businessModel = settings.getBusinessModel();
		// The stored value indexes businessModeNames directly.
		businessModelView.setText(businessModeNames[businessModel]);
		settings.close();
	}
	/**
	 * 选择营业模式
	 */
	View.OnClickListener businessModelListener = new StoresBusinessModelClickListener(this);
	View.OnClickListener backListener = new StoresBackClickListener(this);
	View.OnClickListener saveListener = new StoresSaveClickListener(this);

	View.OnClickListener warehouseListener = new StoresWarehouseClickListener(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// For request code 2 with RESULT_OK, this applies the new warehouse, its flags and its
		// promotions immediately when it differs from the original, without waiting for save.
		switch (requestCode) {
		case 2:
			//仓库切换成功
			if (resultCode==Activity.RESULT_OK) {

				SettingsStore s = new SettingsStore(this);
				warehouseId = s.getSelectedWarehouseId();
				s.close();
				
				WarehouseDao d = new WarehouseDao(this);
				String warehouseName = d.getWarehouseName(warehouseId);
				d.close();
				warehouseNameView.setText(warehouseName);
				
				if (originalWarehouseId != warehouseId) {
					s.setWarehouseId(warehouseId);
					s.setWarehouseChanged(true);
					s.setWarehouseSyncNeeded(true);
					
					PromotionCalculator p = PromotionCalculator.getInstance(this);
					p.saveWarehousePromotions(System.currentTimeMillis(), warehouseId);
				}
			}
			break;
		}
	}
}
