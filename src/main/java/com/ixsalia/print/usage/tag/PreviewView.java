/*
 * Callbacks through which the tag presenter shows page size, title, footer and a preview receipt.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.print.model.Receipt;

public interface PreviewView {
    void showFooter(String footer);

    void showPageSize(int width, int height);

    void showPreview(Receipt receipt);

    void showTitle(String title);
}
