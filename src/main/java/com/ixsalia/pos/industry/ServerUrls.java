/*
 * Supplies the app title from string resources and the server endpoints. Each endpoint is built
 * when the class initializes by joining the http scheme, PosConfig.DEFAULT_ADDRESS and a fixed
 * script path.
 */
package com.ixsalia.pos.industry;

import android.content.Context;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;

/**
 * 配置程序中使用的服务器地址. 
 */
public class ServerUrls {
	
	/**
	 * 获得程序标题.
	 */
	public static String getTitle(Context context) {
		return context.getString(R.string.pos_fastfood_title);
	}
	
	public static final String host = PosConfig.DEFAULT_ADDRESS;
	public static final String serverCommandUrl = "http://" + host + "/pos_fastfood/serverCommandOperator.php";
	public static final String testServerCommandUrl = "http://" + host + "/pos_fastfood/test_serverCommandOperator.php";
	public static final String fileReceiverUrl = "http://" + host + "/pos_fastfood/fileHttpReceiver.php";
	public static final String fileSenderUrl = "http://" + host + "/pos_fastfood/fileHttpSender.php";
	/**
	 * fileBackupUrl and serverUrl are not final, so they can be reassigned at run time. serverUrl
	 * starts out equal to serverCommandUrl.
	 */
	public static String fileBackupUrl = "http://" + host + "/pos_fastfood/fileHttpBackup.php";
	public static String serverUrl = serverCommandUrl; //连接的服务器命令地址
	
	public static final String indexUrl = "http://" + host + "/index.php?"; 
}
