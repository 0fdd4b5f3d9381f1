/*
 * Opens a spinner for the number of decimal places, with the value now shown preselected, and
 * records the setting click. The choice itself is handled by ScreenOptionSelectListener.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;

class DecimalNumberClickListener implements View.OnClickListener {
	final CashierScreenSetting owner;

	DecimalNumberClickListener(CashierScreenSetting setting) {
		this.owner = setting;
	}
	@Override
	public void onClick(View v) {
		// The shown text is matched exactly against the option strings after trimming. For
		// example, with options {"0","1","2"} the text "2" selects index 2, and "2.0" matches
		// nothing.
		String text = owner.numberOfDecimalsText.getText().toString().trim();
		// no match leaves the index one past the last option
		int index = owner.optionValues.length;
		for (int i = 0; i < owner.optionValues.length; i++) {
			if (text.equals(owner.optionValues[i])) {
				index = i;
				break;
			}
		}
		SpinnerDialog dialog = new SpinnerDialog(owner.getActivity(),
				owner.optionValues, new ScreenOptionSelectListener(this));
		dialog.setTitle(owner.getString(R.string.pos_cashier_decimal_number));
		dialog.setSelectedIndex(index);
		dialog.show();
		// The click is logged under the fragment's sort key with a fixed "decimal_number" label.
		MainSetting.recordSettingClick(owner.getActivity(), owner.sortKey,
				"decimal_number");
	}
}
