package com.ixsalia.devicetest;

import com.ixsalia.util.NetUtil;

public class ValueCheckTest extends TestItem {

    private String value = "";

    public ValueCheckTest() {
        super("Network");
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
