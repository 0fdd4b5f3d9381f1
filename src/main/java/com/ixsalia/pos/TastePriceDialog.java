/*
 * Dialog for editing one order item's quantity, price and tastes. setItemData, setTasteItems,
 * setSelectedTastes and setCallback are expected before the dialog is shown, because onStart reads
 * them to fill every field and build the grid adapter. The lower area switches between a keypad
 * and the taste grid. The keypad appears when quantity or price gains focus, and the grid appears
 * when the taste row is tapped. Confirm writes quantity and price back into the item map and
 * reports the selected tastes; delete reports a cancel; back only closes.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 菜品调料对话框
 * 
 * 
 */
public class TastePriceDialog extends BaseDialog {
	private TextView titleView;
	private Button submitButton;
	GridView tasteGrid;
	TasteAdapter tasteAdapter;
	private LinearLayout deleteLayout; // 删除布局
	/**
	 * Copied from isPriceEditable in bindListeners; onStart uses it to decide whether the price
	 * field takes focus on touch.
	 */
	private boolean canEditPrice;
	/**
	 * Static, so one value is shared by every instance of this dialog. The last setItemData call
	 * sets it, and both onStart and savePriceChange read it.
	 */
	private static String originalPrice;
	/**
	 * Decimal places the input filters were last built for; onStart rebuilds the filters when
	 * PosSettings.decimalPlaces has changed.
	 */
	private int decimalPlaces;

	private LinearLayout tastePriceLayout;

	private String productName;
	/**
	 * Quantity text loaded from the item; the confirm listener compares the field against it to
	 * detect a change.
	 */
	String quantity;
	/**
	 * Taste text the item had when loaded, or "" when it had none; the confirm listener compares
	 * the label against it.
	 */
	String taste;
	/**
	 * Running sum of the selected tastes' prices. The grid listener adds or subtracts each item's
	 * price as it is toggled.
	 */
	double totalPrice;

	EditText qtyInput;
	EditText priceInput;
	TextView tasteView;
	TextView tastePriceView;
	LinearLayout tasteLayout;
	LinearLayout keyboardLayout;

	private ArrayList<HashMap<String, String>> tasteItems;
	/**
	 * Names of the selected tastes, set through setSelectedTastes using TextUtil.copyList; the
	 * grid matches cells against it by name.
	 */
	ArrayList<String> selectedTastes;
	/**
	 * Item map being edited; confirming writes nProductQty, fOriginalPrice and bModifyPrice into
	 * it.
	 */
	HashMap<String, Object> itemData;
	SelectCallback callback;

	/**
	 * 确定事件回调
	 * 
	 */
	public interface SelectCallback {
		/**
		 * 确定事件
		 * 
		 * @param tastes
		 *            调料名称列表
		 * @param tastePrice
		 *            调料总价格
		 */
		void onConfirm(ArrayList<String> tastes, double tastePrice);

		/**
		 * 删除事件
		 * 
		 */
		void onCancel();
	}

	/**
	 * Grid adapter over taste maps keyed taste and tastePrice; position 0 is the no-taste entry.
	 * Each cell's selected state is read from selectedTastes. setItemSelected updates a single
	 * visible cell in place, without redrawing the whole grid.
	 */
	class TasteAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<HashMap<String, String>> items;

		/**
		 * Takes its list from the dialog's tasteItems field; the context is used for inflating
		 * cells.
		 */
		public TasteAdapter(Context context, ArrayList<HashMap<String, String>> items) {
			this.context = context;
			this.items = tasteItems;
		}

		public HashMap<String, String> getItemMap(int position) {
			return items.get(position);
		}

		/**
		 * Converts the adapter position into a child index of the grid, for example position 10
		 * with first visible 8 gives child 2. Positions that are not visible are skipped; getView
		 * binds them from selectedTastes when they scroll into view.
		 */
		public void setItemSelected(int position, boolean isSelected) {
			int firstVisiblePosition = tasteGrid.getFirstVisiblePosition();
			int firstPos = position- firstVisiblePosition;
			int index = position - firstVisiblePosition;

			/** Get the view for the position to update. **/
			if (index >= 0 && position <= tasteGrid.getLastVisiblePosition()) {
				View view = tasteGrid.getChildAt(index);

				TasteViewHolder vh = (TasteViewHolder) view.getTag();

				vh.text.setSelected(isSelected);

				if (isSelected) {
					vh.selectedMark.setVisibility(View.VISIBLE);
				} else {
					vh.selectedMark.setVisibility(View.GONE);
				}
			}
		
		}

