package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.data.ShiftReportQuery;
import com.ixsalia.print.usage.receipt.store.ReceiptPrintStore;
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
		if(q.isAvailable()) {
			q.put("", System.currentTimeMillis() + "");
			q.put("", activity.shiftId);
			q.put("fBPartnerChargeReceived",
					activity.amounts[3]);
			q.put("fImprest", activity.imprestAmount);
			q.put("fSaleAmount", activity.amounts[7]);
			q.put("fSaleCashAmount", activity.amounts[0]);
			q.put("fSaleBankAmount", activity.amounts[2]);
			q.put("fSaleMemberAmount", activity.amounts[1]);
			q.put("fSaleReturnAmount", activity.amounts[8]);
			q.put("fSaleReturnCashAmount", activity.amounts[4]);
			q.put("fSaleReturnBankAmount",
					activity.amounts[5]);
			q.put("fSaleReturnMemberAmount",
					activity.amounts[6]);
			q.put("fTotalAmount", activity.totalAmount);
			q.put("", activity.remark);
			if(null == activity.userName){
				activity.userName = "";
			}
			q.put("sUserName", activity.userName);
			q.put("nShiftBeginTime", activity.beginTime + "");
			q.put("nShiftEndTime", System.currentTimeMillis() + "");
			q.put("nWarehouseID", currentWarehouse + "");
			if(!q.isOpen()){
				q.close();
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		q.close();

		ReceiptPrintStore tmpReceiptPrintStore=ReceiptPrintStore.from(activity);
		tmpReceiptPrintStore.printer().print();
		tmpReceiptPrintStore.addText(activity.buildPrintText());
		shiftSettings.setShiftLastWorkFlag("0");

		Intent i = new Intent(activity, ActivityRouter.resolve(activity));
		shiftSettings.setShiftClosed(true);
		shiftSettings.commit();
		activity.startActivity(i);
	}
}
