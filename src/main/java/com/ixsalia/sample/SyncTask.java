/*
 * Runs a two-way data sync between the app's local database and a server. Each run builds an
 * encrypted form request from the intent extras, or from fixed values when the is_debug resource
 * equals is_debug_true, and posts it to the sync endpoint. runDownload fetches a zip for the
 * record after a "1" reply, unpacks it into the app data directory and imports it, returning 12 or
 * 13. runUpload exports tables to a numbered file, zips and uploads it, posts the sync request,
 * then uploads the file again, returning 9 or 10. counter and pendingIntent are static, so every
 * instance shares them.
 */
package com.ixsalia.sample;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ixsalia.security.CryptoUtil;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.download.FileDownloader;
import com.ixsalia.download.FileUploader;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.util.MResource;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SyncTask {
	
    /**
     * Shared by nextDownloadSuffix and nextUploadName, so download and upload names draw from one
     * sequence. It is reset to 0 only once it exceeds 1000 and is then incremented, so names run
     * from 1 to 1001.
     */
    private static int counter = 0;
    /**
     * Static, so each constructor call replaces the intent that every instance passes to
     * buildParams.
     */
    private static Intent pendingIntent = new Intent();
    private static boolean debugMode = false;
    /**
     * Set to "1" on success, "-1" on failure and "0" when reset. runUpload always ends with "0" or
     * "-1".
     */
    private String status = "0";
    private String dataDir = "";
    
    /**
     * Starts empty and is replaced by the intent's extras when there are any. The constructor then
     * fills in a missing shop id, record id and password.
     */
    private Bundle extras = new Bundle();
    private String recordId = "";
	private String[] tableArray = null;
	/**
	 * Used as-is in debug mode. In normal mode runUpload overwrites it with the extras value,
	 * which may be null.
	 */
	private String tableNames = "t_accountdoc,t_product,t_productdoc,t_shop,t_string,t_user,t_userchargedoc,"
			+ "t_bpartner,t_warehouse,t_window_access,t_role,t_charge_item_doc,t_bpartner_chargedoc";
	private boolean uploadOk=false;
	private List<NameValuePair> requestParams=null;
	private String lastError="";
	private String uploadResult = "";
	/*******上传时必须传入的typeCode，否则为从intent中获取*/
	private String typeCode=null;
    private boolean alternate = false;
	private ActivityHelper fileInfoReader = new ActivityHelper();
    private Context context;
    
    public SyncTask(Context ctx, Intent i){
    	context = ctx;
    	pendingIntent = i;
    	// Ends with "/" so that file names can be appended directly.
    	dataDir = context.getApplicationInfo().dataDir + "/";
    	alternate = false;
    	// the caller's values; where it gives none, the signed-in account's (as NetworkConnector sends them)
    	if (i.getExtras() != null)
    		extras = i.getExtras();
    	// Falls back to "-1" for ids and "" for the password when settings hold none. A record id
    	// of "-1" still parses as a long in buildRequestParams.
    	SharedPreferences settings = ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    	if (!extras.containsKey(NetworkConstants.KEY_SHOP_ID))
    		extras.putString(NetworkConstants.KEY_SHOP_ID, settings.getString("shop_id", "-1"));
    	if (!extras.containsKey(NetworkConstants.KEY_RECORD_ID))
    		extras.putString(NetworkConstants.KEY_RECORD_ID, settings.getString("user_id", "-1"));
    	if (!extras.containsKey(NetworkConstants.KEY_PASSWORD))
    		extras.putString(NetworkConstants.KEY_PASSWORD, settings.getString("user_password", ""));
    }

	/**
	 * The caller prefixes the record id. With counter at 4 the result is "_5.download".
	 */
	private static String nextDownloadSuffix(){
     	if(SyncTask.counter>1000){
     		SyncTask.counter=0;
     	}
     	SyncTask.counter = SyncTask.counter + 1;
     	return "_" + SyncTask.counter + ".download";
     }
	
	/**
	 * Appends the digits of abs(round(tan(number))) to the current millisecond time plus a random
	 * 0–999, with no separator. For number 0, tan is 0, so the result is the time followed by "0".
	 */
	private String generateNonce(long number){
		//Generate nonce code combining the current time with the given number
		long xmo = Math.abs(Math.round(Math.tan(number)));
		long nxmo = System.currentTimeMillis() +(long)(1000*Math.random());
		return nxmo+""+xmo; 
	}
	
	/**
	 * Returns "" when params is null or on any connection or protocol error. Otherwise it returns
	 * the body trimmed, with CR and LF removed, so callers can compare the reply with "1"
	 * directly. A new DefaultHttpClient is created for each call.
	 */
	private String postForm(String url, List<NameValuePair> params ){
		
		HttpClient httpClient = new DefaultHttpClient();
		
		HttpPost httpPost = new HttpPost(url);
		String result = "";
		if (params == null)
			return result;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));

			HttpResponse response = httpClient.execute(httpPost);

			result = EntityUtils.toString(response.getEntity()).trim().replace("\r", "").replace("\n", "");
			
		} catch (ConnectTimeoutException e) {
			result = "";
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			result = "";
			e.printStackTrace();
		} catch (IOException e) {
			result = "";
			e.printStackTrace();
		}
		return result;
		
	}
	
	private List<NameValuePair> buildParams(Intent i){
		return this.buildRequestParams(i, this.typeCode);
	}
	
	/**
	 * Re-reads the debug flag on every call. All fields go into one JSON object, which is
	 * encrypted and sent as the single PARAM_DATA field. Any exception, including JSON or
	 * encryption failures, makes the method return null, and postForm turns that into "".
	 */
	private List<NameValuePair> buildRequestParams(Intent i, String typeCode){
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		JSONObject json = new JSONObject();
		
		try {
			/*****set debug mode on/off********/
			debugMode = context.getString(MResource.getIdByName(context, "string", "is_debug")).equals(
					context.getString(MResource.getIdByName(context, "string", "is_debug_true")));
			if(debugMode){
				json.put(NetworkConstants.KEY_TYPE_CODE, typeCode);
				json.put(NetworkConstants.KEY_SHOP_ID, this.alternate?"252":"683");
				json.put(NetworkConstants.KEY_RECORD_ID, this.recordId);
				json.put(NetworkConstants.KEY_APP_VERSION, this.alternate?"10.7":"2.076");
				// An empty or non-numeric record id throws here, and the catch below then returns
				// null params.
				String check_code_nonce = this.generateNonce(Long.parseLong(this.recordId));
				json.put(NetworkConstants.KEY_NONCE, check_code_nonce);
				json.put(NetworkConstants.KEY_USER_ID, this.alternate?"":"");
				json.put(NetworkConstants.KEY_FILE_NAME, NetworkConstants.uploadFileName);
				json.put(NetworkConstants.KEY_START_TIME, "-1");
				json.put(NetworkConstants.KEY_END_TIME, System.currentTimeMillis()+"");
				json.put(NetworkConstants.KEY_PASSWORD, this.alternate?"":"");
				json.put(NetworkConstants.KEY_BUSINESS_VERSION, "30035");
				json.put(NetworkConstants.KEY_DEVICE_ID, "");
				json.put(NetworkConstants.KEY_ACCOUNT, this.alternate?"":"");
				json.put(NetworkConstants.KEY_BATCH_SIZE, this.alternate?"1000":"");
				json.put(NetworkConstants.KEY_SIGNATURE, NetworkConstants.SALT);
				json.put(NetworkConstants.KEY_TABLE_NAMES, this.tableNames);
				json.put(NetworkConstants.KEY_DATA_TYPE, "2");
				System.out.println(json);
			}else{
				Bundle extras = this.extras;
				json.put(NetworkConstants.KEY_TYPE_CODE, typeCode);
				// With no typeCode field set, the int stored in extras is sent as text. runUpload
				// sets it to 13 before its sync post. Bundle.getInt gives 0 when the key is
				// absent.
				if(typeCode ==null){
					json.put(NetworkConstants.KEY_TYPE_CODE, ""+extras.getInt(NetworkConstants.KEY_TYPE_CODE));
				}
				// org.json drops a key whose value is null, so extras missing from the bundle are
				// simply absent from the request.
				json.put(NetworkConstants.KEY_SHOP_ID, extras.getString(NetworkConstants.KEY_SHOP_ID));
				json.put(NetworkConstants.KEY_RECORD_ID, extras.getString(NetworkConstants.KEY_RECORD_ID));
				json.put(NetworkConstants.KEY_APP_VERSION, extras.getString(NetworkConstants.KEY_APP_VERSION));
				String check_code_nonce = this.generateNonce(Long.parseLong(extras.getString(NetworkConstants.KEY_RECORD_ID)));
				json.put(NetworkConstants.KEY_NONCE, check_code_nonce);
				json.put(NetworkConstants.KEY_USER_ID, extras.getString(NetworkConstants.KEY_USER_ID));
				json.put(NetworkConstants.KEY_FILE_NAME, NetworkConstants.uploadFileName);
				json.put(NetworkConstants.KEY_START_TIME, extras.getString(NetworkConstants.KEY_START_TIME));
				json.put(NetworkConstants.KEY_END_TIME, extras.getString(NetworkConstants.KEY_END_TIME));
				json.put(NetworkConstants.KEY_PASSWORD, extras.getString(NetworkConstants.KEY_PASSWORD));
				json.put(NetworkConstants.KEY_BUSINESS_VERSION, "30035");
				json.put(NetworkConstants.KEY_DEVICE_ID, extras.getString(NetworkConstants.KEY_DEVICE_ID));
				json.put(NetworkConstants.KEY_ACCOUNT, extras.getString(NetworkConstants.KEY_ACCOUNT));
				json.put(NetworkConstants.KEY_BATCH_SIZE, extras.getString(NetworkConstants.KEY_BATCH_SIZE));
				json.put(NetworkConstants.KEY_SIGNATURE, NetworkConstants.SALT);
				String tablenames = extras.getString(NetworkConstants.KEY_TABLE_NAMES);
				// Replacing null with "" keeps the table-names key present in the JSON.
				if(tablenames == null){
					tablenames = "";
				}
			
				json.put(NetworkConstants.KEY_TABLE_NAMES, tablenames);
				json.put(NetworkConstants.KEY_EXTRA_INFO, extras.getString(NetworkConstants.KEY_EXTRA_INFO));
				json.put(NetworkConstants.KEY_DATA_TYPE, "2");
			}

			
			String enJson = CryptoUtil.encrypt(json.toString());
			params.add(new BasicNameValuePair(NetworkConstants.PARAM_DATA, enJson));
			
			// The token is added as a second form field only when APPEND_TOKEN is set.
			if(NetworkConstants.APPEND_TOKEN){
				params.add(new BasicNameValuePair(NetworkConstants.PARAM_TOKEN, NetworkConstants.getToken()));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}
	
	/**
	 * Logs at error level with an empty tag.
	 */
	private void logMessage(String message){
		Log.e("",message);
	}
	
	/**
	 * Zips path into path+ZIP_SUFFIX with an empty password in named mode, then uploads that zip.
	 * Returns true only when the uploader answers "1". Upload exceptions become "" and therefore
	 * false.
	 */
	private boolean zipAndUpload(Handler h, String path, String id, String nonce){
		ZipUtil zipUtil = new ZipUtil(context, path, path+NetworkConstants.ZIP_SUFFIX,"",ZipUtil.MODE_ZIP_NAMED);
		if(zipUtil.success){
			File zipFile = new File(path+NetworkConstants.ZIP_SUFFIX);
			String result="";
			try {
				
				result = FileUploader.upload(h, NetworkConstants.UPLOAD_URL, 
						id, nonce, zipFile, 1, 1);
				
			} catch (IOException e) {
				e.printStackTrace();
				result = "";
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				result = "";
			}
			if(result.equals("1")){
				logMessage("zip and upload success");
				return true;
			}else{
				logMessage("upload failed");
				return false;
			}
			
		}else{
			logMessage("zip failed");
			return false;
		}
	}
	
	/**
	 * The downloaded zip is saved as destination+output+ZIP_SUFFIX and unpacked with key into
	 * destination+output. Any exception, such as a non-numeric id in Long.parseLong, returns
	 * false.
	 */
	private boolean downloadAndExtract(Handler h, String id, String destination, String output, String key){
		
		try {
			boolean downloaded = false;
			String kn = "";
			String postData = "";
			if(id.equals("APK")){
				kn = "";
				 postData = NetworkConstants.DOWNLOAD_URL+"?"+NetworkConstants.KEY_RECORD_ID+"="+id+"&"+
						NetworkConstants.KEY_NONCE+"="+null;
				downloaded = FileDownloader.download(h, postData, 
						destination, output + NetworkConstants.ZIP_SUFFIX, id, 
						kn, false);
			}else{
				kn = this.generateNonce(Long.parseLong(id));
				postData = NetworkConstants.DOWNLOAD_URL+"?"+NetworkConstants.KEY_RECORD_ID+"="+id+"&"+
						NetworkConstants.KEY_NONCE+"="+kn+"&"+
						NetworkConstants.KEY_SIGNATURE+"="+PasswordHasher.hash(id, kn);
				downloaded = FileDownloader.download(h, postData, 
						destination, output + NetworkConstants.ZIP_SUFFIX, id, 
						kn, true);
			}
			if(downloaded){
				ZipUtil ezu = new ZipUtil(context, destination + output + NetworkConstants.ZIP_SUFFIX, destination + output, key, 
						ZipUtil.MODE_UNZIP);
				if(ezu.success){
					logMessage("download and extraction success");
					return true;
				}else{
					logMessage("extraction failed");
					return false;
				}
			}else{
				logMessage("download failed");
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * With counter at 6 the result is "upload_7". The export and the file-info lookup both use
	 * this name.
	 */
	private static String nextUploadName(){
		if(SyncTask.counter>1000){
			SyncTask.counter=0;
		}
		SyncTask.counter = SyncTask.counter + 1;
		return "upload_" + SyncTask.counter + "";
	}

	/**
	 * download
	 */
	public int runDownload(Handler handler){

		// Returns 12 when the sync post, download, extraction and import all succeed, and 13
		// otherwise.
		debugMode = context.getString(MResource.getIdByName(context, "string", "is_debug")).equals(
				context.getString(MResource.getIdByName(context, "string", "is_debug_true")));
		
		if(debugMode){
			// The constructor always clears alternate, so debug runs use an empty record id.
			// buildParams then returns null and the run ends with 13.
			this.recordId = this.alternate? "193": "";
			this.typeCode = "15";
		}else{
			this.recordId = this.extras.getString(NetworkConstants.KEY_RECORD_ID);
		}	
		
		List<NameValuePair> params = this.buildParams(SyncTask.pendingIntent);
		String postResult = this.postForm(NetworkConstants.SYNC_URL, params);
		System.out.println("postResult="+postResult);
		int message;
		if(postResult.equals("1")){
			// Stored in the shared NetworkConstants field and passed as the unzip key.
			NetworkConstants.zipPassword = "download";
			// With record id "42" and counter 4, the zip is saved as "42_5.download"+ZIP_SUFFIX
			// and extracted to dataDir+"42_5.download", which importFile then reads.
			String localFile = this.recordId + SyncTask.nextDownloadSuffix();
			
			boolean downloaded=this.downloadAndExtract(handler, 
					this.recordId, this.dataDir, localFile, NetworkConstants.zipPassword);
			
			logMessage(localFile+" downloading: " + downloaded);
			if(downloaded){
				LocalDatabase lcdb = new LocalDatabase(context);
				downloaded = lcdb.importFile(
						this.dataDir + localFile);
				// The database is closed after the import whatever its result.
				lcdb.close();
				message = downloaded ? 12 : 13;
			}else{
				this.status = "-1";
				message = 13;
			}
			// This overwrites the "-1" set above. A successful post followed by a failed download
			// or import therefore leaves status "0".
			if(downloaded){
				this.status = "1";
			}else{
				this.status = "0";
			}
		}else{
			this.status = "-1";
			message = 13;
		}
		return message;
	}
	
	/**
	 * upload
	 */
	public int runUpload(Handler handler){

		// Only the second upload decides the result: 9 when it succeeds, 10 otherwise.
		debugMode = context.getString(MResource.getIdByName(context, "string", "is_debug")).equals(
				context.getString(MResource.getIdByName(context, "string", "is_debug_true")));
 		
		if(debugMode){
			this.recordId = this.alternate?"193":"";
			this.typeCode = "13";
		}else{
			this.recordId = this.extras.getString(NetworkConstants.KEY_RECORD_ID);
			// A null or empty list leaves tableArray null for exportTables.
			this.tableNames = this.extras.getString(NetworkConstants.KEY_TABLE_NAMES);
		}
		long timestamp = -1;
		// A null or empty record id gives -1. A non-numeric one throws NumberFormatException out
		// of this method, because nothing here catches it.
		if(this.recordId==null||this.recordId.equals("")){
			timestamp=-1;
		}else{
			timestamp= Long.parseLong(this.recordId);
		}
		
		// buildRequestParams reads this type code when the typeCode field is null. It also sends
		// the static uploadFileName, so record "42" is sent as "42.upload" and an empty id as
		// "-1.upload".
		this.extras.putInt(NetworkConstants.KEY_TYPE_CODE, 13);
		NetworkConstants.uploadFileName = timestamp + ".upload";
		this.tableArray = null;
		
		if(this.tableNames!=null && !this.tableNames.equals("")){
			this.tableArray = this.tableNames.split(",");
		}
		
		String dbName = SyncTask.nextUploadName();
		logMessage("the uploading file is:" + dbName);
		LocalDatabase lcdb = new LocalDatabase(context);
		lcdb.exportTables(context,dbName, this.tableArray, 0);
		lcdb.close();

		// The first entry's FileName is the file that gets zipped. An empty list makes get(0)
		// throw.
		ArrayList<HashMap<String, String>> list = 
				this.fileInfoReader.readFileInfo(context, dataDir + dbName);
		int flag = list.size();
		this.status = "0";
		String  outfile = list.get(0).get("FileName");
		String tableNamess=list.get(0).get("TableName");
		
		this.uploadOk = this.zipAndUpload(handler, 
				outfile, this.recordId, this.generateNonce(timestamp));

		// The sync request is posted only after the first upload succeeds, and its reply sets
		// status to "1" or "-1".
		if(this.uploadOk){
			
			this.requestParams = this.buildParams(SyncTask.pendingIntent);
			
			this.uploadResult = this.postForm(NetworkConstants.SYNC_URL, 
					this.requestParams);
			
			if(this.uploadResult.equals("1")){
				this.status = "1";
			}else{
				this.status = "-1";
			}
		}else{
			this.status = "-1";
		}
		
		// The type code switches to 15 and status is reset. The same file is then zipped and
		// uploaded again with a fresh nonce, so the earlier upload and post outcomes do not reach
		// the return value.
		this.extras.putInt(NetworkConstants.KEY_TYPE_CODE, 15);
		this.status = "0";
		this.uploadOk = this.zipAndUpload(handler, 
				outfile, this.recordId, this.generateNonce(timestamp));
		int message = 9;//Upload-SUCCESS
		if(!this.uploadOk){
			this.status = "-1";
			message = 10;//ERROR
		}
		return message;
	}
}
