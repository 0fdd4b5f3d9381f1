/*
 * Click handler that finishes the given AuthPasswordSetting activity, closing that window when its
 * view is tapped.
 */
package com.ixsalia.auth;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener
{
	final AuthPasswordSetting window;
	BackClickListener(AuthPasswordSetting auth_password_setting)
	{
		this.window=auth_password_setting;
	}
	@Override
	public void onClick( View v )
	{
		window.finish();
	}
}
