/*
 * Drives the buttons on the sub-type screen, which shows one type (typeId, typeName) with its
 * child types. Edit opens the rename form, and name-save renames the shown type. Delete asks for
 * confirmation only when the type has no children. New-name-save inserts a child under the shown
 * type and reloads the list. Both saves reject empty names and names that containsType reports as
 * taken.
 */
package com.ixsalia.producttype;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class OtherTypeListClick implements View.OnClickListener {
	
	final OtherTypeList owner;

	OtherTypeListClick(OtherTypeList otherTypeList) {
		owner = otherTypeList;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			owner.finish();
			break;
		case R.id.bt_first_type_edit:
			// Opening the rename form fills in the current name and hides the new-child form, so
			// only one form is open at a time.
			owner.editBeforeLayout.setVisibility(View.GONE);
			owner.editLayout.setVisibility(View.VISIBLE);
			owner.nameEdit.setText(owner.typeName);
			owner.nameEdit.requestFocus();

			if (owner.newLayout.getVisibility() == View.VISIBLE) {
				owner.newLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.bt_first_type_name_save:
			String newName = owner.nameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(newName)) {
				Animation at = AnimationUtils.loadAnimation(
						owner.getApplicationContext(), R.anim.shake);
				owner.nameEdit.startAnimation(at);
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_null),
						Toast.LENGTH_LONG).show();
			}
			else if (owner.containsType(newName)) {
				Animation at = AnimationUtils.loadAnimation(
						owner.getApplicationContext(), R.anim.shake);
				owner.nameEdit.startAnimation(at);
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_repeate),
						Toast.LENGTH_LONG).show();
			} else {
				// After renaming, typeName and the title text are updated in place, so the screen
				// matches without a reload.
				owner.dataSource.renameType(newName, owner.typeId);
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_update_success),
						Toast.LENGTH_LONG).show();
				owner.typeName = newName;
				owner.editLayout.setVisibility(View.GONE);
				owner.editBeforeLayout.setVisibility(View.VISIBLE);
				owner.nameText.setText(owner.typeName);
			}
			break;
		case R.id.bt_first_type_name_delete:
			// A type that still has sub-types cannot be deleted
			if (owner.types.size() > 0) {
				Animation at = AnimationUtils.loadAnimation(
						owner.getApplicationContext(), R.anim.shake);
				owner.nameEdit.startAnimation(at);
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_delete_err),
						Toast.LENGTH_LONG).show();
			} else {
				// The dialog buttons receive this listener, and the confirm and cancel handlers
				// reach the activity through its owner field.
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setTitle(owner.getString(R.string.type_pd_title));
				
				// The message reads: the del_1 text, then typeName, then the del_2 text.
				builder.setMessage(new StringBuilder(
						String.valueOf(owner.getString(R.string.type_notice_del_1))).append(
						owner.typeName).append(
						owner.getString(R.string.type_notice_del_2)).toString());
				builder.setPositiveButton(owner.getString(R.string.type_notice_del_ok),
						new OtherTypeListDeleteConfirm(this));
				builder.setNegativeButton(owner.getString(R.string.type_notice_del_cancle),
						new OtherTypeListDeleteCancel(this));
				builder.show();
			}
			break;
		case R.id.bt_first_type_new_name_save:
			// newName reuses the variable declared in the name-save case, because all switch cases
			// share one scope.
			newName = owner.newNameEdit.getText().toString().trim();

			if (TextUtils.isEmpty(newName)) {
				Animation at = AnimationUtils.loadAnimation(
						owner.getApplicationContext(), R.anim.shake);
				owner.newNameEdit.startAnimation(at);
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_null),
						Toast.LENGTH_LONG).show();
			}
			else if (owner.containsType(newName)) {
				Animation at = AnimationUtils.loadAnimation(
						owner.getApplicationContext(), R.anim.shake);
				owner.newNameEdit.startAnimation(at);
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_repeate),
						Toast.LENGTH_LONG).show();
			} else {
				// pendingName holds the path that OtherTypeListItemClick got from queryPath for
				// the shown type; while it is empty, for example before any child was tapped, the
				// shown type's id is used in its place.
				if (owner.pendingName.length() == 0) {
					owner.pendingName = owner.typeId;
				}
				System.out.println("...." + owner.defaultLevel);
				com.analytics.agent.ActivityTracker.track(owner.getApplicationContext(),
						"ixsalia_android_product_type_create_click_save");
				// The new type is inserted with typeId as parent and defaultLevel as a string, and
				// loadTypes(typeId) then reloads the shown type's children so it appears.
				owner.dataSource.insertType(owner.typeId, newName,
						String.valueOf(owner.defaultLevel),
						owner.pendingName.toString());
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_new_success),
						Toast.LENGTH_LONG).show();
				owner.newLayout.setVisibility(View.GONE);
				owner.loadTypes(owner.typeId);
			}
			break;
		}
	}
}
