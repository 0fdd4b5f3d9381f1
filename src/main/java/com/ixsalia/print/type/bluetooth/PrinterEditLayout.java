/*
 * View holder tree for the edit screen: a root RelativeLayout holding usage, type and status rows
 * and a button area, each found by its id.
 */
package com.ixsalia.print.type.bluetooth;

import android.widget.RelativeLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.ButtonViewHolder;
import com.ixsalia.print.ui.LayoutViewHolder;
import com.ixsalia.print.ui.ViewHolder;

public class PrinterEditLayout extends ViewHolder<RelativeLayout> {
    public LayoutViewHolder usageLayout = new LayoutViewHolder(R.id.layout_usage);
    public LayoutViewHolder typeLayout = new LayoutViewHolder(R.id.layout_type);
    public LayoutViewHolder statusLayout = new LayoutViewHolder(R.id.layout_status);
    public ButtonViewHolder buttonLayout = new ButtonViewHolder(R.id.layout_btn);

    /**
     * The id is the root's own; the activity looks it up with findViewById and passes the result
     * to attach.
     */
    public PrinterEditLayout(int layoutId) {
        super(layoutId);

    }
}
