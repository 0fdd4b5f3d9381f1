/*
 * Handles taps on the payment-mode tabs of a PayDialog, each tab's Integer tag naming its mode. It
 * clears the previous mode's button and marker, selects the new one, then prepares the amount
 * inputs: mode 0 fills the received field with the receivable amount, and mode 1 shows the
 * member-payment row and fills it from the member's credit.
 */
package com.ixsalia.pos;

import android.view.View;

class TabClickListener implements View.OnClickListener{

    final PayDialog activity;
    TabClickListener(PayDialog activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The tag must be a non-null Integer; another type throws ClassCastException and null
        // throws NullPointerException on unboxing.
        int selectedPayMode = (Integer)v.getTag();
        // member payment cannot be chosen before a member is set
        if( activity.memberId<= 0 && selectedPayMode == 1){
            // Instead of selecting the tab, control goes to payCallback.onPayDone() and payMode
            // stays as it was.
            activity.payCallback.onPayDone();
            return ;
        }

        // A payMode of -1 or any value outside 0..3 has nothing to clear; the bounds keep these
        // lookups within four entries. The new mode below is not range-checked.
        if( activity.payMode>-1 && activity.payMode<4){
            activity.payModeButtons[activity.payMode].setSelected(false);
            activity.selectedViews[activity.payMode].setVisibility(View.GONE);
        }

        activity.payMode = selectedPayMode;
        activity.payModeButtons[activity.payMode].setSelected(true);
        activity.selectedViews[activity.payMode].setVisibility(View.VISIBLE);

        // The member-payment row stays hidden for every mode except 1.
        int visible = View.GONE;
        switch(selectedPayMode){
            case 0:
                activity.receivedInput.setText(NumberUtil.formatDecimal(activity.receivableAmount, PosSettings.decimalPlaces));
                activity.receivedInput.requestFocus();
                activity.receivedInput.selectAll();
                break;
            case 1:
                visible = View.VISIBLE;
                activity.receivedInput.setText("0.00");
                boolean showAmount = activity.memberCreditAmount>=activity.receivableAmount;
                // Outside a refund the member field shows the whole receivable only when credit
                // covers it, else the credit floored at 0: receivable 100 with credit 60 shows
                // 60.00, credit 150 shows 100.00, credit -5 shows 0.00. A refund always shows the
                // receivable.
                String text = (activity.isRefund || showAmount)? NumberUtil.formatDecimal(activity.receivableAmount, PosSettings.decimalPlaces):NumberUtil.formatDecimal(activity.memberCreditAmount>0? activity.memberCreditAmount: 0, PosSettings.decimalPlaces);
                activity.memberPayInputView.setText(text);
                // In a refund the member amount gets focus for editing; otherwise the received
                // field does.
                if(activity.isRefund){
                    activity.memberPayInputView.requestFocus();
                    activity.memberPayInputView.selectAll();
                }else{
                    activity.receivedInput.requestFocus();
                    activity.receivedInput.selectAll();
                }
                break;

        }

        activity.receivedLabel.setText(activity.payLabels[selectedPayMode]);
        activity.memberPayLayout.setVisibility(visible);

    }

}
