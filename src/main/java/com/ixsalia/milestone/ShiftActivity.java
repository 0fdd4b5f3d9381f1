/*
 * Builds the end-of-shift handover screen and its printable receipt. onCreate sets the layout,
 * then loadShiftData reads settings and receipt width, and sums sales, returns and charges since
 * the shift start into salesAmounts and formattedAmounts. bindViews then shows those figures,
 * builds the return label and saleReturnText, and draws a pie chart. buildPrintJob reads fields
 * that both methods fill (shiftTime, saleReturnText and the amount arrays), so it only gives
 * complete output after onCreate has run.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.AccountSummary;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.usage.receipt.layout.ReceiptConfig;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.MagicTextView;
import com.ixsalia.ui.PieChartView;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShiftActivity extends ActivityRoot {
	 
	
	String shopName;
	/**
	 * Receives message 0, posted 200 ms after bindViews finishes.
	 */
	private Handler delayHandler = new ShiftScrollHandler(this);
	
	private String    shiftTime  ;  //交接班时间
	String userAccount; //员工账号 
	String operatorName; //员工名称
	String imprestAmount; //备用金
	MagicTextView incomeMoneyView; //实收金额
	/**
	 * Lower bound of every sum query in loadShiftData; the upper bound is the load time.
	 */
	long shiftStartTime;// 交接班开始时间（毫秒！！）
	
	private TextView saleReturnLabel;
	private String saleReturnText = "";
	
	String[] formattedAmounts;//各类金额
	
	private double netIncome;//实收金额
	/**
	 * Example: income 300 and refunds 100 give 4.0, so a 200 cash sale becomes a 50 slice.
	 */
	private double totalAmountScale;//总金额的百分之一，用于计算饼图比例
	private String decimalPattern;
	
	
	public String shiftId;//  交接班单据Id
	
	
	/**
	 * Holds the receipt's feed-line count; buildPrintJob appends this many blank lines at the end.
	 */
	private int printCopies ;//走纸行数
	/**
	 * 32 for 58 mm paper, otherwise 48; set in loadPrintConfig.
	 */
	private int lineWidth ;//  英文字数
	/**
	 * lineWidth minus rightPadding, so 30 or 46; used as the width of every label/value line.
	 */
	private int contentWidth ;//  英文字数
	/**
	 * 后边字数差
	 */
	private int reservedWidth = 2;
	
	/**
	 * 右边空出两格
	 */
	private int rightPadding = 2;
	/**
	 * Reset to false each time shift data is loaded.
	 */
	public static boolean statsViewed =false;
	String exitHint, remark = "";
	
	/**
	 * 金额
	 */
	private double[] salesAmounts ;
	
	/**
	 * Must run before bindViews, because it fills salesAmounts, operatorName, netIncome and the
	 * print widths that bindViews reads.
	 */
	private void loadShiftData() {
		SessionTotals.reset();
		SessionTotals.refresh();
		statsViewed = false;
		
		loadPrintConfig() ;	
		
		SettingsStore settings = new SettingsStore(this) ;
		userAccount = settings.getUserAccount();
		shopName = settings.getShopName();
		String defaultOperatorName = settings.getDefaultUserName();
		imprestAmount = settings.getImprestAmount();
		shiftStartTime = settings.getShiftStartTime();
		
		// The scale sets the digits after the point in decimalPattern: 2 gives "0.00", and 0 gives
		// "0".
		int scale = settings.getDecimalScale() ;
		
		if(scale != 0) {
			StringBuffer pattern = new StringBuffer("0.");
			for (int i=0; i<scale; i++)
				pattern.append("0");
			decimalPattern = pattern.toString();
		}
		else
			decimalPattern = "0";
		
		
		//计算金额
		long startTime = shiftStartTime;
		// Every query below uses the window from shiftStartTime to this moment.
		long endTime = System.currentTimeMillis();
		double imprestAmountValue = 0;
		// A null or empty imprest setting counts as 0 in expectedTotal; a non-numeric value makes
		// parseDouble throw.
		if(imprestAmount!=null&&!"".equals(imprestAmount)) {
			imprestAmountValue = Double.parseDouble(imprestAmount);
		}
		
		// Settings are closed only after all values, including the imprest string, have been read.
		settings.close();
		
		
		UserNameLookup accountLookup = new UserNameLookup(this) ;
		operatorName = accountLookup.findUserName(userAccount);	
		accountLookup.closeDatabase();
		// Falls back to the default user name when the account has no name in the lookup.
		if(TextUtils.isEmpty(operatorName))operatorName = defaultOperatorName;
		
		// Index layout: 0–2 are sales by the three pay types, 3 is charges, 4–6 are returns by the
		// same pay types in the same order, 7 is product-document income, and 8 is total
		// product-document returns.
		salesAmounts = new double[9];
		
		AccountSummary orderStatistic = new AccountSummary(this);
		// Each pay-type sum gets the same start/end window passed as strings.
		salesAmounts[0] = orderStatistic.sumByPayType("10001", AccountSummary.TYPE_SALE, userAccount, new String[]{String.valueOf(startTime), String.valueOf(endTime)}); // 现金
		salesAmounts[1] = orderStatistic.sumByPayType("10006", AccountSummary.TYPE_SALE, userAccount, new String[]{String.valueOf(startTime), String.valueOf(endTime)}); // 会员卡
		salesAmounts[2] = orderStatistic.sumByPayType("10002", AccountSummary.TYPE_SALE, userAccount, new String[]{String.valueOf(startTime), String.valueOf(endTime)}); // 储值卡
		salesAmounts[4] = orderStatistic.sumByPayType("10001", AccountSummary.TYPE_RETURN, userAccount, new String[]{String.valueOf(startTime), String.valueOf(endTime)}); // 现金
		salesAmounts[5] = orderStatistic.sumByPayType("10006", AccountSummary.TYPE_RETURN, userAccount, new String[]{String.valueOf(startTime), String.valueOf(endTime)}); // 会员卡
		salesAmounts[6] = orderStatistic.sumByPayType("10002", AccountSummary.TYPE_RETURN, userAccount, new String[]{String.valueOf(startTime), String.valueOf(endTime)}); // 储值卡
		orderStatistic.closeDatabase();
		
		ProductDocManager productDoc = new ProductDocManager(this);
		salesAmounts[7] = productDoc.sumIncome(startTime, endTime);
		salesAmounts[8] = productDoc.sumReturns(startTime, endTime); //总退货
		productDoc.closeDatabase();
		
		BPartnerChargeDoc chargeDoc = new BPartnerChargeDoc(this);
		salesAmounts[3] = chargeDoc.sumCharges(startTime, endTime);
		chargeDoc.closeDatabase();
		
		// Same indices as salesAmounts, formatted with PosSettings.decimalPlaces.
		formattedAmounts = new String[9];
		formattedAmounts[0] = NumberUtil.formatDecimal(salesAmounts[0], PosSettings.decimalPlaces);
		formattedAmounts[1] = NumberUtil.formatDecimal(salesAmounts[1], PosSettings.decimalPlaces);
		formattedAmounts[2] = NumberUtil.formatDecimal(salesAmounts[2], PosSettings.decimalPlaces);
		formattedAmounts[3] = NumberUtil.formatDecimal(salesAmounts[3], PosSettings.decimalPlaces);
		formattedAmounts[4] = NumberUtil.formatDecimal(salesAmounts[4], PosSettings.decimalPlaces);
		formattedAmounts[5] = NumberUtil.formatDecimal(salesAmounts[5], PosSettings.decimalPlaces);
		formattedAmounts[6] = NumberUtil.formatDecimal(salesAmounts[6], PosSettings.decimalPlaces);
		formattedAmounts[7] = NumberUtil.formatDecimal(salesAmounts[7], PosSettings.decimalPlaces);
		formattedAmounts[8] = NumberUtil.formatDecimal(salesAmounts[8], PosSettings.decimalPlaces);
		
		// Example: sales 100 + 50 + 0 plus charges 20 give income 170; refunds of 30 leave a
		// netIncome of 140.
		double incomeAmount = salesAmounts[0] + salesAmounts[1] + salesAmounts[2] + salesAmounts[3];
		double refundAmount = salesAmounts[4] + salesAmounts[5] + salesAmounts[6];
		netIncome = incomeAmount - refundAmount;
		// Income and refunds are added, not netted, so every slice is a share of all money moved.
		totalAmountScale = (incomeAmount + refundAmount)/100d;
		
		// Example: imprest 100, income 500, returns 50 and charges 20 give 570; this total is
		// built from indices 7 and 8, not from netIncome.
		expectedTotal = NumberUtil.formatDecimal(imprestAmountValue + salesAmounts[7] -salesAmounts[8] +salesAmounts[3] , PosSettings.decimalPlaces);
	}
	
	
	/**
	 * Expected cash total, set at the end of loadShiftData.
	 */
	String expectedTotal;//  应点总额
	
	/**
	 * Requires loadShiftData to have run; it also fills shiftTime and saleReturnText for the
	 * receipt.
	 */
	private void bindViews() {
		//初始化一些组件
		saleReturnLabel = (TextView) findViewById(R.id.tvSaleReturnlable);
		
		//绑定事件到按钮按钮
		ImageView backBtn = (ImageView) findViewById(R.id.ivBack);
		backBtn.setOnClickListener(backClickListener);
		TextView helpBtn = (TextView) findViewById(R.id.ui_titlebar_help_btn);
		helpBtn.setOnClickListener(helpClickListener);
		
		Button shiftBtn = (Button) findViewById(R.id.btShift);
		shiftBtn.setOnClickListener(shiftClickListener);
		
		//根据员工显示名称
		TextView userName = (TextView) findViewById(R.id.tvUser);
		//名称太长时截断为12个字符
		String dispOperatorName = TextUtil.abbreviate(operatorName, 12);
		// abbreviate caps the shown name at 12 characters.
		userName.setText(dispOperatorName);
		
		//加入交接班时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		Date date = new Date();
		// Taken when the views are bound, not when printing, so the receipt shows this same time.
		shiftTime = format.format(date);
		TextView shiftTimeText = (TextView) findViewById(R.id.tvShiftTime);
		shiftTimeText.setText(shiftTime);
		
		//显示各种收入金额
		TextView cashIncome = (TextView) findViewById(R.id.tvCashSale);
		cashIncome.setText("￥"+MessageUtil.formatAmount(this, salesAmounts[0], true));
		// A zero cash amount keeps its row and only swaps the circle background; the other pay
		// types hide their whole row instead.
		if (salesAmounts[0] == 0) {
			View circle = findViewById(R.id.vCircleCashSale);
			circle.setBackgroundResource(R.drawable.bg_cash_zero_circle);
		}
		// Counts hidden groups: member sale, bank sale, charge and the return block, so at most 4.
		int zeroCount =0;//  表示有多少项的金额是0，有多少个0
		
		if (salesAmounts[1] == 0){
			View subViewGroup = findViewById(R.id.llMemberSale);
			subViewGroup.setVisibility(View.GONE);
			zeroCount ++;
			
		}
		else {
			TextView memberIncome = (TextView) findViewById(R.id.tvMemberSale);
			memberIncome.setText("￥"+MessageUtil.formatAmount(this, salesAmounts[1], true));
		}
		
		if (salesAmounts[2] == 0){
			View subViewGroup = findViewById(R.id.llBankSale);
			subViewGroup.setVisibility(View.GONE);
			zeroCount ++;
			
		}
		else {
			TextView bankIncome = (TextView) findViewById(R.id.tvBankSale);
			bankIncome.setText("￥"+MessageUtil.formatAmount(this, salesAmounts[2], true));
		}
		
		if (salesAmounts[3] == 0){
			View subViewGroup = findViewById(R.id.llMemberCharge);
			subViewGroup.setVisibility(View.GONE);
			zeroCount ++;
			
		}
		else {
			TextView chargeIncome = (TextView) findViewById(R.id.tvMemberCharge);
			chargeIncome.setText("￥"+MessageUtil.formatAmount(this, salesAmounts[3], true));
		}
		
		// The return block is hidden only when all three return amounts are zero.
		if (salesAmounts[4] == 0 && salesAmounts[5] == 0 && salesAmounts[6] == 0){
			View subViewGroup = findViewById(R.id.rlSaleReturn);
			subViewGroup.setVisibility(View.GONE);
			zeroCount ++;
			
		}
		else {
			//两个情况，显示标题，或者显示不同的标题
			String returnTypePrint = "";  
			// Two parallel breakdowns: this one uses MessageUtil.formatAmount for the screen, and
			// the long one uses NumberUtil.formatMoney for the receipt. Return amounts are negated
			// in both.
			StringBuffer moneyNamePrint = new StringBuffer();
			moneyNamePrint.append("(");
			
			StringBuffer longMoneyNamePrint = new StringBuffer();
			longMoneyNamePrint.append("(");
			
			int typeCount =0;
			//有现金参与退货
			if (salesAmounts[4] != 0){
				typeCount ++;
				// Each nonzero type overwrites returnTypePrint, but it is only used when exactly
				// one type is nonzero.
				returnTypePrint = getString(R.string.pos_shift_sale_return_cash);
				
				moneyNamePrint.append(getString(R.string.pos_pay_cash_title)).append(": ").append(MessageUtil.formatAmount(this, -salesAmounts[4], true));
				
				longMoneyNamePrint.append(getString(R.string.pos_pay_cash_title)).append(": ").append(NumberUtil.formatMoney(-salesAmounts[4]));			
			}
			
			//有会员卡参与退货
			if (salesAmounts[5] != 0){
				typeCount ++;
				returnTypePrint = getString(R.string.pos_shift_sale_return_member_card);
				// Four spaces go only before the second and later entries; for example, cash and
				// bank give "(cash: x    bank: y)".
				if(typeCount>1){
					moneyNamePrint.append("    ");
				}
				moneyNamePrint.append(getString(R.string.pos_pay_memember_card_title)).append(": ").append(MessageUtil.formatAmount(this, -salesAmounts[5], true));
				
				
				if(typeCount>1){
					longMoneyNamePrint.append("    ");
				}
				longMoneyNamePrint.append(getString(R.string.pos_pay_memember_card_title)).append(": ").append(NumberUtil.formatMoney(-salesAmounts[5]));	
				
			
			}
			
			//有储值卡参与退货
			if (salesAmounts[6] != 0){
				typeCount ++;
				returnTypePrint = getString(R.string.pos_shift_sale_return_bank_card);
				if(typeCount>1){
					moneyNamePrint.append("    ");
				}
				moneyNamePrint.append(getString(R.string.pos_pay_bank_title)).append(": ").append(MessageUtil.formatAmount(this, -salesAmounts[6], true));
			
				
				if(typeCount>1){
					longMoneyNamePrint.append("    ");
				}
				longMoneyNamePrint.append(getString(R.string.pos_pay_bank_title)).append(": ").append(NumberUtil.formatMoney(-salesAmounts[6])	);
			}
			
			moneyNamePrint.append(")");
			longMoneyNamePrint.append(")");
			
			String moneyNamePrintS = moneyNamePrint.toString();
			
			// With one return type, the label is that type's name, and the printed line pairs it
			// with total returns (index 8) at contentWidth.
			if(typeCount == 1){//只有一种参与退货
				saleReturnLabel.setText(returnTypePrint);
				
				saleReturnText = TextUtil.formatLine(returnTypePrint,NumberUtil.formatMoney(-salesAmounts[8]),contentWidth);
			}else if(typeCount > 1){  //有多钟退货数据
				String prefix = getString(R.string.pos_shift_sale_return);
				
				String fullContentStr = prefix + "\n" + moneyNamePrintS;
				SpannableString numberSpan =TextUtil.applySize(fullContentStr, moneyNamePrintS, 16);
				saleReturnLabel.setText(numberSpan);
				
				saleReturnText =TextUtil.formatLine(getString(R.string.pos_shift_sale_return),NumberUtil.formatMoney(-salesAmounts[8]),contentWidth) +longMoneyNamePrint.toString() +"\n";
				
			}
			
			TextView memberIncome = (TextView) findViewById(R.id.tvSaleReturn);
			// Shows the positive index 8 total after a fixed minus sign.
			memberIncome.setText("￥-"+MessageUtil.formatAmount(this, salesAmounts[8], true));
		}
		
		//备用金
		TextView backupFunds = (TextView) findViewById(R.id.tvImprest);
		// Formats the raw imprest setting string, not the parsed value.
		backupFunds.setText("￥"+MessageUtil.formatAmount(this, imprestAmount, true));
		

		float[] arr;
		// When all four optional groups are hidden and cash is zero, the pie gets a single full
		// slice in the sixth position.
		if (zeroCount == 4 && salesAmounts[0] == 0) {
			arr = new float[] {0, 0, 0, 0, 0, 100};
		}
		else {
			// Each slice is a percentage of totalAmountScale; the return slice uses total returns
			// (index 8), and the sixth slice stays 0.
			arr = new float[] {
					(float)(salesAmounts[0]/totalAmountScale), 
					(float)(salesAmounts[1]/totalAmountScale), 
					(float)(salesAmounts[2]/totalAmountScale), 
					(float)(salesAmounts[3]/totalAmountScale), 
					(float)(salesAmounts[8]/totalAmountScale), 
					0
					};
		}
		
		//添加饼图
		PieChartView pieView = new PieChartView(this,  arr);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		ll.addView(pieView);
		
		//实收金额
		incomeMoneyView = (MagicTextView) findViewById(R.id.income_money);
		// Net income above 99999.99 shrinks the text to 24 dip.
		if(netIncome>99999.99) {
			incomeMoneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		}
		else if(netIncome>999999999.99d)
			incomeMoneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Formats with decimalPattern from the settings' decimal scale.
		incomeMoneyView.setValue(netIncome, decimalPattern);
		
		//绘制动画
		delayHandler.sendEmptyMessageDelayed(0, 200);
	}
	
	/**
	 * Created as field initializers with this activity; bindViews attaches them to the back, help
	 * and shift buttons.
	 */
	View.OnClickListener backClickListener = new ShiftExitListener( this );
	
	View.OnClickListener helpClickListener = new ShiftActivityReportListener( this );
	
	View.OnClickListener shiftClickListener = new ShiftActivityPrintListener( this );
	

	/**
	 * 加载配置信息
	 */
	private void loadPrintConfig() {
		
		// For example, 58 mm paper gives 32 characters per line, so contentWidth is 30.
		ReceiptConfig receiptConfig = ReceiptPrintStore.getInstance(this).loadConfig();
		int paperWidth = receiptConfig.getPaperWidth();
		printCopies = receiptConfig.getFeedLines();
		lineWidth = (paperWidth==58 ? 32:48);
		
		contentWidth = lineWidth - rightPadding;
		
	}

	/**
	 * 构建打印数据
	 * @return
	 */
    final Receipt buildPrintJob() {
        //获取打印的总长度 
		int lineWidthS =lineWidth  - reservedWidth;
        
        // The title and the top separator go in as separate text parts; all remaining lines are
        // collected in printContent and added as one part.
        Receipt.ReceiptTemplateBuilder job = new Receipt.ReceiptTemplateBuilder();
        
        
        //添加标题
        String title = TextUtil.centerText(getString(R.string.pos_shift_confirm_order_title), lineWidth);
        job.addText(title+"\n");
        
        //生成分隔线
		String segLine = "";
		// The top separator spans the full lineWidth; the lower one is reservedWidth shorter.
		for (int i = 0; i < lineWidth; i++) {
			segLine += "-";
		}
		job.addText(segLine + "\n");
		
		StringBuffer printContent = new StringBuffer();
		//现金销售额 : 100.00
		TextUtil.appendLine(getString(R.string.pos_shift_cash_sale), formattedAmounts[0], contentWidth, printContent);
		
		// Optional rows are printed only when nonzero, matching which rows bindViews shows; the
		// cash row is always printed.
		if (salesAmounts[1] != 0){
			TextUtil.appendLine(getString(R.string.pos_shift_member_sale), formattedAmounts[1], contentWidth, printContent);
		}
		
		if (salesAmounts[2] != 0){
			TextUtil.appendLine(getString(R.string.pos_shift_bank_sale), formattedAmounts[2], contentWidth, printContent);
		}
		
		if (salesAmounts[3] != 0){
			TextUtil.appendLine(getString(R.string.pos_shift_member_charge), formattedAmounts[3], contentWidth, printContent);
		}
		
		if (salesAmounts[4] != 0 || salesAmounts[5] != 0 || salesAmounts[6] != 0){
			// Pre-built in bindViews, including its trailing newline in the multi-type case.
			printContent.append(saleReturnText);
		}
		
		
		// Prints the imprest setting string as stored, without decimal formatting.
		TextUtil.appendLine(getString(R.string.pos_imprest_amount_title), imprestAmount, contentWidth, printContent);
		//添加分隔线

		for (int i = 0; i <  lineWidthS; i++) {
			printContent.append("-");
		}
		printContent.append("\n");
		
		//添加交班时间
		TextUtil.appendLine(getString(R.string.pos_shift_time_title), shiftTime, contentWidth, printContent);
		//添加交班人
		TextUtil.appendLine(getString(R.string.pos_shift_person_title), operatorName, contentWidth, printContent);
		
		//走纸
		for (int i =0; i< printCopies ; i++){
			// Feed lines let the paper advance past the cutter.
			printContent.append("\n");
		}
		

		job.addText(printContent.toString());
        
        return job.build();
		
	}
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before loadShiftData and bindViews look up views.
		setContentView(R.layout.shift_10800);
		
		loadShiftData();
		bindViews();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Totals are refreshed again each time the screen returns to the foreground.
		SessionTotals.refresh();
	}

}
