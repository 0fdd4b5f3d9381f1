/*
 * Updates or deletes a table type and then the rows of this FoodTable subclass tied to it, within
 * one open database session. Each method opens the database, changes the TableType row through its
 * own TableType instance, applies the matching change here by table type id, then commits and
 * closes. It returns true only when no exception was thrown; on failure it closes the database if
 * it is still open and returns false.
 */
package com.ixsalia.table.fieldstore;

import android.content.Context;

import com.ixsalia.data.FoodTable;
import com.ixsalia.data.TableType;

public class TableTypeDao  extends FoodTable {

	public TableTypeDao(Context context) {
		super(context);
	}

	public boolean updateTableTypeField(long _id, String fieldName, String fieldValue) {
		boolean result = false;
		try {
			openDatabase();
			TableType tableType = new TableType(mContext);
			tableType.updateField("sFieldName", fieldName);
			tableType.updateField("_id", _id + "");
			tableType.updateField("sSpareField1", fieldValue);
			tableType.updateRecord(_id + "");
			tableType.close();
			// The field name and value are staged here in sSpareField1 and sSpareField2, then
			// written by updateByTableType for the rows of table type _id.
			updateField("sSpareField1", fieldName);
			updateField("sSpareField2", fieldValue);
			updateByTableType(_id + "");
			commitTransaction();
			closeDatabase();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (getDatabase() != null && getDatabase().isOpen()) {
				closeDatabase();
			}
		}
		return result;
	}

	public boolean deleteRecord(long _id) {
		boolean result = false;
		try {
			openDatabase();
			TableType tableType = new TableType(mContext);
			tableType.deleteRecord(_id + "");
			tableType.close();
			deleteByTableType(_id + "");
			commitTransaction();
			closeDatabase();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (getDatabase() != null && getDatabase().isOpen()) {
				closeDatabase();
			}
		}
		return result;
	}
}
