/*
 * Dialog button handler that keeps a reference to a reconciliation history click listener; its
 * click runs no code.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ReconciliateCancelListener implements DialogInterface.OnClickListener
{
	final ReconciliateActivity.HistoryClickListener reconciliation;
	ReconciliateCancelListener (ReconciliateActivity.HistoryClickListener rec)
	{
		reconciliation = rec;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
