/*
 * Runnable, started on a worker thread by ShiftSubmitListener, that builds a plain-text shift
 * summary from the Shift screen's fields and sends it to a ReceiptPrinter. Each section label is
 * padded by TextUtil.appendPadded before its value is appended. The sales and return sections each
 * add a line that breaks the amount into cash, bank and member card. Any exception is caught and
 * its stack trace printed, so the thread does not end with an uncaught error.
 */
package com.ixsalia.milestone;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.TextUtil;

class ShiftPrintRunnable implements Runnable {
	final ShiftSubmitListener listener;
	ShiftPrintRunnable (ShiftSubmitListener list) {
		listener = list;
	}
	@Override
	public void run() {
		try {
			StringBuffer printString = new StringBuffer();
			// SPACE is the width passed to appendPadded for every label, so all labels share one
			// setting.
			int SPACE = 12;
			printString.append((listener.shift.shiftTimeView.getText().toString()) + "");

			// appendPadded returns a StringBuffer, so the value is chained on and the result is
			// assigned back to printString.
			printString = TextUtil.appendPadded(
							(listener.shift.getString(R.string.pos_imprest_amount_title) + ""),
							SPACE, printString)
					.append((listener.shift.imprestAmountView.getText().toString().trim() + "\n"));

			printString = TextUtil.appendPadded(
							(listener.shift.getString(R.string.bpartner_charge_received) + ""),
							SPACE, printString)
					.append((listener.shift.chargeReceived + "\n"));

			printString = TextUtil.appendPadded(
							(listener.shift
									.getString(R.string.pos_shift_sale_sum_title) + ""),
							SPACE, printString)
					.append((listener.shift.chargeIncome + "\n"))
					.append(""
							+ listener.shift
									.getString(R.string.pos_pay_cash_title)
							+ ""
							+ listener.shift.cashIncome
							+ "  "
							+ listener.shift
									.getString(R.string.pos_pay_bank_title)
							+ ""
							+ listener.shift.bankIncome
							+ "  "
							+ listener.shift
									.getString(R.string.pos_pay_memember_card_title)
							+ "" + listener.shift.memberCardIncome + "\n");

			printString = TextUtil.appendPadded(
							(listener.shift
									.getString(R.string.pos_shift_sales_return_sum_title) + ""),
							SPACE, printString).append("" + listener.shift.returnAmount + "\n")
					.append(""
							+ listener.shift
									.getString(R.string.pos_pay_cash_title)
							+ ""
							+ listener.shift.cashReturn
							+ "  "
							+ listener.shift
									.getString(R.string.pos_pay_bank_title)
							+ ""
							+ listener.shift.bankReturn
							+ "  "
							+ listener.shift
									.getString(R.string.pos_pay_memember_card_title)
							+ "" + listener.shift.memberCardReturn + "\n");

			printString = TextUtil.appendPadded(
							(listener.shift.getString(R.string.pos_shift_sum_title) + ""),
							SPACE, printString)
					.append((listener.shift.totalIncome + "\n"));

			printString = TextUtil.appendPadded(
							(listener.shift.getString(R.string.pos_shift_person_title) + ""),
							SPACE, printString).append((listener.shift.userName + "\n"));

			// The printer is flushed, given the text, fed, sent a carriage return and then closed,
			// in that order.
			ReceiptPrinter rp = new ReceiptPrinter(listener.shift);
			rp.flushPrinter();
			rp.printOrderText(printString.toString());
			rp.feedLines();
			rp.carriageReturn();
			rp.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
