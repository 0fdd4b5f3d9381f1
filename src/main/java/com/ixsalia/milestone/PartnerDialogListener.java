/*
 * Binds a dialog click callback to the business partner passed at construction; the partner is
 * kept in a final field.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class PartnerDialogListener implements android.content.DialogInterface.OnClickListener
{
	final BusinessPartner partner;
	PartnerDialogListener(BusinessPartner partner)
	{
		this.partner = partner;
	}
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
