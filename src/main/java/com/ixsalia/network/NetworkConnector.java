/*
 * Builds a request Intent from a Bundle of credentials, range ids and settings, registers a
 * networkBroadcastReceiver for the "lq.connection" action, then starts a NetworkUpdateTask
 * carrying that Intent. Three constructors read the current user from the "settings" preferences
 * and the local database. The fourth takes the phone and a password-slot value from the caller and
 * fills the other ids itself. The receiver is kept in a field so stopConnection can later
 * unregister it.
 */
package com.ixsalia.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

public class NetworkConnector{
	Context context = null;
	/**
	 * Non-null only while registered; stopConnection resets it to null.
	 */
	networkBroadcastReceiver receiver = null;
	NetworkUpdateTask updater = null;
	
	public NetworkConnector(Context context, int connectionState, long start, long end){
		// A range request with no extra data; the null extra is later sent as an empty string.
		startConnection(context, connectionState, start, end,null);
	}
	
	public NetworkConnector(Context context, int connectionState, long start, long end, String extra){
		startConnection(context, connectionState, start, end,extra);
	}
	
	public NetworkConnector(Context context, int connectionState, String userName){
		// -1 marks both range ends as unused; userName is sent as KEY_REQUEST_DATA, not as the
		// phone, which comes from the database row.
		startConnectionWithUser(context, connectionState, -1, -1,null, userName);
	}
	
	public NetworkConnector(Context context, int connectionState, String userName, String sSetting){
		this.context = context;
		Intent requestIntent = new Intent();
		Bundle data = new Bundle();
		data.putInt(NetworkConstants.KEY_TYPE, connectionState);
		data.putString(NetworkConstants.KEY_SHOP_ID, "-1");
		// The user id field gets the current time plus a random 0 to 999 ms, e.g. 1000000 + 456 =
		// 1000456, since no stored user is read here.
		long timestamp = System.currentTimeMillis()+((long)(Math.random()*1000));
		data.putString(NetworkConstants.KEY_USER_ID, "" + timestamp);
		// The caller's sSetting goes in the password slot; the shop and start ids are fixed at
		// "-1" and the end id is the current time.
		data.putString(NetworkConstants.KEY_PASSWORD, sSetting);
		data.putString(NetworkConstants.KEY_START_ID, "-1");
		data.putString(NetworkConstants.KEY_END_ID, "" + System.currentTimeMillis());
		data.putString(NetworkConstants.KEY_PHONE, userName);
		data.putString(NetworkConstants.KEY_CHANNEL_ID, context.getString(R.string.r_channelID));
		SharedPreferences settings = context.getSharedPreferences("settings",Context.MODE_PRIVATE);
		// Defaults to "0" when no setting has been saved.
		String userSetting = settings.getString(NetworkConstants.KEY_SETTING, "0");
		data.putString(NetworkConstants.KEY_SETTING, userSetting);
		requestIntent.putExtras(data);

	
		// the receiver listens before the request starts: a quick answer (a refused password) would come unheard
		receiver = new networkBroadcastReceiver(context);
		receiver.registerAction("lq.connection");
		
		updater = new NetworkUpdateTask(context, requestIntent);
		updater.start();
	}
	
	private void startConnection(Context context, int connectionState, long start, long end, String sExtraData){
		startConnectionWithUser(context, connectionState, start, end,sExtraData, null);
	}
	
	private void startConnectionWithUser(Context context, int connectionState, long start, long end,
				String sExtraData, String userName){
		this.context = context;
		
		System.out.println(context.toString() + " Thread.currentThread()" + Thread.currentThread());
		
		//register request
		Intent requestIntent = new Intent();
		Bundle data = new Bundle();
		data.putInt(NetworkConstants.KEY_TYPE, connectionState);
		SharedPreferences settings = context.getSharedPreferences("settings",Context.MODE_PRIVATE);
		// Defaults to "-1" so parseLong below still succeeds when no user is stored; a non-numeric
		// stored id would throw NumberFormatException.
		String userID = settings.getString("user_id", "-1");
		String userMail = settings.getString("user_mail", "");
		String userName_s = settings.getString("user_name", "");
		String userSetting = settings.getString(NetworkConstants.KEY_SETTING, "0");
		LocalDatabase db = new LocalDatabase(context);
		Cursor info = db.queryUser(Long.parseLong(userID));
		// Only a matching user row leads to a request; with none, no receiver or task is created
		// and stopConnection finds nothing to unregister.
		if (info.moveToFirst()){
			data.putString(NetworkConstants.KEY_SHOP_ID, info.getString(info.getColumnIndex("nShopID")));
			data.putString(NetworkConstants.KEY_USER_ID, userID);
			data.putString(NetworkConstants.KEY_PASSWORD, info.getString(info.getColumnIndex("sUserPassword")));
			data.putString(NetworkConstants.KEY_START_ID, "" + start);
			data.putString(NetworkConstants.KEY_END_ID, "" + end);
			data.putString(NetworkConstants.KEY_PHONE, info.getString(info.getColumnIndex("sUserPhone")));
			String sExtra = "";
			// Null extra data is sent as an empty string so the key always has a value.
			if (sExtraData != null)
				sExtra=sExtraData;
			data.putString(NetworkConstants.KEY_USER_MAIL, userMail);
			data.putString(NetworkConstants.KEY_USER_NAME, userName_s);
			data.putString(NetworkConstants.KEY_EXTRA, sExtra);
			data.putString(NetworkConstants.KEY_SETTING, userSetting);
			data.putString(NetworkConstants.KEY_CHANNEL_ID, context.getString(R.string.r_channelID));
			data.putString(NetworkConstants.KEY_REQUEST_DATA, userName);
			requestIntent.putExtras(data);

			receiver = new networkBroadcastReceiver(context);
			receiver.registerAction("lq.connection");
			
			updater = new NetworkUpdateTask(context, requestIntent);
			updater.start();
		}else{
			stopConnection();
		}
		// Cursor and database are closed on both branches, after the values have been copied into
		// the Bundle.
		info.close();
		db.close();
	}
	
	public void cancel(){
		stopConnection();
	}

	/**
	 * Only the receiver is released; the null check makes a second call do nothing.
	 */
	public void stopConnection(){
		if (receiver != null){
			receiver.unregisterAction("lq.connection");
			receiver = null;
		}
	}	
}
