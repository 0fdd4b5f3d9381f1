/*
 * Watches a hide animation on a LinearLayout. It keeps busy set while the animation runs. At the
 * end it removes the layout with GONE, has the MarginScaleAnimation commit its margins, resets
 * slideState to 0 and clears busy.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class HideAnimationListener implements Animation.AnimationListener
{
	final ixsalia activity;

	HideAnimationListener(ixsalia activity, LinearLayout layout, ixsalia.MarginScaleAnimation animation)
	{
		this.activity = activity;
		this.layout = layout;
		this.callback = animation;
	}

	private final LinearLayout layout;
	private final ixsalia.MarginScaleAnimation callback;

	@Override
	public void onAnimationEnd(Animation animation)
	{
		layout.setVisibility(View.GONE);
		callback.commitMargins();
		activity.slideState = 0;
		activity.busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		activity.busy = true;
	}

}
