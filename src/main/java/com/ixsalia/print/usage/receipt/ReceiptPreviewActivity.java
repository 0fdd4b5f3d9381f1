/*
 * Receipt settings screen: it shows the stored receipt options in editable rows and a styled text
 * preview of the receipt they produce. The activity serves as the view for its presenter, which
 * holds the config. Row clicks open spinner dialogs whose listeners call presenter update methods,
 * and the presenter pushes new values and a rebuilt preview back through the view setters.
 * onCreate binds the layout, styles the rows, attaches listeners and then loads the config, in
 * that order.
 */
package com.ixsalia.print.usage.receipt;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.ui.AbstractActivity;
import com.ixsalia.print.usage.UsageSizes;

import java.util.ArrayList;

public class ReceiptPreviewActivity extends AbstractActivity implements ReceiptPreviewView {
    /**
     * Holder tree rooted at the window's content view id; onCreate binds it before any row is
     * touched.
     */
    private ReceiptPreviewLayout layout;
    /**
     * Package-visible so the dialog listeners can call its update methods directly.
     */
    ReceiptPreviewPresenter presenter;
    boolean initialized;

    /**
     * Builds the layout holder and the presenter up front; the presenter receives this activity
     * both as its Context and as its ReceiptPreviewView.
     */
    public ReceiptPreviewActivity() {
        layout = new ReceiptPreviewLayout(android.R.id.content);
        presenter = new ReceiptPreviewPresenter(this, this);
        initialized = false;
    }

