/*
 * Adds waiting-state and failure-code callbacks to the stop and close events.
 */
package com.unionpay.mobile.android.vipos.callback;

public interface ReaderStateListener extends ReaderListener {

    public abstract void onWaiting(int state);

    public abstract void onFailure(int errorCode);
}
