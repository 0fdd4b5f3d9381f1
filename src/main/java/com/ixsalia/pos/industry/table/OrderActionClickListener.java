/*
 * Moves a take-out order through its statuses from the action button on an expanded row, using the
 * order's product lines in listAdapter's cursor. Action 0 assigns a dinner table and sets status
 * "1"; action 1 sets status "2" and prints a receipt on a background thread; action 2 builds
 * payment records, saves the cursor as a sales order with status "3", flushes the printer and
 * removes the row. Each success clears selectedPosition and refreshes the list. Each branch reads
 * the cached row at selectedPosition, so that index must point at the clicked order.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class OrderActionClickListener implements View.OnClickListener {

    final PosMainTakeOut.OrderListAdapter adapter;
    private final SimpleCursorAdapter listAdapter;
    /**
     * Chooses the branch in onClick: 0, 1 or 2; any other value makes a click do nothing.
     */
    private final int actionType;
    private final Map order;

    OrderActionClickListener(PosMainTakeOut.OrderListAdapter orderListAdapter, SimpleCursorAdapter productAdapter,
                             int actionType, Map order) {
        adapter = orderListAdapter;
        listAdapter = productAdapter;
        this.actionType = actionType;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The same cursor holds the order's product lines for all three actions; only action 0
        // closes it, and only when it is empty.
        Cursor cursor = listAdapter.getCursor();
        switch (actionType) {
            case 0:
                // An order with no product lines cannot move on: the user is asked to order dishes
                // first and the click ends.
                if (cursor == null || cursor.getCount() < 1) {
                    Toast.makeText(adapter.takeOut,
                            adapter.takeOut.getString(R.string.pos_takeaway_order_dishes),
                            Toast.LENGTH_SHORT).show();
                    if (null != cursor) {
                        cursor.close();
                    }
                    break;
                }
                // The status update runs only when the table assignment succeeds, because &&
                // short-circuits; if either fails, the row and its labels stay as they were.
                if (adapter.takeOut.assignDinnerTable(cursor)
                        && adapter.takeOut.updateOrderStatus("1",
                        (String) order.get("sOrderNo"))) {
                    HashMap<String, String> currentOrder = adapter.orders
                            .get(adapter.takeOut.selectedPosition);
                    // The cached row map and the two labels are changed in place so the list shows
                    // status "1" without reloading; the clicked view's tag holds the row's status
                    // text view.
                    currentOrder.put("sOrderStatus", "1");
                    ((TextView) v).setText(adapter.takeOut.statusLabels[1]);
                    ((TextView) v.getTag())
                            .setText(adapter.takeOut.statusTexts[1]);
                    adapter.takeOut.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1: {
                if (adapter.takeOut.updateOrderStatus("2", (String) order.get("sOrderNo"))) {
                    HashMap<String, String> currentOrder = adapter.orders
                            .get(adapter.takeOut.selectedPosition);
                    // The receipt is built before the status key changes, from the cursor lines
                    // and the mobile, time and address in the row map.
                    buildReceipt(cursor, currentOrder);
                    currentOrder.put("sOrderStatus", "2");
                    ((TextView) v).setText(adapter.takeOut.statusLabels[2]);
                    ((TextView) v.getTag()).setText(adapter.takeOut.statusTexts[2]);
                    adapter.takeOut.selectedPosition = -1;
                    adapter.notifyDataSetChanged();

                }

            }
                break;
            case 2: {
                String orderNo = null;
                String customerId = null;
                String warehouseId = null;
                // Header ids come from the first product line; if the cursor has no rows they stay
                // null and are passed on as null.
                if (cursor.moveToFirst()) {
                    orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
                    customerId = cursor.getString(cursor.getColumnIndex("nBPartnerID"));
                    warehouseId = cursor.getString(cursor.getColumnIndex("nWarehouseID"));
                }
                HashMap<String, String> currentOrder = adapter.orders
                        .get(adapter.takeOut.selectedPosition);
                String totalAmount = currentOrder.get("fAmount");
                // The kitchen printer's text map is cleared before the order number and table are
                // set, so no values from an earlier order carry over.
                KitchenPrinter.clearTextMap();
                KitchenPrinter.putText("sOrderNo", (String) order.get("sOrderNo"));
                KitchenPrinter.putText("sTableNumber", (String) order.get("sDinnerTable"));

                String printedOrderStatus = "3";
                ArrayList<HashMap<String, String>> myPayments = adapter.takeOut
                        .buildPaymentRecords(totalAmount, customerId, warehouseId, orderNo);
                // The saver is released right after the save, whether the save succeeded or not.
                SalesOrderSaver billing = new SalesOrderSaver(adapter.takeOut);
                boolean success = billing.saveCursorOrder(cursor, myPayments, printedOrderStatus);
                billing.release();
                // Only a successful save starts the printer flush on its own thread and drops the
                // row from the list.
                if (success) {
                    new ReceiptDeductThread(this).start();
                    adapter.removeOrder(adapter.takeOut.selectedPosition);
                    adapter.takeOut.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    /**
     * Builds the printed text in three parts. The header has order number, mobile, preset time and
     * address, each line only when its value is non-empty. Next comes a column table of the
     * cursor's product lines, then a receivable total. Paper size, print copies and the QR option
     * are read from settings before the store is closed, and printing runs on a new thread so the
     * click returns at once.
     */
    private void buildReceipt(Cursor c, HashMap<String, String> order) {
        StringBuffer receiptBuffer = new StringBuffer();
        // moveToFirst places the cursor on the first line for both the order number and the
        // product loop; a null or empty cursor skips both.
        boolean exists = (c != null && c.moveToFirst());
        String orderNo = null;
        if (exists) {
            orderNo = c.getString(c.getColumnIndex("sOrderNo"));
        }
        if (orderNo != null && !"".equals(orderNo)) {
            receiptBuffer.append(adapter.takeOut.getString(R.string.order_no)).append(orderNo + "\n");
        }
        String mobile = order.get("sMobile");
        if (mobile != null && !"".equals(mobile)) {
            receiptBuffer.append(adapter.takeOut.getString(R.string.pos_takeaway_mobile1))
                    .append(mobile + "\n");
        }
        String deliveryTime = order.get("sPresetTime");
        if (deliveryTime != null && !"".equals(deliveryTime)) {
            receiptBuffer.append(adapter.takeOut.getString(R.string.pos_delivery_time1))
                    .append(deliveryTime + "\n");
        }
        String deliveryPlace = order.get("sDinnerTable");
        if (deliveryPlace != null && !"".equals(deliveryPlace)) {
            receiptBuffer.append(adapter.takeOut.getString(R.string.pos_takeaway_address1))
                    .append(deliveryPlace + "\n");
        }
        String topText = receiptBuffer.toString();
        int receiptEnd;
        // One buffer serves every part: its contents are copied to a string and then its length is
        // reset to zero.
        receiptBuffer.setLength(0);
        SettingsStore setting = new SettingsStore(adapter.takeOut);
        String paperSize = setting.getPaperSize();
        String copies = setting.getPrintCopies();
        boolean showQrCode = setting.isQrCodeEnabled();
        setting.close();
        boolean size58 = "58mm".equals(paperSize);
        // Name column width: 12 for 58mm paper, 28 for any other stored value, including none.
        receiptEnd = size58 ? 12 : 28;
        receiptBuffer = TextUtil.appendTruncated(
                adapter.takeOut.getString(R.string.receipt_product_name), receiptEnd,
                receiptBuffer);
        // Header row: the quantity, price and amount titles follow the name column, separated by
        // fixed spaces.
        receiptBuffer.append(
                adapter.takeOut.getResources().getString(R.string.pos_quantity_title) + " "
                        + adapter.takeOut.getResources().getString(R.string.receipt_price_name)
                        + "   " + adapter.takeOut.getResources().getString(R.string.pos_pay_amount_title) + "\n");
        while (exists) {
            String spareField = c.getString(c.getColumnIndex("sProductName"));
            // On 58mm paper a name of display width w from 4 to 12 gets 12 - w spaces to fill the
            // column; width 7 gets 5 spaces. Any other width, shorter or longer, is followed by a
            // line break and a 12-space indent, so the numbers start on the next line under the
            // quantity column.
            if (size58) {
                switch (TextUtil.getWidth(spareField)) {
                    case 4:
                        receiptBuffer.append(spareField).append("        ");
                        break;
                    case 5:
                        receiptBuffer.append(spareField).append("       ");
                        break;
                    case 6:
                        receiptBuffer.append(spareField).append("      ");
                        break;
                    case 7:
                        receiptBuffer.append(spareField).append("     ");
                        break;
                    case 8:
                        receiptBuffer.append(spareField).append("    ");
                        break;
                    case 9:
                        receiptBuffer.append(spareField).append("   ");
                        break;
                    case 10:
                        receiptBuffer.append(spareField).append("  ");
                        break;
                    case 11:
                        receiptBuffer.append(spareField).append(" ");
                        break;
                    case 12:
                        receiptBuffer.append(spareField);
                        break;
                    default:
                        receiptBuffer.append(spareField).append("\n            ");
                        break;
                }

            } else {
                // On wider paper TextUtil.appendFixedWidth receives the 28-character width for the
                // name.
                receiptBuffer = TextUtil.appendFixedWidth(spareField, receiptEnd, receiptBuffer);
            }

            // Quantity is given 5 characters and the unit price, read from fSpareField1, 7
            // characters; the line amount follows unpadded and ends the line.
            receiptBuffer = TextUtil.appendTruncated(c.getString(c.getColumnIndex("nProductQty")), 5, receiptBuffer);

            receiptBuffer = TextUtil.appendTruncated(c.getString(c.getColumnIndex("fSpareField1")), 7, receiptBuffer);

            receiptBuffer.append(c.getString(c.getColumnIndex("fAmount"))).append("\n");
            // The loop ends when moveToNext reports no further line.
            exists = c.moveToNext();
        }
        String receiptBody = receiptBuffer.toString();
        receiptBuffer.setLength(0);
        // The receivable line uses the row map's fAmount, formatted to PosSettings.decimalPlaces,
        // not a sum of the printed lines.
        receiptBuffer = TextUtil.appendTruncated(adapter.takeOut.getString(R.string.pos_takeaway_receivable), receiptEnd, receiptBuffer);
        receiptBuffer.append(
                NumberUtil.formatDecimalText(order.get("fAmount"), PosSettings.decimalPlaces)).append(
                "\n");
        String receiptFooter = receiptBuffer.toString();

        // The arguments are head and body; receiptFooter is appended to the body.
        new Thread(new ReceiptPrintRunnable(this, copies, topText, receiptBody + receiptFooter,
                showQrCode)).start();


    }


}
