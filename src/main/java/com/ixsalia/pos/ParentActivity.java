/*
 * Trial and charge gate used by screens. It takes an activity, a progress dialog, a network task
 * and a next-screen class, and checks a local charge balance against a 30-day trial counted from
 * first use. checkAndProceed stops the task and the dialog, then does one of two things. It either
 * shows a non-cancelable charge dialog with go-charge, offline and synchronize buttons, or opens
 * the next screen and finishes the activity.
 */
package com.ixsalia.pos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;

public class ParentActivity{
	Activity activity;
	ProgressDialog progressDialog;
	NetworkConnector networkTask;
	Class<?> targetClass;
	
	String syncFlag = null;
	
    public ParentActivity(Activity activity, ProgressDialog progressDialog, NetworkConnector networkTask, Class<?> targetClass) {
    	this.activity = activity;
    	this.progressDialog = progressDialog;
    	this.networkTask = networkTask;
    	this.targetClass = targetClass;
	}

    DialogInterface.OnClickListener neutralListener = new ProgressConfirmListener(this);

	public void showChargeDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.pos_charge_title))
	    		.setMessage(activity.getString(R.string.pos_charge_content))
	    		.setPositiveButton(activity.getString(R.string.lqj_go_charge), positiveListener)
	    		.setNegativeButton(activity.getString(R.string.pos_charge_offline), negativeListener)
	    		.setNeutralButton(activity.getString(R.string.chj_synchronize), neutralListener)
	    		.create();
        dialog.setCancelable(false);//can not disappear by clicking anywhere of the screen
        dialog.show();
	}
	
	DialogInterface.OnClickListener negativeListener  = new StartActivityListener(this);
	
	DialogInterface.OnClickListener positiveListener = new ChargeConfirmListener(this);

	/**
	 * Expired only when the stored balance is below zero and the 30-day window from first use has
	 * passed. Example: first use 40 days ago with a balance of -1 gives true; first use 10 days
	 * ago, or any balance of 0 or more, gives false.
	 */
	public boolean isTrialExpired() {

		LocalDatabase localDatabase = new LocalDatabase(activity);
		activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		double chargeTim = localDatabase.getChargeBalance(localDatabase.shopId);
		long beginUsingTim = localDatabase.getFirstUseTime();
		// still inside the 30-day trial period
		boolean needsChargeTim = beginUsingTim+1000l*60*60*24*30 > System.currentTimeMillis();
		localDatabase.close();
		
		if(chargeTim < 0 && !needsChargeTim)
			return true;
		return false;
	}
	
	/** True once the trial has run out: a screen holding this helper then asks for a charge while it shows. */
	public boolean isActive() {
		return isTrialExpired();
	}

	public void start() {
		showChargeDialog();
	}

	/**
	 * The references are cleared after stopping, so a second call does nothing.
	 */
	public void stop() {
		if (networkTask != null) {
			networkTask.stopConnection();
			networkTask = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * This releases only this helper's own references, so a caller holding the same task or dialog
	 * still has its fields set.
	 */
	public void checkAndProceed(){
		if(networkTask != null){
			networkTask.stopConnection();
			networkTask = null;
		}
		if(progressDialog!= null){
			progressDialog.dismiss();
			progressDialog = null;
		}
    	if(isTrialExpired())
    	{
    		showChargeDialog();//free-trial has no charge history, and in trial-duration, charge not necessary
    	}else{
    		// Not expired: it shows a toast, starts targetClass and finishes the calling activity,
    		// so back does not return to it.
    		Toast.makeText(activity, activity.getString(R.string.pos_charge_online), Toast.LENGTH_LONG).show();
	    	Intent intent = new Intent();
			intent.setClass(activity, targetClass);
			activity.startActivity(intent);
			activity.finish();
    	}
	}
}
