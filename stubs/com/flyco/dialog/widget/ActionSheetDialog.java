// Stand-in for FlycoDialog's action sheet (com.flyco.dialog, not served by Maven Central): a plain
// list dialog; a picked item goes to the listener.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog implements AdapterView.OnItemClickListener {
	private final ListView list;
	private OnOperItemClickL listener;

	public ActionSheetDialog(Context context, String[] items, View animateView) {
		super(context);
		list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	public ActionSheetDialog isTitleShow(boolean show) {
		return this;
	}

	public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL listener) {
		this.listener = listener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null)
			listener.onOperItemClick(parent, view, position, id);
		dismiss();
	}
}
