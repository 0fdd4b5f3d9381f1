/*
 * Loads the next 10 groups into the expandable list and drops the footer once everything is
 * loaded. It then refreshes the list and, when the cf_isItemExpandedConf preference is on (the
 * default), expands the groups from listView.nGroupCount up to the loaded count.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.content.SharedPreferences;

//编写加载数据线程
class ReloadRunnable implements Runnable {

	final ReloadableExpandableListView listView;
	ReloadRunnable(ReloadableExpandableListView reloadableListView){
		  listView = reloadableListView;
	}

	  /**
	   * It changes views and adapter data, so it must run on the thread that owns the list.
	   */
	  @Override
	  public void run() {
		  if(listView.mExpandableListAdapter.loadMore(10))//加载数据,如果整个列表都加载完毕，返回true，否则yfalse
		  {
			  listView.removeFooterView(listView.mFooterLayout);
		  }
		  //刷新数据
		  listView.mExpandableListAdapter.notifyDataSetChanged();
		  
	      SharedPreferences settings = listView.mContext.getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
	      boolean isItemExpandedConf = settings.getBoolean("cf_isItemExpandedConf", true);   
	      if (isItemExpandedConf) {
		    	// expands all items
			    for(int x = listView.nGroupCount; x < listView.mExpandableListAdapter.getLoadedCount(); x++) {
			    	listView.expandGroup(x);
			    }
	      }		  
	
	  }
	 }
