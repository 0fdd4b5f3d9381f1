/*
 * Handles the app's "lq.connection" broadcasts, each carrying a numeric service type and a result
 * code from a network task. It shows a toast for the result, saves the code in the "settings"
 * preferences and in a static field, and then calls back into the screen the receiver was built
 * with, matched by exact class name. Callers register with registerAction before the task runs and
 * unregister afterwards; cancelTask stops the held connector. For a finished download (type 11) a
 * system notification is posted, and for an upload (type 13) a notification is posted when no
 * known screen is current.
 */
package com.ixsalia.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.alipay.android.appDemo4.AlixDemo;
import com.ixsalia.auth.authEmployeeSetting;
import com.ixsalia.autoprint.R;
import com.ixsalia.charge.ChargeMethodList;
import com.ixsalia.charge.ChargePackageSetting;
import com.ixsalia.charge.ChargeQuestionSelector;
import com.ixsalia.milestone.BusinessPartner;
import com.ixsalia.milestone.Charge;
import com.ixsalia.milestone.ChargeByPalPal;
import com.ixsalia.milestone.ChargeDisplay;
import com.ixsalia.milestone.DiagnosticModeActivity;
import com.ixsalia.milestone.LogOut;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.milestone.ReconciliateActivity;
import com.ixsalia.milestone.RegisterActivity;
import com.ixsalia.milestone.RegisterShopActivity;
import com.ixsalia.milestone.StartScreen;
import com.ixsalia.milestone.activateWebVersion;
import com.ixsalia.milestone.incomeSumActivity;
import com.ixsalia.milestone.inputFeedback;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productChangePrice;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.userEdit;
import com.ixsalia.milestone.user_changePassword;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.sync.Sync;
import com.ixsalia.sync.UploadResponse;

import java.util.Date;

