/*
 * Provides the QR code settings screen and also runs as the Runnable that downloads the QR image.
 * run asks the server for an image URL and streams it into a ".dl" temp file. After each 1024-byte
 * chunk it flushes, posts a progress message to handler and saves the offsets to the
 * "downloadTool" preferences. restoreProgress reads those offsets back, so a later run resumes
 * with an HTTP Range request. The temp file is renamed to the final path once loadedLength reaches
 * totalLength. The byte counters, downloading and clickCount are shared between the UI listeners,
 * the handler and the worker thread.
 */
package com.ixsalia.pos.industry.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.data.HttpApi;
import com.ixsalia.util.SettingsStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeSetting extends Fragment implements Runnable{
	
	TextView qrCodeView;
	Button downloadButton;
	Button submitButton;
	TextView statusView;
	CheckBox weiorderCheckBox;
	EditText searchTimeView;
	private HttpURLConnection connection;
	private FileOutputStream outputStream;
	private File tempFile;
	private ByteArrayOutputStream buffer;
	private int memoryCacheSize;
	private String tempFilePath;
	private String filePath;
	private String fileName;
	private String targetUrl;
	/**
	 * Bytes written to the temp file so far. The worker advances this in flushBuffer, and the UI
	 * thread reads it to show progress and resets it when the download completes.
	 */
	long loadedLength;
	long totalLength;
	/**
	 * Cleared by the download button to cancel, and checked by the worker loop after every read.
	 */
	boolean downloading = false;
	/**
	 * The parity of taps on the download button while no code is downloaded: even means start or
	 * resume, odd means cancel.
	 */
	int clickCount = 0;
	boolean qrReady;
	boolean shownInSmallTicket;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qrcode_setting_fragment, null);
		bindViews(view);
		bindListeners();
		// refreshView runs after the listeners are attached, so its setText and setChecked calls
		// also reach the text watcher and the checked listener.
		refreshView();
		return view;
	}

    /**
     * 切换到前台刷新逻辑
     */
    @Override
    public void onStart() {
    	super.onStart();
		SettingsStore settings = new SettingsStore(getActivity());
		// The search time is rewritten on every return to the foreground. This fires
		// SearchTimeTextWatcher with the stored value.
		searchTimeView.setText(settings.getWeiorderSearchTime()+"");
		settings.close();
    }
	
	private void bindViews(View view) {
		submitButton = (Button) view.findViewById(R.id.submitButton);
		submitButton.setText(getString(R.string.download_again));
		LinearLayout showWeiorderLayout = (LinearLayout)view.findViewById(R.id.show_weiorder_open);
		showWeiorderLayout.setOnClickListener(weiorderToggleListener);
		qrCodeView = (TextView) view.findViewById(R.id.ivQRcode);
		downloadButton = (Button) view.findViewById(R.id.btnDownload);
		statusView = (TextView) view.findViewById(R.id.tvQRCodeStatis);
		weiorderCheckBox = (CheckBox)view.findViewById(R.id.openWeiorder);
		searchTimeView = (EditText)view.findViewById(R.id.et_weiorder_search_time);
	}

    /**
     * 从文件缓存中加载图片
     * @param path 图片存放路径
     */
    final Bitmap loadBitmap(String path) {
        // Returns null when the file does not exist or decoding throws. Callers that pass the
        // result on must allow for null.
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            if (f.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    private void bindListeners() {
		submitButton.setOnClickListener(submitClickListener);
		downloadButton.setOnClickListener(downloadClickListener);
		weiorderCheckBox.setOnCheckedChangeListener(new QRCodeCheckedListener(this));
		searchTimeView.setOnClickListener(new SearchTimeClickListener(this));
		searchTimeView.addTextChangedListener(new SearchTimeTextWatcher(this));
	}
	
	private void refreshView() {
		// Zeroing the counter makes the first tap on the download button start a new download
		// rather than cancel one.
		clickCount=0;
		SettingsStore settings = new SettingsStore(getActivity());
		this.qrReady = settings.isQrCodeDownloaded();
		this.shownInSmallTicket = settings.isQrCodeShownOnReceipt();
		weiorderCheckBox.setChecked(settings.isWeiorderOpen());
		searchTimeView.setText(settings.getWeiorderSearchTime()+"");
		settings.close();
		// The button label always names the action a tap will perform: a red "hide from receipt"
		// while the code is shown, and a "show on receipt" action otherwise.
		if (this.qrReady) {
			Bitmap bitmap = this.loadBitmap("mnt/sdcard/ixsalia/weixin_200_200.bmp");
			if (bitmap != null) {
	    		BitmapDrawable drawable = new BitmapDrawable(bitmap);
			    qrCodeView.setBackgroundDrawable(drawable);
			}
			if(this.shownInSmallTicket){
				downloadButton.setText("不显示到小票");
				statusView.setText("二维码已显示到小票中");
				downloadButton.setBackgroundResource(R.drawable.pos_red_background);
				submitButton.setVisibility(View.VISIBLE);
			}else {
				downloadButton.setText("显示到小票");
				statusView.setText("二维码未显示到小票中");
				downloadButton.setBackgroundResource(R.drawable.pos_ok_background);
				submitButton.setVisibility(View.VISIBLE);
			}
		}else {
			submitButton.setVisibility(View.GONE);
			qrCodeView.setText("二维码显示区");
			downloadButton.setText("下载二维码");
			statusView.setText("二维码未下载,请下载");
		}
	}

	
	/**
	 * Synchronized so that a flush and its counter update happen as one step. The counter grows
	 * only after a successful write, so a failed write leaves loadedLength at the last byte really
	 * stored.
	 */
	private synchronized void flushBuffer() {
		if (buffer!=null&&buffer.size()>0&&outputStream!=null) {
			try {
				buffer.writeTo(outputStream);
				loadedLength += buffer.size();
				buffer.reset();
	        } catch (java.io.IOException e)
			{
				e.printStackTrace();
			}
		}
		// Example: with totalLength 20480 and chunks of 1024, the twentieth flush brings
		// loadedLength to 20480, and the temp file is renamed to getFilePath.
		if (loadedLength>=totalLength) {
			tempFile.renameTo(new File(this.getFilePath()));
		}
	}
	
	private void saveProgress() {
		// After detaching there is no context for preferences, so progress is simply not saved.
		if(getActivity()==null)return;
		JSONObject json = this.buildProgressJson();
		SharedPreferences dlt = getActivity().getSharedPreferences("downloadTool", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = dlt.edit();
		editor.putString("downloadTool",json.toString());
		editor.commit();
	}
	
	final void restoreProgress() {
		// If nothing has been saved, the fields keep their current values. A saved record
		// overwrites the URL, both counters, the cache size and the path.
		SharedPreferences dlt = getActivity().getSharedPreferences("downloadTool", Context.MODE_PRIVATE);
		String jsonString = dlt.getString("downloadTool", null);
		if (jsonString!=null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				targetUrl = json.optString("targetURL");
				loadedLength = json.optLong("loadedByteLength");
				totalLength = json.optLong("totalByteLength");
				memoryCacheSize = json.optInt("memoryCacheSize");
				filePath = json.optString("filePath");
				fileName = json.optString("fileName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Resolved on first use to the "ixsalia" folder plus weixin_200_200.bmp.
	 */
	public String getFilePath(){
		// Lazily built, and also replaced by restoreProgress with whatever path was saved.
		if (this.filePath==null) {
			this.setFilePath(buildFilePath(getActivity(), "/ixsalia/", "weixin_200_200.bmp"));
		}
		return this.filePath;
	}
	
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}
	
	public String getTempFilePath(){
		if(this.tempFilePath==null){
			// Example: ".../ixsalia/weixin_200_200.bmp" becomes
			// ".../ixsalia/weixin_200_200.bmp.dl", so the partial file sits beside the final one.
			this.setTempFilePath(this.getFilePath() + ".dl");
		}
		return this.tempFilePath;
	}
	
	public void setTempFilePath(String tempFilePath){
		this.tempFilePath = tempFilePath;
	}
	
	public int getMemoryCacheSize(){
		// A stored 0, as resetProgress writes, reads back as the default 100.
		return this.memoryCacheSize==0? 100: this.memoryCacheSize;
	}
	
	public static String buildFilePath(Context context, String path, String fileName) {
		File folder;
		String state = Environment.getExternalStorageState();
		// Without mounted external storage the app cache directory is used, and the path argument
		// is then ignored.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			folder = new File(Environment.getExternalStorageDirectory(), path);
		}else {
			folder = context.getApplicationContext().getCacheDir();
		}
		if (!folder.exists() || !folder.isDirectory()) {
			folder.mkdirs();
		}
		StringBuilder builder = new StringBuilder(folder.getAbsolutePath());
		// A trailing separator is added only when missing, so the folder and the file name are
		// joined by exactly one "/".
		if (!builder.toString().endsWith("/")) {
			builder.append("/");
		}
		return builder.append(fileName).toString();
	}
	
	public JSONObject buildProgressJson() {
		JSONObject json;
		json = new JSONObject();
		try {
			// The keys match those read by restoreProgress. A JSONException returns null instead
			// of a partial object.
			json.put("targetURL", this.targetUrl);
			json.put("loadedByteLength", this.loadedLength);
			json.put("totalByteLength", this.totalLength);
			json.put("memoryCacheSize", this.getMemoryCacheSize());
			json.put("filePath", this.getFilePath());
			json.put("fileName", "weixin_200_200.bmp");
		} catch (JSONException e) {
			json=null;
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 重置下载进度
	 */
	public JSONObject resetProgress() {
		JSONObject json;
		json = new JSONObject();
		try {
			json.put("targetURL", this.targetUrl);
			// Zero counters make the next run take the fresh branch: it deletes any old files and
			// sends no Range header.
			json.put("loadedByteLength", 0);
			json.put("totalByteLength", 0);
			json.put("memoryCacheSize", 0);
			json.put("filePath", this.getFilePath());
			json.put("fileName", "weixin_200_200.bmp");
			
			SharedPreferences cacheFiles = getActivity().getSharedPreferences("downloadTool", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = cacheFiles.edit();
			editor.putString("downloadTool", json.toString());
			editor.commit();
		} catch (JSONException e) {
			json=null;
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * 显示微信点餐开关布局的
	 */
	View.OnClickListener weiorderToggleListener = new QRCodeCheckClickListener(this);
	View.OnClickListener submitClickListener = new QRCodeDownloadClickListener2(this);
	View.OnClickListener downloadClickListener = new QRCodeDownloadClickListener(this);
	
    /**
     * Must run off the UI thread because it makes blocking network calls. All UI updates go
     * through handler.
     */
    @Override
	public void run() {
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Command 41 asks the server for the image location. The reply map's "res" selects the
			// path taken below.
			map = HttpApi.postAndParse(ServerUrls.serverCommandUrl, getActivity(), 41, null, null);

			String res = String.valueOf(map.get("res")); 

			// Only "1" takes a new URL and "40001" fails at once. Any other non-empty result goes
			// on with the URL already held, for example one restored from preferences.
			if (res!=null && !"".equals(res)) {
				if ("1".equals(res)) {
					targetUrl =String.valueOf(map.get("url"));
					if (targetUrl==null || "".equals(targetUrl)) {
						handler.sendEmptyMessage(1);
						return;
					}
				} else if("40001".equals(res)) {
					handler.sendEmptyMessage(1);
					return;
				}

				
				URL url = new URL(targetUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setUseCaches(false);
				connection.setRequestMethod("GET");
				
				// When resuming, the server is asked only for the bytes after those already on
				// disk. For example, loadedLength 4096 sends "bytes=4096-".
				if (loadedLength>0) {
					connection.setRequestProperty("Range", "bytes="+loadedLength+"-");
				}else {
					// A fresh download first deletes both the finished image and any stale temp
					// file, so appending starts from an empty file.
					String myFilePath = this.getFilePath();
					String folder = myFilePath.substring(0, myFilePath.lastIndexOf("/"));
					File folderFile = new File(folder);
					if (folderFile.exists() && folderFile.isDirectory()) {
						String filePath = this.getFilePath();
						File myFile = new File(filePath);
						myFile.delete();
						
						String myTempFilePath = this.getTempFilePath();
						File myTempFile = new File(myTempFilePath);
						myTempFile.delete();
					} else {
						folderFile.mkdirs();
					}
				}
				tempFile = new File(this.getTempFilePath());
				connection.connect();
				BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream(), 1024);
				// On a resumed request the content length covers only the remainder, so the saved
				// total is kept and not overwritten.
				if (totalLength==0) {
					totalLength = connection.getContentLength();
				}
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				// Append mode keeps the bytes already downloaded ahead of the ranged response.
				outputStream = new FileOutputStream(tempFile, true);

		        buffer = new ByteArrayOutputStream();
		        byte[] bufferbytes=new byte[1024];
		        int readBytesLength = 0;
		        // The flag is tested after the read, so a cancel discards the chunk just read
		        // instead of writing it.
		        while ((readBytesLength = inputStream.read(bufferbytes))!=-1 && downloading) {
		        	buffer.write(bufferbytes, 0, readBytesLength);
					this.flushBuffer();
		        	handler.sendEmptyMessage(0);
					// The offsets are saved after every chunk, so a cancel or failure can resume
					// from the last flushed byte.
					this.saveProgress();
		        }
		        inputStream.close();
		        outputStream.close();
		        buffer.close();
			}else {
				handler.sendEmptyMessage(1);
			}

		}catch (MalformedURLException e) {
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}catch (IOException e) {
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Created with the fragment and bound to the looper of the thread that constructs it.
     * handleMessage therefore runs there and not on the download thread.
     */
    Handler handler = new QRCodeMessageHandler(this);
}
