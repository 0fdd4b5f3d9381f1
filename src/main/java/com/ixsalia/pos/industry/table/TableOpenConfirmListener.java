/*
 * Acts on the positive button of the table search dialog. It sets the reload flag, then opens the
 * settle screen for a table in use or the fast food screen for any other status.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;

class TableOpenConfirmListener implements DialogInterface.OnClickListener {
    final TableSearchClickListener tableSearchListener;
    private final String tableStatus;

    TableOpenConfirmListener(TableSearchClickListener tableSearchListener, String tableStatus) {
        this.tableSearchListener = tableSearchListener;
        this.tableStatus = tableStatus;
    }

    public void onClick(DialogInterface dialog, int which) {
        PosMainActivity.needsReload = true;
        // "1" is the in-use status. An empty status, left when the cursor had no first row, leads
        // to the fast food screen.
        if ("1".equals(tableStatus)) {
            ((PosMainActivity) tableSearchListener.diningTableFrament.getActivity()).showSettle();
        } else {
            ((PosMainActivity) tableSearchListener.diningTableFrament.getActivity()).showFastFood();
        }
    }
}
