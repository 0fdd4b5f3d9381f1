// Stand-in for the PayPal MEP invoice item (not served by any registry): holds nothing.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class h {
	public void a(String name) {
	}

	public void b(String id) {
	}

	public void a(BigDecimal totalPrice) {
	}

	public void b(BigDecimal unitPrice) {
	}

	public void a(int quantity) {
	}
}
