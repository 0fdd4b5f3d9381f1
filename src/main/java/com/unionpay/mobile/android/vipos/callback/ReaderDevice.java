/*
 * Card reader contract used by ReaderManager: call attach first, then transactions or commands,
 * then release; getKey gives its map key.
 */
package com.unionpay.mobile.android.vipos.callback;

import com.unionpay.mobile.android.vipos.ReaderSession;

public interface ReaderDevice {
    public abstract void attach(ReaderSession session);

    public abstract void startTransaction();
    public abstract void sendCommand(String type, String field56);
    public abstract void release();
    public abstract String getKey();
}
