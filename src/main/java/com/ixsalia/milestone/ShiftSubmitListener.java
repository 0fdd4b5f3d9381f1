/*
 * Click handler that submits a shift from the Shift screen. It inserts a shift report row from the
 * screen's values, prints a summary on a new thread, marks the shift closed and starts the
 * activity that ActivityRouter resolves. A failed insert returns early and skips all later steps.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.data.ShiftReportQuery;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

class ShiftSubmitListener implements View.OnClickListener
{
	final Shift shift;
	ShiftSubmitListener (Shift shift)
	{
		this.shift = shift;
	}

	@Override
	public void onClick(View arg0) {
		//交班确认提交后，交班数据入库
		SettingsStore shiftSettings= new SettingsStore(shift);	//获取帐套号，在交班时会用到
		long currentWarehouse=shiftSettings.takeawayLayout();	///这是对应的帐套号，区分现在开的是哪个帐套
		ShiftReportQuery q = new ShiftReportQuery(shift);
		if(q.isAvailable()) {
			q.put("nOperationTime", System.currentTimeMillis() + "");
			q.put("_id", shift.shiftId);
			q.put("fBPartnerChargeReceived",
					shift.chargeReceived);
			// The imprest is read from its text view and trimmed, rather than taken from a field
			// like the other amounts.
			q.put("fImprest", shift.imprestAmountView.getText().toString().trim());
			q.put("fSaleAmount", shift.chargeIncome);
			q.put("fSaleCashAmount", shift.cashIncome);
			q.put("fSaleBankAmount", shift.bankIncome);
			q.put("fSaleMemberAmount", shift.memberCardIncome);
			q.put("fSaleReturnAmount", shift.returnAmount);
			q.put("fSaleReturnCashAmount", shift.cashReturn);
			q.put("fSaleReturnBankAmount",
					shift.bankReturn);
			q.put("fSaleReturnMemberAmount",
					shift.memberCardReturn);
			q.put("fTotalAmount", shift.totalIncome);
			q.put("sText", shift.remark);
			// A null user name becomes an empty string and Shift keeps it, so ShiftPrintRunnable
			// also prints an empty name.
			if(null == shift.userName){
				shift.userName = "";
			}
			q.put("sUserName", shift.userName);
			q.put("nShiftBeginTime", shift.shiftStartTime + "");
			q.put("nShiftEndTime", System.currentTimeMillis() + "");
			q.put("nWarehouseID", currentWarehouse + "");
			if(!q.insert()){
				q.close();
				Toast.makeText(shift, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		q.close();
		// Printing starts before settings are committed and the next activity opens, so neither
		// waits for the printer.
		Thread thread = new Thread(new ShiftPrintRunnable(this));
		thread.start();

		shiftSettings.setShiftLastWorkFlag("0");

		Intent i = new Intent(shift, ActivityRouter.resolve(shift));
		shiftSettings.setShiftClosed(true);
		shiftSettings.commit();
		shift.startActivity(i);
	}
}
