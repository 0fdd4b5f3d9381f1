/*
 * Shows the figures of one cashier shift that were stored earlier as a map in SettingsStore.
 * onCreate loads that map under a fixed key and only then calls initViews, because initViews reads
 * the map. initViews writes each value into its text view. When a key is absent, the layout text
 * is left as it is. Most values are shown through toString. The two fSpareField values are cast to
 * String, so a stored value of any other type throws ClassCastException.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

/**
 * A read-only screen: it has no query and no filter, and the only action is going back.
 */
public class ShiftDetailReport extends Activity {
	private TextView userNameText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView imprestText;
	private TextView saleAmountText;
	private TextView returnAmountText;
	private TextView memberChargeText;
	private TextView totalAmountText;
	private TextView cashAmountText;
	private TextView bankAmountText;
	private TextView memberAmountText;
	private TextView returnCashAmountText;
	private TextView returnBankAmountText;
	private TextView returnMemberAmountText;
	private Button backButton;
	private Button helpButton;
	// 绑定数据
	private HashMap<String, Object> detailData = new HashMap<String, Object>();
	/**
	 * The listener receives this activity when the instance is built; bindListeners attaches it to
	 * the back button.
	 */
	OnClickListener backClickListener=new ShiftDetailReportBackClickListener(this);
	

	
	/**
	 * Hides the help button. Most fields are found by resource name through MResource, and the two
	 * alipay fields are found by R.id.
	 */
	private void initViews()
	{
		backButton = (Button)findViewById(R.id. ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);
		TextView titleText = (TextView)findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.sl_titlebar_title_txt);
		userNameText = (TextView)findViewById(MResource.getIdByName(this, "id", "sl_UserName"));
		// Each field follows the same pattern: when the key is missing or null, the view keeps its
		// layout text instead of showing "null".
		if(detailData.get("sUserName")!=null)
		{
			userNameText.setText(detailData.get("sUserName").toString());
		}
		startTimeText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_startTime"));
		if(detailData.get("nShiftBeginTime")!=null)
		{
			startTimeText.setText(detailData.get("nShiftBeginTime").toString());
		}
		endTimeText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_endTime"));
		if(detailData.get("nShiftEndTime")!=null)
		{
			endTimeText.setText(detailData.get("nShiftEndTime").toString());
		}
		imprestText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_imprest"));
		if(detailData.get("fImprest")!=null)
		{
			imprestText.setText(detailData.get("fImprest").toString());
		}
		saleAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_sale_amount"));
		if(detailData.get("fSaleAmount")!=null)
		{
			saleAmountText.setText(detailData.get("fSaleAmount").toString());
		}
		returnAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_return_amount"));
		if(detailData.get("fSaleReturnAmount")!=null)
		{
			returnAmountText.setText(detailData.get("fSaleReturnAmount").toString());
		}
		memberChargeText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_member_charge_amount"));
		if(detailData.get("fBPartnerChargeReceived")!=null)
		{
			memberChargeText.setText(detailData.get("fBPartnerChargeReceived").toString());
		}
		totalAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_total_amount"));
		if(detailData.get("fTotalAmount")!=null)
		{
			totalAmountText.setText(detailData.get("fTotalAmount").toString());
		}
		cashAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_cash_amount"));
		if(detailData.get("fSaleCashAmount")!=null)
		{
			cashAmountText.setText(detailData.get("fSaleCashAmount").toString());
		}
		bankAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_bank_amount"));
		if(detailData.get("fSaleBankAmount")!=null)
		{
			bankAmountText.setText(detailData.get("fSaleBankAmount").toString());
		}
		memberAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_member_amount"));
		if(detailData.get("fSaleMemberAmount")!=null)
		{
			memberAmountText.setText(detailData.get("fSaleMemberAmount").toString());
		}
		returnCashAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_return_cash_amount"));
		if(detailData.get("fSaleReturnCashAmount")!=null)
		{
			returnCashAmountText.setText(detailData.get("fSaleReturnCashAmount").toString());
		}
		returnBankAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_return_bank_amount"));
		if(detailData.get("fSaleReturnBankAmount")!=null)
		{
			returnBankAmountText.setText(detailData.get("fSaleReturnBankAmount").toString());
		}
		returnMemberAmountText= (TextView)findViewById(MResource.getIdByName(this, "id", "sl_return_member_amount"));
		if(detailData.get("fSaleReturnMemberAmount")!=null)
		{
			returnMemberAmountText.setText(detailData.get("fSaleReturnMemberAmount").toString());
		}
		// Unlike the fields above, these two values are cast rather than converted with toString,
		// so they must be stored as String.
		TextView aliPayAmount = (TextView)findViewById(R.id.sl_alipay_amount);
		if (detailData.get("fSpareField1") != null) {
			aliPayAmount.setText((String) detailData.get("fSpareField1"));
		}
		TextView aliPayRefundAmount = (TextView)findViewById(R.id.sl_return_alipay_amount);
		if (detailData.get("fSpareField2") != null) {
			aliPayRefundAmount.setText((String) detailData.get("fSpareField2"));
		}
		
	}
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_shift_detail_);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// The stored object must be a HashMap. The generic parameters are not checked here, so a
		// wrong value type only fails later when it is read.
		detailData = (HashMap<String, Object>) new SettingsStore(
				this).getObject("SR-1371001-20140324162047");
		// initViews must come after the map is loaded, and bindListeners after initViews, because
		// bindListeners uses backButton.
		initViews();
		bindListeners();
	}
	

}
