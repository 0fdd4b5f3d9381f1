package com.ixsalia.util;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtil {

	public static boolean isTextViewEmpty(TextView view) {
		return view.getText().toString().trim().length() == 0;
	}

	public static boolean isEditTextEmpty(EditText edit) {
		return isTextViewEmpty(edit);
	}

	public static void disableSoftInput(Dialog dialog, EditText edit) {
		ActivityRouter.disableSoftInput(dialog.getWindow(), edit);
	}

	public static boolean isBackgroundThread() {
		return Looper.myLooper() != Looper.getMainLooper();
	}

	/** Sizes a list nested in another scrolling view to the sum of its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
