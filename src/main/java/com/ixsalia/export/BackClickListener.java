/*
 * Closes the import list screen when the view it is attached to is clicked.
 */
package com.ixsalia.export;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final importListActivity activity;
	
	BackClickListener(importListActivity activity)
	{
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
};
