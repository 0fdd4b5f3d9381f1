package com.ixsalia.print;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.usage.PrinterUsageType;

/**
 * Callbacks from PrinterManager to its screen. onError receives 1 when USB is unavailable and 2
 * when LAN is unavailable.
 */
public interface PrinterSearchListener {
    void onError(int errorCode);
    void onAppReady();
    void onPrinterAttached(PrinterModel printer);
    void onPrinterBound(PrinterModel printer, PrinterUsageType usageType);
    void setImagePrint(boolean enabled);
    void clearBoundPrinters();
    void onAppIdle();
    void setRefreshTime(int seconds);
    void onTestPrinted();
    void clearAttachedPrinters();
}
