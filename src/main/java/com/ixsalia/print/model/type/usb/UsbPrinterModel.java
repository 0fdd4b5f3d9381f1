/*
 * Holds a USB printer's vendor id, product id and path on top of the shared printer model, plus
 * active and enabled flags that callers set after construction; active starts false.
 */
package com.ixsalia.print.model.type.usb;

import com.ixsalia.print.model.PrinterModel;

import java.io.Serializable;

public class UsbPrinterModel extends PrinterModel implements Serializable {

    private int vendorId;
    private int productId;
    private String path;
    private boolean active = false ;
    private boolean enabled ;
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    public UsbPrinterModel(int vendorId,int productId,String path) {
        // The parent key is the two ids joined by a comma, so vendor 6699 and product 514 give
        // "6699,514".
        super(vendorId+","+productId);
        this.vendorId = vendorId;
        this.productId = productId;
        this.path = path;

        setType(1);
    }
    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getPath() {
        return path;
    }

    public boolean isActive() {
        return active;
    }
}
