/*
 * Base list screen for choosing a record: a subclass fills items in initData, and ItemAdapter
 * shows each one as a row with a name, an optional message, a check mark and a highlight color.
 * onCreate runs initViews, initData, then initTitleBar, and onStart calls matchesSelected before
 * redrawing. A row tap returns the item in single-select mode or opens selectIntent for it in
 * multi-select mode.
 */
package com.ixsalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;

public abstract class SelectData extends Activity {

	/**
	 * Data for one list row: selected shows the check image, highlighted paints the name red, and
	 * hideMessage removes the message line.
	 */
	public class SelectItem {
		public long id;
		public String name;
		public String message;
		public boolean selected;
		public boolean highlighted;
		public boolean hideMessage;
	}

	/**
	 * Cached child views of a row, stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	class ItemHolder {
		TextView nameView;
		TextView messageView;
		View selectedView;
		public ItemHolder(TextView nameView, TextView messageView, View selectedView) {
			super();
			this.nameView = nameView;
			this.messageView = messageView;
			this.selectedView = selectedView;
		}
		
	}

	class ItemAdapter extends BaseAdapter {

		/**
		 * Row count as of the last notifyDataSetChanged, used only to choose row backgrounds. With
		 * three rows, row 0 gets the top shape, row 1 the middle one and row 2 the bottom one; a
		 * lone row gets the fully rounded shape.
		 */
		int count;

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.ui201406_selectdata_listview_item, null);
				TextView nameView = (TextView)convertView.findViewById(R.id.name);
				TextView messageView = (TextView)convertView.findViewById(R.id.message);
				View selectedView = (View)convertView.findViewById(R.id.image_selected);
				// multiSelect is checked only when a row is inflated, so it must be set before the
				// list first draws.
				if (multiSelect) {
					convertView.findViewById(R.id.image_update).setVisibility(View.VISIBLE);
				}
				holder = new ItemHolder(nameView, messageView, selectedView);
				convertView.setTag(holder);
				convertView.setOnClickListener(itemClickListener);
				
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// Rounded background depends on the row's position in the list
			if (count == 1) {
				convertView.setBackgroundResource(R.anim.selector_rounded_rectangle);
			} else if (position == 0) {
				convertView.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
			} else if (position == count - 1) {
				convertView.setBackgroundResource(R.anim.selector_rounded_rectangle_down);
			} else {
				convertView.setBackgroundResource(R.anim.selector_rounded_rectangle_unupdown);
			}
			// Background drawables can carry their own padding, so the padding is reset after each
			// background change.
			convertView.setPadding(0, 0, 0, 0);
			SelectItem item = items.get(position);
			holder.nameView.setText(item.name);
			// The shared click listener reads the item back from this tag.
			holder.nameView.setTag(item);
			// A recycled row may carry a hidden message view, so visibility is set for every
			// item.
			if (item.hideMessage) {
				holder.messageView.setVisibility(View.GONE);
			} else {
				holder.messageView.setVisibility(View.VISIBLE);
				holder.messageView.setText(item.message);
			}
			if (item.selected) {
				holder.selectedView.setVisibility(View.VISIBLE);
			} else {
				holder.selectedView.setVisibility(View.INVISIBLE);
			}
			if (item.highlighted) {
				holder.nameView.setTextColor(selectedColor);
			} else {
				holder.nameView.setTextColor(labelColor);
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// count is refreshed before the list redraws, so the backgrounds match the new size.
			count = getCount();
			super.notifyDataSetChanged();
		}

		int labelColor = getResources().getColor(R.color.ui201404_edittext_lable_textcolor); 
		int selectedColor = Color.RED;
		View.OnClickListener itemClickListener = new SelectDataItemClickListener(this);
		final SelectData selectData = SelectData.this;
	}

	protected final int requestCode = 11;
	protected SettingsStore helper;
	/**
	 * Both intents must be set by the subclass before the title-bar button or a multi-select tap
	 * uses them.
	 */
	protected Intent addIntent;
	protected Intent selectIntent;
	protected BaseAdapter adapter;
	protected ArrayList<SelectItem> items;
	protected long selectedId;
	protected boolean multiSelect;
	/**
	 * String resource shown as the title; it must be set by the time initTitleBar runs, which is
	 * after initData.
	 */
	protected int titleResId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView. initViews must come
		// before initData because it creates items, adapter and helper.
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ui201406_selectdata_listview);
		initViews();
		initData();
		initTitleBar();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The boolean result is not used here; the call repeats each time the activity becomes
		// visible, and the redraw afterwards shows any changed item flags.
		matchesSelected(selectedId, helper.getStoredId());
		adapter.notifyDataSetChanged();
	}
	
	protected abstract void initData();
	protected abstract boolean matchesSelected(long selectedId, long storedId);
	
	protected void initViews() {
		items = new ArrayList<SelectItem>();
		adapter = new ItemAdapter();
		helper = new SettingsStore(this);
		selectedId = getIntent().getLongExtra("selected_id", 0L);
		ListView listView = (ListView) findViewById(R.id.body);
		MessageUtil.clearListFocus(this, listView);
        MessageUtil.clearListFocusForActivity(this, listView);
        listView.setAdapter(adapter);
	}

	protected void returnSelectedItem(SelectItem item, View view) {
		setResult(Activity.RESULT_OK, getIntent().putExtra("_id", item.id).putExtra("name", item.name));
		finish();
	}

	protected void onItemSelected(SelectItem item, View view) {
		selectIntent.putExtra("_id", item.id);
		startActivity(selectIntent);
	}

	protected void openAddPage() {
		startActivity(addIntent);
	}
	
	protected void initTitleBar() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(new SelectDataBackListener(this));
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(titleResId);
		TextView helpBtn = ((TextView) findViewById(R.id.ui_titlebar_help_btn));
		helpBtn.setText(R.string.wh_newBtnLabel);
        helpBtn.setOnClickListener(new SelectDataHelpListener(this));
	}
}
