/*
 * Turns a layout into a drop-down: a tap opens a single-choice dialog over items, and the pick is
 * shown in textView and saved.
 */
package com.ixsalia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class SpinnerSelector {

	public SpinnerSelector(Context context, View normalSpinner,
			final View currentSpinner, LinearLayout selectorLayout,
			final String[] items) {
		// The context must be an Activity, since it is cast here and later builds the dialog.
		this.context = (Activity) context;
		this.items = items;

		textView = (TextView) normalSpinner.findViewById(R.id.spinner_text);
		selectorLayout.getViewTreeObserver().addOnPreDrawListener(new SpinnerWidthListener(this,selectorLayout));
		
		selectorLayout.addView(normalSpinner);
		
		// When currentSpinner is given, its text view replaces normalSpinner's as the one that
		// shows the pick and gets resized.
		if (currentSpinner != null) {
			textView = (TextView) currentSpinner
					.findViewById(R.id.spinner_text);
		}
		selectorLayout.setOnClickListener(new SpinnerClickListener(this));
	}

	public TextView getTextView() {
		return textView;
	}

	public void setDialogTitle(String title) {
		this.dialogTitle = title;
	}

	public void showChoiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.dialogTitle);
		int selectItem = 0;
		// The entry equal to the shown text is preselected; for example, items A, B, C with text B
		// gives 1, and no match leaves 0.
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(textView.getText().toString())) {
				selectItem = i;
				break;
			}
		}
		builder.setSingleChoiceItems(items, selectItem, new SpinnerChoiceListener(this));
		builder.show();
	}

	Context context;
	TextView textView;
	String[] items;
	private String dialogTitle = "请选择";
}
