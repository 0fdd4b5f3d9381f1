/*
 * Click listener that closes the Configuration screen by calling finish() on it.
 */
package com.ixsalia.milestone;

import android.view.View;

class ConfigurationCloseListener implements View.OnClickListener {
	final Configuration configuration;
	
	ConfigurationCloseListener(Configuration configuration) {
		this.configuration = configuration;
	}
	
	@Override
	public void onClick(View v) {
		configuration.finish();
	}
}
