package com.ixsalia.auth;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * Saves the password settings and shows a success toast only when savePasswords() leaves password
 * empty.
 */
class SaveClickListener implements OnClickListener
{
	final AuthPasswordSetting window;
	SaveClickListener(AuthPasswordSetting auth_password_setting)
	{
		this.window=auth_password_setting;
	}
	@Override
	public void onClick( View v )
	{
		window.savePasswords();		
		// Putting the literal first avoids a NullPointerException when password is null; a
		// null message shows no toast.
		if("".equals(window.password) )
		{
			Toast.makeText(window,window.getString( R.string.successfully_saved ), Toast.LENGTH_SHORT).show();
		}   		
	}
}
