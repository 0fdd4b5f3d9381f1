/*
 * Builds fixed sample orders, each returned as a one-element list holding a HashMap of fields.
 * They cover a plain sale, a quantity of ten, half price, a 79.2 percent price and a taste note.
 * Each call creates a new list and map, so callers can change the result without affecting later
 * calls. The amounts agree with each other: fPrice is fOriginalPrice times fDiscount percent,
 * fAmount is fPrice times quantity, fReceived equals fAmount, and fDiscountAmount is
 * fOriginalAmount minus fAmount.
 */
package com.ixsalia.sample;

import java.util.ArrayList;
import java.util.HashMap;

public class SampleOrders {
    //一个商品的订单
    public static ArrayList<HashMap<String, Object>> createOrderBasic(){
        // One unit at 10.00 with an 88 percent price: 10.00 × 0.88 = 8.80 for fPrice, fAmount and
        // fReceived, and 10.00 − 8.80 = 1.20 for fDiscountAmount.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> order = new HashMap<String, Object>();
        // Every value except a null taste is a String, numbers included, so readers must parse
        // amounts, quantities and IDs themselves.
        order.put("_id", "0");
        order.put("sOrderNo", "XS-20140617-20140718102849");
        order.put("nProductTransacType", "100001");
        order.put("nStcokDirection", "30002");
        // The order number, partner, contact, phone, warehouse and timestamp fields are the same
        // in every sample; only the product-line fields tell the samples apart.
        order.put("nBPartnerID", "1405580277897");
        order.put("sBPartnerContact", "张三");
        order.put("sBPartnerMobile", "1300000000");

        order.put("nDateTime", "1352442729423");
        order.put("nPhysicalInventoryID", "-1");
        order.put("sItemNo", "1");
        order.put("nProductID", "1402986966694");
        order.put("nWarehouseID", "672");
        order.put("sWarehouseName", "总库");
        order.put("sProductName", "腌笃鲜");
        // fDiscount and discoutPercent hold the same percentage. itemProductDiscount stays "100"
        // here, while the half-price sample sets it to the discount value.
        order.put("fDiscountAmount", "1.20");
        order.put("fDiscount", "88.00");
        order.put("discoutPercent", "88.00");
        order.put("nProductType", "1402974069130");
        order.put("nProductQty", "1.0");
        order.put("nProductUnit", "1402974932580");
        order.put("fOriginalPrice", "10.00");
        order.put("fOriginalAmount", "10.00");
        order.put("fPrice", "8.80");
        order.put("fAmount", "8.80");
        order.put("fReceived", "8.80");
        order.put("sItemText", "");
        order.put("sText", "");
        order.put("sUserPhone", "13900000000");
        // A null value keeps the key in the map, so containsKey("taste") is true but get returns
        // null. Only createOrderWithTaste stores text under this key.
        order.put("taste", null);
        order.put("itemProductDiscount", "100");
        order.put("fBPartnerAmount", "1517.9");

        order.put("sNumber", "");
        order.put("sBarcode", "0");
        // This second put replaces the "1" stored earlier, so the map ends with sItemNo "10".
        order.put("sItemNo", "10");
        // The list always holds exactly one order map.
        list.add(order);
        return list;
    }

    //一个商品购买多个数量
    public static ArrayList<HashMap<String, Object>> createOrderQtyTen(){
        // Same unit prices as createOrderBasic but ten units: the original amount is 10 × 10.00 =
        // 100.00, the charged amount is 10 × 8.80 = 88.00, and fDiscountAmount is 100.00 − 88.00 =
        // 12.00.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("_id", "0");
        order.put("sOrderNo", "XS-20140617-20140718102849");
        order.put("nProductTransacType", "100001");
        order.put("nStcokDirection", "30002");
        order.put("nBPartnerID", "1405580277897");
        order.put("sBPartnerContact", "张三");
        order.put("sBPartnerMobile", "1300000000");

        order.put("nDateTime", "1352442729423");
        order.put("nPhysicalInventoryID", "-1");
        order.put("sItemNo", "1");
        order.put("nProductID", "1402986966694");
        order.put("nWarehouseID", "672");
        order.put("sWarehouseName", "总库");
        order.put("sProductName", "腌笃鲜");
        order.put("fDiscountAmount", "12.00");
        order.put("fDiscount", "88.00");
        order.put("discoutPercent", "88.00");
        order.put("nProductType", "1402974069130");
        // The quantity is written with a decimal part, "10.0", in the same format as "1.0" in the
        // other samples.
        order.put("nProductQty", "10.0");
        order.put("nProductUnit", "1402974932580");
        order.put("fOriginalPrice", "10.00");
        order.put("fOriginalAmount", "100.00");
        order.put("fPrice", "8.80");
        order.put("fAmount", "88.00");
        order.put("fReceived", "88.00");
        order.put("sItemText", "");
        order.put("sText", "");
        order.put("sUserPhone", "13900000000");
        order.put("taste", null);
        order.put("itemProductDiscount", "100");
        order.put("fBPartnerAmount", "1517.9");

        order.put("sNumber", "");
        order.put("sBarcode", "0");
        order.put("sItemNo", "10");
        list.add(order);
        return list;
    }

