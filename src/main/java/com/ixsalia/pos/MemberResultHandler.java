/*
 * Handles server replies for member charge or refund, edit and delete on the thread that created
 * it. It dispatches on msg.what and on the "result" string in the HashMap carried by msg.obj.
 * Success codes clear and close the member dialog, and a charge or refund success also prints a
 * receipt on a worker thread. Other codes show a failure toast and leave the dialog open.
 */
package com.ixsalia.pos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class MemberResultHandler extends Handler {
    final MemberChargeDialog dialog;

    MemberResultHandler(MemberChargeDialog chargeDialog) {
        super();
        this.dialog = chargeDialog;
    }

    // what: 24 = charge/refund, 27 = edit member, 28 = delete member
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap<String, Object> resultMap = new HashMap();
        // A null or empty reply shows the generic return message and stops before any cast.
        if (msg.obj == null || msg.obj.equals("")) {
            Toast.makeText(this.dialog.context, R.string.pos_member_charge_return_message, 1000).show();
            return;
        }
        resultMap = (HashMap) msg.obj;
        String result = (String) resultMap.get("result");
        System.out.println(result);
        System.out.println(msg.what);
        switch (msg.what) {
            case 24:
                // The charge and refund success code is "03", while edit and delete succeed on
                // "01".
                if (result.equals("03")) {
                    // The name view's text is what fills the receipt's member-name line.
                    String strNewNumber = this.dialog.nameView.getText().toString().trim();
                    String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    String text;
                    String chargeString;
                    if (this.dialog.isRefund) {
                        text = "退款";
                        chargeString = "";
                        // In refund mode the stored chargeAmount is negated, and the dialog keeps
                        // the negated value, so a refund of 50 prints as -50. No grant line is
                        // added.
                        dialog.chargeAmount = -dialog.chargeAmount;
                    } else {
                        text = "充值";
                        chargeString = new StringBuilder(String.valueOf("充值")).append("赠额:    ").append(NumberUtil.formatDecimal(this.dialog.grantAmount, PosSettings.decimalPlaces)).append("\n").toString();
                    }
                    Toast.makeText(this.dialog.context, new StringBuilder(String.valueOf(text)).append("成功").toString(), Toast.LENGTH_SHORT).show();
                    // Each receipt line is prefixed with the mode word: time, card number, name,
                    // oldAmount before, the amount, the optional grant, then newAmount after.
                    String infoString = new StringBuilder(String.valueOf(text)).append("时间:    ").append(nowTime).append("\n").append("会员卡号:    ").append(this.dialog.numberView.getText().toString().trim()).append("\n").append("会员姓名:    ").append(strNewNumber).append("\n").append(text).append("前金额:  ").append(NumberUtil.formatDecimal(this.dialog.oldAmount, PosSettings.decimalPlaces)).append("\n").append(text).append("金额:    ").append(NumberUtil.formatDecimal(this.dialog.chargeAmount, PosSettings.decimalPlaces)).append("\n").append(chargeString).append(text).append("后余额:  ").append(NumberUtil.formatDecimal(this.dialog.newAmount, PosSettings.decimalPlaces)).toString();
                    // The receipt text is already built, so onClear and dismiss run at once
                    // without waiting for the print.
                    new Thread(new MemberReceiptTask(this, text, infoString)).start();
                    this.dialog.onClear();
                    this.dialog.dismiss();
                    return;
                } else if (result.equals("4003")) {
                    Toast.makeText(this.dialog.context, "会员已注销/挂失", 1000).show();
                    return;
                } else {
                    Toast.makeText(this.dialog.context, "会员充值失败", 1000).show();
                    return;
                }
            case 27:
                if (result.equals("01")) {
                    // The edit dialog is closed only if one was opened. On "4001" it stays open so
                    // another number can be tried.
                    if (this.dialog.progressDialog != null) {
                        this.dialog.progressDialog.dismiss();
                    }
                    Toast.makeText(this.dialog.context, "修改成功", 1000).show();
                    this.dialog.onClear();
                    this.dialog.dismiss();
                    return;
                } else if (result.equals("4001")) {
                    Toast.makeText(this.dialog.context, "修改失败，新卡号已存在", 1000).show();
                    return;
                } else {
                    Toast.makeText(this.dialog.context, "修改失败", 1000).show();
                    return;
                }
            case 28:
                if (result.equals("01")) {
                    // A successful delete closes the stored confirmation dialog first, then the
                    // member dialog. "4001" and every other code give the same failure toast.
                    if (this.dialog.alertDialog != null) {
                        this.dialog.alertDialog.dismiss();
                    }
                    Toast.makeText(this.dialog.context, "删除成功", 1000).show();
                    this.dialog.onClear();
                    this.dialog.dismiss();
                    return;
                } else if (result.equals("4001")) {
                    Toast.makeText(this.dialog.context, "删除失败", 1000).show();
                    return;
                } else {
                    Toast.makeText(this.dialog.context, "删除失败", 1000).show();
                    return;
                }
            default:
                return;
        }
    }
}
