package com.ixsalia.devicetest;

import android.content.Context;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.NetUtil;

public class ValueCheckTest extends TestItem {

    private String value = "";

    public ValueCheckTest(Context context) {
        super(context.getString(R.string.detect_step_network));
    }

    @Override
    public void execute() {
        markStarted();

        appendLog(String.format("", value));
        if (NetUtil.check(value)) {
            appendLog("");
            markPassed();
        } else {
            appendLog("");
            markFailed();
        }
    }

}