		public void setItems(ArrayList<HashMap<String, String>> items) {

			this.items = items;

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TasteViewHolder vh;
			if (convertView == null) {
				vh = new TasteViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.select_taste_dialog_gv_item, null, false);
				vh.text = (TextView) convertView.findViewById(R.id.bt);
				vh.selectedMark = (View) convertView.findViewById(R.id.selected_taste);
				convertView.setTag(vh);
			} else {
				vh = (TasteViewHolder) convertView.getTag();
			}
			HashMap<String, String> item = items.get(position);
			String taste = item.get("taste");
			String tastePrice = item.get("tastePrice");
			// Taste cells show the name and price on two lines; position 0 shows only its name.
			if (position != 0) {
                vh.text.setText(new StringBuilder(String.valueOf(taste)).append("\n").append(tastePrice).toString());
			} else {
				vh.text.setText(taste);
			}
			// Both the selected state and the mark are set on every bind. Without this, a recycled
			// cell would keep the previous taste's state.
			if (selectedTastes != null && selectedTastes.contains(taste)) {
				vh.text.setSelected(true);
				vh.selectedMark.setVisibility(View.VISIBLE);
			} else {
				vh.text.setSelected(false);
				vh.selectedMark.setVisibility(View.GONE);
			}
			return convertView;
		}

		class TasteViewHolder {
			TextView text;
			View selectedMark;
		}

	}

	Context context;

	private Window window;

	/**
	 * Views are bound before listeners because bindListeners attaches handlers to the buttons and
	 * fields that bindViews looks up.
	 */
	public TastePriceDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		setContentView(resLayout);
		window = getWindow();
		bindViews();
		bindListeners();
		initExtras();
	}

	/**
	 * Runs during view binding and again from onStart when the decimal setting has changed since
	 * the filters were built.
	 */
	private void applyInputFilters() {
		priceInput.setFilters(InputFilterUtil.createDefaultDecimalFilters(6));
		qtyInput.setFilters(InputFilterUtil.createDefaultDecimalFilters(4));
	}

	/**
	 * Returns true, so the price field takes focus on touch and the empty click listener is not
	 * attached.
	 */
	private boolean isPriceEditable() {
		return true;
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * bindViews attaches it.
	 */
	private AdapterView.OnItemClickListener tasteClickListener = new TasteItemClickListener(this);

	/**
	 * initWindow from the base class runs first. The grid's item listener is attached here rather
	 * than in bindListeners. The current decimal setting is recorded so onStart can detect later
	 * changes.
	 */
	protected void bindViews() {
		super.initWindow(window);

		/**** View binding area ****/
		tasteGrid = (GridView) window.findViewById(R.id.gvTasteDetails);
		tasteGrid.setOnItemClickListener(tasteClickListener);

		returnButton = (Button) window.findViewById(R.id.btnPosPayBack); // back
																				// button

		submitButton = (Button) window.findViewById(R.id.btnPosPaySubmit); // 肯定button

		deleteLayout = (LinearLayout) window.findViewById(R.id.llPosDelete); // 删除button

		titleView = (TextView) window.findViewById(R.id.tvTitle);
		tasteView = (TextView) window.findViewById(R.id.tvTaste);
		tastePriceView = (TextView) window.findViewById(R.id.tvTastePrice);
		qtyInput = (EditText) window.findViewById(R.id.etQty);
		priceInput = (EditText) window.findViewById(R.id.etPrice);

		tasteLayout = (LinearLayout) window.findViewById(R.id.llTaste);
		tastePriceLayout = (LinearLayout) window.findViewById(R.id.llTastePrice);
		keyboardLayout = (LinearLayout) window.findViewById(R.id.llKeyboard);

		decimalPlaces = PosSettings.decimalPlaces;
		applyInputFilters();

		/**** END view binding ****/
	}

	public void setCallback(SelectCallback callback) {
		this.callback = callback;
	}

	/**
	 * A null list becomes an empty one, so onStart's size check hides the taste rows instead of
	 * failing.
	 */
	public void setTasteItems(ArrayList<HashMap<String, String>> list) {
		tasteItems = list;
		if (tasteItems == null) {
			tasteItems = new ArrayList<HashMap<String, String>>();
		}
	}

	public void setSelectedTastes(ArrayList<String> selectedTastes, double totalPrice) {
		this.selectedTastes = TextUtil.copyList(selectedTastes);
		this.totalPrice = totalPrice;
	}

	/**
	 * Reads sProductName, nProductQty (passed through formatMoneyText), fOriginalPrice and taste;
	 * each is cast to String. A missing taste becomes "", so onStart shows the no-taste label.
	 */
	public void setItemData(HashMap<String, Object> itemData) {
		this.itemData = itemData;
		this.productName = (String) itemData.get("sProductName");
		this.quantity = NumberUtil.formatMoneyText((String) itemData.get("nProductQty"));
		originalPrice = (String) itemData.get("fOriginalPrice");
		this.taste = (String) itemData.get("taste");
		if (this.taste == null) {
			this.taste = "";
		}
	}

	/**
	 * The adapter is created once and reused on later shows; setItems swaps in the current list
	 * and redraws the grid.
	 */
	private void updateTasteAdapter() {
		if (tasteAdapter == null) {
			tasteAdapter = new TasteAdapter(context, tasteItems);
			tasteGrid.setAdapter(tasteAdapter);
		} else {
			tasteAdapter.setItems(tasteItems);
		}
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

		// Back only closes the dialog, submit confirms the edit, and delete cancels the item
		// through the callback.
		returnButton.setOnClickListener(cancelListener);
		submitButton.setOnClickListener(submitListener);
		deleteLayout.setOnClickListener(deleteListener);

		// Both inputs share one focus listener, so whichever field gains focus becomes the keypad
		// target.
		com.ixsalia.util.ActivityRouter.prepareInput(window, qtyInput);
		qtyInput.setOnFocusChangeListener(focusListener);

		com.ixsalia.util.ActivityRouter.prepareInput(window, priceInput);
		priceInput.setOnFocusChangeListener(focusListener);
		canEditPrice = isPriceEditable();
		if (!canEditPrice) {
			priceInput.setOnClickListener(new EmptyClickListener3(this));
		}

		tasteLayout.setOnClickListener(tasteLayoutClickListener);
		LinearLayout qtyLayout = (LinearLayout) window.findViewById(R.id.llQty);
		LinearLayout priceLayout = (LinearLayout) window.findViewById(R.id.llPrice);
		qtyLayout.setOnClickListener(new QtyLayoutClickListener(this));
		priceLayout.setOnClickListener(new PriceLayoutClickListener(this));
	}

	@Override
	protected void initExtras() {
	}

	private View.OnClickListener tasteLayoutClickListener = new TasteLayoutClickListener(this);

	/**
	 * Refreshes every field from the stored item on each show, so the dialog can be reused for
	 * another item after setItemData. When there are no tastes, the taste and taste-price rows are
	 * hidden.
	 */
	@Override
	protected void onStart() {
		if(decimalPlaces!= PosSettings.decimalPlaces){
			decimalPlaces = PosSettings.decimalPlaces;
			applyInputFilters();
		}
		priceInput.setFocusableInTouchMode(canEditPrice);
		titleView.setText(productName);
		if ("".equals(taste)) {
			tasteView.setText(context.getString(R.string.pos_no_taste));
		} else {
			tasteView.setText(taste);
		}
		qtyInput.setText(quantity);
		tastePriceView.setText(NumberUtil.formatDecimal(totalPrice, PosSettings.decimalPlaces));
		// The price shown comes from the static originalPrice set by the latest setItemData call.
		priceInput.setText(NumberUtil.formatDecimalText(originalPrice, PosSettings.decimalPlaces));
		updateTasteAdapter();

		// Focusing quantity shows the keypad through the focus listener; selecting all lets the
		// first keypress replace the old value.
		qtyInput.requestFocus();
		qtyInput.selectAll();
		if (tasteItems.size() == 0) {
			tasteLayout.setVisibility(View.GONE);
			tastePriceLayout.setVisibility(View.GONE);
		} else {
			tasteLayout.setVisibility(View.VISIBLE);
			tastePriceLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {

	}

	@Override
	public void show() {
		super.show();
	}

    /**
     * Listener fields are initialized before the constructor body calls bindListeners, so they are
     * set when attached.
     */
    View.OnFocusChangeListener focusListener = new PriceFocusListener(this);

    View.OnClickListener submitListener = new SubmitClickListener2(this);

    View.OnClickListener deleteListener = new CancelClickListener3(this);

    View.OnClickListener cancelListener = new CloseClickListener2(this);

    /**
     * Parses the price field; an empty field leaves the item untouched. A price that differs from
     * the loaded one records a SessionTotals entry. The formatted price is stored as
     * fOriginalPrice, and bModifyPrice records whether it differs from fDBOriginalPrice. A
     * non-numeric value is printed and ignored.
     */
    final void savePriceChange() {
		String priceStr = priceInput.getText().toString().trim();
		if (priceStr != null && !"".equals(priceStr)) {
			try {
				double price = Double.parseDouble(priceStr);
				// If the stored originalPrice cannot be parsed, this throws before anything is
				// written to the item.
				if (!NumberUtil.isAmountEqual(
						price, Double.parseDouble(originalPrice), 3)) {
					SessionTotals.record(context, "");
				}
				String priceStrF = NumberUtil.formatDecimal(price, PosSettings.decimalPlaces);
				itemData.put("fOriginalPrice", priceStrF);
				// fOriginalPrice is already stored when this line runs. An unparsable
				// fDBOriginalPrice therefore keeps the new price but leaves bModifyPrice
				// unchanged.
				itemData.put("bModifyPrice", !NumberUtil.isAmountEqual(
						Double.parseDouble((String) itemData.get("fDBOriginalPrice")), price,
						3));
			} catch (NumberFormatException e) {

				e.printStackTrace();

			}
		}
	}
}
