/*
 * Callbacks the presenter uses to drive the edit screen: showing fields and connection state,
 * enabling or disabling options, reporting a print failure and closing.
 */
package com.ixsalia.print.type.bluetooth;

import com.ixsalia.print.usage.PrinterUsageType;

public interface PrinterEditView {
    void close();
    void showType(int type);
    void showUsage(PrinterUsageType usageType);
    void showMessage(String message);
    void setConnected(boolean connected);
    void disableOptions();
    void onStateChanged(int state);
    void enableOptions();
    void onPrintFailed();
}
