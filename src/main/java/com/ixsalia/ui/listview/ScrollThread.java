/*
 * Runs on its own thread only to post the list view's ScrollRunnable to myMessageHandler, which
 * runs it on that handler's thread.
 */
package com.ixsalia.ui.listview;

//编写延时线程
class ScrollThread extends Thread {
	final ReloadableExpandableListView listView;
	ScrollThread(ReloadableExpandableListView reloadableListView){
		  listView = reloadableListView;
	}
	  @Override
	  public void run() {
	   //这里如果写退回到UI线程执行
	   listView.myMessageHandler.post(listView.ScrollRunnable);
	  }
	 }
