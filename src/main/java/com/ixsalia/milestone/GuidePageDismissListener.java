/*
 * Closes the beginner guide panel. It hides linearLayoutThirdRowRight and stores isShowGuidePage
 * as "0" in the settings preferences, so the value persists across launches.
 */
package com.ixsalia.milestone;

import android.content.SharedPreferences;
import android.view.View;

class GuidePageDismissListener implements View.OnClickListener
{
	final ixsalia activity;

	GuidePageDismissListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.linearLayoutThirdRowRight.setVisibility(View.INVISIBLE);// 隐藏新手引导
		SharedPreferences settings = activity.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putString("isShowGuidePage", "0");
		prefsEditor.commit();
	}
}
