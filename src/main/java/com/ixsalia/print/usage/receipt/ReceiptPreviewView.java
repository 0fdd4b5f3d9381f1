/*
 * Callbacks through which the presenter shows each receipt setting and the built preview;
 * ReceiptPreviewActivity implements them and turns size codes into labels.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.print.model.Receipt;

public interface ReceiptPreviewView {
    void setWidth(int width);

    void showPreview(Receipt receipt);

    void setTitle(String value);

    void setCopies(int copies);

    void setFooter(String value);

    void setBottom(int bottom);

    void setHeaderFontSize(int size);

    void setPart1FontSize(int size);

    void setPart2FontSize(int size);

    void setPart3FontSize(int size);

    void setFooterFontSize(int size);
}
