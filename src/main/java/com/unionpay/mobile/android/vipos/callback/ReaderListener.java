/*
 * Callbacks a reader uses to report that it stopped or was closed.
 */
package com.unionpay.mobile.android.vipos.callback;

public interface ReaderListener {

    public abstract void onStopped();

    public abstract void onClosed();
}
