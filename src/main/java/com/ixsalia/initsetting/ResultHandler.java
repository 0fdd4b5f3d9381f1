/*
 * Turns the results of order-editing test steps into colored lines in the activity's running
 * receipt. Each message code picks one string resource and one color. The line is colorized,
 * appended to the shared receiptText builder, and the whole builder is then set on testResultView.
 * The view therefore shows every line logged so far, in the order the messages were handled.
 */
package com.ixsalia.initsetting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

class ResultHandler extends Handler {
    /**
     * The owning screen. Every case appends to its receiptText and redraws its testResultView.
     */
    final FactoryTest activity;

    ResultHandler(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        // Holds the single colorized line built for the current code. It is set only inside a
        // matching case.
        SpannableStringBuilder printStr;
        // Odd codes are successes and even codes the matching failure: 1/2 quantity change, 3/4
        // price change, 5/6 delete, 7/8 discount, 9/10 taste. Successes pass Color.BLACK to colorize
        // and failures pass -1618884. Any other code adds nothing.
        switch (msg.what) {
            // For example, a message with what 3 appends the price-change success text in
            // Color.BLACK, and what 4 appends the price-change failure text in -1618884.
            case 1:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_change_quantity), "\n" + this.activity.getString(R.string.pos_test_change_quantity), Color.BLACK);
                // Appending keeps all earlier lines. Passing the same builder to setText again is
                // what makes the newest line visible.
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 2:
                // The failure color is passed as the plain int -1618884, where each success case
                // passes Color.BLACK.
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_change_quantity_fail), "\n" + this.activity.getString(R.string.pos_test_change_quantity_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 3:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_modify_price), "\n" + this.activity.getString(R.string.pos_test_modify_price), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 4:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_modify_price_fail), "\n" + this.activity.getString(R.string.pos_test_modify_price_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 5:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_delete), "\n" + this.activity.getString(R.string.pos_test_delete), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 6:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_delete_fail), "\n" + this.activity.getString(R.string.pos_test_delete_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 7:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_discount), "\n" + this.activity.getString(R.string.pos_test_discount), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 8:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_discount_fail), "\n" + this.activity.getString(R.string.pos_test_discount_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 9:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_taste), "\n" + this.activity.getString(R.string.pos_test_taste), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            // The taste pair, 9 and 10, is the highest code handled. A message with what 11 or
            // higher, or 0, falls through the switch without touching the receipt.
            case 10:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_taste_fail), "\n" + this.activity.getString(R.string.pos_test_taste_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
        }
        // Runs for every code, after any line has been appended, including codes that added
        // nothing.
        super.handleMessage(msg);
    }
}
