/*
 * Click handler that returns the selected order line. It finds the line through orderAdapter's
 * selected position and reads the sale return password. A line with a positive "_id" either goes
 * through a PasswordCheckDialog, whose dismissal SaleReturnDismissListener handles, or is recorded
 * in addedItems and orderIds at once. Lines without a valid id are only removed. After removal the
 * selection moves up one, the line's promotion is dropped, the list refreshes and totals are
 * recomputed.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.PasswordCheckDialog;
import com.ixsalia.pos.data.PromotionCalculator;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

class SaleReturnClickListener implements OnClickListener {
	final FastFoodMainFrament fragment;

																SaleReturnClickListener(FastFoodMainFrament fragment) {
																	this.fragment = fragment;
																}

	public void onClick(View view) {
		// The lock is this listener instance, so it serializes only calls on the same listener.
		synchronized (this) {
			// -1 stands for no selection, which also covers a null adapter; the size check below
			// rejects a position past the list end.
			int i = -1;
			if (this.fragment.orderAdapter != null) {
				i = this.fragment.orderAdapter.getSelectedPosition();
			}
			if (i >= 0 && this.fragment.orderItems != null
					&& this.fragment.orderItems.size() > i) {
				final HashMap item = this.fragment.orderItems.get(i);
				SettingsStore settings = new SettingsStore(
						this.fragment.getActivity());
				// 获取 退货密码, 是否为退货单
				Boolean bIsSaleReturn = settings
						.isSaleReturn();
				String returnPassword = settings.getSaleReturnPassword();
				System.out.println("bIsSaleReturn=" + bIsSaleReturn);
				settings.close();

				String idText = (String) item.get("_id");

				long itemId = 0L;
				try {
					if ((idText != null)&&(!"".equals(idText))) {
						itemId = Long.parseLong(idText);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// itemId stays 0 for a missing, blank or unparseable id; such lines skip the
				// password and are removed without being recorded.
				if (itemId > 0) {
					// 有密码才验证管理员密码
					if (!"".equals(returnPassword)) {
						// With a password set, removal is deferred to the dismiss listener, which
						// gets the settings store and the item.
						final PasswordCheckDialog passwordCheckDialog = new PasswordCheckDialog(
								this.fragment.getActivity(), R.style.pos_dialog,R.layout.pos_sale_return);
						passwordCheckDialog.show();
						// 设置销毁对话框状态监听器
						passwordCheckDialog
								.setOnDismissListener(new SaleReturnDismissListener(this,settings,item));
						// Returning here keeps the line in the order until the dialog is
						// dismissed.
						return;
					}
					this.fragment.addedItems.add(item);
					this.fragment.orderIds.add(Long.valueOf(itemId));
				}
				this.fragment.orderItems.remove(item);
				// The selection moves up one; e.g. removing the line at 0 leaves -1, which is no
				// selection.
				this.fragment.orderAdapter
						.setSelectedPosition(this.fragment.orderAdapter.getSelectedPosition() - 1);
				PromotionCalculator.getInstance(this.fragment.getActivity())
						.removeItemPromotion((String) item.get("sItemNo"));
				this.fragment.orderAdapter.notifyDataSetChanged();
				this.fragment.computeAndDisplayTotals();
			}
		}
	}
}
