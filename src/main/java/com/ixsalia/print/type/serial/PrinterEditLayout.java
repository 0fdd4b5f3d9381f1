/*
 * Holds the view holders of the serial printer form, each tied to a resource id; the activity
 * binds the root to the view found by its id in onCreate, before any row's views are used.
 */
package com.ixsalia.print.type.serial;

import android.widget.RelativeLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.ButtonViewHolder;
import com.ixsalia.print.ui.EditRow;
import com.ixsalia.print.ui.LayoutViewHolder;
import com.ixsalia.print.ui.ViewHolder;

public class PrinterEditLayout extends ViewHolder<RelativeLayout> {
    public EditRow nameRow;
    public LayoutViewHolder usageRow;
    public EditRow typeRow;
    public LayoutViewHolder pathRow;
    public LayoutViewHolder rateRow;
    public LayoutViewHolder statusRow;
    public ButtonViewHolder buttonRow;

    public PrinterEditLayout(int id) {
        super(id);
        nameRow = new EditRow(R.id.layout_name);
        usageRow = new LayoutViewHolder(R.id.layout_usage);
        typeRow = new EditRow(R.id.layout_type);
        // The path and rate rows are bound to the layout_address and layout_port ids.
        pathRow = new LayoutViewHolder(R.id.layout_address);
        rateRow = new LayoutViewHolder(R.id.layout_port);
        statusRow = new LayoutViewHolder(R.id.layout_status);
        buttonRow = new ButtonViewHolder(R.id.layout_btn);
    }
}
