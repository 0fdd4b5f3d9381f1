package com.ixsalia.devicetest;

import com.ixsalia.util.NetUtil;

public class ValueCheckTest extends TestItem {

    private String value = "127.0.0.1";

    public ValueCheckTest() {
        super("Network");
    }

    @Override
    public void execute() {
        markStarted();

        appendLog(String.format("Checking the network: %s", value));
        if (NetUtil.check(value)) {
            appendLog("Network reachable");
            markPassed();
        } else {
            appendLog("Network not reachable");
            markFailed();
        }
    }

}
