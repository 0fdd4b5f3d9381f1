/*
 * Registers fixed column widths for rows of 2, 3 and 4 columns when constructed, and prints each
 * row through the shared print worker. Other column counts fall back to the base class's even
 * split.
 */
package com.ixsalia.print.layout;

import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.util.Worker;

public class DefaultColumnLayout extends ColumnLayout {
    public DefaultColumnLayout() {
        super();
        registerDefaultSplits();
    }

    /**
     * Each split gives the last column whatever width is left, so the columns always add up to the
     * full width. For example, a width of 32 gives 24+8, then 16+8+8, then 10+6+6+10.
     */
    private void registerDefaultSplits() {
        int width = Worker.charsPerLine(this.getLineWidth());
        int width2 = width * 3 / 4;
        this.registerSplit(new int[] { width2, width - width2 });// 2 columns per line
        width2 = width / 2;
        int width3 = width / 4;
        this.registerSplit(new int[] { width2, width3, width - width2 - width3 });// 3 columns per line
        width2 = width / 3;
        width3 = width / 5;
        this.registerSplit(new int[] { width2, width3, width3,
                width - width2 - width3 - width3 });// 4 columns per line
    }

    public DefaultColumnLayout(Receipt.ReceiptTemplateBuilder settings) {
        super(settings);
        registerDefaultSplits();
    }

    @Override
    public void printRow(String[] content) {
        int count = content.length;
        // The column count comes from the content array length. The same count selects both the
        // preset or even split and the weighted split.
        Worker.printColumns(this.getSettings(), this.getSplit(count),
                this.getWeightedSplit(count), content, this.getGap());
    }
}
