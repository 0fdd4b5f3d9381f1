/*
 * Data access for unit records, stored as field rows tagged with type 4 through FieldBase. Reads
 * go through the base query, which leaves its result in the base cursor. Callers fetch that cursor
 * with getCursor and close it, though the existence checks here close it themselves. Save and
 * update each run a duplicate-name check first, show a localized message through showMessage, and
 * always end with afterSave.
 */
package com.ixsalia.unit.manage;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldBase;

public class UnitDao extends FieldBase {

	public UnitDao(Context context) {
		super(context);
		// Tags this DAO with field type 4, the same value save writes into nFieldType.
		setFieldType(4);
	}

	public String getUnitName(String id) { return getFieldName(id); }
	public String getUnitIdKey() { return getIdColumn(); }
	public String getUnitNameKey() { return getNameColumn(); }

	/**
	 * Binds the keyword twice, each time wrapped in % wildcards, to the search SQL. The rows stay
	 * in the base cursor for getCursor, and the method returns true whatever the query finds.
	 */
	public boolean search(final String keyword) {
		String[] search = { "%" + keyword + "%", "%" + keyword + "%" };
		super.query(getSearchSql(), search);
		return true;
	}

	/**
	 * A null value gives false without querying. Otherwise the value and id go to the exists SQL,
	 * any returned row makes the result true, and the cursor is closed here.
	 */
	public boolean exists(final String value, final String id) {
		final boolean result;
		if (value == null) {
			result = false;
		} else {
			final String[] params = { value, id };
			query(getExistsSql(), params);
			Cursor cursor = getCursor();
			result = cursor.moveToFirst();
			cursor.close();
		}
		return result;
	}

	/**
	 * Read field values
	 *
	 * @param cursor
	 * @return the possible values that contained in the db table
	 */
	public String[] readFieldValues(final Cursor cursor) {
		// The array is sized from the row count, so an empty cursor yields an empty array. Rows
		// are read in cursor order, and the cursor is left after the last row.
		final String[] values = new String[cursor.getCount()];
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			values[i] = cursor.getString(cursor
					.getColumnIndex("sFieldValue"));
			cursor.moveToNext();
		}
		return values;
	}

	@Override
	public boolean validateDelete() {
		boolean result = super.validateDelete();
		// The message is shown whether or not the base check passed; only the trailing string
		// differs.
		showMessage(result ? context.getString(R.string.ud_Msg1) + getName()
				+ context.getString(R.string.ud_deleteMsg2) : context
				.getString(R.string.ud_Msg1)
				+ " "
				+ getName()
				+ " "
				+ context.getString(R.string.ud_updateMsg3));
		return result;
	}

	@Override
	protected boolean checkNameUnique() {
		boolean result;
		if (hasName(getName())) {
			result = false;
			showMessage(context.getString(R.string.ud_duplicateNameMsg));
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * A null name counts as absent. Otherwise any row returned by the wildcard search makes the
	 * result true, and the cursor is closed here.
	 */
	public boolean hasName(String name) {
		boolean result;
		if (name == null) {
			result = false;
		}
		else {
			search(name);
			Cursor cursor = getCursor();
			result = cursor.moveToFirst();
			cursor.close();
		}
		return result;
	}

	public Cursor queryByName(final String name) {
		// Appending an empty string turns a null name into the text null rather than a null bind
		// argument.
		String n = name + "";
		String[] search = { n };
		super.query(getNameSql(), search);
		return super.getCursor();
	}

	@Override
	public boolean save() {
		boolean result = false;
		// On a duplicate, checkNameUnique has already shown its message, so nothing is saved and
		// false is returned; afterSave still runs.
		if (this.checkNameUnique()) {
			putValue("nFieldType", "4");
			result = super.save();
			// Shown after any base save attempt, regardless of its result.
			showMessage(context.getString(R.string.ud_Msg1) + " "
					+ this.getName() + " "
					+ context.getString(R.string.ud_createMsg2));
		}
		this.afterSave();
		return result;
	}

	public String getFieldName(final String name) {
		String fieldName = "";
		Cursor cursor = queryByName(name);
		// Returns an empty string when no row matches; the cursor is closed on both paths.
		if (cursor.moveToFirst()) {
			fieldName = cursor.getString(cursor
					.getColumnIndex("sFieldName"));
		}
		cursor.close();
		return fieldName;
	}

	@Override
	public boolean update() {
		boolean result = false;
		// checkDuplicate passes the current id along with the name to exists, and a match shows
		// the duplicate message and skips the update.
		if (checkDuplicate()) {
			result = super.update();
			showMessage(result ? context.getString(R.string.ud_Msg1) + " "
					+ this.getName() + " "
					+ context.getString(R.string.ud_updateMsg2) : context
					.getString(R.string.ud_Msg1)
					+ " "
					+ this.getName()
					+ " "
					+ context.getString(R.string.ud_updateMsg3));
		}
		this.afterSave();
		return result;
	}

	@Override
	protected boolean isUpdateAllowed() {
		return true;
	}

	@Override
	protected boolean afterSave() {
		return true;
	}

	public boolean deleteById(final String id) {
		String[] params = { id };
		super.execute(getDeleteSql(), params);
		// Returns true whatever execute does.
		return true;
	}

	@Override
	protected boolean checkDuplicate() {
		boolean isValid;
		if (exists(getName(), toId(getId()))) {
			showMessage(context.getString(R.string.ud_duplicateNameMsg));
			isValid = false;
		} else {
			isValid = true;
		}
		return isValid;
	}

}
