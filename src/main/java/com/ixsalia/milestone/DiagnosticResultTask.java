/*
 * Turns a login result string into the next diagnostic state and sends that state as msg.what to
 * the activity's diagnosticHandler.
 */
package com.ixsalia.milestone;

import android.os.Message;

/**
 * 处理结果
 */
class DiagnosticResultTask implements Runnable {
    final DiagnosticModeActivity activity;
    private final String result;
    DiagnosticResultTask(DiagnosticModeActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {

        // "1" sets state 4 and then starts the upload check, and "0" sets state 5; any other
        // string changes nothing and sends no message.
        if (result.equals("1")) {
            activity.state = 4;
            Message msg = new Message();
            msg.what = activity.state;
            activity.diagnosticHandler.sendMessage(msg);
            // 开始上传

            activity.uploadCheck();
        } else if (result.equals("0")) {
            activity.state = 5;
            Message msg = new Message();
            msg.what = activity.state;
            activity.diagnosticHandler.sendMessage(msg);
        }
    }
}
