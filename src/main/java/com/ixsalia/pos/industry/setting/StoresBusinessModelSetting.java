package com.ixsalia.pos.industry.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/**
 * Shows the current business model and routes taps to the model chooser. businessModelNames and
 * activityClassNames are parallel arrays: index 0 is the fast-food model and index 1 the
 * Chinese-restaurant model. businessModelIndex indexes both.
 */
public class StoresBusinessModelSetting extends Fragment {
	private LinearLayout businessModelLayout;
	private TextView businessModelText;
	String[] businessModelNames = new String[] {"快餐店","中式酒楼"};
	String[] activityClassNames = new String[] {
			"com.ixsalia.pos.industry.PosActivitySimpleUI",
			"com.ixsalia.pos.industry.table.PosMainActivity"
	};
	/**
	 * Read from settings in onCreateView. It must be 0 or 1, or the array lookup throws.
	 */
	int businessModelIndex;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pos_stores_business_model_setting_fragment, null);
		businessModelLayout = (LinearLayout) view.findViewById(R.id.llBusinessModel);
		businessModelLayout.setOnClickListener(businessModelClickListener);
		businessModelText = (TextView) view.findViewById(R.id.tvBusinessModel);
		SettingsStore settings = new SettingsStore(getActivity());
		businessModelIndex = settings.getBusinessModel();
		businessModelText.setText(businessModelNames[businessModelIndex]);
		settings.close();
		return view;
	}
	
	/**
	 * Created with the fragment, before onCreateView attaches it to the layout row.
	 */
	View.OnClickListener businessModelClickListener = new BusinessModelClickListener(this);
	
    View.OnClickListener warehouseClickListener = new WarehouseClickListener(this);
}
