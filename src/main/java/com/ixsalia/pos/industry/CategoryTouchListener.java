/*
 * Forwards a click on a category button to the activity's onCategoryTagClicked with the button's
 * integer tag, skipping buttons that are null or have no text.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Button;

class CategoryTouchListener implements View.OnClickListener {
    final PosActivitySimpleUI activity;

    CategoryTouchListener(PosActivitySimpleUI simplePosActivity) {
        activity = simplePosActivity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        if ((button != null) && (button.getText() != null)) {
            int tag = ((Integer) button.getTag()).intValue();

            PosActivitySimpleUI.onCategoryTagClicked(activity, tag);
        }
    }
}
