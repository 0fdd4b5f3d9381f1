/*
 * Causes a crash on click by calling equals on a null string, which throws a NullPointerException.
 */
package com.ixsalia.crash;

import android.view.View;

class CrashListTestListener implements View.OnClickListener {
	final CrashList list;
	
	CrashListTestListener(CrashList crashList) {
		list = crashList;
	}

	public void onClick(View v) {
		// 测试crash
		String tt=null;
		System.out.println(tt.equals("any string"));
	}

}
