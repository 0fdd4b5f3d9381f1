/*
 * Handles the buttons on the top-level type screen. Back finishes with result code 100. Save
 * checks the new name, inserts it as a type, and reloads the list.
 */
package com.ixsalia.producttype;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class FirstTypeListClick implements View.OnClickListener {
	
	final FirstTypeListNew owner;

	FirstTypeListClick(FirstTypeListNew firstTypeListNew) {
		owner = firstTypeListNew;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			// 100 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so a caller has to test for
			// 100 itself.
			owner.setResult(100);
			owner.finish();
			break;
		case R.id.bt_first_type_new_name_save:
			String newName = owner.newNameEdit.getText().toString().trim();

			// An empty name after trimming, or a name that containsType reports as taken, shakes
			// the field and shows a long toast; nothing is written.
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
				com.analytics.agent.ActivityTracker.track(owner.getApplicationContext(),
						"ixsalia_android_product_type_create_click_save");
				// After the insert, the form is hidden and cleared, and loadTypes refreshes the
				// list so the new type shows.
				owner.dataSource.insertType("5", newName, "1", "5");
				owner.newLayout.setVisibility(View.GONE);
				owner.newNameEdit.setText("");
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.type_notice_new_success),
						Toast.LENGTH_SHORT).show();
				owner.loadTypes();
			}
			break;
		}
	}
}
