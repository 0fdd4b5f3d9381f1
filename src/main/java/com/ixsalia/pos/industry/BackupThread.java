/*
 * Runs off the UI thread to open the cash drawer through a ReceiptPrinter built on the listener's
 * activity, closing the printer afterwards.
 */
package com.ixsalia.pos.industry;

import com.ixsalia.pos.printer.ReceiptPrinter;

class BackupThread extends Thread
{

  final BackupClickListener parent;

  BackupThread(BackupClickListener backupClickListener)
  {
    super();
    parent = backupClickListener;
  }

  @Override
  public void run()
  {
    try
    {
      ReceiptPrinter printer = new ReceiptPrinter(parent.activity);
      printer.openCashDrawer();
      printer.close();
    } catch (Exception e)
    {
      // Any exception from the printer is only printed, so the thread ends quietly.
      e.printStackTrace();
    }
  }
}
