/*
 * Handles a tap on a category button of the main activity, and does nothing while busy is set.
 * With no row open, it tracks the button text as the category, applies the activity's blur,
 * visibility and colour changes, and keeps the button as tempButton. With a row open, it collapses
 * that row.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Button;

import com.ixsalia.autoprint.R;
import com.d.a.track.ClickTracker;

class ButtonCategoryClickListener implements View.OnClickListener
{
	final ixsalia activity;

	ButtonCategoryClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.busy)
		{
			if (!activity.rowExpanded)
			{
				Button btn = (Button) v;
				String cname = btn.getText().toString();
				ClickTracker.trackCategory(activity, cname);

				activity.disBlurredButtons(btn);
				activity.setVisibilityDown(btn);
				activity.setClickButtonColor(btn);

				// Once this is set, the next category tap collapses the row instead of expanding
				// another.
				activity.rowExpanded = true;
				activity.tempButton = btn;
				String tag = activity.getString(R.string.mainmenu_product_management);

				activity.findViewById(R.id.thirdRowLeftBorder_xxxx).findViewWithTag(tag);
			}
			else
			{
				activity.collapseExpandedRow();
			}
		}
	}

}
