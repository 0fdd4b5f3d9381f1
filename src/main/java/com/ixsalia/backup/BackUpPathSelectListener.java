/*
 * Choosing a storage location stores its "path" entry as the activity's selectedPath, empties the
 * shared static pathCache, and reloads the backup list for that location.
 */
package com.ixsalia.backup;

import android.view.View;
import android.widget.AdapterView;

//选择备份的存储路径
class BackUpPathSelectListener implements AdapterView.OnItemSelectedListener {
    final BackUpRootActivity activity;

    BackUpPathSelectListener(BackUpRootActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        activity.selectedPath = (activity.pathList.get(position)).get("path");
		if (BackUpRootActivity.pathCache != null) {
			BackUpRootActivity.pathCache.clear();
		}
		activity.loadBackupFiles();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