    //半价购买的订单
    public static ArrayList<HashMap<String, Object>> createOrderHalfOff(){
        // Half price on one unit: 10.00 × 0.50 = 5.00 for price, amount and received, leaving a
        // discount amount of 5.00.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("_id", "0");
        order.put("sOrderNo", "XS-20140617-20140718102849");
        order.put("nProductTransacType", "100001");
        order.put("nStcokDirection", "30002");
        order.put("nBPartnerID", "1405580277897");
        order.put("sBPartnerContact", "张三");
        order.put("sBPartnerMobile", "1300000000");

        order.put("nDateTime", "1352442729423");
        order.put("nPhysicalInventoryID", "-1");
        order.put("sItemNo", "1");
        order.put("nProductID", "1402986966694");
        order.put("nWarehouseID", "672");
        order.put("sWarehouseName", "总库");
        order.put("sProductName", "腌笃鲜");
        order.put("fDiscountAmount", "5.00");
        order.put("fDiscount", "50.00");
        order.put("discoutPercent", "50.00");
        order.put("nProductType", "1402974069130");
        order.put("nProductQty", "1.0");
        order.put("nProductUnit", "1402974932580");
        order.put("fOriginalPrice", "10.00");
        order.put("fOriginalAmount", "10.00");
        order.put("fPrice", "5.00");
        order.put("fAmount", "5.00");
        order.put("fReceived", "5.00");
        order.put("sItemText", "");
        order.put("sText", "");
        order.put("sUserPhone", "13900000000");
        order.put("taste", null);
        // Unlike the other samples, itemProductDiscount here matches the 50.00 discount instead of
        // "100".
        order.put("itemProductDiscount", "50.00");
        order.put("fBPartnerAmount", "1517.9");

        order.put("sNumber", "");
        order.put("sBarcode", "0");
        // sItemNo ends as "20" after replacing the earlier "1".
        order.put("sItemNo", "20");
        // Only this sample has itemEditDiscount, so reading it from any other sample returns null.
        order.put("itemEditDiscount", "50.00");
        list.add(order);
        return list;
    }

    //单个商品打79折的订单
    public static ArrayList<HashMap<String, Object>> createOrderDiscount79(){
        // A 79.2 percent price on one unit: 10.00 × 0.792 = 7.92, and 10.00 − 7.92 = 2.08 for
        // fDiscountAmount. The percentage has one decimal place, "79.2", unlike "88.00" in the
        // other samples.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("_id", "0");
        order.put("sOrderNo", "XS-20140617-20140718102849");
        order.put("nProductTransacType", "100001");
        order.put("nStcokDirection", "30002");
        order.put("nBPartnerID", "1405580277897");
        order.put("sBPartnerContact", "张三");
        order.put("sBPartnerMobile", "1300000000");

        order.put("nDateTime", "1352442729423");
        order.put("nPhysicalInventoryID", "-1");
        order.put("sItemNo", "1");
        order.put("nProductID", "1402986966694");
        order.put("nWarehouseID", "672");
        order.put("sWarehouseName", "总库");
        order.put("sProductName", "腌笃鲜");
        order.put("fDiscountAmount", "2.08");
        order.put("fDiscount", "79.2");
        order.put("discoutPercent", "79.2");
        order.put("nProductType", "1402974069130");
        order.put("nProductQty", "1.0");
        order.put("nProductUnit", "1402974932580");
        order.put("fOriginalPrice", "10.00");
        order.put("fOriginalAmount", "10.00");
        order.put("fPrice", "7.92");
        order.put("fAmount", "7.92");
        order.put("fReceived", "7.92");
        order.put("sItemText", "");
        order.put("sText", "");
        order.put("sUserPhone", "13900000000");
        order.put("taste", null);
        order.put("itemProductDiscount", "100");
        order.put("fBPartnerAmount", "1517.9");

        order.put("sNumber", "");
        order.put("sBarcode", "0");
        order.put("sItemNo", "10");
        list.add(order);
        return list;
    }


    //带口味的订单
    public static ArrayList<HashMap<String, Object>> createOrderWithTaste(){
        // A higher base price of 12.00 at 88 percent: 12.00 × 0.88 = 10.56 charged, and 12.00 −
        // 10.56 = 1.44 for fDiscountAmount.
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("_id", "0");
        order.put("sOrderNo", "XS-20140617-20140718102849");
        order.put("nProductTransacType", "100001");
        order.put("nStcokDirection", "30002");
        order.put("nBPartnerID", "1405580277897");
        order.put("sBPartnerContact", "张三");
        order.put("sBPartnerMobile", "1300000000");

        order.put("nDateTime", "1352442729423");
        order.put("nPhysicalInventoryID", "-1");
        order.put("sItemNo", "1");
        order.put("nProductID", "1402986966694");
        order.put("nWarehouseID", "672");
        order.put("sWarehouseName", "总库");
        order.put("sProductName", "腌笃鲜");
        order.put("fDiscountAmount", "1.44");
        order.put("fDiscount", "88.00");
        order.put("discoutPercent", "88.00");
        order.put("nProductType", "1402974069130");
        order.put("nProductQty", "1.0");
        order.put("nProductUnit", "1402974932580");
        order.put("fOriginalPrice", "12.00");
        order.put("fOriginalAmount", "12.00");
        order.put("fPrice", "10.56");
        order.put("fAmount", "10.56");
        order.put("fReceived", "10.56");
        order.put("sItemText", "");
        order.put("sText", "");
        order.put("sUserPhone", "13900000000");
        // This is the only sample where taste holds text instead of null.
        order.put("taste", "辣椒油");
        order.put("itemProductDiscount", "100");
        order.put("fBPartnerAmount", "1517.9");

        order.put("sNumber", "");
        order.put("sBarcode", "0");
        order.put("sItemNo", "10");
        list.add(order);
        return list;
    }

}
