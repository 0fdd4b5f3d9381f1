/*
 * Turns printer error messages into toasts on the pay dialog and chooses the text by msg.what.
 * Codes 1, 3 and 4 include the ip label and the String carried in msg.obj only when there is more
 * than one kitchen printer setting. With exactly one setting that part is left out, and with no
 * settings or a null list nothing is shown. Code 2 always shows the same prompt, and any other
 * code shows nothing.
 */
package com.ixsalia.pos;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PrinterErrorHandler
        extends Handler {
    final PayDialog screen;

    PrinterErrorHandler(PayDialog screen) {
        this.screen = screen;
    }

    public void handleMessage(Message msg) {
        // Code 2 shows the add_network_print prompt, with no check of the settings.
        switch (msg.what) {
            case 2:
                Toast.makeText(this.screen.context, this.screen.context.getString(R.string.add_network_print), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // Exactly one setting gives the short message; more than one adds the ip label and
                // msg.obj; zero or null shows nothing.
                if ((this.screen.kitchenSettings == null) || (this.screen.kitchenSettings.size() != 1)) {
                    if ((this.screen.kitchenSettings != null) && (this.screen.kitchenSettings.size() > 1)) {
                        // Example with two settings: the toast joins please_check, the ip label,
                        // the msg.obj text and then printer_port.
                        Toast.makeText(this.screen.context, this.screen.context.getString(R.string.please_check) + this.screen.context.getString(R.string.ip) + ((String) msg.obj) + this.screen.context.getString(R.string.printer_port), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.screen.context, this.screen.context.getString(R.string.please_check) + this.screen.context.getString(R.string.printer_port), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // Same three-way choice as code 3, ending with printer_ip instead of printer_port.
                if ((this.screen.kitchenSettings == null) || (this.screen.kitchenSettings.size() != 1)) {
                    if ((this.screen.kitchenSettings != null) && (this.screen.kitchenSettings.size() > 1)) {
                        Toast.makeText(this.screen.context, this.screen.context.getString(R.string.please_check) + this.screen.context.getString(R.string.ip) + ((String) msg.obj) + this.screen.context.getString(R.string.printer_ip), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.screen.context, this.screen.context.getString(R.string.please_check) + this.screen.context.getString(R.string.printer_ip), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Same choice again for the connection time-out text, which has no please_check
                // prefix.
                if ((this.screen.kitchenSettings == null) || (this.screen.kitchenSettings.size() != 1)) {
                    if ((this.screen.kitchenSettings != null) && (this.screen.kitchenSettings.size() > 1)) {
                        Toast.makeText(this.screen.context, this.screen.context.getString(R.string.ip) + ((String) msg.obj) + this.screen.context.getString(R.string.connection_timed_out_please_check_and_try_again), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.screen.context, this.screen.context.getString(R.string.connection_timed_out_please_check_and_try_again), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // After the toast, the message is passed on to Handler's default handling.
        super.handleMessage(msg);
    }
}
