/*
 * Wraps each row of a SimpleAdapter list in a shared container layout and gives the row a rounded
 * background chosen by its place in the list. getView inflates the container for each new view,
 * nests the caller's item layout inside it and keeps the container parts in a ViewHolder stored as
 * the view's tag. It then sets the background and bottom margin and hands the view to
 * SimpleAdapter to bind the from/to data.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.ixsalia.autoprint.R;

import java.util.List;
import java.util.Map;

public class AutoListViewAdapter extends SimpleAdapter{

	private int itemLayoutId;
	/**
	 * Optional; when non-null it replaces the layout params of the outer container of every newly
	 * inflated row.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;
	private ViewHolder holder;
	private List<? extends Map<String, ?>> data;
	private int hiddenViewId=0;
	private LayoutInflater inflater ;

	public AutoListViewAdapter(Context context,
			List<? extends Map<String, ?>> data, int itemLayoutId, String[] from,
			int[] to) {
		this(context, data, itemLayoutId, from, to, null);
	}

	/**
	 * @param itemLayoutId : 每个ListView Item的布局文件
	 * @param itemLayoutParams ：设置每个ListView Item framelayout的laytout params参数
	 */
	public AutoListViewAdapter(Context context,
			List<? extends Map<String, ?>> data, int itemLayoutId, String[] from,
			int[] to, LinearLayout.LayoutParams itemLayoutParams) {
		this(context, data, itemLayoutId, from, to, itemLayoutParams, -1);
	}

	/**
	 * @param hiddenViewId ：带有sHideViewTag标志的item隐藏的view id（当前未使用）
	 */
	public AutoListViewAdapter(
			Context context, List<? extends Map<String, ?>> data,
			int itemLayoutId, String[] from, int[] to,
			LinearLayout.LayoutParams itemLayoutParams, int hiddenViewId) {
		super(context, data, itemLayoutId, from, to);
		this.itemLayoutId = itemLayoutId;
		this.itemLayoutParams = itemLayoutParams;
		this.data = data;

		this.itemLayoutParams = itemLayoutParams;
		// 得到试图的布局填充器
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view already holds its nested item layout and its holder in the tag, so only
		// a new view goes through inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView=inflater.inflate(R.layout.pos_auto_listview_item, null);
			holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.pos_auto_listview_wrap);
			holder.outerLayout = (LinearLayout) convertView.findViewById(R.id.pos_auto_listview_outer);

			// 得到每个项View布局实例
			View itemView = inflater.inflate(itemLayoutId, null);
			if(itemLayoutParams!=null)
				holder.outerLayout.setLayoutParams(itemLayoutParams);
			if (hiddenViewId != 0) {
				try {
					if( (Boolean) data.get(position).get("sHideViewTag") ){
						holder.hiddenLayout = (LinearLayout)itemView.findViewById(hiddenViewId);
						holder.hiddenLayout.setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
				}
			}
			
			// Nesting the item layout inside the wrap layout is what lets the background set below
			// frame the caller's content.
			holder.wrapLayout.addView(itemView);//要求的试图结构
			convertView.setTag(holder); // 把每个项视图和ViewHolder绑定在一起，供后续复用
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Background and margin are reset on every call, recycled view or not, because a recycled
		// view may have shown another position. With 3 rows, row 0 gets the top-rounded selector,
		// row 1 the middle one and row 2 the bottom-rounded one; a single row gets the fully
		// rounded one.
		if(position==0)
		{
			if(getCount()==1)
			{
				holder.wrapLayout.setBackgroundResource(R.anim.selector_rounded_rectangle);
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
				llp.setMargins(0, 0, 0, 0);
			}
			else
			{
				holder.wrapLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
				// A bottom margin of -1 pulls the following row up by one pixel; the last row and
				// a lone row keep a zero margin.
				llp.setMargins(0, 0, 0, -1);
				holder.wrapLayout.setLayoutParams(llp);
			}
		}
		else if(position==getCount()-1)
		{
			holder.wrapLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_down);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
			llp.setMargins(0, 0, 0, 0);
		}
		else
		{
			holder.wrapLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_unupdown);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.wrapLayout.getLayoutParams();
			llp.setMargins(0, 0, 0, -1);
		}
		// SimpleAdapter reuses a non-null convertView instead of inflating its own, so it binds
		// the from/to data into the wrapped row built above.
		return super.getView(position, convertView , parent);
	}
	
	private class ViewHolder {
		LinearLayout wrapLayout; //自动调节圆角布局效果的layout
		LinearLayout outerLayout; //记录实际view的layout
		LinearLayout hiddenLayout; //记录隐藏Layout
	}
}