    /**
     * Dereferences the layout's holders, so it must run after layout.bind.
     */
    private void setupViews() {
        TextView title = (TextView)findViewById(R.id.ui_titlebar_txt);
        title.setText(R.string.printer_usage_receipt);

        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);

        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new FinishClickListener(this));

        // Each row's background depends on its place in its group. The click variants go on
        // exactly the rows that bindListeners makes clickable: the width row and the five size
        // rows.
        layout.settings.widthRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        layout.settings.copiesRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down);
        layout.settings.headerRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up);
        layout.settings.footerRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown);
        layout.settings.bottomRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down);

        layout.settings.headerSizeRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        layout.settings.part1SizeRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
        layout.settings.part2SizeRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
        layout.settings.part3SizeRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_unupdown_click);
        layout.settings.footerSizeRow.getView().setBackgroundResource(R.anim.shape_rounded_rectangle_down_click);

        setText(layout.settings.widthRow.label, getString(R.string.printer_usage_size));
        setText(layout.settings.copiesRow.label, getString(R.string.printer_usage_copies));
        setText(layout.settings.headerRow.label, getString(R.string.printer_usage_title));
        setText(layout.settings.footerRow.label, getString(R.string.printer_usage_bottom));
        setText(layout.settings.bottomRow.label, getString(R.string.printer_usage_bottom_line));

        setText(layout.settings.headerSizeRow.label, getString(R.string.printer_usage_title_size));
        setText(layout.settings.part1SizeRow.label, getString(R.string.printer_usage_part1_size));
        setText(layout.settings.part2SizeRow.label, getString(R.string.printer_usage_part2_size));
        setText(layout.settings.part3SizeRow.label, getString(R.string.printer_usage_part3_size));
        setText(layout.settings.footerSizeRow.label, getString(R.string.printer_usage_bottom_size));

        // Copies and bottom accept only digits, and the length filter caps them at one character,
        // so only a value from 0 to 9 can be typed.
        layout.settings.copiesRow.value.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.settings.bottomRow.value.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.settings.copiesRow.value.getView().setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
        layout.settings.bottomRow.value.getView().setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
    }

    /**
     * Text rows report edits through text watchers, while the width and size rows, which pick from
     * fixed choices, open dialogs on click.
     */
    private void bindListeners() {
        layout.settings.widthRow.getView().setOnClickListener(new WidthClickListener(this));
        layout.settings.testPrintButton.getView().setOnClickListener(new TestPrintClickListener(this));

        layout.settings.headerRow.value.getView().addTextChangedListener(new HeaderTextWatcher(this));
        layout.settings.footerRow.value.getView().addTextChangedListener(new FooterTextWatcher(this));
        layout.settings.bottomRow.value.getView().addTextChangedListener(new BottomTextWatcher(this));
        layout.settings.copiesRow.value.getView().addTextChangedListener(new CopiesTextWatcher(this));

        layout.settings.headerSizeRow.getView().setOnClickListener(new TitleSizeClickListener(this));
        layout.settings.part1SizeRow.getView().setOnClickListener(new Part1SizeClickListener(this));
        layout.settings.part2SizeRow.getView().setOnClickListener(new Part2SizeClickListener(this));
        layout.settings.part3SizeRow.getView().setOnClickListener(new Part3SizeClickListener(this));
        layout.settings.footerSizeRow.getView().setOnClickListener(new FooterSizeClickListener(this));
    }

    /**
     * The item order here must match WidthSelectListener, which maps index 0 to 58 and index 1 to
     * 80.
     */
    final void showWidthDialog() {
        String[] items = { "58mm", "80mm" };
        SpinnerDialog dialog = new SpinnerDialog(this, items, new WidthSelectListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_width_dialog_title));
        dialog.show();
    }

    final void showHeaderSizeDialog() {
        showFontSizeDialog(0);
    }

    final void showPart1SizeDialog() {
        showFontSizeDialog(1);
    }

    final void showPart2SizeDialog() {
        showFontSizeDialog(2);
    }

    final void showPart3SizeDialog() {
        showFontSizeDialog(3);
    }

    final void showFooterSizeDialog() {
        showFontSizeDialog(4);
    }

    /**
     * Part becomes the listener's level, from 0 for the header to 4 for the footer. Large is
     * listed first because the listener maps item 0 to size 2 and item 1 to size 1.
     */
    private void showFontSizeDialog(int part) {
        String[] items = { getString(R.string.printer_font_size_large), getString(R.string.printer_font_size_small) };
        SpinnerDialog dialog = new SpinnerDialog(this, items, new FontSizeSelectListener(this, part), true);
        dialog.setTitle(getString(R.string.printer_usage_font_dialog_title));
        dialog.show();
    }

    /**
     * Reverses the dialog mapping: size 1 shows the small label, size 2 shows the large one, and
     * any other size leaves the row's value blank.
     */
    private String fontSizeName(int size) {
        String ret = "";
        switch (size) {
            case 1:
                ret = getString(R.string.printer_font_size_small);
                break;

            case 2:
                ret = getString(R.string.printer_font_size_large);
                break;
        }
        return ret;
    }

    /**
     * Sends the current receipt, through the presenter, to every printer assigned to receipt
     * usage.
     */
    final void testPrint() {
        presenter.printTest();
    }

    @Override
    public void setWidth(int width) {
        // Shows the width with a unit suffix; for example, 80 becomes 80mm.
        setText(layout.settings.widthRow.value, String.format("%dmm", width));
    }

    /**
     * Renders the receipt's text items into one styled string. Each item's text gets its own size
     * and alignment span, and image or spacer items are left out.
     */
    @Override
    public void showPreview(Receipt receipt) {
        ArrayList<Receipt.ReceiptItem> items = receipt.getItems();
        int pos = 0;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int width;
        // The width extra selects the preview text size; a value that fails to parse, null
        // included, falls back to 58.
        try {
            width = Integer.parseInt(receipt.getExtra("width"));
        } catch (NumberFormatException e) {
            width = 58;
        }
        for (Receipt.ReceiptItem item : items) {
            if (item.isImage() || item.isSpacer()) continue;
            // Texts are joined with no separator added here, so any line breaks must already be in
            // the content.
            String text = item.content.toString();
            sb.append(text);
            // Pos is the item's start offset in the builder: for texts AB then CDE, the spans
            // cover 0 to 2 and 2 to 5. The true flag makes the size a dip value.
            sb.setSpan(new AbsoluteSizeSpan(UsageSizes.getPreviewTextSize(item, width), true),
                    pos, pos + text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(new AlignmentSpan.Standard(item.getAlignment()),
                    pos, pos + text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            pos += text.length();
        }
        setText(layout.preview.previewText, sb);
    }

    @Override
    public void setTitle(String value) {
        setText(layout.settings.headerRow.value, value);
    }

    @Override
    public void setCopies(int copies) {
        setText(layout.settings.copiesRow.value, Integer.valueOf(copies));
    }

    @Override
    public void setFooter(String value) {
        setText(layout.settings.footerRow.value, value);
    }

    @Override
    public void setBottom(int bottom) {
        setText(layout.settings.bottomRow.value, Integer.valueOf(bottom));
    }

    @Override
    public void setHeaderFontSize(int size) {
        setText(layout.settings.headerSizeRow.value, fontSizeName(size));
    }

    @Override
    public void setPart1FontSize(int size) {
        setText(layout.settings.part1SizeRow.value, fontSizeName(size));
    }

    @Override
    public void setPart2FontSize(int size) {
        setText(layout.settings.part2SizeRow.value, fontSizeName(size));
    }

    @Override
    public void setPart3FontSize(int size) {
        setText(layout.settings.part3SizeRow.value, fontSizeName(size));
    }

    @Override
    public void setFooterFontSize(int size) {
        setText(layout.settings.footerSizeRow.value, fontSizeName(size));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, and the custom title layout is
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_receipt_preview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // Binds the holder tree to the content view; setupViews and bindListeners below depend on
        // it.
        layout.bind(findViewById(layout.getId()));

        setupViews();
        bindListeners();
        // Loading last fills every row and the preview; the presenter's update methods need the
        // config that load reads.
        presenter.load();
    }
}
