/*
 * Positive button of the item delete dialog: it deletes the product document whose id is in the
 * screen's docIdText, shows a toast and closes the screen.
 */
package com.ixsalia.production;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;

class AssembleChangeItemDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AssembleChangeItemDeleteListener owner;

    AssembleChangeItemDeleteConfirmListener(
            AssembleChangeItemDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SalesDocumentDao salesDB = new SalesDocumentDao(owner.owner);
        // docIdText must hold a whole number, or Long.parseLong throws before anything is deleted.
        salesDB.deleteProductDoc(Long.parseLong(owner.owner.docIdText
                .getText().toString().trim()));
        salesDB.close();
        Toast.makeText(owner.owner.getApplicationContext(),
                owner.owner.getString(R.string.itemDeleted), 1000).show();
        owner.owner.finish();

    }
}
