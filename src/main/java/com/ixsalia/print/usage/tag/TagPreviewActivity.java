/*
 * Shows the tag print settings screen and a live text preview of the sample tag. onCreate inflates
 * the layout, fills the custom title bar, binds the view holders, wires click and text listeners,
 * and then asks the presenter to load settings, which calls back through the PreviewView methods.
 * The preview turns each text item of a receipt into a styled span; images and spacers are
 * skipped.
 */
package com.ixsalia.print.usage.tag;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.ui.AbstractActivity;

import java.util.ArrayList;

public class TagPreviewActivity extends AbstractActivity implements PreviewView {
    private TagLayout layout = new TagLayout(android.R.id.content);
    /**
     * Created with the activity itself as both context and view, so the presenter's display
     * callbacks land on this screen.
     */
    TagPresenter presenter = new TagPresenter(this, this);

    /**
     * Maps the flag from getSpanFlag to a text size in dp: 1 gives 24 and 2 gives 48; other values
     * give 0.
     */
    private int toFontSize(int level) {
        switch (level) {
            case 1:
                return 24;
            case 2:
                return 48;
            default:
                return 0;
        }
    }

    /**
     * Only an item that is both double height and underlined gets the large flag 2; every other
     * item gets 1, so double height alone still previews at size 24.
     */
    private int getSpanFlag(Receipt.ReceiptItem item) {
        boolean doubleHeight = item.isDoubleHeight();
        boolean underlined = item.isUnderlined();
        return (doubleHeight && underlined) ? 2 : 1;
    }

    private void setupTitleBar() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.printer_usage_tag);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));
        this.layout.settingsLayout.sizeView.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        this.layout.settingsLayout.headerView.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
        this.layout.settingsLayout.footerView.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down);
        setViewText(this.layout.settingsLayout.sizeView.titleView, getString(R.string.printer_usage_size));
        setViewText(this.layout.settingsLayout.headerView.labelView, getString(R.string.printer_usage_title));
        setViewText(this.layout.settingsLayout.footerView.labelView, getString(R.string.printer_usage_bottom));
    }

    private void bindListeners() {
        this.layout.settingsLayout.testPrintButton.getView().setOnClickListener(new SaveClickListener(this));
        this.layout.settingsLayout.sizeView.getView().setOnClickListener(new SizeClickListener(this));
        this.layout.settingsLayout.headerView.editView.getView().addTextChangedListener(new HeaderTextWatcher(this));
        this.layout.settingsLayout.footerView.editView.getView().addTextChangedListener(new FooterTextWatcher(this));
    }

    final void showWidthDialog() {
        SpinnerDialog dialog = new SpinnerDialog(this, new String[]{"", ""}, new SizeDialogCallback(this), true);
        dialog.setTitle(getString(R.string.printer_usage_width_dialog_title));
        dialog.show();
    }

    final void saveSettings() {
        this.presenter.printPreview();
    }

    @Override // com.ixsalia.print.usage.tag.PreviewView
    public void showPageSize(int width, int height) {
        setViewText(this.layout.settingsLayout.sizeView.valueView, String.format("", Integer.valueOf(width), Integer.valueOf(height)));
    }

    @Override // com.ixsalia.print.usage.tag.PreviewView
    public void showPreview(Receipt receipt) {
        ArrayList<Receipt.ReceiptItem> items = receipt.getItems();
        try {
            Integer.parseInt(receipt.getExtra(""));
        } catch (NumberFormatException | NullPointerException e) {
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // i is the running character offset into the builder, so each span covers exactly the line
        // just appended. Example: a first line "AB" becomes "AB\n" of length 3, spanned 0 to 3,
        // and the next line starts at 3.
        int i = 0;
        for (Receipt.ReceiptItem item : items) {
            if (!item.isImage() && !item.isSpacer()) {
                String line = item.content.toString() + "\n";
                builder.append(line);
                int fontSize = toFontSize(getSpanFlag(item));
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the true argument makes the size dp
                // rather than pixels.
                builder.setSpan(new AbsoluteSizeSpan(fontSize, true), i, line.length() + i, 18);
                builder.setSpan(new AlignmentSpan.Standard(item.getAlignment()), i, line.length() + i, 18);
                i += line.length();
            }
        }
        setViewText(this.layout.previewLayout.previewText, builder);
    }

    @Override // com.ixsalia.print.usage.tag.PreviewView
    public void showTitle(String title) {
        setViewText(this.layout.settingsLayout.headerView.editView, title);
    }

    @Override // com.ixsalia.print.usage.tag.PreviewView
    public void showFooter(String footer) {
        setViewText(this.layout.settingsLayout.footerView.editView, footer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the same feature id is then given
        // the title-bar layout by setFeatureInt.
        requestWindowFeature(7);
        setContentView(R.layout.activity_tag_preview);
        getWindow().setFeatureInt(7, R.layout.ui_titlebar);
        // Views must be bound before setupTitleBar and bindListeners reach them through the layout
        // holders, and listeners are attached before loadSettings fills the edit fields.
        this.layout.bind(findViewById(this.layout.getViewId()));
        setupTitleBar();
        bindListeners();
        this.presenter.loadSettings();
    }
}
