/*
 * Handles the positive button of the export help dialog by building a ProductImporter for the
 * import list screen and discarding it.
 */
package com.ixsalia.export;

import android.content.DialogInterface;

class ExportHelpConfirmListener implements DialogInterface.OnClickListener {
	final ImportItemClickListener listener;
	
	ExportHelpConfirmListener(ImportItemClickListener listener)
	{
		this.listener = listener;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	ProductImporter importer = new ProductImporter(this.listener.activity);
    }
};
