/*
 * Turns the promotion rows that apply at a given moment to one shop and warehouse into stored
 * settings. saveWarehousePromotions selects rows whose time window contains that moment, joins
 * their _id values into a comma list and stores it. It then hands the list to three builders. Each
 * builder filters the list to one promotion type (320001, 320002 or 320003) and serializes the
 * matching rows as a JSON object keyed by product id or product type. All queries run on the
 * parent's table, since configureTable is not overridden here.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionResultTable extends PromotionItemTable {

    public PromotionResultTable(Context context) {
        super(context);
    }

    /**
     * Returns "" when the query yields no cursor or a JSONException occurs, because
     * promotionString is only assigned after the loop. With zero rows it returns "{}". The ids
     * string is spliced into the SQL as given, so it is expected to be a comma list such as
     * "3,7,9".
     */
    public String buildProductPromotionJson(String ids) {
        String promotionString = "";
        Cursor promotion = null;
        try {
            // 包装您的商品优惠 优惠类型：320001 parse your wares discount types ： 320001
            where(" nPromotionType = ? "
                    + " and _id in (" + ids + ") and sIsActive = 'Y' ", new String[] { "320001" });
            promotion=super.query();
            String nPromotionResultType="nPromotionResultType";
            String nPromotionResultSubType="nPromotionResultSubType";
            String sPromotionResultDetail="sPromotionResultDetail";
            String fPromotionResultQty="fPromotionResultQty";
            String fPromotionPrice="fPromotionPrice";
            String sPromotionDiscount="sPromotionDiscount";
            String nProductID="nProductID";
            if (promotion != null) {
                promotion.moveToFirst();
                JSONObject  mJSONObject=new  JSONObject();
                // The loop starts after moveToFirst, reads one row per pass and calls moveToNext
                // once per pass, so each row is visited once.
                for (int i = 0; i < promotion.getCount(); i++) {
                    JSONObject  mjsConditionObject=new  JSONObject();
                    mjsConditionObject.put(nPromotionResultType, promotion.getLong
                            (promotion.getColumnIndex(nPromotionResultType)));
                    mjsConditionObject.put(nPromotionResultSubType,
                            promotion.getLong(promotion.getColumnIndex
                                    (nPromotionResultSubType)));
                    mjsConditionObject.put(sPromotionResultDetail,
                            promotion.getString(promotion.getColumnIndex
                                    (sPromotionResultDetail)));
                    mjsConditionObject.put(fPromotionResultQty,
                            promotion.getDouble(promotion.getColumnIndex
                                    (fPromotionResultQty)));
                    mjsConditionObject.put(fPromotionPrice,
                            promotion.getDouble(promotion.getColumnIndex
                                    (fPromotionPrice)));
                    mjsConditionObject.put(sPromotionDiscount,
                            promotion.getString(promotion.getColumnIndex
                                    (sPromotionDiscount)));
                    String sID = promotion.getString(promotion.getColumnIndex
                            (nProductID));
                    // Rows without a product id are filed under the key "0". Because put replaces
                    // an existing key, a later row for the same product, or another row without an
                    // id, overwrites the earlier entry: two rows for product 12 leave only the
                    // second.
                    if (sID == null || sID.equals("")) {
                        mJSONObject.put("0", mjsConditionObject);
                    } else {
                        mJSONObject.put(promotion.getString(promotion.getColumnIndex
                                        (nProductID)),
                                mjsConditionObject);
                    }
                    promotion.moveToNext();
                }
                promotionString = mJSONObject.toString();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            // The cursor is closed on both the normal and the exception path.
            if (promotion != null) {
                promotion.close();
            }
        }
        return promotionString;
    }

    /**
     * Follows the same pattern as buildProductPromotionJson, but for type 320002, keyed by
     * nProductType and holding only four result fields. The quantity entry is keyed
     * fPromotionResultQty, the column name.
     */
    public String buildProductTypePromotionJson(String promotionIds) {
        String promotionString = "";
        Cursor promotion = null;
        try {
            // 包装商品类别优惠 Package wares discount category
            where(" nPromotionType = ? "
                    + " and _id in (" + promotionIds + ") and sIsActive = 'Y' ",
                    new String[] { "320002" });
            promotion = super.query();
            String nPromotionResultType = "nPromotionResultType";
            String nPromotionResultSubType = "nPromotionResultSubType";
            String sPromotionResultDetail = "sPromotionResultDetail";
            String fProductQuantity = "fPromotionResultQty";
            String nProductType = "nProductType";

            if (promotion != null) {
                promotion.moveToFirst();
                JSONObject  mJSONObject=new  JSONObject();
                for (int i = 0; i < promotion.getCount(); i++) {
                    JSONObject mjsConditionObject = new JSONObject();
                    mjsConditionObject.put(nPromotionResultType,
                            promotion.getLong(promotion.getColumnIndex
                                    (nPromotionResultType)));
                    mjsConditionObject.put(nPromotionResultSubType,
                            promotion.getLong(promotion.getColumnIndex
                                    (nPromotionResultSubType)));
                    mjsConditionObject.put(sPromotionResultDetail,
                            promotion.getString
                                    (promotion.getColumnIndex
                                            (sPromotionResultDetail)));
                    mjsConditionObject.put(fProductQuantity,
                            promotion.getDouble(promotion.getColumnIndex
                                    (fProductQuantity)));
                    // Unlike the product builder there is no fallback key here, so rows sharing a
                    // product type collapse to the last one read.
                    mJSONObject.put(promotion.getString(promotion.getColumnIndex
                                    (nProductType)),
                            mjsConditionObject);
                    promotion.moveToNext();
                }
                promotionString = mJSONObject.toString();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            if (promotion != null) {
                promotion.close();
            }
        }
        return promotionString;
    }

    /**
     * Builds the 320003 map keyed by nProductID, so rows for the same product overwrite each
     * other. Each entry also carries sActiveCondition, read with getDouble, alongside the result
     * fields. It returns "" or "{}" under the same conditions as the other builders.
     */
    public String buildQuantityPromotionJson(String promotionIds) {
        String promotionString = "";
        Cursor promotion = null;
        try {
            // 包装数量促销 包装数量促销
            where(" nPromotionType = ? "
                    + " and _id in (" + promotionIds + ") and sIsActive = 'Y' ",
                    new String[] { "320003" });
            promotion = super.query();

            String sActiveCondition = "sActiveCondition";
            String nPromotionResultType = "nPromotionResultType";
            String nPromotionResultSubType = "nPromotionResultSubType";
            String sPromotionResultDetail = "sPromotionResultDetail";
            String fProductQuantity = "fPromotionResultQty";
            String nProductID = "nProductID";
            if (promotion != null) {
                promotion.moveToFirst();
                JSONObject  mJSONObject=new  JSONObject();
                for (int i = 0; i < promotion.getCount(); i++) {
                    JSONObject mjsConditionObject = new JSONObject();
                    mjsConditionObject.put(sActiveCondition,
                            promotion.getDouble(promotion.getColumnIndex
                                    (sActiveCondition)));
                    mjsConditionObject.put(nPromotionResultType,
                            promotion.getLong(promotion.getColumnIndex
                                    (nPromotionResultType)));
                    mjsConditionObject.put(nPromotionResultSubType,
                            promotion.getLong(promotion.getColumnIndex
                                    (nPromotionResultSubType)));
                    mjsConditionObject.put(sPromotionResultDetail,
                            promotion.getString(promotion.getColumnIndex
                                    (sPromotionResultDetail)));
                    mjsConditionObject.put(fProductQuantity,
                            promotion.getDouble(promotion.getColumnIndex
                                    (fProductQuantity)));
                    mJSONObject.put(promotion.getString(promotion.getColumnIndex
                                    (nProductID)),
                            mjsConditionObject);
                    promotion.moveToNext();
                }
                promotionString = mJSONObject.toString();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            if (promotion != null) {
                promotion.close();
            }
        }
        return promotionString;
    }

    /**
     * Time bounds are inclusive: with nowTime 1000, a row spanning 900 to 1000 is picked. nowTime
     * and the shop id are written straight into the SQL, and only the warehouse id is bound.
     * Returns false only when the query yields no cursor. Zero matching rows still return true and
     * store an empty id list.
     */
    public boolean saveWarehousePromotions(long nowTime, long nWarehouseID) {
        boolean rv = false;

        where("  (" + nowTime + " >= nStartTime "
                + "and " + nowTime + " <= nEndTime) "
                + "and nShopID = " + getShopId()
                + " and nWarehouseID = ?",
                new String[] { nWarehouseID + "" });

        Cursor promotion = super.query();

        if (promotion != null) {
            promotion.moveToFirst();
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < promotion.getCount(); i++){
                sb.append(new StringBuilder(String.valueOf(promotion.getString(promotion.getColumnIndex("_id"))))
                        .append(",")
                        .toString() );
                promotion.moveToNext();
            }
            // This cursor is closed before the builders run, because each builder replaces the
            // selection with its own where and opens its own cursor.
            promotion.close();
            // Collects ids as "3,7,9," and drops the final comma to give "3,7,9". The length check
            // keeps an empty buffer from being trimmed.
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length()-1);

            SettingsStore ss = new SettingsStore(context);

            String ids = sb.toString();
            // queryActiveByCondition later reads this list back, so it is saved alongside the
            // three JSON strings built from the same list.
            ss.setPromotionIds(ids);
            ss.putString("ProductPromotion", buildProductPromotionJson(ids));
            ss.putString("ProductTypePromotion", buildProductTypePromotionJson(ids));
            ss.putString("ProductQuantityPromotion", buildQuantityPromotionJson(ids));

            // The flag is raised only after the id list and all three JSON strings have been
            // written.
            ss.setFlag(true);

            ss.close();

            // Reaching here means the settings were rewritten, even if no promotion matched.
            rv = true;
        }

        return rv;
    }
}
