package com.ixsalia.milestone;

import java.io.Serializable;

/**
 * Result delegate handed to the PayPal checkout; the result itself comes back to
 * ChargeByPalPal.onActivityResult.
 */
class PayPalCheckoutListener implements Serializable {
}
