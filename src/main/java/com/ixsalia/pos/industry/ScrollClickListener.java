/*
 * Pages setting.scrollView by its own visible height: a view with no tag scrolls down one page,
 * and a String tag scrolls up one page. For a height of 600, that gives scrollBy(0, 600) or
 * scrollBy(0, -600).
 */
package com.ixsalia.pos.industry;

import android.view.View;

class ScrollClickListener implements View.OnClickListener {

	ScrollClickListener(mainSetting mainSetting) {
		setting = mainSetting;
	}

	public void onClick(View view) {
		int nOriginHeight = setting.scrollView.getHeight();
		// The tag must be null or a String; any other type throws ClassCastException at this cast.
		if ((String)view.getTag() == null) {
			setting.scrollView.scrollBy(0, nOriginHeight);
		}
		else {
			setting.scrollView.scrollBy(0, -1 * nOriginHeight);
		}
	}

	final mainSetting setting;
}
