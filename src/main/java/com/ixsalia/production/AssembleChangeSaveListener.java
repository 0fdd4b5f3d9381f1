/*
 * Save button of the assemble change screen: it updates the document found by the id in docIdText
 * with the trimmed comment text, shows a confirmation toast and leaves the screen open.
 */
package com.ixsalia.production;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;

class AssembleChangeSaveListener implements View.OnClickListener {
    final Assemble_change owner;

    AssembleChangeSaveListener(Assemble_change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // bundle all information for update
        SalesDocumentDao salesDB = new SalesDocumentDao(owner);
        // docIdText must parse as a long, otherwise NumberFormatException is thrown before the
        // update.
        long id = Long.parseLong(owner.docIdText.getText().toString().trim());
        String orderNo = owner.orderNoText.getText().toString().trim();
        owner.itemNoText.getText().toString().trim();
        salesDB.updateDocContactById(id, "", "", owner.commentEdit.getText()
                .toString().trim());
        // The label, order number and success text are joined with no spaces between them.
        Toast.makeText(
                owner.getApplicationContext(),
                new StringBuilder()
                        .append(owner.getString(R.string.sales_change_order)).append(String.valueOf(orderNo))
                        .append(owner.getString(R.string.sales_change_orderUpdatedSuccess)).toString(), 1000).show();
        salesDB.close();
    }
}
