/*
 * Records and reports member top-up documents in T_BPARTNER_CHARGEDOC. saveChargeDoc reads the
 * member's current balance and details through MemberDao, stages every column with putValue and
 * persists them with the inherited save. The read methods either build raw SQL limited to the
 * current shop (and, for the total, the current user) or pass filters, column lists and ordering
 * to the inherited query helpers before calling query or buildQuerySql. The list methods turn each
 * cursor row into a HashMap, format money with PosSettings.decimalPlaces and derive
 * fIncrementAmount as charge amount minus received amount.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class BPartnerChargeDoc extends BaseDoc{

    /**
     * Passes a null context on to BaseDoc.
     */
    public BPartnerChargeDoc() {
        this(null);
    }
    public BPartnerChargeDoc(Context context) {
        super(context);
    }
    /**
     * 查询充值总额
     */
    public double getTotalReceived(long beginDate, long endDate){

        SettingsStore ss = new SettingsStore(context);
        ss.load();
        ss.apply();
        // Adds up fReceived over the documents of the current shop and user, giving one summed
        // row.
        String queryStr = "SELECT sum([T_BPARTNER_CHARGEDOC].[fReceived]) as fReceived"
                + " FROM T_BPARTNER_CHARGEDOC"
                + "   where   "
                + "[T_BPARTNER_CHARGEDOC].[nShopId]=   " + this.getShopId()
                + " and  [T_BPARTNER_CHARGEDOC].[nUserID]= "
                + this.getUserId();
        // The date range is applied only when both bounds are non-zero; with beginDate 0 and
        // endDate 1000, for example, the sum covers every date. BETWEEN includes both bounds.
        if ( beginDate != 0 && endDate != 0 ) {
            queryStr = queryStr + "  and  [T_BPARTNER_CHARGEDOC].[nDateTime]"
                    +"  between  " + beginDate + "   and   " +endDate+"  ";
        }
        // The ordering does not change the single aggregate row.
        queryStr += " order by nDateTime desc";
        Cursor cursor = database.rawQuery(queryStr, null);
        // Stays 0 when the cursor has no first row.
        double fReceiveAmount = 0L;
        if (cursor.moveToFirst()) {
            fReceiveAmount = cursor.getDouble(cursor.getColumnIndex("fReceived"));
        }
        cursor.close();
        return fReceiveAmount;
    }

    public double sumCharges(long beginDate, long endDate) { return getTotalReceived(beginDate, endDate); }

    /***
     * 根据id获取充值单信息
     */
    public Cursor getChargeDocDetail(long id){
        // The left join adds the operator's name and phone while keeping the document even without
        // a matching user. fIncrementAmount is charge minus received: charged 120 with 100
        // received gives 20. The shop condition means an id from another shop returns an empty
        // cursor.
        String sql = "select "
                +"[t_bpartner_chargedoc].[sBPartnerNumber] as sBPartnerNumber,"
                +"[t_bpartner_chargedoc].[sBPartnerMobile] as sBPartnerMobile, "
                +"[t_bpartner_chargedoc].[sBPartnerName] as sBPartnerName, "
                +"[t_bpartner_chargedoc].[fOldAmount] as fOldAmount,  "
                +"[t_bpartner_chargedoc].[fNewAmount] as fNewAmount,  "
                +"[t_bpartner_chargedoc].[sText] as sText,  "
                +"[t_bpartner_chargedoc].[fReceived] as fReceived,  "
                +"[t_bpartner_chargedoc].[fChargeAmount] as fChargeAmount,  "
                +"[t_bpartner_chargedoc].[fChargeAmount] -  "
                +"[t_bpartner_chargedoc].[fReceived] as fIncrementAmount,  "
                +"[t_bpartner_chargedoc].[nOperationTime] as nOperationTime,   "
                +"[t_user].[sUserName] as sUserName,   "
                +"[t_user].[sUserPhone] as sUserPhone  "
                +"from [t_bpartner_chargedoc] "
                +"left join [t_user] on [t_bpartner_chargedoc].[nUserID] =[t_user].[_id] "
                +" where [t_bpartner_chargedoc].[_id] ="+ id
                +" and [t_bpartner_chargedoc].[nShopID]="+this.getShopId()
                ;
        // The caller owns the returned cursor and must close it.
        return  database.rawQuery(sql,null);
    }


    public boolean saveChargeDoc(long memberID, double chargeAmount, long chargeType, double fReceived,
                                 String orderNo) {
        // Passes a null sID, so no _id value is supplied.
        return saveChargeDoc(memberID, chargeAmount, chargeType, fReceived, orderNo, null);
    }

    public boolean saveChargeDoc(long memberID, double chargeAmount, long chargeType, double fReceived,
                                 String orderNo, String sID) {
        // An empty string or the literal text "null" becomes a null _id. A null sID also stays
        // null, because neither equals check matches it. Any other string is used as the id.
        putValue("_id", "".equals(sID) || "null".equals(sID) ? null : sID);
        putValue("nBPartnerID", memberID + "");
        // 充值前需保存充值前的信息
        double oldAmount = 0;
        MemberDao memberDao = new MemberDao(context);
        Cursor memberCursor = memberDao.queryMember(memberID);
        // If the member is not found, the member fields and fOldAmount are not staged and
        // oldAmount stays 0, so fNewAmount equals chargeAmount.
        if (memberCursor.moveToFirst()) {
            putValue("sBPartnerNumber", memberCursor.getString(memberCursor.getColumnIndex("sNumber")));
            putValue("sBPartnerMobile", memberCursor.getString(memberCursor.getColumnIndex("sContactMobilePhone")));
            putValue("sBPartnerName", memberCursor.getString(memberCursor.getColumnIndex("sName")));
            oldAmount = memberCursor.getDouble(memberCursor.getColumnIndex("fAmount"));
            putValue("fOldAmount", oldAmount + "");
        }
        memberCursor.close();
        memberDao.close();

        putValue("nChargeType", chargeType + "");
        // 充值的量
        putValue("fChargeAmount", chargeAmount+"");
        // The new balance uses chargeAmount, not fReceived: an old balance of 50 plus a charge of
        // 30 gives 80, whatever amount was received.
        putValue("fNewAmount", (oldAmount+ chargeAmount )+"");
        // nDateTime and nOperationTime come from two separate clock reads, so they can differ by a
        // few milliseconds. Both are in milliseconds.
        putValue("nDateTime", System.currentTimeMillis()+"");
        // The order number is kept in sText. The list methods read it back from there.
        putValue("sText", orderNo);
        //未上传
        putValue("nUpdateFlag", "0");
        putValue("nShopID", getShopId());
        putValue("nUserID", getUserId());
        putValue("nIsUpdated", "0");
        putValue("nOperationTime", System.currentTimeMillis()+"");
        putValue("sPlatform", "");
        putValue("fReceived", fReceived + "");

        // Returns whatever the inherited save reports.
        return super.save();
    }

    /**
     * 查询客户充值的sql
     */
    public String queryChargeDocSql(String[] dates, String userId, String[] chargeTypes, String memberId, String text, String member) {
        // Uses the six-argument setFilter overload and sets no columns here.
        setFilter(dates, userId, chargeTypes, memberId, text, member);
        super.setOrderBy(" nOperationTime  desc ");
        // Returns the SQL text without running it.
        return super.buildQuerySql();
    }
    /**
     * 查询客户充值的Cursor
     */
    public Cursor queryChargeDocCursor(String[] dates, String userId, String[] chargeTypes, String memberId, String text, String member) {
        setFilter(dates, userId, chargeTypes, memberId, text, member);
        // Adds the derived fIncrementAmount to every stored column.
        super.setColumns(
        		"*"
                +",(fChargeAmount-fReceived) as fIncrementAmount"
                );
        super.setOrderBy(" nOperationTime  desc ");
        return super.query();
    }
    /**
     * 充值单明细列表
     */
    public ArrayList<HashMap<String, Object>> getChargeDocList(String[] dates, String userId, String chargeType, String memberId) {
        // This setFilter overload takes one charge type as a String, unlike the String[] used
        // elsewhere.
        setFilter(dates, userId, chargeType, memberId);
        super.setColumns(
                "datetime([T_BPARTNER_CHARGEDOC].[nDateTime]/1000,"
                        +"'unixepoch','localtime') as time"
                        +",nBPartnerID"
                        +",sBPartnerMobile"
                        +",sBPartnerNumber"
                        +",sBPartnerName"
                        +",fOldAmount"
                        +",fChargeAmount"
                        +",fNewAmount"
                        +",fReceived"
                        +",sText"
                        +",nUserID"
        );
        super.setOrderBy(" nDateTime desc ");
        Cursor cursor = super.query();
        // The result stays null only if query returned null. A query with no rows gives an empty
        // list.
        ArrayList<HashMap<String, Object>> chargeDocList = null;
        if (cursor != null) {
            chargeDocList = new ArrayList<HashMap<String, Object>>();
            while (cursor.moveToNext()) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                int i = cursor.getColumnIndex("time");
                map.put("time", cursor.getString(i));
                double fReceived = cursor.getDouble(cursor.getColumnIndex("fReceived"));
                double fChargeAmount = cursor.getDouble(cursor.getColumnIndex("fChargeAmount"));
                // Worked out in Java from the raw doubles before formatting, so rounding happens
                // only once, at display.
                double fIncrementAmount = fChargeAmount - fReceived;
                map.put("fReceived", NumberUtil.formatDecimal(fReceived, PosSettings.decimalPlaces));
                map.put("fChargeAmount", NumberUtil.formatDecimal(fChargeAmount, PosSettings.decimalPlaces));
                map.put("fIncrementAmount", NumberUtil.formatDecimal(fIncrementAmount, PosSettings.decimalPlaces));
                // nBPartnerID and nUserID are read here as ints.
                map.put("nBPartnerID", cursor.getInt(cursor.getColumnIndex("nBPartnerID")));
                map.put("nUserID", cursor.getInt(cursor.getColumnIndex("nUserID")));
                map.put("fOldAmount", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fOldAmount")), PosSettings.decimalPlaces));
                map.put("fNewAmount", NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fNewAmount")), PosSettings.decimalPlaces));
                map.put("sBPartnerMobile", cursor.getString(cursor.getColumnIndex("sBPartnerMobile")));
                map.put("sBPartnerName", cursor.getString(cursor.getColumnIndex("sBPartnerName")));
                map.put("sBPartnerNumber", cursor.getString(cursor.getColumnIndex("sBPartnerNumber")));
                // sText is exposed under the key orderNo, the name it had when passed to
                // saveChargeDoc.
                map.put("orderNo", cursor.getString(cursor.getColumnIndex("sText")));
                chargeDocList.add(map);
            }
            cursor.close();
        }
        return chargeDocList;
    }
    /**
     * These names serve both as SQL column aliases and as map keys, so the two always match.
     */
    private final static String FIELD_NAME_date = "date";
    private final static String FIELD_NAME_fReceivedAmount = "fReceivedAmount";
    /**
     * 每日充值汇总
     */
    public ArrayList<HashMap<String, Object>> getDailyChargeSummary(String[] dates, String userId, String[] chargeTypes, String memberId, String groupKey) {

        setFilter(dates, userId, chargeTypes, memberId, groupKey);
        super.setColumns(
                "date([T_BPARTNER_CHARGEDOC]."
                        +"[nDateTime]/1000,"
                        +"'unixepoch','localtime') as "+FIELD_NAME_date
                        +",round (sum(fReceived),2) as "+FIELD_NAME_fReceivedAmount
                        +",round (sum(fChargeAmount),2) as fChargeAmount"
        );
        super.setOrderBy(" nDateTime desc ");
        Cursor cursor = super.query();
        ArrayList<HashMap<String, Object>> chargeDocList = null;
        if (cursor != null) {
            chargeDocList = new ArrayList<HashMap<String, Object>>();
            while (cursor.moveToNext()) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                int i = cursor.getColumnIndex(FIELD_NAME_date);
                map.put(FIELD_NAME_date, cursor.getString(i));
                map.put(FIELD_NAME_fReceivedAmount, NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex(FIELD_NAME_fReceivedAmount)), PosSettings.decimalPlaces));
                double fChargeAmount = cursor.getDouble(cursor.getColumnIndex("fChargeAmount"));
                // Reads the same rounded received sum a second time to compute the increment, so
                // the increment comes from the rounded totals.
                double fReceived = cursor.getDouble(cursor.getColumnIndex(FIELD_NAME_fReceivedAmount));
                double fIncrementAmount = fChargeAmount - fReceived;
                map.put("fChargeAmount", NumberUtil.formatDecimal(fChargeAmount, PosSettings.decimalPlaces));
                map.put("fIncrementAmount", NumberUtil.formatDecimal( fIncrementAmount, PosSettings.decimalPlaces));
                chargeDocList.add(map);
            }
            cursor.close();
        }
        return chargeDocList;
    }

    /**
     * 客户充值统计
     */

    public ArrayList<HashMap<String, Object>> getCustomerChargeSummary(String[] dates, String userId, String[] chargeTypes, String memberId, String groupKey) {
        setFilter(dates, userId, chargeTypes,memberId, groupKey);
        // Groups the totals by member: each row carries the member's name and id with their
        // rounded received and charged sums.
        super.setColumns("sBPartnerName"
                +",nBPartnerID"
                +",round (sum(fReceived),2) as "+FIELD_NAME_fReceivedAmount
                +",round (sum(fChargeAmount),2) as fChargeAmount"
        );
        // Rows come out in member-id order, not by date.
        super.setOrderBy(" nBPartnerID  ");
        Cursor cursor = super.query();
        ArrayList<HashMap<String, Object>> chargeDocList = null;
        if (cursor != null) {
            chargeDocList = new ArrayList<HashMap<String, Object>>();
            while (cursor.moveToNext()) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("sBPartnerName", cursor.getString(cursor.getColumnIndex("sBPartnerName")));
                // nBPartnerID is read as a String here, while getChargeDocList stores it as an
                // int.
                map.put("nBPartnerID", cursor.getString(cursor.getColumnIndex("nBPartnerID")));
                map.put(FIELD_NAME_fReceivedAmount, NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex(FIELD_NAME_fReceivedAmount)), PosSettings.decimalPlaces));
                double fChargeAmount = cursor.getDouble(cursor.getColumnIndex("fChargeAmount"));
                double fReceived = cursor.getDouble(cursor.getColumnIndex(FIELD_NAME_fReceivedAmount));
                double fIncrementAmount = fChargeAmount - fReceived;
                map.put("fChargeAmount", NumberUtil.formatDecimal(fChargeAmount, PosSettings.decimalPlaces));
                map.put("fIncrementAmount", NumberUtil.formatDecimal( fIncrementAmount, PosSettings.decimalPlaces));
                chargeDocList.add(map);
            }
            cursor.close();
        }
        return chargeDocList;
    }



}
