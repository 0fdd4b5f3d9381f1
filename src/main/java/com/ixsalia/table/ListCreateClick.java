/*
 * Opens the table create screen from the table list. It copies every extra from the list screen's
 * own intent into the new intent.
 */
package com.ixsalia.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class ListCreateClick implements View.OnClickListener {
	final TableList owner;
	ListCreateClick(TableList owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		
			SettingsStore s = new SettingsStore(owner);
			s.close();
			Intent intent = new Intent();
			intent.setClass(owner, TableCreate.class);
			intent.putExtras(owner.getIntent());
			owner.startActivity(intent);
		
	}
}
