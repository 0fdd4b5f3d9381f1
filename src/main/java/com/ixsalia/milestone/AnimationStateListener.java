/*
 * Mirrors an animation's running state into the activity's shared busy flag. The flag is true from
 * start to end, so handlers that check busy ignore taps while it plays.
 */
package com.ixsalia.milestone;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener
{
	final ixsalia activity;

	AnimationStateListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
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
