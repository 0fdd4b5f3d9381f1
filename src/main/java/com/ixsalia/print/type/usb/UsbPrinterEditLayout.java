/*
 * Groups the view holders of the USB printer edit form, each built from a resource id: name and
 * type edit rows, usage and status rows, and the button bar. The activity attaches the root
 * RelativeLayout, then reaches widgets through these public fields.
 */
package com.ixsalia.print.type.usb;

import android.widget.RelativeLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.ButtonViewHolder;
import com.ixsalia.print.ui.EditRow;
import com.ixsalia.print.ui.LayoutViewHolder;
import com.ixsalia.print.ui.ViewHolder;

public class UsbPrinterEditLayout extends ViewHolder<RelativeLayout> {
	public EditRow nameItem = new EditRow(R.id.layout_name);
	public LayoutViewHolder usageItem = new LayoutViewHolder(R.id.layout_usage);
	public EditRow typeItem = new EditRow(R.id.layout_type);
	public LayoutViewHolder statusItem = new LayoutViewHolder(R.id.layout_status);

	/**
	 * The first row holds save and test print. Its second button and the second row's first button
	 * are the two targets of the state-based enable logic.
	 */
	public ButtonViewHolder buttonBar = new ButtonViewHolder(R.id.layout_btn);

	public UsbPrinterEditLayout(int id) {
		super(id);
	}
}
