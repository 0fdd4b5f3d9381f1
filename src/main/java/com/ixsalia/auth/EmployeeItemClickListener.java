/*
 * Opens the employee settings screen for a tapped list row. It reads that row's _id from the list
 * adapter's cursor and passes it to authEmployeeSetting as the long extra "nUserID".
 */
package com.ixsalia.auth;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

class EmployeeItemClickListener implements AdapterView.OnItemClickListener {

	final authEmployeeList activity;
	EmployeeItemClickListener(authEmployeeList activity){
		this.activity= activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Cursor allEmployees=((SimpleCursorAdapter) activity.employeeListView.getAdapter()).getCursor();
		// moveToFirst and then move(position) land on row index position. For example, position 3
		// reaches the fourth row.
		allEmployees.moveToFirst();
		allEmployees.move(position);
		long employeeRowId= allEmployees.getLong(allEmployees.getColumnIndex("_id"));
		
		Intent intent = new Intent();
		intent.setClass(activity, authEmployeeSetting.class); 
		Bundle b= new Bundle();
		b.putLong("nUserID", employeeRowId);
		intent.putExtras(b);
		activity.startActivity(intent);
	}
}
