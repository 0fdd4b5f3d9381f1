/*
 * Runnable that builds a NetworkConnector for the ChargeByPalPal screen and stores it in
 * networkTask. Construction exceptions are only printed.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class PayPalInitTask implements Runnable {
    final ChargeByPalPal ba;
    
    PayPalInitTask(ChargeByPalPal ba) {
        this.ba = ba;
    }

    @Override
    public void run() {
        try {
            
            ba.networkTask = new NetworkConnector(ba, 1, -1L, System.currentTimeMillis());
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
