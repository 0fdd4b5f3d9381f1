/*
 * Runs on the activity's looper and acts on the messages that runTask and the data-creation
 * threads send. For what == 1 (test data is ready), it records lastTickTime and starts one round
 * based on activity.uploadMode. Modes 1–2 start an upload request, modes 3–4 start a product or
 * member download and set the download-all flag, and any higher mode logs out and posts a
 * PhoneNumberTask to log in again. Any other what value is a progress tick: arg1 is shown against
 * activity.recordCount.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkRequestThread;
import com.ixsalia.util.SettingsStore;

/**
 * 轮询处理Handler，在UI线程中处理测试数据创建完毕后的上传、下载或重新登陆
 */
class UploadHandler extends Handler {
    UploadHandler(testUpload act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:// 测试数据创建完毕，开始上传或下载
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // recordProcessed measures each round's duration from this timestamp, so it must be
            // set before the request thread starts.
            activity.lastTickTime = System.currentTimeMillis();
            // Modes 1 and 2 use request code 13 with the endTime–startTime window (30 days back
            // from activity creation). Results arrive through uploadCallback, with progress going
            // to uiHandler.
            if (activity.uploadMode <= 2) {
                NetworkRequestThread upTask = new NetworkRequestThread(
                        activity.uiHandler, activity, activity.uploadCallback,
                        null, 13, activity.endTime, activity.startTime,
                        true, null);
                upTask.start();
                activity.showProgressDialog(activity.getString(R.string.pb_upload_title));
            } else if (activity.uploadMode > 2 && activity.uploadMode <= 4) {// 3 下载商品，4下载会员
                activity.showProgressDialog(activity.getString(R.string.pb_download_title));
                String strDataType = "";
                // The data-type argument chooses the download target: "1" for products in mode 3,
                // "2" for members in mode 4. useOss from the checkbox is passed through as well.
                if (activity.uploadMode == 3) {// 3 下载商品
                    strDataType = "1";
                } else {// 4下载会员
                    strDataType = "2";
                }
                NetworkRequestThread downTask = new NetworkRequestThread(
                        activity.downloadHandler, activity.getBaseContext(),
                        activity.downloadCallback, null, 15,
                        activity.endTime, activity.startTime, activity.useOss,
                        strDataType);
                downTask.start();

                SettingsStore settingsStore = new SettingsStore(activity
                        .getBaseContext());
                // SettingsStore is opened just for this flag and closed right away, so no store
                // instance is kept between rounds.
                settingsStore.setDownloadAll(true);// 设置下载全部会员或者商品标识
                settingsStore.close();
            } else {
                // 5是多账号登陆上传,需要注销上一个账号
                SharedPreferences myPreference = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myPreference.edit();
                // The stored shop, user, password, phone and service-return keys are removed
                // before each new account logs in, so the previous account's session is not
                // reused. commit writes synchronously before the login task is queued.
                editor.remove("shop_id");
                editor.remove("user_id");
                editor.remove("user_password");
                editor.remove("user_phone");
                editor.remove("SERVICE_RETURN");
                editor.commit();

                // Posting rather than running directly means PhoneNumberTask runs after
                // handleMessage returns, which is after the login progress dialog below has been
                // shown.
                new Handler().post(new PhoneNumberTask(this));
                activity.showProgressDialog(activity.getString(R.string.pb_login));
            }
            break;
        default:
            // Every non-1 message is treated as progress: arg1 is the index of the record
            // currently being created, and the maximum is reset each time to the requested record
            // count.
            activity.progressDialog.setMax(activity.recordCount);
            activity.progressDialog.setProgress(msg.arg1);
            activity.progressDialog.setMessage("第" + msg.arg1 + "个数据");
            break;
        }
        super.handleMessage(msg);
    }

    final testUpload activity;
}
