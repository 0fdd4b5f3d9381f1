/*
 * Manages table-type records stored as FieldBase fields: name search, duplicate checks, insert,
 * update and delete, each setting a user message from string resources. Queries follow a
 * set-then-run order: setSql stores the statement and arguments and getCursor runs it, so no other
 * setSql may come between them. Cursors from queryAll and queryByName are left open for the caller
 * to close.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;

public class TableType extends FieldBase {
	public TableType(Context context) {
		super(context);
		setTypeCode(TABLE_TYPE);
	}
	
	public boolean filterByName(String sName) {
		// The % wrappers let a LIKE pattern match the name as a substring.
		String[] sArgs = new String[]{"%" + sName + "%"};
		super.setSql(super.getTableTypeNameLikeSql(), sArgs);
		return true;
	}
	
	public boolean existsWith(String sName, String sId) {
		boolean bExists = false;
		// A null name returns false without querying; any row from the duplicate query for this
		// name and id counts as a clash.
		if(sName!=null) {
			String[] sArgs = new String[]{sName, sId};
			setSql(getTableTypeDuplicateSql(), sArgs);
			Cursor c = getCursor();
			if(c.moveToFirst()) {
				bExists = true;
			}
			c.close();
		}
		return bExists;
	}

	public Cursor queryAll() {
		super.setSql(super.getAllTableTypesSql(), new String[]{});
		return getCursor();
	}
	
	@Override
	protected boolean validateInsert() {
		//返回true表示验证通过，返回false表示验证失败
		if(existsByName(getName())) {
			setMessage(mContext.getString(R.string.ud_table_typeNameMsg));
			return false;
		}
		return true;
	}

    public boolean existsByName(String typeName) {
        boolean bExists = false;
        if(typeName!=null) {
            // Exact match on sFieldName, added as an extra condition to the base select.
            setSql(selectSql(" and sFieldName=? "), new String[]{typeName});
            Cursor c = getCursor();
            if(c.moveToFirst()) {
                bExists = true;
            }
            c.close();
        }
        return bExists;
    }

    @Override
	public boolean insert() {
		boolean bInsertSuccess = false;
		// afterSave runs whether or not validation passes; a failed check leaves the message set
		// by validateInsert.
		if(validateInsert()) {
			bInsertSuccess = super.insertTableType();
			setMessage(mContext.getString(R.string.table_type) + " " + getName() + " " + mContext.getString(R.string.ud_createMsg2));
		}
		afterSave();
		return bInsertSuccess;
	}
	@Override
	protected boolean validateUpdate() {
		//返回true表示验证通过，返回false表示验证失败
		if(existsWith(getName(), getFieldValue(getIdField()))) {
			setMessage(mContext.getString(R.string.ud_table_typeNameMsg));
			return false;
		}
		return true;
	}
	public boolean updateRecord(String sId) {
		setId(sId);
		boolean bSuccess = false;
		if(validateUpdate()) {
			bSuccess = super.update();
			if(bSuccess) {
				setMessage(mContext.getString(R.string.table_type) + " " + getName() + " " + mContext.getString(R.string.ud_updateMsg2));
			} else {
				setMessage(mContext.getString(R.string.table_type) + " " + getName() + " " + mContext.getString(R.string.ud_updateMsg3));
			}
		}
		afterSave();
		return bSuccess;
	}

	public boolean deleteRecord(String sId) {
		setId(sId);
    	// delete() marks the row inactive (sIsActive='N') instead of removing it.
    	setSql(saleType, saleTypeArgs);
		boolean bSuccess = super.delete();
		if(bSuccess) {
			setMessage(mContext.getString(R.string.table_type) + getName() + mContext.getString(R.string.ud_deleteMsg2));
		} else {
			setMessage(mContext.getString(R.string.table_type) + " " + getName() + " " + mContext.getString(R.string.ud_updateMsg3));
		}
		return bSuccess;
	}
	
	public Cursor queryByName(String sName) {
		filterByName(sName);
		return getCursor();
	}

	@Override
	protected boolean validateDelete() {
		return true;
	}

	@Override
	protected boolean afterSave() {
		return true;
	}
}
