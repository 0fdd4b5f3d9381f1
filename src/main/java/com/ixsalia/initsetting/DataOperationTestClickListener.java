/*
 * Runs five pricing checks on sample orders and posts each result to factoryTest.errorHandler,
 * with an odd what (1, 3, 5, 7, 9) when the check matches and the next even number when it does
 * not. Each check builds an order with SampleOrders, changes it through PosActivity or
 * PromotionCalculator, and compares the first line's fReceived with a prebuilt expected order. The
 * comparison is between strings, so both values must be formatted the same way; numerically equal
 * amounts in different text forms count as a mismatch.
 */
package com.ixsalia.initsetting;

import android.os.Message;
import android.view.View;

import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.pos.industry.PosActivity;

import java.util.ArrayList;
import java.util.HashMap;

class DataOperationTestClickListener implements View.OnClickListener {
    final FactoryTest factoryTest;

    DataOperationTestClickListener(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void onClick(View v){
        // Shows the result area and clears the output from earlier runs.
        factoryTest.setResultVisible(true);
        factoryTest.testResultView.setText("");
        factoryTest.receiptText.clear();
        //单品优惠测试
        ArrayList<HashMap<String, Object>> listProductOrdersDemo = com.ixsalia.sample.SampleOrders.createOrderBasic();
        ArrayList<HashMap<String, Object>> listProductOrders1 = com.ixsalia.sample.SampleOrders.createOrderQtyTen();
        double nDiscountPrice = Double.parseDouble("10");
        // hmTemp1 is the same map as the first line of listProductOrdersDemo, so the changes made
        // to it reach applyItemPromotions. ""+nDiscountPrice stores the quantity as "10.0", not as
        // "10".
        HashMap<String, Object> hmTemp1 = listProductOrdersDemo.get(0);

        // Sets the quantity to 10 and recalculates the line before promotions are applied. The
        // result is then compared with createOrderQtyTen.
        hmTemp1.put("nProductQty", ""+ nDiscountPrice);
        PosActivity.calculateItem(hmTemp1);
        // Each check fetches the calculator again through getInstance and keeps it in
        // factoryTest.posSettings.
        factoryTest.posSettings = PromotionCalculator.getInstance(factoryTest);
        //验证打折后总价#fReceived是否相等
        factoryTest.posSettings.applyItemPromotions(listProductOrdersDemo, 0);
        // Passes only when the two fReceived values match as text.
        if(listProductOrdersDemo.get(0).get("fReceived").toString().equals(listProductOrders1.get(0).get("fReceived").toString())) {
            Message message = new Message();
            message.what = 1;
            factoryTest.errorHandler.sendMessage(message);
        }else {
            Message message = new Message();
            message.what = 2;
            factoryTest.errorHandler.sendMessage(message);
        }

        //单品优惠数量测试
        ArrayList<HashMap<String, Object>> listProductOrders2 = com.ixsalia.sample.SampleOrders.createOrderHalfOff();
        double nDiscountPrice1 = Double.parseDouble("5");
        ArrayList<HashMap<String, Object>> listProductOrdersDemo1 = com.ixsalia.sample.SampleOrders.createOrderBasic();
        // Sets the first line of a fresh basic order to price 5 before the promotions run, and
        // then compares it with the createOrderHalfOff sample.
        PosActivity.applyDiscountPrice(listProductOrdersDemo1.get(0), nDiscountPrice1);
        factoryTest.posSettings = PromotionCalculator.getInstance(factoryTest);
        //验证打折后总价#fReceived是否相等
        factoryTest.posSettings.applyItemPromotions(listProductOrdersDemo1, 0);
        if(listProductOrdersDemo1.get(0).get("fReceived").toString().equals(listProductOrders2.get(0).get("fReceived").toString())) {
            Message message = new Message();
            message.what = 3;
            factoryTest.errorHandler.sendMessage(message);
        }else {
            Message message = new Message();
            message.what = 4;
            factoryTest.errorHandler.sendMessage(message);
        }
        //赠送测试
        ArrayList<HashMap<String, Object>> arrProductOrdersOld = com.ixsalia.sample.SampleOrders.createOrderBasic();
        // Removes the first line and passes only when the list is then empty, that is, only when
        // createOrderBasic returns exactly one line.
        arrProductOrdersOld.remove(arrProductOrdersOld.get(0));
        if(arrProductOrdersOld.size() == 0) {
            Message message = new Message();
            message.what = 5;
            factoryTest.errorHandler.sendMessage(message);
        }else {
            Message message = new Message();
            message.what = 6;
            factoryTest.errorHandler.sendMessage(message);
        }
        //整单折扣测试
        ArrayList<HashMap<String, Object>> arrProductOrdersNew = com.ixsalia.sample.SampleOrders.createOrderDiscount79();
        // hmMemberInfo stays empty, so applyOrderDiscount gets no member data. It gets only the
        // discountRate of 90 and the memberDiscountRate of 88 that are set on a new PosActivity.
        HashMap<String, Object> hmMemberInfo = new HashMap<String, Object>();
        ArrayList<HashMap<String, Object>> arrProductOrdersOld1 = com.ixsalia.sample.SampleOrders.createOrderBasic();
        PosActivity iMobile = new PosActivity();
        iMobile.discountRate = 90;
        iMobile.memberDiscountRate = 88;
        iMobile.applyOrderDiscount(arrProductOrdersOld1, hmMemberInfo);
        System.out.println("beforeDiscount=0" + arrProductOrdersOld1.get(0).get("fReceived"));
        System.out.println("afterDiscount=0" + arrProductOrdersNew.get(0).get("fReceived").toString());
        // The result is compared with the createOrderDiscount79 sample.
        if(arrProductOrdersOld1.get(0).get("fReceived").toString().equals(arrProductOrdersNew.get(0).get("fReceived").toString())) {
            Message message = new Message();
            message.what = 7;
            factoryTest.errorHandler.sendMessage(message);
        }else {
            Message message = new Message();
            message.what = 8;
            factoryTest.errorHandler.sendMessage(message);
        }
        //口味测试
        ArrayList<HashMap<String, Object>> arrProductOrdersOld2 = com.ixsalia.sample.SampleOrders.createOrderBasic();
        // hmProductOrders is the first line of the order, so the taste and price changes below
        // show up in arrProductOrdersOld2.
        HashMap<String, Object> hmProductOrders = arrProductOrdersOld2.get(0);
        HashMap<String, String> hmTag = new HashMap<String, String>();
        hmTag.put("taste", "辣椒油");
        hmTag.put("tastePrice", "2");
        System.out.println("hmTag=" + hmTag);
        String orignTaste = (String) hmProductOrders.get("taste");
        String strPrice = hmTag.get("tastePrice");
        // A missing or empty tastePrice gives 0, which skips the price update below. Here "2"
        // gives 2.0.
        double dPrice = strPrice == null || "".equals(strPrice)?0D:Double.parseDouble(strPrice);
        //新口味
        String newTaste = hmTag.get("taste");
        //已有口味时：未包含则追加，已包含则去掉并扣回价格
        if (orignTaste != null && !"".equals(orignTaste)) {
            // Containment is tested by substring. With the taste "A" and the tag "B" the result is
            // "A+B" at +2. With "A+B" or "B+A" the result is "A" at -2.
            if(!orignTaste.contains(hmTag.get("taste"))){
                newTaste = orignTaste + "+" +newTaste;
            }else if(orignTaste.contains("+"+hmTag.get("taste"))) {
                newTaste = orignTaste.replace("+"+hmTag.get("taste"), "");
                dPrice = -dPrice;
            }else if(orignTaste.contains(hmTag.get("taste")+"+")){
                newTaste = orignTaste.replace(hmTag.get("taste")+"+", "");
                dPrice = -dPrice;
            }else {
                // The old taste contains the tag but with no "+" beside it, for example the taste
                // is exactly "B", so the taste is cleared and the price is taken back.
                dPrice = -dPrice;
                newTaste = null;
            }
        }
        // A cleared taste is written as null, not removed from the map.
        hmProductOrders.put("taste", newTaste);
        // A price change of zero leaves the line as it is and skips the promotion pass.
        if (dPrice != 0.0D) {
            // Adds dPrice to the line, recalculates promotions over the whole order, and then
            // closes the calculator.
            iMobile.addOptionPrice(hmProductOrders, dPrice);
            factoryTest.posSettings = PromotionCalculator.getInstance(factoryTest);
            factoryTest.posSettings.applyItemPromotions(arrProductOrdersOld2, 0);
            factoryTest.posSettings.close();
        }

        // The result is compared with the createOrderWithTaste sample.
        ArrayList<HashMap<String, Object>> arrProductOrdersNew1 = com.ixsalia.sample.SampleOrders.createOrderWithTaste();
        if(arrProductOrdersOld2.get(0).get("fReceived").toString().equals(arrProductOrdersNew1.get(0).get("fReceived").toString())) {
            Message message = new Message();
            message.what = 9;
            factoryTest.errorHandler.sendMessage(message);
        }else {
            Message message = new Message();
            message.what = 10;
            factoryTest.errorHandler.sendMessage(message);
        }
    }
}
