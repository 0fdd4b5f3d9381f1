package com.ixsalia.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public class BPartnerPointsDoc extends BaseTable {

    public BPartnerPointsDoc(Context context){
        super(context);
    }

    @Override
    protected void initTableConfig() {
        setTableName("t_bpartner_pointsdoc");
        setIdFieldName("_id");
        JSONArray fieldNames;
        try {
            // The field list is written as a JSON array of bare names; if it fails to parse, the
            // table info is left without field names and the error is only printed.
            fieldNames = new JSONArray(
                    "[_id,nBPartnerID,sBPartnerNumber,sBPartnerMobile,sBPartnerName,nChargeType,"
                            + "fOldPoint,fChangePoint,fNewPoint,nDateTime,sText,"
                            + "nUpdateFlag,nShopID,nUserID,nIsUpdated,nOperationTime,sPlatform,"
                            + "nProductID,sProductName]");
            tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param date 查询日期
     * @param uid 用户ID
     * @param memberId  会员ID
     */
    public boolean queryPointsDocs(String[] date, String uid, String memberId) {
        String selection = " nShopID=?   ";
        StringBuffer args = new StringBuffer();
        args.append(getShopId() + ",");
        // uid must be numeric when non-null; a non-numeric value throws NumberFormatException, and
        // zero or negative means no user filter.
        if (uid != null && Long.parseLong(uid) > 0) {
            selection += " and nUserID=? ";
            args.append(uid + ",");
        }
        // date must hold at least two elements, the start and end of the range, in the same unit
        // as nDateTime.
        if (date != null) {
            selection += " and (nDateTime between ? and ?) ";
            args.append(date[0] + ",");
            args.append(date[1] + ",");
        }
        if (memberId != null && Long.parseLong(memberId) > 0) {
            selection += " and nBpartnerID=? ";
            args.append(memberId + ",");
        }
        // Removes the trailing comma; the shop id is always appended first, so the buffer is never
        // empty here.
        args.deleteCharAt(args.length() - 1);
        // Arguments are joined with commas and split again, so a value containing a comma would
        // shift the bind parameters.
        return super.setSelection(selection, args.toString().split(","));
    }
}
