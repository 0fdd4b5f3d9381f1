package com.ixsalia.devicetest;

import org.apache.http.HttpResponse;

import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.NetUtil;

public class ServerPingTest extends TestItem {

    public ServerPingTest() {
        super("Server");
    }

    @Override
    public void execute() {
        markStarted();

        String url = "http://" + PosConfig.DEFAULT_ADDRESS;
        appendLog(String.format("GET %s", url));

        HttpResponse ret = NetUtil.httpGet(url);
        int statusCode = ret.getStatusLine().getStatusCode();

        appendLog(String.format("Status code: %d", statusCode));
        if (statusCode == 200) {
            markPassed();
        } else {
            markFailed();
        }
    }

}
