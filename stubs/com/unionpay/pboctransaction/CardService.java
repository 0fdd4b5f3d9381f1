// Stand-in for the UnionPay PBOC (IC card) transaction library (not served by any registry): no card is read, so no transaction is made.
package com.unionpay.pboctransaction;

import android.os.Bundle;

import com.unionpay.pboctransaction.data.CardApplication;

public class CardService {
	/** Answers null: the payment is not made. */
	public Bundle execute(CardApplication application, String payload, String orderInfo) {
		return null;
	}
}
