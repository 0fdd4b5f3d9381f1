// Stand-in for the PayPal MEP checkout button (not served by any registry).
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class a_2 extends Button {
	public a_2(Context context) {
		super(context);
	}

	public void a() {
	}
}
