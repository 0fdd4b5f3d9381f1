/*
 * Single-choice list in a dialog, built around a separately inflated contentView. The constructor
 * inflates the layout, looks up the list, divider and title, and installs a SpinnerAdapter over
 * the items; show() attaches the content and adapter, shows the dialog, then sizes its window.
 * Each bound row checks the item at selectedIndex and reports clicks through
 * SpinnerItemClickListener to onSelectListener, which dismisses the dialog when dismissOnSelect is
 * set.
 */
package com.ixsalia.pos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.DpUtil;

public class SpinnerDialog{

	private BaseAdapter adapter;
	private View contentView;
	private ListView listView;
	private TextView titleView;
	private View dividerView;
	private Dialog dialog;
	/**
	 * Stored as a Context, but the constructor casts it to Activity, so passing a non-Activity
	 * context throws ClassCastException.
	 */
	private Context activity;
	private String[] items ;
	//设置总弹窗大小
	private double widthRatio =0.3;
	/**
	 * 0 skips screen-based height.
	 */
	private double heightRatio =0;
	/**
	 * Values above 0 override the ratio sizes; fixedHeight is set by show() when there are four
	 * items or fewer.
	 */
	private int fixedWidth =0;
	private int fixedHeight =0;
	
	/**
	 * Read by SpinnerItemClickListener after each row click.
	 */
	boolean dismissOnSelect = true;
	
	//保存状态
	int selectedIndex = -1;
	/**
	 * The last CheckBox bound in the checked state, written by the adapter.
	 */
	private CheckBox checkedBox = null;
	
	public interface OnItemSelectListener{
		public void onItemSelected(int index);
	}
	OnItemSelectListener onSelectListener ;
	
	public SpinnerDialog(Context activity, String[] items , OnItemSelectListener onSelectListener){
		this(activity, items, onSelectListener, true);
	}
	
	public SpinnerDialog(Context activity, String[] items , OnItemSelectListener onSelectListener , boolean dismissOnSelect){
		this.activity = (Activity) activity;
		this.items = items;
		this.onSelectListener =onSelectListener ;
		this.dismissOnSelect = dismissOnSelect;
		// setLayoutRes must run before initViews, because initViews looks its views up in
		// contentView.
		this.setLayoutRes(R.layout.pos_spinner_dialog_2014088);
		this.initViews();
		this.setAdapter(new SpinnerAdapter(activity, items));
	}
	
	private void initViews(){
		// The dialog is created without content; contentView is attached in show(), and back or an
		// outside touch can close it.
		dialog= new Dialog(activity,R.style.pos_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		listView = (ListView)contentView.findViewById(
				R.id.ss_listview);
		dividerView = (View)contentView.findViewById(
				R.id.lines);
		titleView = (TextView) contentView.findViewById(
				R.id.ss_title);
	}
	
	public void show(){
		dialog.setContentView(contentView);
		// Setting the adapter and notifying on every show rebinds the rows, so a selection set
		// before show() is shown.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		dialog.show();
		//按屏幕比例设置dialog宽高
		WindowManager manager = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE));
		Display display = manager.getDefaultDisplay();
		// Sizing runs after dialog.show() and changes the window's current attributes.
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes(); 
		if(heightRatio>0){
			//得到屏幕的高度
			int displayHeight = display.getHeight(); 
			p.height =(int)(displayHeight * heightRatio);
		}
		// Ratio sizes are applied first, and the fixed sizes below override them.
		if(widthRatio >0){
			//得到屏幕的宽度
			int displayWidth = display.getWidth(); 
			p.width =(int)(displayWidth * widthRatio);
		}
		//固定大小
		if(fixedWidth>0){
			p.width =fixedWidth;
		}
		Log.e("data.length?", "data.length="+items.length);
		//不超过4项时按项数计算高度，否则显示分隔线
		if(items.length<=4){
			this.fixedHeight = DpUtil.dpToPx(activity, (items.length+1)*50);
		}else{
			dividerView.setVisibility(View.VISIBLE);
		}
		if(fixedHeight>0){
			p.height =fixedHeight;
		}
		dialog.getWindow().setAttributes(p);
	}
	
	//初始化整个contentView
	public void setLayoutRes(int layoutRes){
		contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
	}
	
	public void setAdapter(BaseAdapter adapter){
		this.adapter = adapter;
	}
	
	public void setTitle(String title){
		// A null title hides the title view; a later non-null title sets the text but does not
		// make it visible again.
		if(title==null){
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setText(title);
		}
	}
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	
	/***
	 * 按文本设置默认选中项，找不到时选中第一项
	 * @param str 需要设置的默认值
	 * */
	public void setSelectedItem(String str){
		// Falls back to index 0, e.g. items {"A","B","C"} with "B" gives 1, and "Z" or null items
		// give 0.
		int curr = 0;
		if(items!=null){
			for(int i=0; i<items.length; i++){
				if(items[i].equals(str)){
					curr = i;
					break;
				}
			}
		}
		this.selectedIndex = curr;
	}

	/**
	 * getItem returns null and every id is 0, so rows are identified only by position.
	 */
	class SpinnerAdapter extends BaseAdapter {
		
		private String[] items ;
		private Context context ;

		public SpinnerAdapter(Context context,String[] items) {
			this.context = context;
			this.items = items ;
		}

		public int getCount() {
			return items.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public class ViewHolder
		{
			LinearLayout layout ;
			TextView titleText ;
			CheckBox checkBox ;
			View divider ;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = new ViewHolder();
			// A new row is inflated and its holder kept as the view tag; a recycled view reuses
			// its holder from that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pos_spinner_item, null);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.spinner_lay);
				holder.titleText = (TextView) convertView.findViewById(
						R.id.spinner_text);
                holder.checkBox =(CheckBox) convertView.findViewById(
                        R.id.spinner_radio);
                holder.divider = convertView.findViewById(R.id.lines);
			    convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// The last row gets the "down" background with no bottom overlap; other rows get the
			// "unupdown" background. The -1 margins make neighbouring row borders overlap by one
			// pixel.
			if(position==getCount()-1){
				holder.layout.setBackgroundResource(
						R.anim.selector_rounded_rectangle_down);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
				params.setMargins(0, -1, 0, 0);
			}
			else
			{
				holder.layout.setBackgroundResource(
						R.anim.selector_rounded_rectangle_unupdown);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
				params.setMargins(0, -1, 0, -1);
			}
			
			final CheckBox checkedBox = holder.checkBox;
			// Only the row at selectedIndex is checked, and recycled rows are explicitly unchecked
			// so an old check does not carry over.
			if(selectedIndex >=0 && selectedIndex==position){
				SpinnerDialog.this.checkedBox = checkedBox;
				checkedBox.setChecked(true);
			}else{
				checkedBox.setChecked(false);
			}
			// With more than four items the first row hides its divider, matching show(), which
			// makes the dialog's own divider visible for such lists.
			if(SpinnerDialog.this.items.length>4 && position==0){
				holder.divider.setVisibility(View.GONE);
			}
			else
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			holder.titleText.setText(items[position]);
			
			// A new listener carrying this row's position is made on each bind, and both the row
			// layout and its checkbox report that same position.
			SpinnerItemClickListener listener = new SpinnerItemClickListener(SpinnerDialog.this,position);
			
			holder.layout.setOnClickListener(listener);
			holder.checkBox.setOnClickListener(listener);
			
		return convertView;
		}
	}
}
