/*
 * Callback through which a paged layout reports the page it now shows.
 */
package com.ixsalia.feature;

public abstract interface OnPageChangeListener {
	public abstract void onPageChanged(int page);
}
