/*
 * About screen showing a custom title bar, a slogan image chosen by UI language and the app
 * version read from preferences. All setup happens in onCreate: the back button gets backListener,
 * while the help button is hidden. The version label is "v", the stored apk_version, a space and
 * then the VERSION_NUMBER string.
 */
package com.ixsalia.milestone;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.autoprint.R;

public class about_ixsalia extends ActivityRoot{
	private static String versionKey = "apk_version";
	View.OnClickListener backListener = new AboutCloseListener(this);
	View.OnClickListener helpListener = new AboutHelpListener(this);
	
	public void onCreate(Bundle onSavedInstanceState){
		super.onCreate(onSavedInstanceState);
		
		 // The custom title feature must be requested before setContentView, and setFeatureInt can
		 // apply the title layout only after it; Android throws if a feature is requested once
		 // content is set.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
         setContentView(R.layout.about_ixsalia);
         getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.autoprint.R.layout.ui_titlebar);
         
         TextView txtTitle = (TextView) this.findViewById(com.ixsalia.autoprint.R.id.ui_titlebar_txt);
         txtTitle.setText(this.getString(com.ixsalia.autoprint.R.string.BRAND_NAME));
        
         String language = this.getResources().getConfiguration().locale.getLanguage();
         
         ImageView slogan = (ImageView) this.findViewById(com.ixsalia.autoprint.R.id.al_slogan);
         // Only the language code is compared, so any Chinese locale such as zh-TW gets the
         // Chinese slogan and every other language gets the English one.
         if (language.equals("zh")) {
        	 slogan.setImageResource(com.ixsalia.autoprint.R.drawable.slogan);
         } else {
        	 slogan.setImageResource(com.ixsalia.autoprint.R.drawable.slogan_en);
         }
         
         //Get Application Version
         LocalDatabase database = new LocalDatabase(this);
         SharedPreferences mSharedPreferences = this.getSharedPreferences("settings", MODE_PRIVATE);
         // Defaults to "1.0", so with no stored value the label reads "v1.0 " followed by
         // VERSION_NUMBER.
         String appversion = mSharedPreferences.getString(versionKey, "1.0");
         
         TextView version = (TextView) this.findViewById(com.ixsalia.autoprint.R.id.about_version_number);
         TextView author = (TextView) this.findViewById(com.ixsalia.autoprint.R.id.about_BRAND_NAME);
         author.setText(this.getString(com.ixsalia.autoprint.R.string.BRAND_NAME));
         version.setText("v"+appversion + " " + this.getString(com.ixsalia.autoprint.R.string.VERSION_NUMBER));
         
         database.close();
         
         Button btnBack = (Button) this.findViewById(com.ixsalia.autoprint.R.id.ui_titlebar_back_btn);
         btnBack.setOnClickListener(backListener);
         
         Button btnHelp = (Button) findViewById(com.ixsalia.autoprint.R.id.ui_titlebar_help_btn);
         btnHelp.setVisibility(View.GONE);
	}
}
