/*
 * Binds order rows, each a map of prebuilt display values, to a ListView row layout and keeps one
 * row highlighted. selectedPosition is a data index, while highlightRow and the ListView use list
 * positions that count header views, so conversions add or subtract getHeaderViewsCount.
 * ProductListRefreshHandler calls refreshRow with a message's what value, which rebinds a visible
 * row or scrolls to it. setListView must be called before refreshRow, refreshSelectedRow or
 * highlightRow, since each of them reads listView.
 */
package com.ixsalia.pos.industry;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.List;
import java.util.Map;

public class ProductListAdapter extends BaseAdapter {
    private List<? extends Map<String, ?>> items;
    private int itemLayoutId;
    private LayoutInflater inflater;
    /**
     * Data index of the highlighted row, without header views; -1 means none.
     */
    private int selectedPosition;
    protected Context context = null;
    View.OnClickListener firstClickListener = null;
    View.OnClickListener secondClickListener = null;
    View.OnClickListener thirdClickListener = null;
    ListView listView = null;
    String quantityPrefix = "";
    String amountPrefix = "";
    String numberPrefix;
    private Handler handler = new ProductListRefreshHandler(this);

    public ProductListAdapter(Context context, List<? extends Map<String, ?>> items, int itemLayoutId) {
        this.context = context;
        this.items = items;
        this.itemLayoutId = itemLayoutId;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        selectedPosition = -1;
    }

    /**
     * Looks up the row's views once, when the row is inflated; the holder is then stored as the
     * view's tag for reuse.
     */
    private void bindViews(ProductListRowHolder holder, View view) {
        holder.productName = ((TextView) view.findViewById(R.id.tvPosProductName));
        holder.quantity = ((TextView) view.findViewById(R.id.tvPosQuantity));
        holder.amount = ((TextView) view.findViewById(R.id.tvPosAmount));
        holder.background = ((LinearLayout) view.findViewById(R.id.llBg));
    }

    /**
     * The map must hold a SpannableString under tvPosProductNameValue and Strings under the
     * quantity and amount keys; any other type fails the cast.
     */
    private void bindRow(Map<String, ?> item, ProductListRowHolder holder) {
        holder.productName.setText((SpannableString) item.get("tvPosProductNameValue"));
        holder.quantity.setText((String) item.get("tvPosProductQtyValue"));
        holder.amount.setText((String) item.get("tvPosAmountValue"));
    }

    /**
     * Rebinds the row for a data position if its view is on screen and highlights it unless it is
     * already selected. A row that is off screen is highlighted and scrolled into view with
     * setSelection.
     */
    final void refreshRow(int position) {
        boolean alreadySelected = this.selectedPosition == position;
        int listPosition = position + this.listView.getHeaderViewsCount();
        int firstVisible = this.listView.getFirstVisiblePosition();
        // Index among the ListView's current children; e.g. data position 5 with one header and
        // first visible 3 gives list position 6 and child 3.
        int childIndex = listPosition - firstVisible;
        int lastVisible = this.listView.getLastVisiblePosition();

        // listPosition and lastVisible are list positions, with header views counted.
        if ((listPosition >= firstVisible) && (listPosition <= lastVisible)) {
            View child = this.listView.getChildAt(childIndex);

            if (child != null) {
                Map<String, ?> item = (Map<String, ?>) this.items.get(position);
                ProductListRowHolder holder = (ProductListRowHolder) child.getTag();

                if (holder != null) {
                    bindRow(item, holder);
                }
                if (!alreadySelected) {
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

    public void refreshSelectedRow(Map<String, ?> item) {
        // Writes the given map into the selected row's view without changing the highlight; if
        // that row is off screen, nothing happens.
        int listPosition = this.selectedPosition + this.listView.getHeaderViewsCount();
        int firstVisible = this.listView.getFirstVisiblePosition();
        int childIndex = listPosition - firstVisible;

        if ((childIndex >= 0) && (listPosition <= this.listView.getLastVisiblePosition())) {
            View child = this.listView.getChildAt(childIndex);
            ProductListRowHolder holder = (ProductListRowHolder) child.getTag();

            if (holder != null) {
                bindRow(item, holder);
            }
        }
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Takes a list position with header views included. It clears the old row's background if that
     * row is visible, stores the new data index, then paints the new row if it is visible.
     */
    public void highlightRow(int position) {
        int previousPosition = this.listView.getHeaderViewsCount() + this.selectedPosition;
        int firstVisible = this.listView.getFirstVisiblePosition();
        int previousChild = previousPosition - firstVisible;

        // Unlike SimpleProductAdapter, this does not check selectedPosition >= 0. With -1 and no
        // headers, previousChild is negative and nothing is cleared.
        if ((previousChild >= 0) && (previousPosition <= this.listView.getLastVisiblePosition())) {
            ProductListRowHolder previousHolder = (ProductListRowHolder) this.listView.getChildAt(previousChild).getTag();
            if (previousHolder != null) {
                previousHolder.background.setBackgroundResource(R.color.transparent);
            }
        }
        // e.g. list position 4 with two headers stores data index 2.
        this.selectedPosition = (position - this.listView.getHeaderViewsCount());

        int selectedChild = position - firstVisible;

        if ((selectedChild >= 0) && (position <= this.listView.getLastVisiblePosition())) {
            ProductListRowHolder selectedHolder = (ProductListRowHolder) this.listView.getChildAt(selectedChild).getTag();
            if (selectedHolder != null) {
                selectedHolder.background.setBackgroundResource(R.drawable.pos_lv_item_background_10500);
            }
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }


    /**
     * Item ids are just positions, so they change when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductListRowHolder holder = null;
        if (view == null) {
            holder = new ProductListRowHolder();
            view = this.inflater.inflate(this.itemLayoutId, null);
            bindViews(holder, view);
            view.setTag(holder);
        } else {
            holder = (ProductListRowHolder) view.getTag();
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
     * Caches the four views of one row.
     */
    static class ProductListRowHolder {
        TextView productName;
        TextView quantity;
        TextView amount;
        LinearLayout background;
    }
}
