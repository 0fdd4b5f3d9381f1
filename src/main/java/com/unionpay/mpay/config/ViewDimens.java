package com.unionpay.mpay.config;

/** Sizes of the plugin's pages, in pixels. */
public final class ViewDimens {
	public static int pageHeight = 800;
	public static int titleHeight = 60;
	public static int iconSize = 32;
	public static int sideMargin = 20;
	public static int itemMargin = 10;
	public static int tipMargin = 30;
	public static int margin = 20;
	public static int buttonHeight = 60;
}
