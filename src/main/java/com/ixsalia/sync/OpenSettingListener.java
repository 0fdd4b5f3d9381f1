/*
 * Click listener that opens the UploadSetting screen from the Sync activity it holds, using that
 * activity's base context.
 */
package com.ixsalia.sync;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener

{
	final Sync sync;
	
	OpenSettingListener(Sync sync)
	{
		this.sync = sync;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(sync.getBaseContext(),
				UploadSetting.class);
		sync.startActivity(intent);
	}

}
