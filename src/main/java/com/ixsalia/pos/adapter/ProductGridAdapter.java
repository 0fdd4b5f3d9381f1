/*
 * Turns a list of string-valued maps into product tiles for a GridView, reading the keys
 * nProductStatus, sProductName, sPrice and sAddProduct. getView reuses a holder stored in each
 * view's tag, fills it from the item's map, and gives the last tile a different background from
 * the rest. setSelected changes the status marker of a visible tile directly, so it needs
 * setGridView first. setItems swaps the whole list and asks the grid to redraw.
 */
package com.ixsalia.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.List;
import java.util.Map;

public class ProductGridAdapter extends BaseAdapter {

    protected Context context = null;
    private LayoutInflater inflater;
    private int layoutId;
    private List<? extends Map<String, ?>> items;

    private boolean hasSelection = false;

    GridView gridView = null;

    static class ProductViewHolder{
        TextView statusView;
        TextView nameView;
        TextView priceView;
        TextView addView;
        RelativeLayout background;
    }

    /**
     * Runs once per tile view, when it is first inflated; recycled views keep the references found
     * here.
     */
    private void bindViews(ProductViewHolder holder, View view)
    {
        holder.statusView = (TextView) view.findViewById(R.id.tvProductStatus);
        holder.nameView = (TextView) view.findViewById(R.id.tvProductName);
        holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
        holder.addView = (TextView) view.findViewById(R.id.tvAddProduct);
        holder.background = (RelativeLayout)view.findViewById(R.id.rlBackground);
    }

    private void bindData(Map<String, ?> item, ProductViewHolder holder, int index)
    {
        // Each value is cast to String, so a non-String value throws ClassCastException; a missing
        // key gives null text.
        String sProductStatus = (String) item.get("nProductStatus");
        holder.nameView.setText((String) item.get("sProductName"));
        holder.priceView.setText((String) item.get("sPrice"));
        holder.addView.setText((String) item.get("sAddProduct"));
        // The status marker hides only for an exactly empty status; a null or missing status
        // leaves it visible.
        if ("".equals(sProductStatus))
            holder.statusView.setVisibility(View.INVISIBLE);
        else
            holder.statusView.setVisibility(View.VISIBLE);
    }

    public ProductGridAdapter(Context context, List<? extends Map<String, ?>> items, int layoutId){
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setSelected(int position, boolean hasSelection)
    {
        // Maps the adapter position to a child index: position 12 with first visible position 8
        // gives child 4. Positions before the first visible tile are skipped.
        int gridItemIndex = position - this.gridView.getFirstVisiblePosition();

        if (gridItemIndex >= 0)
        {
            ProductViewHolder holder = (ProductViewHolder)gridView.getChildAt(gridItemIndex).getTag();
            // Only the on-screen view changes and the item's map is untouched, so when getView
            // rebinds the tile the marker follows nProductStatus again.
            if (hasSelection) {
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void setItems(List<? extends Map<String, ?>> items) {
        // The list is kept by reference, not copied, and notifyDataSetChanged makes the grid
        // request its views again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        if (view == null) {
            ProductViewHolder holder = new ProductViewHolder();

            view = inflater.inflate(layoutId, null);
            bindViews(holder, view);

            view.setTag(holder);
        }
        ProductViewHolder holder = (ProductViewHolder)view.getTag();
        Map<String, ?> item = items.get(position);
        bindData(item, holder, position);

        // The last position, as counted by getCount, gets the add-button background; all other
        // tiles get the normal product background.
        if (position == getCount() - 1)
            holder.background.setBackgroundResource(R.drawable.product_add_btn_selector_1033);
        else
            holder.background.setBackgroundResource(R.drawable.product_btn_selector_1033);

        return view;
    }
}
