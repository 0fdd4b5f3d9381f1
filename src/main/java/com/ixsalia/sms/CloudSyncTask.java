/*
 * Sends bill notification SMS to each name in a name-to-phone map through the default SmsManager,
 * after the user reviews the text in a dialog. start() must run first: it gets the SmsManager,
 * registers the sent and delivered receivers, and compiles the phone pattern that trySend needs.
 * returnToSales() unregisters those same receivers and finishes the activity. Recipients travel
 * through the dialogs and listeners as "name#phone#content" strings, split back on '#'.
 * sendByTemplate either delegates to the confirmation flow or picks one of four message builders
 * by template code.
 */
package com.ixsalia.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales;
import com.ixsalia.util.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 通过系统短信向联系人发送单据通知.
 */
public class CloudSyncTask {
    /**
     * Replaced with a new empty map each time start() runs.
     */
    Map<String, String> statusMap;
    /**
     * Index into templates of the recipient the confirmation dialog shows. sendWithConfirmation
     * does not reset it, so a second run on the same task starts from wherever it was left.
     */
    int currentIndex = 0;
    /**
     * The recipients of the confirmation flow, one "name#phone#content" entry each.
     */
    List<String> templates;
    /**
     * Set from the mailFirst argument. SendClickListener uses it only to decide whether
     * sms_content_5 is appended to the message.
     */
    boolean checkAirplane;
    Context context;
    private SmsManager smsManager;
    private long time;
    private String shopName;
    private String operator;
    private Pattern phonePattern;
    private boolean enabled = true;
    private Map<String, String> phoneMap;
    /**
     * These two actions are used both by the pending intents in sendSms and by the receiver
     * filters in start(). They must match for status broadcasts to reach the receivers.
     */
    private String sentAction = "SENT_SMS_ACTION";
    private String deliveredAction = "DELIVERED_SMS_ACTION";
    private String orderId;
    private String businessType;
    private String prefix = "";
    private boolean readOnly;
    private String templateCode = "";
    private boolean hideTemplate;
    /**
     * Each receiver is created once per task. start() registers these exact instances and
     * returnToSales() unregisters them.
     */
    private BroadcastReceiver sentReceiver = new SentStatusReceiver(this);
    private BroadcastReceiver deliveredReceiver = new DeliveredStatusReceiver(
            this);

    /**
     * 对CloudSyncTask 进行赋级
     *
     * @param context
     * @param amount
     * @param time
     * @param orderId
     * @param phoneMap
     *            保存的key 值与我们读取的一样都为name
     * @param shopName
     * @param needTemplate
     * @param mailFirst
     * @param businessType
     * @param readOnly
     * @param templateCode
     * @param hideTemplate
     */
    public CloudSyncTask(Context context, String amount, long time,
                         String orderId, Map<String, String> phoneMap, String shopName,
                         boolean needTemplate, boolean mailFirst, String businessType,
                         boolean readOnly, String templateCode, boolean hideTemplate) {
        this.context = context;
        this.shopName = shopName;
        this.time = time;
        this.orderId = orderId;
        this.phoneMap = phoneMap;
        // The operator name is read once here. When it is empty, each builder falls back to its
        // operatorName argument for that message only.
        this.operator = new SettingsStore(context).getOperatorName();
        this.checkAirplane = mailFirst;
        this.businessType = businessType;
        this.readOnly = readOnly;
        this.templateCode = templateCode;
        this.hideTemplate=hideTemplate;
    }

    private String formatTime(long time) {
        // The localized month and day strings become literal text inside the SimpleDateFormat
        // pattern. Any unquoted ASCII letters in them would be read as pattern letters.
        SimpleDateFormat format = new SimpleDateFormat("MM"
                + this.context.getString(R.string.send_time_month) + "dd"
                + this.context.getString(R.string.send_time_day) + " HH:mm:ss");
        return format.format(new Date(time));
    }

    /**
     * Finds the name for a phone by scanning every map entry, and the last matching key iterated
     * wins. With no match, the text contains "null". A null phone value in the map throws
     * NullPointerException.
     */
    @Deprecated
    String buildContent(String phone) {
        String name = null;
        for (String key : this.phoneMap.keySet()) {
            if (phoneMap.get(key).equals(phone)) {
                name = key;
            }
        }
        String res1 = this.context.getResources().getString(R.string.sms_content_1);
        String res2 = this.context.getResources().getString(R.string.sms_content_2);
        String res3 = this.context.getResources().getString(R.string.sms_content_3);
        String res4 = this.context.getResources().getString(R.string.sms_content_4);
        return res1 + name + res2 + this.formatTime(this.time) + res3
                + this.orderId + res4 + this.shopName;
    }

