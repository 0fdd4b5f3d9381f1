// Stand-in for the PayPal Mobile Express Checkout library (MEP, not served by any registry): it never connects to PayPal, so the library stays uninitialised and no payment is made.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class e {
	private static e instance;

	public static e a() {
		return instance;
	}

	public static e a(Context context, String appId, int server) {
		instance = new e();
		return instance;
	}

	public void a(String language) {
	}

	public void a(int feesPayer) {
	}

	public void b(boolean shippingEnabled) {
	}

	public void c(boolean dynamicAmounts) {
	}

	/** Whether the library could reach PayPal: never. */
	public boolean c() {
		return false;
	}

	public a_2 a(Context context, int buttonType, int buttonText) {
		return new a_2(context);
	}

	/** A checkout that goes nowhere: started for a result, it answers unpaid. */
	public Intent a(i payment, Context context, Serializable resultDelegate) {
		return new Intent();
	}
}
