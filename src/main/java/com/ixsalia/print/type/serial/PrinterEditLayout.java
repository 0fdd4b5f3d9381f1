package com.ixsalia.print.type.serial;

import android.widget.RelativeLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.ButtonPanel;
import com.ixsalia.print.ui.InputRow;
import com.ixsalia.print.ui.TextRow;
import com.ixsalia.print.ui.ViewHolder;

/**
 * Row holders for the edit screen; each takes a view id and is attached when the layout is bound.
 */
public class PrinterEditLayout extends ViewHolder<RelativeLayout> {
    public InputRow nameRow;
    public TextRow usageRow;
    public InputRow typeRow;
    public TextRow pathRow;
    public TextRow rateRow;
    public TextRow statusRow;
    public ButtonPanel buttonRow;

    public PrinterEditLayout(int id) {
        super(id);
        nameRow = new InputRow(R.id.layout_name);
        usageRow = new TextRow(R.id.layout_usage);
        typeRow = new InputRow(R.id.layout_type);
        // Path and rate reuse the address and port row ids from the shared layout.
        pathRow = new TextRow(R.id.layout_address);
        rateRow = new TextRow(R.id.layout_port);
        statusRow = new TextRow(R.id.layout_status);
        buttonRow = new ButtonPanel(R.id.layout_btn);
    }
}
