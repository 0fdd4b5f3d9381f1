package com.ixsalia.print.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * A row with a label and an editable value (layout item_layout_printer_edit).
 */
public class EditRow extends ViewHolder<View> {

	public final ViewHolder<TextView> label = new ViewHolder<TextView>(R.id.tv_label), title = label, labelView = label;
	public final ViewHolder<EditText> value = new ViewHolder<EditText>(R.id.et_value), field = value, editView = value;

	public EditRow(int id) {
		super(id);
	}
}
