/*
 * Display and notification calls that the presenter makes on its screen; the serial printer edit
 * activity implements them, wrapping toasts and button state changes in runnables passed to
 * runOnUi.
 */
package com.ixsalia.print.type.serial;

import com.ixsalia.print.usage.PrinterUsageType;

public interface PrinterEditView {
    void notifyInvalidName();

    void showType(int type_id);

    void showUsage(PrinterUsageType usageType);

    void showName(String name);

    void showConnected(boolean connected);

    void notifyUnspecifiedUsage();

    void showRate(int rate);

    void showPath(String devicePath);

    void notifyInvalidPath();

    void showButtonMode(int mode_id);

    void notifyInvalidBaudrate();

    void enableButton();

    void notifyPrintFailed();

    void disableButton();

    void close();
}
