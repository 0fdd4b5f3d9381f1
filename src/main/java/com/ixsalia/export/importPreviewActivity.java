/*
 * Shows a preview of an import before it is submitted. onCreate reads the import type and product
 * type from the launching intent. It has ProductImporter parse the file in preview mode and then
 * fills a header row and one row per record with text cells. The import types are kept in static
 * fields, shared by every instance. Submit, cancel, back and help buttons are wired to listener
 * objects that get this activity.
 */
package com.ixsalia.export;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class importPreviewActivity extends Activity
{
	ProductImporter template = null;
	/**
	 * Static, and set from IMPORT_TYPE on each create: 1 for products, 2 for types.
	 */
	static int importType = 0;
	/**
	 * Filled from PRODUCT_TYPE with getInt, so it defaults to 0 and never exceeds the int range.
	 */
	static long productType = 0L;
	
	View.OnClickListener submitListener = new ImportSubmitListener(this);
	View.OnClickListener cancelListener = new ImportPreviewCloseListener(this);
	View.OnClickListener backListener = new ImportPreviewExitListener(this);
	public View.OnClickListener helpListener = new ImportPreviewHelpListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.import_preview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		Button backBtn = (Button)findViewById(R.id.ui_titlebar_back_btn);
		backBtn.setOnClickListener(backListener);
		
		Button helpBtn = (Button)findViewById(R.id.ui_titlebar_help_btn);
		helpBtn.setOnClickListener(helpListener);
		
		Button submitButton = (Button)findViewById(R.id.import_submitBtn);
		submitButton.setOnClickListener(submitListener);
		Button cancelButton = (Button)findViewById(R.id.import_cancelButton);
		cancelButton.setOnClickListener(cancelListener);
		Bundle bundle = getIntent().getExtras();
		importType = bundle.getInt("IMPORT_TYPE", 0);
		productType = bundle.getInt("PRODUCT_TYPE", 0);
		// finish only schedules closing; the rest of onCreate still runs when the type is 0.
		if(importType == 0) this.finish();
		// read file and construct matrix
		template = new ProductImporter(this);
		// The importer fills columnNames and rows. A file it could not read, an empty one or one
		// with another header leaves columnNames null: nothing is previewed.
		template.importFile(productType, importType, true);
		if (template.columnNames == null) return;
		// build
    	LayoutInflater layoutInflater = (LayoutInflater)getSystemService
  		      (Context.LAYOUT_INFLATER_SERVICE);
    	// construct preview title row
    	LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.import_preview_title);
    	int columns = template.columnNames.length;
    	// Weight sum equals the column count, so the header row has one weight unit per column.
    	titleLayout.setWeightSum(columns); 
    	for(int i = 0; i < columns; i ++) {
        	LinearLayout columnLayout = (LinearLayout) layoutInflater.inflate(
        			R.layout.import_preview_textview, null, false);  
        	TextView column = (TextView) columnLayout.findViewById(R.id.import_preview_tv);
        	column.setText(template.columnNames[i]);
        	column.setVisibility(View.VISIBLE);
        	titleLayout.addView(columnLayout);
    	}
    	// construct product preview rows
    	if(template.rows != null) {
    		LinearLayout rowsLayout = (LinearLayout) this.findViewById(R.id.import_preview_content);
    		// Each row array must hold at least as many entries as columnNames, because the inner
    		// loop indexes up to the header width.
    		int rows = template.rows.length;
    		for(int i = 0; i < rows; i ++) {
    			LinearLayout rowLayout = (LinearLayout) layoutInflater.inflate(
            			R.layout.import_preview_row, null, false);
    			// Data rows use the same weight sum as the header, so they share the same layout.
    			rowLayout.setWeightSum(columns);
    			for(int j = 0; j < columns; j++) {
    				LinearLayout columnLayout = (LinearLayout) layoutInflater.inflate(
                			R.layout.import_preview_textview, null, false);  
                	TextView column = (TextView) columnLayout.findViewById(R.id.import_preview_tv);
                	column.setText(template.rows[i][j]);
                	column.setVisibility(View.VISIBLE);
                	rowLayout.addView(columnLayout);
    			}
    			// Each data row is added below the previous one.
    			rowsLayout.addView(rowLayout);    			
    		}
    	}
    }
}
