/*
 * Screen for fetching a QR-code image from a server and choosing whether it is printed on
 * receipts. The activity is itself the Runnable that the download and toggle listeners start on
 * new threads. run() asks the server API for the image URL, then streams the image into a
 * temporary file, resuming with a Range header when bytes were already loaded, and renames the
 * file once loaded bytes reach the total. After each chunk it updates the shared counters, posts
 * to progressHandler and saves resume state to SharedPreferences, which restoreState reads back.
 * The isDownloading flag, set on the UI thread, lets a listener stop the read loop between chunks.
 */
package com.ixsalia.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

public class QRCodeSetting extends Activity implements Runnable {
	private Button back_btn;
	private TextView title_txt;
	Button update_help_btn;
	TextView ivQRCode;//图片显示区
	Button BtnDownload;//下载按钮
	TextView tvQRCodeStatis;//二维码状态
	/**
	 * Read by the worker's loop after each read returns; clearing it on the UI thread ends the
	 * download at the next chunk.
	 */
	boolean isDownloading = false;
	/**
	 * Mirrors the settings store value: loaded in refreshView, then updated by the listeners and
	 * ProgressHandler.
	 */
	boolean isDownloaded;//是否已经下载二维码的标志
	boolean isShownOnTicket;//是否显示到小票标志
	private String targetUrl;//下载二维码的地址
	
    private HttpURLConnection mRequest;//下载二维码的http请求
    /**
     * Written by the worker in writeBuffer and read by ProgressHandler to compute the percentage,
     * so both threads share it.
     */
    long mLoadedByteLength;//已经读取了的数据长度
    /**
     * 0 means not yet known, so run() takes it from the response; getContentLength yields -1 when
     * the server sends no length.
     */
    long mTotalByteLength;//总数据长度
    private File mTempFile;//临时文件
    private FileOutputStream mOutputStream;//解析http数据流的輸出流
	private String fileName;//生成的二维码图片名字
	/**
	 * Only carried through the saved state; a value of 0 reads back as 100 in getCacheSize.
	 */
	private int memoryCacheSize;//缓存大小
    private ByteArrayOutputStream buffer;//下载数据的内存缓冲
	private String tempFilePath;
    private String filePath;//文件存取路径
    /**
     * Drives ToggleClickListener before the image is downloaded: 0 starts, odd cancels, even
     * nonzero resumes.
     */
    int clickCount=0;//按钮点击次数
  //返回键点击事件
    View.OnClickListener closeListener = new BackClickListener(this);
	 //下载二维码点击事件
    View.OnClickListener downloadListener = new DownloadClickListener(this);
	
	/**
	 * Bound to BtnDownload, which toggles receipt display once downloaded and otherwise starts,
	 * cancels or resumes the download.
	 */
	View.OnClickListener showOnTicketListener = new ToggleClickListener(this);
	//进度消息处理
	Handler progressHandler = new ProgressHandler(this);