public class networkBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Static, so every instance posts the download-finished notification under this one id and a
	 * later one replaces an earlier one; the auto-upload notification below uses a different
	 * literal id, so the two never replace each other.
	 */
	private static int notificationId = 12345; 
	NotificationManager notificationManager = null;
	Notification notification = null;
	/**
	 * The screen this receiver reports to; onReceive uses it in place of the context the system
	 * passes, so the class-name checks and casts below apply to this screen.
	 */
	Context context = null;
	/**
	 * Connector that cancelTask stops; it is cleared after stopping.
	 */
	NetworkConnector task = null;
	
	public networkBroadcastReceiver(Context context){
		this.context = context;
	}
	
	/**
	 * Stops the connector and nulls the field, so a second call does nothing.
	 */
	public void cancelTask() {
		if(task != null) {
			task.stopConnection();
			task = null;
		}
	}
	/**
	 * Last trimmed result code, shared by all instances and read by the dispatch below; it stays
	 * empty until the first broadcast arrives.
	 */
	public static String serviceReturn = "";
	
	/**
	 * Builds a filter for the one given action and registers this receiver with the stored
	 * context; on Android 13 and later the receiver is marked not exported.
	 */
	public void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		// only this app's own broadcasts: another app could forge a result
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(this, filter);
	}
	
	/**
	 * Unregisters this receiver from every action it was registered for, whatever action is
	 * passed; Android throws IllegalArgumentException if the receiver is not currently registered.
	 */
	public void unregisterAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.unregisterReceiver(this);
	}

	public void onReceive(Context context, Intent intent) {
		// Replaces the broadcast's context with the stored screen so that all later getString,
		// preference and cast calls go through that screen.
		context = this.context;
		
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals("lq.connection")){	
			String string_serviceType = intent.getStringExtra("SERVICE_TYPE");
			// A missing or non-numeric SERVICE_TYPE makes parseInt throw NumberFormatException,
			// ending onReceive before anything is stored or shown.
			int type = Integer.parseInt(string_serviceType);
			
			
			// Picks a label per type; a type not listed, such as 161, keeps the raw number string.
			// After this switch the label is only checked for null, which decides whether a toast
			// appears; the toast text comes from service_type.
			switch(type){
				case 1:
					string_serviceType = context.getString(R.string.UPDATE_UPLOAD);
					break;
				case 2:
					string_serviceType = context.getString(R.string.UPDATE_DOWNLOAD_ALL);
					break;
				case 3:
					string_serviceType = context.getString(R.string.UPDATE_DOWNLOAD_ADVERTISEMENT);
					break;
				case 4:
					string_serviceType = context.getString(R.string.UPDATE_DOWNLOAD_DOC_FROMDATE_TODATE);
					break;
				case 5:
					string_serviceType = context.getString(R.string.UPDATE_NEW_USER);
					break;
				case 6:
					string_serviceType = context.getString(R.string.UPDATE_SHOP_DATA_ALL);
					break;
				case 7:
					string_serviceType = context.getString(R.string.UPDATE_SHOP_DATA_DOC_FROMDATE_TODATE);	
					break;
				case 8:
					string_serviceType = "";	
					break;
				case 9:
					string_serviceType = context.getString(R.string.UPDATE_CHECK_USER_PASSWORD);	
					break;
				case 10:
					string_serviceType = context.getString(R.string.UPDATE_CHECK_DOC_DATE);	
					break;
				case 11:
					string_serviceType = context.getString(R.string.DOWNLOAD_APK);	
					break;
				case 12:
					string_serviceType = context.getString(R.string.auth_uploadButton);
					break;
				case 13:
					string_serviceType = context.getString(R.string.UPDATE_UPLOAD);
					break;
				case 14:
					string_serviceType = context.getString(R.string.UPDATE_DOWNLOAD_DOC_FROMDATE_TODATE);
					break;
				case 15:
					string_serviceType = context.getString(R.string.UPDATE_DOWNLOAD_DOC_FROMDATE_TODATE);
					break;
				case 16:
					string_serviceType = context.getString(R.string.UPDATE_CHECK_USER_PASSWORD);
					break;
	
				case 201:
					string_serviceType = context.getString(R.string.umeng_share_get_benefit);
					break;
			}
			
			// A missing SERVICE_RETURN extra makes the trim below throw NullPointerException.
			networkBroadcastReceiver.serviceReturn = intent.getStringExtra("SERVICE_RETURN");
			//Trim the service return to avoid the opportunistic blank space.
			networkBroadcastReceiver.serviceReturn = networkBroadcastReceiver.serviceReturn.trim();
			Log.e("servicemsg",networkBroadcastReceiver.serviceReturn);
			// commit writes synchronously, so a screen that reads SERVICE_RETURN from preferences
			// in its callback below sees the new value.
			SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();  
			editor.putString("SERVICE_RETURN", networkBroadcastReceiver.serviceReturn);	
			editor.commit();
			String service_type = "";
			// Maps the code to a message, each with a leading space: "1" success, "0" failure, and
			// "-1" to "-6" specific network, upload or download failures; any other code leaves
			// the message empty and a toast is still started.
			if (networkBroadcastReceiver.serviceReturn.equals("1")){

				service_type = " " + context.getString(R.string.UPDATE_SUCCESS);		
				

			}
			// On "0", type 201 switches its label and blanks the message, type 8 blanks the
			// message, and type 11 nulls the label so no toast is shown.
			if (networkBroadcastReceiver.serviceReturn.equals("0")){
				service_type = " " + context.getString(R.string.UPDATE_FAIL);	
				if(type == 201){
					string_serviceType = context.getString(R.string.umeng_share_stop);
					service_type = " ";
				}
				if (type == 8) {
					service_type = " ";
				}
				if(type == 11){
					string_serviceType = null;
				}
				
			}
			// On "-1", a type 11 download also shows no toast.
			if (networkBroadcastReceiver.serviceReturn.equals("-1")){
				if(type == 11){
					string_serviceType = null;
				}
				service_type = " " + context.getString(R.string.UPDATE_FAIL_NETWORK);
				 
			}
			if (networkBroadcastReceiver.serviceReturn.equals("-2")){
				service_type = " " + context.getString(R.string.UPDATE_FAIL_UPLOAD_FILE);
				  
			}
						
			if (networkBroadcastReceiver.serviceReturn.equals("-3")){
				service_type = " " + context.getString(R.string.UPDATE_FAIL_UPLOAD_SERVER_SYNC);
				   
			}
			if (networkBroadcastReceiver.serviceReturn.equals("-4")){
				service_type = " " + context.getString(R.string.UPDATE_FAIL_UPLOAD_LOCAL_SYNC);
				    
			}
			if (networkBroadcastReceiver.serviceReturn.equals("-5")){
				service_type = " " + context.getString(R.string.UPDATE_FAIL_DOWNLOAD_SERVER_SYNC);	
				   
			}
			if (networkBroadcastReceiver.serviceReturn.equals("-6")){
				service_type = " " + context.getString(R.string.UPDATE_FAIL_DOWNLOAD_LOCAL_DOWNLOAD);	
				   
			}
		
			// The toast runs on its own thread, and any exception is swallowed so the screen
			// callbacks below still run.
			if(string_serviceType != null) {
				try {
					new ToastThread(this, context,
							service_type).start(); 
				}catch (Exception e) {
					
				}
			}
			// Dispatches by type to the stored screen, comparing its exact class name, so a
			// subclass of a listed screen is never matched. Type 161 appears only here and shows a
			// toast labelled with its raw number.
			switch(type){
				case 161:
					if(context.getClass().getName().equals("com.ixsalia.milestone.LoginActivity"))
						((LoginActivity) context).onLoginResult();
					break;
				// Upload result: each listed screen's own handler is called directly, several of
				// them through onPause; ChargePackageSetting also receives the raw code.
				case 1:
					if(context.getClass().getName().equals("com.ixsalia.milestone.Charge"))
						((Charge) context).onPause();
					if(context.getClass().getName().equals("com.ixsalia.milestone.ixsalia"))
						((ixsalia) context).onPause();
					if(context.getClass().getName().equals("com.ixsalia.milestone.inputFeedback")){
						((inputFeedback) context).finishSubmit();	
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.userEdit")){
						((userEdit) context).saveUser();
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.user_changePassword")){
						((user_changePassword) context).onPasswordChanged();	
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.ChargeByPalPal")){
						((ChargeByPalPal) context).onPause();
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.activateWebVersion")){
						((activateWebVersion) context).handleActivationResult();
					}
					if(context.getClass().getName().equals("com.ixsalia.charge.ChargePackageSetting")){
						((ChargePackageSetting) context).onUploadResult(serviceReturn);
					}
					break;
				case 2:
					service_type = context.getString(R.string.UPDATE_DOWNLOAD_ALL);
					break;
				case 3:
					service_type = context.getString(R.string.UPDATE_DOWNLOAD_ADVERTISEMENT);

					break;
				case 4:
					
							
					// Date-range document download: most screens just get onPause, while the
					// reconcile and income screens refresh only when the code is "1".
					if(context.getClass().getName().equals("com.alipay.android.appDemo4.AlixDemo"))
						((AlixDemo) context).onPause();
					if(context.getClass().getName().equals("com.ixsalia.milestone.Charge"))
						((Charge) context).onPause();
					if(context.getClass().getName().equals("com.ixsalia.charge.ChargeMethodList"))
						((ChargeMethodList) context).onPause();
					if(context.getClass().getName().equals("com.ixsalia.milestone.ixsalia"))
						((ixsalia) context).onPause();
					if(context.getClass().getName().equals("com.ixsalia.milestone.ReconciliateActivity")){
						if (serviceReturn.equals("1")){
							((ReconciliateActivity) context).onPause();
							((ReconciliateActivity) context).refreshList();
						}
						else{
							((ReconciliateActivity) context).onPause();
						} 
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.incomeSumActivity")){
						if(serviceReturn.equals("1")){
							// The saved order type decides whether to replay the order-list button
							// click or reload the summary.
							String orderType =prefs.getString("order_type", "");
							((incomeSumActivity) context).onPause();
							if(orderType.equals( context.getString(R.string.order_type_order_list))){								
								((incomeSumActivity)context).orderListClickListener.onClick(((incomeSumActivity)context).orderListButton);	
							}else{
								((incomeSumActivity) context).loadSummary();	
							}
						}
						else{
							((incomeSumActivity) context).onPause();
						} 
					}
					break;
				case 6:
					service_type = context.getString(R.string.UPDATE_SHOP_DATA_ALL);
					break;
				case 7:
					service_type = context.getString(R.string.UPDATE_SHOP_DATA_DOC_FROMDATE_TODATE);	
					if(context.getClass().getName().equals("com.ixsalia.milestone.ReconciliateActivity")){
						if (serviceReturn.equals("1")){
							((ReconciliateActivity) context).onPause();
							((ReconciliateActivity) context).refreshList();
						}
						else
							((ReconciliateActivity) context).onPause(); 
					}
					break;
				case 10:
					if(context.getClass().getName().equals("com.ixsalia.milestone.ReconciliateActivity")){
						// Only on success is SERVICE_RETURN_VALUE read and parsed.
						if(serviceReturn.equals("1")){							
							// The returned value is "start,end" in milliseconds.
							String timeRangeString = intent.getStringExtra("SERVICE_RETURN_VALUE"); 
							// For "1000,2000", mark is 4, giving start "1000" and end "2000"; with
							// no comma, mark is -1 and substring throws
							// StringIndexOutOfBoundsException.
							int mark = timeRangeString.indexOf(",");
							String startDate = timeRangeString.substring(0, mark);
							String endDate = timeRangeString.substring(mark + 1,timeRangeString.length());
							// Non-numeric parts make parseLong throw NumberFormatException before
							// the screen is told anything.
							long startTime = Long.parseLong(startDate);
							long endTime = Long.parseLong(endDate);
																				
							((ReconciliateActivity) context).onPause();
							((ReconciliateActivity) context).showDateRangeDialog(startTime, endTime);	
						}else{
							((ReconciliateActivity) context).onPause(); 
						}  
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.incomeSumActivity")){

						if(serviceReturn.equals("1")){							
							// Same "start,end" parse as for the reconcile screen, here feeding
							// confirmDateRange.
							String timeRangeString = intent.getStringExtra("SERVICE_RETURN_VALUE"); 
							int mark = timeRangeString.indexOf(",");
							String startDate = timeRangeString.substring(0, mark);				
							String endDate = timeRangeString.substring(mark + 1,timeRangeString.length());
							long startTime = Long.parseLong(startDate);
							long endTime = Long.parseLong(endDate);									
							((incomeSumActivity) context).onPause();
							((incomeSumActivity) context).confirmDateRange(startTime, endTime);	
						}else{
							((incomeSumActivity) context).onPause(); 
						}  
					}
					break;
				case 11:
					// Download success stops the connector and posts a notification that opens
					// StartScreen, whatever screen is current.
					if(serviceReturn.equals("1")){
						cancelTask();
						Notification notification = new Notification();
						notification.icon = R.drawable.icon_ixsalia_48;
						notification.tickerText = context.getString(R.string.nus_pls_update);
						Intent intent1 = new Intent();
						intent1.setClass(context , StartScreen.class);
						PendingIntent updateIntent = PendingIntent.getActivity(context, 0, intent1, 0);
						notification.setLatestEventInfo(context, context.getString(R.string.nus_noti_title), 
								context.getString(R.string.nus_download_finished), updateIntent);
						NotificationManager notiMngr = 
					    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						
						// notificationId is a unique int for each notification.  
				        notiMngr.notify(notificationId, notification); 
					}
					break;
				// Registration result goes to whichever registration screen is current; the result
				// code is left for that screen to read.
				case 5:
					if(context.getClass().getName().equals("com.ixsalia.milestone.RegisterShopActivity")){
						((RegisterShopActivity) context).onRegisterShopResult();
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.RegisterActivity")){
						((RegisterActivity) context).onRegisterResult();
					}
					break;
				// Type 8 calls submitRegister regardless of the result code.
				case 8:
					if(context.getClass().getName().equals("com.ixsalia.milestone.RegisterActivity")){
						((RegisterActivity) context).submitRegister();
					}
					break;
				// Password check result goes to the login or diagnostic screen.
				case 16:
					if(context.getClass().getName().equals("com.ixsalia.milestone.LoginActivity")){
						((LoginActivity) context).onLoginResult();
					}
					if(context.getClass().getName().equals("com.ixsalia.milestone.DiagnosticModeActivity")){
						((DiagnosticModeActivity) context).onPasswordChecked();
					}
					break;

				case 9:
					if(context.getClass().getName().equals("com.ixsalia.milestone.LoginActivity")){
						((LoginActivity) context).onLoginResult();
					}
					break;
				// The employee settings screen receives the raw result code.
				case 12:
					if(context.getClass().getName().equals("com.ixsalia.auth.authEmployeeSetting")){						
						((authEmployeeSetting) context).onUploadResult(serviceReturn);
					}
					break;
					
				case 13:
					// The current screen's class name is printed to standard output for tracing.
					String className = context.getClass().getName();
					System.out.println("current class is " + className);
					// Unlike the other cases this is an else-if chain, so exactly one branch runs
					// and the notification is posted only when none of the four screens is
					// current.
					if(context.getClass().getName().equals("com.ixsalia.sync.Sync")){
						((com.ixsalia.sync.Sync) context).onPause();						
					}
					else if(context.getClass().getName().equals("com.ixsalia.sync.UploadResponse")){
					((UploadResponse) context).showUploadResult(serviceReturn);
					}
					else if(context.getClass().getName().equals("com.ixsalia.milestone.LogOut")){
						((LogOut) context).finishLogout();	
					}
					else if(context.getClass().getName().equals("com.ixsalia.milestone.activateWebVersion")){
						((activateWebVersion) context).handleActivationResult();
					}
					else {
						// No screen handles the result, so report it as a notification.
						NotificationManager manager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE) ;
						String msgTips = "" ;
						String notificationTitle = context.getString(R.string.auto_upload_notification_title);
						// Success appends the current local time to the message; any other code
						// uses a fixed text without a time.
						if ( serviceReturn.equals("1")){
							 msgTips = context.getString(R.string.auto_upload_success_info)+new Date().toLocaleString();
						}else {
							 msgTips = context.getString(R.string.auto_upload_success_info_1);
						}
						Notification notify = new Notification(R.drawable.icon_ixsalia_48, msgTips,
								java.lang.System.currentTimeMillis());
						Intent intent1 = new Intent();
						// On failure the notification opens UploadResponse with the code as
						// "responseCode"; on success the intent names no activity.
						if(!networkBroadcastReceiver.serviceReturn.equals("1")){
							intent1.setClass(context, UploadResponse.class);
							intent1.putExtra("responseCode", networkBroadcastReceiver.serviceReturn);
						}
						PendingIntent contentIntent = PendingIntent.getActivity( this.context, 0, intent1, 0) ;
						
						notify.setLatestEventInfo(this.context, notificationTitle, msgTips, contentIntent);
						// Auto-cancel removes the notification once it is tapped.
						notify.flags = Notification.FLAG_AUTO_CANCEL;  
						// A fixed id, so each new auto-upload report replaces the previous one.
						manager.notify( 130725, notify);  

					}
					break;
					
			// Full download result: the listed screens get onPause, and the post-login downloader
			// gets onDownloadFinished.
			case 14:
				if(context.getClass().getName().equals("com.ixsalia.sync.Sync")){
					((com.ixsalia.sync.Sync) context).onPause();						
				}		
				if(context.getClass().getName().equals("com.ixsalia.milestone.productChangePrice")){
					((productChangePrice) context).onPause();						
				}		
				if(context.getClass().getName().equals("com.ixsalia.charge.ChargeQuestionSelector")){
					((ChargeQuestionSelector) context).onPause();						
				}		
				if(context.getClass().getName().equals("com.alipay.android.appDemo4.AlixDemo")){
					((AlixDemo) context).onPause();						
				}		
				if(context.getClass().getName().equals("com.ixsalia.milestone.ChargeDisplay")){
					((ChargeDisplay) context).onPause();						
				}		

				if(context.getClass().getName().equals("com.ixsalia.milestone.ixsalia")){
					((ixsalia) context).onPause();						
				}	
				if(context.getClass().getName().equals("com.ixsalia.pos.PosDownloaderAfterLogin")){
					((PosDownloaderAfterLogin) context).onDownloadFinished();						
				}		
				
				break;
				
				// Same pattern as type 14 for the partner, product and stock lists and the
				// post-login downloader.
				case 15:
					if(context.getClass().getName().equals("com.ixsalia.sync.Sync")){
						((com.ixsalia.sync.Sync) context).onPause();						
					}		
					if(context.getClass().getName().equals("com.ixsalia.milestone.BusinessPartner")){
						((BusinessPartner) context).onPause();						
					}		
					if(context.getClass().getName().equals("com.ixsalia.milestone.productList")){
						((productList) context).onPause();						
					}		
					if(context.getClass().getName().equals("com.ixsalia.stock.StockList")){
						((StockList) context).onPause();						
					}		
					if(context.getClass().getName().equals("com.ixsalia.stock.StockListWithNoPrice")){
						((StockListWithNoPrice) context).onPause();						
					}		
					if(context.getClass().getName().equals("com.ixsalia.pos.PosDownloaderAfterLogin")){
						((PosDownloaderAfterLogin) context).onDownloadFinished();						
					}		
					break;
			}
		  }
	}
	

}
