/*
 * Maps hardware keys on the bound view to POS buttons: Enter and numpad Enter click enterButton,
 * Space clicks scanButton, and focus returns to barcodeField afterwards.
 */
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
    boolean handled = false;
    // Only ACTION_DOWN is handled, so each press triggers one click; key-up events and other keys
    // return false and pass on.
    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
    {
      activity.enterButton.performClick();
      activity.barcodeField.requestFocus();
      handled = true;
    } else if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
    {
      activity.enterButton.performClick();
      activity.barcodeField.requestFocus();
      handled = true;
    } else if (keyCode == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_DOWN)
    {
      activity.scanButton.performClick();
      activity.barcodeField.requestFocus();
      handled = true;
    }

    return handled;
  }
}
