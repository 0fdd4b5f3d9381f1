/*
 * Provides the wizard's first page, where the referring salesperson's name and phone are entered.
 * onCreateView fills both fields from SettingsStore, stores the main-screen and list-row layouts
 * chosen for the current PosConfig.DEFAULT_MODE, and initialises PosConfig when no user is stored.
 * saveSettings writes the trimmed field text back, and InitSettingActivity calls it before leaving
 * step 1.
 */
package com.ixsalia.initsetting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.SettingsStore;

public class PosChannelInformation extends Fragment {
	/**
	 * Both inputs stay null until onCreateView runs, so saveSettings must not be called before the
	 * view exists.
	 */
	EditText salesNameInput = null;
	EditText salesPhoneInput = null;
	View.OnClickListener saveListener = new SaveChannelClickListener(this);
	View.OnClickListener nextListener = new CloseChannelClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pos_channel_information, null);
		//第一次打开程序后，需要填写推荐人的渠道相关信息
		salesNameInput = (EditText) v.findViewById(R.id.etPosSalesName);
		salesPhoneInput = (EditText) v.findViewById(R.id.etPosSalesTelephone);
		// the wizard saves this page with its Next button: the layout's Save serves pos/PosChannelInformation alone
		v.findViewById(R.id.btnPostSave).setVisibility(View.GONE);

		// This store is closed after the reads, before applyLayout opens its own.
		SettingsStore settingsStore = new SettingsStore(getActivity());
		// the salesman saved on the first-run screen (pos/PosChannelInformation) is shown, so saving keeps it
		salesNameInput.setText(settingsStore.getSalesmanName());
		salesPhoneInput.setText(settingsStore.getTelephone());
		String user = settingsStore.getUser();
		settingsStore.getMode();
		settingsStore.close();
		// applyLayout runs before PosConfig.initWithContext, so it reads the DEFAULT_MODE value
		// that is in place before that call.
		applyLayout();
		if (user == null) {
			PosConfig.initWithContext(getActivity());
		}
		return v;
	}

	/**
	 * 切换布局
	 * 
	 */
	private void applyLayout() {
		// Writes two layout resource ids to SettingsStore, one for the main screen and one for its
		// list row, picked first by business type and then by DEFAULT_MODE.
		SettingsStore settings = new SettingsStore(getActivity());
		// Fixed at 3, so the fast-food branch decides; there, mode 1 and any mode other than 2 or
		// 3 store the same 20140506 layouts.
		int bizType = 3;
		// 1表示零售销售
		if (bizType == 1) {
			switch (PosConfig.DEFAULT_MODE) {
			case 1:
				settings.setMainLayout(R.layout.pos_20140723_main_retail_version);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_new_20140724);
				break;
			case 2:
				settings.setMainLayout(R.layout.pos_main_retail_ld_20140313);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_retail_ld_20140313);
				break;
			case 3:
				settings.setMainLayout(R.layout.pos_main_retail_st_20140312);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_retail_st_20140312);
				break;
			default:
				settings.setMainLayout(R.layout.pos_main_retail);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_retail);
				break;
			}
		} else if (bizType == 2) { // 服装
			switch (PosConfig.DEFAULT_MODE) {
			case 1:
				settings.setMainLayout(R.layout.pos_main_clothes);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes);
				break;
			case 2:
				settings.setMainLayout(R.layout.pos_main_clothes_ld);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes_ld);
				break;
			case 3:
				settings.setMainLayout(R.layout.pos_main_clothes_st);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes_st);
				break;
			default:
				settings.setMainLayout(R.layout.pos_main_clothes);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes);
				break;
			}
		} else if (bizType == 3) { // 快餐（餐饮）
			// Example: DEFAULT_MODE 2 stores pos_main_fast_food_ld with its _ld list row, while
			// mode 7 stores the same pair as mode 1.
			switch (PosConfig.DEFAULT_MODE) {
			case 1:
				settings.setMainLayout(R.layout.pos_main_fast_food_20140506);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_20140506);
				break;
			case 2:
				settings.setMainLayout(R.layout.pos_main_fast_food_ld);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_fast_food_ld);
				break;
			case 3:
				settings.setMainLayout(R.layout.pos_main_st);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_st);
				break;
			default:
				settings.setMainLayout(R.layout.pos_main_fast_food_20140506);
				settings.setListLineLayout(R.layout.pos_main_listview_line_in_listview_20140506);
				break;
			}
		}
		settings.close();
	}

	/**
	 * 保存销售人信息
	 */
	public void saveSettings() {
		// Text is trimmed, so input of only spaces is saved as an empty string.
		String strName = salesNameInput.getText().toString().trim();
		String strPhone = salesPhoneInput.getText().toString().trim();
		SettingsStore settings = new SettingsStore(getActivity());
		settings.setSalesName(strName);
		settings.setSalesPhone(strPhone);
		settings.close();
	}
}
