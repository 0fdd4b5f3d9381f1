/*
 * Describes the t_user table, with its column list and three role code constants, to the base
 * table layer.
 */
package com.ixsalia.data;

import org.json.JSONArray;
import org.json.JSONException;

public class UserTable extends BaseTable {


    /* user roles*/
    public static long ROLE_TYPE_1 = 150001L;
    public static long ROLE_TYPE_2 = 150002L;
    public static long ROLE_TYPE_3 = 150003L;

    @Override
    protected void configureTable() {
        setTableName("t_user");
        setPrimaryKey("_id");
        try {
            // The field names are parsed as a JSON array and stored under IXSALIA_FIELD_NAMES. A
            // parse error only prints a trace.
            JSONArray fieldNames = new JSONArray("[_id,nShopID,nUserID,nUpdateFlag,sText,sRoleName,sIsActive,nIsUpdated,nOperationTime,sPlatform]");
            tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    protected UserTable(){
        super(null);
    }

}
