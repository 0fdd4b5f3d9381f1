/*
 * Sets up the next login for the multi-account test mode. It zero-pads the activity's doneCount to
 * three digits and puts "919" in front, so doneCount 7 gives "919007". That string is used as both
 * phone and password, and a NetworkConnector login with request code 16 is stored in loginTask.
 * UploadHandler posts this task after it has cleared the saved credentials.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.util.Log;

import com.ixsalia.network.NetworkConnector;

/**
 *多账号登陆上传的时候，替换电话号码重新登陆
 *
 */
class PhoneNumberTask implements Runnable {
    PhoneNumberTask(UploadHandler owner) {
        this.owner = owner;
    }
    public void run() {
        String phoneEnd = "";
        // Values 0–9 get two leading zeros and 10–99 get one, so the suffix is always at least
        // three digits; from 1000 up it simply grows longer.
        if (owner.activity.doneCount < 10) {
            phoneEnd = "00" + owner.activity.doneCount;
        } else if (owner.activity.doneCount >= 10 && owner.activity.doneCount < 100){
            phoneEnd = "0" + owner.activity.doneCount;
        } else {
            phoneEnd = owner.activity.doneCount + "";
        }
        owner.activity.userPhone = "919" + phoneEnd;
        owner.activity.userPassword = owner.activity.userPhone;
        Log.e("userPhoneString", owner.activity.userPhone);
        owner.activity.loginTask = new NetworkConnector(owner.activity, 16, owner.activity.userPhone, owner.activity.userPassword);
    }

    final UploadHandler owner;
}
