/*
 * Issues a new queue ticket for one table type. Both the issued count and the waiting count go up,
 * the whole queue list is saved to settings, the list is redrawn and a ticket is printed. The
 * ticket carries the issue time, the table type, a number made of the row's prefix and new issued
 * count, and the waiting count before this ticket.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

class QueueGetNumberListener implements View.OnClickListener {
    final QueueNumberActivity.QueueAdapter adapter;
    private final int position;

    QueueGetNumberListener(QueueNumberActivity.QueueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Counts may be stored as Integer or String, hence the parse through toString; issued 4
        // becomes 5.
        int nGetNumber = Integer.valueOf(
                adapter.items.get(position).get("nGetNumber")
                        .toString()).intValue() + 1;
        adapter.items.get(position).put("nGetNumber", nGetNumber);

        // lastPosition becomes the new waiting count, so 2 waiting becomes 3.
        adapter.lastPosition = Integer.valueOf(
                adapter.items.get(position).get(
                        "nWaittingNumber").toString()).intValue() + 1;
        adapter.items.get(position).put("nWaittingNumber",
                adapter.lastPosition);

        // 将已排队桌台保存起来
        SettingsStore settingsStore = new SettingsStore(
                adapter.context);
        settingsStore.putObject("QueueList",
                adapter.items);
        settingsStore.close();

        adapter.notifyDataSetChanged();
        StringBuilder messageBuffer = new StringBuilder(adapter.activity.getString(R.string.get_number_time));
        messageBuffer.append(ActivityRouter.formatDate("yyyy-MM-dd HH:mm:ss"));
        // Ticket number is the prefix followed by the issued count; prefix A with count 5 gives
        // A5.
        String currentQueueNumber = new StringBuilder(adapter.items.get(position).get("sQueueNumberPrefix")
                .toString())
                .append(adapter.items.get(position)
                        .get("nGetNumber").toString()).toString();
        ReceiptPrinter queueNumberPrinter = new ReceiptPrinter(adapter.activity);
        // The last argument is lastPosition - 1, the waiting count before this ticket: 2 in the
        // example above.
        queueNumberPrinter.printOrderReceipt(messageBuffer.toString(), adapter.items.get(position)
                .get("sTableType").toString(), currentQueueNumber,
                new StringBuilder(adapter.lastPosition - 1 + "").toString());
        // The printer is fed, returned and closed for each ticket, on the click thread.
        queueNumberPrinter.feedLines();
        queueNumberPrinter.carriageReturn();
        queueNumberPrinter.close();

    }

}
