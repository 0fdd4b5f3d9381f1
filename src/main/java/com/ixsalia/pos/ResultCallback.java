/*
 * Callback that receives a card serial, a member id and a product string together as one result.
 */
package com.ixsalia.pos;

public interface ResultCallback {
	void onResult(String cardSerial, String memberId, String product);
}
