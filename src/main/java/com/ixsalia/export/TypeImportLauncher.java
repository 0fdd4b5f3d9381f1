/*
 * Starts the import preview screen for a product type import; it is posted with a delay from the
 * import menu.
 */
package com.ixsalia.export;

import android.content.Intent;
import android.os.Bundle;

class TypeImportLauncher implements Runnable
{
	final ImportItemClickListener listener;
 
    TypeImportLauncher(ImportItemClickListener listener)
    {
    	this.listener = listener;
    }
 
    @Override
    public void run()
    {
    	Intent intent = new Intent();
		intent.setClass(this.listener.activity, importPreviewActivity.class);  
		Bundle bundle = new Bundle();
		// Type 2, as opposed to 1 for products, tells the preview screen which import to perform.
		bundle.putInt("IMPORT_TYPE", 2);
		intent.putExtras(bundle);
		this.listener.activity.startActivity(intent);
    }
}
