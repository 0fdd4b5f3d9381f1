/*
 * Holder tree naming every view of the receipt settings screen by resource id. It holds a preview
 * panel with the preview text view, and a settings panel with the width, copies, header, footer
 * and bottom rows, five font-size rows and the test-print button. All holders are created as field
 * initializers, so the whole tree exists before the activity binds it in onCreate.
 */
package com.ixsalia.print.usage.receipt;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.EditRow;
import com.ixsalia.print.ui.LayoutViewHolder;
import com.ixsalia.print.ui.ViewHolder;

public class ReceiptPreviewLayout extends ViewHolder<ScrollView> {
    public PreviewPanel preview = new PreviewPanel(R.id.layout_preview);
    public SettingsPanel settings = new SettingsPanel(R.id.layout_settings);

    public ReceiptPreviewLayout(int viewId) {
        super(viewId);
    }

    public static class PreviewPanel extends ViewHolder<RelativeLayout> {
        public ViewHolder<TextView> previewText = new ViewHolder<TextView>(R.id.tv_preview);

        public PreviewPanel(int viewId) {
            super(viewId);
        }
    }

    /**
     * Copies, header, footer and bottom are edit rows whose text the user types; width and the
     * size rows are LayoutViewHolder rows that the activity makes clickable.
     */
    public static class SettingsPanel extends ViewHolder<RelativeLayout> {
        public LayoutViewHolder widthRow = new LayoutViewHolder(R.id.layout_width);
        public EditRow copiesRow = new EditRow(R.id.layout_copies);
        public EditRow headerRow = new EditRow(R.id.layout_header);
        public EditRow footerRow = new EditRow(R.id.layout_footer);
        public EditRow bottomRow = new EditRow(R.id.layout_bottom);
        public LayoutViewHolder headerSizeRow = new LayoutViewHolder(R.id.layout_header_size);
        public LayoutViewHolder part1SizeRow = new LayoutViewHolder(R.id.layout_part1_size);
        public LayoutViewHolder part2SizeRow = new LayoutViewHolder(R.id.layout_part2_size);
        public LayoutViewHolder part3SizeRow = new LayoutViewHolder(R.id.layout_part3_size);
        public LayoutViewHolder footerSizeRow = new LayoutViewHolder(R.id.layout_footer_size);
        public ViewHolder<Button> testPrintButton = new ViewHolder<Button>(R.id.btn_test_print);

        public SettingsPanel(int viewId) {
            super(viewId);
        }
    }
}
