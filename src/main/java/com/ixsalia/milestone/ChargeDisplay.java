/*
 * Shows the user's balance and charge history. loadBalance reads the user id and language from
 * preferences, picks a display currency from the user's channel or, failing that, from the
 * language, converts the stored balance with that currency's rate and fills the list from the
 * charge records. onCreate runs loadBalance once the layout is set; onPause stops any network
 * task, reloads the display if a progress dialog was showing, and toasts the balance in USD or,
 * for "zh", CNY. The static fields keep the values of the last load and are shared by all
 * instances.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.umeng.analytics.MobclickAgent;

public class ChargeDisplay extends Activity
{
    //----------------------------------------------
    // Network task and data processor
    //----------------------------------------------
    NetworkConnector networkTask = null;
    ProgressDialog progressDialog = null;

    /**
     * Values from the latest loadBalance; onPause declares its own locals with these names and
     * does not read or change these fields.
     */
    private static double balanceAmount   = 0;  
    private static String currency        = "";
    private static long   shopId     = 0;
    private static long   userId     = 0;
    private static String language   = "";
    
    //----------------------------------------------
    // Callback listener for title bar
    //----------------------------------------------
    View.OnClickListener    backClickListener   = new ChargeDisplayCloseListener(ChargeDisplay.this);
    View.OnClickListener    updateClickListener = new ChargeDisplayStartListener(ChargeDisplay.this);
    
    
    // Convert amount to the current currency using its stored rate.
    private double convertAmount(double amount)
    {
    	// Divides the amount by the currency's stored rate: rate "6.5" gives 1/6.5, about 0.1538,
    	// so 100 becomes about 15.38; a currency with no row returns 0.
    	LocalDatabase db      = new LocalDatabase(ChargeDisplay.this);
    	Cursor        cursor  = db.queryCurrency(currency);
    	cursor.moveToFirst();
    	double targetRate     = 0;
    	String rate           = "";
    	double returnAmount   = 0;
    	
    	if (cursor.getCount() > 0)
    	{
            // The stored rate text must parse as a number, or Double.valueOf throws.
            rate = cursor.getString(cursor.getColumnIndex("sFieldValue"));
            
            targetRate   = 1/(Double.valueOf(rate));
       	 
            returnAmount = targetRate*amount;

            cursor.close();
    	}
    	else
    	{
            cursor.close();
    	}
    	
    	return returnAmount;
    }
    
    // Load charge record of current user, and display
    private void loadBalance()
    {
        // Get user id and language
        loadSettings();
        
        // Get right currency
        currency = this.resolveCurrency();
        
        // Access database to retrieve user's balance
        LocalDatabase localDatabase     = new LocalDatabase(ChargeDisplay.this);
        // A user with no account row counts as a balance of 0, which stays 0 after conversion.
        Cursor cursor = localDatabase.queryUserAccount(userId);  
        cursor.moveToFirst();
        
        //----------------------------------------------
        // Display balance amount
        //----------------------------------------------
        balanceAmount = cursor.getCount() > 0 ? cursor.getDouble(cursor.getColumnIndex("fUserAmount")) : 0;
        
        // Get exchange rates for specified currency for conversion.
        balanceAmount = this.convertAmount(balanceAmount);
        cursor.close();
        
        // formatAmount produces the displayed text, and the currency code goes into its own view.
        String balanceString = localDatabase.formatAmount(balanceAmount);
        TextView balanceAmountText = (TextView)this
        .findViewById(R.id.ch_BalanceAmountValue);
        balanceAmountText.setText(balanceString);
        
        balanceAmountText = (TextView)this.findViewById(R.id.ch_BalanceAmountCurrency);
        balanceAmountText.setText(currency);

        //----------------------------------------------
        // To display charge record, a list is used
        //----------------------------------------------
        cursor = localDatabase.queryChargeRecords(userId);
        // The adapter keeps reading this cursor, so it stays open; the four columns map in order
        // onto the four row views, and SimpleCursorAdapter requires the cursor to include an _id
        // column.
        SimpleCursorAdapter chargeRecordAdapter = 
        new SimpleCursorAdapter(ChargeDisplay.this, 
        		                R.layout.chargerecorddisplay, 
                                cursor, 
                                new String[] {"nChargeTime", "_id", "sCurrency", "fChargeAmount"},
                                new int[] { R.id.ch_ChargeTime,
                                            R.id.ch_ChargeOrderID,
                                            R.id.ch_ChargeUserName,
                                            R.id.ch_ChargeAmount
                                }   
        );
        
        ListView chargeRecordDisplay = (ListView)findViewById(R.id.ch_ChargeDisplay);

        chargeRecordDisplay.setAdapter(chargeRecordAdapter);
    }
    
	// Get final currency
    private String resolveCurrency()
    {
        // The channel's currency wins; the language default applies only when the channel lookup
        // yields an empty string, so a user with no channel row and language "zh" gets "CNY".
        String resolvedCurrency = "";
        
        resolvedCurrency   = this.getChannelCurrency();

        if (resolvedCurrency.equals(""))
        {
            resolvedCurrency = this.defaultCurrency();
        }
        
        return resolvedCurrency;
    }
    
    // Look up currency for the user
    private String getChannelCurrency()
    {
    	// Two lookups: the user's row gives nChannelID, and that channel's row gives the currency
    	// name in sFieldName; once a user row matches, the channel row must exist for getString to
    	// succeed.
    	String channelCurrency         = "";
    	LocalDatabase localDatabase    = new LocalDatabase(ChargeDisplay.this);
        Cursor        cursor           = localDatabase.queryUserChannel(userId);
        
        cursor.moveToFirst();
    	
        if (cursor.getCount() > 0)
        {
        	long channelId = cursor.getLong(cursor.getColumnIndex("nChannelID"));
        	
        	cursor.close();
        	
            Cursor channelCursor = localDatabase.queryChannel(channelId);
            
            channelCursor.moveToFirst();
            
            channelCurrency      = channelCursor.getString(channelCursor.getColumnIndex("sFieldName"));
            
            channelCursor.close();
        }
        else
        {
        	cursor.close();
        }
        
    	return channelCurrency;
    }
    
    // Returns default currency, either EUR, USD or CNY
    private String defaultCurrency()
    {
        // "zh" maps to CNY, "en" and the empty string to USD, and any other code, such as "fr", to
        // EUR.
        String defaultCurrency = "";
        
        if (language.equals("zh"))
        {
        	defaultCurrency = "CNY";
        }
        else if(language.equals("en"))
        {
        	defaultCurrency = "USD";
        }
        else if (language.equals(""))
        {
        	defaultCurrency = "USD";
        }
        else
        {
        	defaultCurrency = "EUR";
        }
    	
    	return defaultCurrency;
    }
    
    // Loads settings
    private void loadSettings()
    {
        SharedPreferences settings = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        
        // A missing user id parses to -1 and a missing language defaults to "en", so
        // defaultCurrency sees the empty case only when an empty value was stored.
        userId     = Long.parseLong(settings.getString("user_id",     "-1"));
        language   =                settings.getString("language",        "en");
    }
    
    //----------------------------------------------
    // Build layout of activity at the very beginning
    //----------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.chargedisplay);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        
        // Runs after setContentView because loadBalance finds its views by id.
        this.loadBalance();
        
        //----------------------------------------------
        // Lots of add on element for title bar
        //----------------------------------------------
        Button titleBackBtn    = (Button)this.findViewById(R.id.ui_titlebar_back_btn);
        TextView titleTxt      = (TextView) this.findViewById(R.id.ui_titlebar_txt);
        Button   titleUpdtBtn  = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
        
        titleBackBtn.setOnClickListener(backClickListener);
        titleTxt.setText(R.string.ch_DisplayTitle);
        titleUpdtBtn.setOnClickListener(updateClickListener);
        // The title bar's help button is shown and relabelled as the update button, wired to
        // updateClickListener.
        titleUpdtBtn.setVisibility(View.VISIBLE);
        titleUpdtBtn.setText(R.string.od_updateBtnTxt);
    }
    
    //----------------------------------------------
    // Stop pending work and show the current balance.
    //----------------------------------------------
    @Override
    public void onPause()
    {
        if (networkTask != null)
        {
            networkTask.stopConnection();
            networkTask = null;
        }
        
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
            // The display is reloaded only when a progress dialog was showing at pause time.
            this.loadBalance();
        }
        
        SharedPreferences settings = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        
        // These locals hide the static fields of the same names, so the toast uses fresh
        // preference values while the fields set by loadBalance stay as they were.
        long   shopId     = Long.parseLong(settings.getString("shop_id", "-1"));
        long   userId     = Long.parseLong(settings.getString("user_id", "-1"));
        String language   =                settings.getString("language",    "");
        if (language.equals(""))
        {
            language     = "en";
        }
        
        LocalDatabase localDatabase = new LocalDatabase(ChargeDisplay.this);
        
        double balanceAmount = localDatabase.getBalance(userId);
        
        String currency     = "USD";
        
        // As in ChargeByPalPal.onPause, only "zh" converts with the two fixed codes and shows CNY;
        // other languages show the raw balance as USD.
        if (language.equals("zh"))
        {
        	currency       = "CNY";
        	balanceAmount  = localDatabase.convertCurrency(balanceAmount,200002,200001);
        }
        
        localDatabase.close();
        
        Toast.makeText(this, this.getString(R.string.ch_updateSuccess3)+balanceAmount+" "+currency, Toast.LENGTH_LONG).show();
        
        super.onPause();        
        
    	// The analytics pause is reported after super.onPause has run.
    	MobclickAgent.onPause(this);
    }
}
