package com.ixsalia.floathelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small label shown over a corner (or the centre) of a target view. The target is moved into a
 * FrameLayout that takes its place in the parent and holds the target and its badges.
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1, POSITION_TOP_RIGHT = 2, POSITION_BOTTOM_LEFT = 3,
			POSITION_BOTTOM_RIGHT = 4, POSITION_CENTER = 5;
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };
	private static final String CONTAINER_TAG = "BadgeView.container";

	private FrameLayout container;
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		container = containerOf(target);
		ViewParent parent = target.getParent();
		if (container == null && parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			group.removeView(target);
			container = new FrameLayout(context);
			container.setTag(CONTAINER_TAG);
			group.addView(container, index, params);
			container.addView(target);
		}
		if (container != null)
			container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static FrameLayout containerOf(View target) {
		ViewParent parent = target.getParent();
		return parent instanceof FrameLayout && CONTAINER_TAG.equals(((View) parent).getTag()) ? (FrameLayout) parent : null;
	}

	/** One of the POSITION_ constants. */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void show() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			params.gravity = GRAVITY[badgePosition - 1];
			setLayoutParams(params);
		}
		setVisibility(View.VISIBLE);
	}

	/** Hides every badge shown on target. */
	public static void hideBadgeInTargeView(View target) {
		FrameLayout container = containerOf(target);
		for (int i = 0; container != null && i < container.getChildCount(); i++) {
			if (container.getChildAt(i) instanceof BadgeView)
				container.getChildAt(i).setVisibility(View.GONE);
		}
	}

	public View getFrameLayoutWithTargetViewAndBadge() {
		return container;
	}
}
