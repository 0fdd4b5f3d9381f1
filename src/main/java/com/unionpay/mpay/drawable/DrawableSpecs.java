package com.unionpay.mpay.drawable;

/**
 * The drawables that DrawableCache builds: id 2000 + i composes the four ids of composedIds[i],
 * 3000 + i is the gradient i, 4000 + i the bordered rectangle i.
 */
final class DrawableSpecs {
	static final int[][] composedIds = new int[10][];
	static {
		// 2009: the submit button (normal, pressed, focused, disabled)
		composedIds[9] = new int[] { 3000, 3001, 3000, 3002 };
	}
	static final int[] gradientTypes = { 0, 0, 0 };
	static final int[][] gradientColors = { { 0xFFF2675B, 0xFFE3463A }, { 0xFFD23A2E, 0xFFC0342A }, { 0xFFCCCCCC, 0xFFBBBBBB } };
	static final float[][] gradientPositions = { { 0f, 1f }, { 0f, 1f }, { 0f, 1f } };
	static final float[][] gradientRadii = { { 8, 8, 8, 8 }, { 8, 8, 8, 8 }, { 8, 8, 8, 8 } };
	static final int[] rectStrokes = { 0xFFDDDDDD };
	static final int[] rectWidths = { 1 };
	static final int[] rectColors = { 0xFFFFFFFF };
}
