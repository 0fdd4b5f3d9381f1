package com.unionpay.mpay.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** The drawables DrawableCache builds from DrawableSpecs instead of reading them from its data file. */
public final class DrawableUtils {
	/** A button background: normal, pressed, focused and disabled images. */
	public static Drawable compose(Drawable normal, Drawable pressed, Drawable focused, Drawable disabled) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_focused }, focused);
		states.addState(new int[0], normal);
		return states;
	}

	/** A gradient of type (GradientDrawable.LINEAR_GRADIENT …) from top to bottom with the corner radii top-left, top-right, bottom-right, bottom-left; the positions follow the colours evenly. */
	public static GradientDrawable createGradient(int type, int[] colors, float[] positions, float topLeft, float topRight,
			float bottomRight, float bottomLeft) {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		gradient.setGradientType(type);
		gradient.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft });
		return gradient;
	}

	/** A rectangle filled with color and bordered in strokeColor, width px wide. */
	public static GradientDrawable createRect(int strokeColor, int width, int color) {
		GradientDrawable rect = new GradientDrawable();
		rect.setColor(color);
		rect.setStroke(width, strokeColor);
		return rect;
	}
}
