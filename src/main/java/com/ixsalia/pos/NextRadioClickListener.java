/*
 * Moves the payment radio group to the next option in the cycle 1, 2, 3, 1. Options are read and
 * chosen through view tags of the form radiobutton_N.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.RadioButton;

class NextRadioClickListener implements View.OnClickListener {
    NextRadioClickListener(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onClick(View v) {
        String tag = ((RadioButton) this.owner.paymentGroup.findViewById(this.owner.paymentGroup.getCheckedRadioButtonId()))
                .getTag().toString();
        tag = tag.replace("radiobutton_", "");
        // The checked button's tag must be radiobutton_ followed by an integer.
        int curRadioId = Integer.parseInt(tag);
        curRadioId = (curRadioId < 3) ? (curRadioId + 1) : 1;
        // When transactionType is empty, option 2 is skipped: from 1 the next option is 3, and
        // from 3 it wraps to 1.
        if(this.owner.transactionType.equals("") && curRadioId == 2){
            curRadioId++;
        }
        String radioTag = "radiobutton_" + curRadioId;
        RadioButton vButton = (RadioButton) this.owner.paymentGroup
                .findViewWithTag(radioTag);
        this.owner.paymentGroup.check(vButton.getId());
    }
}
