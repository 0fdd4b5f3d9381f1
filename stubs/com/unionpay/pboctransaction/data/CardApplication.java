// Stand-in for the UnionPay PBOC (IC card) transaction library's card application (not served by any registry).
package com.unionpay.pboctransaction.data;

public class CardApplication {
	public String aid = "";
	public String label = "";
}
