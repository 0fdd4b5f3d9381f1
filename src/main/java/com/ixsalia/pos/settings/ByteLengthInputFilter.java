package com.ixsalia.pos.settings;

import android.text.InputFilter;
import android.text.Spanned;

import com.ixsalia.util.TextUtil;

/**
 * Limits an edit field so its total text width, as TextUtil.getWidth counts it, stays within 24.
 */
class ByteLengthInputFilter implements InputFilter {

    final SerialPortPrinter printer;

    ByteLengthInputFilter(SerialPortPrinter printer) {
        this.printer = printer;
    }

    // Keeps the whole text within a width of 24
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // This is the width left once the text being replaced is left out. Example: dest width 20,
        // empty selection, so 4 are left.
        int dstSize = 24 - (TextUtil.getWidth(dest.toString()) - TextUtil
                .getWidth(dest.subSequence(dstart, dend).toString()));
        if (dstSize > 0) {
            // The counts compared here are source characters against remaining width units.
            if (dstSize >= end - start) {
                return null;
            }
            // Keeps only the leading part that fits. Example: 4 left and 6 typed, so the first 4
            // are kept.
            return source.subSequence(start, dstSize + start);
        } else {
            // With no room left, all input is dropped.
            return "";
        }
    }

}
