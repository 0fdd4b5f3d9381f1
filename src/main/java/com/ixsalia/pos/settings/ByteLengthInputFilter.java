/*
 * Limits how much text an edit field accepts, measuring widths with TextUtil.getWidth and trimming
 * inserted text to the part that still fits.
 */
package com.ixsalia.pos.settings;

import android.text.InputFilter;
import android.text.Spanned;

import com.ixsalia.util.TextUtil;

class ByteLengthInputFilter implements InputFilter {

    final SerialPortPrinter printer;

    ByteLengthInputFilter(SerialPortPrinter printer) {
        this.printer = printer;
    }

    // Keeps the whole text within a width of 24
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left is 24 minus the width of the text outside the replaced range; e.g. a text of
        // width 20 with 2 units being replaced leaves 24 - (20 - 2) = 6.
        int dstSize = 24 - (TextUtil.getWidth(dest.toString()) - TextUtil
                .getWidth(dest.subSequence(dstart, dend).toString()));
        if (dstSize > 0) {
            // The width of the source is compared against the remaining width units.
            if (dstSize >= TextUtil.getWidth(source.subSequence(start, end).toString())) {
                // Returning null lets the whole insertion through unchanged.
                return null;
            }
            // Grows the kept prefix one character at a time while its width stays within the room
            // left.
            int keep = start;
            while (keep < end && TextUtil.getWidth(
                    source.subSequence(start, keep + 1).toString()) <= dstSize) {
                keep++;
            }
            return source.subSequence(start, keep);
        } else {
            // No room left, so the insertion is replaced with nothing.
            return "";
        }
    }

}
