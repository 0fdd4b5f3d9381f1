/*
 * Fragment for settling a submitted order. onAttach keeps the PosMainActivity, and onCreateView
 * inflates the layout, binds views and listeners and calls refreshOrder. refreshOrder loads the
 * order named by KitchenPrinter's "sOrderNo" from OrderReport into a cursor-backed list, plus its
 * quantity and amount totals. As the ResultCallback, onResult marks the order settled, shows the
 * success banner and passes the order details to the main activity, and handleKeyDown maps the
 * space key to the settle button.
 */
package com.ixsalia.pos.industry.table;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.OrderReport;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.ResultCallback;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.util.TextUtil;

public class SettleFrament extends Fragment implements ResultCallback{

	private View rootView;
	/**
	 * Set in onAttach, which runs before onCreateView, so it is available to every later callback.
	 */
	PosMainActivity mainActivity;
	ListView productListView;

	private TextView tableNumberView;
	private TextView memberMobileView;
	private TextView memberNameView;
	private LinearLayout submitSuccessLayout;
	private TextView quantityView;
	private TextView amountView;
	Button settleButton;
	private Button revokeButton;
	private Button modifyButton;
	private Button firstPageButton;
	private Button previousPageButton;

	private void bindViews() {
		tableNumberView = (TextView) rootView.findViewById(R.id.tvFoodTableNumber);
		quantityView = (TextView)rootView.findViewById(R.id.tvSumQuantity);
		amountView = (TextView)rootView.findViewById(R.id.tvSumAmount);
		memberMobileView = (TextView)rootView.findViewById(R.id.tvMemberNameValue);
		memberNameView = (TextView)rootView.findViewById(R.id.tvMemberName);

		productListView = (ListView) rootView.findViewById(R.id.lvProductList);
		submitSuccessLayout = (LinearLayout)rootView.findViewById(R.id.llSubmitSuccess);
		
		//提交按钮
		settleButton = (Button) rootView.findViewById(R.id.btnPosSubmit);
		
		//翻页按钮
		firstPageButton = (Button) rootView.findViewById(R.id.btFirstPage);
		previousPageButton = (Button) rootView.findViewById(R.id.btPreviousPage);
		
		revokeButton = (Button) rootView.findViewById(R.id.btnPosRevocationOrders);
		modifyButton = (Button) rootView.findViewById(R.id.btnPosModificationOrders);
	}

	private void bindListeners() {
		productListView.setOnKeyListener(new SettleKeyListener(this));
		settleButton.setOnClickListener(this.submitClickListener);
		firstPageButton.setOnClickListener(new SettleScrollUpListener(this));
		previousPageButton.setOnClickListener(new SettleScrollDownListener(this));

		revokeButton.setOnClickListener(new CancelOrderClickListener3(this));
		modifyButton.setOnClickListener(new SettleActionClickListener(this));
	}

	/**
	 * A field initializer, so the listener exists before bindListeners attaches it in
	 * onCreateView.
	 */
	View.OnClickListener submitClickListener = new SettleClickListener(this);

	/**
	 * totals[0] is the quantity sum and totals[1] the amount sum, as refreshOrder displays them.
	 */
	double[] totals ;
	/**
	 * False after each refreshOrder and true after onResult.
	 */
	boolean settled;

	private LayoutInflater inflater;
	private PosPayDialog payDialog = null;

	/**
	 * Builds the pay dialog on first use and caches it; it needs the inflater stored by
	 * onCreateView.
	 */
	final PosPayDialog getPayDialog(){
		if (payDialog == null) {
			View rootView = inflater.inflate(R.layout.pos_main_pay, null);
			PosPayDialog dialog = new PosPayDialog(getActivity(), R.style.pos_dialog);
			dialog.setContentView(rootView);
			payDialog = dialog;
		}
		return payDialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (PosMainActivity)activity;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.pos_inventory_fragment_20140508, container, false);

		bindViews();
		bindListeners();
		// refreshOrder uses the bound views, so it must come after bindViews.
		refreshOrder();
		return rootView;
	}

	public void refreshOrder() {
		// The banner and settled flag are reset on each refresh, so a reloaded order starts
		// unsettled.
		submitSuccessLayout.setVisibility(View.GONE);
		settled = false;

		tableNumberView.setText(KitchenPrinter.getText("sTableNumber"));

		final String orderNo = KitchenPrinter.getText("sOrderNo");
		OrderReport od = new OrderReport(this.getActivity());
		Cursor orders = od.querySubmittedOrder(orderNo);
		// A null or empty cursor leaves the member views with their earlier text and visibility.
		if (orders != null && orders.moveToFirst()) {
			Long memberId = orders.getLong(orders.getColumnIndex("nBPartnerID"));
			// A positive nBPartnerID means a member is attached; mobile and contact are joined
			// with no separator and blank parts are skipped, e.g. only a mobile shows just the
			// mobile.
			if (memberId != null && memberId > 0) {
				String memberMobile = orders.getString(orders.getColumnIndex("sBPartnerMobile"));
				String memberContact = orders.getString(orders.getColumnIndex("sBPartnerContact"));
				String memberInfo = "";
				if(!TextUtil.isBlank(memberMobile)){
					memberInfo = memberInfo + memberMobile;
				}
				if(!TextUtil.isBlank(memberContact)){
					memberInfo = memberInfo + memberContact;
				}
				memberNameView.setText(memberInfo);
				
				memberNameView.setVisibility(View.VISIBLE);
				memberMobileView.setVisibility(View.VISIBLE);
			}else{
				memberNameView.setVisibility(View.INVISIBLE);
				memberMobileView.setVisibility(View.INVISIBLE);
			}
		}
		
		// Each listed column fills the view id at the same index; as a CursorAdapter it requires
		// an "_id" column in the cursor.
		SimpleCursorAdapter orderAdapter = new SimpleCursorAdapter(getActivity(), R.layout.pos_settle_listview_line_in_listview, 
				orders,
				new String[]{"sProductName",//菜品名称
						"nProductQty",//菜品数量
						"fPrice",//原价
						"fAmount"//总价
				},
				new int[] {
					R.id.tvPosProductName,//菜品名称
					R.id.tvPosQuantity,//菜品数量
					R.id.tvPosOrginalPrice,//原价
					R.id.tvPosAmount,//总价
				});
		productListView.setAdapter(orderAdapter);
		productListView.setClickable(true);

		// Totals come from a separate query on the same order number.
		totals = od.getTotals(orderNo);

		// Both sums are formatted to PosSettings.decimalPlaces.
		quantityView.setText(NumberUtil.formatDecimal(totals[0], PosSettings.decimalPlaces));
		amountView.setText(NumberUtil.formatDecimal(totals[1], PosSettings.decimalPlaces));

		od.close();
	}

	@Override
	public void onResult(String orderNo, String orderNoLabel, String payMethod) {
		submitSuccessLayout.setVisibility(View.VISIBLE);
		settled = true;
		// Flags needsReload on the main activity, then passes it the order number, label and
		// payment method.
		mainActivity.needsReload = true;
		mainActivity.setOrderInfo(orderNo, orderNoLabel, payMethod);
	}

	/**
	 * Returns true only for space, which runs the same path as tapping settle; other keys are
	 * reported as not handled.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {

		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SPACE://空格键
			settleButton.performClick();
			result = true;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		System.out.println("onHiddenChanged   " + hidden);
		// When shown again, focus goes back to the main activity's barcodeInput so input lands
		// there.
		if(!hidden){
			mainActivity.barcodeInput.requestFocus();
		}
	}

}
