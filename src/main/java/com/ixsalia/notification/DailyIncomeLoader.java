package com.ixsalia.notification;

/**
 * Queries the day, week and month amounts off the UI thread, then lets uiHandler show them.
 */
class DailyIncomeLoader implements Runnable {
	final DailyIncomeSumDisplay display;

	DailyIncomeLoader(DailyIncomeSumDisplay display) {
		this.display = display;
	}

	@Override
	public void run() {
		display.refreshTodayAndYesterday();
		display.refreshWeekIncome();
		display.refreshMonthIncome();
		display.uiHandler.sendEmptyMessage(0);
	}
}
