/*
 * Lets the user enter an amount, choose USD or EUR and pay through the PayPal library, then
 * records the payment in the local database and reports the balance. buildLayout creates every
 * view in code, most of them hidden; buildText later reveals the amount field, currency spinner
 * and PayPal button, while showInitFailure shows an error instead. A click on the PayPal button
 * runs buildPayment and starts checkout with request code 1. onActivityResult, on RESULT_OK, calls
 * recordPayment and then startPaymentCheck, which shows a progress dialog and runs PayPalInitTask
 * on a new thread. Static fields carry the amount text, user data and payment result texts between
 * these steps and across instances.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.paypal.android.MEP.a_2;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class ChargeByPalPal extends Activity 
implements View.OnClickListener 
{ 
    // Custom list UI components.
    ScrollView scrollView;

    /**
     * All views are created in buildLayout; amountLabel, amountEdit, currencySpinner and
     * buildLabel start hidden and become visible only in buildText, once the PayPal button exists.
     */
    TextView buildLabel;
    TextView amountLabel;
    EditText amountEdit;
    Spinner  currencySpinner;
    Button   exitButton;
    LinearLayout paypalButtonContainer;
    TextView resultTitle;
    TextView resultDetail;
    TextView resultInfo;
    
    /**
     * Holds the view returned by the library call in buildText; onClick compares the clicked view
     * against it by identity, so it must be the same instance that was given this activity as its
     * click listener.
     */
    a_2 paypalButton;
    
    //----------------------------------------------
    // Bridge between data processing UI and network thread. 
    //----------------------------------------------  
    public static String paymentResult;
    /**
     * Together with paymentResult these are shown as they stand in onActivityResult; no method in
     * this class assigns them, so they show whatever was last stored in them, shared by every
     * instance.
     */
    public static String paymentMessage;
    public static String paymentInfo;

    //----------------------------------------------
    // Network task and data processor
    //----------------------------------------------
    NetworkConnector networkTask = null;
    /**
     * Created by startPaymentCheck and dismissed and set to null in onPause, so a later onPause
     * does not dismiss it a second time.
     */
    ProgressDialog progressDialog = null;
    Handler handler = new PayPalHandler(this);
    
    //----------------------------------------------
    // Listener for title bar
    //----------------------------------------------
    View.OnClickListener titleBackListener = new PayPalCloseListener(ChargeByPalPal.this);

    //----------------------------------------------
    // get currency spinner ready
    //----------------------------------------------
    private void setupCurrencySpinner() 
    {
        // The chosen string goes unchanged into buildPayment as the payment currency and into
        // loadChargeRecord as the key for queryCurrency, so each entry here needs a matching
        // currency row in the local database.
        String[] currencies = new String[] { "USD", "EUR" };

        // R.layout.spinner draws the closed spinner, while the platform's
        // simple_spinner_dropdown_item layout draws the opened list.
        ArrayAdapter<String> cycleAdapter = new ArrayAdapter<String>(this, 
                                                                     R.layout.spinner, 
                                                                     currencies);
        cycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(cycleAdapter); 
    }
    
    //----------------------------------------------
    // Static parameters for communication
    //----------------------------------------------
    private static String language = "";
    /**
     * Preference key for the UI language code; loadUserSettings replaces an empty stored value
     * with "en", and onPause converts to CNY only for "zh".
     */
    private static String languageKey         = "language";

    //----------------------------------------------
    // Static parameters for charge record for local record
    //----------------------------------------------
    private static long shopId      = 0;
    /**
     * Filled by loadUserSettings and loadChargeRecord and read by buildPayment and recordPayment;
     * being static, the values outlive the activity and are overwritten by the next load, so a
     * stale value remains if a load is skipped.
     */
    private static long userId      = 0;
    private static String userName  = "";
    private static long chargeTime  = 0;
    private static long requestId   = 0;
    private static long startTime   = 0;
    private static double amount    = 0.0;
    private static String amountText = "";
    private static long chargeId = 0;

    // During initialization, set parameters,
    final void initPayPal() 
    {
        // If the library is already initialized,
        // then we don't need to initialize it again
        if(com.paypal.android.MEP.e.a() == null) 
        {
            com.paypal.android.MEP.e pp = com.paypal.android.MEP.e.a(this, "YOUR_PAYPAL_APP_ID", 1);

            pp.a("en_US");
            pp.a(0);
            pp.b(true);
            pp.c(false);
        }
    }

    //----------------------------------------------
    // Prepare a typical Payment object.
    //----------------------------------------------
    private com.paypal.android.MEP.i buildPayment() 
    {
        // Reads the selected currency and the trimmed amount text, so buildLayout and buildText
        // must have run first; an empty or non-numeric amount such as "12,50" makes new BigDecimal
        // throw NumberFormatException, which onClick catches before any checkout starts.
        com.paypal.android.MEP.i payment = new com.paypal.android.MEP.i();

        payment.a(this.currencySpinner.getSelectedItem().toString());
        payment.b("merchant@shop.example");
        // Kept in the static amountText because recordPayment and loadChargeRecord parse the same
        // string again after checkout returns; for example " 12.50 " becomes "12.50", which is
        // BigDecimal 12.50 here and the double 12.5 there.
        amountText = this.amountEdit.getText().toString().trim();
        payment.a(new BigDecimal(amountText));
        payment.a(0);

        com.paypal.android.MEP.g invoice = new com.paypal.android.MEP.g();

        invoice.a(new BigDecimal("0.00"));
        invoice.b(new BigDecimal("0.00"));

        // The single invoice item reuses amountText for both of its amounts and takes userId as
        // text, so loadUserSettings must have run; otherwise the static default 0 is used.
        com.paypal.android.MEP.h item1 = new com.paypal.android.MEP.h();

        item1.a("Application fee");
        item1.b(String.valueOf(userId));
        item1.a(new BigDecimal(amountText));
        item1.b(new BigDecimal(amountText));
        item1.a(1);
        // The item is added to the list returned by invoice.c(), and the invoice is then handed to
        // the payment with a(invoice).
        invoice.c().add(item1);

        // Attach the invoice to the payment.
        payment.a(invoice);
        payment.e("CashCow");
        payment.c("Quite a simple payment");
        payment.d("8873482296");
        payment.f("http://www.exampleapp.com/ipn");
        payment.g("Hi! I'm making a memo for a simple payment.");

        return payment; 
    }
    
    // Write the record into local database for reference
    private void recordPayment()
    {
    	// loadChargeRecord must run first, because it parses amountText and sets chargeTime,
    	// chargeId and the other static values that the insert below passes on.
    	this.loadChargeRecord();
    	amount = Double.valueOf(amountText);
    	
    	LocalDatabase localDatabase = new LocalDatabase(ChargeByPalPal.this);
    	// Passes userId and userName from loadUserSettings, chargeTime, amount and chargeId from
    	// loadChargeRecord, shopId, and the current time in milliseconds.
    	localDatabase.insertChargeRecord(System.currentTimeMillis() + (long) Math.random() * 1000L,
    					userId,
    					userName,
    					chargeTime,
    					amount,
    					System.currentTimeMillis(),
    					shopId,
    					chargeId,
    					"");
    	// The LocalDatabase instance is local to this call, so it is closed before returning.
    	localDatabase.close();
    }
    
    // Load charge record
    private void loadChargeRecord()
    {
    	// Relies on amountText holding text that buildPayment already accepted as a BigDecimal, so
    	// Double.valueOf receives a number; "12.50" yields 12.5.
    	amount = Double.valueOf(amountText);
    	requestId = System.currentTimeMillis() + (long) Math.random() * 1000L;
    	// chargeTime is set to a fixed code rather than a clock reading, while startTime takes the
    	// wall clock in milliseconds.
    	chargeTime = 210003;
    	startTime = System.currentTimeMillis();

    	LocalDatabase localDatabase = new LocalDatabase(ChargeByPalPal.this);
    	
    	// Looks up rows for the currency selected in the spinner; moveToLast picks the final row,
    	// so with several matches the last one supplies chargeId, and at least one row must exist
    	// for getLong to succeed.
    	Cursor cursor = localDatabase.queryCurrency(this.currencySpinner.getSelectedItem().toString());
    	
        cursor.moveToLast();
        
        chargeId = cursor.getLong(cursor.getColumnIndex("_id"));
        
        cursor.close();
        
       	localDatabase.close();
    }
    
    // Show a progress dialog and run the follow-up task in a separate thread
    private void startPaymentCheck()
    {
    	LocalDatabase localDatabase = new LocalDatabase(ChargeByPalPal.this);

        //----------------------------------------------
        // Show progress dialog during communication
        //----------------------------------------------
        progressDialog = ProgressDialog.show(ChargeByPalPal.this, 
                                             this.getString(R.string.pb_title), 
                                             this.getString(R.string.pb_message));
        // Cancelable so the user can dismiss it with Back; onPause also dismisses it and clears
        // the field.
        progressDialog.setCancelable(true); 
    	
        //----------------------------------------------
        // Send task to a separate thread
        //----------------------------------------------
    	new Thread(new PayPalInitTask(this)).start();
    }
     
    // Get parameters for local data update later on
    private void loadUserSettings()
    {
        // Reads the private "settings" preferences; a missing shop or user id falls back to "-1"
        // and parses to -1, and a missing or empty language becomes "en".
        SharedPreferences settings = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        
        shopId     = Long.parseLong(settings.getString("shop_id", "-1"));
        userId     = Long.parseLong(settings.getString("user_id", "-1"));
        ChargeByPalPal.language     = settings.getString(ChargeByPalPal.languageKey, "");
        if (ChargeByPalPal.language.equals(""))
        {
            ChargeByPalPal.language     = "en";
        }
        
        // userName is left as the empty string when queryUser returns no row, so a later insert
        // gets an empty name rather than throwing.
        LocalDatabase localDatabase = new LocalDatabase(ChargeByPalPal.this);
        Cursor cursor = localDatabase.queryUser(userId);
        userName = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("sUserName")) : "";

        cursor.close();
        localDatabase.close();
    }

    //----------------------------------------------
    // Build UI at the very beginning
    //----------------------------------------------
    public void buildLayout() 
    {
        //----------------------------------------------
        // Set up scroll view
        //----------------------------------------------
    	scrollView = new ScrollView(this);
    	// Builds the view tree in code: scrollView wraps mainWindow, which stacks the amount
    	// label, a horizontal row with amountEdit and currencySpinner, the PayPal button
    	// container, the three result texts, the Exit button and the build label.
    	scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
    			                                  LayoutParams.FILL_PARENT));
    	scrollView.setBackgroundColor(R.drawable.mainmenu_background);
    	// Main layout for this activity
        LinearLayout mainWindow= new LinearLayout(this);
        mainWindow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                                                    LayoutParams.FILL_PARENT));
        mainWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        mainWindow.setOrientation(LinearLayout.VERTICAL);
        mainWindow.setPadding(10, 10, 10, 10);       
        mainWindow.setBackgroundColor(Color.TRANSPARENT);        
          
        //----------------------------------------------
        // Set up amount label
        //----------------------------------------------        
        amountLabel = new TextView(this);        
        amountLabel.setLayoutParams(new LayoutParams(200, 
                                                     LayoutParams.WRAP_CONTENT));
        amountLabel.setText(R.string.chj_PayPalAmountLabel);        
        amountLabel.setGravity(Gravity.LEFT);
        // Hidden until buildText runs, so no amount can be entered before the PayPal button has
        // been added.
        amountLabel.setVisibility(View.GONE);
        
        mainWindow.addView(amountLabel);

        //----------------------------------------------
        // Set up amount window
        //----------------------------------------------
        LinearLayout amountWindow= new LinearLayout(this);
        amountWindow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                                                      LayoutParams.WRAP_CONTENT));
        amountWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        amountWindow.setOrientation(LinearLayout.HORIZONTAL);
        amountWindow.setPadding(10, 10, 10, 10);
        
        mainWindow.addView(amountWindow);

        //----------------------------------------------
        // Set up amount edit
        //----------------------------------------------
        amountEdit = new EditText(this);
        amountEdit.setLayoutParams(new LayoutParams(110, 
                                                    LayoutParams.WRAP_CONTENT));
        amountEdit.setGravity(Gravity.CENTER_HORIZONTAL);
        amountEdit.setGravity(Gravity.CENTER_HORIZONTAL);
        amountEdit.setVisibility(View.GONE);
        
        amountWindow.addView(amountEdit);

        //----------------------------------------------
        // Set up currency spinner
        //----------------------------------------------
        currencySpinner = new Spinner(this);
        currencySpinner.setLayoutParams(new LayoutParams(90, 
                                                         LayoutParams.WRAP_CONTENT));
        currencySpinner.setVisibility(View.GONE);

        amountWindow.addView(currencySpinner);

        //----------------------------------------------
        // Set up PayPal button
        //----------------------------------------------
        paypalButtonContainer = new LinearLayout(this);
        // Starts empty; buildText adds the PayPal view to it, so buildText must run after
        // buildLayout.
        paypalButtonContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 
                                                               LayoutParams.WRAP_CONTENT));
        paypalButtonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        paypalButtonContainer.setOrientation(LinearLayout.VERTICAL);
        paypalButtonContainer.setPadding(0, 5, 0, 5);

        mainWindow.addView(paypalButtonContainer);

        //----------------------------------------------
        // Set up result window
        //----------------------------------------------
        LinearLayout resultWindow = new LinearLayout(this);
        resultWindow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 
        		                                      LayoutParams.WRAP_CONTENT));
        resultWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        resultWindow.setOrientation(LinearLayout.VERTICAL);
        resultWindow.setPadding(0, 1, 0, 5);
     
        //----------------------------------------------
        // Set up result title
        //----------------------------------------------
        resultTitle = new TextView(this);
        resultTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		                                                  LayoutParams.WRAP_CONTENT));
        resultTitle.setPadding(0, 5, 0, 5);  
        resultTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        resultTitle.setTextSize(30);
        resultTitle.setVisibility(View.GONE);
        
        mainWindow.addView(resultTitle);

        //----------------------------------------------
        // Set up result detail
        //----------------------------------------------        
        resultDetail = new TextView(this);
        resultDetail.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		                                                   LayoutParams.WRAP_CONTENT));
        resultDetail.setPadding(0, 5, 0, 5);  
        resultDetail.setGravity(Gravity.CENTER_HORIZONTAL);
        resultDetail.setTextSize(20);
        resultDetail.setVisibility(View.VISIBLE);
        // At start this text and the Exit button are the only visible content; buildText clears
        // and hides it, while showInitFailure replaces it with an error.
        resultDetail.setText("Initializing Library...");
        
        mainWindow.addView(resultDetail);

        //---------------------------------------------------------
        // Set up result info
        //---------------------------------------------------------
        resultInfo = new TextView(this);
        resultInfo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		                                                 LayoutParams.WRAP_CONTENT));
        resultInfo.setPadding(0, 5, 0, 5);  
        resultInfo.setGravity(Gravity.CENTER_HORIZONTAL);
        resultInfo.setTextSize(12);
        resultInfo.setVisibility(View.GONE);
        
        mainWindow.addView(resultInfo);

        //----------------------------------------------
        // Set up button window
        //----------------------------------------------
        LinearLayout buttonWindow= new LinearLayout(this);
        buttonWindow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                      LayoutParams.WRAP_CONTENT));
        buttonWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonWindow.setOrientation(LinearLayout.VERTICAL);
        buttonWindow.setPadding(0, 15, 0, 5);
        
        exitButton= new Button(this);
        exitButton.setLayoutParams(new LayoutParams(200, 
                                                    LayoutParams.WRAP_CONTENT));
        // The activity itself handles the click; onClick tells the Exit button and the PayPal
        // button apart by identity.
        exitButton.setOnClickListener(this);
        exitButton.setText("Exit");
        
        buttonWindow.addView(exitButton);
        mainWindow.addView(buttonWindow);
        
        //----------------------------------------------
        // Set up build label
        //----------------------------------------------        
        buildLabel= new TextView(this);
        buildLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        buildLabel.setPadding(0, -5, 0, 0);
        buildLabel.setText("\n\nPayPal Payment Build ");
       
        mainWindow.addView(buildLabel);
        buildLabel.setVisibility(View.GONE);
        
        //----------------------------------------------
        // Constructed main window
        //----------------------------------------------
        scrollView.addView(mainWindow);
    }

    //----------------------------------------------
    // Show the payment controls and the PayPal button
    //----------------------------------------------
    public void buildText() 
    {        
    	// loadUserSettings runs first so that userId and userName are ready for buildPayment and
    	// recordPayment later.
    	this.loadUserSettings();
    	
    	// This creates the View to host the PayPal button.
        paypalButton = com.paypal.android.MEP.e.a().a(this, 1, 0);
        // Routes clicks to onClick, which builds the payment and starts checkout.
        paypalButton.setOnClickListener(this);
        
        paypalButtonContainer.addView(paypalButton);
        amountLabel.setVisibility(View.VISIBLE);
        amountEdit.setVisibility(View.VISIBLE);
        
        currencySpinner.setVisibility(View.VISIBLE);
        // The adapter must be set before the first checkout because buildPayment and
        // loadChargeRecord read the spinner's selected item.
        this.setupCurrencySpinner();
        
        buildLabel.setVisibility(View.VISIBLE);
        
        resultDetail.setText("");
        resultDetail.setVisibility(View.GONE);
    }

    /**
     * Used instead of buildText when setup fails: it shows a fixed title and message, leaves the
     * amount controls hidden and adds no PayPal view.
     */
    public void showInitFailure() 
    {
        resultTitle.setText("FAILURE");
        resultDetail.setText("Could not initialize the PayPal library.");
        resultTitle.setVisibility(View.VISIBLE);
        resultDetail.setVisibility(View.VISIBLE);
    }

    /**
     * To receive the results from PayPal
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
        // 1 is the request code that onClick passes to startActivityForResult, so results with any
        // other code are ignored.
        if(requestCode == 1) 
        {
            switch (resultCode) 
            {
                case Activity.RESULT_OK:
                	// On RESULT_OK the payment is written locally first, then the progress dialog
                	// and PayPalInitTask start; RESULT_CANCELED and any other code skip both.
                	this.recordPayment();
                	this.startPaymentCheck();
                	
                    break;
                case Activity.RESULT_CANCELED:
                    break;
            }
            
            // Runs for every result code; afterwards the three result views show the shared static
            // texts as they stand at this moment.
            paypalButton.a(); 
            resultTitle.setText(paymentResult);
            resultTitle.setVisibility(View.VISIBLE);   
            
            resultDetail.setText(paymentMessage);
            resultDetail.setVisibility(View.VISIBLE);  
            
            resultInfo.setText(paymentInfo);
            resultInfo.setVisibility(View.VISIBLE);            
        }
    }
    
    //----------------------------------------------
    // Start PayPal checkout or close the activity
    //----------------------------------------------
    public void onClick(View sender) 
    {
        // Handle button clicks
        if (sender == paypalButton) 
        {
            com.paypal.android.MEP.i payment;
            try
            {
                payment = buildPayment();
            }
            catch (NumberFormatException e)
            {
                // A bad amount ends here: paypalButton.a() is called, a toast reports the invalid
                // amount and the method returns without starting checkout.
                paypalButton.a();
                Toast.makeText(this, getString(R.string.chj_PayPalAmountInvalid), Toast.LENGTH_SHORT).show();
                return;
            }
            // The library builds the checkout intent from the payment and a new
            // PayPalCheckoutListener; request code 1 must match the check in onActivityResult.
            Intent checkoutIntent = com.paypal.android.MEP.e.a().a(payment, ChargeByPalPal.this, 
            		                                             new PayPalCheckoutListener()); 
            
            startActivityForResult(checkoutIntent, 1);
        } 
        else if(sender == exitButton) 
        {
        	// finish ends the activity, after which onPause runs and shows the balance toast.
        	this.finish();
        }
    }


    public void onCreate(Bundle savedInstanceState) 
    {

        super.onCreate(savedInstanceState);
        
        // Logs an analytics event named "paypal" each time the activity is created.
        MobclickAgent.onEvent(this, "paypal");
        
        // The thread receives this activity and is started before buildLayout has created any
        // views.
        new PayPalCheckThread(this).start();

        this.buildLayout();        
        // requestWindowFeature must precede setContentView and setFeatureInt must follow it for
        // the custom title bar to apply; the title views can only be looked up after that.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(scrollView);
        
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((Button)this.findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(titleBackListener);
        ((Button)this.findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
        ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText("PayPal");
    }
    
    @Override
    public void onPause()
    {
        // Stops any network task and dismisses the progress dialog so it is not left attached to a
        // window that is going away.
        if (networkTask != null)
        {
            networkTask.stopConnection();
            networkTask = null;
        }
        
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        
        // Reloads preferences so userId and language reflect stored values before the balance is
        // read.
        this.loadUserSettings();
        
        LocalDatabase localDatabase     = new LocalDatabase(this);
        
        double balanceAmount = localDatabase.getBalance(userId);
        
        String currency = "USD";
        
        // Only "zh" switches the display to CNY and converts with the two fixed codes; every other
        // language shows the raw balance as USD.
        if (ChargeByPalPal.language.equals("zh"))
        {
        	currency       = "CNY";
        	balanceAmount  = localDatabase.convertCurrency(balanceAmount,200002,200001);
        }
        
        localDatabase.close();

        // The double is concatenated as is, so a balance of 12.5 appears as "12.5 USD" after the
        // prefix string.
        Toast.makeText(this, getString(R.string.ch_updateSuccess3)+balanceAmount+" "+currency, Toast.LENGTH_LONG).show();

        super.onPause();
    }
}
