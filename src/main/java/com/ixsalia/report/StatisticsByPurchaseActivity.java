/*
 * Shows purchase totals over a date range as a list and a single summary amount. setupScreen hides
 * the income, rate and tab views, retitles the margin column, sets a 30-day range and calls
 * initViews. initViews queries purchases twice with the same filters: one cursor goes to the list
 * and the other gives the total. The back and help buttons are wired in onCreate before
 * setupScreen, and the list and the two tab buttons after it. A filter result updates the
 * inherited filter fields and runs initViews again.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

public class StatisticsByPurchaseActivity extends StatisticsActivity {
   /**
    * Holds the last instance that ran setupScreen.
    */
   public static Activity currentActivity;
   /**
    * Static, so all instances share it and it keeps its value while the process runs.
    */
   static boolean isDefaultView = true;
   private View.OnClickListener headerClickListener;
   private AdapterView.OnItemClickListener itemClickListener;
   private View.OnClickListener firstTabListener;
   private View.OnClickListener secondTabListener;
   View.OnClickListener leftButtonListener;
   View.OnClickListener rightButtonListener;


   public StatisticsByPurchaseActivity() {
      this.headerClickListener = new PurchaseReportOpenFilterListener(this);
      this.itemClickListener = new PurchaseReportItemClickListener(this);
      this.firstTabListener = new PurchaseReportByMonthListener(this);
      this.secondTabListener = new PurchaseReportByDayListener(this);
      this.leftButtonListener = new PurchaseReportReturnListener(this);
      this.rightButtonListener = new PurchaseReportFilterListener(this);
   }

   /**
    * Maps _id to the date-time view and fAmount to the amount view of each list item.
    */
   final void bindPurchaseList(Cursor cursor) {
      SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.purchase_listview, cursor, new String[]{"_id", "fAmount"}, new int[]{R.id.purchase_lixtview_item_datetime, R.id.purchase_lixtview_item_amount});
      this.listView.setAdapter(adapter);
   }

   /**
    * The right button gets firstTabListener and the left one secondTabListener; hideOptionalViews
    * hides both buttons.
    */
   private void bindListeners() {
      this.rightButton.setOnClickListener(this.firstTabListener);
      this.leftButton.setOnClickListener(this.secondTabListener);
      this.listView.setOnItemClickListener(this.itemClickListener);
   }

   /**
    * Writes the first row's fAmount, formatted, into profitText; an empty cursor changes nothing.
    */
   final void showTotal(Cursor cursor) {
      if(cursor.moveToFirst()) {
         String amount = ActivityRouter.formatNumber(this, cursor.getDouble(cursor.getColumnIndex("fAmount")));
         this.profitText.setText(amount);
      }
   }

   private void setupScreen() {
      this.helpButton.setText(R.string.statistics_query_string);
      ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(this.getString(R.string.report_purchase_daily));
      // The margin column is reused for the purchase total that showTotal writes into profitText.
      this.marginTitleText.setVisibility(View.VISIBLE);
      this.quantityTitleText.setVisibility(View.GONE);
      this.marginTitleText.setText(R.string.statistics_purchase_summary);
      this.hideOptionalViews();
      long now = System.currentTimeMillis();
      // The default range is the last 30 days (2592000000 ms = 30 × 86400000), set before
      // initViews reads it.
      this.fromDate = now - 2592000000L;
      this.toDate = now;
      this.initViews();
      currentActivity = this;
   }

   /**
    * Only the cost and margin columns stay; the cost title is blanked rather than hidden.
    */
   private void hideOptionalViews() {
      this.costTitleText.setText("");
      this.incomeTitleText.setVisibility(View.GONE);
      this.rateTitleText.setVisibility(View.GONE);
      this.incomeText.setVisibility(View.GONE);
      this.rateText.setVisibility(View.GONE);
      this.leftButton.setVisibility(View.GONE);
      this.rightButton.setVisibility(View.GONE);
   }

   /**
    * The two queries differ only in the last flag: the cursor from true feeds the list and the one
    * from false feeds showTotal. The database is closed once both cursors are handed on.
    */
   public void initViews() {
      this.reportHelper = new LocalDatabase(this);
      this.mainCursor = this.reportHelper.queryPurchases(this.fromDate, this.toDate, this.partnerId, this.shiftId, this.productId, true, true);
      this.subCursor = this.reportHelper.queryPurchases(this.fromDate, this.toDate, this.partnerId, this.shiftId, this.productId, true, false);
      this.showTotal(this.subCursor);
      this.bindPurchaseList(this.mainCursor);
      this.reportHelper.close();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Result code 0 is RESULT_CANCELED, and data is read only then. The extras are paired
      // crosswise as on the product screen, for example nUserID into productId, and initViews
      // reruns with them.
      if(resultCode == 0 && data != null) {
         Bundle extras = data.getExtras();
         this.transacType = extras.getString("sProductName");
         this.keyword = extras.getString("sBpartnerName");
         this.sortOrder = extras.getString("sUserName");
         this.productId = extras.getLong("nUserID");
         this.shiftId = extras.getLong("nBpartnerID");
         this.partnerId = extras.getLong("nProductID");
         this.toDate = extras.getLong("nToDate");
         this.fromDate = extras.getLong("nFromDate");
         this.initViews();
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Back and help are wired before setupScreen; bindListeners follows it.
      this.backButton.setOnClickListener(this.leftButtonListener);
      this.helpButton.setOnClickListener(this.rightButtonListener);
      this.setupScreen();
      this.bindListeners();
   }

   @Override
   public void onPause() {
      // Pauses analytics and the tracker, paired with the calls in onResume.
      super.onPause();
      MobclickAgent.onPause(this);
      ActivityTracker.trackPause(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      ActivityTracker.trackResume(this);
   }
}
