/*
 * Appends one colored result line to the activity's receipt for each member-test message and then
 * redisplays the whole receipt in testResultView. Codes come in pairs, odd for success and the
 * next even number for its failure. Codes 1 to 6 cover local new member, charge and consume, 7 to
 * 12 the online ones, and 13 to 16 the charge and consume reports. MemberCreateThread posts codes
 * 7 to 12 from its worker thread, and they are handled on the looper this handler is bound to, not
 * on that worker.
 */
package com.ixsalia.initsetting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

class VerifyHandler extends Handler {
    /**
     * The screen whose receiptText and testResultView every case writes. ResultHandler appends to
     * the same receiptText field, so when both handlers share an activity their lines land in one
     * receipt.
     */
    final FactoryTest activity;

    VerifyHandler(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    /**
     * synchronized holds this handler's monitor for each whole call, so two calls on this instance
     * never interleave their append and setText.
     */
    @Override
    public synchronized void handleMessage(Message msg) {
        SpannableStringBuilder printStr;
        // For example, what 9 appends the online charge success text in Color.BLACK, and what 10
        // appends the matching failure text in -1618884. Codes outside 1 to 16, including 0, add
        // nothing but still reach super.handleMessage.
        switch (msg.what) {
            case 1:
                // Because every line begins with a newline, the first line appended to an empty
                // receiptText leaves a blank first line in the view.
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_local_new_member), "\n" + this.activity.getString(R.string.pos_test_local_new_member), Color.BLACK);
                // Every case follows the same pattern. Success lines pass Color.BLACK and failure
                // lines pass -1618884. Each line starts with a newline, and the full builder is
                // set on the view again.
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 2:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_local_new_member_fail), "\n" + this.activity.getString(R.string.pos_test_local_new_member_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 3:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_local_member_charge), "\n" + this.activity.getString(R.string.pos_test_local_member_charge), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 4:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_local_member_charge_fail), "\n" + this.activity.getString(R.string.pos_test_local_member_charge_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 5:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_local_member_consumer), "\n" + this.activity.getString(R.string.pos_test_local_member_consumer), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 6:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_local_member_consumer_fail), "\n" + this.activity.getString(R.string.pos_test_local_member_consumer_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 7:
                // Codes 7 and 8 come from MemberCreateThread's first request, 9 and 10 from its
                // second, and 11 and 12 from its third. They arrive in that order, and the last
                // pair may be absent when command 23 returns some other result.
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_online_new_member), "\n" + this.activity.getString(R.string.pos_test_online_new_member), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 8:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_online_new_member_fail), "\n" + this.activity.getString(R.string.pos_test_online_new_member_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 9:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_online_member_charge), "\n" + this.activity.getString(R.string.pos_test_online_member_charge), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 10:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_online_member_charge_fail), "\n" + this.activity.getString(R.string.pos_test_online_member_charge_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 11:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_online_member_consume), "\n" + this.activity.getString(R.string.pos_test_online_member_consume), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 12:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_online_member_consume_fail), "\n" + this.activity.getString(R.string.pos_test_online_member_consume_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 13:
                // The two report pairs follow the same odd success and even failure pattern as the
                // member pairs above.
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_member_charge_report), "\n" + this.activity.getString(R.string.pos_test_member_charge_report), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 14:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_member_charge_report_fail), "\n" + this.activity.getString(R.string.pos_test_member_charge_report_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 15:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_member_consume_report), "\n" + this.activity.getString(R.string.pos_test_member_consume_report), Color.BLACK);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
            case 16:
                printStr = TextUtil.colorize("\n" + this.activity.getString(R.string.pos_test_member_consume_report_fail), "\n" + this.activity.getString(R.string.pos_test_member_consume_report_fail), -1618884);
                this.activity.receiptText.append(printStr);
                this.activity.testResultView.setText(this.activity.receiptText);
                break;
        }
        // Runs for every code, after any line has been appended.
        super.handleMessage(msg);
    }
}
