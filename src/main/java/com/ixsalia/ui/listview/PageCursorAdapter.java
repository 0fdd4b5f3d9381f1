package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class PageCursorAdapter extends CursorListAdapter2 {
	private Context context;
	private View.OnClickListener clickListener;

	public PageCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, SQLiteDatabase db, String baseSql, String[] selectionArgs, int totalCount, View.OnClickListener clickListener) {
		super(context, layout, c, from, to, db, baseSql, selectionArgs, totalCount);
		this.context = context;
		this.clickListener = clickListener;
	}
	

    /*
    * 由父类生成并填充view，再给其中的btCharge设置位置tag和点击事件
	*/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView foodBtn=((TextView)view.findViewById(R.id.btCharge));
		// The tag and listener are set again on every call because a recycled view still carries
		// the old row's position. This way the shared listener can get the row from the tag.
		foodBtn.setTag(position);
		foodBtn.setOnClickListener(clickListener);
		return view;
	}
}
