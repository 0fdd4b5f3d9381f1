/*
 * Supplies one button per string to a HorizontalListView and, when selectable, marks a single
 * selected item with an image. Selection changes repaint only the affected on-screen children
 * through the list view given to setListView, which must be called before setSelectedIndex. Rows
 * bound later by getView read selectedIndex directly.
 */
package com.ixsalia.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.listview.HorizontalListView;

public class HorizontalListAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    private String[] items;
    private boolean selectable = false;
    /**
     * -1 means no item is selected.
     */
    private int selectedIndex = -1;

    class ViewHolder
    {
        ImageView selectedView;
        Button button;
    }

    private HorizontalListView listView;



    public HorizontalListAdapter(Context context, int layoutId, String[] items){
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    private void updateView(int index){
        int nFirstVisiblePosition = listView.getFirstVisiblePosition();
        System.out.println("updateView  FirstVisiblePosition   "+nFirstVisiblePosition);
        // Converts the adapter index to a child index: with index 7 and first visible position 5,
        // child 2 is updated. A negative result means the row is scrolled off the start and is
        // skipped.
        int gridItemIndex = index - nFirstVisiblePosition;

        if (gridItemIndex >= 0) {
            ViewHolder holder = (ViewHolder) listView.getChildAt(gridItemIndex).getTag();
            if (selectable && index == selectedIndex) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int newIndex){
        int oldIndex = selectedIndex;
        selectedIndex = newIndex;
        System.out.println("setSelectedIndex   nLastVisiblePosition   "+listView.getLastVisiblePosition());

        // The old row is repainted only when it is on screen; the new one whenever it is 0 or
        // more, relying on updateView to skip rows before the first visible one.
        if (oldIndex >= listView.getFirstVisiblePosition() && oldIndex <= listView.getLastVisiblePosition()){
            updateView(oldIndex);
        }

        if (selectedIndex >= 0){
            updateView(selectedIndex);
        }
    }

    public void setListView(HorizontalListView listView) {
        this.listView = listView;
    }


    public void setSelectable(boolean isSelectable){
        this.selectable = isSelectable;
    }

    public String getItemText(int index){
        // With no items this returns null; an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        return (items == null) ?  null : items[index];
    }

    @Override
    public int getCount() {
        return (items == null) ? 0:items.length;
    }

    @Override
    public Object getItem(int index) {
        return getItemText(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null){
            view = LayoutInflater.from(context).inflate(layoutId, null);
            // A holder is attached once per new view, but its view references are looked up again
            // on every bind, recycled views included.
            view.setTag(new ViewHolder());
        }

        ViewHolder holder = (ViewHolder)view.getTag();

        holder.selectedView = (ImageView)view.findViewById(R.id.selected);
        holder.button = (Button)view.findViewById(R.id.button);
        holder.button.setText(getItemText(position));
        // With selectable false no row ever shows the marker.
        if (selectable && position == selectedIndex){
            holder.selectedView.setVisibility(View.VISIBLE);
        }else{
            holder.selectedView.setVisibility(View.INVISIBLE);
        }

        view.setTag(holder);

        return view;
    }
}
