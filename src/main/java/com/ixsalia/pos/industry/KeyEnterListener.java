package com.ixsalia.pos.industry;

import android.view.KeyEvent;
import android.view.View;

class KeyEnterListener  implements View.OnKeyListener
{

  final PosActivity activity;

  KeyEnterListener(PosActivity activity){
    this.activity=activity;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    boolean bln = false;
    if (keyCode == 66 && event.getAction() == 0)
    {
      activity.enterButton.performClick();
      activity.barcodeField.requestFocus();
      bln = true;
    } else if (keyCode == 160 && event.getAction() == 0)
    {
      activity.enterButton.performClick();
      activity.barcodeField.requestFocus();
      bln = true;
    } else if (keyCode == 62 && event.getAction() == 0)
    {
      activity.scanButton.performClick();
      activity.barcodeField.requestFocus();
      bln = true;
    }

    return bln;
  }
}
