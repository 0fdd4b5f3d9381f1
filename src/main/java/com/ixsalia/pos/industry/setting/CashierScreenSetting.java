/*
 * Shows and edits the cashier screen options as a fragment. onCreateView wires each row's click,
 * fills the check boxes and text views from a SettingsStore, and attaches check listeners that
 * write each change back at once. Rows with a fixed set of choices open single-choice dialogs; a
 * choice is saved through a fresh SettingsStore, the row text is updated and the dialog dismissed.
 * The settle window row only shows an information dialog, built once and reused, and only while
 * its check box is checked.
 */
package com.ixsalia.pos.industry.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.util.SettingsStore;

public class CashierScreenSetting extends Fragment {
	private TextView goodsSortingText;
	String sortKey;// 排序key
	TextView gradesWayText;
	TextView numberOfDecimalsText;
	TextView productTypeLinesText;
	CheckBox productPartingLinesCheckBox;
	CheckBox showSecondCategoryCheckBox;
	CheckBox settleWindowCheckBox;
	String[] tabletNoOptions;// 桌台号方式选项
	/**
	 * Choices offered by both the decimals dialog and the product type lines dialog; the picked
	 * string is parsed to the stored int, so "2" saves 2.
	 */
	String[] optionValues = new String[] { "1", "2" };
	/**
	 * Index into tabletNoOptions of the current table number mode; it is kept in step with the
	 * stored mode and preselects the dialog row.
	 */
	int tabletNoIndex;
	private int goodsSortingMode;
	private int decimalMode;
	/**
	 * Created on first use by showSettleWindowDialog and reused afterwards.
	 */
	private ConfirmDialog settleWindowDialog;
	private String[] settingActivityClassNames = new String[] {
			"com.ixsalia.pos.industry.PosActivitySimpleUI",
			"com.ixsalia.pos.industry.table.PosMainActivity" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pos_cashier_screen_setting_fragment, null);

		View llNumberOfDecimals = rootView.findViewById(R.id.llNumberOfDecimals);
		llNumberOfDecimals.setOnClickListener(decimalsClickListener);
		LinearLayout llProductTypeLines = (LinearLayout) rootView.findViewById(R.id.llProductTypeLines);
		llProductTypeLines.setOnClickListener(productTypeLinesClickListener);
		LinearLayout llSettleWindow = (LinearLayout) rootView.findViewById(R.id.llSettleWindow);
		llSettleWindow.setOnClickListener(settleWindowClickListener);
		LinearLayout llGradesWay = (LinearLayout) rootView.findViewById(R.id.llGradesWay);
		llGradesWay.setOnClickListener(gradesWayClickListener);
		
		productPartingLinesCheckBox = (CheckBox) rootView.findViewById(R.id.productPartingLines);
		showSecondCategoryCheckBox = (CheckBox) rootView.findViewById(R.id.showSecondCategory);
		settleWindowCheckBox = (CheckBox) rootView.findViewById(R.id.cbSettleWindow);

		LinearLayout showSecondCategory = (LinearLayout) rootView.findViewById(R.id.llShowSecondCategory);
		// The tags 1 and 2 tell tagClickListener which check box a row click toggles.
		showSecondCategory.setTag(1);
		showSecondCategory.setOnClickListener(tagClickListener);

		LinearLayout productPartingLines = (LinearLayout) rootView.findViewById(R.id.llProductPartingLines);
		productPartingLines.setTag(2);
		productPartingLines.setOnClickListener(tagClickListener);

		gradesWayText = (TextView) rootView.findViewById(R.id.tvGradesWay);

