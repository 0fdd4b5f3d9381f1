// Stand-in for FlycoDialog's item listener (com.flyco.dialog, not served by Maven Central).
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
	void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
