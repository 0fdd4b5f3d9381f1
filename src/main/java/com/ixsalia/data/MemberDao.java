/*
 * Reads and writes member rows through state held by the inherited DAO: each method first stages
 * field values, an update id, a where clause or a query condition on it, then calls update,
 * createMember or executeQuery, which act on what was staged. Name and key checks run a query
 * before a write and report a rejection through setMessage with a string resource.
 * updateOrCreateMember copies the allowed fields from a map, looks the row up by _id inside a
 * transaction, and either updates that row or creates a new one.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MemberDao extends BaseDao{
	public final int startPage=1;
	public final int pageSize=200;
	public MemberDao(Context context) {
		super(context);
	}
	/**
	 * Builds the arguments for the chosen condition type: types 3 and 4 pass the shop id and the
	 * value once, and every other type passes the shop id and then the value twice, so the count
	 * has to match the placeholders in that type's SQL.
	 */
	private boolean updateByType(String nShopId,int nCondition){
		String[] fieldValues=null;
		if(nCondition==3||nCondition==4){
			fieldValues=buildArgsByName(nShopId);
		}else{
			fieldValues=buildArgs(nShopId);
		}
		setConditionType(nCondition);
		return super.setQueryWhere(getConditionSql() , fieldValues);
	}
	/**
	 * Stages fAmount as text for row id and updates it; any exception is printed and turned into
	 * false rather than thrown.
	 */
	public boolean updateAmount(long id , double amount){
		boolean result=true;
		try {
			setUpdateId(id);
			setFieldValue("fAmount", String.valueOf(amount));
			result=super.update();
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}	
	public boolean updateOrCreateMember(HashMap<String ,  Object> tempMember){
		boolean result=true;
		try {
			String json;
			// Only fields listed in IXSALIA_FIELD_NAMES are copied from the map, and each value is
			// cast to String, so a value of any other type throws and the method returns false.
			JSONArray jsonArray = (JSONArray) tableInfo.get("IXSALIA_FIELD_NAMES");
			for (int i = 0; i < jsonArray.length(); i++) {
				json = (String) jsonArray.get(i);
				if(tempMember.containsKey(json)){
					setFieldValue(json, (String) tempMember.get( json ));
				}
			}	
			// _id must be a String holding a long: a non-String value throws here, and a missing
			// or non-numeric one makes parseLong throw inside the transaction; either way the
			// catch returns false.
			json=(String) tempMember.get( "_id" );
			beginTransaction();
			Cursor cursor = queryById(Long.parseLong(json) );
			if(cursor != null){
				if(cursor.moveToFirst()){
					setUpdateId(Long.parseLong(json));
					result=update();
				}else{
					result=createMember();
				}
				cursor.close();
			}else{
				result=false;
			}
			// setTransactionSuccessful runs even when the cursor was null and result is false; the
			// catch path calls endTransaction without it.
			setTransactionSuccessful();
			endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			endTransaction();
			result=false;
		}
		System.out.println("updateOrCreateMember = "+result );
		return result;
	}
	/**
	 * An unchanged name skips the uniqueness query; a changed one is rejected with a message when
	 * hasRecord finds a match for newName and id, otherwise the staged fields are written to row
	 * id.
	 */
	public boolean updateIfUnique( String refName , String newName , String id){
		boolean result=true;
		if(!refName.equals(newName ) && hasRecord(newName , id)){
			setMessage(context.getString(com.ixsalia.autoprint.R.string.pos_already_exists));
			result=false;
		}else{
			setUpdateId(Long.parseLong(id));
			result=super.update();
		}
		return result;
	}
	public boolean setAmountById( long id , double amount ){
		// The amount is concatenated with a trailing space, so 12.5 is staged as "12.5 ", and the
		// row is picked by an explicit where clause instead of setUpdateId.
		setFieldValue("fAmount", amount +" ");
		setUpdateWhere(" _id = ? ", new String[] { id + "" });
		return super.update();
	}
	/**
	 * Same test as updateIfUnique but nothing is written; equal names are accepted without a
	 * query.
	 */
	public boolean isNameUnique( String refName , String newName , String id){
		boolean result=true;
		if(refName.equals(newName )){
			result=true;
		}else if(hasRecord(newName , id)){
			setMessage(context.getString(com.ixsalia.autoprint.R.string.pos_already_exists));
			result=false;
		}else{
			result=true;
		}
		return result;
	}
	@Override
	public boolean createMember(){
		boolean result=false;
		if(validateNew()){
			result=super.createMember();            
			setMessage(context.getString(com.ixsalia.autoprint.R.string.ud_createMsg2));
        }
		clearFieldValues();
		return result;
	}
	/**
	 * A null value becomes ""; for example "7" gives {shop id, "7", "7"}.
	 */
	public String[] buildArgs(String nShopId){
		if(nShopId==null){
			nShopId="";
		}

		String[] fieldValues={getShopId(),nShopId,nShopId};
		return fieldValues; 
	}
	public String[] buildArgsByName(String NAME){
		if(NAME==null){
			NAME="";
		}
		String[] fieldValues={getShopId(),NAME};
		return fieldValues; 
	}
	@Override
	protected boolean validateNew(){
		boolean result=true;
		// Rejects a new row when one already exists with the same value in the key field.
		if(existsByKey(getFieldValue(keyFieldName))){
			setMessage(context.getString(com.ixsalia.autoprint.R.string.pos_already_exists));
			result=false;
		}
		return result;
	}
	public boolean deleteById( long id){
		boolean result=true;
		try {
			setUpdateId(id);
			result=super.update();
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	public boolean markDeleted( long id) {
		setUpdateId(id);
		setFieldValues(deletedFieldValues);
		super.setFieldValue("nUpdateFlag", "10000");
		return super.update();    	
	}
	private boolean hasRecord(String NAME,String nShopId){
		boolean result=false;
		// A null name or id returns false without querying; otherwise the result is true when the
		// name condition matches at least one row.
		if(NAME==null|| nShopId==null){
			result=false;
		}else {
			setNameCondition(NAME, nShopId);
			Cursor cursor = executeQuery() ;
			result=cursor.moveToFirst();
			cursor.close();
			cursor=null;
		}
		return result;    	
	}
	private boolean existsByKey(String nShopId){
		boolean result=false;
		if( nShopId==null){
			result=false;
		}else {
			 setKeyCondition(nShopId);
			Cursor cursor = executeQuery() ;
			result=cursor.moveToFirst();
			cursor.close();
			cursor=null;
		}
		return result;    	
	}
	public Cursor getMember(long id) { return queryById(id); }
	public Cursor queryMember(long id) { return queryById(id); }
	public boolean update(String refName, String newName, String id) { return updateIfUnique(refName, newName, id); }
	public boolean updateMemberNumber(String refName, String newName, String id) { return updateIfUnique(refName, newName, id); }
	public Cursor queryById(long id) {
		super.setQueryId(id);
    	return super.executeQuery();
    }
	/*
	 * 查询会员卡
	 * int orderBy in 排序条件
     */
    public Cursor queryOrdered(String NAME,int nCondition,int orderBy) {
		//设置查询条件
		updateByType( NAME , nCondition);
		//设置查询排序
		super.setOrderBy(getOrderBySql(orderBy)) ;
		//执行查询语句
        return super.executeQuery();    	 
    }
    public Cursor queryByCode(String nShopId) {
    	super.setCodeCondition(nShopId);
        return super.executeQuery();
    }
    public Cursor queryByName(String propertyName) {
    	super.setPropertyCondition(  propertyName   );
        return super.executeQuery();
    }
    public String getStringOrdered(String NAME,int nCondition,int orderBy) {
		//设置查询条件
		updateByType( NAME , nCondition);
		//设置查询排序
		setOrderBy(getOrderBySql(orderBy)) ;
		//执行查询语句
        return executeQueryAsString();    	 
    }
    public String getPartnerTypeName(String nPartnerTypeId){
    	// Returns sBPartnerTypeName from the first matching row, or "" when no row matches.
    	setCodeCondition(nPartnerTypeId);
    	setSelectColumns("sBPartnerTypeName");
		//执行查询语句
    	String strSql;
    	Cursor cursor = executeQuery()  ;
        if(cursor.moveToFirst()) {
        	strSql=cursor.getString(cursor.getColumnIndex("sBPartnerTypeName"));
        }else{
        	strSql="";
        }
        cursor.close();
        return strSql;
    }
    /*
     * 获取供应商名称
     */
    public ArrayList<String> getVendorNames(){
    	super.setQueryWhere(" nShopID=? and  bIsVendor='Y' and  bIsActive='Y'"  , new String[]{ getShopId() } ) ;
    	Cursor cursor = executeQuery() ;
    	ArrayList<String> vendorNames=new ArrayList<String>();
	    if(cursor!=null) {
	    	while (cursor.moveToNext()) {
	    		try {
					// toString on a null sName throws and the empty catch skips that row, so null
					// names never reach the list.
					cursor.getString(cursor.getColumnIndex("sName")).toString();
					vendorNames.add(cursor.getString(cursor.getColumnIndex("sName")) );
				} catch (Exception e) {
				}
	    	}
	    }
	    cursor.close();
	    return vendorNames;
    }
}
