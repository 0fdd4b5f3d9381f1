package com.ixsalia.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.CryptoUtil;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.download.FileDownloader;
import com.ixsalia.download.FileUploader;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.util.ActivityRouter;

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
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DownloadUploadTask {
    protected Context context = null;
    protected Message message = null;
    protected long startId = -1;
    protected long endId = -1;
    protected int requestType = -1;
    protected final int stateReady = 1;
    protected final int stateIdle = 0;
    protected final int noValue = -1;
    // 文件序号
    public static int fileIndex = 0;
    
    public DownloadUploadTask(Context context, Message message, long startId, long endId) {
        this.context = context;
        this.message = message;
        requestType = message.what;
        this.startId = startId;
        this.endId = endId;
    }
    
    /**
     * 返回下一个上传文件名
     * @return
     */
    protected static String nextUploadFileName() {
        if (fileIndex > 1000) {
            fileIndex = 0;
        }
        fileIndex++;
        return UPLOAD_FILE_PREFIX + fileIndex + UPLOAD_FILE_SUFFIX;
    }
    
    /**
     * 返回下一个下载文件名
     * @return
     */
    protected static String nextDownloadFileName() {
        if (fileIndex > 1000) {
            fileIndex = 0;
        }
        fileIndex++;
        return "_" + fileIndex + ".download";
    }
    
    /**
     * 发送http请求，获取返回值
     * @return Message
     */
    protected Message postForm(String url, List<NameValuePair> dataParams) {

        if (dataParams == null) {
            return message;
        }

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String strResult = null;

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(dataParams));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            strResult = EntityUtils.toString(httpResponse.getEntity());
            
            strResult = strResult.trim();
            strResult = strResult.replace("\r", "");
            strResult = strResult.replace("\n", "");
            
            System.out.println("myyyy--strResult=" + strResult);
            if ("0".equals(strResult)) {
                int arg1 = Integer.parseInt(strResult);
                message.arg1 = arg1;
                message.arg2 = 4002;
                message.obj = strResult;
            } else if ("1".equals(strResult)) {
                int arg1 = Integer.parseInt(strResult);
                message.arg1 = arg1;
                message.arg2 = 4001;
                message.obj = strResult;
            } else {
                message.obj = strResult;
                message.arg2 = 4002;
            }
        } catch (ConnectTimeoutException e) {
            // 发送请求超时
            strResult = "0";
            message.obj = strResult;
            message.arg1 = -1;
            message.arg2 = 3003;
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            strResult = "0";
            message.obj = strResult;
            message.arg1 = -1;
            message.arg2 = 3003;
            e.printStackTrace();
        } catch (IOException e) {
            strResult = "0";
            message.arg1 = -1;
            message.arg2 = 3003;
            e.printStackTrace();
            message.obj = strResult;
        } catch (NumberFormatException e) {
            strResult = "0";
            message.arg1 = 0;
            message.arg2 = 4004;
            message.obj = strResult;
            e.printStackTrace();
        }
        
        return message;
    }

    // 生成随机数
    protected String formatId(long shopID){
        return ActivityRouter.generateUniqueId(shopID);
    }
    
    protected ArrayList<HashMap<String, String>> loadFileList(Handler handler, String accessId) {
        Context context = this.context.getApplicationContext();

        return new ActivityHelper().queryFileList(context, handler, accessId);
    }

    /**
     * 组合http请求参数
     * @param startId
     * @param endId
     * @param sNetStringList
     * @param tableName
     * @param needTest
     * @param sTestSpeed
     * @return
     */
    protected List<NameValuePair> buildRequestParams(long startId,
            long endId, String sNetStringList, String tableName,boolean needTest,String sTestSpeed) {

        List<NameValuePair> dataParams = null;// 发送接口数据

        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String shopID = settings.getString("user_id", "-1");
        String email = settings.getString("user_mail", "");
        String userName = settings.getString("user_name", "");
        String sCompanyID = settings.getString(NetworkConstants.KEY_COMPANY_ID, "0");

        LocalDatabase db = new LocalDatabase(context);

        long shopid = Long.parseLong(shopID);
        Cursor cur = db.getUserInfo(shopid);
        if (!cur.moveToFirst()) {
            // 数据库查询无结果，不再发请求。
            message.arg1 = -1;
            message.arg2 = 3001;
            cur.close();
            db.close();
            return dataParams;
        } else {
            dataParams = new ArrayList<NameValuePair>();
        }

        JSONObject jsons = new JSONObject();

        try {
            //设置测试模式,设置测试速度
            if(needTest){
                jsons.put(NetworkConstants.KEY_TEST_MODE,"YES");
            }
            if(sTestSpeed != null){
                jsons.put("sTestSpeed",sTestSpeed);
            }
            
            jsons.put(NetworkConstants.KEY_REQUEST_TYPE, requestType);

            jsons.put(NetworkConstants.KEY_SHOP_ID,
                    cur.getString(cur.getColumnIndex("nShopID")));
            jsons.put(NetworkConstants.KEY_USER_ID, shopID);
            jsons.put(NetworkConstants.KEY_COMPANY_ID, sCompanyID);// 公司编号
            String sNonce = formatId(shopid);// 随机数
            jsons.put(NetworkConstants.KEY_NONCE, sNonce);// 随机数

            jsons.put(NetworkConstants.KEY_PASSWORD,
                    cur.getString(cur.getColumnIndex("sUserPassword")));
            jsons.put(NetworkConstants.KEY_OPERATION_ID, NetworkConstants.OPERATION_ID);// 操作标识
            jsons.put(NetworkConstants.KEY_START_ID, startId);
            jsons.put(NetworkConstants.KEY_END_ID, endId);
            jsons.put(NetworkConstants.KEY_USER_PHONE, cur.getString(cur.getColumnIndex("sUserPhone")));
            jsons.put(NetworkConstants.KEY_CLIENT_CODE, "30035");
            jsons.put(NetworkConstants.KEY_USER_MAIL, email);// 电子邮箱
            jsons.put(NetworkConstants.KEY_USER_NAME, userName);// 用户昵称
            jsons.put(NetworkConstants.KEY_CHANNEL_ID, context.getString(R.string.r_channelID));
            jsons.put(NetworkConstants.KEY_SIGN, NetworkConstants.CHANNEL_SIGN);

            if (sNetStringList == null)
                sNetStringList = "";
            jsons.put(NetworkConstants.KEY_CONTENT, sNetStringList);
            jsons.put(NetworkConstants.KEY_TABLE_NAME, tableName);
            jsons.put(NetworkConstants.KEY_NEED_TEST, "2");

            // 密文加密
            String strResult = CryptoUtil.encrypt(jsons.toString());

            Log.e("jsons", " 加密后：" + strResult);
            
            dataParams.add(new BasicNameValuePair(NetworkConstants.KEY_DATA, strResult));
            
            if(NetworkConstants.EXTRA_PARAM_ENABLED){
                dataParams.add(new BasicNameValuePair(NetworkConstants.KEY_EXTRA_PARAM, NetworkConstants.extraParamValue()));
            }

            cur.close();
            db.close();

        } catch (Exception e) {
            message.arg1 = -1;
            message.arg2 = 3002;
            e.printStackTrace();
            cur.close();
            db.close();
            return null;
        }

        return dataParams;
    }
    
    protected static final String UPLOAD_FILE_PREFIX = "upload_";
    
    protected static final String UPLOAD_FILE_SUFFIX = ".db";
    
    /**
     * 注销，释放资源
     */
    public void release(){
        context = null;
    }

    protected void logMessage(String str) {
        Log.e("laiqiankuai_network", str);
    }

    /**
     * 压缩文件并上传
     * @param handler
     * @param strPathAndFileName
     * @param shopid
     * @param nonce
     * @param packIndex
     * @param packCount
     * @return
     */
    protected boolean zipAndUpload(Handler handler, String strPathAndFileName,
            String shopid, String nonce, int packIndex, int packCount) {
        
        long startTimeMs = System.currentTimeMillis();
        ZipUtil zip = new ZipUtil(context,
                strPathAndFileName, strPathAndFileName + NetworkConstants.ARCHIVE_SUFFIX, "",
                ZipUtil.MODE_ZIP_NAMED);
        
        boolean uploadSuccess = false;
        if (zip.success){ // 压缩成功
            logMessage("压缩：" + strPathAndFileName + "用时：" + (System.currentTimeMillis() - startTimeMs));

            File uploader = new File(strPathAndFileName + NetworkConstants.ARCHIVE_SUFFIX);
            String strResult = "";
            
            try {
                new FieldValueQuery(context);
                // 数据上传
                strResult = FileUploader.upload(handler,
                        NetworkConstants.UPLOAD_URL, shopid, nonce, uploader, packIndex, packCount);
                
            } catch (IOException e) {
                message.arg1 = -1;
                message.arg2 = 3003;
                message.obj = "0";
                
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                message.arg1 = -1;
                message.arg2 = 3003;
                message.obj = "0";
                
                e.printStackTrace();
            } catch (Exception e){
                message.arg1 = -1;
                message.arg2 = 3003;
                message.obj = "0";
                
                e.printStackTrace();
            }
            
            if (strResult.equals("1")) {
                logMessage("zip and upload success");
                uploadSuccess = true;
            } else if("2003".equals(strResult)){
                message.arg1 = -1;
                message.arg2 = 2003;
                message.obj = "0";
                
               
            } else if (strResult != null && strResult.length() > 10) {
                
                // 以名值对的形式返回，使用JSON解析出来
                String fieldName = null;
                
                try {
                    JSONObject json = new JSONObject(strResult);
                    fieldName = json.getString("sFieldName");
                    String[] value = new String[]{json.getString("_id"),
                            fieldName,
                            json.getString("nStringID"),
                            json.getString("sIsActive"),
                            json.getString("sFieldValue"),
                            json.getString("nIsUpdated"),
                            json.getString("nOperationTime"),
                            json.getString("sPlatform")};
                } catch (JSONException e) {
                    fieldName = null;
                    e.printStackTrace();
                }
                
                message.arg2 = 7001;
                message.obj = fieldName;
            } else {
                message.arg1 = -1;
                message.arg2 = 3003;
                message.obj = "0";
                
                logMessage("upload failed");
            }       
        } else{// zip失败
            logMessage("zip failed");
            
            message.arg1 = -1;
            message.arg2 = 2002;
            message.obj = "0";
        }
        
        return uploadSuccess;
    }

    /**
     * 下载并解压文件
     * @param handler
     * @param fileAccessId
     * @return
     */
    protected boolean downloadAndExtract(Handler handler, String fileAccessId,String rootPath,String sShopID, String sDestination) {
        
        try{
                
            String sID = "";
            String sUrl;
            boolean successFlag = false;
            
            if(fileAccessId.equals("APK")){
                
                sUrl = NetworkConstants.DOWNLOAD_URL + "?" + NetworkConstants.KEY_USER_ID + "=" + fileAccessId
                        + "&" + NetworkConstants.KEY_NONCE + "=null" ;
                //直接下载apk，不加签名验证
                successFlag = FileDownloader.download(handler, sUrl,
                                rootPath,
                                sShopID + NetworkConstants.ARCHIVE_SUFFIX, fileAccessId,
                                sID,successFlag);
                
            }else{
                sID = formatId(Long.parseLong(fileAccessId));
                
                sUrl = NetworkConstants.DOWNLOAD_URL + "?" + NetworkConstants.KEY_USER_ID + "=" + fileAccessId
                    + "&" + NetworkConstants.KEY_NONCE + "=" + sID
                    + "&" + NetworkConstants.KEY_SIGN + "="
                    + PasswordHasher.hash(fileAccessId, sID);
                
                successFlag = true;
                successFlag = FileDownloader.download(handler, sUrl,
                                rootPath,
                                sShopID + NetworkConstants.ARCHIVE_SUFFIX, fileAccessId,
                                sID, successFlag);
            }
                        
            if (successFlag) {
                String sName = rootPath + sShopID + NetworkConstants.ARCHIVE_SUFFIX;
                String destName = rootPath + sShopID;

                ZipUtil unzip = new ZipUtil(context, sName,
                        destName, sDestination, ZipUtil.MODE_UNZIP);
                if (unzip.success) {
                    logMessage("download and extraction success");
                    return true;
                } else {
                    message.arg1 = -1;
                    message.arg2 = 6001;
                    message.obj = "0";
                    logMessage("extraction failed");
                }
            }else{
                message.arg1 = -1;
                message.arg2 = 3003;
                message.obj = "0";
                
                logMessage("download failed");
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    
    /**
     * 逐个压缩上传文件列表，每个文件之后向服务器报告上传日志
     * @param handler
     * @param filePathList
     * @return
     */
    protected boolean uploadFileList(Handler handler, 
            ArrayList<HashMap<String, String>> filePathList, long shopID, boolean needTest) {
        
        int totalCount = filePathList.size();
        int index = 0;
        for (index = 0; index < totalCount - 1; index++) {

            // 提取表名和文件名，准备后续使用
            String strPathAndFileName = filePathList.get(index).get("FileName");
            String sTableName = filePathList.get(index).get("TableName");

            // 发送HTTP压缩文件
            String nonce = formatId(shopID);
            if (!zipAndUpload(handler, strPathAndFileName,
                    shopID + "", nonce, (index + 1), totalCount)) {
                return false;
            }
            
            // 数据上传状态
            requestType = 13;
            
            // 组合请求发给服务器
            List<NameValuePair> dataParams = buildRequestParams(
                    startId, endId, sTableName, null,needTest, null);
            
            long startTimeMs = System.currentTimeMillis();

            // 获取返回值
            message = postForm(NetworkConstants.UPLOAD_LOG_URL,
                    dataParams);
            long endTimeMs = System.currentTimeMillis();
            if (message.obj.toString().equals("1")) {
                // 文件正常上传
                Log.e("fileHttpUploader", "服务器成功处理" + strPathAndFileName + "用时：" + (endTimeMs - startTimeMs));
                
            } else {
                return false;
            }
        }
        
        String strPathAndFileName = filePathList.get(index).get("FileName");
        String nonce = formatId(shopID);
        return zipAndUpload(handler, strPathAndFileName, shopID + "", nonce, index + 1,
                totalCount);
    }
    
    protected boolean saveRecords(String tableName, String[] records, int flag){
        LocalDatabase db = new LocalDatabase(context);
        boolean write = db.writeRecords(context, tableName, records, flag);
        
        db.close();
        
        if (!write) {
            message.arg1 = -1;
            message.arg2 = 2001;
        }
        
        return write;
    }
}
