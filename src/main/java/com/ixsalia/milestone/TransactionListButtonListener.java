package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

class TransactionListButtonListener implements View.OnClickListener
{
  final sellOut activity;
  
  TransactionListButtonListener(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    ((LinearLayout)activity.findViewById(R.id.s_inventoryLayout)).setVisibility(View.VISIBLE);
    ((LinearLayout)activity.findViewById(R.id.s_manualLayout)).setVisibility(View.GONE);
    // Shows the list panel and hides manual entry, then loads the transactions of the screen's
    // period with an empty keyword.
    activity.loadTransactionList("", activity.startTime, activity.endTime);
    activity.orderMode = sellOut.transactionListTab;
    activity.highlightTab(R.id.s_transactionListBtn);
  }
}
