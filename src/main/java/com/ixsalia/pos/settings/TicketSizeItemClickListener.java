/*
 * Writes the chosen receipt width text into the small ticket page's size view. Only the view text
 * changes here.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class TicketSizeItemClickListener implements DialogInterface.OnClickListener {
    final TicketSizeDialogListener owner;
    private final String[] sizeOptions;

    TicketSizeItemClickListener(TicketSizeDialogListener owner, String[] sizes) {
        this.owner = owner;
        this.sizeOptions = sizes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.posSizeView.setText(sizeOptions[which]);
    }
}
