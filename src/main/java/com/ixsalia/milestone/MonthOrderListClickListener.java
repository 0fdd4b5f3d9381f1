/*
 * Opens the order list for the current month up to today. Each click computes a range from the
 * first of this month at 00:00:00 to today at 23:59:59 and passes both ends as millisecond
 * strings, with nDateSource set to 0.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

/**
 * 查看当月单据点击监听器
 */
class MonthOrderListClickListener implements View.OnClickListener{
	final sellOut activity;
	long monthStart,monthEnd;

	MonthOrderListClickListener(sellOut activity) {
		this.activity=activity;
	}

	private void computeMonthRange(){
		Calendar c = Calendar.getInstance();
		int year  = c.get(Calendar.YEAR);     // 获取当前年份
		int month = c.get(Calendar.MONTH);    // 获取当前月份
		int day   = c.get(Calendar.DATE);     // 获取当前日
		// Calendar.set does not touch milliseconds, so both stamps keep the current millisecond
		// part. On day 17, the range runs from day 1 at 00:00:00 to day 17 at 23:59:59.
		c.set(year, month, 1,0, 0, 0);
		this.monthStart=c.getTimeInMillis();// 获取本月初的时间戳
		c.set(year, month, day,23,59,59);
		this.monthEnd=c.getTimeInMillis();// 获取当天结束的时间戳
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), orderList.class);
		Bundle bundle=new Bundle();
		// The range is recomputed on every click, so a screen left open past midnight still ends
		// at the current day.
		computeMonthRange();
		bundle.putString("sStartDate", String.valueOf(monthStart));
		bundle.putString("sEndDate", String.valueOf(monthEnd));
		bundle.putInt("nDateSource", 0);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
