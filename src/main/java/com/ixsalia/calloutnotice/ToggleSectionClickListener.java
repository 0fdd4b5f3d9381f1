/*
 * Handles a click by collapsing section1 when promptShown is set, and then toggling section2 and
 * its arrow according to chooserShown. Both flags live on the notice window and are also flipped
 * by CallInListClickListener, with the opposite pairing of flags to sections.
 */
package com.ixsalia.calloutnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

/** Handles the toggling of expandable sections */
class ToggleSectionClickListener implements View.OnClickListener {
	final CallNoticeWindow noticeWindow;
	private final ImageView arrow1;
	private final ImageView arrow2;
	private final LinearLayout section1;
	private final LinearLayout section2;

	ToggleSectionClickListener(CallNoticeWindow noticeWindow, LinearLayout section1, ImageView arrow1,
			LinearLayout section2, ImageView arrow2) {
		this.noticeWindow = noticeWindow;
		this.section1 = section1;
		this.arrow1 = arrow1;
		this.section2 = section2;
		this.arrow2 = arrow2;
	}

	@Override
	public void onClick(View v) {
		// Collapse the other section first so that only one section is
		// expanded at a time.
		if (noticeWindow.promptShown) {
			section1.setVisibility(View.GONE);
			arrow1.setImageResource(R.drawable.right_arrow);
			noticeWindow.promptShown = false;
		}

		// An open section2 closes with the right arrow, and a closed one opens with the down
		// arrow. In both cases chooserShown ends as the opposite of its value on entry.
		if (noticeWindow.chooserShown) {
			section2.setVisibility(View.GONE);
			arrow2.setImageResource(R.drawable.right_arrow);
			noticeWindow.chooserShown = false;
		} else {
			section2.setVisibility(View.VISIBLE);
			arrow2.setImageResource(R.drawable.arrow_down_icon);
			noticeWindow.chooserShown = true;
		}
	}
}
