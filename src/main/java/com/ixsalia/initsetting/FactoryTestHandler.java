/*
 * Handler tied to a FactoryTest that passes every message to the base Handler, whose handleMessage
 * does nothing. The no-argument constructor binds it to the constructing thread's Looper.
 */
package com.ixsalia.initsetting;

import android.os.Handler;
import android.os.Message;

class FactoryTestHandler extends Handler{
    final FactoryTest factoryTest;

    FactoryTestHandler(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
