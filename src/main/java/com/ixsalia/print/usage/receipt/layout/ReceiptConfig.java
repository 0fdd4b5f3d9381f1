/*
 * Holds the receipt layout settings as one Serializable object, so the print store can save and
 * load it whole. Setters store any value as given; the static checks give the allowed ranges, and
 * callers apply them before setting.
 */
package com.ixsalia.print.usage.receipt.layout;

import java.io.Serializable;

public class ReceiptConfig implements Serializable {
    /**
     * These defaults are used when no saved config exists: 3 feed lines, empty header and footer,
     * one copy, paper width 58 and every text size at level 1.
     */
    private int feedLines = 3;
    private String footer = "";
    private String header = "";
    private int copies = 1;
    private int paperWidth = 58;
    /**
     * For these size levels the print store treats 2 as double height and any other value as
     * normal text.
     */
    private int titleSize = 1;
    private int bodySize = 1;
    private int subtitleSize = 1;
    private int itemSize = 1;
    private int footerSize = 1;

    public static boolean isValidHeader(String header) {
        // An empty header is allowed; only null is refused.
        return header != null;
    }

    public static boolean isValidFooter(String footer) {
        return footer != null;
    }

    public static boolean isValidPaperWidth(int width) {
        // Both bounds are exclusive, so widths 11 to 99 pass while 10 and 100 fail.
        return width > 10 && width < 100;
    }

    public static boolean isValidFeedLines(int lines) {
        // Inclusive range of 0 to 10 blank lines, so 0 adds no feed at all.
        return lines >= 0 && lines <= 10;
    }

    public static boolean isValidPrintMode(int mode) {
        return mode == 2 || mode == 1;
    }

    public static boolean isValidSpacing(int spacing) {
        return spacing >= 0 && spacing <= 10;
    }

    public int getPaperWidth() {
        return this.paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getCopies() {
        return this.copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHeader() {
        return this.header;
    }

    public void setFeedLines(int feedLines) {
        this.feedLines = feedLines;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getFeedLines() {
        return this.feedLines;
    }

    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }

    public int getTitleSize() {
        return this.titleSize;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public int getBodySize() {
        return this.bodySize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public int getSubtitleSize() {
        return this.subtitleSize;
    }

    public void setFooterSize(int footerSize) {
        this.footerSize = footerSize;
    }

    public int getItemSize() {
        return this.itemSize;
    }

    public int getFooterSize() {
        return this.footerSize;
    }
}
