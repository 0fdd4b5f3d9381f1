/*
 * Receives SubmitTask's result on the handler's thread and finishes the payment there. A failed
 * save makes submit clickable again and shows a toast. A successful one vibrates, either prints
 * the receipt and kitchen document at once or starts a PrintTask, and then notifies the dialog's
 * callbacks. Both outcomes end by writing the order and print status to settings.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.util.SettingsStore;

class PrintResultHandler
        extends Handler {
    final PayDialog screen;

    PrintResultHandler(PayDialog screen) {
        this.screen = screen;
    }

    public void handleMessage(Message msg) {
        // flags[0]: order saved, flags[1]: print right away
        boolean[] flags = (boolean[]) msg.obj;
        // A failure leaves the dialog open with submit clickable again so the payment can be tried
        // once more.
        if (!flags[0]) {
            this.screen.submitButton.setClickable(true);
            String message = this.screen.context.getString(R.string.orders_submitted_fail);
            Toast.makeText(this.screen.context, message, Toast.LENGTH_SHORT).show();
        } else {
            Vibrator vibrator = (Vibrator) this.screen.context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[0], -1);
            // With immediate printing, tags print first, then an optional spacer, the receipt and
            // lastly the kitchen document.
            if (flags[1]) {
                this.screen.printTags();
                ReceiptPrintStore store = ReceiptPrintStore.getInstance(this.screen.context);
                Bitmap bitmap = null;
                // The image file is decoded only when printing is enabled; otherwise the receipt
                // is built with a null bitmap.
                if (this.screen.printEnabled) {
                    bitmap = BitmapFactory.decodeFile("mnt/sdcard/ixsalia/weixin_200_200.bmp");
                }
                Receipt receiptTemplate = store.buildTitledReceipt(this.screen.transactionType, this.screen.receiptHeader, this.screen.receiptBody, this.screen.receiptFooter, bitmap);
                if (this.screen.hasPayment) {
                    Receipt.ReceiptTemplateBuilder newLineTemplate = new Receipt.ReceiptTemplateBuilder();
                    newLineTemplate.addSpacer();
                    store.print(newLineTemplate.build());
                }
                store.print(receiptTemplate);

                Receipt chefTemplate = this.screen.buildKitchenDocument();
                KitchenPrinter.getInstance(this.screen.context).print(chefTemplate);
            } else {
                // Without immediate printing, only a spacer is printed, on a background thread and
                // only in pay modes 0 and 3.
                new Thread(new PrintTask(this)).start();
            }
            // The callbacks run only when a receipt header was built; productList is then cleared.
            if ((this.screen.callback != null) && (this.screen.receiptHeader != null) && (!"".equals(this.screen.receiptHeader))) {
                this.screen.callback.onSubmitSuccess(this.screen.receivableInput.getText().toString().trim(), this.screen.receivedInput.getText().toString().trim(), this.screen.changeView.getText().toString().trim());

                this.screen.callback.onPayCompleted(this.screen.receiptHeader, this.screen.receiptBody, this.screen.receiptFooter);

                SettingsStore mSettingsStore = new SettingsStore(this.screen.context);
                mSettingsStore.setTransactionType(this.screen.transactionType);
                mSettingsStore.commit();

                this.screen.productList = null;
            }
            // payCallback is told the payment is done whether or not a receipt header exists.
            if (this.screen.payCallback != null) {
                this.screen.payCallback.onPayDone();
            }
        }
        // Runs after both success and failure, setting order status "1" and print status "0".
        SettingsStore mSettingsStore = new SettingsStore(this.screen.context);
        mSettingsStore.setOrderStatus("1");
        mSettingsStore.setPrintStatus("0");
        mSettingsStore.commit();
    }
}
