/*
 * Runs one network job for networkUpdateService, chosen by the integer SERVICE_TYPE in the
 * service's start intent. The jobs upload exported tables, post request data to the server,
 * download files, import or merge local database data, store ids returned by the server, or fetch
 * and install a new APK. Most branches run in the same order: build request data with getSendData,
 * post it with sendData, require the reply "1", then transfer files and update the local database.
 * Transfer file names and the transfer type live in static NetworkConstants fields, so they are
 * shared state that the service's transfer methods read. Each branch leaves a status string in
 * service.result, which is broadcast with the service type before the service stops itself.
 */
package com.ixsalia.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.ActivityHelper;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.StartScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runnable that carries out the job the owning service was started for; all input and output goes
 * through the service's fields.
 */
class ServiceStartTask implements Runnable {
    /**
     * Service whose startIntent supplies the job parameters and whose result, postResult and
     * returnMessage fields receive the outcome.
     */
    final networkUpdateService service;

    ServiceStartTask(networkUpdateService service) {
        this.service = service;
    }

    /**
     * Reads the job parameters, runs one switch branch, then always broadcasts the result and
     * stops the service, even when a branch fails.
     */
    @Override
    public void run() {
        int i;

        Bundle bundle;
        String userId;
        List tableData;
        // Used only for readFileList, which turns an exported data file into entries keyed by
        // "FileName" and "TableName".
        ActivityHelper db_id = new ActivityHelper();

        // The notification objects declared here are used only by the APK update branch.
        Notification n;
        Intent i_not;
        PendingIntent contentIntent;
        service.logInService("onStart()");
        // The start intent must carry extras; with none, bundle is null and the next line throws.
        bundle = this.service.startIntent.getExtras();
        // Stored on the service so that the final broadcast can report which job ran.
        service.serviceType = bundle.getInt("SERVICE_TYPE");
        userId = bundle.getString(NetworkConstants.KEY_FILE_ID);
        // Numeric id used to name transfer files; -1 stands for no id.
        long shopId = -1;
        ArrayList<HashMap<String, String>> arrayShopSet = new ArrayList<HashMap<String, String>>();

        // A missing or empty id gives -1, so names become "-1.download" and "-1.upload"; an id of
        // "42" gives "42.download". Any other non-numeric text makes Long.parseLong throw.
        if (userId == null || userId.equals("")) {
            shopId = -1;

        } else {
            shopId = Long.parseLong(userId);
        }
        // Set before every branch, though types 14, 15 and 16 build their own download name from
        // userId instead.
        NetworkConstants.downloadFileName = shopId + ".download";
        service.logInService(service.serviceType + "");
        // A type with no case sets nothing, so the broadcast carries whatever result the service
        // already held.
        switch (service.serviceType) {
            // Type 1 exports tables to DATA_FILE_NAME, uploads each exported file and posts its
            // table data, and marks all rows uploaded once every file succeeds.
            case 1:
                NetworkConstants.uploadFileName = shopId + ".upload";
                LocalDatabase db_upload = new LocalDatabase(this.service);
                String[] arrFileTypes = bundle.getStringArray(NetworkConstants.KEY_FILE_TYPES);
                // With no type list in the extras, every table is exported.
                if (arrFileTypes != null) {
                    db_upload.exportTables(this.service, NetworkConstants.DATA_FILE_NAME, arrFileTypes);
                } else {
                    db_upload.exportAllTables(this.service, NetworkConstants.DATA_FILE_NAME);
                }
                // The export is finished and the database closed before the exported file list is
                // read back from disk.
                db_upload.close();
                ArrayList<HashMap<String, String>> upload_files = db_id.readFileList(this.service.getApplicationContext(),
                        this.service.localPath + NetworkConstants.DATA_FILE_NAME);
                // Nothing exported counts as success: result "1" with no network traffic.
                if (upload_files.size() > 0) {
                    int counts = upload_files.size();
                    // Files are sent in list order; a failure stops the loop, so later files are
                    // not sent.
                    for (i = 0; i < counts; i++) {
                        String strFileName =
                                upload_files.get(i).get("FileName");
                        String strTableName = upload_files.get(i).get("TableName");
                        // Reset for each file so that a failure partway through never reports an
                        // earlier success.
                        this.service.result = "0";
                        tableData = service.getSendData(this.service.startIntent, strTableName);

                        // Part numbers are i+1 out of counts+1; with three files the uploads are
                        // sent as 1/4, 2/4 and 3/4.
                        if (!service.uploadDataUpload(service.uploadUrl, strFileName, userId,
                                service.getUploadFile(shopId), (i + 1),
                                (counts + 1))) {
                            this.service.result = "-1";
                            break;
                        }
                        service.postResult =
                                service.sendData(NetworkConstants.SEND_URL,
                                        tableData);
                        // Only an exact reply of "1" counts as acceptance; any other text ends the
                        // loop with -1.
                        if (!service.postResult.equals("1")) {
                            this.service.result = "-1";
                            break;
                        }
                        this.service.result = "1";
                    }
                    // Rows are marked uploaded only after every file and post succeeded; if
                    // marking fails, the job reports "0" rather than "1".
                    if (this.service.result.equals("1")) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        boolean bSucess = db.markAllUploaded();
                        db.close();
                        if (bSucess) {
                            this.service.result = "1";
                        } else {
                            this.service.result = "0";
                        }
                    }
                } else {
                    this.service.result = "1";
                }
                break;
            // Type 2 posts the request, downloads the prepared file to localPath, and imports it;
            // any failed step leaves result at "0".
            case 2:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    // The static transfer type is set before each download, since the download
                    // call receives it from this shared field.
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        // Imports from the same path and name the download just wrote.
                        bSucess = db.importData(this.service.localPath + NetworkConstants.downloadFileName);

                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;

            // Same flow as type 2: post, download into downloadFileName, import, and report "1"
            // only when all three succeed.
            case 3:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    // The import runs only when the download reported success.
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        bSucess = db.importData(this.service.localPath + NetworkConstants.downloadFileName);
                        db.close();
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;
            // Type 4 merges the downloaded data into the local database instead of replacing it
            // with an import.
            case 4:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        bSucess = db.mergeData(this.service.localPath + NetworkConstants.downloadFileName);
                        db.close();
                    } else {
                        // This -1 is overwritten by the check below, which sets "0" on any failed
                        // download or merge; the caller sees -1 only when the post itself was
                        // refused.
                        this.service.result = "-1";
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    } else {
                        this.service.result = "0";
                    }
                } else {
                    this.service.result = "-1";
                }


                break;
            // Type 5 reads the id again without the empty check; a missing id makes Long.parseLong
            // throw.
            case 5:
                long fid = Long.parseLong(bundle.getString(NetworkConstants.KEY_FILE_ID));
                NetworkConstants.uploadFileName = fid + ".upload";
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                // Here the raw server reply becomes the result, instead of going to postResult.
                this.service.result =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                // A reply holding the separator is split into shop id, user id and status; for
                // example "12", "34" and "1" stores "12" and "34" and reports "1". Such a reply
                // must have at least three parts, or split[2] throws.
                if (this.service.result != null && this.service.result.contains("___ixsalia___")) {
                    String[] split = this.service.result.split("___ixsalia___");
                    SharedPreferences settings = this.service.getSharedPreferences("settings",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // The ids are saved under fixed keys in the private "settings" preferences,
                    // where other code can read them later.
                    editor.putString("server_return_shop_id", split[0] + "");
                    editor.putString("server_return_user_id", split[1] + "");
                    this.service.result = split[2];
                    // commit writes the preferences synchronously, so they are stored before the
                    // broadcast goes out.
                    editor.commit();
                }
                break;
            // Same post, download and import flow as type 2.
            case 6:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        bSucess = db.importData(this.service.localPath + NetworkConstants.downloadFileName);
                        db.close();
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;
            // Same post, download and import flow as type 2.
            case 7:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        bSucess = db.importData(this.service.localPath + NetworkConstants.downloadFileName);
                        db.close();
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;
            // Same post, download and import flow as type 2.
            case 8:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        bSucess = db.importData(this.service.localPath + NetworkConstants.downloadFileName);
                        db.close();
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;
            // Same post, download and import flow as type 2.
            case 9:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息
                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    boolean bSucess = service.requestDataDownload(userId, this.service.localPath,
                            NetworkConstants.downloadFileName, NetworkConstants.transferType);
                    if (bSucess) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        bSucess = db.importData(this.service.localPath + NetworkConstants.downloadFileName);
                        db.close();
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;
            // Type 12 works like type 1 but always exports the fixed UPLOAD_FILE_TYPES and
            // afterwards marks only those types uploaded.
            case 12:
                String[] arrFileType = NetworkConstants.UPLOAD_FILE_TYPES;
                NetworkConstants.uploadFileName = shopId + ".upload";

                tableData = service.getSendData(this.service.startIntent, null);


                LocalDatabase db_idst = new LocalDatabase(this.service);
                db_idst.exportTables(this.service, NetworkConstants.DATA_FILE_NAME, arrFileType);
                db_idst.close();
                ArrayList<HashMap<String, String>> server_id = db_id.readFileList(this.service.getApplicationContext(),
                        this.service.localPath + NetworkConstants.DATA_FILE_NAME);
                if (server_id.size() > 0) {
                    int counts = server_id.size();
                    // Any failed upload or any reply other than "1" stops the loop with -1.
                    for (i = 0; i < counts; i++) {
                        String strFileName =
                                server_id.get(i).get("FileName");
                        String strTableName = server_id.get(i).get("TableName");
                        this.service.result = "0";
                        tableData = service.getSendData(this.service.startIntent, strTableName);

                        boolean bSucess =
                                service.uploadDataUpload(service.uploadUrl, strFileName, userId,
                                        service.getUploadFile(shopId), (i + 1),
                                        (counts + 1));

                        if (bSucess) {
                            service.postResult =
                                    service.sendData(NetworkConstants.SEND_URL,
                                            tableData);
                            if (!service.postResult.equals("1"))
                            {
                                this.service.result = "-1";
                                break;
                            }
                            this.service.result = "1";
                        } else {
                            this.service.result = "-1";
                            break;
                        }
                    }
                    // Marking runs only when every file was sent and accepted; a failed mark gives
                    // "0".
                    if (service.result.equals("1")) {
                        LocalDatabase db = new LocalDatabase(this.service);
                        boolean bSucess = db.markTypesUploaded(arrFileType);
                        db.close();
                        if (bSucess) {
                            this.service.result = "1";
                        }else{
                            this.service.result = "0";
                        }
                    }

                } else {
                    this.service.result = "1";
                }


                break;
            // Type 10 only posts the request; any reply except "0" counts as success, and the
            // reply text, including "1", is passed on as returnMessage.
            case 10:
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息

                if (!service.postResult.equals("0")) {
                    this.service.result = "1";
                    this.service.returnMessage = service.postResult;
                }
                break;
            // Type 13 exports only a range of rows for the named tables into a fresh upload file,
            // sends each exported file, and marks that range uploaded; it reports distinct
            // negative codes for each failure point.
            case 13:
                NetworkConstants.uploadFileName = shopId + ".upload";
                String[] strArrFilesName = null;
                String strFiles = "";
                long FILE_LID = -1;
                long FILE_MAXID = -1;
                strFiles = bundle.getString(NetworkConstants.KEY_FILE_NAMES);

                // A comma-separated list such as "a,b" gives {"a","b"}; a missing or empty list
                // stays null.
                if (strFiles != null && !strFiles.equals("")) {
                    strArrFilesName = strFiles.split(",");
                }


                strFiles = bundle.getString(NetworkConstants.KEY_FIRST_ID);

                // The first and last ids are optional and stay -1 when absent; non-numeric text
                // makes parseLong throw.
                if (strFiles != null && !strFiles.equals("")) {
                    FILE_LID = Long.parseLong(strFiles);
                }
                strFiles = bundle.getString(NetworkConstants.KEY_MAX_ID);

                if (strFiles != null && !strFiles.equals("")) {
                    FILE_MAXID = Long.parseLong(strFiles);
                }
                // The same generated name is used for the export and for reading the file list
                // back, so both refer to one file.
                String strNewFile13 = networkUpdateService.getUploadFileName();

                service.logInService("the uploading file is:" + strNewFile13);

                LocalDatabase db = new LocalDatabase(this.service);

                // The same names and id bounds are passed later to markRangeUploaded, so the rows
                // exported are the rows marked.
                db.exportRange(this.service, strNewFile13, strArrFilesName, FILE_LID, FILE_MAXID);
                db.close();
                ArrayList<HashMap<String, String>> server_id_temp = db_id.readFileList(this.service.getApplicationContext(),
                        this.service.localPath + strNewFile13);
                if (server_id_temp.size() > 0) {
                    int counts = server_id_temp.size();
                    for (i = 0; i < counts; i++) {
                        String fileToUploadName =
                                server_id_temp.get(i).get("FileName");
                        String strTableName = server_id_temp.get(i).get("TableName");
                        this.service.result = "0";
                        tableData = service.getSendData(this.service.startIntent, strTableName);

                        boolean bSucess =
                                service.uploadDataUpload(service.uploadUrl, fileToUploadName, userId,
                                        service.getUploadFile(shopId), (i + 1),
                                        (counts + 1));

                        if (bSucess) {
                            service.postResult =
                                    service.sendData(NetworkConstants.SEND_URL,
                                            tableData);
                            // Every reply is recorded with uploadKey before it is checked, so
                            // rejected replies are recorded too.
                            this.service.recordUploadResult(service.postResult, this.service.uploadKey);
                            if (service.postResult.equals("1")) {
                                this.service.result = "1";

                            } else {
                                // Codes for this type: -2 when the file transfer fails, -3 when
                                // the server rejects the data, -4 when marking fails.
                                this.service.result = "-3";
                                break;
                            }
                        } else {
                            this.service.result = "-2";
                            break;
                        }
                    }
                    // Rows are marked only after all files were accepted.
                    if (this.service.result.equals("1")) {

                        db = new LocalDatabase(this.service);
                        boolean bSucess =
                                db.markRangeUploaded(strArrFilesName, FILE_LID, FILE_MAXID);

                        db.close();
                        if (bSucess) {
                            this.service.result = "1";
                        } else {
                            this.service.result = "-4";
                        }
                    }

                } else {
                    this.service.result = "1";
                }


                break;
            // Type 14 posts, downloads a file named from userId and the service's download suffix,
            // and merges it into the local database.
            case 14:
                this.service.result = "0";

                tableData = service.getSendData(this.service.startIntent, null);

                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                //判断有没有返回错误信息

                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    // With a null userId, string concatenation yields "null" followed by the
                    // suffix.
                    String strFileToDownload = userId + networkUpdateService.getDownloadFileSuffix();
                    boolean bSucess =
                            service.requestDataDownload(userId, this.service.localPath,
                                    strFileToDownload, NetworkConstants.transferType);
                    service.logInService(strFileToDownload + " downloading: " +
                            bSucess);
                    if (bSucess) {
                        db = new LocalDatabase(this.service);
                        bSucess =
                                db.mergeData(this.service.localPath + strFileToDownload);
                        db.close();
                    } else {
                        // This -6 does not reach the caller: the check below turns any failed
                        // download or merge into "0", so only a refused post reports -1.
                        this.service.result = "-6";
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    } else {
                        this.service.result = "0";
                    }
                } else {
                    this.service.result = "-1";
                }


                break;
            // Type 15 sends every exported file but the last under service type 13, then switches
            // the extra back to 15 for the last file, whose acceptance is followed by a download
            // and merge.
            case 15:
                this.service.startIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, 13); //我们想要发送到13

                NetworkConstants.uploadFileName = shopId + ".upload";

                strFiles = "";

                strFiles = bundle.getString(NetworkConstants.KEY_FILE_NAMES);
                String[] strArrFilesName_15 = null;
                if (strFiles != null && !strFiles.equals("")) {
                    strArrFilesName_15 = strFiles.split(",");
                }

                String strNewFile_15 = networkUpdateService.getUploadFileName();

                service.logInService("the uploading file is:" + strNewFile_15);

                LocalDatabase db15 = new LocalDatabase(this.service);
                // Exports the named tables into a freshly named upload file; the last argument is
                // passed as 0.
                db15.exportFiles(this.service, strNewFile_15, strArrFilesName_15, 0);
                db15.close();
                ArrayList<HashMap<String, String>> server_id_temp15 = db_id.readFileList(this.service.getApplicationContext(),
                        this.service.localPath + strNewFile_15);
                if (server_id_temp15.size() > 0) {
                    int counts = server_id_temp15.size();
                    // The loop stops one entry short of the end; with a single entry it does not
                    // run, and that entry is handled as the last one.
                    for (i = 0; i < counts - 1; i++) {
                        String fileToUploadName =
                                server_id_temp15.get(i).get("FileName");
                        String strTableName = server_id_temp15.get(i).get("TableName");
                        this.service.result = "0";
                        tableData = service.getSendData(this.service.startIntent, strTableName);

                        boolean bSucess =
                                service.uploadDataUpload(service.uploadUrl, fileToUploadName, userId,
                                        service.getUploadFile(shopId), (i + 1),
                                        (counts + 1));

                        if (bSucess) {
                            service.postResult =
                                    service.sendData(NetworkConstants.SEND_URL,
                                            tableData);

                            {
                                if (service.postResult.equals("1")) {
                                    this.service.result = "1";
                                } else {
                                    this.service.result = "-1";
                                    break;
                                }
                            }
                        } else {
                            this.service.result = "-1";
                            break;
                        }
                    }

                    // The start intent is set back to type 15 before the last file's request data
                    // is built.
                    this.service.startIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, 15);
                    // When the loop stopped early, i is below counts-1 and result is already -1;
                    // this break leaves the switch, not the loop.
                    if (i < counts - 1) {
                        break;
                    }
                    // Here i equals counts-1, the last exported entry.
                    String fileToUploadName =
                            server_id_temp15.get(i).get("FileName");
                    String strTableName = server_id_temp15.get(i).get("TableName");
                    this.service.result = "0";


                    if (service.uploadDataUpload(service.uploadUrl, fileToUploadName, userId,
                            service.getUploadFile(shopId), (i + 1),
                            (counts + 1))
                            ) {
                        // Unlike the loop, the request data for the last file is built only after
                        // its upload succeeds.
                        tableData = service.getSendData(this.service.startIntent, strTableName);
                        service.postResult =
                                service.sendData(NetworkConstants.SEND_URL,
                                        tableData);


                        if (service.postResult.equals("1")) {
                            NetworkConstants.transferType = "download";
                            String strFileToDownload = userId + networkUpdateService.getDownloadFileSuffix();
                            boolean bSucess =
                                    service.requestDataDownload(userId, this.service.localPath,
                                            strFileToDownload, NetworkConstants.transferType);
                            service.logInService(strFileToDownload +
                                    " downloading: " +
                                    bSucess);
                            if (bSucess) {
                                LocalDatabase db15_1 = new LocalDatabase(this.service);
                                bSucess =
                                        db15_1.mergeData(this.service.localPath + strFileToDownload);
                                db15_1.close();
                            } else {
                                // The check below overwrites this with "0" when the download
                                // fails.
                                this.service.result = "-1";
                            }

                            if (bSucess) {
                                this.service.result = "1";
                            } else {
                                this.service.result = "0";
                            }

                        } else {
                            this.service.result = "-1";
                        }
                    } else {
                        this.service.result = "-1";
                    }
                } else {
                    this.service.result = "1";
                }

                break;
            // Type 16 posts, downloads the file named from userId and the suffix, and merges it;
            // every failure leaves result at "0".
            case 16:
                LocalDatabase db33 = null;

                this.service.result = "0";

                tableData = service.getSendData(this.service.startIntent, null);

                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                // Prints the raw reply to standard output as well as storing it.
                System.out.println("postResult=" + service.postResult);
                //判断有没有返回错误信息

                if (service.postResult.equals("1")) {
                    NetworkConstants.transferType = "download";
                    String strFileToDownload168 = userId + networkUpdateService.getDownloadFileSuffix();

                    boolean bSucess =
                            service.requestDataDownload(userId, this.service.localPath,
                                    strFileToDownload168, NetworkConstants.transferType);
                    service.logInService(strFileToDownload168 + " downloading: " +
                            bSucess);
                    if (bSucess) {
                        db33 = new LocalDatabase(this.service);
                        bSucess =
                                db33.mergeData(this.service.localPath + strFileToDownload168);
                        db33.close();
                    }

                    if (bSucess) {
                        this.service.result = "1";
                    }
                }


                break;
            // Type 17 uploads DATA_FILE_NAME to UPLOAD_TARGET in a single call with no post;
            // result stays -1 unless the upload succeeds.
            case 17:
                this.service.result = "-1";
                if (service.uploadFileToServer(NetworkConstants.DATA_FILE_NAME, NetworkConstants.UPLOAD_TARGET, userId,
                        service.getUploadFile(shopId))) {
                    this.service.result = "1";
                }

                break;
            // Type 201 only posts the request and maps the reply: "1" gives 1, "0" gives 0, and
            // anything else gives -1.
            case 201:
                tableData = service.getSendData(this.service.startIntent, null);


                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);


                if (service.postResult.equals("1")) {
                    this.service.result = "1";
                } else if (service.postResult.equals("0")) {
                    this.service.result = "0";

                } else {
                    this.service.result = "-1";
                }
                break;
            // Type 11 posts, uploads the local data file as a backup, confirms it with a second
            // post, then downloads a new APK to external storage and opens the package installer,
            // updating one notification at each step.
            case 11:// 更新APK
                n = new Notification();
                // One notification id is reused throughout, so each notify call replaces the
                // previous message instead of adding a new one.
                NotificationManager nm = (NotificationManager) this.service.getSystemService(this.service.NOTIFICATION_SERVICE);
                i_not = new Intent();
                contentIntent = null;
                this.service.result = "0";
                tableData = service.getSendData(this.service.startIntent, null);
                service.postResult =
                        service.sendData(NetworkConstants.SEND_URL, tableData);
                if (service.postResult.equals("1")) {
                    boolean bSucess = false;
                    NetworkConstants.uploadFileName = shopId + ".upload";
                    // The backup upload reads the data file under localPath; the APK is downloaded
                    // only after this upload succeeds.
                    bSucess = service.requestDataUpload(this.service.localPath + NetworkConstants.DATA_FILE_NAME, userId,
                            service.getUploadFile(shopId));
                    // Stays "0" until the APK has been downloaded and the installer started.
                    this.service.result = "0";
                    if (bSucess) {
                        // The second request is built with "13" as its table argument.
                        tableData = service.getSendData(this.service.startIntent, "13");
                        service.postResult =
                                service.sendData(NetworkConstants.SEND_URL, tableData);
                        if (service.postResult.equals("1")) {
                            n.icon = R.drawable.icon_ixsalia;
                            n.tickerText = this.service.getString(R.string.nus_backup);
                            i_not.setClass(this.service, StartScreen.class);
                            // Tapping the backup notification opens StartScreen.
                            contentIntent = PendingIntent.getActivity(this.service, 0, i_not, 0);
                            n.setLatestEventInfo(this.service, this.service.getString(R.string.nus_noti_title),
                                    this.service.getString(R.string.nus_backup_data), contentIntent);
                            nm.notify(NetworkConstants.NOTIFICATION_ID, n);
                        } else {
                            // A refused confirmation clears the flag, so no APK is downloaded and
                            // result stays "0".
                            bSucess = false;
                        }
                    }
                    if (bSucess) {
                        //下载新版本
                        n.tickerText = this.service.getString(R.string.nus_download_apk);
                        // This still uses the StartScreen intent from the backup step.
                        n.setLatestEventInfo(this.service, this.service.getString(R.string.nus_noti_title),
                                this.service.getString(R.string.nus_download_apk), contentIntent);
                        nm = (NotificationManager) this.service.getSystemService(this.service.NOTIFICATION_SERVICE);
                        nm.notify(NetworkConstants.NOTIFICATION_ID, n);

                        File file = Environment.getExternalStorageDirectory();
                        String path_apk = file.getPath() + "/";
                        // The first argument here is apkUrl rather than a user id, and the
                        // transfer type is "apk"; the file goes to the external storage root.
                        bSucess = service.requestDataDownload(networkUpdateService.apkUrl, path_apk, NetworkConstants.APK_FILE_NAME,
                                "apk");
                        if (bSucess) {
                            // Deletes a .db file in the package's data directory before the
                            // installer starts.
                            File f = new File("/data/data/" + this.service.getPackageName() + "/ixsalia.db");
                            if (f.exists()) {
                                f.delete();
                            }
                            Intent in = new Intent(android.content.Intent.ACTION_VIEW);
                            in.setDataAndType(Uri.parse("file://" + path_apk +
                                    NetworkConstants.APK_FILE_NAME), "application/vnd.android.package-archive");
                            // Needed because the activity is started from a Service context, which
                            // has no task of its own.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.service.startActivity(in);
                            n.tickerText = this.service.getString(R.string.pos_upgrading_apk_noti);
                            // The final notification reopens the installer when tapped.
                            contentIntent = PendingIntent.getActivity(this.service, 0, in, 0);
                            n.setLatestEventInfo(this.service, this.service.getString(R.string.nus_noti_title),
                                    this.service.getString(R.string.nus_download_finished), contentIntent);
                            nm.notify(NetworkConstants.NOTIFICATION_ID, n);
                            this.service.result = "1";
                        } else {
                            nm = (NotificationManager) this.service.getSystemService(this.service.NOTIFICATION_SERVICE);
                            // On a failed APK download the progress notification is removed and
                            // the job reports -1.
                            nm.cancel(NetworkConstants.NOTIFICATION_ID);
                            this.service.result = "-1";
                        }
                    }
                }
                break;
        }
        // Every job ends here: listeners on "lq.connection" receive the service type as a string,
        // the result and the return message under the service's key names.
        Intent sendIntent = new Intent("lq.connection");
        sendIntent.putExtra(NetworkConstants.KEY_SERVICE_TYPE, this.service.serviceType + "");
        sendIntent.putExtra(this.service.resultKey, this.service.result);
        // Only type 10 sets returnMessage here; for other types it carries whatever the service
        // already held.
        sendIntent.putExtra(this.service.messageKey, this.service.returnMessage);
        this.service.sendBroadcast(sendIntent);


        // stopSelf() with no start id stops the service even if other start requests are pending.
        this.service.stopSelf();
    }
}
