/*
 * Logs the click and opens a picker over the cashier screen's option values, titled for product
 * type lines, with the current label preselected; ProductTypeLinesSelectListener handles the pick.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;

class ProductTypeLinesClickListener implements View.OnClickListener {

    final CashierScreenSetting cashierScreen;

    ProductTypeLinesClickListener(CashierScreenSetting cashierScreen) {
        this.cashierScreen = cashierScreen;
    }

    @Override
    public void onClick(View v) {
        MainSetting.recordSettingClick(cashierScreen.getActivity(), cashierScreen.sortKey, "product_type_lines");
        String currentValue = cashierScreen.productTypeLinesText.getText().toString().trim();
        // Ends at the array length when the current value is not among the options
        int currentIndex;
        for (currentIndex = 0; currentIndex < cashierScreen.optionValues.length
                && !currentValue.equals(cashierScreen.optionValues[currentIndex]); currentIndex++) {
        }
        SpinnerDialog dialog = new SpinnerDialog(cashierScreen.getActivity(), cashierScreen.optionValues, new ProductTypeLinesSelectListener(this));
        dialog.setTitle(cashierScreen.getString(R.string.pos_cashier_product_type_lines));
        // Unlike the -1 used by the baud rate picker, an unknown label passes optionValues.length
        // here; with three options and an unmatched label, that value is 3.
        dialog.setSelectedIndex(currentIndex);
        dialog.show();
    }
}
