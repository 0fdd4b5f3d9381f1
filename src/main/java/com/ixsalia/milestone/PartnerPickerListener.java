/*
 * Handles a pick from a list of phone numbers shown on BusinessPartner. The chosen index selects
 * an entry of numbers. Depending on isCall, the number is dialled with ACTION_CALL or opened for a
 * message with an smsto: ACTION_SENDTO.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PartnerPickerListener implements DialogInterface.OnClickListener
{
	final BusinessPartner partner;
	private final boolean isCall;
	private final String[] numbers;

	PartnerPickerListener(BusinessPartner partner, boolean isCall, String[] numbers)
	{
		this.partner = partner;
		this.isCall = isCall;
		this.numbers = numbers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (isCall)
		{
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.numbers[which]));
			partner.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + this.numbers[which]));
			partner.startActivity(intent);
		}
	}

}
