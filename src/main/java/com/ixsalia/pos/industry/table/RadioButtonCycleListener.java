/*
 * Moves the payment radio group's selection to the next of three buttons on each click, reading
 * the current index from the checked button's tag "radiobutton_N" and checking the button tagged
 * with the next index.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.RadioButton;

/**
 * 循环切换付款模式选择状态<br>
 * @see RadioGroupNoOpListener#onCheckedChanged(android.widget.RadioGroup, int)
 */
class RadioButtonCycleListener implements View.OnClickListener {

    final PosPayDialog owner;

    RadioButtonCycleListener( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        int checkedId = owner.paymentGroup.getCheckedRadioButtonId();
        RadioButton checkedButton = (RadioButton) owner.paymentGroup.findViewById(checkedId);
        int nextIndex = Integer.parseInt(checkedButton.getTag().toString().replace("radiobutton_", ""));
        // Wraps around: radiobutton_3 is followed by radiobutton_1.
        if( nextIndex < 3 ) {
            nextIndex++;
        } else {
            nextIndex = 1;
        }
        // For transaction type "100015" button 2 is skipped, so 1 moves to 3.
        if( owner.transactionType.equals("100015") && nextIndex == 2 ) {
            nextIndex++;
        }
        RadioButton nextButton = (RadioButton) owner.paymentGroup.findViewWithTag("radiobutton_"
                + nextIndex);
        owner.paymentGroup.check(nextButton.getId());
    }
}
