package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.ixsalia;

/** The till's more panel: opens the main menu (sales, purchases, stock, partners, products, settings ...). */
class MainMenuClickListener implements View.OnClickListener {

	final Activity activity;

	MainMenuClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ixsalia.class));
	}
}
