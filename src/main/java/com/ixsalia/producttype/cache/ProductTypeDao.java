/*
 * Data access for product types, a `FieldBase` subclass set to field type 5. Most operations first
 * set state on the base, such as columns, selection, order, record id and field values, and then
 * call `executeQuery`, `save`, `update` or `delete`. Types form a tree. `nFieldType` holds the
 * parent id, `sFieldValue` holds the id path joined by "->", and `sDefaultValue` holds a
 * zero-padded sort key. Inserts are refused when the name already exists, and deletes are refused
 * when `hasRecordById` finds records under the type. Many one-line methods are other names for the
 * same operations.
 */
package com.ixsalia.producttype.cache;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldBase;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductTypeDao  extends FieldBase{
	private long currentType = 0;
	
	public ProductTypeDao(Context context) {
		super(context);
		// Field type 5 is also the id `getDefaultTypeId` returns for the root.
		setFieldType(5);
	}

	/**
	 * 按名称查询id
	 */
	public String getIdByName(String name) {
		String result = "";
		
		setColumns("_id");
		selectByName(name);

		// Returns "" when the cursor is null or has no row.
		final Cursor cursor = executeQuery();
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * 按查询条件查询id
	 */
	public String getIdBySql(String sql) {
		// 属性不存在就返回空
		String strSql = buildQuerySql(sql);
		// Returns the first matching row's `_id`, or "" when none matches.
		Cursor cursor = getDatabase().rawQuery(strSql, new String[]{});
		String result = "";
		
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		}
		return result;
	}
	/**
	 * 按id查询名称
	 */
	public String getNameById(long id) {
		String result = "";
		
		Cursor cursor = queryById(id);

		if (cursor.moveToFirst()) {
			result = cursor.getString(cursor.getColumnIndex("sFieldName"));
		}
		cursor.close();
		
		return result;
	}
	
	public boolean resetToDefault() {
		// Works on the fixed record 5000001, the same id `hasComboType` looks up, and sets its
		// active column back to the active value.
		setRecordId(5000001L);
		setFieldValue(activeColumn, activeValue);
		return super.update();
	}
	
	public boolean addType(String name) {
		// The id is the current time in milliseconds. It is also stored as `sFieldValue`, since a
		// top-level type's path is its own id, and `nFieldType` "5" puts the type under the root.
		String id = System.currentTimeMillis() + "";
		setFieldValue("_id", id);
		setFieldValue("sFieldName", name);
		setFieldValue("sFieldValue", id);
		setFieldValue("nFieldType", "5");
		setFieldValue("nStringID", "1");
		return save();
	}
	
	public String getValueById(long id) {
		selectById(id);
		
		final Cursor cursor = executeQuery();
		String value = "";
		if (cursor.moveToFirst()) {
			value = cursor.getString(cursor.getColumnIndex("sFieldValue"));
		}
		cursor.close();
		
		return value;
	}
	
	public long getTypeById(long id) {
		// Also for a type just deleted (inactive): its list goes back to this parent.
		setSelection(getFindSql(), new String[] { id + "" });
		
		final Cursor cursor = executeQuery();
		// 0 is returned when no row matches.
		long value = 0;
		if (cursor.moveToFirst()) {
			value = cursor.getLong(cursor.getColumnIndex("nFieldType"));
		}
		cursor.close();
		
		return value;
	}
	
	public Cursor queryById(long id) {
		// The id is bound twice because the id selection takes two arguments.
		setSelection(getIdSelection(), 
			new String[]{id + "", id + ""});
		return executeQuery();
	}
    
	public Cursor queryByNameSorted(String parameter,boolean exactSearch) {
		setSearchCondition(parameter,exactSearch);
		// `sDefaultValue` is a string, so the order is textual; the three-digit padding in
		// `renumberDefaultValues` makes "010" sort above "009".
		setOrderBy(" sDefaultValue desc ");
		
		return executeQuery();
	}
	
    public Cursor queryByKeyword(String name) {
    	selectByKeyword(name);

        return executeQuery();		
    }

    public ArrayList<HashMap<String, String>> getIdNameList() {
    	ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    	HashMap<String, String> map;

    	setColumns("_id,sFieldName");

    	// Cursor column 0 is `_id` and column 1 is `sFieldName`, as set just above; an empty
    	// keyword is passed.
    	final Cursor cursor = queryByKeyword("");
    	while (cursor.moveToNext()) {
    		map = new HashMap<String, String>();
    		map.put("id", cursor.getString(0));
    		map.put("name", cursor.getString(1));

    		arrayList.add(map);
    	}
    	cursor.close();
    	
    	return arrayList;
    }

    public boolean hasRecordById(long id) {
		// True when at least one record has this id as its type; `deleteType` uses this to block
		// the delete.
		selectByTypeId(id+"");
		Cursor cursor = executeQuery();
		boolean hasRecord = cursor.moveToFirst();
		cursor.close();
		return hasRecord;
    }
    
	private boolean checkNameExists(String name) {
		boolean result = false;

		if (null == name) {
			return result;
		}

		selectByName(name);

		final Cursor cursor = executeQuery();
		// A null cursor counts as "name exists", so the insert is refused.
		if (null == cursor) {
			return true;
		}

		result = cursor.moveToFirst();
		
		cursor.close();
		
		return result;
	}
	
	private boolean checkNameAfterUpdate(String name,
			long cId) {
		boolean result = false;

		if (null == name) {
			return result;
		}

		// Excludes record `cId`, so keeping a type's own name on update is not a duplicate.
		selectByNameExcept(name, cId);
		final Cursor cursor = executeQuery();

		if (null == cursor) {
			return true;
		}

		result = cursor.moveToFirst();
		cursor.close();

		return result;
	}
        
    @Override
    protected boolean validateBeforeInsert() {
    	if (checkNameExists(getFieldName())) {
			setMessage(context.getString(R.string.ud_duplicateProductTypeNameMsg));
			return false;
		} else {
			return true;
		}
    }
    
    @Override
    protected boolean afterInsert() {
    	return true;
    }
    
    @Override
    protected boolean validateBeforeUpdate() {
    	return true;
    }
    
    @Override
    protected boolean afterUpdate() {
    	return true;
    }
	
    @Override
    public boolean save() {
    	boolean result = false;

		// If validation fails, the duplicate-name message stays and nothing is inserted;
		// `afterInsert` runs in both cases.
		if (validateBeforeInsert()) {
			result = insert();
			
			setMessage(context.getString(R.string.type_ui_titlebar) + " "
					+ getFieldLabel() + " "
					+ context.getString(R.string.ud_createMsg2));
		}

		afterInsert();
    	return result;
    }
    
	public boolean deleteType(long id) {
		boolean result = false;
		
		// A type that still has records under it is kept.
		if (hasRecordById(id)) {
			setMessage(context.getString(R.string.type_notice_delete_err));
		} else {
			setRecordId(id);

			// The record is flagged inactive along with the delete call.
			setFieldValue(activeColumn, inactiveValue);

			result = delete();
			
			// The success text is formatted with the deleted type's `sFieldName`.
			setMessage(result?String.format(context
					.getString(R.string.prodcut_type_delete_success), getFieldValue("sFieldName"))
					: context
							.getString(R.string.prodcut_type_delete_fail));
		}
		return result;
	}

	public boolean updateType(long id) {
		boolean result = false;

		prepareUpdateById(id);
		if (validateBeforeUpdate()) {

			// Stops before the update with the duplicate-name message when another record has this
			// name.
			if (checkNameAfterUpdate(getFieldName(), id)) {

				setMessage(context
						.getString(R.string.ud_duplicateProductTypeNameMsg));

				return result;
			}

			// Prepared again after the duplicate-name query ran.
			prepareUpdateById(id);
			result = update();
			
			setMessage(result
					? context.getString(R.string.main_setting_productTypeTitle) + " "
							+ getFieldLabel() + " "
							+ context.getString(R.string.ud_updateMsg2)
					: context.getString(R.string.main_setting_productTypeTitle) + " "
							+ getFieldLabel() + " "
							+ context.getString(R.string.ud_updateMsg3));
		}
		afterUpdate();

		return result;
	}

	/**
	 * 更新默认值
	 */
	public boolean updateDefaultValue(long id, String defaultValue) {
		boolean result = false;

		// Only the active row of this shop with this id is changed; `execSQL` throws on an SQL
		// error, so reaching the return means it ran.
		String sql = " update t_string set sDefaultValue=? where _id=? and nShopID=? and sIsActive='Y' ";
		Object[] bindArgs = { defaultValue, id + "", getShopId() };

		database.execSQL(sql, bindArgs);
		result = true;

		return result;
	}

	@SuppressWarnings("resource")
	public boolean renumberDefaultValues(Cursor cursor) {
	boolean result = false;

		try {
			beginTransaction();

			// The first row gets the row count and each later row one less. For example, 12 rows
			// are numbered "012", "011" … "001", which keeps the cursor's order under the
			// descending sort. Below 10 two zeros are added, and from 10 to 99 one zero.
			int order = cursor.getCount();
			StringBuffer defaultValue = new StringBuffer();
			cursor.moveToFirst();
			while (order > 0) {
				defaultValue.setLength(0);
				if (order < 10) {
					defaultValue.append("00");
				} else if (10 <= order && order < 100) {
					defaultValue.append("0");
				}
				defaultValue.append(order);
				updateDefaultValue(cursor.getLong(cursor.getColumnIndex("_id")),
						defaultValue.toString());
				cursor.moveToNext();
				order--;
			}
			// All updates happen in one transaction and are committed together here.
			setTransactionSuccessful();
			endTransaction();
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any error the transaction is ended without being marked successful, if the
			// database is still open, and false is returned.
			if (getDatabase() != null && getDatabase().isOpen()) {
				endTransaction();
			}
		}

		return result;
	}

	/**
	 * 按条件查询并按默认值降序排列
	 */
	public Cursor queryWithDefaultsSorted(String parameter,
			boolean isSearch) {
		setColumns("_id,sFieldName,sDefaultValue");

		setQueryCondition(parameter,isSearch);

		setOrderBy(" sDefaultValue desc ");

		return executeQuery();
	}

	/**
	 * Root of the type tree.
	 */
	public long getDefaultTypeId() {
		return 5;
	}

	public String getTypeName(long id) { return getNameById(id); }
	public boolean insertType(String name) { return addType(name); }
	/** Adds a top-level type; its id, or "" when it was not added. */
	public String insert(String name) { return addType(name) ? getFieldValue("_id") : ""; }
	public boolean removeProductType(long id) { return deleteType(id); }
	public boolean hasComboType() {
		Cursor cursor = queryById(5000001L);
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}
	/**
	 * These five methods all run `queryByNameSorted` with the same arguments.
	 */
	public Cursor queryChildTypes(String parentId, boolean withShared) { return queryByNameSorted(parentId, withShared); }
	public Cursor querySubTypes(String parentId, boolean withShared) { return queryByNameSorted(parentId, withShared); }
	public Cursor queryByFieldId(String parentId, boolean withShared) { return queryByNameSorted(parentId, withShared); }
	public Cursor queryByParent(String parentId, boolean withShared) { return queryByNameSorted(parentId, withShared); }
	public Cursor queryFields(String parentId, boolean withShared) { return queryByNameSorted(parentId, withShared); }
	public Cursor queryTypeById(long id) { return queryById(id); }
	public long getParentTypeId(long id) { return getTypeById(id); }
	public long getRootTypeId() { return getDefaultTypeId(); }
	public long getRootId() { return getDefaultTypeId(); }
	public boolean resetDefaultValues(Cursor cursor) { return renumberDefaultValues(cursor); }
	public boolean updateSortOrder(long id, String sortOrder) { return updateDefaultValue(id, sortOrder); }
	public boolean setSortOrder(long id, String sortOrder) { return updateDefaultValue(id, sortOrder); }

	/** The type's id followed by the ids of its child types, joined by commas. */
	public String getTypeIds(String typeId) {
		// Only direct children are added; for example, "5" with children 30 and 31 gives
		// "5,30,31".
		StringBuilder ids = new StringBuilder(typeId);
		selectByTypeId(typeId);
		setColumns("_id");
		Cursor cursor = executeQuery();
		while (cursor.moveToNext())
			ids.append(",").append(cursor.getString(0));
		cursor.close();
		return ids.toString();
	}

}
