/*
 * Click handler that calls finish on the Charge instance passed at construction.
 */
package com.ixsalia.milestone;

import android.view.View;

class ChargeCloseListener implements android.view.View.OnClickListener
{
	final Charge charge;
	ChargeCloseListener(Charge charge)
	{
		this.charge = charge;
	}
	public void onClick(View v)
	{
		charge.finish();
	}
}
