/*
 * Receives payment group selection changes and does nothing with them, so checking a button,
 * including from RadioButtonCycleListener, has no side effect here.
 */
package com.ixsalia.pos.industry.table;

import android.widget.RadioGroup;

/**
 * 付款方式选择变化监听（空实现）<br>
 * @see RadioButtonCycleListener#onClick(android.view.View)
 */
class RadioGroupNoOpListener implements RadioGroup.OnCheckedChangeListener {

    final PosPayDialog owner;

    RadioGroupNoOpListener( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
    }
}
