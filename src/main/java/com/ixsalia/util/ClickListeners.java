/*
 * Reusable click listeners nested in an interface. One focuses a stored view and shows its
 * keyboard, one finishes an activity unless a subclass vetoes it, and one opens a date picker
 * prefilled from a text view's year-month-day text. The picked date is written back by
 * DateSetListener, which reads the listener's package-private textView and then calls its
 * onDateChanged hook.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public interface ClickListeners {
	public static class EditFocusClickListener implements View.OnClickListener {

		private View view;
		private Context context;

		public EditFocusClickListener(Context context, View view) {
			this.context = context;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// The clicked view is ignored: only the stored view is focused, and only when it is an
			// EditText.
			if (view instanceof EditText) {
				view.requestFocus();
				MessageUtil.showKeyboardForView(context, view);
			}
		}
	}

	class FinishOnClickListener implements View.OnClickListener {
		private Activity activity;

		public FinishOnClickListener(Activity activity) {
			this.activity = activity;
		}

		/**
		 * 重写此方法，以判断是否需要退出
		 * @param viewClicked
		 * @return 如果不结束activity，就返回true，否则false
		 */
		public boolean canFinish(View viewClicked) {
			// Returning true keeps the activity open, while the default false lets every click
			// finish it and then run onFinished.
			return false;
		}
		/**
		 * 结束activity之后，执行此代码
		 * @param viewClicked
		 */
		public void onFinished(View viewClicked) {
		}


		@Override
		public void onClick(View v) {
			if (!canFinish(v)) {
				activity.finish();
				onFinished(v);
			}
		}
	}

	public static class DatePickClickListener implements View.OnClickListener {
		TextView textView;
		Context context;
		public DatePickClickListener(Context context, TextView textView) {
			this.context = context;
			this.textView = textView;
		}
		/**
		 * 已经选择日期时要执行的代码
		 */
		protected void onDateChanged() {
		}

		@Override
		public void onClick(View view) {
			String dateText = textView.getText().toString();
			String[] datestr = dateText.split("-");
			// The text must be year-month-day split by dashes. Fewer than three parts opens
			// nothing, and a non-numeric part throws NumberFormatException. The month is made
			// 0-based for the dialog, so a month part of 2 opens on month index 1.
			if(datestr.length >= 3) {
				int year = Integer.parseInt(datestr[0]);
				int month = Integer.parseInt(datestr[1]) - 1;
				int day = Integer.parseInt(datestr[2]);
				new DatePickerDialog(context, new DateSetListener(this), year, month, day).show();
			}

		}
	}
}
