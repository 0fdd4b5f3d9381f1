/*
 * Loads every product status name (column sFieldName) from LocalDatabase into an array and shows
 * it as a pick list on the operation screen; SelectOptionListener handles the choice.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import com.ixsalia.autoprint.R;

class ProductStatusClickListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	ProductStatusClickListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}
	@Override
	public void onClick(View v) {
		LocalDatabase database=new LocalDatabase(operationActivity);
		Cursor statusTypeCursor=database.getProductStatusTypes();
		// The array is sized from the cursor count and filled row by row, so an empty status table
		// gives a dialog with no items.
		String[] statusTypeString = new String[statusTypeCursor.getCount()];
		statusTypeCursor.moveToFirst();
		int i=0;
		for (i=0;i<statusTypeCursor.getCount();i++){
		    statusTypeString[i]=statusTypeCursor.getString(statusTypeCursor
					.getColumnIndex("sFieldName"));
		    statusTypeCursor.moveToNext();
		}
		// The cursor and database are closed before the dialog opens; the array holds plain
		// strings, so nothing reads the cursor afterwards.
		statusTypeCursor.close();
		database.closeDatabase();
		AlertDialog.Builder builder=new AlertDialog.Builder(operationActivity);
		builder.setTitle(R.string.pt_productStatasHint) ;
		// SelectOptionListener gets the same array, so item indexes line up with the names.
		builder.setItems(statusTypeString, new SelectOptionListener(this,statusTypeString)) ;
		final AlertDialog alertdialog = builder.create();
		alertdialog.show();
	}
}