    private void sendSms(String phone, String content) {
        Intent deliveredIntent = new Intent(this.deliveredAction);
        deliveredIntent.putExtra("phone", phone);
        // The request code is the phone's hash, and FLAG_UPDATE_CURRENT is set. Repeated sends to
        // one phone therefore reuse one PendingIntent with refreshed extras. Sent and delivered
        // intents stay distinct because their actions differ.
        PendingIntent deliveredPi = PendingIntent.getBroadcast(context,
                phone.hashCode(), deliveredIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Intent sentIntent = new Intent(this.sentAction);
        sentIntent.putExtra("phone", phone);
        PendingIntent sentPi = PendingIntent.getBroadcast(context,
                phone.hashCode(), sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 70 characters is the single-message limit for UCS-2 text. Longer content is divided, and
        // each part is sent with the same pending intents, so the sent receiver can fire once per
        // part.
        if (content.length() > 70) {
            ArrayList<String> msgList = this.smsManager.divideMessage(content);
            for (String msg : msgList) {
                this.smsManager.sendTextMessage(phone, null, msg, sentPi,
                        deliveredPi);
            }
        } else {
            this.smsManager.sendTextMessage(phone, null, content, sentPi,
                    deliveredPi);
        }
    }

    /**
     * Shows the entry at currentIndex, not necessarily the first one. Send and skip are handled by
     * the batch listeners, which receive the list and the dialog views.
     */
    private void showConfirmDialog(final List<String> phoneList) {
        final AlertDialog dialog = new AlertDialog.Builder(this.context)
                .create();
        dialog.setCancelable(false);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.6f;
        p.alpha = 1.0f;
        dialog.getWindow().setAttributes(p);
        View view = View.inflate(this.context, R.layout.sms_send_prompt,
                null);
        TextView name = (TextView) view.findViewById(R.id.tv_sms_send_name);
        TextView residue = (TextView) view
                .findViewById(R.id.tv_sms_send_residue);
        // Shows the number of recipients after the current one. Because the subtraction runs
        // before the concatenation, three entries display "2".
        residue.setText(phoneList.size() - 1 + "");
        // A '#' inside a name or phone would shift the fields, so info[1] and info[2] would no
        // longer be the phone and content.
        final String info[] = phoneList.get(currentIndex).split("\\#");
        name.setText(info[0]);
        final EditText content = (EditText) view
                .findViewById(R.id.et_sms_send_content);
        // When readOnly is true, the field stays focusable and can be edited. Otherwise input is
        // disabled and a tap only shows the charge notice.
        if (this.readOnly) {
            content.setFocusable(true);
        } else {
            content.setFocusable(false);
            content.setClickable(true);
            content.setInputType(InputType.TYPE_NULL);
            content.setSingleLine(false);
            content.setMinLines(4);
            content.setFocusableInTouchMode(true);
            content.setOnClickListener(new ChargeNoticeListener(this));
        }
        // Drops the last 8 characters of the stored content before showing it. Content shorter
        // than 8 characters throws StringIndexOutOfBoundsException.
        content.setText(info[2].substring(0, info[2].length() - 8));
        final CheckBox cb = (CheckBox) view
                .findViewById(R.id.cb_sms_send_template);
        Button send = (Button) view.findViewById(R.id.bt_sms_send_send);
        Button cancel = (Button) view.findViewById(R.id.bt_sms_send_cancle);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        send.setOnClickListener(new BatchSmsSendListener(this, cb,
                phoneList, content, dialog, name, residue, view));
        cancel.setOnClickListener(new BatchSmsSkipListener(this, cb,
                phoneList, name, content, view, dialog));

    }

    /**
     * Only the first entry of phoneList is shown and sent. The prefix is not shown; it is joined
     * to the edited body when Send is pressed.
     */
    private void showTemplateDialog(List<String> phoneList, String prefix) {
        final AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        dialog.setCancelable(false);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.6f;
        p.alpha = 1.0f;
        dialog.getWindow().setAttributes(p);
        View view = View.inflate(this.context, R.layout.sms_send_prompt, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_sms_template);
        if(this.hideTemplate){
            ll.setVisibility(View.GONE);
        }
        TextView name = (TextView) view.findViewById(R.id.tv_sms_send_name);

        final String info[] = phoneList.get(0).split("\\#");
        name.setText(info[0]);
        final EditText content = (EditText) view.findViewById(R.id.et_sms_send_content);
        if (this.readOnly) {
            content.setFocusable(true);
        } else {
            content.setFocusable(false);
            content.setClickable(true);
            content.setInputType(InputType.TYPE_NULL);
            content.setSingleLine(false);
            content.setMinLines(4);
            content.setFocusableInTouchMode(true);
            content.setOnClickListener(new TemplateChargeListener(this));
        }
        // Same trimming as the confirmation dialog. In the non-checkAirplane branch,
        // SendClickListener appends sms_content_5 after the edited text.
        content.setText(info[2].substring(0, info[2].length() - 8));
        Button send = (Button) view.findViewById(R.id.bt_sms_send_send);
        Button cancel = (Button) view.findViewById(R.id.bt_sms_send_cancle);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        send.setOnClickListener(new SendClickListener(this, info, prefix, content, dialog));
        cancel.setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Returns false without any message for an empty phone, and shows a toast for a phone that
     * fails the pattern. Needs start() first, because phonePattern is null until then. A true
     * result means only that the text was handed to SmsManager.
     */
    final boolean trySend(String name, String content, String phone){
        boolean sent=false;
        if (!TextUtils.isEmpty(phone)) {
            if (this.phonePattern.matcher(phone).matches()) {
                Log.e("SmsSender", "正则表达式匹配成功！");
                this.sendSms(phone, content);
                sent=true;
            } else {
                Toast.makeText(
                        CloudSyncTask.this.context,
                        "当前" + name + "的手机号码无效", Toast.LENGTH_SHORT).show();
            }
        }
        return sent;
    }

    /**
     * Joins the five sale fragments with the name, the formatted time, the operator and the shop
     * name. The name is followed by ':', so its length sets the cut offsets used by the send
     * methods.
     */
    private String buildSaleContent(String name, String operatorName) {
        String res1 = this.context.getResources().getString(R.string.sms_content_1);
        String res2 = this.context.getResources().getString(R.string.sms_content_2);
        String res3 = this.context.getResources().getString(R.string.sms_content_3);
        String res4 = this.context.getResources().getString(R.string.sms_content_4);
        String res5 = this.context.getResources().getString(R.string.sms_content_5);
        // The fallback applies only to this message and is not kept for later recipients.
        String operator = this.operator;
        if (TextUtils.isEmpty(operator)) {
            operator = operatorName;
        }
        return res1 + name + ":" + res2 + this.formatTime(this.time) + res3
                + operator + res4 + this.shopName + res5;
    }

    /**
     * Same layout as the sale message, except that the fourth fragment is the sale-return text.
     */
    private String buildSaleReturnContent(String name, String operatorName) {
        String res1 = this.context.getResources().getString(R.string.sms_content_1);
        String res2 = this.context.getResources().getString(R.string.sms_content_2);
        String res3 = this.context.getResources().getString(R.string.sms_content_3);
        String res4 = this.context.getString(R.string.sms_content_sale_return);
        String res5 = this.context.getResources().getString(R.string.sms_content_5);
        String operator = this.operator;
        if (TextUtils.isEmpty(operator)) {
            operator = operatorName;
        }
        return res1 + name + ":" + res2 + this.formatTime(this.time) + res3
                + operator + res4 + this.shopName + res5;
    }

    /**
     * Purchase message layout: the operator comes before the time, and the first purchase fragment
     * sits between the time and the shop name.
     */
    private String buildPurchaseContent(String name, String operatorName) {
        String res1 = this.context.getResources().getString(R.string.sms_content_1);
        String res3 = this.context.getString(R.string.purches_new_sms_1);
        String res4 = this.context.getResources().getString(R.string.sms_content_5);
        String operator = this.operator;
        if (TextUtils.isEmpty(operator)) {
            operator = operatorName;
        }
        return res1 + name + ":" + this.context.getString(R.string.purches_new_sms_2) + operator + this.context.getString(R.string.purches_new_sms_3)
                + this.formatTime(this.time) + res3 + this.shopName + res4;
    }

    /**
     * Must follow start() and run only once, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered. The context must be an
     * Activity for the final cast and finish(). The business type is passed on under
     * "BusinessType".
     */
    final void returnToSales() {
        this.context.unregisterReceiver(this.sentReceiver);
        this.context.unregisterReceiver(this.deliveredReceiver);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("BusinessType", this.businessType);
        intent.putExtras(bundle);
        intent.setClass(this.context, Sales.class);
        this.context.startActivity(intent);
        ((Activity) this.context).finish();
    }

    private String buildPurchaseReturnContent(String name, String operatorName) {
        String res1 = this.context.getResources().getString(R.string.sms_content_1);
        String res2 = this.context.getString(R.string.purches_return_sms_1);
        String res4 = this.context.getResources().getString(R.string.sms_content_5);
        String operator = this.operator;
        if (TextUtils.isEmpty(operator)) {
            operator = operatorName;
        }
        return res1 + name + ":" + this.context.getString(R.string.purches_new_sms_2) + operator + this.context.getString(R.string.purches_new_sms_3)
                + this.formatTime(this.time) + res2 + this.shopName + res4;
    }

    /**
     * 开始前;
     */
    public void start() {
        // The receivers are registered on the task's context, and returnToSales unregisters them
        // from that same context.
        this.smsManager = SmsManager.getDefault();
        this.context.registerReceiver(this.sentReceiver, new IntentFilter(this.sentAction));
        this.context.registerReceiver(this.deliveredReceiver, new IntentFilter(this.deliveredAction));
        this.statusMap = new HashMap<String, String>();

        // Accepts an optional +86 or 86 prefix, then 13x, 15x, 16x, 17x, 18x, 19x or 147, followed by 8 digits.
        this.phonePattern = Pattern
                .compile("^((\\+86)|(86))?(13[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9]|147)\\d{8}$");
    }

    /**
     * Builds one entry per map name and shows the confirmation dialog for the entry at
     * currentIndex.
     */
    public void sendWithConfirmation() {
        this.start();
        Set<String> nameSet = this.phoneMap.keySet();
        // The list is stored in templates as well, so the batch listeners can reach the same
        // entries through the task.
        List<String> phoneList = this.templates = new ArrayList<String>();
        for (String name : nameSet) {
            String phone = this.phoneMap.get(name);
            // Cuts off the first name.length()+6 characters of the sale message. For example, a
            // two-character name loses its first 8 characters.
            String content = this.buildSaleContent(name, phone).substring(
                    (name.length() + 3) + 2 + 1);
            phoneList.add(name + "#" + phone + "#" + content);
        }
        this.showConfirmDialog(phoneList);
    }

    /**
     * When hideTemplate is false, the whole confirmation flow runs instead. When it is true, a
     * code other than the four listed shows no dialog, although start() has already registered the
     * receivers.
     */
    public void sendByTemplate() {
        if (!this.hideTemplate) {
            this.sendWithConfirmation();
        } else {
            this.start();
            Set<String> nameSet = this.phoneMap.keySet();
            List<String> phoneList = new ArrayList<String>();
            String prefix = "";
            String content;
            if (this.templateCode.equals("100001")) {
                for (String name : nameSet) {
                    String phone = this.phoneMap.get(name);
                    String tempStr = this.buildSaleContent(name, phone);
                    // The template split point is one character later than in the confirmation
                    // flow, at name.length()+7. For a two-character name, the first 9 characters
                    // become the prefix and the rest becomes the editable content.
                    prefix = tempStr.substring(0, (name.length() + 3) + 2 + 1 + 1);
                    content = tempStr.substring((name.length() + 3) + 2 + 1 + 1);
                    phoneList.add(name + "#" + phone + "#" + content);
                }
                this.showTemplateDialog(phoneList, prefix);
            } else if (this.templateCode.equals("100015")) {
                for (String name : nameSet) {
                    String phone = this.phoneMap.get(name);
                    String tempStr = this.buildSaleReturnContent(name, phone);
                    prefix = tempStr.substring(0, (name.length() + 3) + 2 + 1 + 1);
                    content = tempStr.substring((name.length() + 3) + 2 + 1 + 1);
                    phoneList.add(name + "#" + phone + "#" + content);
                }
                this.showTemplateDialog(phoneList, prefix);
            } else if (this.templateCode.equals("100002")) {
                for (String name : nameSet) {
                    String phone = this.phoneMap.get(name);
                    String tempStr = this.buildPurchaseContent(name, phone);
                    prefix = tempStr.substring(0, (name.length() + 3) + 2 + 1 + 1);
                    content = tempStr.substring((name.length() + 3) + 2 + 1 + 1);
                    phoneList.add(name + "#" + phone + "#" + content);
                }
                this.showTemplateDialog(phoneList, prefix);
            } else if (this.templateCode.equals("100016")) {
                for (String name : nameSet) {
                    String phone = this.phoneMap.get(name);
                    String tempStr = this.buildPurchaseReturnContent(name, phone);
                    prefix = tempStr.substring(0, (name.length() + 3) + 2 + 1 + 1);
                    content = tempStr.substring((name.length() + 3) + 2 + 1 + 1);
                    phoneList.add(name + "#" + phone + "#" + content);
                }
                this.showTemplateDialog(phoneList, prefix);
            }
        }
    }



}
