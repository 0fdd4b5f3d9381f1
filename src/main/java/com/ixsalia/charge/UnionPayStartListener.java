/*
 * Pay-button handler that shows a new progress dialog and starts another thread that runs the
 * activity's run method, fetching a fresh transaction number from the same trade URL.
 */
package com.ixsalia.charge;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

class UnionPayStartListener implements View.OnClickListener {

	final UnionPayActivity dm;

	UnionPayStartListener(final UnionPayActivity _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(View v) {
		// 远程获取tn
		Log.e("PayDemo", " " + v.getTag());
		
		// The new dialog replaces the activity's progressDialog reference, so handleMessage
		// dismisses this one.
		dm.progressDialog = ProgressDialog.show(
				dm.context, 
				"", 
				"正在努力的获取tn中,请稍候...", 
				true);
		new Thread(dm).start();
	}
}
