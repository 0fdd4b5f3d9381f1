/*
 * Click handler that closes the ChargePackageSelector screen it was built with by calling finish
 * on it.
 */
package com.ixsalia.charge;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final ChargePackageSelector selector;

  FinishClickListener(ChargePackageSelector selector) {
    this.selector = selector;
  }

  @Override
  public void onClick(View view) {
    selector.finish();
  }
}
