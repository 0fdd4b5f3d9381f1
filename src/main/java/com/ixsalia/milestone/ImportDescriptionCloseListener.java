/*
 * Close button for the import description screen; pressing it finishes that activity.
 */
package com.ixsalia.milestone;

import android.view.View;

// 关闭导入说明界面
class ImportDescriptionCloseListener implements View.OnClickListener {
    final ImportDescription description;
    ImportDescriptionCloseListener(ImportDescription description) {
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        description.finish();
    }
}
