/*
 * Applies a pick from the product sort dialog to the first settings page by updating the label and
 * sortOrder. Option 2 also rebuilds product pinyin text on a PinyinUpdateThread behind a progress
 * dialog.
 */
package com.ixsalia.pos.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class Page1SortItemClickListener implements DialogInterface.OnClickListener {
    final Page1ProductSortDialogListener owner;

    Page1SortItemClickListener(Page1ProductSortDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Picking the option that is already selected only closes the dialog.
        if (which != owner.page.sortOrder) {
            owner.page.goodsSortingView.setText(owner.page.sortNames[which]);
            owner.page.sortOrder = which;
            if (owner.page.sortOrder == 2) {
                // The progress dialog is stored on the page so that PinyinUpdateHandler can
                // dismiss it when the thread reports back.
                owner.page.progressDialog = ProgressDialog.show(owner.page.getActivity(),
                        owner.page.getString(R.string.pos_update_pinyin_database),
                        owner.page.getString(R.string.pos_updating_pinyin_database));
                dialog.dismiss();
                // Returns early because the dialog was already dismissed just above.
                new PinyinUpdateThread(this).start();
                return;
            }
        }
        dialog.dismiss();
    }
}
