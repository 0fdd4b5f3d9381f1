/*
 * Runs a member test on the FactoryTest activity in three stages: add a member, save a charge
 * record for that member, then save a sales order whose first rows carry the same member id. Each
 * stage posts a code to verifyHandler, an odd what on success and an even one on failure (1/2,
 * 3/4, 5/6), and on success adds to the running sums and document counters kept on factoryTest.
 * After the three stages, verifyTotals and then createTestMembers run whatever the outcomes were.
 * The sales stage reads group 0 of objectRowGroups and stringRowGroups, so both must hold at least
 * one group; the reload listeners build them.
 */
package com.ixsalia.initsetting;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.ixsalia.pos.data.ChargeRecord;
import com.ixsalia.pos.data.MemberService;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.SettingsStore;

class ChargeTestClickListener implements View.OnClickListener{
    final FactoryTest factoryTest;

    ChargeTestClickListener(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void onClick(View v) {
        // Clears earlier output so the text shown afterwards belongs to this run only.
        factoryTest.setResultVisible(true);
        factoryTest.testResultView.setText("");
        factoryTest.receiptText.clear();
        SettingsStore store = new SettingsStore(factoryTest);
        // Replaces shop_id and user_id in the "settings" preferences before anything is saved;
        // which pair is written depends on factoryTest.initialized. commit() writes synchronously,
        // so the code below already sees the new ids.
        SharedPreferences preferences = factoryTest.getSharedPreferences("settings", factoryTest.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("shop_id");
        editor.remove("user_id");
        editor.putString("shop_id", factoryTest.initialized?"1338293749842":"683");
        editor.putString("user_id", factoryTest.initialized?"1338293749883":"20140861");
        editor.commit();
        //随机生成会员号
        int cardNo = (int) (Math.random()*1000000);
        //会员信息
        String[] info = {""+cardNo, "1402975205116", "一级VIP", "88", "张三", "张三", "13900000000", "1000", "1000"};
        // info starts with the card number, which Math.random()*1000000 cast to int keeps in 0 to
        // 999999; the other entries are fixed sample values.
        MemberService service = new MemberService(factoryTest);
        //新增会员测试
        if (service.addMember(info)) {
            Message message = new Message();
            message.what = 1;
            factoryTest.verifyHandler.sendMessage(message);
            // A new member adds 1000 to chargedSum and one charge document, counters that are kept
            // for the check at the end.
            factoryTest.chargedSum += 1000;
            factoryTest.chargeDocRecords++;
        }else {
            Message message = new Message();
            message.what = 2;
            factoryTest.verifyHandler.sendMessage(message);
        }
        //充值
        long memberId = MemberService.lastMemberId;
        // The record is linked to the member through MemberService.lastMemberId, a static value
        // read after addMember, and through the random card number.
        ChargeRecord chargeData = new ChargeRecord(factoryTest);
        chargeData.setField("nBPartnerID", "" + memberId);
        chargeData.setField("sBPartnerNumber", "" + cardNo);
        chargeData.setField("sBPartnerMobile", "13900000000");
        chargeData.setField("sBPartnerName", "张三");
        chargeData.setField("nChargeType", "370004");
        chargeData.setField("fOldAmount", "1000");
        chargeData.setField("fChargeAmount", "1000");
        chargeData.setField("fNewAmount", "2000");
        chargeData.setField("nDateTime", System.currentTimeMillis()+"");
        // Worked numbers: old amount 1000 plus charge 1000 gives the new amount 2000, while only
        // 500 is recorded as received.
        chargeData.setField("fReceived", "500");
        if(chargeData.save()){
            Message message = new Message();
            message.what = 3;
            factoryTest.verifyHandler.sendMessage(message);
            // chargedSum grows by the received 500, not by the charged 1000.
            factoryTest.chargedSum += 500;
            factoryTest.chargeDocRecords++;
        }else{
            Message message = new Message();
            message.what = 4;
            factoryTest.verifyHandler.sendMessage(message);
        }
        //消费
        SalesOrderSaver saver = new SalesOrderSaver(factoryTest);
        // Uses the first prepared order group and account group and writes the member id into the
        // first row of each, as nBPartnerID on the order row and sBPartnerID on the account row.
        factoryTest.receiptRows = factoryTest.objectRowGroups.get(0);
        factoryTest.accountRows = factoryTest.stringRowGroups.get(0);
        factoryTest.receiptRows.get(0).put("nBPartnerID", "" + memberId);
        factoryTest.accountRows.get(0).put("sBPartnerID", "" + memberId);
        boolean saved = saver.saveOrderWithPayments(factoryTest.receiptRows, factoryTest.accountRows);
        saver.close();
        if(saved) {
            Message message = new Message();
            message.what = 5;
            factoryTest.verifyHandler.sendMessage(message);
            // The consumed amount is the first order row's fReceived, parsed from its string form.
            // One sale counts as one charge, one account and one product document.
            factoryTest.consumedSum += Double.valueOf(factoryTest.receiptRows.get(0).get("fReceived").toString());
            factoryTest.chargeDocRecords++;
            factoryTest.accountDocRecords++;
            factoryTest.productDocRecords++;
        }else {
            Message message = new Message();
            message.what = 6;
            factoryTest.verifyHandler.sendMessage(message);
        }
        // Runs after all three stages, even when some of them failed.
        factoryTest.verifyTotals();
        factoryTest.createTestMembers();
    }
}
