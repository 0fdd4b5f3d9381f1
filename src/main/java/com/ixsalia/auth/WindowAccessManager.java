/*
 * Reads and writes role-based window grants in the shop database, scoped by the inherited shopId,
 * userId and langCode. t_window holds window definitions with an fVersion, t_window_access grants
 * a role a window, and t_role with t_string hold roles and their names. saveWindowAccess turns a
 * set of chosen window ids into enabled, disabled and new grant rows. The two sync methods add
 * missing basic windows and move an earlier version's grants onto current windows. Most updates
 * raise nUpdateFlag by 2, new rows take their _id from nextTimestamp, and methods returning a
 * Cursor leave it open for the caller to close.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.TimestampGenerator;
import com.ixsalia.pos.industry.MenuItemRegistry;
import com.ixsalia.util.MResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindowAccessManager extends TimestampGenerator {

	/**
	 * Used for string resources and package version lookups in saveWindowAccess.
	 */
	private Context appContext;

	public WindowAccessManager(Context context) {
		super(context);
		appContext = context;
	}

	/**
	 * Column name used both to read cursors and as the sClassName key put into list items.
	 */
	final String classNameColumn = "sClassName";

	/**
	 * Returns an open cursor over one active window definition that belongs to this shop or to
	 * every shop (null nShopID). The caller closes it.
	 */
	private Cursor queryWindowById(String nWindowID) {
		// get the window definition record
		String[] sParamArray = { nWindowID + "",
				shopId + "" };

		String sSql = "SELECT * from t_window where _id=? and (nShopID is null or nShopID=?) and sIsActive='Y';";

		Cursor cursor = myDB.rawQuery(sSql, sParamArray);

		return cursor;
	}

	/**
	 * Marks one grant row of this shop inactive. nUpdateFlag goes from null to 2, or from n to n+2
	 * (for example 4 to 6). The result is always true.
	 */
	private boolean disableWindowAccess(long nWindowAccessID) {
		String[] sParamArray = { nWindowAccessID + "",
				shopId + "" };

		String sSql = "update t_window_access set sIsActive='N', nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  where _id=? and nShopID=?;";

		myDB.execSQL(sSql, sParamArray);
		return true;
	}

	/**
	 * Sets sIsActive back to 'Y' with the same nUpdateFlag bump as disableWindowAccess, and always
	 * returns true.
	 */
	private boolean enableWindowAccess(long nWindowAccessID) {
		String[] sParamArray = { nWindowAccessID + "",
				shopId + "" };

		String sSql = "update t_window_access set sIsActive='Y', nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  where _id=? and nShopID=?;";

		myDB.execSQL(sSql, sParamArray);
		return true;
	}

	/**
	 * Inserts an active grant for this shop and user with nUpdateFlag 0 and empty sText.
	 * sParamArray fills the ten ? in order: sWindowName, sWindowType, sClassName, sTableName,
	 * nUserRole, nPermission, nWindowID, nSortNo, sDbTemplateID, fVersion. Returns the new _id.
	 */
	private long insertWindowAccess(String[] sParamArray) {
		long timestamp = nextTimestamp();
		String sSql = "insert into t_window_access(_id, nShopID, nUserID, nUpdateFlag, sText, sWindowName, sWindowType,"
				+ "sClassName, sTableName, nUserRole, nPermission, nWindowID, sIsActive, nSortNo,"
				+ "sDbTemplateID,fVersion) values('"
				+ timestamp
				+ "','"
				+ shopId
				+ "','"
				+ userId
				+ "','0','',"
				+ "?,?,?,?,?,?,?,'Y',?,?,?);";

		myDB.execSQL(sSql, sParamArray);
		return timestamp;
	}

	/**
	 * sParamArray is {nWindowID, fVersion, _id}. The row is pointed at another window and version
	 * with no shop filter, and its _id (element 2) is returned.
	 */
	private String updateWindowAccess(String[] sParamArray) {
		String sSql = "update t_window_access set nWindowID = ?, fVersion=?, nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  where _id= ? ";

		myDB.execSQL(sSql, sParamArray);
		return sParamArray[2];
	}

	/**
	 * Returns the user's nUserRole within this shop, or -1 when no such user row exists.
	 */
	public long getUserRole(long nUserID){
		
		String[] sParamArray = { nUserID + "", shopId + "" };

		String sSql = "SELECT nUserRole from t_user where _id=? and nShopID=? ;";

		Cursor cursor = myDB.rawQuery(sSql, sParamArray);
		long result = -1;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor.getLong(0);
		}
		cursor.close();
		return result;
	}


	// 获取App Version对应的权限列表：
	public List<Map<String, String>> getWindowAccessList(Context context) {

		// Stays empty when the current user's row is missing.
		List<Map<String, String>> listEmpSetting = new ArrayList<Map<String, String>>();
		
		Cursor c = queryUser(userId);
		String sUserRole = "";
		if (c.moveToFirst()) {
			sUserRole = c.getString(c.getColumnIndex("nUserRole"));
		} else {
			com.tencent.mm.sdk.platformtools.a.a("getWindowAccessData",
					"sUserID '" + userId + "' does NOT exist!");
			c.close();
			return listEmpSetting;
		}
		c.close();
		String sNewVersion = "";
		String packageName = context.getPackageName();
		try {
			sNewVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String[] sParamArray = { sNewVersion, sUserRole,
				shopId + "" };

		// Keeps grants with nPermission > 0 for the user's role whose window is active in the
		// running app version. Rows may belong to this shop or to every shop, and they are ordered
		// by nSortNo.
		String sSql = "select t_window_access.* from t_window_access  inner join t_window on (t_window._id=t_window_access.nWindowID "
				+ "and t_window.fVersion=? and t_window.sIsActive='Y') where t_window_access.nUserRole=? "
				+ "and t_window_access.nPermission>0 and t_window_access.sIsActive='Y' "
				+ " and ([T_WINDOW_ACCESS].[nShopID] is null or [T_WINDOW_ACCESS].[nShopID]=?)"
				+ " order by t_window_access.nSortNo asc;";

		Cursor cursor = myDB.rawQuery(sSql, sParamArray);

		MenuItemRegistry menuRegistry = new MenuItemRegistry(context);

		// Windows that the registry does not know take their grid (sPositionTag) and document type
		// (sOrderType) from T_WINDOW and their name from T_LANG; those without a grid are skipped, so the list can be shorter than the query result.
		while (cursor.moveToNext()) {
			long nWindowID = cursor.getLong(cursor.getColumnIndex("nWindowID"));
			Map<String, String> item = menuRegistry.getMenuItem(nWindowID);
			// T_WINDOW is only read when the registry has no entry. A registry hit leaves tag null
			// and the registry's map is used.
			String tag = item != null ? null : text("select sPositionTag from T_WINDOW where _id=?", nWindowID);
			if (tag != null && tag.length() > 0) {
				item = new HashMap<String, String>();
				item.put("_id", nWindowID + "");
				item.put("sWindowID", nWindowID + "");
				item.put("sPositionTag", tag);
				item.put("nItemText", text("select sTslName from T_LANG where nForeignID=? and sTableName='t_window' and sLang=?", nWindowID, langCode));
				String orderType = text("select sOrderType from T_WINDOW where _id=?", nWindowID);
				// sOrderType holds the name of a string resource, and MResource resolves it to
				// that resource's text.
				if (orderType.length() > 0)
					item.put("sOrderType", context.getString(MResource.getIdByName(context, "string", orderType)));
			}
			if (item != null) {
				// Each kept item gets the sClassName of its grant row.
				item.put(classNameColumn, cursor.getString(cursor.getColumnIndex(classNameColumn)));
				listEmpSetting.add(item);
			}
		}
		cursor.close();

		return listEmpSetting;
	}
	
	/**
	 * Sets both nUserRole and tempUserRole to sRoleID for the user in this shop and resets
	 * nIsUpdated to 0. nUpdateFlag goes from null or 0 to 2, otherwise it rises by 2. Always
	 * returns true.
	 */
	public boolean setUserRole(long sUserID, long sRoleID){
		String sSql ="";

		sSql= "update t_user set nUserRole=?,tempUserRole=?, nIsUpdated=0,nUpdateFlag=case when nUpdateFlag is null then 2   when nUpdateFlag=0 then 2  else nUpdateFlag+2 end   where nShopID=? and _id=?;";
		String[] sArray1={sRoleID+"",sRoleID+"",shopId+"",sUserID+""};
		myDB.execSQL(sSql,sArray1);

		return true;
	}

	/**
	 * arrViewTag keys are the window ids to grant; its values are not read. Everything runs in one
	 * transaction. Any exception, such as a failed package version lookup, ends it without
	 * setTransactionSuccessful, so all changes roll back and false is returned.
	 */
	public boolean saveWindowAccess(HashMap<String, String> arrViewTag,
			long nRoleID) {
		myDB.beginTransaction();
		try {

			HashMap<String, String> arrWindowTag = new HashMap<String, String>();

			// Step 1 enables the role's active non-basic grants that were chosen and disables the
			// rest. Inactive rows are not returned here, so a chosen window whose only row is
			// inactive gets a new row in step 2.
			Cursor cursor = queryWindowAccessByRole(nRoleID, false);

			while (cursor.moveToNext()) {

				String nWindowID = cursor.getString(cursor
						.getColumnIndex("nWindowID"));
				long nWindowAccessID = cursor.getLong(cursor
						.getColumnIndex(BaseColumns._ID));
				if (arrViewTag.containsKey(nWindowID)) {
					
					if(!enableWindowAccess(nWindowAccessID))
						throw new Exception("error on enableWindowAccessByWindowAccessID, nWindowAccessID is " + nWindowAccessID);
				} else {
					if(!disableWindowAccess(nWindowAccessID))
						throw new Exception("error on disableWindowAccessByWindowAccessID, nWindowAccessID is " + nWindowAccessID);
				}
				// Records each window seen in step 1, so step 2 inserts only windows that had no
				// active row.
				arrWindowTag.put(nWindowID, "");
			}
			cursor.close();

			for (Map.Entry<String, String> entry : arrViewTag.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (arrWindowTag.containsKey(key)) {
					continue;
				}

				// Step 2 copies the active window definition into a new grant with nPermission 15.
				// The break takes only the first row, and an unknown or inactive window inserts
				// nothing.
				Cursor c = queryWindowById(key);
				String sParam1 = "", sParam2 = "", sParam3 = "", sParam4 = "", sParam5 = "", sParam6 = "", sParam7 = "", sParam8 = "",sParam9 = "", sParam10 ="";
				while (c.moveToNext()) {
					sParam1 = c.getString(c.getColumnIndex("sWindowName"));
					sParam2 = c.getString(c.getColumnIndex("sWindowType"));
					sParam3 = c.getString(c.getColumnIndex(classNameColumn));
					sParam4 = c.getString(c.getColumnIndex("sTableName"));
					sParam5 = nRoleID + "";
					sParam6 = "15";
					sParam7 = key;
					sParam8 = c.getString(c.getColumnIndex("nSortNo"));
					sParam9 = appContext
							.getString(R.string.nDbTemplateID);
					sParam10 = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
					String[] sParamArray = { sParam1, sParam2, sParam3,
							sParam4, sParam5, sParam6, sParam7, sParam8,sParam9,sParam10};
					insertWindowAccess(sParamArray);
					break;
				}
				c.close();
			}
						
			//sync basic_windows to basic_window_access 
			//get basic windows definition
			Cursor cBasicWindows = queryWindowsByType("basic");
			
			//get current record in the window access
			Cursor cWindowAccess= queryWindowAccessByRole(nRoleID, true);
			
			// Step 3 adds a grant for every active basic window of the shop that has no active
			// grant for the role, matched on nWindowID. It runs after step 2 in the same
			// transaction, so rows inserted there already count.
			HashMap<String, String> mapWindowAccess= new HashMap<String, String>();
			
			while (cWindowAccess.moveToNext()){
			    mapWindowAccess.put(cWindowAccess.getString(cWindowAccess.getColumnIndex("nWindowID")),
			    		cWindowAccess.getString(cWindowAccess.getColumnIndex("nPermission")));
			}
			
			while (cBasicWindows.moveToNext()) {
				String nWindowID = cBasicWindows.getString(cBasicWindows.getColumnIndex("_id"));
				if (!mapWindowAccess.containsKey(nWindowID))
				   insertWindowAccess(new String[]{
							   cBasicWindows.getString(cBasicWindows.getColumnIndex("sWindowName")),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("sWindowType")),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex(classNameColumn)),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("sTableName")),
						       nRoleID+"",
						       "15",
						       nWindowID,
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("nSortNo")),
						       appContext.getString(R.string.nDbTemplateID),
						       appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName});
			}
			cBasicWindows.close();
			
			// Reached only when no step threw, so the following endTransaction commits.
			myDB.setTransactionSuccessful();
		} catch (Exception e) {
			myDB.endTransaction();
			e.printStackTrace();
			return false;
		}
		myDB.endTransaction();
		return true;
	}

	/**
	 * persistedOnly=false leaves out rows whose sWindowType is 'basic'. true returns all of the
	 * role's active grants in this shop.
	 */
	public Cursor queryWindowAccessByRole(long nRoleID, boolean persistedOnly) {
		//get window access records for the role
		if (!persistedOnly){
			String sSql = "SELECT * from t_window_access where nUserRole = ? and nShopID=? and sIsActive='Y'"+"and sWindowType<>'"+"basic"+"';";
			
			String[] sParamArray = { nRoleID + "", shopId + "" };
		
			return myDB.rawQuery(sSql, sParamArray);
		} else
		{
		    String sSql = "SELECT * from t_window_access where nUserRole = ? and nShopID=? and sIsActive='Y'";
			String[] sParamArray = { nRoleID + "", shopId + "" };
		
			return myDB.rawQuery(sSql, sParamArray);
		}
	}

	/**
	 * Selects a role by id alone, with no shop or active filter.
	 */
	public Cursor getRole(long nRoleID) {
		String sSql = "select * from t_role  where _id = " + nRoleID + " ;";

		Cursor cursor = myDB.rawQuery(sSql, null);

		return cursor;
	}

	// -------------------Roles----------------
	public Cursor getRoles() {
		// Only active roles of this shop are returned; roles with a null nShopID are not included.
		String[] sParamArray = { shopId + "" };
		String sSql = "SELECT * from t_role where nShopID=? and sIsActive='Y'";

		Cursor cursor = myDB.rawQuery(sSql, sParamArray);

		return cursor;
	}

	/**
	 * sParamArray is {sRoleName, sText}. Inserts the role with an _id from nextTimestamp, then two
	 * t_string rows that share that _id. Both have nFieldType 15, the role name as sFieldName and
	 * the id as sFieldValue; one has 'zh' in sText and the other 'en'. Returns the id.
	 */
	public long insertRole(String[] sParamArray) {
		long timestamp = nextTimestamp();
		String sSql = "";
		sSql = "insert into t_role(_id, nShopID, nUserID, nUpdateFlag,sRoleName,sText, sIsActive) "
				+ "values('"
				+ timestamp
				+ "','"
				+ shopId
				+ "','"
				+ userId
				+ "','0',"
				+ "?,?,'Y');";

		myDB.execSQL(sSql, sParamArray);
		
		String[] sParam = {sParamArray[0]};

		sSql = "insert into t_string(_id, nFieldType, sFieldName, sFieldValue, nShopID, nUserID,sText,nUpdateFlag) "
				+ "values('"
				+ timestamp
				+ "',15, ?,'"
				+ timestamp
				+ "','"
				+ shopId
				+ "','"
				+ userId
				+ "','zh',0);";
		myDB.execSQL(sSql, sParam);
		
		sSql="insert into t_string(_id, nFieldType, sFieldName, sFieldValue, nShopID, nUserID,sText,nUpdateFlag) "
			    +"values('"+timestamp+"',15, ?,'"+timestamp+"','"
				+shopId+"','"+userId+"','en',0);";
		myDB.execSQL(sSql, sParam);

		return timestamp;
	}


	/**
	 * Matches active roles of this shop or of every shop whose name contains keyw. For example,
	 * keyw "cash" becomes the pattern "%cash%". Three fixed role ids are always left out.
	 */
	public Cursor searchRoles(String keyw) {
		String sSql = "SELECT * from t_role where (nShopID=? or nShopID is null) and sIsActive='Y' and _id<>"
				+ 150001
				+ " and _id<>"
				+ 160001
				+" and _id<>"
				+ 160002
				+ "  and sRoleName like ?";
		String[] sParamArray = { shopId + "", "%" + keyw + "%" };

		return myDB.rawQuery(sSql, sParamArray);
	}

	/**
	 * sParamArray is {sRoleName, sText}. The role is reactivated and renamed, and the name is also
	 * written to every t_string row with the role's _id, which covers both language rows from
	 * insertRole.
	 */
	public boolean updateRole(String[] sParamArray, long nRoleID) {

		String sSql = "update t_role set sRoleName=?,sText=?, sIsActive='Y',  nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  where _id = "
				+ nRoleID + " and nShopID=" + shopId + " ;";

		myDB.execSQL(sSql, sParamArray);

		String sParam = sParamArray[0];

		sSql = "update t_string set sFieldName=?"
				+ ",  nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  where _id = "
				+ nRoleID + " and nShopID=" + shopId + " ;";

		myDB.execSQL(sSql, new Object[] { sParam });

		return true;

	}

	/**
	 * Returns windows granted to the current user's role for the running app version, excluding
	 * basic ones. Each row carries its langCode name as sTranslateName and rows are ordered by
	 * nSortNo. The inner join drops windows without a T_LANG row in that language.
	 */
	public Cursor getUserWindowAccess() {
		String sQueryAllAccessibleWindows = "SELECT [T_WINDOW_ACCESS].*, [T_LANG].[sTslName] as sTranslateName FROM [T_WINDOW_ACCESS] "
				+ "INNER JOIN [T_USER] ON [T_WINDOW_ACCESS].[nUserRole] = [T_USER].[nUserRole] "
				+ "INNER JOIN [T_LANG] ON [T_WINDOW_ACCESS].[nWindowID] = [T_LANG].[nForeignID] "
				+ "INNER JOIN [T_WINDOW] ON [T_WINDOW_ACCESS].[nWindowID] = [T_WINDOW].[_id] and [T_WINDOW].[sIsActive]='Y' "
				+ "WHERE [T_USER].[_id] =  ? and ([T_WINDOW_ACCESS].[nShopID] is null or [T_WINDOW_ACCESS].[nShopID]=?)"
				+ " and [T_WINDOW_ACCESS].fVersion=? and [T_WINDOW_ACCESS].sIsActive='Y'"
				+"\tand "+"[T_WINDOW_ACCESS].sWindowType<>'"+"basic"+"'"
				+ " and [T_LANG].[sLang] = ? order by [T_WINDOW_ACCESS].nSortNo asc;";

		String[] sParamArray = { userId + "", shopId + "", getAppVersion(), langCode };

		Cursor cursor = myDB.rawQuery(sQueryAllAccessibleWindows, sParamArray);

		return cursor;

	}
	
	/**
	 * Returns active windows of the given sWindowType that belong to this shop or to every shop.
	 */
	public Cursor queryWindowsByType(String type){
		String shopIdFilter = "  ([T_WINDOW].[nShopID] is null"
				+" or [T_WINDOW].[nShopID]=?)";
		String query = "SELECT [T_WINDOW].*  "
				+"FROM [T_WINDOW] "
				+"WHERE  " + shopIdFilter + " and sIsActive='Y' and sWindowType=?;";
		
		String[] sParamArray = { shopId + "", type};
		
		Cursor cursor = myDB.rawQuery(query, sParamArray);

		return cursor;
		
	}
	
	/**
	 * Finds the highest fVersion among this shop's grants other than the running version, then
	 * returns that version's active grants by nSortNo. max always yields one row. With no other
	 * version its value is null, and latest+"" is then the text "null".
	 */
	public Cursor queryLatestWindowAccess() {
		
		String current = getAppVersion();
		String sQ="select max(fVersion) as fVersion from [T_WINDOW_ACCESS] where nShopID="+shopId+" and fVersion<>?";
		Cursor cVersion = myDB.rawQuery(sQ, new String[] { current });
		String latest = "";
		while (cVersion.moveToFirst() ){
			latest = cVersion.getString(cVersion.getColumnIndex("fVersion"));
			break;
		}
		cVersion.close();

		String query = "SELECT [T_WINDOW_ACCESS].* "
				+"FROM [T_WINDOW_ACCESS] "
				+"WHERE     [T_WINDOW_ACCESS].[nShopID]=? and fVersion=?  and sIsActive='Y'"
				+"\torder by nSortNo asc;";

		String[] sParamArray = { shopId + "", latest+""};

		Cursor cursor = myDB.rawQuery(query, sParamArray);

		return cursor;
		
	}
	
	/**
	 * Returns the active window definition for a class name in the running app version.
	 */
	public Cursor queryWindowByClassName(String sClassName){
		String query = "select * from T_WINDOW where sClassName=? and fVersion=? and sIsActive='Y';";

		String[] sParamArray = { sClassName , getAppVersion()};

		Cursor cursor = myDB.rawQuery(query, sParamArray);

		return cursor;
	}
	

	/**
	 * Deactivates the role in this shop. Unlike the other updates, it leaves nUpdateFlag
	 * unchanged.
	 */
	public boolean disableRole(long nUserRole) {
		String sSql = "update t_role set sIsActive='N'  where _id = "
				+ nUserRole + " and nShopID=" + shopId + " ;";

		myDB.execSQL(sSql);

		return true;
	}
	
	/**
	 * Returns all of this shop's active grants for the running app version, for every role, by
	 * nSortNo.
	 */
	public Cursor queryWindowAccessByVersion(){
		
		String version = getAppVersion();
		
		String[] sParamArray = { shopId + "", version};

		String query = "SELECT [T_WINDOW_ACCESS].* "
				+"FROM [T_WINDOW_ACCESS] "
				+"WHERE     [T_WINDOW_ACCESS].[nShopID]=? and fVersion=?  and sIsActive='Y'"
				+"\torder by nSortNo asc;";

		Cursor cursor = myDB.rawQuery(query, sParamArray);

		return cursor;		
	}
	
	
	/**
	 * True when the current user's role has an active grant for windowId in this shop or in every
	 * shop. An unknown user gives role -1.
	 */
	public boolean hasWindowPermission(String windowId) {
		long role = getUserRole(userId);
		String[] sParamArray = { role + "", shopId + "", windowId };

		String query = "SELECT [T_WINDOW_ACCESS].*  "
				+ "FROM [T_WINDOW_ACCESS] "
				+ "WHERE [T_WINDOW_ACCESS].[nUserRole] =  ? and ([T_WINDOW_ACCESS].[nShopID] is null or [T_WINDOW_ACCESS].[nShopID]=?) and sIsActive='Y' and nWindowID=?;";
		Cursor cursor = myDB.rawQuery(query, sParamArray);
		int result = cursor.getCount();
		cursor.close();
		return result > 0;
	}
	
	/**
	 * Gives the role a grant for each active basic window whose sClassName has no active grant
	 * yet. Unlike step 3 of saveWindowAccess, it matches on class name and stores an empty
	 * sDbTemplateID with getAppVersion as fVersion. Any exception rolls back and returns false.
	 */
	public boolean syncBasicWindowAccess(long nRoleID) {
		boolean didUpdate= true;
		myDB.beginTransaction();
		try {
			//sync basic_windows to basic_window_access 
			//get basic windows definition
			Cursor cBasicWindows = queryWindowsByType("basic");
			
			//get current record in the window access
			Cursor cWindowAccess= queryWindowAccessByRole(nRoleID, true);
			
			HashMap<String, String> mapWindowAccess= new HashMap<String, String>();
			
			while (cWindowAccess.moveToNext()){
			    mapWindowAccess.put(cWindowAccess.getString(cWindowAccess.getColumnIndex(classNameColumn)),
			    		cWindowAccess.getString(cWindowAccess.getColumnIndex("nPermission")));
			}
			
			while (cBasicWindows.moveToNext()) {
				String sClassName = cBasicWindows.getString(cBasicWindows.getColumnIndex(classNameColumn));
				if (!mapWindowAccess.containsKey(sClassName))
				   insertWindowAccess(new String[]{
							   cBasicWindows.getString(cBasicWindows.getColumnIndex("sWindowName")),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("sWindowType")),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex(classNameColumn)),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("sTableName")),
						       nRoleID+"",
						       "15",
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("_id")),
						       cBasicWindows.getString(cBasicWindows.getColumnIndex("nSortNo")),
						       "",
						       getAppVersion()});
			}
			cBasicWindows.close();
			myDB.setTransactionSuccessful();
		} 
		catch (Exception e) {
			myDB.endTransaction();
			e.printStackTrace();
			return false;
		}
		myDB.endTransaction();
		return didUpdate;
		
	}
	
	/**
	 * Moves grants forward to the running app version. Rows of the latest earlier version whose
	 * role and class pair has no current-version row are repointed to the current window with that
	 * class. Keys join the role and class text, so role "3" with class "a.B" gives "3a.B".
	 */
	public boolean syncWindowAccessPermissions(long nRoleID) {
		boolean didUpdate= true;
		myDB.beginTransaction();
		try {

			Cursor cVersion = queryLatestWindowAccess();
			Cursor cOldVersion = queryWindowAccessByVersion();
            HashMap<String, String> mapOldVersion= new HashMap<String, String>();
			
			while (cOldVersion.moveToNext()){
			    mapOldVersion.put(cOldVersion.getString(cOldVersion.getColumnIndex("nUserRole"))+
			    		 cOldVersion.getString(cOldVersion.getColumnIndex(classNameColumn)),
			    		 cOldVersion.getString(cOldVersion.getColumnIndex("nPermission")));
			}
			cOldVersion.close();

			while (cVersion.moveToNext()) {
				
				String className= cVersion.getString(cVersion.getColumnIndex(classNameColumn));
				
				if (!mapOldVersion.containsKey(cVersion.getString(cVersion.getColumnIndex("nUserRole"))+className)){
					Cursor cWindow= queryWindowByClassName(className);
					// Rows whose class has no active window in this version are left as they are.
					if (cWindow.moveToFirst()){
						updateWindowAccess(new String[]{
							     cWindow.getString(cWindow.getColumnIndex("_id")),
							     getAppVersion(),
							     cVersion.getString(cVersion.getColumnIndex("_id"))
							     });		
					}
					cWindow.close();
				}
			}
			cVersion.close();
			myDB.setTransactionSuccessful();
		} 
		catch (Exception e) {
			myDB.endTransaction();
			e.printStackTrace();
			return false;
		}
		myDB.endTransaction();
		return didUpdate;
		
	}
	
	/**
	 * True when any grant links the fixed DailyIncomeSumDisplay class to the role of user nUserId.
	 * count(*) always returns exactly one row.
	 */
	public boolean hasDailyIncomeSumAccess(long nUserId){
		boolean result= false;
		String className= "com.ixsalia.notification.DailyIncomeSumDisplay";
		String query="select count(*) from t_window_access, t_user where t_window_access.sClassName='"+className+"' and t_window_access.nUserRole=t_user.nUserRole  and t_user._id='"+nUserId+"' and sIsActive='Y'";
		Cursor cursor= myDB.rawQuery(query, null);
		if (cursor.moveToFirst()){
			int count= cursor.getInt(0);
			if (count>0)
				result= true;
		}
		cursor.close();
		return result;
	}

}
