/*
 * Prints a member receipt on a worker thread. The header is "会员" followed by the label passed in,
 * then comes the prepared info text, then feedLines, and the printer is closed.
 */
package com.ixsalia.pos;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.SettingsStore;

class MemberReceiptTask implements Runnable {
    private final String infoString;
    private final String memberName;
    final MemberResultHandler handler;

    MemberReceiptTask(MemberResultHandler handler, String memberName, String infoString) {
        this.handler = handler;
        this.memberName = memberName;
        this.infoString = infoString;
    }

    @Override
    public void run() {
        // Any exception, including a printer failure, is only printed as a stack trace, so the
        // user gets no message when printing fails.
        try {
            SettingsStore settings = new SettingsStore(this.handler.dialog.context);
            ReceiptPrinter printer = new ReceiptPrinter(this.handler.dialog.context);
            "58mm".equals(settings.getPaperWidth());
            settings.close();
            printer.printHeaderedText("会员" + this.memberName, null, this.infoString);
            printer.feedLines();
            printer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