	/**
	 * 生成文件存放路径
	 * 
	 * @param pContext
	 *            上下文
	 * @param pRepertoryPath
	 *            目录
	 * @param pFileName
	 *            文件名
	 * @return 文件路径
	 */
	public static String buildFilePath(Context pContext, String pRepertoryPath,
			String pFileName) {

		File directory = null;
		// When external storage is not mounted, the app cache directory is used and pRepertoryPath
		// is ignored.
		boolean b = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (b) {// 判断sdcard是否被挂载
			directory = new File(Environment.getExternalStorageDirectory(), pRepertoryPath);
		} else {
			directory = pContext.getApplicationContext().getCacheDir();
		}

		if ((!directory.exists()) || (!directory.isDirectory())) {
			directory.mkdirs();// 创建文件夹
		}

		// 返回文件夹路径
		StringBuilder pathBuilder = new StringBuilder(directory.getAbsolutePath());
		// Example: a directory path ending in ixsalia plus weixin_200_200.bmp gives
		// ixsalia/weixin_200_200.bmp; the check avoids a doubled slash.
		if (!pathBuilder.toString().endsWith("/")) {
			pathBuilder.append("/");
		}
		pathBuilder.append(pFileName);
		return pathBuilder.toString();
	}
	 /**
	  * Returns null when the file is missing or decoding throws; BitmapFactory.decodeFile also
	  * returns null for data it cannot decode.
	  */
	 final Bitmap loadBitmap(String path) {
		 try{
		    	File f=new File(path);
		    	Bitmap resultBitmap = null;
		    	if(f.exists()){
		    		resultBitmap = BitmapFactory.decodeFile(path);
		    	}
		    	return resultBitmap;
		    	}catch (Exception e) {
					return null;
				}
	 }
	 /**
	  * Must run after setContentView and the custom title layout are installed in onCreate,
	  * because findViewById searches those layouts.
	  */
	 private void initViews() {
			back_btn = (Button) findViewById(R.id.ui_titlebar_back_btn);//返回按钮
			back_btn.setFocusableInTouchMode(true);
			title_txt = (TextView) findViewById(R.id.ui_titlebar_txt);//标题栏
			title_txt.setText("微信二维码");
			update_help_btn = (Button) findViewById(R.id.ui_titlebar_help_btn);//更新按钮
			update_help_btn.setText(getString(R.string.download_again));//再次下载
			
			ivQRCode = (TextView) findViewById(R.id.ivQRcode);
			
			BtnDownload = (Button)findViewById(R.id.btnDownload);//下载按钮
			
			tvQRCodeStatis = (TextView)findViewById(R.id.tvQRCodeStatis);//图片状态
		}
	 
