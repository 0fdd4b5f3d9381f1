/*
 * Finishes collapsing a row: hideDetails posts it 500 ms after starting its animation, so the
 * details layout and arrow become GONE only once the shrink and fade have run.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.ImageView;

class HideDetailsRunnable implements Runnable {
	private final View view;
	private final ImageView arrowView;
	final ReserveTableDialog dialog;

	HideDetailsRunnable(ReserveTableDialog dialog, View view, ImageView arrowView) {
		this.dialog = dialog;
		this.view = view;
		this.arrowView = arrowView;
	}
	
	public void run() {
		this.view.setVisibility(View.GONE);
		this.arrowView.setVisibility(View.GONE);
	}
}
