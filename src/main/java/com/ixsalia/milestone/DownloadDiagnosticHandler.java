/*
 * Updates the diagnostic screen when the download check reports back, choosing the branch by the
 * code in msg.arg2. Each listed failure code hides the download spinner, shows a failure string,
 * turns the action button into a send-report button, puts the error icon on the download row, and
 * records state 6 with errorItem and errorCode on the activity. Any other code counts as success:
 * state 8, the completion text and the success icon. After either branch, a user who is not logged
 * in has the saved login keys removed, and the message then goes on to ResultHandler.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.ResultHandler;

/** 开始下载诊断 **/
class DownloadDiagnosticHandler extends ResultHandler{
    /**
     * The activity whose views and diagnostic fields this handler writes; its views must already
     * exist before any message arrives, because every branch touches them.
     */
    final DiagnosticModeActivity activity;
    /**
     * Keeps only this reference, so all state the handler changes lives on the activity.
     */
    DownloadDiagnosticHandler(DiagnosticModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        storeMessage(msg);

        // The switch reads arg2, not what, so the sender must put its result code there.
        switch (msg.arg2) {
        // Every listed case runs the same seven steps and differs only in which failure string
        // goes into testResultView.
        case 2001:
            // Only the download row's spinner is hidden; the network, account and upload rows keep
            // whatever they showed before.
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_build_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            // State 6 is the same failed-step value that NetworkDiagnosticHandler sets when an
            // upload fails.
            activity.state = 6;
            // Labels the failure as a download error, while the upload side writes its own label,
            // so errorItem tells the two stages apart.
            activity.errorItem = "下载异常";
            // Keeps the raw code as text, so arg2 2001 gives errorCode "2001".
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 2002:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_compress_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 2003:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_encrypt_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        // Codes 3001, 3002 and 3003 all show the same upload-file failure string and differ only
        // in the errorCode they store.
        case 3001:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_upload_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 3002:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_upload_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 3003:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_upload_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        // 4002 and 4004 share the server-data failure string; only errorCode tells them apart.
        case 4002:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_server_handles_data));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 4004:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_server_handles_data));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        // From 5002 on, each code gets a download failure string of its own.
        case 5002:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_download_fail_by_decrypt_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 5003:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_download_fail_by_decompress_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 6001:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_download_fail_by_open_decompressed_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        case 6002:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_download_fail_by_read_decompressed_file));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        // 6003 is the last listed code; an unlisted code such as 6004 falls into default and is
        // shown as success.
        case 6003:
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_download_fail_by_table_data_merge));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            activity.state = 6;
            activity.errorItem = "下载异常";
            activity.errorCode = String.valueOf(msg.arg2);
            break;
        // Any code not listed above, including an arg2 left at 0, is treated as a finished,
        // successful download.
        default:
            // State 8 goes with the completion text set below.
            activity.state = 8;
            activity.diagnosticTypeView.setText(""); // 完成清空标题栏
            activity.downloadProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_test_complete));
            // The button is relabelled to return to login, but only a user who is not logged in
            // sees it; a logged-in user gets no button.
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_back_to_login));
            // isLoggedIn is read when the message is handled, so it reflects the field's value at
            // that moment.
            if(!activity.isLoggedIn) {
                activity.actionButton.setVisibility(View.VISIBLE);
            }else{
                activity.actionButton.setVisibility(View.GONE);
            }
            activity.downloadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_true);
            activity.downloadResultIcon.setVisibility(View.VISIBLE);
            // Success sets neither errorItem nor errorCode, so any values already there are kept.
            break;
        }

        // Runs after every code, failure or success, so a user who is not logged in loses the
        // saved login data whatever the download result.
        if (!activity.isLoggedIn){
            // 清除登录信息
            SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();
            // Removes the shop, user and version keys; other entries in "settings", such as
            // order_type, are kept.
            edit.remove("shop_id");
            edit.remove("user_id");
            edit.remove("user_password");
            edit.remove("user_phone");
            edit.remove("sUserName");
            edit.remove("user_mail");
            edit.remove("apk_version");
            // commit writes synchronously on this thread, so the keys are gone before
            // super.handleMessage runs.
            edit.commit();
        }
        // ResultHandler's own handling runs last, after the views and settings are updated.
        super.handleMessage(msg);
    }
}
