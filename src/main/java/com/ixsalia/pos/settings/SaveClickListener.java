/*
 * Click handler that calls save on DisplayMode and then shows a short confirmation toast.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener {
    final DisplayMode displayMode;

    SaveClickListener(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onClick(View v) {
        displayMode.save();
        // The toast follows save without checking any result, so it appears whatever save did.
        Toast.makeText(displayMode, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
