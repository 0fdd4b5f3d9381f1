/*
 * Manages taste records, FieldBase entries with type code 45, with name search, duplicate checks
 * and messaged insert, update and delete. Each lookup stores its SQL with setSql and runs it on
 * the next getCursor; softDelete instead runs its statement at once through execSql.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;

public class Taste extends FieldBase {
	public Taste(Context context) {
		super(context);
		setTypeCode(45);
	}
	
	public boolean filterByName(String sName) {
		// The % wrappers let a LIKE pattern match the name as a substring.
		String[] sArgs = new String[]{"%" + sName + "%"};
		super.setSql(super.getTasteNameLikeSql(), sArgs);
		return true;
	}
	
	public boolean existsWith(String sName, String sId) {
		boolean bExists = false;
		// A null name returns false with no query; otherwise any row found counts as a duplicate.
		if(sName!=null) {
			String[] sArgs = new String[]{sName, sId};
			setSql(getTasteDuplicateSql(), sArgs);
			Cursor c = getCursor();
			if(c.moveToFirst()) {
				bExists = true;
			}
			c.close();
		}
		return bExists;
	}
	@Override
	public boolean delete() {
		// The message is chosen from the inherited delete's result.
		boolean bSuccess = super.delete();
		if(bSuccess) {
			setMessage(mContext.getString(R.string.Taste) + getName() + mContext.getString(R.string.ud_deleteMsg2));
		} else {
			setMessage(mContext.getString(R.string.Taste) + " " + getName() + " " + mContext.getString(R.string.ud_updateMsg3));
		}
		return bSuccess;
	}
	@Override
	protected boolean validateInsert() {
		//返回true表示验证通过，返回false表示验证失败
		if(existsByName(getName())) {
			setMessage(mContext.getString(R.string.ud_tasteNameMsg));
			return false;
		}
		return true;
	}
	@Override
	protected boolean validateUpdate() {
		//返回true表示验证通过，返回false表示验证失败
		if(existsWith(getName(), getFieldValue(getIdField()))) {
			setMessage(mContext.getString(R.string.ud_tasteNameMsg));
			return false;
		}
		return true;
	}
	/**
	 * Only binds sId to the by-name query and returns true; nothing runs until getCursor.
	 */
	public boolean removeRecord(String sId) {
		String[] sArgs = new String[]{sId};
		super.setSql(super.getTasteByNameSql(), sArgs);
		return true;
	}
	@Override
	public boolean insert() {
		boolean bInsertSuccess = false;
		if(validateInsert()) {
			bInsertSuccess = super.insertTaste();
			setMessage(mContext.getString(R.string.Taste) + " " + getName() + " " + mContext.getString(R.string.ud_createMsg2));
		}
		afterSave();
		return bInsertSuccess;
	}

    public boolean existsByName(String tasteName) {
        boolean bExists = false;
        if(tasteName!=null) {
            // removeRecord loads the by-name query with the taste name, and getCursor below
            // executes it.
            removeRecord(tasteName);
            Cursor c = getCursor();
            if(c.moveToFirst()) {
                bExists = true;
            }
            c.close();
        }
        return bExists;
    }

    public Cursor queryByCode(String sId) {
		// Appending "" turns a null sId into the text "null" rather than a null argument.
		String[] sArgs = new String[]{sId+""};
		super.setSql(super.getTasteByCodeSql(), sArgs);
		return super.getCursor();
	}
	
	@Override
	public boolean update() {
		boolean bSuccess = false;
		// The update runs only if validateUpdate finds no clash; afterSave runs either way.
		if(validateUpdate()) {
			bSuccess = super.update();
			if(bSuccess) {
				setMessage(mContext.getString(R.string.Taste) + " " + getName() + " " + mContext.getString(R.string.ud_updateMsg2));
			} else {
				setMessage(mContext.getString(R.string.Taste) + " " + getName() + " " + mContext.getString(R.string.ud_updateMsg3));
			}
		}
		afterSave();
		return bSuccess;
	}

	public boolean softDelete(String sId) {
		String[] sArgs = new String[]{sId};
		// Returns true regardless of how execSql turns out.
		super.execSql(super.getTasteSoftDeleteSql(),sArgs);
		return true;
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
