/*
 * Operations the presenter uses to drive the screen: a setter for each field, show methods for
 * invalid-input toasts, connection and button state, the mode layout switch and closing;
 * NetPrinterEditActivity implements it.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.print.usage.PrinterUsageType;

public interface NetPrinterEditView {

    void setNameText(String name);
    void showInvalidName();

    void setTypeText(int printerType);

    void setAddressText(String address);
    void showInvalidAddress();

    void setPortText(int port);
    void showInvalidPort();

    void setUsageText(PrinterUsageType usage);
    void showUsageUnspecified();

    void setConnected(boolean connected);

    void setPrintButtonsDisabled();
    void enableTestButton();

    void onTestPrintFailed();

    void setTypeDisplayMode(int mode);

    void close();

}
