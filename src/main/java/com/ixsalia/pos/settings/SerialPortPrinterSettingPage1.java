/*
 * Main settings page: onCreateView inflates the form, wires each row to a listener field, and
 * loads stored values into the widgets and into the fields gradesWay, businessModel, sortOrder and
 * warehouseId. The listeners are built with this fragment, and saveSettings writes the widgets and
 * fields back to SettingsStore. The warehouse is tracked twice: originalWarehouseId is fixed when
 * the view loads, and warehouseId follows picker results in onActivityResult. When the two differ
 * at save time, warehouse-change and sync flags are raised. The sub-page rows carry tags 2 to 5,
 * the page numbers the hosting activity switches on.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.SkinSetting;
import com.ixsalia.warehouse.dao.WarehouseDao;

public class SerialPortPrinterSettingPage1 extends Fragment {

	private LinearLayout showSecondCategoryLayout;
	private CheckBox showSecondCategoryCheckBox;

	private LinearLayout openProductLibraryLayout;
	private LinearLayout productStoragePathLayout;
	private CheckBox openProductLibraryCheckBox;
	private CheckBox storagePathCheckBox;
	private CheckBox productStoragePathCheckBox;
	private EditText memberCardLengthInput;
	private CheckBox weixinCheckBox;
	private CheckBox partingLinesCheckBox;
	private CheckBox promotionCheckBox;
	private TextView warehouseNameView;
	private LinearLayout warehouseLayout;
	private TextView themeNameView;
	private LinearLayout switchThemeLayout;
	private LinearLayout smallTicketLayout;
	private LinearLayout customerDisplayLayout;
	private LinearLayout kitchenPrinterLayout;
	private LinearLayout labelPrinterLayout;
	private LinearLayout navigationBarLayout;
	private LinearLayout loadDefaultLayout;
	private LinearLayout businessModelLayout;
	
	/**
	 * Index into gradesWayNames (0 to 2). It is loaded in onCreateView and written unchanged by
	 * saveSettings.
	 */
	int gradesWay;
	String[] gradesWayNames;
	TextView gradesWayView;

	/**
	 * Index into businessModeNames (0 or 1), read from settings in onCreateView.
	 */
	int businessModel;
	String[] businessModeNames;
	private TextView businessModelView;
	
	/**
	 * Index into sortNames (0 to 2). saveSettings compares it with the stored order to decide
	 * whether to raise the sort-changed flag.
	 */
	int sortOrder;
	String[] sortNames;
	TextView goodsSortingView;
	private LinearLayout goodsSortingLayout;
	
	/**
	 * warehouseId is the current choice and originalWarehouseId is the value loaded with the view;
	 * saveSettings treats a warehouse as changed only when they differ.
	 */
	private long warehouseId;
	private long originalWarehouseId;
	
	String[] industryActivityClasses = new String[] {
			"com.ixsalia.pos.industry.PosActivitySimpleUI",
			"com.ixsalia.pos.industry.table.PosMainActivity"
	};
	
	ProgressDialog progressDialog;
	
	public void saveSettings() {
		// Trimming lets " 16 " be stored as 16 instead of failing to parse.
		String memberCardLength = memberCardLengthInput.getText().toString()
				.trim();

		SettingsStore settings = new SettingsStore(getActivity());
		
		// A changed warehouse stores the new id, raises both the changed and sync-needed flags,
		// and saves that warehouse's promotions stamped with the current time.
		if (originalWarehouseId != warehouseId) {
			settings.setWarehouseId(warehouseId);
			settings.setWarehouseChanged(true);
			settings.setWarehouseSyncNeeded(true);
			
			PromotionCalculator p = PromotionCalculator.getInstance(getActivity());
			p.saveWarehousePromotions(System.currentTimeMillis(), warehouseId);
		}
		
		// An empty field keeps the stored length. Non-digit or over-range text also keeps the
		// stored length.
		if (memberCardLength != null && !"".equals(memberCardLength)) {
			try {
				settings.setMemberCardNumberLength(Integer.parseInt(memberCardLength));
			} catch (NumberFormatException e) {
				// keep the stored length
			}
		}

		// Whatever the grades-way dialog last left in the field is saved, or the loaded value if
		// the dialog was not used.
		settings.setGradesWay(gradesWay);
		settings.setWeixinEnabled(weixinCheckBox.isChecked());
		settings.setPromotionEnabled(promotionCheckBox.isChecked());

		PromotionCalculator p = PromotionCalculator
				.getInstance(getActivity());
		// The calculator keeps its own disabled state as the inverse of the checkbox, separate
		// from the stored promotion setting. It is closed once that state is set.
		p.setDisabled(!promotionCheckBox.isChecked());
		p.close();

		settings.setProductPartingLines(partingLinesCheckBox.isChecked());
		settings.setShowSecondCategory(showSecondCategoryCheckBox.isChecked());
		settings.setStoragePath(storagePathCheckBox.isChecked());
		
		// The flag is raised only on a real change. For example, stored 0 and chosen 2 writes 2
		// and sets the flag, while chosen 0 writes nothing.
		if(settings.getProductSortOrder() != sortOrder){
			settings.setProductSortOrder(sortOrder);
			
			settings.setProductSortChanged(true);
		}
		
		settings.setOpenProductLibrary(openProductLibraryCheckBox.isChecked());
		settings.setProductStoragePath(productStoragePathCheckBox.isChecked());
		// Closed only after every write above, so all settings go through the same store instance.
		settings.close();

		// The success toast is shown even when the member card length was left unchanged.
		Toast.makeText(getActivity(),
				getString(R.string.successfully_saved), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
	}

	View.OnClickListener gradesWayListener = new TabletNoDialogListener(this);

	View.OnClickListener businessModelListener = new BusinessModelDialogListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 2 with RESULT_OK is handled. It updates the in-memory warehouseId and
		// its displayed name; nothing is persisted until saveSettings runs.
		switch (requestCode) {
		case 2:
			// 仓库切换成功
			if (resultCode == Activity.RESULT_OK) {

				SettingsStore s = new SettingsStore(getActivity());
				warehouseId = s.getSelectedWarehouseId();
				s.close();
				
				WarehouseDao d = new WarehouseDao(getActivity());
				String warehouseName = d.getWarehouseName(warehouseId);
				d.close();
				warehouseNameView.setText(warehouseName);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The name arrays are built here because getString needs the fragment attached. Each
		// entry's position is the value stored in settings for that option.
		gradesWayNames = new String[] { getString(R.string.close_tablet_no),
				getString(R.string.auto_add_tablet_no),
				getString(R.string.custom_tablet_no) };

		// Inflated with no parent, so the root's layout parameters come from the container it is
		// later added to.
		View v = inflater.inflate(R.layout.pos_setting, null);
		
		businessModeNames = new String[] { getString(R.string.pos_fastfood),
				getString(R.string.pos_chinese_restaurants) };

		sortNames = new String[] {
				getString(R.string.pos_product_sort_by_number),
				getString(R.string.pos_product_sort_by_price),
				getString(R.string.pos_product_sort_by_pinyin) };
		
		Button mSaveBtn = (Button) v.findViewById(R.id.btnSave);
		mSaveBtn.setOnClickListener(saveListener);
		
		storagePathCheckBox = (CheckBox) v.findViewById(R.id.StoragePath);
		openProductLibraryCheckBox = (CheckBox) v.findViewById(R.id.open_product_library);
		productStoragePathCheckBox = (CheckBox) v.findViewById(R.id.productStoragePath);
		memberCardLengthInput = (EditText) v.findViewById(R.id.etPosMemberCardNumberLength);
		warehouseNameView = (TextView) v.findViewById(R.id.tvWarehouseName);
		themeNameView = (TextView) v.findViewById(R.id.tvThemeName);
		

		weixinCheckBox = (CheckBox) v.findViewById(R.id.cbWeixin);
		partingLinesCheckBox = (CheckBox) v.findViewById(R.id.productPartingLines);
		promotionCheckBox = (CheckBox) v.findViewById(R.id.openPromotion);
		showSecondCategoryCheckBox = (CheckBox) v.findViewById(R.id.showSecondCategory);
		navigationBarLayout = (LinearLayout) v.findViewById(R.id.ll_navigation_bar_manage);
		navigationBarLayout.setOnClickListener(navigationListener);
		warehouseLayout = (LinearLayout) v
				.findViewById(R.id.sales_new_warehouseLayout);
		warehouseLayout.setOnClickListener(warehouseListener);
		
		goodsSortingLayout = (LinearLayout) v.findViewById(R.id.llGoodsSorting);
		goodsSortingLayout.setOnClickListener(goodsSortingListener);
		goodsSortingView = (TextView) v.findViewById(R.id.tvGoodsSorting);
		
		switchThemeLayout = (LinearLayout) v
				.findViewById(R.id.llSwitchTheme);
		switchThemeLayout.setOnClickListener(themeListener);
		
		businessModelLayout = (LinearLayout) v.findViewById(R.id.llBusinessModel);
		businessModelLayout.setOnClickListener(businessModelListener);
		businessModelView = (TextView) v.findViewById(R.id.tvBusinessModel);
		
		openProductLibraryLayout= (LinearLayout) v
				.findViewById(R.id.open_product_library_lay);
		
		productStoragePathLayout= (LinearLayout) v
				.findViewById(R.id.productStoragePath_lay);

		smallTicketLayout = (LinearLayout) v
				.findViewById(R.id.SmallTicketPrinterSetting);
		smallTicketLayout.setOnClickListener(pageListener);
		// The tag is the page number handed on when this row is clicked; it matches the
		// small-ticket case in the activity.
		smallTicketLayout.setTag(2);

		customerDisplayLayout = (LinearLayout) v
				.findViewById(R.id.CustomerDisplaySettings);
		customerDisplayLayout.setOnClickListener(pageListener);
		customerDisplayLayout.setTag(4);

		showSecondCategoryLayout=(LinearLayout) v.findViewById(R.id.llShowSecondCategory);
		
		kitchenPrinterLayout = (LinearLayout) v
				.findViewById(R.id.KitchenPrinterSettings);
		kitchenPrinterLayout.setOnClickListener(pageListener);
		kitchenPrinterLayout.setTag(3);

		labelPrinterLayout = (LinearLayout) v
				.findViewById(R.id.TagPrinterSettings);
		labelPrinterLayout.setOnClickListener(pageListener);
		labelPrinterLayout.setTag(5);
		loadDefaultLayout=(LinearLayout) v.findViewById(R.id.show_PosLoadDefaultSettings);
		
		// These two rows are always hidden, but their checkboxes are still loaded and saved.
		productStoragePathLayout.setVisibility(View.GONE);
		openProductLibraryLayout.setVisibility(View.GONE);
		// In network mode the customer-display, kitchen and label rows are hidden. The warehouse
		// row then takes a rounded-top background.
		if (PosConfig.DEFAULT_MODE == PosConfig.MODE_NETWORK) {
			customerDisplayLayout.setVisibility(View.GONE);
			kitchenPrinterLayout.setVisibility(View.GONE);
			labelPrinterLayout.setVisibility(View.GONE);
			warehouseLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
		}

		gradesWayView = (TextView) v.findViewById(R.id.tvGradesWay);
		LinearLayout llGradesWay = (LinearLayout) v
				.findViewById(R.id.llGradesWay);
		llGradesWay.setOnClickListener(gradesWayListener);

		// Must run before saveSettings can work, because it sets both warehouseId and
		// originalWarehouseId.
		loadWarehouseName();
		themeNameView.setText(new SkinSetting(getActivity()).getThemeName());

		SettingsStore settings = new SettingsStore(getActivity());

		openProductLibraryCheckBox.setChecked(settings.isOpenProductLibrary());
		productStoragePathCheckBox.setChecked(settings.isProductStoragePath());
		memberCardLengthInput
				.setText(new StringBuilder().append(settings.getMemberCardNumberLength()).toString());

		weixinCheckBox.setChecked(settings.isWeixinEnabled());

		partingLinesCheckBox.setChecked(settings.isProductPartingLines());
		promotionCheckBox.setChecked(settings.isPromotionEnabled());
		showSecondCategoryCheckBox.setChecked(settings.isShowSecondCategory());
		gradesWay = settings.getGradesWay();
		// An out-of-range stored value, such as 3, leaves the layout's default text in place.
		if (gradesWay >= 0 && gradesWay < gradesWayNames.length) {
			gradesWayView.setText(gradesWayNames[gradesWay]);
		}

		storagePathCheckBox.setChecked(settings.isStoragePath());
		// The listener is attached after setChecked, so loading the stored value does not trigger
		// it.
		storagePathCheckBox.setOnCheckedChangeListener(new OptionSwitchListener(this, settings));

		
		businessModel = settings.getBusinessModel();
		// The stored business model is used directly as an index: 0 picks the first name and 1 the
		// second.
		businessModelView.setText(businessModeNames[businessModel]);
		
		sortOrder = settings.getProductSortOrder();
		goodsSortingView.setText(sortNames[sortOrder]);

		settings.close();
		// For any locale whose country is not "CN", the checkboxes get English drawables, and the
		// storage path checkbox gets its own path variant.
		if (!getResources().getConfiguration().locale.getCountry().equals("CN")) {
			weixinCheckBox.setButtonDrawable(R.drawable.selector_checkbox_en);
			promotionCheckBox.setButtonDrawable(R.drawable.selector_checkbox_en);
			showSecondCategoryCheckBox.setButtonDrawable(R.drawable.selector_checkbox_en);
			weixinCheckBox.setButtonDrawable(R.drawable.selector_checkbox_en);
			partingLinesCheckBox.setButtonDrawable(R.drawable.selector_checkbox_en);
			storagePathCheckBox.setButtonDrawable(R.drawable.selector_checkbox_path_en);
		}
		return v;
	}

	/**
	 * Reads the stored warehouse, records it as the original and shows its name. A non-positive id
	 * falls back to the warehouse returned by the type query.
	 */
	private void loadWarehouseName() {
		SettingsStore s = new SettingsStore(getActivity());
		warehouseId = s.getWarehouseId();
		s.close();
		
		originalWarehouseId = warehouseId;
		
		WarehouseDao wd = new WarehouseDao(getActivity());
		final String warehouseName = wd.getWarehouseName(warehouseId);
		wd.close();
		warehouseNameView.setText(warehouseName);
		// The fallback runs after originalWarehouseId is recorded. For example, stored 0 and
		// fallback id 7 leave warehouseId 7 and the original at 0, so the next saveSettings treats
		// it as a change and raises the flags.
		if (warehouseId <= 0) {
			SaleDataHelper dataHelper = new SaleDataHelper(getActivity());
			String[] result = dataHelper.queryWarehouseByType("100001");
			// The query result holds the id at index 0 and the name at index 1; the id must parse
			// as a long.
			warehouseId = Long.parseLong(result[0]);
			String name = result[1];
			warehouseNameView.setText(name);
			dataHelper.close();

			// The fallback id is persisted at once, before any save.
			SettingsStore s2 = new SettingsStore(getActivity());
			s2.setWarehouseId(warehouseId);
			s2.close();
		}
	}
	
	/**
	 * The listeners and handler are created with this fragment when it is constructed, so they
	 * exist before onCreateView attaches them.
	 */
	View.OnClickListener goodsSortingListener = new Page1ProductSortDialogListener(this);
	View.OnClickListener saveListener = new Page1SaveListener(this);
	View.OnClickListener navigationListener = new OpenNavigationBarManageListener(this);
	View.OnClickListener warehouseListener = new Page1SelectWarehouseListener(this);
	View.OnClickListener themeListener = new RestartPosListener(this);
	View.OnClickListener pageListener = new PageSwitchListener(this);
	Handler handler = new PinyinUpdateHandler(this);
	View.OnClickListener defaultSettingsListener = new Page1CloseListener(this);
	
}
