/*
 * Screen started after a crash, with "path" and "crashtime" extras. When a path is given, it
 * starts a CrashReportUploader thread with those values and shows a dialog, and dismissing the
 * dialog moves on. With an empty path it shows a toast and moves on at once. openNextActivity
 * picks the next screen: the class from ActivityRouter's config, or the login screen when the
 * stored user id has no row in the local database.
 */
package com.ixsalia.crash;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.crash.model.CrashReport;
import com.ixsalia.crash.model.CrashReportUploader;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

public class CrashMethod extends Activity {
	private String crashPath;
	private String crashTime;
	CrashReport crashModel=new CrashReport();// 将crash报告对象实例化。

	
	final void openNextActivity(){
				SettingsStore pos= new SettingsStore(this);
				String iUserID=pos.getUserId();
				pos.close();
				LocalDatabase db = new LocalDatabase(this);
				Cursor myCursor = db.queryUser(iUserID);
				
				/**
				 * 判断让软件进入那个页面
				 */
				Class<?> cls = ActivityRouter.loadClassFromConfig(getBaseContext());
				
				// A null or empty cursor means the stored user is unknown locally, so the router's
				// choice is replaced by login.
				if(myCursor == null || !myCursor.moveToFirst()){
					cls = LoginActivity.class;
				}
				if(myCursor!=null){
					myCursor.close();
				}
				db.close();
				
				Intent myIntent = new Intent(getBaseContext(), cls );
				// CLEAR_TOP removes any activities above an existing instance of the target from
				// the back stack.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity( myIntent ) ;
		// Finishing keeps the back button from returning to the crash screen.
		finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle myBundle=getIntent().getExtras();
	
		// getExtras returns null when the intent has no extras, so the starting intent must carry
		// a non-null "path".
		crashPath=myBundle.getString("path");
		crashTime=myBundle.getString("crashtime");
		
		if(crashPath.length()!=0&&!crashPath.equals("")){
			CrashMethodHandler myHandler = new CrashMethodHandler(this);
			CrashReportUploader thread = new CrashReportUploader(this,myHandler,crashPath,crashTime);
			thread.start();

			CrashDialogListener myCrashDialogListener=new CrashDialogListener(this);
			ConfirmDialog myDialog =new ConfirmDialog(this,3,myCrashDialogListener);
			myDialog.setTitle(getString(R.string.crash_m_dialog_t));
			myDialog.setMessage(getString(R.string.crash_m_error_mettion));
			myDialog.setLeftLabel(getString(R.string.crash_m_send));
			myDialog.show();
		}else{
			Toast.makeText(getBaseContext(), getString(R.string.crash_m_error_mettion), Toast.LENGTH_LONG).show();
			openNextActivity();
		}
		
	}

	

}
