/*
 * Maps t_food_table and builds the SQL conditions FoodTable relies on. setup registers the table
 * name, _id as primary key and the field list. Query helpers pass a condition to query, and remove
 * helpers pass one to execute, which FoodTable follows with an update. Most conditions are scoped
 * to the shop from getShopIdArg and the warehouse read from SettingsStore.takeawayLayout().
 * isValid, shouldPrefetch, needsNameCheck and requiresSync return false here and are overridden in
 * FoodTable.
 */
package com.ixsalia.data;

import android.content.Context;

import com.ixsalia.util.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;

public class FoodTableBase extends BaseTable {
    /**
     * getColumns returns this array itself, so a caller that changes an entry changes it for this
     * instance.
     */
    protected String[] columns = { "sTableName", "nMaxPerson", "_id" };

    public FoodTableBase(Context context) {
        super(context);
    }

    @Override
    protected void setup() {
        setTableName("t_food_table");
        setPrimaryKey("_id");

        try {
            // org.json reads the unquoted names as strings. If parsing fails, the trace is printed
            // and no field list is stored under IXSALIA_FIELD_NAMES.
            JSONArray fieldNames = new JSONArray("[_id,nWarehouseID,sWarehouseName,sTableNumber,sTableName,sPosition,nMaxPerson,sText,sField1,sField2,sField3,sField4,sField5,sIsActive,nStatus,nUpdateFlag,nUserID,nShopID,nIsUpdated,nOperationTime,sPlatform,sSpareField1,sSpareField2,nSpareField1]"); //加载需要用到的自定义字段
            tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected boolean isValid() {
        return false;
    }

    protected boolean queryByWarehouseAndStatus(long nWarehouseID,String sStatus){
        // Each warehouse-scoped helper opens a SettingsStore only to read takeawayLayout() as the
        // warehouse id, and closes it before querying. Here the parameter named nWarehouseID is
        // bound to nSpareField1, the table type.
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        return query(
                " nShopID=? and nWarehouseID=? and nSpareField1=? and sIsActive = 'Y' and nStatus like ? " ,
                new String[]{getShopIdArg(), warehouse + "", nWarehouseID + "", sStatus});
    }

    protected boolean queryByWarehouseAndTableType(long nWarehouseID){
        // As above, the argument is matched against nSpareField1.
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        return query(
                " nShopID=? and nWarehouseID=? and nSpareField1=? and sIsActive = 'Y' " ,
                new String[]{getShopIdArg(), warehouse + "", nWarehouseID + ""});
    }

    protected boolean shouldPrefetch() {
        return false;
    }

    protected boolean queryById(long id){
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // Matches by _id whether or not sIsActive is Y, so soft-deleted rows come back too.
        return query(" nShopID=? and nWarehouseID=? and _id=? " , new String[] { getShopIdArg(), warehouse +"" , id+""});
    }

    protected boolean needsNameCheck() {
        return false;
    }

    protected boolean removeById(long id) {
        // Scoped by shop and _id only, with no warehouse or sIsActive filter.
        return execute(" nShopID=? and _id=? ", new String[]{getShopIdArg(),id+""});
    }

    protected boolean requiresSync() {
        return false;
    }

    protected boolean queryByKeyword(String keyWord) {
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // The keyword is bound to both columns as given, so callers supply any % wildcards.
        // Inactive rows also match.
        String condition = " nShopID=? and nWarehouseID=? and (sTableName like ? or sTableNumber like ?)";
            String[] conditionArgs = new String[]{getShopIdArg(), warehouse + "", keyWord, keyWord};
            return query(condition, conditionArgs);

    }

    protected boolean queryTableTypes() {
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // GROUP BY sits at the end of the condition, giving one row per sSpareField1 value among
        // active tables. loadTableTypeSummary sets the projection afterwards.
        String condition =" nShopID=? and nWarehouseID=? and sIsActive = 'Y'  group by  sSpareField1 ";
        String[] conditionArgs = new String[]{getShopIdArg(), warehouse +""};
        return query(condition, conditionArgs);
    }

    protected boolean queryByTableNumber(String sTableNumber){
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // Exact number match in the current warehouse, active or not.
        return query(" nShopID=? and nWarehouseID=? and sTableNumber=? " , new String[] { getShopIdArg(), warehouse +"" , sTableNumber +""});
    }

    protected String getTableNumber() { return getField("sTableNumber"); }

    protected boolean queryActiveById(String _id){
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        return query(" nShopID=? and nWarehouseID=? and _id = ? and sIsActive='Y'" , new String[] { getShopIdArg(), warehouse+"",_id});
    }

    protected String buildNameFilter() {
        SettingsStore settings = new SettingsStore(context);
        // Unlike the other helpers, shop id and warehouse are written into the SQL text, so
        // existsByTableNumber binds only the number and the _id to exclude.
        String sql = "nShopID = " + settings.getShopId() + " and nWarehouseID = " + settings.takeawayLayout()
                + " and sIsActive='Y' and sTableNumber = ? and _id<>?";
        settings.close();
        return sql;
    }

    protected boolean removeActiveById(String _id) {
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        return execute(" nShopID=? and nWarehouseID=? and _id = ? and sIsActive='Y'" , new String[] { getShopIdArg(), warehouse+"",_id});
    }

    protected boolean removeByField2(String orderNo) {
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // sField2 uses LIKE, so an order number without % or _ matches exactly.
        return execute(" nShopID=? and nWarehouseID=? and sField2 like ? and sIsActive='Y'" , new String[] { getShopIdArg(), warehouse+"",orderNo  });
    }

    public String[] getColumns() {
        return columns;
    }

    protected boolean removeByTableType(String tableTypeId) {
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // Targets every active row of one table type in the current warehouse.
        return execute(" nShopID=? and nWarehouseID=? and nSpareField1 = ? and sIsActive='Y'" , new String[] { getShopIdArg(), warehouse+"",tableTypeId  });
    }

    protected boolean queryByTableNumberLike(String tableNumber){
        SettingsStore settingsStore = new SettingsStore(context);
        long warehouse = settingsStore.takeawayLayout();
        settingsStore.close();
        // The pattern comes from the caller: FoodTable passes either the bare number or one
        // wrapped in %.
        return query(" nShopID=? and nWarehouseID=? and sTableNumber like ?  and sIsActive='Y' " , new String[] { getShopIdArg(), warehouse +"" , tableNumber});
    }

    protected boolean removeByIdForShop(String _id) {
        // Same condition as removeById, with the id taken as a string.
        return execute(" nShopID=? and _id=? ", new String[]{getShopIdArg(),_id});
    }
}