	 private void bindListeners() {
			back_btn.setOnClickListener(closeListener);
			// update_help_btn always starts a fresh download; BtnDownload's action depends on the
			// download and receipt-display state.
			update_help_btn.setOnClickListener(downloadListener);//下载按钮
			BtnDownload.setOnClickListener(showOnTicketListener);
		}
	 //更新视图
	 private void refreshView(){
		 // Picks one of three screen states from the stored flags: not downloaded, downloaded and
		 // shown, or downloaded and hidden. The image is loaded only when downloaded.
		 SettingsStore settingsStore = new SettingsStore(QRCodeSetting.this);
		 isDownloaded = settingsStore.isQrCodeDownloaded();//从设置中取保存的二维码下载状态
		 isShownOnTicket = settingsStore.isQrCodeShownOnTicket();
		 settingsStore.close();
		 if(isDownloaded){//如果已经下载了
			 Bitmap bitmap=loadBitmap("mnt/sdcard/ixsalia/weixin_200_200.bmp");//把图片加载出来
				BitmapDrawable bd= new BitmapDrawable(bitmap);
				ivQRCode.setBackgroundDrawable(bd);//把图片设为背景
				if(isShownOnTicket){//如果已经显示到小票上
						BtnDownload.setText("不显示到小票");//按钮文字为不显示到小票中
						tvQRCodeStatis.setText("二维码已显示到小票中");
						BtnDownload.setBackgroundResource(R.drawable.pos_red_background);//按钮改为红色
						update_help_btn.setVisibility(View.VISIBLE);
				}else{//如果没有显示到小票上
							BtnDownload.setText("显示到小票");
							tvQRCodeStatis.setText("二维码未显示到小票中");
							BtnDownload.setBackgroundResource(R.drawable.pos_ok_background);
							update_help_btn.setVisibility(View.VISIBLE);
					 
				   }	
		 }else{//如果未下载
			 update_help_btn.setVisibility(View.GONE);
			 ivQRCode.setText("二维码显示区");
			 BtnDownload.setText("下载二维码");//按钮文字
			 tvQRCodeStatis.setText("二维码未下载,请下载");
		 }
		 
	 }
	    /**
	     * 将缓冲数据写入临时文件,下载完成后重命名为目标文件
	     */
	    private synchronized void writeBuffer() {
            // Synchronized on the activity. It flushes the memory buffer to the temp file, adds
            // its size to the loaded count and empties it, so the buffer holds one chunk at most
            // between calls.
            if (buffer != null && buffer.size() > 0 && mOutputStream != null) {
                    try {
                            buffer.writeTo(mOutputStream);
                            mLoadedByteLength += buffer.size();
                            buffer.reset();
                    } catch (IOException e) {
                            e.printStackTrace();
                    }
            }
            // Once the loaded count reaches the total, the temp file becomes the final image file;
            // a total of -1 makes this true from the first chunk on.
            if (mLoadedByteLength >= mTotalByteLength) {
                    mTempFile.renameTo(new File(getFilePath()));// 重命名文件
            }
        }
	    /**
	     * 将下载数据写到SharedPreferences
	     */
	    private void saveState() {
	        // Called after every chunk with a synchronous commit on the worker thread, so the
	        // stored loaded count matches the bytes flushed so far.
	        JSONObject data = buildStateJson();
	        SharedPreferences sp = getSharedPreferences("downloadTool", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = sp.edit();
	        editor.putString("downloadTool", data.toString());
	        editor.commit();
	    }
		/**
		 * 还原下载状态,便于下一次暂停继续
		 */
		final void restoreState() {
			// The fields are left unchanged when nothing is stored or the JSON does not parse.
			// Missing keys fall back to the opt defaults, and the restored filePath stops
			// getFilePath from rebuilding it.
			SharedPreferences sp = getSharedPreferences("downloadTool",
					Context.MODE_PRIVATE); // 获取SharedPreferences对象
			String data = sp.getString("downloadTool", null);
			if (data != null) {// 如果不为空，读取数据并初始化
				try {
					JSONObject jsonObj = new JSONObject(data);//数据 符合json格式
					targetUrl = jsonObj.optString("targetURL");//目标地址
					mLoadedByteLength = jsonObj.optLong("loadedByteLength");//已下载
					System.out.println("getData.mLoadedByteLength="+mLoadedByteLength);
					mTotalByteLength = jsonObj.optLong("totalByteLength");//总字节
					memoryCacheSize = jsonObj.optInt("memoryCacheSize");//缓存大小
					filePath = jsonObj.optString("filePath");//路径
					fileName = jsonObj.optString("fileName");//文件名
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	    /**
		 * 获取二维码图片存放路径
		 */
		public String getFilePath() {
			// Built lazily on first use; after restoreState it holds whatever path was stored.
			if (filePath == null)
				setFilePath(buildFilePath(QRCodeSetting.this, "/ixsalia/",
						"weixin_200_200.bmp"));
			return filePath;
		}

		/**
		 * 设置文件路径
		 * 
		 * @param pFilePath
		 */
		public void setFilePath(String pFilePath) {
			filePath = pFilePath;
		}

		public String getTempFilePath() {
			// Example: a path ending in weixin_200_200.bmp gives a temp path ending in
			// weixin_200_200.bmp.dl.
			if (tempFilePath == null)
				setTempFilePath(getFilePath() + ".dl");
			return tempFilePath;
		}

		public void setTempFilePath(String tempFilePath) {
			this.tempFilePath = tempFilePath;
		}
	    
		public int getCacheSize() {
			// 0 means unset, both on a fresh field and after resetState stores 0; either case
			// reads back as 100.
			if (memoryCacheSize == 0)
				return 100;
			else
				return memoryCacheSize;
		}
		
	    /**
		 * 生成下载数据的JSONObject对象
		 */
		public JSONObject buildStateJson() {
			// Uses the same keys that restoreState reads, but fileName is always the fixed image
			// name rather than the field. Returns null if a put throws.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("targetURL", targetUrl);
				jsonObj.put("loadedByteLength", mLoadedByteLength);
				System.out.println("put.loadedByteLength="+mLoadedByteLength);
				jsonObj.put("totalByteLength", mTotalByteLength);
				jsonObj.put("memoryCacheSize", getCacheSize());
				jsonObj.put("filePath", getFilePath());
				jsonObj.put("fileName", "weixin_200_200.bmp");
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObj = null;
			}
			return jsonObj;
		}
		/**
		 * 重置下载数据的JSONObject对象并保存
		 */
		public JSONObject resetState() {
			// Saves zero counts under the same keys at once, so a later restoreState yields a
			// fresh start. It leaves the fields themselves untouched, so callers zero
			// mLoadedByteLength on their own.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("targetURL", targetUrl);
				//默认设置已经下载量为零
				jsonObj.put("loadedByteLength", 0);
				//默认设置总字节数为零
				jsonObj.put("totalByteLength", 0);
				jsonObj.put("memoryCacheSize", 0);
				jsonObj.put("filePath", getFilePath());
				jsonObj.put("fileName", "weixin_200_200.bmp");
				SharedPreferences sp = getSharedPreferences("downloadTool",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("downloadTool", jsonObj.toString());
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObj = null;
			}
			return jsonObj;
		}
	    
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, to
		// install the custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qrcode_setting);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.ui_titlebar);//自定义的标题栏
		 // Views are found first, then listeners bound, then refreshView writes the stored state
		 // into those views.
		 initViews();
		 bindListeners();
		 refreshView();
	}
	@Override
	public void run() {
		HashMap<String,Object> valueMap = new HashMap<String,Object>();
		valueMap = HttpApi.postAndParse(ServerUrls.serverCommandUrl, QRCodeSetting.this, 41, null, null);
		// Result code 1 supplies the download URL, and 4001 posts a failure and ends the run. Any
		// other code carries on with the targetUrl already held, such as one set by restoreState.
		String res = valueMap.get("res").toString();//返回码
		if("1".equals(res)){//当返回码为1的时候(目标地址)
			targetUrl = valueMap.get("url").toString();
		}else if("4001".equals(res)){//返回码为4001
			progressHandler.sendEmptyMessage(1);//发送消息
			return;
		}
		System.out.println("valueMap=" + valueMap);
		try {
			
            // 创建HTTP协议请求
            System.out.println("url="+this.targetUrl);
            URL url = new URL(targetUrl);
            mRequest = (HttpURLConnection) url.openConnection();
            mRequest.setUseCaches(false);
            mRequest.setRequestMethod("GET");
            
            System.out.println("mLoadedByteLength"+mLoadedByteLength);
            // Example: with 4096 bytes already loaded it sends Range: bytes=4096-, and the
            // append-mode stream below adds the remainder to the temp file.
            if (mLoadedByteLength > 0) {//如果已经下载了数据
                    mRequest.setRequestProperty("Range", "bytes=" + mLoadedByteLength + "-");
            } else {//没有下载数据

                    // Fresh start: the old image and temp file are deleted so appending begins on
                    // an empty file; a missing directory is created instead.
                    String filePath = getFilePath().substring(0, getFilePath().lastIndexOf("/"));
                    File file = new File(filePath);
                    if (file.exists() && file.isDirectory()) {//如果下载目录存在并且是一个合法的目录
                            String filepath = getFilePath();
                            File file1 = new File(filepath);
                            file1.delete();
                            String tempfilepath = getTempFilePath();
                            file = new File(tempfilepath);
                            file.delete();
                    } else {
                            file.mkdirs();
                    }
            }
            
            mTempFile = new File(getTempFilePath());

            mRequest.connect(); 

            // 定义BufferedInputStream流
            BufferedInputStream in = new BufferedInputStream(mRequest.getInputStream(), 1024);
            
            // Only an unknown total is read here; a resumed run keeps the restored total, since a
            // ranged response's length covers only the remainder.
            if (mTotalByteLength == 0) {//总字节数
                    mTotalByteLength = mRequest.getContentLength();           
            }
            	//生成临时temp
                    if (!mTempFile.exists()) {
                            mTempFile.createNewFile();
                    }

                    // Opening in append mode is what lets a resumed run continue the partial temp
                    // file.
                    mOutputStream = new FileOutputStream(mTempFile,true);//生成临时temp

                    buffer = new ByteArrayOutputStream();

                    byte[] data = new byte[1024];
                    int count = -1;

                    // The read happens before the flag is checked, so a chunk that arrives after a
                    // cancel is dropped. Each kept chunk is flushed, reported and saved before the
                    // next read.
                    while (((count = in.read(data)) != -1) && isDownloading) {
                            buffer.write(data, 0, count);// 保存在缓存中
                            writeBuffer();
                            progressHandler.sendEmptyMessage(0);
                            saveState();//写入SharedPreferences
                    }               
                    in.close();
                    mOutputStream.close();
	                buffer.close();
                    // A server that sent no length: the whole image has come when the stream ends.
                    if (mTotalByteLength < 0 && isDownloading) {
                            mTotalByteLength = mLoadedByteLength;
                            progressHandler.sendEmptyMessage(0);
                    }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only I/O failures post the failure message; a malformed URL or any other exception
			// ends the run with just a stack trace.
			progressHandler.sendEmptyMessage(1);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
