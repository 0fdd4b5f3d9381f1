/*
 * Runs one network job on a background thread, chosen by the service type carried in an intent,
 * then reports the outcome in an "lq.connection" broadcast. Upload jobs export local tables into
 * per-table files, zip and send each file, then post an encrypted JSON form naming that table.
 * When every step answers "1", they clear the uploaded rows. Download jobs post the form first
 * and, on "1", fetch a password-protected archive, unzip it into the app data directory and import
 * it into the local database. The constructor sets the static intent, data directory and log path
 * that run() reads, so a newer instance changes what an older one still running uses.
 */
package com.ixsalia.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.CryptoUtil;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.download.FileDownloader;
import com.ixsalia.download.FileUploader;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.StartScreen;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.util.CloudSync;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers start it with start(); all the work happens in run(), and the caller learns the outcome
 * only from the broadcast that run() sends.
 */
public class NetworkUpdateTask extends Thread{
    /**
     * Integer read from the intent's "SERVICE_TYPE" extra; it picks the switch branch in run() and
     * is echoed back as text in the result broadcast.
     */
    private static int serviceType;
    /**
     * Static, so every instance's run() reads the intent given to the most recent constructor;
     * case 15 also writes into it to change the type that buildParams sends.
     */
    private static Intent serviceIntent = null;
    /**
     * Extra names under which the result code and the optional reply text are put on the
     * broadcast.
     */
    private static String returnKey = "SERVICE_RETURN";
    private static String returnValueKey = "SERVICE_RETURN_VALUE";
    /**
     * Marker passed as the id to downloadAndExtract; it selects the unsigned download URL used for
     * the application package.
     */
    private static String apkKey = "APK";
    /**
     * Trimmed reply of the most recent form post. It is public and static, so it stays readable
     * after the thread ends, and each later post overwrites it.
     */
    public static String lastResult = "";
    /**
     * App data directory with a trailing slash; exported table files, downloads and the log file
     * are all resolved against it.
     */
    private static String baseDir = "";
    /**
     * Path of the text file that case 13 appends each server reply to.
     */
    private static String logFilePath = "";
    /**
     * Shared by nextUploadName and nextDownloadName, so the two name sequences draw from one count
     * rather than counting separately.
     */
    private static int counter = 0;
    private Context context;
    /**
     * Result code sent in the broadcast; each branch overwrites it, and a branch that never
     * assigns it leaves the "0" set at the start of run().
     */
    private String resultCode = "0";
    /**
     * Extra reply text for the broadcast; only case 10 fills it, otherwise it stays empty.
     */
    private String serviceResult = "";
    /**
     * Passed to FileUploader.uploadWithProgress so the uploader can report progress during case
     * 15's uploads.
     */
    private Handler handler;


    /**
     * Only stores its arguments; because baseDir, logFilePath and serviceIntent are static,
     * constructing another instance repoints the paths and intent that any running instance uses.
     */
    public NetworkUpdateTask(Context ctx, Intent intent){
        context = ctx;
        serviceIntent = intent;
        baseDir = ctx.getApplicationInfo().dataDir + "/" ;
        logFilePath = baseDir + "log.txt";

    }


    /**
     * Increments the shared counter and returns "upload_" plus its value. The reset happens before
     * the increment once the counter exceeds 1000, so names run from upload_1 to upload_1001.
     * Example: counter 1000 gives upload_1001, and the next call resets to 0 and gives upload_1.
     */
    private static String nextUploadName(){
        if (counter>1000){
            counter = 0;
        }
        counter++;
        return "upload_" + counter + "";
    }

    /**
     * Concatenates f, built from System.currentTimeMillis(), with temp, the absolute value of
     * tan(time) rounded to a long, with no separator. Example: time 0 gives tan 0, so the result
     * is the timestamp digits followed by "0". Callers pass the numeric user id as time, so the
     * suffix depends on the user and the prefix on the moment of the call.
     */
    private String generateNonce(long time){
        long temp = Math.abs(Math.round(Math.tan(time)));
        long f = System.currentTimeMillis() + (long)Math.random()*1000;
        return f + "" + temp;
    }


