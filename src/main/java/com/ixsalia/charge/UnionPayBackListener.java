/*
 * Title-bar back handler for UnionPayActivity that closes the activity by calling finish when
 * tapped.
 */
package com.ixsalia.charge;

import android.view.View;

class UnionPayBackListener implements View.OnClickListener {

	final UnionPayActivity dm;

	UnionPayBackListener(final UnionPayActivity _dm) {
		dm = _dm;
	}

	@Override
	public void onClick(final View v) {
		dm.finish();
	}
}
