/*
 * Static helpers that start 500 ms animations on a view. zoomIn and zoomOut scale the view about
 * its own centre, and translate slides it relative to its parent. Each call builds a fresh
 * AnimationSet, which shares its interpolator with its children, and starts it at once.
 */
package com.ixsalia.floathelper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ViewAnimations {
	public static void zoomIn(View view) {
		AnimationSet set = new AnimationSet(true);
		// The 1 arguments are Animation.RELATIVE_TO_SELF, so pivot 0.5f is the view's centre. The
		// view grows from scale 0 to full size.
		ScaleAnimation animationScale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5f, 1, 0.5f);
		set.addAnimation(animationScale);
		set.setDuration(500L);
		view.startAnimation(set);
	}
	public static void zoomOut(View view) {
		AnimationSet set = new AnimationSet(true);
		// Shrinks from full size to 10% about the centre. Fill-after is not set, so the view snaps
		// back to full size when the animation ends.
		ScaleAnimation animationScale = new ScaleAnimation(1.0F, 0.1F, 1.0F, 0.1F, 1, 0.5f, 1, 0.5f);
		set.addAnimation(animationScale);
		set.setDuration(500L);
		view.startAnimation(set);
	}
	/**
	 * 从左边移动到右边
	 * @param view
	 * @param fromXPos
	 * @param fromYPos
	 */
	public static void translate(View view,float fromXPos, float fromYPos){
		AnimationSet set = new AnimationSet(true);
		// X moves from fromXPos to 2 parent widths, and Y moves from fromYPos to half the parent
		// height. For example, with fromXPos 0 the view's left edge travels from the parent's left
		// edge to twice the parent's width, well past the right side.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,fromXPos,Animation.RELATIVE_TO_PARENT,2f,Animation.RELATIVE_TO_PARENT,fromYPos,Animation.RELATIVE_TO_PARENT,0.5f);
		set.addAnimation(mTranslateAnimation);
		set.setDuration(500L);
		view.startAnimation(set);
	}

}
