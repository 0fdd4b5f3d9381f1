/*
 * Shows a sales report that compares today with yesterday, this week with last week and this month
 * with last month, each for income, cost, margin and expense. onCreate checks the stored login and
 * either sends the user to StartScreen or binds the views and starts DailyIncomeLoader on a new
 * thread behind a progress dialog. refreshTodayAndYesterday must run before refreshWeekIncome and
 * refreshMonthIncome, because it sets nowMillis and dayStartCalendar, which both of them read.
 * queryAmounts supplies every amount. updateViews fills the twelve changeRates slots that
 * updateHighlight then reads, so it must run first.
 */
package com.ixsalia.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.StartScreen;
import com.ixsalia.network.NetworkConnector;
import com.umeng.api.sns.UMSnsService;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyIncomeSumDisplay extends Activity
{
  /**
   * Rewritten on every formatAmount call with the current locale's language, so the unit choice
   * follows the device language at format time.
   */
  private static String currentLanguage = "";

    TextView todayHighlight;
	private TextView todayHighlightTitle;
    private TextView yesterdayIncome;
    private TextView todayIncome;
    private TextView yesterdayCost;
    private TextView todayCost;
    private TextView yesterdayMargin;
    private TextView todayMargin;
    private TextView yesterdayExpense;
    private TextView todayExpense;
    private TextView lastWeekIncome;
    private TextView thisWeekIncome;
    private TextView lastWeekCost;
    private TextView thisWeekCost;
    private TextView lastWeekMargin;
    private TextView thisWeekMargin;
    private TextView lastWeekExpense;
    private TextView thisWeekExpense;
    private TextView lastMonthIncome;
    private TextView thisMonthIncome;
    private TextView lastMonthCost;
    private TextView thisMonthCost;
    private TextView lastMonthMargin;
    private TextView thisMonthMargin;
    private TextView lastMonthExpense;
    private TextView thisMonthExpense;
    private TextView dailyIncomeIncrease;
    private TextView dailyCostIncrease;
    private TextView dailyMarginIncrease;
    private TextView dailyExpenseIncrease;
    private TextView weeklyIncomeIncrease;
    private TextView weeklyCostIncrease;
    private TextView weeklyMarginIncrease;
    private TextView weeklyExpenseIncrease;
    private TextView monthlyIncomeIncrease;
    private TextView monthlyCostIncrease;
    private TextView monthlyMarginIncrease;
    private TextView monthlyExpenseIncrease;
    private Button backButton;
    private Button helpButton;
    /**
     * Shared with PushService; both branches of onCreate cancel this notification when the screen
     * opens.
     */
    private static int notificationId = PushService.REPORT_NOTIFICATION_ID;
    /**
     * The packed ARGB colour used by showChangeRate for a zero or negative change.
     */
    private int dropColor = -7945152;
    /**
     * The colour used only for a strictly positive change.
     */
    private int riseColor = -6750208;
    /**
     * Keeps two decimals after any scaling in formatAmount.
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    private double todayIncomeAmount;
    private double todayCostAmount;
    private double todayMarginAmount;
    private double todayExpenseAmount;
    private double yesterdayIncomeAmount;
    private double yesterdayCostAmount;
    private double yesterdayMarginAmount;
    private double yesterdayExpenseAmount;
    private double weekIncomeAmount;
    private double weekCostAmount;
    private double weekMarginAmount;
    private double weekExpenseAmount;
    private double lastWeekIncomeAmount;
    private double lastWeekCostAmount;
    private double lastWeekMarginAmount;
    private double lastWeekExpenseAmount;
    private double monthIncomeAmount;
    private double monthCostAmount;
    private double monthMarginAmount;
    private double monthExpenseAmount;
    private double lastMonthIncomeAmount;
    private double lastMonthCostAmount;
    private double lastMonthMarginAmount;
    private double lastMonthExpenseAmount;
    /**
     * Midnight of the report day, kept unmodified as the base that refreshWeekIncome and
     * refreshMonthIncome clone.
     */
    private Calendar dayStartCalendar;
    private String todayIncomeText;
    private String todayCostText;
    private String todayExpenseText;
    private String todayMarginText;
    private String yesterdayIncomeText;
    private String yesterdayCostText;
    private String yesterdayMarginText;
    private String yesterdayExpenseText;
    private String weekIncomeText;
    private String weekCostText;
    private String weekMarginText;
    private String weekExpenseText;
    private String lastWeekIncomeText;
    private String lastWeekCostText;
    private String lastWeekMarginText;
    private String lastWeekExpenseText;
    private String monthIncomeText;
    private String monthCostText;
    private String monthMarginText;
    private String monthExpenseText;
    private String lastMonthIncomeText;
    private String lastMonthCostText;
    private String lastMonthMarginText;
    private String lastMonthExpenseText;
    private LocalDatabase database = null;
    ProgressDialog loadingDialog = null;
    /**
     * The next changeRates slot to write; each showChangeRate call writes that slot and then adds
     * one.
     */
    private int changeIndex = 0;
    /**
     * Twelve change rates in updateViews call order: daily income, cost, margin and expense, then
     * weekly, then monthly. Each slot holds the signed rate as a string, or "--" when the earlier
     * period was zero.
     */
    private String[] changeRates = new String[12];
    /**
     * Set true by the first comparison whose earlier value is non-zero; updateHighlight shows the
     * no-info text while it is false.
     */
    private boolean hasData = false;
    private NumberFormat percentFormat = NumberFormat.getPercentInstance();
    NetworkConnector serverConnection = null;
    String pendingMessage = "";
    /**
     * End of this report's periods: the stored report time, or the time of the refresh if none is
     * stored.
     */
    long nowMillis;
    long dayStartMillis;
    long yesterdayStartMillis;
    long weekStartMillis;
    /**
     * The report time moved back seven days; it is the end of the last-week range.
     */
    long lastWeekNowMillis;
    long lastWeekStartMillis;
    long monthStartMillis;
    /**
     * The report time moved back one calendar month; it is the end of the last-month range.
     */
    long lastMonthNowMillis;
    long lastMonthStartMillis;

  UMSnsService.DataSendCallbackListener shareCallback = new ShareResultCallback(this);

  /**
   * Reuses the title bar's help button as the share button and makes it visible again. It must run
   * after bindViews, which hides that button.
   */
  private void initShareButton()
  {
    Button shareButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
    shareButton.setOnClickListener(this.shareClickListener);
    shareButton.setText(R.string.umeng_share_button_share);
    shareButton.setVisibility(View.VISIBLE);
  }

  View.OnClickListener shareClickListener = new ShareReportClickListener(this);

    Handler uiHandler = new IncomeDataHandler(this);

    /**
     * Scales large amounts into word units chosen by language. For Chinese it divides by 10^8 or
     * 10^4. For other languages it divides by 10^9, 10^6 or 10^3. The tests use the absolute value
     * and a strict greater-than. For example, 25000 becomes 2.50 plus the wan unit in Chinese and
     * 25.00 plus the thousand unit otherwise, while exactly 1000 in English stays 1000.00.
     */
    public String formatAmount(double amount)
    {
        currentLanguage = getResources().getConfiguration().locale.getLanguage();
        if (currentLanguage.equals("zh")){
            if (Math.abs(amount / 100000000.0D) > 1.0D)
                return String.valueOf(this.amountFormat.format(amount / 100000000.0D)) + getString(R.string.currency_unit_yi);
            if (Math.abs(amount / 10000.0D) > 1.0D)
                return String.valueOf(this.amountFormat.format(amount / 10000.0D)) + getString(R.string.currency_unit_wan);
            return this.amountFormat.format(amount);
        } else {
            if (Math.abs(amount / 1000000000.0D) > 1.0D)
                return String.valueOf(this.amountFormat.format(amount / 1000000000.0D)) + getString(R.string.currency_unit_billion);
            if (Math.abs(amount / 1000000.0D) > 1.0D)
                return String.valueOf(this.amountFormat.format(amount / 1000000.0D)) + getString(R.string.currency_unit_million);
            if (Math.abs(amount / 1000.0D) > 1.0D)
                return String.valueOf(this.amountFormat.format(amount / 1000.0D)) + getString(R.string.currency_unit_thousand);
            return this.amountFormat.format(amount);
        }
    }

    public void refreshTodayAndYesterday()
    {
        Calendar cal = Calendar.getInstance();
        SharedPreferences setting = getSharedPreferences("settings", MODE_PRIVATE);
        // -1 marks that no report time was saved; a saved time pins the report to that moment
        // instead of now.
        nowMillis = setting.getLong("nNowTimeInMillis", -1L);
        // 未保存时间时使用当前时间
        if (nowMillis == -1L){
            nowMillis = cal.getTimeInMillis();
        }
        cal.setTimeInMillis(this.nowMillis);
        // Zeroing hour of day, minute, second and millisecond gives local midnight of the report
        // day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The clone freezes midnight before cal is moved back a day below; later methods clone it
        // again rather than change it.
        this.dayStartCalendar = ((Calendar)cal.clone());
        this.dayStartMillis = cal.getTimeInMillis();
        // Today runs from midnight to the report time, so a report made at 15:30 covers only the
        // first fifteen and a half hours.
        Double[] todayAmounts = queryAmounts(this.dayStartMillis, this.nowMillis);
        this.todayIncomeAmount = todayAmounts[0].doubleValue();
        this.todayCostAmount = todayAmounts[1].doubleValue();
        this.todayMarginAmount = todayAmounts[2].doubleValue();
        this.todayExpenseAmount = todayAmounts[3].doubleValue();
        this.todayIncomeText = formatAmount(this.todayIncomeAmount);
        this.todayCostText = formatAmount(this.todayCostAmount);
        this.todayMarginText = formatAmount(this.todayMarginAmount);
        this.todayExpenseText = formatAmount(this.todayExpenseAmount);
        // Adding -1 to the day of month rolls back across month and year boundaries, giving
        // midnight of the previous day; yesterday ends where today begins.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        this.yesterdayStartMillis = cal.getTimeInMillis();
        Double[] yesterdayAmounts = queryAmounts(this.yesterdayStartMillis, this.dayStartMillis);
        this.yesterdayIncomeAmount = yesterdayAmounts[0].doubleValue();
        this.yesterdayCostAmount = yesterdayAmounts[1].doubleValue();
        this.yesterdayMarginAmount = yesterdayAmounts[2].doubleValue();
        this.yesterdayExpenseAmount = yesterdayAmounts[3].doubleValue();
        this.yesterdayIncomeText = formatAmount(this.yesterdayIncomeAmount);
        this.yesterdayCostText = formatAmount(this.yesterdayCostAmount);
        this.yesterdayMarginText = formatAmount(this.yesterdayMarginAmount);
        this.yesterdayExpenseText = formatAmount(this.yesterdayExpenseAmount);
    }

    /**
     * Stores the signed rate (current - previous) / |previous| and shows its magnitude with an
     * arrow. For example, current 150 and previous 100 give 0.5, shown as 50%↑. Previous -100 and
     * current -50 also give +0.5, because the divisor is the absolute value. A magnitude under
     * 0.01 shows as <1%. A rate of exactly 0 takes the drop colour and shows <1%↓.
     */
    public void showChangeRate(double current, double previous, TextView rateView) {
        // A zero earlier period has no defined rate, so the view shows the error text and the slot
        // gets "--", which updateHighlight skips.
        if (previous == 0.0D) {
            rateView.setText(getString(R.string.daily_errorData));
            this.changeRates[this.changeIndex] = "--";
        } else {
            this.hasData = true;
            double rate = (current - previous) / Math.abs(previous);
            this.changeRates[this.changeIndex] = String.valueOf(rate);
            if (rate > 0.0D) {
                rateView.setTextColor(this.riseColor);
                rate = Math.abs(rate);
                if (rate >= 0.01D)
                    rateView.setText(String
                            .valueOf(this.percentFormat.format(rate)) + "↑");
                else
                    rateView.setText("<1%↑");
            } else {
                rateView.setTextColor(this.dropColor);
                rate = Math.abs(rate);
                if (rate >= 0.01D)
                    rateView.setText(String
                            .valueOf(this.percentFormat.format(rate)) + "↓");
                else
                    rateView.setText("<1%↓");
            }
        }
        // The index advances in both branches, so slot positions always match call order whatever
        // the data.
        this.changeIndex = (1 + this.changeIndex);
    }

    /**
     * Returns income, cost and margin from the sell-out sales summary in slots 0 to 2, and the
     * sell-in amount summary in slot 3. It opens and closes its own LocalDatabase on every call. A
     * slot stays null when its cursor has no rows.
     */
    public Double[] queryAmounts(long startTime, long endTime)
    {
        Double[] amounts = new Double[4];
        this.database = new LocalDatabase(this);
        // The order type must be set before each query; it selects which orders the summary
        // covers.
        this.database.setOrderType(getString(R.string.order_type_sell_out));
        Cursor salesCursor = this.database.querySalesSummary(startTime, endTime, 0L, 0L, 0L);
        if (salesCursor.getCount() > 0) {
            salesCursor.moveToFirst();
            amounts[0] = (salesCursor.getDouble(salesCursor.getColumnIndex("fAmount")));
            amounts[1] = (salesCursor.getDouble(salesCursor.getColumnIndex("fStockAmount")));
            amounts[2] = (salesCursor.getDouble(salesCursor.getColumnIndex("fMargin")));
        }
        salesCursor.close();
        // Switching to the sell-in type makes the second query total purchases, which the report
        // shows as expense.
        this.database.setOrderType(getString(R.string.order_type_sell_in));
        Cursor sellInCursor = this.database.queryAmountSummary(startTime, endTime, 0L, 0L, 0L, false, false);
        if (sellInCursor.getCount() > 0) {
            sellInCursor.moveToFirst();
            amounts[3] = sellInCursor.getDouble(sellInCursor.getColumnIndex("fAmount"));
        }
        sellInCursor.close();
        this.database.close();
        return amounts;
    }

    public void refreshWeekIncome()
    {
        Calendar weekStart = (Calendar)this.dayStartCalendar.clone();
        // With Monday as the first day, setting DAY_OF_WEEK to Monday moves back to this week's
        // Monday. A Sunday report day therefore maps to six days earlier rather than to the next
        // day, as it could in a locale whose weeks start on Sunday.
        weekStart.setFirstDayOfWeek(Calendar.MONDAY);
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 锁定到每周从周一开始统计
        this.weekStartMillis = weekStart.getTimeInMillis();
        Double[] weekAmounts = queryAmounts(this.weekStartMillis, this.nowMillis);
        this.weekIncomeAmount = weekAmounts[0].doubleValue();
        this.weekCostAmount = weekAmounts[1].doubleValue();
        this.weekMarginAmount = weekAmounts[2].doubleValue();
        this.weekExpenseAmount = weekAmounts[3].doubleValue();
        this.weekIncomeText = formatAmount(this.weekIncomeAmount);
        this.weekCostText = formatAmount(this.weekCostAmount);
        this.weekMarginText = formatAmount(this.weekMarginAmount);
        this.weekExpenseText = formatAmount(this.weekExpenseAmount);
        // Last week ends seven days before the report time, so it is measured only up to
        // the same weekday and hour, not in full.
        Calendar lastWeekNow = Calendar.getInstance();
        lastWeekNow.setTimeInMillis(this.nowMillis);
        lastWeekNow.add(Calendar.DAY_OF_MONTH, -7);
        this.lastWeekNowMillis = lastWeekNow.getTimeInMillis();
        // Moving the Monday back seven days gives last week's start while keeping the midnight
        // time.
        weekStart.add(Calendar.DAY_OF_MONTH, -7);
        this.lastWeekStartMillis = weekStart.getTimeInMillis();
        Double[] lastWeekAmounts = queryAmounts(this.lastWeekStartMillis, this.lastWeekNowMillis);
        this.lastWeekIncomeAmount = lastWeekAmounts[0].doubleValue();
        this.lastWeekCostAmount = lastWeekAmounts[1].doubleValue();
        this.lastWeekMarginAmount = lastWeekAmounts[2].doubleValue();
        this.lastWeekExpenseAmount = lastWeekAmounts[3].doubleValue();
        this.lastWeekIncomeText = formatAmount(this.lastWeekIncomeAmount);
        this.lastWeekCostText = formatAmount(this.lastWeekCostAmount);
        this.lastWeekMarginText = formatAmount(this.lastWeekMarginAmount);
        this.lastWeekExpenseText = formatAmount(this.lastWeekExpenseAmount);
    }

    public void refreshMonthIncome()
    {
        Calendar monthStart = (Calendar)this.dayStartCalendar.clone();
        // Day 1 keeps the midnight time from dayStartCalendar, so this month runs from its first
        // midnight to the report time.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        this.monthStartMillis = monthStart.getTimeInMillis();
        Double[] monthAmounts = queryAmounts(this.monthStartMillis, this.nowMillis);
        this.monthIncomeAmount = monthAmounts[0].doubleValue();
        this.monthCostAmount = monthAmounts[1].doubleValue();
        this.monthMarginAmount = monthAmounts[2].doubleValue();
        this.monthExpenseAmount = monthAmounts[3].doubleValue();
        this.monthIncomeText = formatAmount(this.monthIncomeAmount);
        this.monthCostText = formatAmount(this.monthCostAmount);
        this.monthMarginText = formatAmount(this.monthMarginAmount);
        this.monthExpenseText = formatAmount(this.monthExpenseAmount);
        // Last month ends one month before the report time. Calendar clamps the day, so on
        // 31 March this lands on the last day of February.
        Calendar lastMonthNow = Calendar.getInstance();
        lastMonthNow.setTimeInMillis(this.nowMillis);
        lastMonthNow.add(Calendar.MONTH, -1);
        this.lastMonthNowMillis = lastMonthNow.getTimeInMillis();
        // The first of this month minus one month is always the first of last month, so no day
        // clamping applies to the start.
        monthStart.add(Calendar.MONTH, -1);
        this.lastMonthStartMillis = monthStart.getTimeInMillis();
        Double[] lastMonthAmounts = queryAmounts(this.lastMonthStartMillis, this.lastMonthNowMillis);
        this.lastMonthIncomeAmount = lastMonthAmounts[0].doubleValue();
        this.lastMonthCostAmount = lastMonthAmounts[1].doubleValue();
        this.lastMonthMarginAmount = lastMonthAmounts[2].doubleValue();
        this.lastMonthExpenseAmount = lastMonthAmounts[3].doubleValue();
        this.lastMonthIncomeText = formatAmount(this.lastMonthIncomeAmount);
        this.lastMonthCostText = formatAmount(this.lastMonthCostAmount);
        this.lastMonthMarginText = formatAmount(this.lastMonthMarginAmount);
        this.lastMonthExpenseText = formatAmount(this.lastMonthExpenseAmount);
    }

    /**
     * Must run before updateViews, updateHighlight or the back-button setup in onCreate, because
     * those use the fields it fills. It hides the help button, which initShareButton later shows
     * again as the share button.
     */
    public void bindViews() {
        this.backButton = ((Button)findViewById(R.id.ui_titlebar_back_btn));
        this.backButton.setText(R.string.back_daily_income);
        this.helpButton = ((Button)findViewById(R.id.ui_titlebar_help_btn));
        this.helpButton.setVisibility(View.GONE);
        this.yesterdayIncome = ((TextView)findViewById(R.id.yesterdayincome));
        this.todayIncome = ((TextView)findViewById(R.id.todayincome));
        this.yesterdayCost = ((TextView)findViewById(R.id.yesterdaycost));
        this.todayCost = ((TextView)findViewById(R.id.todaycost));
        this.yesterdayMargin = ((TextView)findViewById(R.id.yesterdaymargin));
        this.todayMargin = ((TextView)findViewById(R.id.todaymargin));
        this.yesterdayExpense = ((TextView)findViewById(R.id.yesterdayexpense));
        this.todayExpense = ((TextView)findViewById(R.id.todayexpense));
        this.lastWeekIncome = ((TextView)findViewById(R.id.lastweekincome));
        this.thisWeekIncome = ((TextView)findViewById(R.id.thisweekincome));
        this.lastWeekCost = ((TextView)findViewById(R.id.lastweekcost));
        this.thisWeekCost = ((TextView)findViewById(R.id.thisweekcost));
        this.lastWeekMargin = ((TextView)findViewById(R.id.lastweekmargin));
        this.thisWeekMargin = ((TextView)findViewById(R.id.thisweekmargin));
        this.lastWeekExpense = ((TextView)findViewById(R.id.lastweekexpense));
        this.thisWeekExpense = ((TextView)findViewById(R.id.thisweekexpense));
        this.lastMonthIncome = ((TextView)findViewById(R.id.lastmonthincome));
        this.thisMonthIncome = ((TextView)findViewById(R.id.thismonthincome));
        this.lastMonthCost = ((TextView)findViewById(R.id.lastmonthcost));
        this.thisMonthCost = ((TextView)findViewById(R.id.thismonthcost));
        this.lastMonthMargin = ((TextView)findViewById(R.id.lastmonthmargin));
        this.thisMonthMargin = ((TextView)findViewById(R.id.thismonthmargin));
        this.lastMonthExpense = ((TextView)findViewById(R.id.lastmonthexpense));
        this.thisMonthExpense = ((TextView)findViewById(R.id.thismonthexpense));
        this.dailyIncomeIncrease = ((TextView)findViewById(R.id.dailyIncomeIncrease));
        this.dailyCostIncrease = ((TextView)findViewById(R.id.dailyCostIncrease));
        this.dailyMarginIncrease = ((TextView)findViewById(R.id.dailyMarginIncrease));
        this.dailyExpenseIncrease = ((TextView)findViewById(R.id.dailyExpenseIncrease));
        this.weeklyIncomeIncrease = ((TextView)findViewById(R.id.weeklyIncomeIncrease));
        this.weeklyCostIncrease = ((TextView)findViewById(R.id.weeklyCostIncrease));
        this.weeklyMarginIncrease = ((TextView)findViewById(R.id.weeklyMarginIncrease));
        this.weeklyExpenseIncrease = ((TextView)findViewById(R.id.weeklyExpenseIncrease));
        this.monthlyIncomeIncrease = ((TextView)findViewById(R.id.monthlyIncomeIncrease));
        this.monthlyCostIncrease = ((TextView)findViewById(R.id.monthlyCostIncrease));
        this.monthlyMarginIncrease = ((TextView)findViewById(R.id.monthlyMarginIncrease));
        this.monthlyExpenseIncrease = ((TextView)findViewById(R.id.monthlyExpenseIncrease));
        this.todayHighlight = ((TextView)findViewById(R.id.daily_todayHighlight));
        this.todayHighlightTitle = ((TextView)findViewById(R.id.daily_todayHighlight_title));
    }

    /**
     * Copies the preformatted texts into the views and makes exactly twelve showChangeRate calls.
     * Their order fixes which changeRates index, and so which highlight string, belongs to each
     * measure.
     */
    public void updateViews() {
        this.todayIncome.setText(this.todayIncomeText);
        this.todayCost.setText(this.todayCostText);
        this.todayMargin.setText(this.todayMarginText);
        this.todayExpense.setText(this.todayExpenseText);
        this.yesterdayIncome.setText(this.yesterdayIncomeText);
        this.yesterdayCost.setText(this.yesterdayCostText);
        this.yesterdayMargin.setText(this.yesterdayMarginText);
        this.yesterdayExpense.setText(this.yesterdayExpenseText);
        showChangeRate(this.todayIncomeAmount, this.yesterdayIncomeAmount, this.dailyIncomeIncrease);
        showChangeRate(this.todayCostAmount, this.yesterdayCostAmount, this.dailyCostIncrease);
        showChangeRate(this.todayMarginAmount, this.yesterdayMarginAmount, this.dailyMarginIncrease);
        showChangeRate(this.todayExpenseAmount, this.yesterdayExpenseAmount,
                this.dailyExpenseIncrease);
        this.thisWeekIncome.setText(this.weekIncomeText);
        this.thisWeekCost.setText(this.weekCostText);
        this.thisWeekMargin.setText(this.weekMarginText);
        this.thisWeekExpense.setText(this.weekExpenseText);
        this.lastWeekIncome.setText(this.lastWeekIncomeText);
        this.lastWeekCost.setText(this.lastWeekCostText);
        this.lastWeekMargin.setText(this.lastWeekMarginText);
        this.lastWeekExpense.setText(this.lastWeekExpenseText);
        showChangeRate(this.weekIncomeAmount, this.lastWeekIncomeAmount, this.weeklyIncomeIncrease);
        showChangeRate(this.weekCostAmount, this.lastWeekCostAmount, this.weeklyCostIncrease);
        showChangeRate(this.weekMarginAmount, this.lastWeekMarginAmount, this.weeklyMarginIncrease);
        showChangeRate(this.weekExpenseAmount, this.lastWeekExpenseAmount,
                this.weeklyExpenseIncrease);
        this.thisMonthIncome.setText(this.monthIncomeText);
        this.thisMonthCost.setText(this.monthCostText);
        this.thisMonthMargin.setText(this.monthMarginText);
        this.thisMonthExpense.setText(this.monthExpenseText);
        this.lastMonthIncome.setText(this.lastMonthIncomeText);
        this.lastMonthCost.setText(this.lastMonthCostText);
        this.lastMonthMargin.setText(this.lastMonthMarginText);
        this.lastMonthExpense.setText(this.lastMonthExpenseText);
        showChangeRate(this.monthIncomeAmount, this.lastMonthIncomeAmount,
                this.monthlyIncomeIncrease);
        showChangeRate(this.monthCostAmount, this.lastMonthCostAmount, this.monthlyCostIncrease);
        showChangeRate(this.monthMarginAmount, this.lastMonthMarginAmount,
                this.monthlyMarginIncrease);
        showChangeRate(this.monthExpenseAmount, this.lastMonthExpenseAmount,
                this.monthlyExpenseIncrease);
        // The date comes from the report time, not from the current clock. It is appended to
        // whatever text the title view already holds.
        Date reportDate = new Date(this.nowMillis);
        String str = " " + new SimpleDateFormat("yyyy-MM-dd").format(reportDate);
        this.todayHighlightTitle.setText(this.todayHighlightTitle.getText().toString() + " " + str);
    }

    /**
     * Picks the largest rise and the largest drop among the twelve rates, skipping "--". For
     * example, with rates 0.5 at index 0 and -0.2 at index 2 and nothing larger, it shows
     * highlightIncrease_0 with 50% and then highlightDrop_2 with 20%.
     */
    public void updateHighlight()
    {
        String highlightText = "";
        if (this.hasData) {
            // i: 涨幅最大的项, j: 跌幅最大的项
            int i = -1;
            int j = -1;
            double largestRise = 0.0D;
            double largestDrop = 0.0D;
            for (int k = 0; k <= 11; k++) {
                if ("--".equals(this.changeRates[k]))
                    continue;
                double rate = Double.parseDouble(this.changeRates[k]);
                if (largestRise <= rate) {
                    i = k;
                    largestRise = rate;
                }
                if (largestDrop >= rate) {
                    j = k;
                    largestDrop = rate;
                }
            }
            // Only when every usable rate is exactly zero does the flat text replace the rise and
            // drop lines.
            if ((largestRise == 0.0D) && (largestDrop == 0.0D)) {
                highlightText = getString(R.string.daily_flat);
            } else {
                // The string resource is found by name, so highlightIncrease_0 to
                // highlightIncrease_11 and highlightDrop_0 to highlightDrop_11 must exist in
                // changeRates index order.
                if (-1 < i)
                    highlightText = getString(getResources().getIdentifier("highlightIncrease_" + i, "string",
                            getPackageName()))
                            + this.percentFormat.format(Math.abs(largestRise)) + "\r\n";
                if (-1 < j)
                    highlightText = highlightText + getString(getResources().getIdentifier("highlightDrop_" + j, "string",
                            getPackageName()))
                            + this.percentFormat.format(Math.abs(largestDrop));
            }
        }
        else {
            highlightText = getString(R.string.daily_noInfo);
        }
        this.todayHighlight.setText(highlightText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView; the title layout is
        // set only afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.daily_income_sum_display);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        TextView tvTitle= (TextView)findViewById(R.id.ui_titlebar_txt);
        tvTitle.setText(R.string.daily_title);
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

        // The default "1" for shop and user id is treated below as not signed in.
        String shopId = settings.getString("shop_id", "1"); // 默認1
        String userId = settings.getString("user_id", "1"); // 默認1
        String userPassword = settings.getString("user_password", "");
        String userPhone = settings.getString("user_phone", "");

        LocalDatabase database = new LocalDatabase(this);
        // The first element of the result must be positive for the stored phone and password to
        // count as a valid login.
        long[] longs = database.checkLogin(userPhone, userPassword);
        database.close();
        // 已登录且店铺与用户有效时才显示统计
        if ((longs[0] > 0 && !shopId.equals("1") && !userId.equals("1"))) {
            bindViews();

            ((NotificationManager) getSystemService("notification")).cancel(notificationId);
            this.backButton.setOnClickListener(new StartScreenClickListener(this));

            // Kept in loadingDialog so code outside onCreate can reach and dismiss it while the
            // loader thread runs.
            this.loadingDialog = ProgressDialog.show(this,
                    getText(R.string.notification_title),
                    getText(R.string.daily_loadingIncomeData));
            new Thread(new DailyIncomeLoader(this)).start();
            // Runs after bindViews has hidden the help button, so the button ends up visible as
            // the share button.
            initShareButton();
        }  else {
            ((NotificationManager) getSystemService("notification")).cancel(notificationId);
            Toast.makeText(this, R.string.notification_login_please,
                    Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, StartScreen.class));
            // Finishing removes this screen from the back stack, so leaving StartScreen does not
            // return to an empty report.
            this.finish();
        }
    }
}
