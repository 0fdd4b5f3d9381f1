/*
 * Runs an exact member lookup on the trimmed number text, or shows a toast when that text is
 * empty.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

class MemberSearchListener implements View.OnClickListener {
  final MemberDialog owner;

  MemberSearchListener(MemberDialog dialog) {
    owner = dialog;
  }

  public void onClick(View v) {
    String numberText = owner.numberInput.getText().toString().trim();
    if (numberText != null && !"".equals(numberText)) {
      owner.loadMember(numberText, true);
    } else {
      Toast.makeText(owner.baseContext, "会员编号不能为空", 1000).show();
    }
  }
}
