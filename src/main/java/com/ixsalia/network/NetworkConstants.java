package com.ixsalia.network;

import com.ixsalia.pos.industry.ServerUrls;

/** Server addresses, request keys, file names and the secrets shared with the server. */
public class NetworkConstants {
	// 服务器地址 (all on the host of PosConfig.DEFAULT_ADDRESS)
	public static final String SEND_URL = ServerUrls.serverCommandUrl;
	public static final String SYNC_URL = ServerUrls.serverCommandUrl;
	public static final String UPLOAD_LOG_URL = ServerUrls.serverCommandUrl;
	public static final String orderPollUrl = ServerUrls.serverCommandUrl;
	public static final String UPLOAD_URL = ServerUrls.fileReceiverUrl;
	public static final String DOWNLOAD_URL = ServerUrls.fileSenderUrl;
	public static final String BACKUP_UPLOAD_URL = ServerUrls.fileBackupUrl;

	// 与服务器共享的密钥
	public static final String DES_KEY = "ixsalia8";
	public static final String DES_IV = "12345678";
	public static final String SALT = "ixsalia-salt";
	public static final String CHANNEL_SIGN = "ixsalia-channel";

	// 请求字段
	public static final String KEY_DATA = "data", PARAM_ENCRYPTED = KEY_DATA, PARAM_DATA = KEY_DATA;
	public static final String KEY_TYPE = "SERVICE_TYPE", KEY_SERVICE_TYPE = KEY_TYPE;
	public static final String KEY_REQUEST_TYPE = "requestType", KEY_TYPE_CODE = KEY_REQUEST_TYPE;
	public static final String KEY_MESSAGE_TYPE = "messageType";
	public static final String KEY_SHOP_ID = "shopId", KEY_SYNC_SHOP_ID = "syncShopId", KEY_USER_ID = "userId", KEY_RECORD_ID = KEY_USER_ID;
	public static final String KEY_COMPANY_ID = "companyId", KEY_NONCE = "nonce", KEY_PASSWORD = "password";
	public static final String KEY_OPERATION_ID = "operationId", OPERATION_ID = "1";
	public static final String KEY_START_ID = "startId", KEY_END_ID = "endId";
	public static final String KEY_START_TIME = "startTime", KEY_END_TIME = "endTime";
	public static final String KEY_USER_PHONE = "user_phone", KEY_PHONE = KEY_USER_PHONE;
	public static final String KEY_USER_MAIL = "user_mail", KEY_MAIL = KEY_USER_MAIL;
	public static final String KEY_USER_NAME = "user_name", KEY_USER_PASSWORD = "user_password";
	public static final String KEY_CLIENT_CODE = "clientCode", KEY_BUSINESS_VERSION = KEY_CLIENT_CODE;
	public static final String KEY_CHANNEL_ID = "channelId", KEY_SIGN = "sign", KEY_SIGNATURE = KEY_SIGN;
	public static final String KEY_CONTENT = "content", KEY_TABLE_NAME = "tableName", KEY_EXTRA = KEY_TABLE_NAME;
	public static final String KEY_TABLE_NAMES = "tableNames", KEY_FILE_NAME = "fileName";
	public static final String KEY_NEED_TEST = "needTest", KEY_TEST_MODE = "testMode";
	public static final String KEY_SETTING = "setting", KEY_REQUEST_DATA = "requestData";
	public static final String KEY_PAYLOAD = "payload", KEY_API_KEY = "apiKey", KEY_LOGIN_URL = "loginUrl";
	public static final String KEY_PRODUCT = "product", PRODUCT = "pos_fastfood";
	public static final String KEY_FLAG = "flag", KEY_TIMESTAMP = "timestamp", KEY_VERSION = "version";
	public static final String KEY_APP_VERSION = "appVersion", KEY_DEVICE_ID = "deviceId";
	public static final String KEY_MODEL = "model", KEY_OS = "os", KEY_LANGUAGE = "language", KEY_PLATFORM = "platform";
	public static final String KEY_SOURCE = "source", SOURCE = "android";
	public static final String KEY_ACCOUNT_NUMBER_ID = "accountNumberId", KEY_CLIENT_TYPE = "clientType";
	public static final String KEY_ACCOUNT = "account", KEY_BATCH_SIZE = "batchSize";
	public static final String KEY_DATA_TYPE = "dataType", KEY_EXTRA_INFO = "extraInfo";
	// 请求动作 (sent in the accountNumberId field)
	public static final String ONLINE_MEMBER_URL = "onlineMember", requestKey = "takeout",
			requestParam = "member", orderStatusUrl = "orderStatus";

	// 附加校验参数 (off: the server does not ask for them)
	public static final boolean EXTRA_PARAM_ENABLED = false, SIGNATURE_ENABLED = false, APPEND_TOKEN = false;
	public static final String KEY_EXTRA_PARAM = "check", PARAM_SIGNATURE = "signature", PARAM_TOKEN = "token";

	public static String extraParamValue() {
		return SALT;
	}

	public static String getSignature() {
		return SALT;
	}

	public static String getToken() {
		return SALT;
	}

	// 文件
	public static final String ARCHIVE_SUFFIX = ".zip", ZIP_SUFFIX = ARCHIVE_SUFFIX;
	public static final String ENCRYPTION_FILE_ENDING = ".zip", DOWNLOAD_ZIP_NAME = ENCRYPTION_FILE_ENDING,
			DOWNLOAD_FILE_SUFFIX = ENCRYPTION_FILE_ENDING;
	public static final String COMPRESSED_FILE_ENDING = "db", COMPRESSION_FILE_ENDING = COMPRESSED_FILE_ENDING,
			FILE_EXTENSION = COMPRESSED_FILE_ENDING, ARCHIVE_FORMAT = COMPRESSED_FILE_ENDING,
			ARCHIVE_KEY = COMPRESSED_FILE_ENDING, ZIP_PASSWORD = COMPRESSED_FILE_ENDING;
	public static final String DATA_FILE_NAME = "upload.db", UPLOAD_TARGET = "ixsalia.db", APK_FILE_NAME = "ixsalia.apk";
	public static final String[] UPLOAD_FILE_TYPES = { "t_user" };
	public static final int NOTIFICATION_ID = 1001;
	public static String uploadFileName = "", downloadFileName = "", zipPassword = "download";
}
