package com.ixsalia.print.model;

/**
 * Told once per printer whether a print job succeeded.
 */
public interface ResultCallback {
	public void onResult(boolean success);
}
