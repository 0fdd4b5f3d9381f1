/*
 * A dialog for picking tastes from a grid; it keeps the picked names and their summed price and
 * hands both to a SelectCallback. The caller sets the callback, title, taste items and current
 * selection before showing it. onStart then shows the title, takes a snapshot of the selection and
 * fills the grid. Item clicks, handled by TasteItemClickListener2, change selectedTastes and
 * totalPrice directly and then call submit. submit passes a copy to the callback, calls
 * SessionTotals.recordChange if the selection differs from the snapshot, and dismisses the dialog.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class PosStateHolder extends Dialog{

    private Window window;
    private Context context;
    private Button submitButton;
    Button cancelButton = null;

    private GridView tasteGrid;
    TasteAdapter tasteAdapter;

    private TextView titleView;

    private String title = null;
    private ArrayList<HashMap<String,String>>tasteItems;
    /**
     * Names of the picked tastes. TasteItemClickListener2 edits this list in place, and the
     * adapter reads it to mark cells.
     */
    ArrayList<String> selectedTastes;
    /**
     * Snapshot of selectedTastes taken in onStart, compared in submit.
     */
    private ArrayList<String> originalTastes;
    /**
     * Summed price of the picked tastes, kept in step with selectedTastes by the item click
     * listener.
     */
    double totalPrice;

    TastePriceDialog.SelectCallback callback;

    /**
     * Field initializers, including the three click listeners, run after super(...) and before
     * this body, so initViews can attach them. The content view must be set before initViews
     * because the lookups go through the window. afterInit is an empty hook for subclasses.
     */
    public PosStateHolder(Context context, int theme, int contentLayoutId) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
        this.context = context;
        setContentView(contentLayoutId);
        window = getWindow();
        initViews();
        afterInit();
    }

    /**
     * Creates the adapter on the first call and otherwise swaps in the current tasteItems.
     * setTasteItems must run before the dialog starts, since getCount reads the list.
     */
    private void refreshTasteList() {
        if (tasteAdapter == null) {
            tasteAdapter = new TasteAdapter(context, tasteItems);
            tasteGrid.setAdapter(tasteAdapter);
        } else {
            tasteAdapter.setItems(tasteItems);
        }
    }

    /**
     * callback, selectedTastes and originalTastes are all dereferenced here, so setCallback,
     * setSelection and onStart must have run first.
     */
    final void submit() {
        this.callback.onConfirm(TextUtil.copyList(this.selectedTastes), this.totalPrice);
        // Selections are compared through their toString forms, so the same names in a different
        // order count as a change.
        if (!this.originalTastes.toString().equals(this.selectedTastes.toString())) {
            SessionTotals.recordChange(this.context, "");
        }
        dismiss();
    }

    protected void initViews() {
        this.tasteGrid = ((GridView)this.window.findViewById(R.id.gvTasteDetails));
        this.tasteGrid.setOnItemClickListener(this.itemClickListener);

        this.cancelButton = ((Button)this.window.findViewById(R.id.btnPosPayBack));
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        this.submitButton = ((Button)this.window.findViewById(R.id.btnPosPaySubmit));
        this.submitButton.setOnClickListener(this.submitClickListener);

        this.titleView = ((TextView)this.window.findViewById(R.id.tvTitle));
    }

    public void setCallback(TastePriceDialog.SelectCallback callback) {
        this.callback = callback;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setTasteItems(ArrayList<HashMap<String, String>> tastes) {
        this.tasteItems = tastes;
        // A null list is replaced by an empty one so the adapter can still count it.
        if (this.tasteItems == null) {
            this.tasteItems = new ArrayList<HashMap<String,String>>();
        }
    }

    /**
     * Must be called before the dialog is used: item clicks and submit read selectedTastes and
     * totalPrice.
     */
    public void setSelection(ArrayList<String> selectedTastes, double totalPrice) {
        this.selectedTastes = TextUtil.copyList(selectedTastes);
        this.totalPrice = totalPrice;
    }

    private AdapterView.OnItemClickListener itemClickListener = new TasteItemClickListener2(this);

    View.OnClickListener submitClickListener = new TasteSubmitListener(this);

    View.OnClickListener cancelClickListener = new TasteCancelListener(this);

    protected void afterInit() {
    }

    protected void onStart() {
        this.titleView.setText(this.title);
        // remember the selection on open so submit() can tell whether it changed
        this.originalTastes = TextUtil.copyList(this.selectedTastes);

        // Page tracking starts here and ends in onStop.
        MobclickAgent.onPageStart("ixsalia_android_select_taste_dialog");
        refreshTasteList();
    }

    protected void onStop() {
        MobclickAgent.onPageEnd("ixsalia_android_select_taste_dialog");
    }

    public void show() {
        super.show();
    }

    /**
     * Adapter for the taste grid. Each item is a map whose "taste" key holds the name and whose
     * "tastePrice" key holds the price text.
     */
    class TasteAdapter
            extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, String>> items;

        public TasteAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            // the list always comes from the dialog, not from the parameter
            this.items = PosStateHolder.this.tasteItems;
        }

        public HashMap<String, String> getTasteAt(int index) {
            return this.items.get(index);
        }

        /**
         * Updates a cell already on screen without a full rebind. Cells off screen are skipped and
         * take their state from getView when scrolled in. Example: with first visible position 4,
         * index 6 updates child 2.
         */
        public void setItemSelected(int index, boolean selected) {
            int firstIdx = PosStateHolder.this.tasteGrid.getFirstVisiblePosition();
            int i = index - firstIdx;
            i = index - firstIdx;
            if ((i < 0) || (index > PosStateHolder.this.tasteGrid.getLastVisiblePosition())) {
                return;
            }
            // Grid children are numbered from the first visible position, hence i rather than
            // index.
            TasteAdapter.ViewHolder viewHolder = (TasteAdapter.ViewHolder) PosStateHolder.this.tasteGrid.getChildAt(i).getTag();
            viewHolder.nameView.setSelected(selected);
            if (selected) {
                viewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedMark.setVisibility(View.GONE);
            }
        }

        public void setItems(ArrayList<HashMap<String, String>> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled view and its ViewHolder when one is given, and inflates a new cell
         * only when convertView is null.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.select_taste_dialog_gv_item, null, false);
                viewHolder.nameView = ((TextView)convertView.findViewById(R.id.bt));
                viewHolder.selectedMark = convertView.findViewById(R.id.selected_taste);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            HashMap<String, String> taste = this.items.get(position);
            String name = taste.get("taste");
            String price = taste.get("tastePrice");
            // Position 0 shows only its name; every other cell shows the name and price on two
            // lines.
            if (position != 0) {
                viewHolder.nameView.setText(new StringBuilder(String.valueOf(name)).append("\n").append(price).toString());
            } else {
                viewHolder.nameView.setText(name);
            }
            // Cells are matched to the selection by name, so items sharing a name are marked
            // together.
            if ((PosStateHolder.this.selectedTastes != null) && (PosStateHolder.this.selectedTastes.contains(name))) {
                viewHolder.nameView.setSelected(true);
                viewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameView.setSelected(false);
                viewHolder.selectedMark.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            View selectedMark;

            ViewHolder() {
            }
        }
    }
}
