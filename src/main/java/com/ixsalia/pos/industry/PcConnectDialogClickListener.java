/*
 * Shows the PC connection layout, inflated from pos_pc, in a new pos_dialog-styled Dialog on each
 * click.
 */
package com.ixsalia.pos.industry;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsalia.autoprint.R;

class PcConnectDialogClickListener implements View.OnClickListener
{

  final PosActivity activity;

  PcConnectDialogClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    LayoutInflater inflater = activity.inflater;
    View layout = inflater.inflate(R.layout.pos_pc, null);
    Dialog dialog = new Dialog(activity, R.style.pos_dialog);
    dialog.setContentView(layout);
    // The dialog closes on a back press or on a touch outside it.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

    dialog.show();
  }
}
