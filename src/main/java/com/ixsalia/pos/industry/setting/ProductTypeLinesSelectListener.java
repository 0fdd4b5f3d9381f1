/*
 * Shows the picked option in the product type lines label and stores it as an integer.
 */
package com.ixsalia.pos.industry.setting;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.util.SettingsStore;

class ProductTypeLinesSelectListener implements SpinnerDialog.OnItemSelectListener {

    final ProductTypeLinesClickListener clickListener;

    ProductTypeLinesSelectListener(ProductTypeLinesClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        clickListener.cashierScreen.productTypeLinesText.setText(clickListener.cashierScreen.optionValues[selectedPosition]);
        SettingsStore settings = new SettingsStore(clickListener.cashierScreen.getActivity());
        // Integer.parseInt throws NumberFormatException for a value that is not a plain integer
        // string, so every option value has to be numeric.
        settings.setProductTypeLines(Integer.parseInt(clickListener.cashierScreen.optionValues[selectedPosition]));
        settings.save();
    }
}
