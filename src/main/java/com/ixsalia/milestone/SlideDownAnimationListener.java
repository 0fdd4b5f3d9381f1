/*
 * Ends a slide-down. Busy stays set while the animation runs. At the end it shifts the layout down
 * by movingOffset, calls backFromTop, and resets slideState and movingOffset to 0.
 */
package com.ixsalia.milestone;

import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideDownAnimationListener implements Animation.AnimationListener
{
	final ixsalia activity;

	SlideDownAnimationListener(ixsalia activity, LinearLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}

	private final LinearLayout layout;

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.slideState = 0;
		activity.busy = false;
		// The animation is cleared first because it only draws a shift; the layout call below
		// makes the new position real.
		layout.clearAnimation();
		// Top and bottom edges move together. For example, bottom 300 with movingOffset 40 becomes 340.
		layout.layout(layout.getLeft(), (int) (layout.getTop() + (1 * activity.movingOffset)), layout.getRight(), (int) (layout.getBottom() + (1 * activity.movingOffset)));
		activity.backFromTop();
		activity.movingOffset = 0;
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
