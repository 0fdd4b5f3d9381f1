package com.ixsalia.pos.printer;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.version.UpgradePackageDownload;

public class PosConfig {
	public static void initStatic() {
	}

	public static void initWithContext(Context mContext) {
	}
	public static void release() {
	}

	public static int MODE_SERIAL = 1;
	public static int MODE_NETWORK = 2;
	public static int MODE_USB = 3;
	public static int MODE_BLUETOOTH = 4;

	public static int DEFAULT_MODE = MODE_SERIAL;
	/**
	 * 服务器地址
	 */
	public static String DEFAULT_ADDRESS = System.getProperty("ixsalia.server", "127.0.0.1:18080");
	public static String DEV_SERVER_ADDRESS = DEFAULT_ADDRESS + "/pos_dev";
	public static String SERVER_ADDRESS = DEFAULT_ADDRESS + "/pos";
	public static String NO_ADDRESS = "";
	public static String UPGRADE_SERVER_ADDRESS = DEFAULT_ADDRESS + "/pos/";
	
	/**
	 * 本地根路径
	 */
	public static String LOCAL_DIR = "/sdcard/examplepos/";
	
	/**
	 * 空字符串
	 */
	public static String EMPTY_STRING = "";

    /**
     * 打开升级包下载页面
     */
	public static void openUpgradeDownload(Context context){
		// An explicit intent naming the activity class, started from the given context.
		Intent intent = new Intent();
		intent.setClass(context , UpgradePackageDownload.class);
		context.startActivity(intent);
	}

}
