/*
 * Turns the status codes posted by the print tasks into toasts on the main thread. Codes 1, 3 and
 * 4 depend on how many entries owner.kitchenPrinters has: with one printer the toast is generic,
 * with more it names the IP carried in msg.obj, and with a null or empty list nothing is shown.
 * Code 2 always shows the add network printer prompt, unknown codes show nothing, and every
 * message is then passed on to the base Handler.
 */
package com.ixsalia.pos.data;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PrintMessageHandler
    extends Handler
{
    PrintMessageHandler(final KitchenPrinter agent)
    {
        // Binding to the main looper lets background print tasks post here while the toasts are
        // shown on the UI thread.
        super(android.os.Looper.getMainLooper());
        owner = agent;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
            {
                if ((owner.kitchenPrinters != null) && (owner.kitchenPrinters.size() == 1))
                {
                    Toast.makeText(owner.context, owner.context.getString(R.string.connection_timed_out_please_check_and_try_again), Toast.LENGTH_SHORT).show();
                }
                else if ((owner.kitchenPrinters != null) && (owner.kitchenPrinters.size() > 1))
                {
                    // With several printers the IP from msg.obj is inserted so the user can tell
                    // which one timed out.
                    Toast.makeText(owner.context, owner.context.getString(R.string.ip) + (String)msg.obj + owner.context.getString(R.string.connection_timed_out_please_check_and_try_again), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2:
            {
                Toast.makeText(owner.context, owner.context.getString(R.string.add_network_print), Toast.LENGTH_SHORT).show();
                break;
            }
            case 3:
            {
                if ((owner.kitchenPrinters != null) && (owner.kitchenPrinters.size() == 1))
                {
                    // Code 3 asks the user to check the printer port.
                    Toast.makeText(owner.context, owner.context.getString(R.string.please_check) + owner.context.getString(R.string.printer_port), Toast.LENGTH_SHORT).show();
                }
                else if ((owner.kitchenPrinters != null) && (owner.kitchenPrinters.size() > 1))
                {
                    Toast.makeText(owner.context, owner.context.getString(R.string.please_check) + owner.context.getString(R.string.ip) + (String)msg.obj + owner.context.getString(R.string.printer_port), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4:
            {
                if ((owner.kitchenPrinters != null) && (owner.kitchenPrinters.size() == 1))
                {
                    Toast.makeText(owner.context, owner.context.getString(R.string.please_check) + owner.context.getString(R.string.printer_ip), Toast.LENGTH_SHORT).show();
                }
                else if ((owner.kitchenPrinters != null) && (owner.kitchenPrinters.size() > 1))
                {
                    Toast.makeText(owner.context, owner.context.getString(R.string.please_check) + owner.context.getString(R.string.ip) + (String)msg.obj + owner.context.getString(R.string.printer_ip), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        super.handleMessage(msg);
    }
    
    final KitchenPrinter owner;
}
