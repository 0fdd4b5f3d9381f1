package com.ixsalia.data;

import android.content.Context;

/**
 * Rows of t_string of one field type (nFieldType): product types (5, two levels: a child's nFieldType is
 * its parent's id), units (4), tastes (45), table types (46) and, by default, partner types (8), whose
 * name is kept in sFieldValue. Rows of the shop and the shared rows (no shop) of the app language are
 * read; writes are by _id.
 */
public class FieldBase extends BaseTable {
	public static final int PARTNER_TYPE = 8, TABLE_TYPE = 46;
	protected int fieldType = PARTNER_TYPE;
	protected String nameColumn = "sFieldValue", activeColumn = "sIsActive", activeValue = "Y", inactiveValue = "N";
	/** SQL text and arguments kept for a later setSql call. */
	protected String saleType;
	protected String[] saleTypeArgs;

	public FieldBase(Context context) {
		super(context);
	}

	@Override
	protected void setupTable() {
		setTableName("t_string");
	}

	public void setFieldType(int type) {
		fieldType = type;
		nameColumn = "sFieldName";
	}
	public void setTypeCode(int type) { setFieldType(type); }
	public String getNameColumn() { return nameColumn; }
	public String getName() { return getFieldValue(nameColumn); }
	public String getFieldName() { return getFieldValue("sFieldName"); }
	public String getFieldLabel() { return getFieldName(); }
	public String toId(String idName) {
		String id = getFieldValue(idName);
		return id == null ? "" : id;
	}
	public String[] getColumnNames() { return new String[] { nameColumn, "sDefaultValue", "_id" }; }
	public String[] getFromColumns() { return getColumnNames(); }

	// ---- filters, as where clauses over t_string ----
	protected String shopFilter() {
		return " (nShopID=" + getShopId() + " or (nShopID is null and (sText is null or sText='" + localDatabase.language + "'))) ";
	}
	protected String typeFilter() {
		return fieldType == 5 ? " (nFieldType=5 or nFieldType in (select _id from t_string where nFieldType=5)) "
				: " nFieldType=" + fieldType + " ";
	}
	protected String activeRows() { return shopFilter() + " and " + typeFilter() + " and sIsActive='Y' "; }
	protected String selectSql(String filter) { return "select * from t_string where " + activeRows() + filter; }

	public String getSearchSql() { return activeRows() + " and (sFieldName like ? or sFieldValue like ?) "; }
	public String getExistsSql() { return activeRows() + " and " + nameColumn + "=? and _id<>? "; }
	public String getNameSql() { return activeRows() + " and _id=? "; }
	public String getFindSql() { return shopFilter() + " and _id=? "; }
	public String getSelection() { return activeRows() + " and " + nameColumn + " like ? "; }
	public String getFilterSql() { return activeRows() + " and (_id=?1 or " + nameColumn + "=?1) "; }
	public String getRemoveSql() { return " nShopID=" + getShopId() + " and _id=? "; }
	public String getDeleteSql() { return getRemoveSql(); }
	public String getIdSelection() { return activeRows() + " and (_id=? or sFieldValue=?) "; }
	public String getTasteNameLikeSql() { return selectSql(" and sFieldName like ? "); }
	public String getTasteDuplicateSql() { return selectSql(" and sFieldName=? and _id<>? "); }
	public String getTasteByNameSql() { return selectSql(" and sFieldName=? "); }
	public String getTasteByCodeSql() { return selectSql(" and _id=? "); }
	public String getTasteSoftDeleteSql() {
		return "update t_string set sIsActive='N', nIsUpdated=0, nUpdateFlag=case when nUpdateFlag is null then 2 else nUpdateFlag+2 end"
				+ " where nShopID=" + getShopId() + " and _id=?";
	}
	public String getTableTypeNameLikeSql() { return getTasteNameLikeSql(); }
	public String getTableTypeDuplicateSql() { return getTasteDuplicateSql(); }
	public String getAllTableTypesSql() { return selectSql(" order by nStringID, _id "); }
	public String buildQuerySql(String filter) { return "select * from t_string where " + filter; }

	@Override
	public boolean setSelection(String where, String[] args) {
		saleType = null;
		return super.setSelection(where, args);
	}
	@Override
	public void setSql(String sql, String[] args) {
		saleType = sql;
		saleTypeArgs = args;
		super.setSql(sql, args);
	}
	public boolean execSql(String sql, String[] args) {
		database.execSQL(sql, args);
		return true;
	}

	public boolean selectByName(String name) { return setSelection(activeRows() + " and " + nameColumn + "=? ", new String[] { name }); }
	public boolean selectById(long id) { return setSelection(getIdSelection(), new String[] { id + "", id + "" }); }
	public boolean selectByKeyword(String key) {
		return setSelection(activeRows() + " and sFieldName like ? ", new String[] { "%" + key + "%" });
	}
	/** The rows filed under the given type, i.e. its child types. */
	public boolean selectByTypeId(String typeId) {
		return setSelection(shopFilter() + " and sIsActive='Y' and nFieldType=? ", new String[] { typeId });
	}
	public boolean selectByNameExcept(String name, long id) {
		return setSelection(activeRows() + " and sFieldName=? and _id<>? ", new String[] { name, id + "" });
	}
	/** The children of a parent type; shop-less rows only when the shared types are shown. */
	public boolean setSearchCondition(String parentId, boolean withShared) {
		String shop = withShared ? shopFilter() : " nShopID=" + getShopId() + " ";
		return setSelection(shop + " and sIsActive='Y' and nFieldType=? ", new String[] { parentId });
	}
	public boolean setQueryCondition(String keyword, boolean withShared) {
		String shop = withShared ? shopFilter() : " nShopID=" + getShopId() + " ";
		return setSelection(shop + " and " + typeFilter() + " and sIsActive='Y' and sFieldName like ? ",
				new String[] { "%" + keyword + "%" });
	}
	public void prepareUpdateById(long id) { setRecordId(id); }
	/** Back to the rows of this field type. */
	@Override
	public void resetFilter() {
		super.resetFilter();
		setSelection(activeRows(), null);
	}

	// ---- writing ----
	protected boolean insertTyped() {
		if (getFieldValue("nFieldType") == null)
			put("nFieldType", String.valueOf(fieldType));
		return insertValues();
	}
	public boolean insertTaste() { return insertTyped(); }
	public boolean insertTableType() { return insertTyped(); }
	@Override
	public boolean insertRow() { return insertTyped(); }
	/** Marks the row inactive. */
	@Override
	public boolean delete() {
		put(activeColumn, inactiveValue);
		return updateValues();
	}
	public boolean showSaveResult() { return delete(); }
	protected boolean validateDelete() { return delete(); }

	// Checks and follow-ups a subclass fills in around its writes.
	protected boolean validateInsert() { return true; }
	protected boolean validateUpdate() { return true; }
	protected boolean afterSave() { return true; }
	protected boolean allowDelete() { return true; }
	protected boolean shouldReload() { return true; }
	protected boolean isNameAvailable() { return true; }
	protected boolean validateName() { return true; }
	protected boolean validateBeforeInsert() { return true; }
	protected boolean afterInsert() { return true; }
	protected boolean validateBeforeUpdate() { return true; }
	protected boolean afterUpdate() { return true; }
	protected boolean checkNameUnique() { return true; }
	protected boolean checkDuplicate() { return true; }
	protected boolean isUpdateAllowed() { return true; }
}
