/*
 * Passes or fails on NetUtil.check of the configured server host, logging which.
 */
package com.ixsalia.devicetest;

import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.NetUtil;

public class ValueCheckTest extends TestItem {

    /**
     * Taken once at construction from the text before the first colon: "example:8080" gives
     * "example", and an address without a colon is kept whole.
     */
    private String value = PosConfig.DEFAULT_ADDRESS.split(":")[0]; // the server's host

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
