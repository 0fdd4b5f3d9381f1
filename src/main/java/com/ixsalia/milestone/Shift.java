/*
 * Builds a shift handover summary for the current shop, covering the time from the stored shift
 * start until the moment the screen opens. loadShiftData reads the shop, user, imprest amount and
 * shift start from SettingsStore and finds the shift people. It sums account entries per payment
 * code for income and returns, takes sales, refunds and received charges from the document
 * managers, and writes the formatted amounts into the views. onCreate must assign
 * imprestAmountView before calling it, because the imprest amount is written there first. The
 * submit, report and close buttons are handled by separate listener objects that receive this
 * activity.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.AccountSummary;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Shift extends Activity {
	
	View.OnClickListener shiftButtonListener = new ShiftSubmitListener(this);
	
	View.OnClickListener helpListener = new ShiftReportListener(this);
	
	View.OnClickListener backListener = new ShiftCloseListener(this);
	
	/**
	 * These package-visible fields hold the period's values as text formatted to
	 * PosSettings.decimalPlaces and are set by loadShiftData.
	 */
	String shopId;
	String userName;
	String defaultShiftPeople;
	String shiftPeople;
	long shiftStartTime;

	TextView shiftTimeView;
	TextView imprestAmountView;
	String cashIncome;
	String bankIncome;
	String memberCardIncome;
	private String memberChargeIncome;
	String cashReturn;
	String bankReturn;
	String memberCardReturn;
	private String memberChargeReturn;
	String chargeIncome;
	String returnAmount;
	String totalIncome;
	String chargeReceived;
	String shiftId, remark = "";
	
	 
	private void loadShiftData() {
		SettingsStore appSettingStore = new SettingsStore(this);
		shopId = appSettingStore.getShopId();
		userName = appSettingStore.getUserName();
		String imprestString = appSettingStore.getImprestAmount();
		shiftStartTime = appSettingStore.getShiftStartTime();
		// A single timestamp is taken and reused as the end of every query, so all sums cover the
		// same period.
		long now = System.currentTimeMillis();
		
		double imprestAmount = 0;
		{
			// A missing or empty imprest setting counts as 0; any other text must parse as a
			// double.
			if (imprestString != null && !"".equals(imprestString)) {
				imprestAmount = Double.parseDouble(imprestString);
			}
			
			imprestAmountView.setText(NumberUtil.formatDecimal(imprestAmount, PosSettings.decimalPlaces));
			 
			appSettingStore.close();
			appSettingStore = null;
		}
		
		{
			UserNameLookup unl = new UserNameLookup(this);
			shiftPeople = unl.getShiftPeople(shopId);
			// When no shift people are stored for the shop, a default is looked up, and that
			// default is what the view shows.
			if (shiftPeople == null || "".equals(shiftPeople)) {
				defaultShiftPeople = unl.getDefaultShiftPeople(shopId);
			}
			unl.release();
			unl = null;
		}
		
		double cashIncomeAmount, cashReturnAmount;
		double bankIncomeAmount, bankReturnAmount;
		double memberCardIncomeAmount, memberCardReturnAmount;
		double memberChargeIncomeAmount, memberChargeReturnAmount;
		{
			// Each payment code is summed twice over the same period: with enabledFlag for the
			// income figures and with disabledFlag for the return figures. The period is passed as
			// start and end milliseconds converted to strings.
			AccountSummary as = new AccountSummary(this);
			cashIncomeAmount = as.sumAmount("10001", AccountSummary.enabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
	
			bankIncomeAmount = as.sumAmount("10002", AccountSummary.enabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			}); 
			
			memberCardIncomeAmount = as.sumAmount("10006", AccountSummary.enabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
			
			memberChargeIncomeAmount = as.sumAmount("10007", AccountSummary.enabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
			
			cashReturnAmount = as.sumAmount("10001", AccountSummary.disabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
			
			bankReturnAmount = as.sumAmount("10002", AccountSummary.disabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
			
			memberCardReturnAmount = as.sumAmount("10006", AccountSummary.disabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
			
			memberChargeReturnAmount = as.sumAmount("10007", AccountSummary.disabledFlag, shopId,
					new String[] {
							"" + shiftStartTime,
							"" + now
			});
			
			as.release();
		}

		double totalAmountIncome;
		double totalAmountReturn;
		{
			ProductDocManager pdm = new ProductDocManager(this);
			// Sales and refund totals come from product documents for the same period and feed
			// both the displayed sale figures and the total below.
			totalAmountIncome = pdm.getSalesAmount(shiftStartTime, now);
			totalAmountReturn = pdm.getRefundAmount(shiftStartTime, now);
			pdm.release();
			
			pdm = null;
		}
		
		double totalAmountCharge = 0.0;
		{
			BPartnerChargeDoc pcd = new BPartnerChargeDoc(this);
			totalAmountCharge = pcd.getTotalReceived(shiftStartTime, now);
			pcd.release();
			pcd = null;
		}
		
		chargeReceived = NumberUtil.formatDecimal(totalAmountCharge, PosSettings.decimalPlaces);
		
		cashIncome = NumberUtil.formatDecimal(cashIncomeAmount, PosSettings.decimalPlaces);
		bankIncome = NumberUtil.formatDecimal(bankIncomeAmount, PosSettings.decimalPlaces);
		memberCardIncome = NumberUtil.formatDecimal(memberCardIncomeAmount, PosSettings.decimalPlaces);
		memberChargeIncome = NumberUtil.formatDecimal(memberChargeIncomeAmount, PosSettings.decimalPlaces);
		cashReturn = NumberUtil.formatDecimal(cashReturnAmount, PosSettings.decimalPlaces);
		bankReturn = NumberUtil.formatDecimal(bankReturnAmount, PosSettings.decimalPlaces);
		memberCardReturn = NumberUtil.formatDecimal(memberCardReturnAmount, PosSettings.decimalPlaces);
		memberChargeReturn = NumberUtil.formatDecimal(memberChargeReturnAmount, PosSettings.decimalPlaces);
		chargeIncome = NumberUtil.formatDecimal(totalAmountIncome, PosSettings.decimalPlaces);
		returnAmount = NumberUtil.formatDecimal(totalAmountReturn, PosSettings.decimalPlaces);
		// Total = imprest + sales - refunds + charges received, e.g. 100 + 500 - 50 + 20 = 570,
		// formatted to the configured decimal places.
		totalIncome = NumberUtil.formatDecimal(imprestAmount + totalAmountIncome - totalAmountReturn + totalAmountCharge, PosSettings.decimalPlaces);
		
		String shiftIncomeString = 
			"(" + getString(R.string.pos_pay_cash_title) + " " + cashIncome + 
			", " +	getString(R.string.pos_pay_bank_title) + " " + bankIncome + 
			", " +	getString(R.string.pos_pay_memember_card_title) + " " + memberCardIncome + ")";
		
		// Each return figure gets a minus sign added as text in front of its formatted amount.
		String shiftReturnString =
			"(" + getString(R.string.pos_pay_cash_title) + " -" + cashReturn + 
			", " +	getString(R.string.pos_pay_bank_title) + " -" + bankReturn + 
			", " +	getString(R.string.pos_pay_memember_card_title) + "-" + memberCardReturn + ")";
		
		
		{
			((TextView)findViewById(R.id.cash_bankcard_membership_car)).
					setText(shiftIncomeString);
			((TextView)findViewById(R.id.sale_return_cash_bankcard_membership_car)).
					setText(shiftReturnString);
			((TextView)findViewById(R.id.sale_amount_income)).
					setText(chargeIncome);
			((TextView)findViewById(R.id.tvBPartnerChargeReceived)).
					setText(chargeReceived);
			((TextView)findViewById(R.id.amount_income)).
					setText(totalIncome);
			((TextView)findViewById(R.id.sale_return_amount)).
					setText("-" + returnAmount);
			if (shiftPeople != null && !"".equals(shiftPeople)) {
				((TextView)findViewById(R.id.shift_people)).setText(shiftPeople);
			}
			else {
				((TextView)findViewById(R.id.shift_people)).setText(defaultShiftPeople);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.statistics_shift);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView)findViewById(R.id.ui_titlebar_txt)).setVisibility(View.GONE);
		((Button)findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backListener);
		Button shiftReport;
		(shiftReport = (Button)findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.pos_shift_statistics_shift);
		shiftReport.setOnClickListener(helpListener);
		
		shiftTimeView = (TextView)findViewById(R.id.shift_listview_item_title);
		imprestAmountView = (TextView)findViewById(R.id.imprest_amount);

		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		// The header shows the wall-clock time at which the screen was created, not the stored
		// shift start.
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String curTime = formatter.format(curDate);
		shiftTimeView.setText(new StringBuilder(getString(R.string.pos_shift_time_title))
				.append(curTime)
				.toString());
		
		((Button)findViewById(R.id.shiftButton)).setOnClickListener(shiftButtonListener);

		// Runs last, after every view it writes has been looked up.
		loadShiftData();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	    // Analytics page timing ends on pause and starts again on resume under the same page name.
	    MobclickAgent.onPageEnd("ixsalia_android_shift_activity"); 
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    MobclickAgent.onPageStart("ixsalia_android_shift_activity"); 
	}
	
}
