/*
 * Handles taps on the sub-type list. Row 0 toggles the new-type form, closing the rename form
 * first. Any other row descends into that child: defaultLevel rises, the child becomes the shown
 * type, and its path goes into pendingName. Open forms then close, and the list reloads with the
 * child's children.
 */
package com.ixsalia.producttype;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class OtherTypeListItemClick implements AdapterView.OnItemClickListener {
	final OtherTypeList owner;
	
	OtherTypeListItemClick(OtherTypeList otherTypeList) {
		owner = otherTypeList;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first row toggles the form for a new sub-type
		if (position == 0) {
			if (owner.newLayout.getVisibility() == View.GONE) {
				if (owner.editLayout.getVisibility() == View.VISIBLE) {
					owner.editLayout.setVisibility(View.GONE);
					owner.editBeforeLayout.setVisibility(View.VISIBLE);
				}
				owner.newLayout.setVisibility(View.VISIBLE);
				owner.newNameEdit.setText("");
				owner.newNameEdit.requestFocus();
			} else {
				owner.newLayout.setVisibility(View.GONE);
			}
		} else {
			// Each descent adds one, so from a starting level of 2, two taps down give 4, the
			// level that a child created there receives.
			owner.defaultLevel++;
			System.out.println("----" + owner.defaultLevel);
			// position - 1 skips the form-toggle row at the top.
			HashMap<String, String> map = owner.types.get(position - 1);
			owner.typeName = map.get("typename");
			owner.typeId = map.get("id");
			owner.pendingName = owner.dataSource.queryPath(owner.typeName,
					owner.typeId);
			System.out.println(owner.pendingName.toString());
			owner.nameText.setText(owner.typeName);
			
			if (owner.newLayout.getVisibility() == View.VISIBLE) {
				owner.newLayout.setVisibility(View.GONE);
			}
			if (owner.editLayout.getVisibility() == View.VISIBLE) {
				owner.editLayout.setVisibility(View.GONE);
				owner.editBeforeLayout.setVisibility(View.VISIBLE);
			}
			owner.loadTypes(owner.typeId);
		}
	}
		}
