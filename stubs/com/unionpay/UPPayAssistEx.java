// Stand-in for the UnionPay payment plugin helper (not served by any registry): no plugin is present, so nothing is ever paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
	/** Answers -1 (no payment plugin): the order stays unpaid. */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return -1;
	}

	public static void installUPPayPlugin(Context context) {
	}
}
