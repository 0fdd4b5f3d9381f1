// Stand-in for the PayPal MEP invoice (not served by any registry).
package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;

public class g {
	private final ArrayList<h> items = new ArrayList<h>();

	public void a(BigDecimal tax) {
	}

	public void b(BigDecimal shipping) {
	}

	public ArrayList<h> c() {
		return items;
	}
}
