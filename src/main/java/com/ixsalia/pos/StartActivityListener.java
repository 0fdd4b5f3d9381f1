/*
 * On a dialog button click, starts the ParentActivity's targetClass from its activity and then
 * finishes that activity, so going back does not return to it.
 */
package com.ixsalia.pos;

import android.content.DialogInterface;
import android.content.Intent;

class StartActivityListener implements DialogInterface.OnClickListener {

  final ParentActivity activity;

  StartActivityListener(ParentActivity parent) {
    activity = parent;
  }

  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    intent.setClass(activity.activity, activity.targetClass);
    activity.activity.startActivity(intent);
    activity.activity.finish();
  }
}
