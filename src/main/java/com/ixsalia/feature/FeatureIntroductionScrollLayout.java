package com.ixsalia.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsalia.milestone.ScrollLayout;

/** The swiping pages of the feature introduction; tells the listener which page it settles on. */
public class FeatureIntroductionScrollLayout extends ScrollLayout {
	private OnPageChangeListener listener;

	public FeatureIntroductionScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void scrollToPage(int page) {
		scrollToScreen(page);
	}

	@Override
	public void scrollToScreen(int page) {
		super.scrollToScreen(page);
		if (listener != null)
			listener.onPageChanged(Math.max(0, Math.min(page, getChildCount() - 1)));
	}
}
