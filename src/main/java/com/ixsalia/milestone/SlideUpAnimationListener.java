/*
 * Ends a slide-up. Busy stays set while the animation runs; at the end the animation is cleared
 * and the layout's bounds move up by movingOffset.
 */
package com.ixsalia.milestone;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideUpAnimationListener implements Animation.AnimationListener
{
	final ixsalia activity;

	SlideUpAnimationListener(ixsalia activity, LinearLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}

	private final LinearLayout layout;

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.busy = false;
		layout.clearAnimation();
		// Both edges shift by minus movingOffset; for example, top 340 with offset 40 becomes 300.
		// Unlike the slide-down end, movingOffset is not reset here.
		layout.layout(layout.getLeft(), (int) (layout.getTop() + (-1 * activity.movingOffset)), layout.getRight(),
				(int) (layout.getBottom() + (-1 * activity.movingOffset)));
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
