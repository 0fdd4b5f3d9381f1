/*
 * On a click, reads the shop id, user id and stored password from the "settings" preferences into
 * static fields of activateWebVersion. It then checks the local database to decide whether
 * activation work remains. If work remains, it may rewrite the user's password, set the sync flag
 * and reset the charge template, then shows a cancelable progress dialog and starts
 * ActivateWebVersionRunnable on a new thread. If nothing remains, it shows a success toast and
 * finishes. If the user row is missing, it opens LoginActivity instead.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ActivateWebVersionClickListener implements View.OnClickListener {
	/**
	 * Activity whose preferences, strings, progress dialog and finish() this listener uses.
	 */
	final activateWebVersion activity;
	
	ActivateWebVersionClickListener(activateWebVersion activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set only on the mobile-only failure path, after the activity has already been finished,
		// so the code below neither starts work nor shows a second toast.
		boolean bShowErrorForMobile = false;
    	
    	SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    	// Missing keys default to "1", but a stored value that is not a number makes parseLong
    	// throw out of onClick.
    	activateWebVersion.startId = Long.parseLong(settings.getString("shop_id", "1"));
    	activateWebVersion.endId = Long.parseLong(settings.getString("user_id", "1"));
    	activateWebVersion.pendingName = settings.getString("user_password", "");
    	
    	LocalDatabase database = new LocalDatabase(activity);
    	// The current user's charge template, which the branches below compare against 0, 2, 4–7
    	// and 5.
    	activateWebVersion.pendingId = database.getChargeTemplate(activateWebVersion.endId);
    	if (database.hasWebAccount()) {
    		// True for template 0, 4, 6 or 7, because 5 is excluded first even though it lies in
    		// 4–7. For example, pendingId 6 gives true, while 5 or 3 gives false.
    		activateWebVersion.needsTimeRollback = (activateWebVersion.pendingId==5) ? false:((activateWebVersion.pendingId==0) || (activateWebVersion.pendingId>=4 && activateWebVersion.pendingId<=7));
    		// A password shorter than 32 characters, including the empty default, sets
    		// isCancelled, which later causes the stored password to be rewritten.
    		activateWebVersion.isCancelled = (activateWebVersion.pendingName.length()<32);
    		activateWebVersion.needsRollback = !database.isSyncFlagSet();
    		
    		// Any one of the three conditions leaves isPaused false, so the activation path below
    		// runs. Only when all three are false is the work treated as already done.
    		if (activateWebVersion.needsTimeRollback || activateWebVersion.isCancelled || activateWebVersion.needsRollback) {
    			activateWebVersion.isPaused = false;
    		} else {
    			activateWebVersion.isPaused = true;
    		}
    	} else {
    		// Without a web account, templates 4 to 7 (5 included here) count as done if the sync
    		// flag is set, and otherwise abort with the mobile-only message.
    		if (activateWebVersion.pendingId>=4 && activateWebVersion.pendingId<=7) {
    			if (database.isSyncFlagSet()) {
    				activateWebVersion.isPaused = true;
    			} else {
    				activateWebVersion.isPaused = false;
    				bShowErrorForMobile = true;
    				
    				String msg = activity.getString(R.string.activate_web_version_fail_nChargeTemplate_is_mobile_only);
    				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    				// finish() does not leave this method, so bShowErrorForMobile is what stops
    				// the later branches.
    				activity.finish();
    			}
    		} else {
    			activateWebVersion.needsRollback = !database.isSyncFlagSet();
        		activateWebVersion.isCancelled = (activateWebVersion.pendingName.length()<32);
        		boolean isTrial = (activateWebVersion.pendingId==0);
        		
        		// A template of 0 is written back as 2 in the database, but pendingId keeps the
        		// value 0.
        		if (isTrial) database.setChargeTemplate(2);
        		if (activateWebVersion.isCancelled || isTrial || activateWebVersion.needsRollback) {
        			activateWebVersion.isPaused = false;
        		} else {
        			activateWebVersion.isPaused = true;
        		}
    		}
    	}
    	
    	// Activation runs only when work remains and no mobile-only error was shown.
    	if (!activateWebVersion.isPaused && !bShowErrorForMobile) {
    		activateWebVersion.isRunning = true;
    		
	        // An empty cursor means the user id from preferences has no local row, which leads to
	        // the login screen below.
	        Cursor c = database.queryUser(activateWebVersion.endId);
	        if (c.moveToFirst()) {
	        	if (activateWebVersion.isCancelled) {
	        		activateWebVersion.counter = c.getLong(c.getColumnIndex("nUserRole"));
	        		
	        		// Role 150001 takes the shop-owner update, which also receives the shop id.
	        		// Any other role updates only this user's password.
	        		if (activateWebVersion.counter==150001) {
	        			database.updateShopOwnerPassword(activateWebVersion.startId, activateWebVersion.endId, activateWebVersion.pendingName);
	        		} else {
	        			database.updateUserPassword(activateWebVersion.endId, activateWebVersion.pendingName);
	        		}
	        	}
		        
		        // These local database changes are made before the progress dialog appears and
		        // before the thread starts.
		        if (activateWebVersion.needsRollback) database.setSyncFlag(true);
		        if (activateWebVersion.needsTimeRollback) database.resetChargeTemplate(activateWebVersion.endId);
		        
		        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.activate_web_version_message));
		        activity.progressDialog.setCancelable(true);
		        
	    		// The network step runs off the UI thread, and ActivateWebVersionRunnable stores
	    		// the connector it creates in activity.networkTask.
	    		Thread thread = new Thread(new ActivateWebVersionRunnable(this));
	    		thread.start();
	        } else {
		        String msg = activity.getString(R.string.activate_web_version_error_on_user_password);
		        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		        
				Intent myIntent = new Intent();
				myIntent.setClass(activity, LoginActivity.class);
				activity.startActivity(myIntent);
				activity.finish();
	        }
	        // The cursor is closed on both branches, and the database is closed below on every
	        // path, including the mobile-only error.
	        c.close();
	    } else if (!bShowErrorForMobile) {
	        String msg = activity.getString(R.string.activate_web_version_success);
	        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	        activity.finish();
	    }
        database.close();
	}
}
