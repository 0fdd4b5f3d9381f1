package com.ixsalia.print.ui;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * A tappable row with a label and a shown value (layout item_layout_printer_text).
 */
public class LayoutViewHolder extends ViewHolder<View> {

	public final ViewHolder<TextView> label = new ViewHolder<TextView>(R.id.tv_label), title = label, titleView = label;
	public final ViewHolder<TextView> value = new ViewHolder<TextView>(R.id.tv_value), valueView = value;

	public LayoutViewHolder(int id) {
		super(id);
	}
}
