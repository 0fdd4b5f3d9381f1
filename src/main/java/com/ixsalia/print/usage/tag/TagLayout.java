/*
 * Describes the tag preview screen as a tree of view holders keyed by layout ids: a preview area
 * with one text view and a settings area with size, header and footer rows plus a test-print
 * button. The activity binds the root to its content view, and code then reaches each view through
 * these public fields.
 */
package com.ixsalia.print.usage.tag;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.ui.EditRow;
import com.ixsalia.print.ui.LayoutViewHolder;
import com.ixsalia.print.ui.ViewHolder;

public class TagLayout extends ViewHolder<ScrollView> {
    public PreviewLayout previewLayout = new PreviewLayout(R.id.layout_preview);
    public SettingsLayout settingsLayout = new SettingsLayout(R.id.layout_settings);

    public TagLayout(int id) {
        super(id);
    }

    public static class PreviewLayout extends ViewHolder<RelativeLayout> {
        public ViewHolder<TextView> previewText = new ViewHolder<>(R.id.tv_preview);

        public PreviewLayout(int id) {
            super(id);
        }
    }

    public static class SettingsLayout extends ViewHolder<RelativeLayout> {
        public LayoutViewHolder sizeView = new LayoutViewHolder(R.id.layout_size);
        public EditRow headerView = new EditRow(R.id.layout_header);
        public EditRow footerView = new EditRow(R.id.layout_footer);
        public ViewHolder<Button> testPrintButton = new ViewHolder<>(R.id.btn_test_print);

        public SettingsLayout(int id) {
            super(id);
        }
    }
}