		final SettingsStore settingsStore = new SettingsStore(getActivity());
		decimalMode = settingsStore.getDecimalMode();
		// The checked state is set before the listener is attached, so loading the stored value
		// does not write it back.
		productPartingLinesCheckBox.setChecked(settingsStore.isShowProductPartingLines());
		productPartingLinesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settingsStore.setShowProductPartingLines(isChecked);
			}
		});
		settleWindowCheckBox.setChecked(settingsStore.isSettleWindowEnabled());
		settleWindowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settingsStore.setSettleWindowEnabled(isChecked);
			}
		});
		showSecondCategoryCheckBox.setChecked(settingsStore.isShowSecondCategory());
		showSecondCategoryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settingsStore.setShowSecondCategory(isChecked);
			}
		});

		// Each option's position is the mode value saved for it, because the dialog saves the
		// picked index.
		tabletNoOptions = new String[] { getString(R.string.close_tablet_no), getString(R.string.auto_add_tablet_no),
				getString(R.string.custom_tablet_no) };
		tabletNoIndex = settingsStore.getTabletNoMode();
		// A stored mode outside 0 to 2 leaves the row text as inflated instead of indexing past
		// the array.
		if (tabletNoIndex >= 0 && tabletNoIndex < tabletNoOptions.length) {
			gradesWayText.setText(tabletNoOptions[tabletNoIndex]);
		}
		goodsSortingText = (TextView) rootView.findViewById(R.id.tvGoodsSorting);
		goodsSortingMode = settingsStore.getGoodsSortingMode();
		numberOfDecimalsText = (TextView) rootView.findViewById(R.id.tvNumberOfDecimals);
		numberOfDecimalsText.setText(new StringBuilder(String.valueOf(settingsStore.getNumberOfDecimals())).toString());
		productTypeLinesText = (TextView) rootView.findViewById(R.id.tvProductTypeLines);
		productTypeLinesText.setText(new StringBuilder(String.valueOf(settingsStore.getProductTypeLines())).toString());
		sortKey = settingsStore.getSortKey();
		settingsStore.close();
		return rootView;
	}

	/** 点击整行时切换对应的复选框 */
	View.OnClickListener tagClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be an Integer; tags other than 1 and 2 are ignored. Toggling fires the
			// box's check listener, which saves the new state.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 1:
				showSecondCategoryCheckBox.toggle();
				break;
			case 2:
				productPartingLinesCheckBox.toggle();
				break;
			}

		}
	};
	View.OnClickListener gradesWayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The current mode is preselected; choosing one updates the index and the row text,
			// then saves the index itself as the mode, so the second option saves 1.
			builder.setSingleChoiceItems(tabletNoOptions, tabletNoIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tabletNoIndex = which;
					gradesWayText.setText(tabletNoOptions[tabletNoIndex]);
					SettingsStore settingsStore = new SettingsStore(getActivity());
					settingsStore.setTabletNoMode(which);
					settingsStore.close();
					dialog.dismiss();
				}
			});
			builder.create().show();

		}
	};
	View.OnClickListener decimalsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Passing -1 preselects no row, whatever value is stored.
			builder.setSingleChoiceItems(optionValues, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The picked position selects the string: position 1 shows "2" and saves the
					// number 2.
					numberOfDecimalsText.setText(optionValues[which]);
					SettingsStore settingsStore = new SettingsStore(getActivity());
					settingsStore.setNumberOfDecimals(Integer.parseInt(optionValues[which]));
					settingsStore.close();
					dialog.dismiss();
				}
			});
			builder.create().show();

		}
	};
	View.OnClickListener productTypeLinesClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Same flow as the decimals dialog, but the choice is saved as the product type line
			// count.
			builder.setSingleChoiceItems(optionValues, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					productTypeLinesText.setText(optionValues[which]);
					SettingsStore settingsStore = new SettingsStore(getActivity());
					settingsStore.setProductTypeLines(Integer.parseInt(optionValues[which]));
					settingsStore.close();
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	};
	View.OnClickListener settleWindowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicking the row never toggles the box; it only explains the setting while the
			// option is on.
			if(settleWindowCheckBox.isChecked()){
				showSettleWindowDialog(0);
			}
		}
	};

	final void showSettleWindowDialog(int position){
		 // The dialog is built and labelled only on the first call, so later calls reuse the same
		 // instance.
		 if (null == this.settleWindowDialog) {
	            this.settleWindowDialog = new ConfirmDialog(getActivity(), 3, null);
	            this.settleWindowDialog.setTitle(getString(R.string.pos_cashier_settle_window));
	            this.settleWindowDialog.setMessage(getString(R.string.pos_cashier_tip2));
	            this.settleWindowDialog.setLeftLabel(getString(R.string.pos_main_dialog_kown));
	        }
	        this.settleWindowDialog.show();
	}
}
