/*
 * Handles the help button on the purchases screen. It starts the help display and passes the
 * screen's orderType under the "helptitle" key, so the help shown follows the current order type.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PurchasesHelpListener implements View.OnClickListener {
	final Purchases owner;

	PurchasesHelpListener(Purchases owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner,com.ixsalia.milestone.HelpDisplay.class);  
		Bundle bundle = new Bundle();   
        bundle.putString("helptitle", owner.orderType);  
        intent.putExtras(bundle);  
		owner.startActivity(intent);
	}

}
