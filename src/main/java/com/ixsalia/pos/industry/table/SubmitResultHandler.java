/*
 * Handles the message from SubmitOrderRunnable after an order save. On failure it only picks the
 * failure text; on success it stores the transaction type, vibrates and, if printing was
 * requested, prints the member copy, passes the texts to the callback and starts either ticket
 * printing or the cash drawer runnable before printing the first and second copies. After either
 * branch it writes the submitting and submit status settings and shows the toast.
 */
package com.ixsalia.pos.industry.table;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/**
 * 保存订单后的消息响应<br>
 */
class SubmitResultHandler extends Handler {

    final PosPayDialog owner;

    SubmitResultHandler( PosPayDialog dialog ) {
        this.owner = dialog;
    }

    @Override
    public void handleMessage( Message msg ) {
        String text = owner.context.getString(R.string.orders_submitted_successfully);
        boolean[] obj = (boolean[]) msg.obj;
        if( !obj[0] ) {
            text = owner.context.getString(R.string.orders_submitted_fail);
        } else {
            SettingsStore sp = new SettingsStore(owner.context);
            sp.setLastTransactionType(owner.transactionType);
            sp.close();
            Vibrator vibrator = (Vibrator) owner.context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 1000 ms, vibrates 10 ms, pauses 100 ms, then vibrates 1000 ms;
            // repeat -1 plays it once.
            vibrator.vibrate(new long[]{ 1000, 10, 100, 1000 }, -1);
            if( obj[1] ) {
                owner.printMemberCopy();

                if( owner.callback != null ) {
                    owner.callback.onResult(owner.receiptText, owner.productText, owner.footerText);
                }

                // Tickets print only when print is selected and receipts are enabled; otherwise
                // PrintCashDrawerRunnable runs, which acts only for cash payment.
                if( owner.printRadio.isChecked() && owner.receiptEnabled ) {
                    new Thread(new PrintTicketsRunnable(this)).start();
                } else {
                    // open cash drawer
                    new Thread(new PrintCashDrawerRunnable(this)).start();
                }
                owner.printFirstCopy();
                owner.printSecondCopy();
            }
        }
        SettingsStore sp = new SettingsStore(owner.context);
        sp.setSubmitting("1");
        sp.setSubmitStatus("0");
        sp.close();
        Toast.makeText(owner.context, text, Toast.LENGTH_SHORT).show();
    }
}
