/*
 * Sends a card-based charge request to a fixed URL. setupSpinners fills the card type and card
 * value spinners; submitCharge, when a network is connected, shows a progress dialog, builds the
 * form fields with buildParams, posts them with postForm and sets the dialog message from the
 * reply. A reply of exactly "1" counts as success, and three seconds later a Handler runs
 * ChargeDirectUpdateTask. Card number, password, amounts and pay channel live in package-visible
 * static fields that this class reads but never assigns, so they must be filled before
 * submitCharge runs.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ChargeDirect extends Activity
{
	/**
	 * Static so that listeners and tasks built with this activity can reach the spinners;
	 * setupSpinners reassigns both on every onCreate.
	 */
	static Spinner cardTypeSpinner  = null;
	
	static Spinner cardValueSpinner = null;
	
	static String  cardNumber       = null;

	static String  cardPassword     = null;
	
	/**
	 * Last reply from postForm, already trimmed and stripped of line breaks.
	 */
	static String  responseText     = null;
	
	static long    chargeType       = 0;
	
	static int cardAmount           = 0;
	
	// Payment request parameter keys
	private static String chargeIdKey         = "CHARGEID";
	
	/**
	 * Form field names that buildParams pairs with their values in a fixed order; renaming one
	 * renames that field in the posted request.
	 */
	private static String shopIdKey           = "NSHOPID";
	
	private static String userIdKey           = "NUSERID";
	
	private static String userNameKey         = "SUSERNAME";
	
	private static String chargeTypeKey       = "CHARGETYPE";
	
	private static String chargeAmountKey     = "CHARGEAMOUNT";
	
	private static String productNameKey      = "CHARGEPRODUCATNAME";
	
	private static String payChannelKey       = "PAYCHANNEL";
	
	private static String cardNumberKey       = "CARDNUMBER";
	
	private static String cardPasswordKey     = "CARDPASSWORD";
	
	private static String cardAmountKey       = "CARDAMOUNT";
	
	private static String postTimeKey         = "POSTTIME";
	
	private static String backPathKey         = "BACKPATH";
	
	/**
	 * Target of the POST that submitCharge sends through postForm.
	 */
	static String requestUrl          = "https://charge.example/pay/YEEPAY2/req.php";
	
	static   String returnUrl                 = "http://charge.example/pay/YEEPAY2/returnResult.php";
	
	static List<NameValuePair> requestParams  = null;
	
	/**
	 * Set from the current time in milliseconds on each buildParams call and sent as the charge
	 * id.
	 */
	static long   orderId                     = 0;
	
	static long   userId                      = 0;
	
	static long   shopId                      = 0;
	
	static String userName                    = null;
	
	static long   chargeAmountUnused          = 0;
	
	private static String productName         = null;
	
	/**
	 * Sent as text by buildParams, so a value of 50 goes out as "50.0".
	 */
	static double chargeAmount                = 0;
	
	static long   postTime                    = 0;
	
	static long   chargeIdValue               = 0;
	
	static String payChannel                  = null;
	
	/**
	 * Shown by submitCharge and cancelable, so the user can dismiss it while the delayed update
	 * task is pending.
	 */
	ProgressDialog progressDialog           = null;

	
	//----------------------------------------------
	// Callback listener for Spinner
	//----------------------------------------------
	AdapterView.OnItemSelectedListener cardValueListener = new CardValueSelectListener(this);
	
	//----------------------------------------------
	// Callback listener for title bar
	//----------------------------------------------
    View.OnClickListener    backClickListener   = new ChargeDirectCloseListener(ChargeDirect.this); 
    View.OnClickListener    helpClickListener   = new ChargeDirectHelpListener(ChargeDirect.this);
    /**
     * saveClickListener is attached in onCreate to the title bar's help button, which is
     * relabelled as a save button.
     */
    View.OnClickListener    saveClickListener   = new ChargeDirectSubmitListener(ChargeDirect.this);
	
    //----------------------------------------------
    // Handler to receive update from task and respond to it.
    //----------------------------------------------
    Handler uiHandler   = new ChargeDirectUpdateHandler(ChargeDirect.this);    
    
	/**
     * Post http request with contents and url.
     * 
     * @param  url        url for request
     * @param  nameValues name value pairs
     * @return returned message (trimmed, with no "\r\n" inside, but might be empty)
     */
    final String postForm(String url, List<NameValuePair> nameValues)
    {
        // Runs the request synchronously on the calling thread and blocks until the reply is read;
        // any IOException, including one from encoding the form, is printed and leaves result as
        // "", so callers get an empty string rather than an exception.
        HttpClient  client      = null;
        HttpPost    httpRequest = null;
        String      result      = "";

        //-----------------------
        // Prepare for post
        //-----------------------
        client      = new DefaultHttpClient();
        httpRequest = new HttpPost(url);

        //-----------------------
        // Exception handling
        //-----------------------
        try 
        {
            httpRequest.setEntity(new UrlEncodedFormEntity(nameValues));
            
            HttpResponse httpResponse = client.execute(httpRequest);

            // The whole body is read as one string; trimming and then removing \r and \n turns "
            // 1\r\n" into "1", the form submitCharge compares against.
            result = EntityUtils.toString(httpResponse.getEntity());

            //-----------------------
            // Clear string
            //-----------------------
            result = result.trim();
            result = result.replace("\r", "");
            result = result.replace("\n", "");
        }
        catch (ClientProtocolException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }

        return result;
    }
    
    private List<NameValuePair> buildParams(Context context)
    {
    	// Returns twelve pairs in a fixed order; user and shop ids come from the "settings"
    	// preferences and the user name from the local database.
    	final List<NameValuePair> paramList = new ArrayList<NameValuePair>();
    	
    	orderId = System.currentTimeMillis() + (long) Math.random() * 1000L;
    	
    	// Locate username, user id, shop id
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		
		// Both preference values must hold numeric text for Long.parseLong to succeed.
		userId    = Long.parseLong(settings.getString("user_id", ""));
        shopId    = Long.parseLong(settings.getString("shop_id", ""));
        
        LocalDatabase localDatabase = new LocalDatabase(ChargeDirect.this);
        Cursor userInfoCursor = localDatabase.queryUser(userId);
        // When no user row matches, userName and chargeType keep the values an earlier call left
        // in these static fields.
        if (userInfoCursor.getCount() > 0)
        {
        	userInfoCursor.moveToFirst();

        	userName = userInfoCursor.getString(userInfoCursor.getColumnIndex("sUserName"));
        	
            chargeType = 200001;
             
        	userInfoCursor.close();
        }
        localDatabase.close();
        
        productName = this.getString(R.string.ch_phoneCardCharge);
        
        // postTime is sent as milliseconds since the epoch.
        postTime    = System.currentTimeMillis();
        
        paramList.add(new BasicNameValuePair(chargeIdKey,     ""+orderId));
        
        paramList.add(new BasicNameValuePair(userIdKey,       ""+userId));
        
        paramList.add(new BasicNameValuePair(shopIdKey,       ""+shopId));
        
        paramList.add(new BasicNameValuePair(userNameKey,     userName));
        
        // Numbers are turned into text by concatenation, so chargeAmount 50.0 is sent as "50.0"
        // and cardAmount 30 as "30".
        paramList.add(new BasicNameValuePair(chargeAmountKey, ""+chargeAmount));
        
        paramList.add(new BasicNameValuePair(chargeTypeKey,   210001L+""));
        
        paramList.add(new BasicNameValuePair(productNameKey,  productName));
        
        paramList.add(new BasicNameValuePair(payChannelKey,   payChannel));

		// cardNumber and cardPassword are sent exactly as they are held in the static fields.
		paramList.add(new BasicNameValuePair(cardNumberKey,   cardNumber));

		paramList.add(new BasicNameValuePair(cardPasswordKey, cardPassword));
        
        paramList.add(new BasicNameValuePair(cardAmountKey,   ""+cardAmount));
        
        paramList.add(new BasicNameValuePair(postTimeKey,     ""+postTime));
        
        return paramList;
    }
    
	private void setupSpinners()
	{
        // Builds three card types and seven card values from string resources, in display order;
        // findViewById needs the content view, so onCreate calls this after loading
        // R.layout.chargedirect.
        String cardType1   = this.getString(R.string.ch_CardType1);
        String cardType2   = this.getString(R.string.ch_CardType2);
        String cardType3   = this.getString(R.string.ch_CardType3);
        
        ArrayList<String> cardTypeList = new ArrayList<String>();
        cardTypeList.add(cardType1);
        cardTypeList.add(cardType2);
        cardTypeList.add(cardType3);
        
        String cardValue1  = this.getString(R.string.ch_CardValue1); 
        String cardValue2  = this.getString(R.string.ch_CardValue2); 
        String cardValue3  = this.getString(R.string.ch_CardValue3); 
        String cardValue4  = this.getString(R.string.ch_CardValue4); 
        String cardValue5  = this.getString(R.string.ch_CardValue5); 
        String cardValue6  = this.getString(R.string.ch_CardValue6); 
        String cardValue7  = this.getString(R.string.ch_CardValue7);
        
        ArrayList<String> cardValueList = new ArrayList<String>();
        cardValueList.add(cardValue1);
        cardValueList.add(cardValue2);
        cardValueList.add(cardValue3);
        cardValueList.add(cardValue4);
        cardValueList.add(cardValue5);
        cardValueList.add(cardValue6);
        cardValueList.add(cardValue7);
        
        cardTypeSpinner = (Spinner)findViewById(R.id.ch_CardType);

        ArrayAdapter<String> cardTypeSpinnerAdapter = 
        new ArrayAdapter<String>(this, 
        		                 R.layout.spinner, cardTypeList);       
        cardTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardTypeSpinner.setAdapter(cardTypeSpinnerAdapter); 

        cardValueSpinner = (Spinner)findViewById(R.id.ch_CardValue);

        ArrayAdapter<String> cardValueSpinnerAdapter = 
        new ArrayAdapter<String>(this, 
        		                 R.layout.spinner, cardValueList);       
        cardValueSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardValueSpinner.setAdapter(cardValueSpinnerAdapter);
        // Only the value spinner reports selections to cardValueListener; the type spinner has no
        // listener.
        cardValueSpinner.setOnItemSelectedListener(cardValueListener);
	}
	
    final void submitCharge()
    {
        //----------------------------------------------
        // If network is not available, just give up
        //----------------------------------------------
        ConnectivityManager connManager  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo         activeNetwork = connManager.getActiveNetworkInfo();
        
        //----------------------------------------------
        // Try to submit charge info.
        //----------------------------------------------
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            //----------------------------------------------
            // Show progress dialog during all communication
            //----------------------------------------------
            progressDialog = ProgressDialog.show(ChargeDirect.this, 
                                                 this.getString(R.string.pb_login_connecting), 
                                                 this.getString(R.string.pb_message));
            progressDialog.setCancelable(true);
            
            // Parameters are rebuilt on every submit, so each attempt gets a new time-based order
            // id and postTime.
            requestParams = this.buildParams(ChargeDirect.this);
            
            // postForm is synchronous here, so the message below is set only after the reply
            // arrives or the request fails.
            responseText = this.postForm(ChargeDirect.requestUrl, ChargeDirect.requestParams);
            
            // Any reply other than exactly "1", including the empty result of a failed request,
            // selects the failure message.
            if (responseText.equals("1"))
            {
                String message = getString(R.string.ch_DataSendSuccess); 
                progressDialog.setMessage(message);
            }
            else
            {
                String message = getString(R.string.ch_DataSendFail);  
                progressDialog.setMessage(message);
            }

            Handler handler = new Handler();
            // The new Handler posts to the calling thread's looper, and ChargeDirectUpdateTask
            // runs with this activity after 3000 ms.
            handler.postDelayed(new ChargeDirectUpdateTask(ChargeDirect.this), 3000L);
        }
        else
        {   
            // With no connection nothing is sent and no dialog is shown.
            Toast.makeText(ChargeDirect.this, this.getString(R.string.ch_NetworkIsNotAvailable), 3000).show();
        }
    }
    
    //----------------------------------------------
    // Build layout of activity at the very beginning
    //----------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        MobclickAgent.onEvent(this, "phone_card");
        // requestWindowFeature must come before setContentView and setFeatureInt after it, and
        // setupSpinners must follow setContentView to find its views.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.chargedirect);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        this.setupSpinners();

        //----------------------------------------------
        // Lots of add on element for title bar
        //----------------------------------------------
        Button titleSaveBtn = (Button)this.findViewById(R.id.ui_titlebar_help_btn);
        Button titleBackBtn = (Button)this.findViewById(R.id.ui_titlebar_back_btn);
        
        // The title bar's help button is reused as the save button: it is relabelled and given
        // saveClickListener.
        titleSaveBtn.setText(R.string.ch_saveButton);
        titleSaveBtn.setOnClickListener(saveClickListener);
        titleBackBtn.setOnClickListener(backClickListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    	// MobclickAgent.onResume and onPause are called in pairs with the activity lifecycle for
    	// the analytics session.
    	MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    	MobclickAgent.onPause(this);
    }
}
