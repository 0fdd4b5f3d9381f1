/*
 * Starts the import preview screen for a product import; it is posted with a delay from the import
 * menu.
 */
package com.ixsalia.export;

import android.content.Intent;
import android.os.Bundle;

class ProductImportLauncher implements Runnable
 {
	final ImportItemClickListener listener;
 
    ProductImportLauncher(ImportItemClickListener listener)
    {
    	this.listener = listener;
    }
 
    @Override
    public void run()
    {
    	Intent intent = new Intent();
		intent.setClass(this.listener.activity, importPreviewActivity.class);  
		Bundle bundle = new Bundle();
		// Value 1 here versus 2 in the type launcher selects what the preview screen imports.
		bundle.putInt("IMPORT_TYPE", 1);
		intent.putExtras(bundle);
		this.listener.activity.startActivity(intent);
    }
}
