/*
 * Thread started after a settlement. It opens a receipt printer on the task's take-out screen,
 * flushes it and closes it, and it prints any exception instead of passing it on.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.pos.printer.ReceiptPrinter;

class PrintThread extends Thread
{
    final OrderStatusUpdateTask task;

    PrintThread(OrderStatusUpdateTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        try
        {
            ReceiptPrinter printer = new ReceiptPrinter(this.task.adapter.takeOut);
            printer.flushPrinter();
            printer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
