/*
 * Shows the signed-in user's charge options as a tappable list, and shows the account balance in a
 * toast when the screen is left. onCreate reads the shop id, user id and language from the
 * "settings" preferences. It then looks up the user's channel in LocalDatabase, picks a label set
 * for that channel and turns each label into a list row. Row taps, the title-bar buttons and the
 * three step buttons are each handled by a separate listener object built with this activity.
 * onPause stops any pending connection, closes the progress dialog and reports the balance.
 */
package com.ixsalia.charge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargeMethodList extends Activity
{
	/**
	 * When non-null, onPause stops this connection and clears the field, so no connection is left
	 * running once the activity loses focus.
	 */
	NetworkConnector syncTask = null;
	ProgressDialog progressDialog = null;
	
	private SimpleAdapter adapter; 
	private List<HashMap<String, Object>> rows;
	/**
	 * These fields are static, so every instance of this activity shares them and they outlive it.
	 * loadSettings overwrites the shop, user, language, channel and user-name values on each call.
	 */
	private static long shopId = 0;
	private static long userId = 0;
	private static String userName = "";
	private static long spareId = 0;
	private static long channelId = 0;
	private static int spareCode = 0;
	
	/**
	 * Channel ids that buildMethodLabels compares with the nChannelID read from the user's
	 * database row.
	 */
	private static int alipayChannelId = 1001;
	private static int cardChannelId = 1002;
	private static int paypalChannelId = 1004;
	private static int paypalAltChannelId = 1005;
	
	private static String language = "";	
	private static String languageKey = "language";
	
	static String methodLabels[] = null;
	
	private static double defaultRate = 5.0;

	/**
	 * Expects shop_id and user_id to hold numeric strings, because Long.parseLong does not accept
	 * the empty default. Also expects queryUser to return a row for the user, because the first
	 * cursor row is read directly.
	 */
	private void loadSettings()
	{
		SharedPreferences setInfo = getSharedPreferences("settings", MODE_PRIVATE);
		shopId = Long.parseLong(setInfo.getString("shop_id", ""));
		userId = Long.parseLong(setInfo.getString("user_id", ""));
		language = setInfo.getString(languageKey,"");
		// An empty stored language falls back to "en", so onPause then reports the balance in USD.
		if(language.equals(""))
		{
			language = "en";
		}
		LocalDatabase ld = new LocalDatabase(this);
		Cursor cursor = ld.queryUser(userId);
		cursor.moveToFirst();
		// nChannelID decides which label set buildMethodLabels builds.
		channelId = cursor.getLong(cursor.getColumnIndex("nChannelID"));
		userName = cursor.getString(cursor.getColumnIndex("sUserName"));
		cursor.close();
		ld.close();
	}

	/**
	 * Channels 1004 and 1005 get four labels without the chj_alipay and chj_card entries. Channels
	 * 1001 and 1002 and any other channel get all six. For example, a user on channel 1005 sees
	 * four rows, and row 0 is the chj_PayPal label rather than chj_alipay.
	 */
	private void buildMethodLabels()
	{		
		
		if(channelId == alipayChannelId)
		{			
			methodLabels = new String[] {getString(R.string.chj_alipay),getString(R.string.chj_card),getString(R.string.chj_PayPal),getString(R.string.chj_query),getString(R.string.chj_synchronize)
					,getString(R.string.ch_chargeQuestion)};
		}
		else if(channelId  == cardChannelId)
		{
			methodLabels = new String[] {getString(R.string.chj_alipay),getString(R.string.chj_card),getString(R.string.chj_PayPal),getString(R.string.chj_query),getString(R.string.chj_synchronize)
					,getString(R.string.ch_chargeQuestion)};
		}		
		else if(channelId  == paypalChannelId)
		{
			methodLabels = new String[] {getString(R.string.chj_PayPal),getString(R.string.chj_query),getString(R.string.chj_synchronize)
					,getString(R.string.ch_chargeQuestion)};
		}
		else if( channelId == paypalAltChannelId)
		{
			methodLabels = new String[] {getString(R.string.chj_PayPal),getString(R.string.chj_query),getString(R.string.chj_synchronize)
					,getString(R.string.ch_chargeQuestion)};
		}		
		else
		{
			methodLabels = new String[] {getString(R.string.chj_alipay),getString(R.string.chj_card),getString(R.string.chj_PayPal),getString(R.string.chj_query),getString(R.string.chj_synchronize)
					,getString(R.string.ch_chargeQuestion)};
		}
	}
	
	/**
	 * Builds one row per label in methodLabels order, so list position i shows methodLabels[i].
	 * Each row holds the label under "title" and the arrow drawable id under "icon", the keys the
	 * adapter in onCreate binds. Must run after buildMethodLabels, or methodLabels may be null or
	 * left over from an earlier call.
	 */
	private List<HashMap<String, Object>> buildRows()
	{
		List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < methodLabels.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", methodLabels[i]);
			map.put("icon", R.drawable.right_arrow);
			rows.add(map);
		}
		return rows;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "charge");
		// The custom title has to be requested before setContentView, and its layout is applied
		// with setFeatureInt after it, so these calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);                
		setContentView(R.layout.charge_method_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		TextView customTitle = (TextView) findViewById(R.id.ui_titlebar_txt);		
		customTitle.setText(R.string.charge_step2_charging_btn);

		// Order matters: loadSettings sets channelId, buildMethodLabels reads it, and buildRows
		// reads the labels that step produces.
		loadSettings();
		buildMethodLabels();
		rows = buildRows();
		// Keys and view ids pair by position: "title" fills um_useracount and "icon" fills
		// um_actionmap in each simpletextview_4 row.
		adapter = new SimpleAdapter(this, rows, R.layout.simpletextview_4,
				new String[] { "title", "icon" },
				new int[] { R.id.um_useracount, R.id.um_actionmap });
		
		ListView list = (ListView)findViewById(R.id.ch_ChargeList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemClickListener);  

		Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backBtn.setOnClickListener(backListener);
		
		Button helpBtn = (Button)findViewById(R.id.ui_titlebar_help_btn);
		helpBtn.setText(R.string.chage_method_forward);
        helpBtn.setOnClickListener(helpListener);        
        
		Button packagesBtn = (Button)findViewById(R.id.charge_step1_packages_btn);
        packagesBtn.setOnClickListener(packagesListener);
                
        Button chargingBtn = (Button)findViewById(R.id.charge_step2_charging_btn);
        chargingBtn.setOnClickListener(chargingListener);
                        
        Button saveBtn = (Button)findViewById(R.id.charge_step3_save_btn);
        saveBtn.setOnClickListener(saveListener); 
	}

	/**
	 * Listener fields are initialised when the activity object is constructed, before onCreate
	 * runs, so they are already set when onCreate attaches them.
	 */
	View.OnClickListener backListener = new ChargeMethodListBackListener(this);
	
	View.OnClickListener helpListener = new ChargeHelpListener(this);
           
	AdapterView.OnItemClickListener itemClickListener = new ChargeMethodItemClickListener(this);

	View.OnClickListener packagesListener = new ChargePackageNavListener(this);
	
	View.OnClickListener chargingListener = new EmptyClickListener(this);  
	
	View.OnClickListener saveListener = new ChargePackageSettingListener(this);
	
	@Override
	public void onPause() 
	{		
		// The connection and the dialog are shut down first, so nothing started for this screen
		// keeps running or stays on screen while it is paused.
		if (syncTask != null) 
		{
			syncTask.stopConnection();
			syncTask = null;
		}
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Settings are read again so the toast uses the current stored user id and language rather
		// than whatever the static fields last held.
		loadSettings();		
		LocalDatabase ld = new LocalDatabase(this);		
		double balance = ld.getBalance(userId);
		String currency = "USD";
		// Only "zh" switches the label to CNY and converts the stored amount. Any other language
		// shows the raw balance as USD.
		if(language.equals("zh"))
		{			
			currency = "CNY";
			balance = ld.convert(balance, 200002, 200001);
		}
		ld.close();
		Toast.makeText(this, getString(R.string.ch_updateSuccess3) + balance + " " + currency, Toast.LENGTH_LONG).show();
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
    public void onResume()
	{
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
