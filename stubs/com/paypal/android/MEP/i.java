// Stand-in for the PayPal MEP payment (not served by any registry): holds nothing.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class i {
	public void a(String currency) {
	}

	public void b(String recipient) {
	}

	public void a(BigDecimal subtotal) {
	}

	public void a(int paymentType) {
	}

	public void a(g invoice) {
	}

	public void c(String description) {
	}

	public void d(String customId) {
	}

	public void e(String merchantName) {
	}

	public void f(String ipnUrl) {
	}

	public void g(String memo) {
	}
}
