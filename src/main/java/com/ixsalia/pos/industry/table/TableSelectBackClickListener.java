/*
 * Closes TableSelectDialog without choosing a table.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class TableSelectBackClickListener implements View.OnClickListener {
    final TableSelectDialog tableSelectDialog;

    TableSelectBackClickListener(TableSelectDialog tableSelectDialog) {
        this.tableSelectDialog = tableSelectDialog;
    }

    public void onClick(View clickedView) {
        tableSelectDialog.dismiss();
    }
}
