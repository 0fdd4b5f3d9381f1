package com.unionpay.mpay.resources;

/** The texts of the plugin's pages (the reader's texts take its label for %s). */
public final class PageCodes {
	public static final class strings {
		public static String dialogTitle = "提示";
		public static String dialogConfirm = "确定";
		public static String loadingTip = "正在处理，请稍候…";
		public static String readerInitTip = "请插入读卡器";
		public static String readerReadyTip = "%s已连接，请刷卡";
		public static String readerUnpluggedTip = "%s已拔出，请重新插入";
		public static String readerWaitTip = "正在停止读卡，请稍候…";
		public static String readerFailTip = "%s读卡失败，请重新插入";
		public static String readerPayFailTip = "%s刷卡失败，请重试";
		public static String networkError = "网络连接失败，请稍后再试";
		public static String dataError = "数据错误，请稍后再试";
		public static String unknownError = "交易失败，错误码：";
		public static String payFail = "支付未完成";
		public static String pay = "支付", clear = "清除", confirm = "确认", send = "发送";
	}
}
