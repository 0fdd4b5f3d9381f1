/*
 * Prints a receipt for the order row whose print button was clicked. It reads the order number,
 * table and total from the list cursor, loads the order's lines with ProductDocManager, and looks
 * up the staff and member names. It then builds the header, line and total text and hands them to
 * a ReceiptPrintThread, so printing runs off the UI thread.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.io.UnsupportedEncodingException;

//点击打印事件
class ReceiptPrintClickListener implements View.OnClickListener {
    final OrderQueryDialog dialog;

    ReceiptPrintClickListener(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onClick(View v) {

        // The button's tag holds its row position; moving to the first row and then by that
        // position puts the adapter's cursor on the row.
        int pos = (Integer) v.getTag();
        CursorListAdapter adapter = (CursorListAdapter) dialog.orderList.getAdapter();

        Cursor mCursor = adapter.getCursor();
        mCursor.moveToFirst();

        mCursor.move(pos);

        // _id holds the order number, which selects the order lines loaded below.
        String nPartnerID = mCursor.getString(mCursor.getColumnIndex("_id"));
        String sTableNumber = mCursor.getString(mCursor.getColumnIndex("sHeaderText"));
        double orderAmount = mCursor.getDouble(mCursor.getColumnIndex("orderAmount"));

        ProductDocManager pdManager = new ProductDocManager(dialog.context);
        Cursor data = pdManager.queryOrderForEdit(nPartnerID);

        if (data != null) {
            boolean hasData = data.moveToFirst();

            // An order with no lines prints nothing.
            if (!hasData)
                return;

            SettingsStore settings = new SettingsStore(dialog.context);
            // The staff line uses the stored staff name unless the current user id maps to a
            // non-blank user name.
            String defaultSign = settings.getStaffName();
            String userId = settings.getUserId();
            UserNameLookup lookup = new UserNameLookup(dialog.context);
            String userName = lookup.getUserName(userId);
            lookup.release();
            if (userName != null && !"".equals(userName.trim()))
                defaultSign = userName;
            boolean logoRequired = settings.isLogoEnabled();
            // On 58mm paper each product name gets its own line in the body.
            boolean is58mmPaper = "58mm".equals(settings.getPaperWidth());

            Long nBPartnerID = data.getLong(data.getColumnIndex("nBPartnerID"));

            Long nProductTransacType = data.getLong(data.getColumnIndex("nProductTransacType"));
            String symbol = "";
            // Any transaction type other than 100001 gets a minus sign before every quantity,
            // every line amount and the total.
            if (100001L != nProductTransacType) {
                try {
                    char[] value = {'-'};
                    symbol = new String(new String(value).getBytes(), "GB2312");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
            }

            MemberDao memberDao = new MemberDao(dialog.context);
            // Contact name and phone are joined with no separator; either one is left out when
            // null.
            String memberSign = "";
            Cursor memberCursor = memberDao.queryById(nBPartnerID);
            if (memberCursor != null) {
                if (memberCursor.moveToFirst()) {
                    String sContactPerson = memberCursor.getString(memberCursor.getColumnIndex("sContactPerson"));
                    String sContactMobilePhone = memberCursor.getString(memberCursor.getColumnIndex("sContactMobilePhone"));
                    if (sContactPerson != null)
                        memberSign += sContactPerson;
                    if (sContactMobilePhone != null)
                        memberSign += sContactMobilePhone;
                }
                memberCursor.close();
            }
            memberDao.release();

            StringBuffer row1 = new StringBuffer();
            // The header holds the order number, then a member line only when nBPartnerID is above
            // 0, then the staff line and, unless the main activity is PosActivity, a non-empty
            // table number.
            row1.append(dialog.context.getString(R.string.order_no)).append(nPartnerID + "\n");

            //打印会员信息
            if (nBPartnerID > 0)
                row1.append(dialog.context.getString(R.string.pos_member_title) + ":").append(memberSign + "\n");

            row1.append(dialog.context.getString(R.string.receipt_staff_title)).append(defaultSign).append("\n");

            //点菜
            if (!settings.getMainActivityName().equals("com.ixsalia.pos.industry.PosActivity"))
                if (!"".equals(sTableNumber) && sTableNumber != null)
                    row1.append(dialog.context.getString(R.string.table_no)).append(sTableNumber).append("\n");
            String line1 = row1.toString();
            settings.close();
            // row1 is emptied once the header text is taken, and is reused as the buffer for the
            // line table.
            row1.setLength(0);
            // The column heading is the product label at width 8, followed by the quantity, price
            // and amount labels.
            StringBuffer row2 = TextUtil.appendTruncated(
                    dialog.context.getString(R.string.receipt_product_name), 8, row1);
            row2.append(dialog.context.getString(R.string.pos_quantity_title) + "    "
                    + dialog.context.getString(R.string.receipt_price_name) + "    "
                    + dialog.context.getString(R.string.pos_pay_amount_title) + "\n");

            // This is a do-while because moveToFirst already placed the cursor on the first line.
            do {
                String sProductName = data.getString(data.getColumnIndex("sProductName"));
                // On 58mm paper the name goes on its own line, followed by an eight-space indent
                // before the numbers; wider paper puts the name in an 8-wide column.
                if (is58mmPaper) {
                    row2.append(sProductName + "\n        ");
                } else {
                    row2 = TextUtil.appendFixedWidth(sProductName, 8,
                            row2);
                }
                StringBuffer row3 = TextUtil.appendTruncated(
                        symbol + data.getString(data.getColumnIndex("nProductQty")), 8, row2);
                // fSpareField1 fills the column under the price heading.
                StringBuffer row4 = TextUtil.appendTruncated(data.getString(data.getColumnIndex("fSpareField1")), 8, row3);
                row4.append(
                        symbol
                                + data.getString(data
                                .getColumnIndex("fAmount"))).append("\n");

                row2 = row4;
            } while (data.moveToNext());
            String receiptBody = row2.toString();
            data.close();
            // row2 is emptied after the body is taken, and is reused for the total line.
            row2.setLength(0);

            StringBuffer rows3 = TextUtil.appendTruncated(dialog.context.getString(R.string.pos_pay_amount_title) + ":", 8, row2);
            // The total comes from the list row's summed amount, formatted to
            // PosSettings.decimalPlaces.
            rows3.append(symbol + NumberUtil.formatDecimal(orderAmount, PosSettings.decimalPlaces)).append("\n");
            String line3 = rows3.toString();

            // Printing runs on its own thread, with the transaction type passed as the fourth
            // item.
            new ReceiptPrintThread(this, line1, receiptBody, line3, nProductTransacType, logoRequired).start();
        }

        pdManager.release();
    }


}
