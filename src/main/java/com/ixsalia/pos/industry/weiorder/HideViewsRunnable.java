/*
 * Hides a view and its icon by setting both to GONE, so they also give up their layout space;
 * since it touches views it must run on the UI thread.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;
import android.widget.ImageView;

class HideViewsRunnable implements Runnable {

	final PosMainTakeOut activity;
	
	private final View targetView;

	private final ImageView icon;

	HideViewsRunnable(PosMainTakeOut activity,
			View targetView,ImageView icon){
		this.activity = activity;
		this.targetView = targetView;
		this.icon = icon;
	}
	@Override
	public void run() {
		targetView.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
	}
}
