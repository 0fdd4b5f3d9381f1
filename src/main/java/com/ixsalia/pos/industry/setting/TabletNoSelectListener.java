/*
 * Applies a chosen tablet number. It updates the fragment's index and label and stores the
 * position. Any position above 0 also switches on the settle window in both settings and its
 * checkbox.
 */
package com.ixsalia.pos.industry.setting;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.util.SettingsStore;

class TabletNoSelectListener implements SpinnerDialog.OnItemSelectListener {
    final TabletNoClickListener owner;

    TabletNoSelectListener(TabletNoClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onItemSelected(int position) {

        owner.owner.tabletNoIndex = position;
        owner.owner.gradesWayText.setText(owner.owner.tabletNoOptions[position]);
        SettingsStore setting = new SettingsStore(owner.owner.getActivity());
        setting.setTabletNo(position);
        // Position 0 leaves the settle-window setting unchanged. Picking 0 later does not switch
        // it back off.
        if (position > 0) {
            setting.setSettleWindowEnabled(true);
            owner.owner.settleWindowCheckBox.setChecked(true);
        }
        setting.close();
    }

}
