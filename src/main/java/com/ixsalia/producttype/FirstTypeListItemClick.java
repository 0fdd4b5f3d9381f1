/*
 * Handles taps on the top-level type list. Row 0 toggles the new-type form; any other row opens
 * OtherTypeList for that type's id and name.
 */
package com.ixsalia.producttype;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class FirstTypeListItemClick implements AdapterView.OnItemClickListener {
	
	final FirstTypeListNew owner;

	FirstTypeListItemClick(FirstTypeListNew firstTypeListNew) {
		owner = firstTypeListNew;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e(owner.getComponentName().toShortString(), "" + position);
		// The first row toggles the form for a new type
		if (position == 0) {
			// The form is shown and focused when it is GONE and hidden when it is VISIBLE; an
			// INVISIBLE form is left as it is.
			if (owner.newLayout.getVisibility() == View.GONE) {
				owner.newLayout.setVisibility(View.VISIBLE);
				owner.newNameEdit.requestFocus();
			} else if (owner.newLayout.getVisibility() == View.VISIBLE) {
				owner.newLayout.setVisibility(View.GONE);
			}
		} else {
			if (owner.newLayout.getVisibility() == View.VISIBLE) {
				owner.newLayout.setVisibility(View.GONE);
			}
			// Rows after the first map to types at position - 1, so tapping row 3 opens
			// types.get(2).
			HashMap<String, String> map = owner.types.get(position - 1);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The id and name go as String extras, and the activity starts with request code 100.
			bundle.putString("id", map.get("id"));
			bundle.putString("name", map.get("typename"));
			intent.putExtras(bundle);
			intent.setClass(owner, OtherTypeList.class);
			owner.startActivityForResult(intent, 100);
		}
	}

}
