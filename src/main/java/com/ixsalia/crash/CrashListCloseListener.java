/*
 * When its view is clicked, closes the crash list screen by finishing the owning activity.
 */
package com.ixsalia.crash;

import android.view.View;

class CrashListCloseListener implements View.OnClickListener{
	final CrashList list;
	
	CrashListCloseListener(CrashList crashList) {
		this.list=crashList;
	}

	@Override
	public void onClick(View v) {
		// 关闭页面
		list.finish();
	}

}
