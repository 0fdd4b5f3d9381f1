package com.ixsalia.print.ui;

import android.view.View;
import android.widget.Button;

import com.ixsalia.autoprint.R;

/**
 * The button bar of the printer editors (layout btn_layout_printer_edit): the first group holds
 * save and test print for a stored printer, the second the single button that checks a new one.
 */
public class ButtonViewHolder extends ViewHolder<View> {

	public final ButtonGroup firstRow = new ButtonGroup(R.id.layout_btn_group1), printButtons = firstRow, firstGroup = firstRow, editGroup = firstRow;
	public final ButtonGroup secondRow = new ButtonGroup(R.id.layout_btn_group2), detectButtons = secondRow, secondGroup = secondRow, addGroup = secondRow;

	public ButtonViewHolder(int id) {
		super(id);
	}

	public void showFirstGroup() {
		firstRow.getView().setVisibility(View.VISIBLE);
		secondRow.getView().setVisibility(View.GONE);
	}

	public void showSecondGroup() {
		firstRow.getView().setVisibility(View.GONE);
		secondRow.getView().setVisibility(View.VISIBLE);
	}

	public void showPrintButtons() {
		showFirstGroup();
	}

	public void showDetectButton() {
		showSecondGroup();
	}

	public static class ButtonGroup extends ViewHolder<View> {
		public final ViewHolder<Button> firstButton = new ViewHolder<Button>(R.id.btn_first), saveButton = firstButton, first = firstButton, detectButton = firstButton;
		public final ViewHolder<Button> secondButton = new ViewHolder<Button>(R.id.btn_second), testButton = secondButton, second = secondButton;

		public ButtonGroup(int id) {
			super(id);
		}
	}
}
