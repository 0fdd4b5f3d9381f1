/*
 * Runs three online member requests against ServerUrls.serverCommandUrl in a fixed order and
 * reports each outcome to the activity's verifyHandler as a what code. Command 22 uses
 * requestParams, command 24 uses secondParams, and command 23 uses thirdParams. Each postAndParse
 * call returns its parsed reply before the next call starts, so on this thread the messages go out
 * in the order 7/8, then 9/10, then 11/12 or nothing. The command 22 reply is also added to the
 * caller's resultList.
 */
package com.ixsalia.initsetting;

import android.os.Message;

import com.ixsalia.data.HttpApi;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.industry.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class MemberCreateThread implements Runnable {
    final FactoryTest activity;
    private final JSONObject requestParams;
    /**
     * Shared with the caller. The check below reads index 0, so it sees this run's reply only if
     * the list was empty before run.
     */
    private final ArrayList resultList;
    private final JSONObject secondParams;
    private final JSONObject thirdParams;

    MemberCreateThread(FactoryTest factoryTest, JSONObject requestParams, ArrayList resultList, JSONObject secondParams, JSONObject thirdParams) {
        this.activity = factoryTest;
        this.requestParams = requestParams;
        this.resultList = resultList;
        this.secondParams = secondParams;
        this.thirdParams = thirdParams;
    }

    @Override
    public void run() {
        HashMap<String, Object> saveAddMemberResult = new HashMap();
        // If postAndParse returns null, that null is still added to resultList, and the check
        // below counts it as failure.
        saveAddMemberResult = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.activity, 22, NetworkConstants.ONLINE_MEMBER_URL, this.requestParams);
        this.resultList.add(saveAddMemberResult);
        Message responseMsg;
        // Command 22 counts as success only when "result" equals "01", which sends 7; anything
        // else, including no reply, sends 8.
        if (this.resultList.get(0) != null && ((HashMap) this.resultList.get(0)).containsKey("result") && ((HashMap) this.resultList.get(0)).get("result").equals("01")) {
            responseMsg = new Message();
            responseMsg.what = 7;
            this.activity.verifyHandler.sendMessage(responseMsg);
        } else {
            responseMsg = new Message();
            responseMsg.what = 8;
            this.activity.verifyHandler.sendMessage(responseMsg);
        }
        // Command 24 is sent whatever command 22 returned. It passes null where the first call
        // passed ONLINE_MEMBER_URL.
        HashMap chargeResult = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.activity, 24, null, this.secondParams);
        Message chargeMsg;
        // Command 24 counts as success only when result is "03", which sends 9. Any other value, a
        // missing key or no reply sends 10.
        if (chargeResult != null && chargeResult.containsKey("result") && chargeResult.get("result").equals("03")) {
            chargeMsg = new Message();
            chargeMsg.what = 9;
            this.activity.verifyHandler.sendMessage(chargeMsg);
        } else {
            chargeMsg = new Message();
            chargeMsg.what = 10;
            this.activity.verifyHandler.sendMessage(chargeMsg);
        }
        HashMap consumeResult = HttpApi.postAndParse(ServerUrls.serverCommandUrl, this.activity, 23, null, this.thirdParams);
        // "02" sends 11; "4003" or no reply sends 12; any other value sends nothing.
        String result = consumeResult != null ? (String) consumeResult.get("result") : null;
        if ("02".equals(result)) {
            Message consumeMsg = new Message();
            consumeMsg.what = 11;
            this.activity.verifyHandler.sendMessage(consumeMsg);
            return;
        }
        if (result == null || result.equals("4003")) {
            Message consumeMsg = new Message();
            consumeMsg.what = 12;
            this.activity.verifyHandler.sendMessage(consumeMsg);
        }
    }
}
