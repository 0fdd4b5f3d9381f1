/*
 * Moves the diagnostic screen through its stages based on msg.what. Values 1 to 3 match the states
 * NetworkCheckTask sends, 4 and 5 those DiagnosticResultTask sends, and 13 carries an upload
 * result code in arg2. Every message first clears the title, errorItem and errorCode; when started
 * is set, it also hides all spinners, icons and the action button and empties the result text, so
 * each case draws its stage from a blank screen. A successful upload result shows the download
 * stage and calls downloadCheck, handing off to the next check.
 */
package com.ixsalia.milestone;

import android.os.Message;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.ResultHandler;

/** 网络诊断处理结果 **/
class NetworkDiagnosticHandler extends ResultHandler{
    final DiagnosticModeActivity activity;
    NetworkDiagnosticHandler(DiagnosticModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        storeMessage(msg);

        // The title is cleared on every message, so only started, case 3, case 4 and the
        // upload-success path leave a stage title; every other message leaves it empty.
        activity.diagnosticTypeView.setText("");

        // With started false, views keep whatever earlier messages set, so icons from finished
        // stages stay on screen as the next stage begins.
        if (activity.started){
            activity.diagnosticTypeView.setText(activity.getString(R.string.pos_diagnostic_network_diagnostics));
            activity.networkProgress.setVisibility(View.GONE);
            activity.accountProgress.setVisibility(View.GONE);
            activity.uploadProgress.setVisibility(View.GONE);
            activity.downloadProgress.setVisibility(View.GONE);
            activity.networkResultIcon.setVisibility(View.GONE);
            activity.accountResultIcon.setVisibility(View.GONE);
            activity.uploadResultIcon.setVisibility(View.GONE);
            activity.downloadResultIcon.setVisibility(View.GONE);
            activity.actionButton.setVisibility(View.GONE);
            activity.testResultView.setText("");
        }

        // Both fields are reset before the switch, so a failure recorded by one message is wiped
        // by the next message of any kind; only an upload failure in case 13 sets them again.
        activity.errorItem = ""; // 诊断项目
        activity.errorCode = ""; // 错误信息
        // A what value not listed, such as 6, changes nothing beyond the resets above before it
        // reaches super.
        switch (msg.what) {
        case 0:
            activity.networkProgress.setVisibility(View.VISIBLE);
            break;
        // State 1 is the no-network result and offers to connect to a wireless network.
        case 1:
            activity.networkProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_network));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_connect_wireless_network));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.networkResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.networkResultIcon.setVisibility(View.VISIBLE);
            break;
        // State 2 is the slow-speed result: the network icon shows an error and the account
        // spinner is hidden.
        case 2:
            activity.networkProgress.setVisibility(View.GONE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_replace_network));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_replace));
            activity.actionButton.setVisibility(View.VISIBLE);
            activity.networkResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.networkResultIcon.setVisibility(View.VISIBLE);
            activity.accountProgress.setVisibility(View.GONE);
            break;
        // State 3 passes the network step and starts the login stage with the account spinner.
        case 3:
            activity.diagnosticTypeView.setText(activity.getString(R.string.pos_diagnostic_login)); // 登录
            activity.networkProgress.setVisibility(View.GONE);
            activity.networkResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_true);
            activity.networkResultIcon.setVisibility(View.VISIBLE);
            activity.accountProgress.setVisibility(View.VISIBLE);
            break;
        // State 4 follows a login result of "1": login passes and the upload spinner appears,
        // while DiagnosticResultTask starts the upload itself through uploadCheck.
        case 4:
            activity.diagnosticTypeView.setText(activity.getString(R.string.pos_diagnostic_upload)); // 上传
            activity.accountProgress.setVisibility(View.GONE);
            activity.accountResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_true);
            activity.accountResultIcon.setVisibility(View.VISIBLE);
            activity.uploadProgress.setVisibility(View.VISIBLE);
            // The network icon is shown again here, and in cases 5 and 13, because the reset above
            // may have hidden it when started is set.
            activity.networkResultIcon.setVisibility(View.VISIBLE);
            break;
        // State 5 follows a login result of "0": the account step shows an error and the button
        // asks the user to re-enter.
        case 5:
            activity.accountProgress.setVisibility(View.GONE);
            activity.networkResultIcon.setVisibility(View.VISIBLE);
            activity.accountResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
            activity.accountResultIcon.setVisibility(View.VISIBLE);
            activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_login_error));
            activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_re_enter));
            activity.actionButton.setVisibility(View.VISIBLE);
            break;
        // 13 carries the upload outcome; the network and account icons are shown again with
        // whichever drawable they last had.
        case 13:
            activity.networkResultIcon.setVisibility(View.VISIBLE);
            activity.accountResultIcon.setVisibility(View.VISIBLE);
            // As in the download handler, the result code is in arg2, and each listed code marks
            // the upload step failed with state 6.
            switch (msg.arg2) {
            // 2001, 2002 and 2003 each show a different failure string; all other steps are the
            // same in every listed case.
            case 2001:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_build_file));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                // The upload label lets errorItem tell this failure from a download failure, which
                // DownloadDiagnosticHandler records as "下载异常".
                activity.errorItem = "上传异常";
                // arg2 2001 stores errorCode "2001".
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            case 2002:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_compress_file));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            case 2003:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_encrypt_file));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            // 3001 to 3003 share one upload-file failure string and differ only in the errorCode
            // stored.
            case 3001:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_upload_file));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            case 3002:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_upload_file));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            case 3003:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_upload_file));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            // 4002 and 4004 share the server-data failure string.
            case 4002:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_server_handles_data));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            case 4004:
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_fail_by_server_handles_data));
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_send_exception_report));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_mistake);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.state = 6;
                activity.errorItem = "上传异常";
                activity.errorCode = String.valueOf(msg.arg2);
                break;
            // Any other arg2, including 0, counts as a successful upload and moves on to the
            // download stage.
            default:
                activity.diagnosticTypeView.setText(activity.getString(R.string.pos_diagnostic_download)); // 下载
                activity.uploadProgress.setVisibility(View.GONE);
                activity.testResultView.setText(activity.getString(R.string.pos_diagnostic_upload_function_normal));
                // The button text is set, but the button stays hidden on this path.
                activity.actionButton.setText(activity.getString(R.string.pos_diagnostic_upload_function_normal));
                activity.actionButton.setVisibility(View.GONE);
                activity.uploadResultIcon.setBackgroundResource(R.drawable.pos_error_handling_icon_true);
                activity.uploadResultIcon.setVisibility(View.VISIBLE);
                activity.downloadProgress.setVisibility(View.VISIBLE);
                // Called last, so the download spinner is already visible when the check begins.
                activity.downloadCheck();
                break;
            }
            break;
        }
        // Passes the message on to ResultHandler after all view updates.
        super.handleMessage(msg);
    }
}
