/*
 * Runs one payment through the UPPayAssistEx plugin. onCreate builds a trade URL from saved
 * settings and an MD5 signature, shows a progress dialog and starts run on a worker thread. run
 * downloads the transaction number (tn) and posts it through the Handler. handleMessage, on the
 * main thread, dismisses the dialog and either reports a network error or starts the plugin, whose
 * outcome returns in onActivityResult and is shown in a result dialog.
 */
package com.ixsalia.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.security.PasswordHasher;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;

/**
 * 银联在线支付界面
 */
public class UnionPayActivity extends Activity implements Handler.Callback,Runnable {
	
    Context context = null;
	private int retryCount = 0;
	/**
	 * Created in onCreate on the main thread with this activity as callback, so messages posted by
	 * the worker thread are handled by handleMessage on that thread.
	 */
	private Handler handler = null;
	/**
	 * Shared with UnionPayStartListener, which replaces it before each new fetch; handleMessage
	 * dismisses whichever dialog is current.
	 */
	ProgressDialog progressDialog = null;
	// 银联支付环境模式
	private String payMode = "00";
	/**
	 * Built once in onCreate and read by run, so every fetch, including the ones the pay button
	 * starts, sends the same parameters.
	 */
	private String tradeUrl = null;
	/**
	 * Package-visible so that the dialog listeners can reset its label.
	 */
	Button payButton = null;
	
	/**
	 * 支付按钮监听器
	 */
    private View.OnClickListener payClickListener = new UnionPayStartListener(this);
	
	@Override
	public boolean handleMessage(Message msg) {
		Log.e("PayDemo", " " + msg.obj);
		//消息处理
		//1、网络连接失败
		//2、msg.obj为tn，开启工单，进入支付控件 
		
		//关闭dialog
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		//获取tn
		if(msg.obj == null || ((String)msg.obj).length() == 0) {
			//AlertDialog的封装
			AlertDialog.Builder buidler=new AlertDialog.Builder(this);
			buidler.setTitle("错误提示");
			buidler.setMessage("网络连接失败,请重试!");
			buidler.setNegativeButton("确定", new RetryPayDialogListener(this));
			buidler.create().show();
		} else {
			//调用控件
			int result = UPPayAssistEx.startPay(this, null, null, (String)msg.obj, payMode);
			// 未安装支付控件或控件需要更新时，提示安装
			if (result == 2 || result == -1) {
				Log.e("PayDemo", " plugin not found or need upgrade!!!");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("确定", new InstallPluginDialogListener(this));
				builder.setPositiveButton("取消", new CancelDialogListener(this));
				builder.create().show();
			}
			Log.e("PayDemo", "" + result);
		}
		
		// Returning false lets the Handler also run its own handleMessage, which does nothing by
		// default.
		return false;
	}
	
	/**
	 * 展示银联控件返回的支付结果
	 */
	@Override
	protected void onActivityResult(int request, int result, Intent data) {

		// A result with no data Intent shows no dialog at all.
		if (data == null) {
			return;
		}

		String msg = "";

		/*
		 * 支付控件返回字符串:
		 * cancel 为取消
		 * fail 为失败
		 * success 为成功
		 */
		String str = data.getExtras().getString("pay_result");
		// Any pay_result value other than the three below leaves msg empty, and the dialog still
		// appears with no text.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		// Confirming the result dialog closes the whole activity.
		builder.setNegativeButton("确定", new PayResultDialogListener(this));
		builder.create().show();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.union_pay);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		Button BackButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		BackButton.setOnClickListener(backClickListener);
		Button HelpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// The title bar's help button is hidden here, so only the back button is active.
		HelpButton.setVisibility(View.GONE);
		
		this.context = this;
		
		handler = new Handler(this); 
		
		payButton = (Button) findViewById(R.id.btnUnionPay);
		payButton.setOnClickListener(payClickListener);
		
		//从本地SharedPreferences读取参数
		SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
		//用户登录手机
		String sUserPhone = sp.getString("user_phone", "");
		//套餐ID
		String nChargeTemplate = sp.getString("charge_package_id", "5");
		//充值卡面额
		double fChargeFee = sp.getInt("ixsalia_cny_amount", 288);
		//充值类型标志
		int iTypeFlag = sp.getInt("ixsalia_type_flag", -1);
		//银联充值方式
		long iTemplateType = sp.getLong("ixsalia_channel_template_id", -1);
		//支付渠道ID
		long iChannelID = sp.getLong("ixsalia_channel_id", -1);
		
		//用户手机号+套餐ID+金额
		String strMD5Info = sUserPhone + nChargeTemplate + fChargeFee;
		// The signed text joins phone, package id and amount, where the amount is an int read into
		// a double. For example, phone P with the default package "5" and amount 288 gives
		// "P5288.0".
		String sEncryption = null;
		try {
			// If MD5 is unavailable, the exception is only printed and sEncryption stays null.
			sEncryption = PasswordHasher.md5Hex(strMD5Info);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		//获取tn的地址
		tradeUrl="http://" + PosConfig.DEFAULT_ADDRESS + "/retail/payment_enterprise/union_pay/examples/purchase.php?";
		// fOrderAmount carries the same double text as the signed string, for example 288.0 rather
		// than 288.
		tradeUrl += "sUserPhone=" + sUserPhone + 
					"&nChargeTemplate=" + nChargeTemplate + 
					"&nTypeFlag=" + iTypeFlag + 
					"&nTemplateType=" + iTemplateType + 
					"&nChannelID=" + iChannelID + 
					"&fOrderAmount=" + fChargeFee + 
					"&sEncryption=" + sEncryption;
		// Indeterminate progress dialog that stays up until handleMessage dismisses it.
		progressDialog = ProgressDialog.show(
				context, 
				"", 
				"正在努力的获取tn中,请稍候...", 
				true);
		// The activity itself is the Runnable, so this thread executes run below.
		new Thread(this).start();
	}

	//后台线程用于获取tn号，因为android4.0后直接在主线程请求网络会抛socket的异常
	@Override
	public void run() {
		String tn = null;
        InputStream is;
        try {
        	String url = tradeUrl;
            URL myURL = new URL(url);  
            URLConnection ucon = myURL.openConnection();
            // Only the connect timeout is set, to 120000 ms; reads keep the connection's default
            // timeout.
            ucon.setConnectTimeout(120000);  
            is = ucon.getInputStream();
            int i = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies the response one byte at a time until read returns -1 at end of stream.
            while( (i=is.read()) != -1)    
            {  
                baos.write(i);               
            }  
                      
            // toString decodes the bytes with the platform default charset.
            tn = baos.toString();  
            is.close();  
            baos.close();                  
        } catch (Exception e) {
            // Any failure leaves tn null, which handleMessage reports as a network error.
            e.printStackTrace();
        }  
		
		// The message is posted even on failure, so handleMessage always runs and dismisses the
		// progress dialog if it is showing.
		Message msg = handler.obtainMessage();
		msg.obj = tn;
		handler.sendMessage(msg);
	}	
	
    /**
     * Although declared after the methods, it is initialized with the instance, before onCreate
     * attaches it to the back button.
     */
    View.OnClickListener backClickListener = new UnionPayBackListener(this);
    
}
