package com.ixsalia.print.type.bluetooth;

import android.widget.RelativeLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.ButtonBar;
import com.ixsalia.print.ui.LabelValueItem;
import com.ixsalia.print.ui.SelectableItem;
import com.ixsalia.print.ui.ViewHolder;

/**
 * Holds the child rows by id; they can be used only after attach binds the root view.
 */
public class PrinterEditLayout extends ViewHolder<RelativeLayout> {
    public LabelValueItem usageLayout = new LabelValueItem(R.id.layout_usage);
    public SelectableItem typeLayout = new SelectableItem(R.id.layout_type);
    public LabelValueItem statusLayout = new LabelValueItem(R.id.layout_status);
    public ButtonBar buttonLayout = new ButtonBar(R.id.layout_btn);

    public PrinterEditLayout(int layoutId) {
        super(layoutId);

    }
}
