/*
 * Click handler that closes a shift from ShiftActivity. It flushes session totals and records the
 * exit hint, inserts a shift report row from the activity's amounts, prints the activity's print
 * job, marks the shift closed and starts the activity that ActivityRouter picks. A failed insert
 * closes the query and returns before printing or closing the shift.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.data.ShiftReportQuery;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;

class ShiftActivityPrintListener implements View.OnClickListener
{
	final ShiftActivity activity;
	ShiftActivityPrintListener(ShiftActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View arg0) {

		// Flush session totals.
		SessionTotals.clear();
		SessionTotals.flush(); 
		if (ShiftActivity.statsViewed)
			activity.exitHint = "";
		else
			activity.exitHint = "";

		SessionTotals.record(activity, activity.exitHint);

		//交班确认提交后，交班数据入库
		SettingsStore shiftSettings= new SettingsStore(activity);	//获取帐套号，在交班时会用到
		long currentWarehouse=shiftSettings.takeawayLayout();	///这是对应的帐套号，区分现在开的是哪个帐套
		ShiftReportQuery q = new ShiftReportQuery(activity);
		// If the query is unavailable, the insert is skipped, but printing and shift closing still
		// run.
		if(q.isAvailable()) {
			q.put("nOperationTime", System.currentTimeMillis() + "");
			q.put("_id", activity.shiftId);
			// formattedAmounts is read by fixed position: for sales, 0 is cash, 1 member, 2 bank
			// and 7 total; for returns, 4 is cash, 5 bank, 6 member and 8 total; 3 is charge
			// received.
			q.put("fBPartnerChargeReceived",
					activity.formattedAmounts[3]);
			q.put("fImprest", activity.imprestAmount);
			q.put("fSaleAmount", activity.formattedAmounts[7]);
			q.put("fSaleCashAmount", activity.formattedAmounts[0]);
			q.put("fSaleBankAmount", activity.formattedAmounts[2]);
			q.put("fSaleMemberAmount", activity.formattedAmounts[1]);
			q.put("fSaleReturnAmount", activity.formattedAmounts[8]);
			q.put("fSaleReturnCashAmount", activity.formattedAmounts[4]);
			q.put("fSaleReturnBankAmount",
					activity.formattedAmounts[5]);
			q.put("fSaleReturnMemberAmount",
					activity.formattedAmounts[6]);
			q.put("fTotalAmount", activity.expectedTotal);
			q.put("sText", activity.remark);
			// A null operator name is replaced with an empty string before it is stored, and the
			// activity keeps that replaced value.
			if(null == activity.operatorName){
				activity.operatorName = "";
			}
			q.put("sUserName", activity.operatorName);
			q.put("nShiftBeginTime", activity.shiftStartTime + "");
			q.put("nShiftEndTime", System.currentTimeMillis() + "");
			q.put("nWarehouseID", currentWarehouse + "");
			if(!q.insert()){
				q.close();
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		q.close();

		ReceiptPrintStore tmpReceiptPrintStore=ReceiptPrintStore.getInstance(activity);
		tmpReceiptPrintStore.print(activity.buildPrintJob());
		shiftSettings.setShiftLastWorkFlag("0");

		Intent i = new Intent(activity, ActivityRouter.resolve(activity));
		shiftSettings.setShiftClosed(true);
		shiftSettings.commit();
		activity.startActivity(i);
	}
}
