/*
 * A SimpleAdapter subclass that draws order rows itself from raw item fields and keeps one row
 * highlighted. It formats the name, unit price, quantity and amount on each bind. selectedPosition
 * is a data index, while highlightRow and the ListView work in list positions that count header
 * views. SimpleProductRefreshHandler calls refreshRow with a message's what value to rebind a
 * visible row or scroll to one that is off screen. setListView must be called before refreshRow or
 * highlightRow, since both read listView.
 */
package com.ixsalia.pos.industry;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.DpUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.util.List;
import java.util.Map;

public class SimpleProductAdapter extends SimpleAdapter {
    private List<? extends Map<String, ?>> items;
    private String[] fromKeys;
    private int[] toViewIds;
    private int itemLayoutId;
    private LayoutInflater inflater;
    /**
     * Data index of the highlighted row, or -1 for none.
     */
    private int selectedPosition;
    protected Context context = null;
    View.OnClickListener firstClickListener = null;
    View.OnClickListener secondClickListener = null;
    View.OnClickListener thirdClickListener = null;
    ListView listView = null;
    String quantityPrefix = "";
    String amountPrefix = "";
    /**
     * Put in front of the quantity and amount before removeDoubleDash runs; set by the constructor
     * or by setNumberPrefix.
     */
    String numberPrefix;
    private Handler handler = new SimpleProductRefreshHandler(this);
    private int smallPadding;
    private int largePadding;

    public SimpleProductAdapter(Context context, List<? extends Map<String, ?>> items, int itemLayoutId, String[] fromKeys, int[] toViewIds, String numberPrefix) {
        super(context, items, itemLayoutId, fromKeys, toViewIds);

        this.context = context;
        this.items = items;
        this.itemLayoutId = itemLayoutId;
        this.fromKeys = fromKeys;
        this.toViewIds = toViewIds;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        selectedPosition = -1;

        this.numberPrefix = numberPrefix;

        SettingsStore settings = new SettingsStore(this.context);
        String activityClassName = settings.getPosActivityClassName();

        settings.close();

        // The quantity and amount prefixes are set only when the stored POS activity class is
        // PosActivitySimpleUI; for any other value both stay empty.
        if (activityClassName.equals("com.ixsalia.pos.industry.PosActivitySimpleUI")) {
            quantityPrefix = "x";
            amountPrefix = "\uffe5";
        }
        // Converted once from dp to pixels for this adapter's context.
        this.smallPadding = DpUtil.dpToPx(context, 8.0F);
        this.largePadding = DpUtil.dpToPx(context, 16.0F);
    }

    private void bindViews(ProductRowHolder holder, View view) {
        holder.productName = ((TextView) view.findViewById(R.id.tvPosProductName));
        holder.originalPrice = ((TextView) view.findViewById(R.id.tvPosOrginalPrice));
        holder.quantity = ((TextView) view.findViewById(R.id.tvPosQuantity));
        holder.amount = ((TextView) view.findViewById(R.id.tvPosAmount));
        holder.background = ((LinearLayout) view.findViewById(R.id.llBg));
    }

    /**
     * When taste is non-empty, the text "name taste" is passed to TextUtil.highlight with the
     * taste as the part to mark. A missing or empty taste shows only sProductName.
     */
    private void bindRow(Map<String, ?> item, ProductRowHolder holder) {
        String taste = (String) item.get("taste");
        if ((taste != null) && (!"".equals(taste))) {
            SpannableString nameText = TextUtil.highlight((String) item.get("sProductName") + " " + taste, taste, 16, -2140854);

            holder.productName.setText(nameText);
        } else {
            holder.productName.setText((String) item.get("sProductName"));
        }
        holder.originalPrice.setText((String) item.get("fPrice"));
        // Both fields join numberPrefix to the value before removeDoubleDash, so the prefix and
        // the value are cleaned as one string; quantityPrefix and amountPrefix are added after
        // that.
        holder.quantity.setText(this.quantityPrefix + TextUtil.removeDoubleDash(this.numberPrefix + TextUtil.trimTrailingZeros((String) item.get("nProductQty"))));
        holder.amount.setText(this.amountPrefix + TextUtil.removeDoubleDash(this.numberPrefix + (String) item.get("fAmount")));
    }

    /**
     * Rebinds the visible row for a data position and highlights it unless it is already selected.
     * If the row is off screen, it highlights the row and scrolls there with setSelection.
     */
    final void refreshRow(int position) {
        boolean alreadySelected = this.selectedPosition == position;
        int listPosition = position + this.listView.getHeaderViewsCount();
        // e.g. data position 2, no headers and first visible 0 gives child 2.
        int childIndex = listPosition - this.listView.getFirstVisiblePosition();

        if ((childIndex >= 0) && (listPosition <= this.listView.getLastVisiblePosition())) {
            View child = this.listView.getChildAt(childIndex);

            if (child != null) {
                Map<String, ?> item = (Map<String, ?>) this.items.get(position);
                ProductRowHolder holder = (ProductRowHolder) child.getTag();

                bindRow(item, holder);
                if (!alreadySelected) {
                    // highlightRow takes a list position, so the header offset is already included
                    // in listPosition.
                    highlightRow(listPosition);
                }
            }
        } else {
            highlightRow(listPosition);
            this.listView.setSelection(listPosition);
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setNumberPrefix(String numberPrefix) {
        this.numberPrefix = numberPrefix;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Takes a list position. It clears the previous row's background only when a row was selected
     * and is visible, stores the position minus headers as the data index, then paints the new row
     * if it is visible.
     */
    public void highlightRow(int position) {
        int previousPosition = this.selectedPosition + this.listView.getHeaderViewsCount();
        int firstVisible = this.listView.getFirstVisiblePosition();
        int previousChild = previousPosition - firstVisible;

        if ((this.selectedPosition >= 0) && (previousChild >= 0) && (previousPosition <= this.listView.getLastVisiblePosition())) {
            ProductRowHolder previousHolder = (ProductRowHolder) this.listView.getChildAt(previousChild).getTag();

            previousHolder.background.setBackgroundResource(R.color.transparent);
        }
        // e.g. list position 3 with one header stores data index 2, which getView compares with
        // its own data position.
        this.selectedPosition = (position - this.listView.getHeaderViewsCount());

        int selectedChild = position - firstVisible;

        if ((selectedChild >= 0) && (position <= this.listView.getLastVisiblePosition())) {
            ProductRowHolder selectedHolder = (ProductRowHolder) this.listView.getChildAt(selectedChild).getTag();

            selectedHolder.background.setBackgroundResource(R.drawable.pos_lv_item_background_10500);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductRowHolder holder = null;

        if (view == null) {
            holder = new ProductRowHolder();
            view = this.inflater.inflate(this.itemLayoutId, null);
            bindViews(holder, view);
            view.setTag(holder);
        } else {
            holder = (ProductRowHolder) view.getTag();
        }
        // The background is set on every bind, so a recycled view never keeps the highlight of the
        // row it showed before.
        if (this.selectedPosition == position) {
            holder.background.setBackgroundResource(R.drawable.pos_lv_item_background_10500);
        } else {
            holder.background.setBackgroundResource(R.color.transparent);
        }
        Map<String, ?> item = (Map<String, ?>) this.items.get(position);

        bindRow(item, holder);
        return view;
    }

    /**
     * Caches the five views of one row and is stored as the row view's tag.
     */
    static class ProductRowHolder {
        TextView productName;
        TextView originalPrice;
        TextView quantity;
        TextView amount;
        LinearLayout background;
    }
}
