/*
 * Dispatches taps on the import list screen's menu rows. It looks up the tapped title in the
 * shared static title array and compares it with each menu string resource. The two help entries
 * show an introduction dialog whose confirm button builds a ProductImporter. The template entry
 * builds an importer and shows a success toast. The two import entries show the screen's progress
 * bar and, after a two-second delay, start the preview screen with import type 1 or 2. The
 * progress bar is hidden again when the list screen resumes.
 */
package com.ixsalia.export;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ImportItemClickListener implements AdapterView.OnItemClickListener
{
	final importListActivity activity;
	
	ImportItemClickListener(importListActivity activity)
	{
		this.activity = activity;
	}
 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// Valid because the list rows are built from menuTitles in the same order, so a row
    	// position indexes the array.
    	String selection = importListActivity.menuTitles[position];
    	Intent intent = new Intent();
    	// Matching is by localized text rather than by position, so each title must be distinct.
    	if(selection.equals(this.activity.getString(R.string.import_list_how_to_import))) {
    		//introduction
			LayoutInflater factory = (LayoutInflater)this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
			// Both help dialogs inflate the same introduction layout and differ only in text,
			// image, title and confirm handler.
			View textEntryView = factory.inflate(R.layout.introduction_dialog, (ViewGroup)this.activity.findViewById(R.layout.import_list_activity));
			
			// set text
			TextView editText = (TextView) textEntryView.findViewById(R.id.id_text);
			editText.setText(this.activity.getString(R.string.import_list_how_to_import_text));
			
			// set image
			ImageView mainImage = (ImageView)textEntryView.findViewById(R.id.id_image_main);
			mainImage.setImageResource(R.drawable.menu_import);
			// Max sizes apply only because setAdjustViewBounds is set as well, and they cap the
			// icon at 50 pixels.
			mainImage.setMaxHeight(50);
			mainImage.setMaxWidth(50);
			mainImage.setAdjustViewBounds(true);
			
			// pop up dialog
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
			alertDialogBuilder.setView(textEntryView);
			AlertDialog alert = alertDialogBuilder.create();
			alert.setTitle(this.activity.getString(R.string.import_product_title));
			// Pressing confirm builds a ProductImporter through ImportHelpConfirmListener.
			alert.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.import_help_confirm), new ImportHelpConfirmListener(this));
			alert.show();
    	} else if(selection.equals(this.activity.getString(R.string.import_list_get_template))) {
    		// The toast is shown right after construction; the constructor reports no result here.
    		ProductImporter importer = new ProductImporter(activity);
    		Toast.makeText(activity, R.string.import_list_get_template_success, Toast.LENGTH_LONG).show();
    	} else if(selection.equals(this.activity.getString(R.string.import_list_import_product))) {
    		((ProgressBar) this.activity.findViewById(R.id.import_list_splashProgressBar)).setVisibility(View.VISIBLE);
    		// The Handler posts to the current thread's looper. ProductImportLauncher starts the
    		// preview with import type 1 after 2000 ms.
    		new Handler().postDelayed(new ProductImportLauncher(this), 2000L);
    	} else if(selection.equals(this.activity.getString(R.string.import_list_import_type))) {
    		((ProgressBar) this.activity.findViewById(R.id.import_list_splashProgressBar)).setVisibility(View.VISIBLE);
    		// Same delay, but TypeImportLauncher passes import type 2.
    		new Handler().postDelayed(new TypeImportLauncher(this), 2000L);
    	} else if(selection.equals(this.activity.getString(R.string.import_list_how_to_export))) {
    		LayoutInflater factory = (LayoutInflater)this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
			View textEntryView = factory.inflate(R.layout.introduction_dialog, (ViewGroup)this.activity.findViewById(R.layout.import_list_activity));
			//set text
			TextView editText = (TextView) textEntryView.findViewById(R.id.id_text);
			editText.setText(this.activity.getString(R.string.import_list_how_to_export_text));
			//set image
			ImageView mainImage = (ImageView)textEntryView.findViewById(R.id.id_image_main);
			mainImage.setImageResource(android.R.drawable.ic_menu_upload);
			mainImage.setMaxHeight(50);
			mainImage.setMaxWidth(50);
			mainImage.setAdjustViewBounds(true);
			//pop up
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
			alertDialogBuilder.setView(textEntryView);
			AlertDialog alert = alertDialogBuilder.create();
			alert.setTitle(this.activity.getString(R.string.import_list_how_to_export));
			// The export help confirm also builds a ProductImporter, through
			// ExportHelpConfirmListener.
			alert.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.import_help_confirm), new ExportHelpConfirmListener(this));
			alert.show();
    	}
    	
    	
    }
}
