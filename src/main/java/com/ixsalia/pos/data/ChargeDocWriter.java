package com.ixsalia.pos.data;

import android.content.Context;

/** A member charge document written from outside the till; see MemberChargeService. */
public class ChargeDocWriter extends MemberChargeService {
	public ChargeDocWriter(Context context) {
		super(context);
	}
}
