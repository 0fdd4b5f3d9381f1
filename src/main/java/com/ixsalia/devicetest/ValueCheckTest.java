package com.ixsalia.devicetest;

import com.ixsalia.util.NetUtil;

public class ValueCheckTest extends TestItem {

    private String value = "";

    public ValueCheckTest() {
        super("");
    }

    @Override
    public void execute() {
        markStarted();

        log(String.format("", value));
        if (NetUtil.check(value)) {
            log("");
            markPassed();
        } else {
            log("");
            markFailed();
        }
    }

}