    /**
     * Sends params as a URL-encoded form in one POST and returns the reply body. Timeouts,
     * protocol errors and I/O errors all return the empty string, which every caller that tests
     * for "1" treats as failure.
     */
    private String postForm(String actionUrl, List<NameValuePair> params){
        String result = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(actionUrl);
        long s_doPost_starttime = System.currentTimeMillis();

        try {
            httppost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse myHttpResponse = httpClient.execute(httppost);

            // 把读出的inputStream转换成string
            String inputLine = "";
            HttpEntity entity = myHttpResponse.getEntity();
            inputLine = EntityUtils.toString(entity);
            // Removes line breaks anywhere in the body, not only at the ends, so a reply of
            // "1\r\n" compares equal to "1" in the exact string tests in run().
            result = inputLine.trim().replace("\r", "").replace("\n", "");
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

        long s_doPost_endtime = System.currentTimeMillis();
        // Logs the round-trip time of the post in milliseconds, measured across encoding, sending
        // and reading the reply.
        Log.e("s_doPost_endtime-s_doPost_starttime", "" + (s_doPost_endtime - s_doPost_starttime));

        return result;
    }

    /**
     * Convenience form that lets buildParams take the service type from the intent's integer
     * extra.
     */
    private List<NameValuePair> buildParams(Intent intent, String tableName){

        return buildParams(intent,null, tableName);
    }

    /**
     * Collects the request fields from the intent extras into one JSON object, encrypts its text
     * with CryptoUtil and returns it as the single KEY_DATA form field, plus KEY_EXTRA_PARAM when
     * EXTRA_PARAM_ENABLED is set. A non-null func overrides the service type. Any exception
     * returns null instead of a list, for example a user id that Long.parseLong rejects.
     */
    private List<NameValuePair> buildParams(Intent intent, String func, String tableName){

        List<NameValuePair> nvps = null;
        // Extras are read at call time, so changes made to the intent between calls show up in the
        // next request; case 15 relies on this to switch the service type.
        Bundle bd = intent.getExtras();
        nvps = new ArrayList<NameValuePair>();
        JSONObject jobj = new JSONObject();
        try {
            if (func != null){
                jobj.put(NetworkConstants.KEY_SERVICE_TYPE, func);
            } else {
                jobj.put(NetworkConstants.KEY_SERVICE_TYPE, "" + bd.getInt(NetworkConstants.KEY_SERVICE_TYPE));
            }

            jobj.put(NetworkConstants.KEY_PHONE, bd.getString(NetworkConstants.KEY_PHONE));
            jobj.put(NetworkConstants.KEY_USER_ID, bd.getString(NetworkConstants.KEY_USER_ID));
            jobj.put(NetworkConstants.KEY_PASSWORD, bd.getString(NetworkConstants.KEY_PASSWORD));
            // The nonce is derived from the numeric user id, so that extra must parse as a long;
            // otherwise the catch below abandons the whole request.
            String nonce = generateNonce(Long.parseLong(bd.getString(NetworkConstants.KEY_USER_ID)));
            jobj.put(NetworkConstants.KEY_NONCE, nonce);
            jobj.put(NetworkConstants.KEY_SHOP_ID, bd.getString(NetworkConstants.KEY_SHOP_ID));
            // Sends the static upload name from NetworkConstants, which the upload branches in
            // run() set before building requests. Branches that do not set it send whatever an
            // earlier job left there.
            jobj.put(NetworkConstants.KEY_FILE_NAME, NetworkConstants.uploadFileName);
            // Start and end id extras are forwarded as given; case 13 reads the same extras as its
            // row range.
            jobj.put(NetworkConstants.KEY_START_ID, bd.getString(NetworkConstants.KEY_START_ID));
            jobj.put(NetworkConstants.KEY_END_ID, bd.getString(NetworkConstants.KEY_END_ID));
            jobj.put(NetworkConstants.KEY_VERSION, bd.getString(NetworkConstants.KEY_VERSION));
            jobj.put(NetworkConstants.KEY_CLIENT_CODE, "30035");
            jobj.put(NetworkConstants.KEY_DEVICE_ID, bd.getString(NetworkConstants.KEY_DEVICE_ID));
            jobj.put(NetworkConstants.KEY_MODEL, bd.getString(NetworkConstants.KEY_MODEL));
            jobj.put(NetworkConstants.KEY_OS,bd.getString(NetworkConstants.KEY_OS));
            jobj.put(NetworkConstants.KEY_SIGN, NetworkConstants.CHANNEL_SIGN);
            // A null table name is sent as an empty string so the key stays in the JSON;
            // org.json's put removes a key whose value is null.
            String s = "";
            if (tableName==null)
            {
                s="";
            }else {
                s= tableName;
            }
            jobj.put(NetworkConstants.KEY_TABLE_NAME, s);
            jobj.put(NetworkConstants.KEY_LANGUAGE, bd.getString(NetworkConstants.KEY_LANGUAGE));
            jobj.put(NetworkConstants.KEY_PLATFORM, "2");

            // Only the encrypted JSON text goes into the form, so every field reaches the server
            // inside KEY_DATA.
            String enData	=CryptoUtil.encrypt(jobj.toString())	;

            System.out.println( enData);

            nvps.add(new BasicNameValuePair(NetworkConstants.KEY_DATA,enData));
            // Optional second form field, added only when the NetworkConstants flag is set.
            if (NetworkConstants.EXTRA_PARAM_ENABLED){
                nvps.add(new BasicNameValuePair(NetworkConstants.KEY_EXTRA_PARAM,NetworkConstants.extraParamValue() ));
            }


        } catch (Exception e) {
            nvps = null;
            e.printStackTrace();
        }

        return nvps;

    }
/**
 * Writes to the Android error log with an empty tag; the upload and download helpers report each
 * outcome through it.
 */
private void logMessage(String infor){
    Log.e("",infor);
}
    /**
     * Same steps as zipAndUpload, but sends through FileUploader.uploadWithProgress with the
     * handler, rn and rm; case 15 fills rn and rm with the file's 1-based position and the file
     * count. It zips fileName to fileName plus ARCHIVE_SUFFIX with an empty password and uploads
     * that archive with the token and nonce. It returns true only when the uploader answers "1".
     */
    private boolean uploadZipWithHandler(Handler handler,String fileName, String upserftoken, String nonce,int rn,int rm){
        boolean success = true;
        String logMsg;

        String sLocalFileName = fileName;
        Log.e("sLocalFileName", sLocalFileName);
        // Uses the success flag ZipUtil sets during construction; the archive is written beside
        // the source file, and a zip failure skips the upload entirely.
        boolean zipSuccess = new ZipUtil(context, sLocalFileName, sLocalFileName+NetworkConstants.ARCHIVE_SUFFIX, "", ZipUtil.MODE_ZIP_NAMED).success;
        if (zipSuccess){
            File uploadfile = new File(sLocalFileName+NetworkConstants.ARCHIVE_SUFFIX);
            String androidId = "";
            // If the upload throws, androidId keeps its empty starting value, which fails the "1"
            // test below and reports the upload as failed.
            try {
                androidId = FileUploader.uploadWithProgress(handler, NetworkConstants.UPLOAD_URL, upserftoken, nonce, uploadfile, rn, rm);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("sLocalFileNameIOException", e.toString());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.e("sLocalFileNameNoSuchAlgorithmException", e.toString());
            }
            if (androidId != null && androidId.equals("1")) {
                success = true;
                logMsg = "zip and upload success";
            } else {
                success = false;
                logMsg = "upload failed";
            }
        } else {
            success = false;
            logMsg = "zip failed";
        }

        logMessage(logMsg);

        return success;
    }
    /**
     * Zips one exported table file and uploads the archive without progress reporting. It returns
     * true only when the zip succeeds and the uploader returns exactly "1"; a null reply also
     * counts as failure. Upload branches in run() call it before posting the form for the same
     * table, so the server receives the file before the request that names it.
     */
    private boolean zipAndUpload(String fileName, String upserftoken, String nonce){
        boolean success = true;
        String logMsg;

        String sLocalFileName = fileName;
        Log.e("sLocalFileName", sLocalFileName);
        boolean zipSuccess = new ZipUtil(context, sLocalFileName, sLocalFileName+NetworkConstants.ARCHIVE_SUFFIX, "", ZipUtil.MODE_ZIP_NAMED).success;
        if (zipSuccess){
            File uploadfile = new File(sLocalFileName+NetworkConstants.ARCHIVE_SUFFIX);
            String androidId = "";
            try {
                androidId = FileUploader.upload(NetworkConstants.UPLOAD_URL, upserftoken, nonce, uploadfile);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("sLocalFileNameIOException", e.toString());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.e("sLocalFileNameNoSuchAlgorithmException", e.toString());
            }
            if (androidId != null && androidId.equals("1")) {
                success = true;
                logMsg = "zip and upload success";
            } else {
                success = false;
                logMsg = "upload failed";
            }
        } else {
            success = false;
            logMsg = "zip failed";
        }

        logMessage(logMsg);

        return success;
    }
    /**
     * Copies the app database "/ixsalia.db" into fileName through CloudSync and has CloudSync
     * prepare that copy with DATA_FILE_NAME and the current zipPassword. It then uploads the path
     * made of the package name, a slash and fileName to UPLOAD_TARGET. The result is whatever
     * CloudSync.upload returns; the copy and prepare steps report nothing back here.
     */
    private boolean copyDatabaseAndUpload(String fileName, String serverFileName, String upserftoken, String nonce) {
        String abdir = "" + context.getPackageName() + "/";
        boolean success = true;
        new CloudSync(context).copyDatabase("/ixsalia.db", fileName);
        // Reads the zipPassword that the last download branch stored in NetworkConstants, since
        // this path never sets it.
        CloudSync.prepare(context, fileName, NetworkConstants.DATA_FILE_NAME, NetworkConstants.zipPassword);
        success = CloudSync.upload(abdir + fileName, NetworkConstants.UPLOAD_TARGET, upserftoken, nonce);
        return success;
    }

    /**
     * Suffix for a downloaded file: "_" plus the next shared counter value plus ".download".
     * Example: counter 4 becomes 5 and yields "_5.download"; callers prefix the user id, giving
     * "42_5.download" for user 42.
     */
    private static String nextDownloadName(){
        if (counter>1000){
            counter = 0;
        }
        counter++;
        return "_" + counter + ".download";
    }
    /**
     * Variant of zipAndUpload that first re-exports every local table when fileName contains
     * DATA_FILE_NAME after index 0. A full path such as baseDir plus DATA_FILE_NAME therefore
     * triggers a fresh export, while the bare name does not. The zip, the upload and the "1" test
     * then follow as in zipAndUpload.
     */
    private boolean zipAndUploadChecked(String fileName, String upserftoken, String nonce) {
        boolean success = true;
        String logMsg;

        String sLocalFileName = fileName;
        // The test is greater than 0, not at least 0, so a name that starts with DATA_FILE_NAME
        // gives index 0 and skips the export.
        if (fileName.indexOf(NetworkConstants.DATA_FILE_NAME) > 0) {
            LocalDatabase localDb = new LocalDatabase(context);
            localDb.exportAllTables(context, NetworkConstants.DATA_FILE_NAME);
            localDb.close();
        }

        boolean zipSuccess = new ZipUtil(context, sLocalFileName, sLocalFileName+NetworkConstants.ARCHIVE_SUFFIX, "", ZipUtil.MODE_ZIP_NAMED).success;
        if (zipSuccess){
            File uploadfile = new File(sLocalFileName+NetworkConstants.ARCHIVE_SUFFIX);
            String androidId = "";
            try {
                androidId = FileUploader.upload(NetworkConstants.UPLOAD_URL, upserftoken, nonce, uploadfile);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // An exception in the upload leaves androidId as the empty string, which fails this
            // test and reports the upload as failed.
            if (androidId.equals("1")) {
                success = true;
                logMsg = "zip and upload success";
            } else {
                success = false;
                logMsg = "upload failed";
            }
        } else {
            success = false;
            logMsg = "zip failed";
        }

        logMessage(logMsg);

        return success;
    }
    /**
     * Downloads an archive named realfileName plus ARCHIVE_SUFFIX into abdir and unzips it with
     * password into abdir plus realfileName. It returns true only when both steps succeed. Any id
     * other than the APK marker must parse as a long, because it seeds the nonce and is signed
     * with PasswordHasher.sign. Any exception returns false.
     */
    private boolean downloadAndExtract(String androidId, String abdir, String realfileName, String password) {
        boolean success = true;
        try {
            String nonce = "";
            String url;
            // Example: id "APK" builds DOWNLOAD_URL?<user key>=APK&<nonce key>=null and passes
            // false as the last download flag; id "42" adds a fresh nonce and a sign parameter and
            // passes true.
            if (androidId.equals(apkKey)){
                url = NetworkConstants.DOWNLOAD_URL + "?" + NetworkConstants.KEY_USER_ID + "=" + androidId + "&" + NetworkConstants.KEY_NONCE + "=" + "null";
                success = FileDownloader.download(url, abdir, realfileName + NetworkConstants.ARCHIVE_SUFFIX, androidId, nonce, false);
            } else {
                nonce = generateNonce(Long.parseLong(androidId));
                url = NetworkConstants.DOWNLOAD_URL  + "?" + NetworkConstants.KEY_USER_ID + "=" + androidId  + "&" + NetworkConstants.KEY_NONCE + "=" + nonce + "&" + NetworkConstants.KEY_SIGN + "=" +  PasswordHasher.sign(androidId, nonce);
                success = FileDownloader.download(url, abdir, realfileName + NetworkConstants.ARCHIVE_SUFFIX, androidId, nonce, true);
            }

            if (success){
                // The unzip target, abdir plus realfileName, is the path that callers then hand to
                // the database import.
                success = new ZipUtil(context, abdir+realfileName+NetworkConstants.ARCHIVE_SUFFIX, abdir+realfileName, password, ZipUtil.MODE_UNZIP).success;
                if (success){
                    logMessage("download and extraction success");
                } else {
                    logMessage("extraction failed");
                }
            } else {
                logMessage("download failed");
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Appends infoToRec and a newline to the file at dirPath, creating the file first when needed.
     * Seeking to the current length before writing makes each call add to the end instead of
     * overwriting. Bytes use the platform default charset, and any failure is only logged, so the
     * caller never learns that a line was lost.
     */
    public void appendToFile(String infoToRec, String dirPath) {

        infoToRec = infoToRec + "\n";

        try {

            File myFile = new File(dirPath);

            if (!myFile.exists()) {

                Log.d("TestFile", "Create the file:" + dirPath);

                myFile.createNewFile();

            }

            RandomAccessFile file = new RandomAccessFile(myFile, "rw");

            file.seek(myFile.length());

            file.write(infoToRec.getBytes());

            file.close();

        } catch (Exception e) {

            Log.e("TestFile", "Error on write File.");

        }

    }


    /**
     * Performs the job for the intent's service type and ends with one "lq.connection" broadcast
     * carrying the type as text, resultCode and serviceResult. With a null intent nothing is
     * broadcast. Without a connected network, no branch runs and the broadcast carries -1.
     */
    @Override
    public void run() {
        if (serviceIntent == null) {
            Log.e("", "networkUpdateService, onStart(), the intent is NULL.");
        } else {
            // Read before the connectivity check so the -1 broadcast for a missing network still
            // reports the requested type.
            serviceType = serviceIntent.getExtras().getInt("SERVICE_TYPE");
            // Default result: a type with no matching case, or a branch that never assigns,
            // broadcasts 0.
            resultCode = "0";

            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so both the null check
            // and isConnected must pass before any request is made.
            if (networkInfo != null && networkInfo.isConnected()){
                ActivityHelper activityHelper = new ActivityHelper();
                logMessage("onStart()");
                Bundle bd = serviceIntent.getExtras();
                serviceType = bd.getInt("SERVICE_TYPE");
                // The user id string does several jobs. It is the token for every upload and the
                // id for downloads. Parsed as a long, it seeds the nonces and forms the base of
                // the upload and download file names.
                String sLocalFileName = bd.getString(NetworkConstants.KEY_USER_ID);
                ArrayList<HashMap<String, String>> fileList = new ArrayList<HashMap<String, String>>();
                long nonce = -1;
                // Example: user id "42" gives nonce 42 and downloadFileName "42.download"; an
                // empty id keeps -1 and gives "-1.download".
                if (!sLocalFileName.equals("") && !sLocalFileName.equals(null)) {
                    nonce = Long.parseLong(sLocalFileName);
                }
                NetworkConstants.downloadFileName = nonce + ".download";

                logMessage(serviceType+"");
                switch (serviceType) {
                    // Full upload: exports the tables named in KEY_TABLE_NAMES, or all tables when
                    // that extra is absent, into per-table files under DATA_FILE_NAME. For each
                    // file it uploads the file, then posts the form naming its table. The first
                    // failure stops the loop with -1. Only when every file posts "1" are the
                    // uploaded rows cleared, and a failed clear turns the result into 0. Having no
                    // files to send counts as success.
                    case 1: {
                        // Set before buildParams runs in the loop, because buildParams sends this
                        // static as the file name field, e.g. "42.upload".
                        NetworkConstants.uploadFileName = nonce + ".upload";
                        LocalDatabase localDb = new LocalDatabase(context);
                        String[] tableNames = bd.getStringArray(NetworkConstants.KEY_TABLE_NAMES);
                        if (tableNames != null) {
                            localDb.exportTables(context, NetworkConstants.DATA_FILE_NAME, tableNames);
                        } else {
                            localDb.exportAllTables(context, NetworkConstants.DATA_FILE_NAME);
                        }
                        localDb.close();
                        // Each map from listTableFiles supplies the "FileName" to zip and the
                        // "TableName" to send in the form.
                        fileList = activityHelper.listTableFiles(context.getApplicationContext(), baseDir+NetworkConstants.DATA_FILE_NAME);
                        if (fileList.size()>0){
                            int has = fileList.size();

                            for(int i = 0; i < has; ++i){
                                String sRealFileName = fileList.get(i).get("FileName");
                                String tableName = fileList.get(i).get("TableName");
                                resultCode = "0";
                                List<NameValuePair> paras = buildParams(serviceIntent, tableName);
                                // The file goes up before the form post that names its table, and
                                // the post is skipped when the upload fails.
                                boolean uploadSuccess = zipAndUpload(sRealFileName, sLocalFileName, generateNonce(nonce));
                                if (uploadSuccess) {
                                    lastResult = postForm(NetworkConstants.SEND_URL, paras);
                                    if (lastResult.equals("1")) {
                                        resultCode = "1";
                                    } else {
                                        resultCode = "-1";
                                        break;
                                    }
                                } else {
                                    resultCode = "-1";
                                    break;
                                }
                            }
                            // Clearing runs only after the last post returned "1"; any break above
                            // left -1, so the local rows stay in place.
                            if (resultCode.equals("1")){
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                boolean b_delete_success = localDatabase.clearUploadedData();
                                localDatabase.close();
                                if (b_delete_success){
                                    resultCode = "1";
                                } else {
                                    resultCode = "0";
                                }
                            }
                        } else {
                            resultCode = "1";
                        }

                        break;
                    }
                    // Download and merge: posts the request, and on "1" fetches the archive named
                    // by downloadFileName with password "download", unzips it into baseDir and
                    // imports it with importDatabase. The result is 1 only when the post, the
                    // download and the import all succeed, and 0 otherwise.
                    case 2: {
                        resultCode = "0";
                        List<NameValuePair> paras = null;
                        paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            // The password is stored in the shared NetworkConstants field, so
                            // later jobs, including case 17's CloudSync.prepare, see "download"
                            // too.
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabase(baseDir + NetworkConstants.downloadFileName);
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }
                    // Same steps as case 2, with the database closed after the import; only the
                    // service type sent in the form differs.
                    case 3: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabase(baseDir + NetworkConstants.downloadFileName);
                                localDatabase.close();
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }
                    // Like case 3 but imports with importDatabaseReplacing. A post other than "1"
                    // gives -1. If the download fails, ok stays false, so the -1 set there is
                    // replaced by 0 at the end. A result of 1 needs both the download and the
                    // import to succeed.
                    case 4: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabaseReplacing(baseDir + NetworkConstants.downloadFileName);
                                localDatabase.close();
                            } else {
                                resultCode = "-1";
                            }

                            if (ok){
                                resultCode = "1";
                            } else {
                                resultCode = "0";
                            }
                        } else {
                            resultCode = "-1";
                        }
                        break;
                    }
                    // Exports the UPLOAD_FILE_TYPES tables and uploads each file, ignoring each
                    // upload's result, then posts the request and uses the reply itself as the
                    // result. The account id parsed from the user id names the upload file, e.g.
                    // "42.upload".
                    case 5: {
                        long accountId = Long.parseLong(bd.getString(NetworkConstants.KEY_USER_ID));
                        NetworkConstants.uploadFileName = accountId + ".upload";
                        resultCode = "0";
                        // the users waiting for upload (an employee added on this device) go up with the request
                        LocalDatabase users = new LocalDatabase(context);
                        users.exportTables(context, NetworkConstants.DATA_FILE_NAME, NetworkConstants.UPLOAD_FILE_TYPES);
                        users.close();
                        for (HashMap<String, String> file : activityHelper.listTableFiles(context, baseDir + NetworkConstants.DATA_FILE_NAME))
                            zipAndUpload(file.get("FileName"), sLocalFileName, generateNonce(nonce));
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        resultCode = postForm(NetworkConstants.SEND_URL, paras);
                        // A reply containing the separator is split into shop id, user id and
                        // result code. Example: "12___ixsalia___34___ixsalia___1" stores shop id
                        // "12" and user id "34" in the "settings" preferences and broadcasts "1".
                        // Any other reply, including the empty string from a failed post, is
                        // broadcast unchanged.
                        if (resultCode != null && resultCode.contains("___ixsalia___")) {
                            String[] sListPosAndShopId = resultCode.split("___ixsalia___");

                            SharedPreferences s = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = s.edit();
                            ed.putString("server_return_shop_id", sListPosAndShopId[0]+"");
                            ed.putString("server_return_user_id", sListPosAndShopId[1]+"");
                            resultCode = sListPosAndShopId[2];
                            // commit writes synchronously, so the stored ids are saved before the
                            // broadcast goes out.
                            ed.commit();
                        }
                        break;
                    }
                    // Identical to case 3 apart from the service type sent in the request.
                    case 6: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabase(baseDir + NetworkConstants.downloadFileName);
                                localDatabase.close();
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }
                    // Identical to case 3 apart from the service type sent in the request.
                    case 7: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabase(baseDir + NetworkConstants.downloadFileName);
                                localDatabase.close();
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }
                    // Identical to case 3 apart from the service type sent in the request.
                    case 8: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabase(baseDir + NetworkConstants.downloadFileName);
                                localDatabase.close();
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }
                    // Identical to case 3 apart from the service type sent in the request.
                    case 9: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, NetworkConstants.downloadFileName, NetworkConstants.zipPassword);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabase(baseDir + NetworkConstants.downloadFileName);
                                localDatabase.close();
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }
                    // Query only: any reply other than exactly "0" goes back to the caller through
                    // serviceResult with result 1. The empty string that postForm returns for a
                    // failed request also passes this test.
                    case 10: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (!lastResult.equals("0")) {
                            resultCode = "1";
                            serviceResult = lastResult;
                        }
                        break;
                    }

                    // Backup, then self-update. After the first post returns "1", the whole data
                    // file is re-exported, zipped and uploaded, and a second request with service
                    // type "13" confirms it. When that answers "1", a backup notification is
                    // shown, the package archive is downloaded to external storage with password
                    // "apk", the database file is removed and the installer starts. Any failure
                    // before the download leaves 0; a failed download cancels the notification and
                    // gives -1.
                    case 11: {
                        Notification notification = new Notification();
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Intent notificationIntent = new Intent();//用于点击通知后的intent
                        boolean ok = true;
                        PendingIntent contentIntent = null;
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.uploadFileName = nonce + ".upload";
                            // Passing baseDir plus DATA_FILE_NAME puts the name after index 0, so
                            // zipAndUploadChecked exports all tables before zipping.
                            ok = zipAndUploadChecked(baseDir+NetworkConstants.DATA_FILE_NAME, sLocalFileName, generateNonce(nonce));
                            resultCode = "0";
                            if (ok) {
                                // The confirmation request overrides the service type with "13"
                                // while keeping every other field from the intent.
                                paras = buildParams(serviceIntent, "13");
                                lastResult = postForm(NetworkConstants.SEND_URL, paras);

                                if (lastResult.equals("1")){
                                    notification.icon = R.drawable.icon_ixsalia;
                                    notification.tickerText = context.getString(R.string.nus_backup);
                                    notificationIntent.setClass(context, StartScreen.class);//点击后通知后运行的类
                                    contentIntent = PendingIntent.getActivity(context, 0 , notificationIntent, 0);

                                    notification.setLatestEventInfo(context, context.getString(R.string.nus_noti_title), context.getString(R.string.nus_backup_data), contentIntent);
                                    // Every update in this branch reuses NOTIFICATION_ID, so each
                                    // notify replaces the previous text instead of adding a new
                                    // notification.
                                    notificationManager.notify(NetworkConstants.NOTIFICATION_ID, notification);
                                } else {
                                    ok = false;
                                }
                            } else {
                                ok = false;
                            }

                            if (ok) {
                                notification.tickerText = context.getString(R.string.nus_download_apk);
                                notification.setLatestEventInfo(context, context.getString(R.string.nus_noti_title),  context.getString(R.string.nus_download_apk), contentIntent);
                                NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                m.notify(NetworkConstants.NOTIFICATION_ID, notification);
                                //发出更新APK的通知
                                File sdcardDir =Environment.getExternalStorageDirectory();
                                // From here sLocalFileName holds the external storage path, not
                                // the user id; the rest of the branch uses it only as a directory.
                                sLocalFileName = sdcardDir.getPath()+"/";//所要下载到本地的路径
                                // The APK marker selects the unsigned URL; the archive lands in
                                // the storage root and is unzipped to the APK_FILE_NAME path with
                                // password "apk".
                                ok = downloadAndExtract(apkKey, sLocalFileName, NetworkConstants.APK_FILE_NAME, "apk");
                                if (ok) {
                                    // The local database file is deleted only after the backup
                                    // upload, the confirmation and the package download have all
                                    // succeeded.
                                    File ixsaliaFile = new File("/data/data/" + context.getPackageName() + "/ixsalia.db");
                                    if (ixsaliaFile.exists()) {
                                        ixsaliaFile.delete();
                                    }
                                    Intent intentx = new Intent(Intent.ACTION_VIEW);
                                    // A file URI with the package-archive MIME type opens the
                                    // downloaded package in the system installer;
                                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                                    // from a context that is not an activity.
                                    intentx.setDataAndType(Uri.parse("file://" + sLocalFileName + NetworkConstants.APK_FILE_NAME),"application/vnd.android.package-archive");
                                    intentx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intentx);
                                    notification.tickerText = context.getString(R.string.pos_upgrading_apk_noti);
                                    contentIntent = PendingIntent.getActivity(context, 0, intentx, 0);
                                    notification.setLatestEventInfo(context, context.getString(R.string.nus_noti_title), context.getString(R.string.nus_download_finished), contentIntent);
                                    m.notify(NetworkConstants.NOTIFICATION_ID, notification);
                                    resultCode = "1";//返回更新ok的信息
                                    //下载完毕后变换通知形式
                                } else {
                                    NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    nm.cancel(NetworkConstants.NOTIFICATION_ID);
                                    resultCode = "-1";
                                }
                            }

                        }
                        break;
                    }
                    // Same loop as case 1, restricted to the UPLOAD_FILE_TYPES tables; success
                    // clears only those tables through clearUploadedTables, and a failed clear
                    // gives 0.
                    case 12: {
                        String[] f_net = NetworkConstants.UPLOAD_FILE_TYPES;
                        NetworkConstants.uploadFileName = nonce + ".upload";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        LocalDatabase localDb = new LocalDatabase(context);
                        localDb.exportTables(context, NetworkConstants.DATA_FILE_NAME, f_net);
                        localDb.close();
                        fileList = activityHelper.listTableFiles(context.getApplicationContext(), baseDir+NetworkConstants.DATA_FILE_NAME);
                        if (fileList.size()>0){
                            int has = fileList.size();

                            for(int i = 0; i < has; ++i){
                                String sRealFileName = fileList.get(i).get("FileName");
                                String tableName = fileList.get(i).get("TableName");
                                resultCode = "0";
                                paras = buildParams(serviceIntent, tableName);
                                boolean uploadSuccess = zipAndUpload(sRealFileName, sLocalFileName, generateNonce(nonce));
                                if (uploadSuccess){
                                    lastResult = postForm(NetworkConstants.SEND_URL, paras);
                                    if (lastResult.equals("1")) {
                                        resultCode = "1";
                                    } else {
                                        resultCode = "-1";
                                        break;
                                    }
                                } else {
                                    resultCode = "-1";
                                    break;
                                }
                            }
                            if (resultCode.equals("1")){
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                boolean ok = localDatabase.clearUploadedTables(f_net);
                                localDatabase.close();
                                if (ok){
                                    resultCode = "1";
                                } else {
                                    resultCode = "0";
                                }
                            }
                        } else {
                            resultCode = "1";
                        }
                        break;
                    }
                    // Ranged upload: exports rows between the start and end ids from the listed
                    // tables into a fresh upload_N file. It uploads and posts each table, logs
                    // every reply to log.txt and clears the same range after full success. Result
                    // codes: -2 when the zip or upload failed, -3 when a reply is not "1", -4 when
                    // the clear failed, 1 on success or when nothing was exported.
                    case 13: {
                        NetworkConstants.uploadFileName = nonce + ".upload";

                        // The start id extra is held in lastUploadId and the end id in
                        // firstUploadId; each becomes -1 when absent or empty.
                        String lastUploadId = bd.getString(NetworkConstants.KEY_START_ID);
                        String firstUploadId = bd.getString(NetworkConstants.KEY_END_ID);
                        String sUploadTables = bd.getString(NetworkConstants.KEY_TABLE_NAME);
                        String[] uploadTables = null;
                        // Comma-separated table names, e.g. "a,b" gives {"a","b"}; an absent or
                        // empty extra leaves null, which exportTableRange and clearUploadedRange
                        // receive as is.
                        if (sUploadTables != null && !sUploadTables.equals("")) {
                            uploadTables = sUploadTables.split(",");
                        }
                        long benginId = -1;
                        if (lastUploadId != null && !lastUploadId.equals("")) {
                            benginId = Long.parseLong(lastUploadId);
                        }
                        long endId = -1;
                        if (firstUploadId != null && !firstUploadId.equals("")) {
                            endId = Long.parseLong(firstUploadId);
                        }
                        // Each job gets a new name from the shared counter, so successive ranged
                        // exports write separate files until the counter wraps after 1001.
                        String uploadFileName = nextUploadName();
                        logMessage("the uploading file is:" + uploadFileName);
                        LocalDatabase localDb = new LocalDatabase(context);
                        localDb.exportTableRange(context, uploadFileName, uploadTables, benginId, endId);
                        localDb.close();

                        fileList = activityHelper.listTableFiles(context, baseDir + uploadFileName);
                        if (fileList.size() > 0) {
                            int has = fileList.size();
                            for(int i = 0; i < has; ++i){
                                String sRealFileName = fileList.get(i).get("FileName");
                                String tableName = fileList.get(i).get("TableName");
                                resultCode = "0";
                                List<NameValuePair> paras = buildParams(serviceIntent, tableName);
                                boolean uploadSuccess = zipAndUpload(sRealFileName, sLocalFileName, generateNonce(nonce));
                                if (!uploadSuccess) {
                                    resultCode = "-2";//zip,upload file err
                                    break;
                                }
                                lastResult = postForm(NetworkConstants.SEND_URL, paras);
                                // Every reply, success or not, is appended to the log file before
                                // it is tested.
                                appendToFile(lastResult, logFilePath);
                                if (lastResult.equals("1")) {
                                    resultCode = "1";
                                } else {
                                    resultCode = "-3";
                                    break;
                                }
                            }
                            if (resultCode.equals("1")){
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                boolean b_delete_success = localDatabase.clearUploadedRange(uploadTables, benginId, endId);
                                localDatabase.close();
                                if (b_delete_success){
                                    resultCode = "1";
                                } else {
                                    resultCode = "-4";
                                }
                            }
                        } else {
                            resultCode = "1";
                        }
                        break;
                    }
                    // Download and replace: on "1" the archive is fetched under the user id plus
                    // nextDownloadName, e.g. "42_5.download", and imported with
                    // importDatabaseReplacing. A post other than "1" gives -1. A failed download
                    // sets -6, which the final check replaces with 0 because ok is false.
                    case 14: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            String downloadName = sLocalFileName + nextDownloadName();
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, downloadName, NetworkConstants.zipPassword);
                            logMessage(downloadName + " downloading: " + ok);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabaseReplacing(baseDir + downloadName);
                                localDatabase.close();
                            } else {
                                resultCode = "-6";
                            }

                            if (ok){
                                resultCode = "1";
                            } else {
                                resultCode = "0";
                            }
                        } else {
                            resultCode = "-1";
                        }
                        break;
                    }

                    // Upload, then replace. Exports the listed tables, uploads every table file
                    // with progress reporting and posts the request for each. After the last
                    // table, it downloads and replaces the local database as case 14 does. The
                    // type extra is 13 while the leading tables are sent, so only the final
                    // request carries 15.
                    case 15: {
                        long sTime = System.currentTimeMillis();
                        Log.e("s_start_time", "--:" + sTime);
                        serviceIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, 13);

                        NetworkConstants.uploadFileName = nonce + ".upload";

                        String sUploadTables = bd.getString(NetworkConstants.KEY_TABLE_NAME);
                        String[] uploadTables = null;
                        if (sUploadTables != null && !sUploadTables.equals("")) {
                            uploadTables = sUploadTables.split(",");
                        }
                        String uploadFileName = nextUploadName();
                        logMessage("the uploading file is:" + uploadFileName);
                        LocalDatabase localDb = new LocalDatabase(context);
                        localDb.exportTablesFrom(context, uploadFileName, uploadTables, 0);
                        localDb.close();
                        long s_createUploadDb_time = System.currentTimeMillis();
                        Log.e("s_createUploadDb_time-s_start_time", "" + s_createUploadDb_time + "--:" + (s_createUploadDb_time - sTime));
                        fileList = activityHelper.listTableFiles(context, baseDir + uploadFileName);
                        if (fileList.size() > 0) {

                            long s_split_time = System.currentTimeMillis();
                            Log.e("s_split_time-s_createUploadDb_time", "" + s_split_time + "--:" + (s_split_time - s_createUploadDb_time));
                            int has = fileList.size();

                            // all tables but the last one are uploaded here; the last one also triggers the download
                            int i;
                            // Example: three files run this loop for indexes 0 and 1 and leave i
                            // at 2 for the final step; a single file skips the loop and leaves i
                            // at 0.
                            for(i = 0; i < has-1; ++i){
                                String sRealFileName = fileList.get(i).get("FileName");
                                String tableName = fileList.get(i).get("TableName");
                                resultCode = "0";
                                // rn is the 1-based position and rm the file count, e.g. 2 and 3
                                // for the second of three files.
                                boolean uploadSuccess = uploadZipWithHandler(handler,sRealFileName, sLocalFileName, generateNonce(nonce),i+1,has);
                                if (uploadSuccess){
                                    List<NameValuePair> paras = buildParams(serviceIntent, tableName);
                                    lastResult = postForm(NetworkConstants.SEND_URL, paras);
                                    if (lastResult.equals("1")) {
                                        resultCode = "1";
                                    } else {
                                        resultCode = "-1";
                                        break;
                                    }
                                } else {
                                    resultCode = "-1";
                                    break;
                                }
                            }
                            // Restored before the early exit below, so the intent leaves this
                            // branch with type 15 whether or not the loop completed.
                            serviceIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, 15);
                            // The loop stopped early on a failure, so resultCode already holds -1,
                            // and the last table and the download are skipped.
                            if (i < has - 1) {
                                break;
                            }
                            String sRealFileName = fileList.get(i).get("FileName");
                            String tableName = fileList.get(i).get("TableName");
                            resultCode = "0";
                            boolean uploadSuccess = uploadZipWithHandler(handler,sRealFileName, sLocalFileName, generateNonce(nonce),i+1,has);
                            if (uploadSuccess){
                                List<NameValuePair> paras = buildParams(serviceIntent, tableName);
                                lastResult = postForm(NetworkConstants.SEND_URL, paras);
                                long s_postResult_time = System.currentTimeMillis();
                                Log.e("s_postResult_time-s_split_time", "" + s_postResult_time + "--:" + (s_postResult_time - s_split_time));
                                // Download and import happen only after the last table's request
                                // returns "1". A failed download sets -1 here, which becomes 0
                                // below because ok is false.
                                if (lastResult.equals("1")) {
                                    NetworkConstants.zipPassword = "download";
                                    String downloadName = sLocalFileName + nextDownloadName();
                                    boolean ok = downloadAndExtract(sLocalFileName, baseDir, downloadName, NetworkConstants.zipPassword);
                                    logMessage(downloadName + " downloading: " + ok);

                                    if (ok) {
                                        LocalDatabase localDatabase = new LocalDatabase(context);
                                        ok = localDatabase.importDatabaseReplacing(baseDir + downloadName);
                                        localDatabase.close();
                                    } else {
                                        resultCode = "-1";

                                    }
                                    if (ok){
                                        resultCode = "1";
                                    } else {
                                        resultCode = "0";
                                    }
                                } else {
                                    resultCode = "-1";
                                }

                                long s_end_time = System.currentTimeMillis();
                                Log.e("s_end_time-s_postResult_time", "" + s_end_time + "--:" + (s_end_time - s_postResult_time));
                                Log.e("s_end_time-s_start_time", "s_totle_time--:" + (s_end_time - sTime));
                            } else {
                                resultCode = "-1";

                            }
                        } else {
                            // No exported files means nothing is sent and nothing is downloaded;
                            // the job still reports 1.
                            resultCode = "1";

                        }
                        break;
                    }
                    // Same download and replacing import as case 14, but every failure leaves 0;
                    // the reply is also printed to standard output.
                    case 16: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        System.out.println("postResult=" + lastResult);
                        if (lastResult.equals("1")) {
                            NetworkConstants.zipPassword = "download";
                            String downloadName = sLocalFileName + nextDownloadName();
                            boolean ok = downloadAndExtract(sLocalFileName, baseDir, downloadName, NetworkConstants.zipPassword);
                            logMessage(downloadName + " downloading: " + ok);
                            if (ok) {
                                LocalDatabase localDatabase = new LocalDatabase(context);
                                ok = localDatabase.importDatabaseReplacing(baseDir + downloadName);
                                localDatabase.close();
                            }
                            if (ok){
                                resultCode = "1";
                            }
                        }
                        break;
                    }

                    // Uploads a copy of the whole database through CloudSync without posting a
                    // form; the result is 1 or -1 from copyDatabaseAndUpload.
                    case 17:
                        resultCode = "0";
                        if (copyDatabaseAndUpload(NetworkConstants.DATA_FILE_NAME, NetworkConstants.UPLOAD_TARGET, sLocalFileName, generateNonce(nonce))) {
                            resultCode = "1";
                        } else {
                            resultCode = "-1";
                        }
                        break;
                    case 161: {
                        resultCode = "0";
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        System.out.println("postResult=" + lastResult);
                        // The reply must be longer than 10 characters and end in "1". That last
                        // character is dropped and the rest is decrypted as JSON. Example: a reply
                        // of ciphertext plus "1" decrypts only the ciphertext.
                        if (lastResult != null && lastResult.length() > 10 && lastResult.endsWith("1")) {
                            String sResultJsonStr = CryptoUtil.decrypt(lastResult.substring(0, lastResult.length()-1));
                            System.out.println("sResultJsonStr=" + sResultJsonStr);
                            try {
                                JSONObject jresult = new JSONObject(sResultJsonStr);
                                // When "success" is "TRUE", the shop id and the sync shop id are
                                // saved through SettingsStore before the download, so they persist
                                // even if the download or import then fails. A JSON error leaves
                                // the result at 0.
                                if (jresult.getString("success").equals("TRUE"))
                                {
                                    long s_shop_id = jresult.getLong(NetworkConstants.KEY_SHOP_ID);
                                    long s_sy_shop_id = jresult.getLong(NetworkConstants.KEY_SYNC_SHOP_ID);
                                    SettingsStore storeSetting = new SettingsStore(context);
                                    storeSetting.setShopId(s_shop_id + "");
                                    storeSetting.setSyncShopId(s_sy_shop_id + "");
                                    storeSetting.save();

                                    NetworkConstants.zipPassword = "download";
                                    String downloadName = sLocalFileName + nextDownloadName();
                                    boolean ok = downloadAndExtract(sLocalFileName, baseDir, downloadName, NetworkConstants.zipPassword);
                                    logMessage(downloadName + " downloading: " + ok);

                                    if (ok) {
                                        LocalDatabase localDatabase = new LocalDatabase(context);
                                        ok = localDatabase.importDatabaseReplacing(baseDir + downloadName);
                                        localDatabase.close();
                                    }
                                    if (ok){
                                        resultCode = "1";
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // Three-way mapping of the reply: "1" gives 1, "0" gives 0, and anything else,
                    // including an empty reply, gives -1.
                    case 201: {
                        List<NameValuePair> paras = buildParams(serviceIntent, null);
                        lastResult = postForm(NetworkConstants.SEND_URL, paras);
                        if (lastResult.equals("1")) {
                            resultCode = "1";
                        } else if (lastResult.equals("0")){
                            resultCode = "0";
                        } else {
                            resultCode = "-1";
                        }
                        break;
                    }
                    // Unknown types do nothing and broadcast the 0 set at the start of run().
                    default:
                        break;
                }

                // Sent once per connected run; receivers match the "lq.connection" action and read
                // the service type as a string, not an int.
                Intent endIntent = new Intent("lq.connection");
                endIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, "" + serviceType);
                endIntent.putExtra(returnKey, resultCode);
                endIntent.putExtra(returnValueKey, serviceResult);
                context.sendBroadcast(endIntent);

            }
            else
            {
                // No active connection: no request is attempted, and the broadcast reports -1 with
                // the type read before the check.
                resultCode = "-1";
                Intent endIntent = new Intent("lq.connection");
                endIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, "" + serviceType);
                endIntent.putExtra(returnKey, resultCode);
                endIntent.putExtra(returnValueKey, serviceResult);
                context.sendBroadcast(endIntent);
            }
        }
    }
}
