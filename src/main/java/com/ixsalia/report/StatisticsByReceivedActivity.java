/*
 * Shows receivables as a list with summary amounts, using the inherited showSummary and bindList.
 * onCreate attaches the listeners, and initViews sets the titles and calls loadDefaultData, which
 * prepares the receivables and queries them with no date range. A filter result reads the user,
 * dates, user name and unreceived flag from the returned extras, and loadReceivedData queries
 * again with them. Each load makes two queryReceivables calls that differ in the fourth argument:
 * the cursor from true goes to the list and the one from false to showSummary.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

public class StatisticsByReceivedActivity extends StatisticsShouldActivity {
   /**
    * Holds the last instance that ran initViews.
    */
   public static Activity currentActivity;
   View.OnClickListener firstClickListener;
   View.OnClickListener secondClickListener;
   AdapterView.OnItemClickListener itemClickListener;


   public StatisticsByReceivedActivity() {
       this.firstClickListener = new ReceivedReportReturnListener(this);
       this.secondClickListener = new ReceivedReportFilterListener(this);
       this.itemClickListener = new ReceivedReportItemClickListener(this);
   }

   /**
    * Unlike the other report screens, each extra goes to the field that matches its key.
    */
   private void readIntentExtras(Intent intent) {
      Bundle extras = intent.getExtras();
      this.userId = extras.getLong("nUserID");
      this.fromDate = extras.getLong("nFromDate");
      this.toDate = extras.getLong("nToDate");
      this.userName = extras.getString("sUserName");
      this.unReceived = extras.getBoolean("bUnReceived");
   }

   /**
    * Sets the summary titles and the help text before loading, then records this instance.
    */
   private void initViews() {
      ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.report_receivable);
      this.incomeTitleText.setText(R.string.receivable_partner_Amount);
      this.costTitleText.setText(R.string.receivable_partner_Received);
      this.marginTitleText.setText(R.string.receivable_partner_DueAmount);
      this.helpButton.setText(R.string.statistics_query_string);
      this.loadDefaultData();
      currentActivity = this;
  }

   /**
    * Works like loadDefaultData but uses the date and user filters from the filter screen and
    * skips prepareReceivables.
    */
   private void loadReceivedData() {
      this.queryHelper = new LocalDatabase(this);
      this.cursor = this.queryHelper.queryReceivables(this.fromDate, this.toDate, this.userId, true, this.unReceived);
      this.summaryCursor = this.queryHelper.queryReceivables(this.fromDate, this.toDate, this.userId, false, this.unReceived);
      this.showSummary(this.summaryCursor);
      this.bindList(this.cursor, R.layout.received_list_item);
      this.queryHelper.close();
   }

   public void findViews() {
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.backButton.setOnClickListener(this.firstClickListener);
      this.helpButton.setOnClickListener(this.secondClickListener);
  }

   /**
    * Runs prepareReceivables before the queries. The list query passes 0 for the dates and the
    * user, and the summary query passes 0 for the dates and userId.
    */
   public void loadDefaultData() {
      this.queryHelper = new LocalDatabase(this);
      this.queryHelper.prepareReceivables();
      this.cursor = this.queryHelper.queryReceivables(0L, 0L, 0L, true, this.unReceived);
      this.summaryCursor = this.queryHelper.queryReceivables(0L, 0L, this.userId, false, this.unReceived);
      this.showSummary(this.summaryCursor);
      this.bindList(this.cursor, R.layout.received_list_item);
      this.queryHelper.close();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Result code 0 is RESULT_CANCELED; only then, and only with data, are the filters read and
      // the data reloaded.
      if(resultCode == 0 && data != null) {
         this.readIntentExtras(data);
         this.loadReceivedData();
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Listeners are attached before initViews loads the data.
      this.findViews();
      this.initViews();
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
