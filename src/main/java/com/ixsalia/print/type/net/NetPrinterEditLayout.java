/*
 * Holds the edit screen's controls: six rows and a button bar, each found by resource id inside
 * the root the activity binds. Name, type, address and port are EditRow holders whose value views
 * take text; usage and status are LayoutViewHolder rows the activity makes clickable.
 */
package com.ixsalia.print.type.net;

import android.widget.RelativeLayout;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.ButtonViewHolder;
import com.ixsalia.print.ui.EditRow;
import com.ixsalia.print.ui.LayoutViewHolder;
import com.ixsalia.print.ui.ViewHolder;

public class NetPrinterEditLayout extends ViewHolder<RelativeLayout> {

        public NetPrinterEditLayout(int layoutId) {
            super(layoutId);
        }

        public EditRow layoutName = new EditRow(R.id.layout_name);
        public LayoutViewHolder layoutUsage= new LayoutViewHolder(R.id.layout_usage);
        public EditRow layoutType= new EditRow(R.id.layout_type);
        public EditRow layoutAddress = new EditRow(R.id.layout_address);
        public EditRow layoutPort = new EditRow(R.id.layout_port);
        public LayoutViewHolder layoutStatus = new LayoutViewHolder(R.id.layout_status);

        public ButtonViewHolder layoutButton = new ButtonViewHolder(R.id.layout_btn);

}
