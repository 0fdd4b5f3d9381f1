/*
 * Click handler that opens the login screen from the introduction activity.
 */
package com.ixsalia.feature;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.LoginActivity;

class StartLoginListener implements View.OnClickListener {
	final FeatureIntroduction act;
	
	StartLoginListener(FeatureIntroduction act) {
		this.act = act;
	}

	public void onClick(View v) {
		Intent intentHome = new Intent();
		intentHome.setClass(act, LoginActivity.class);
		act.startActivity(intentHome);
		// Finishing the activity removes the introduction, so pressing back does not return to it.
		act.finish();
	}
};
