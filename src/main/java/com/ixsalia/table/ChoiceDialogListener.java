/*
 * Shows the option the user tapped in a choice dialog in the given text view.
 */
package com.ixsalia.table;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 点击餐台列表或楼层列表的某个选项后实现的操作
 */
class ChoiceDialogListener implements DialogInterface.OnClickListener {
	
	//用来显示所选数据的文本框
	private final TextView choiceView;		
	private final String[] choices;
	
	final TableCreate owner;
	ChoiceDialogListener(TableCreate owner, TextView view, String[] array) {
		this.owner = owner;
		this.choiceView = view;
		this.choices = array;
	}
	
	/**
	 * 处理用户的选择，将所选项显示在文本框中
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

			// which is the tapped position and indexes choices directly; e.g. which 1 with {A, B}
			// shows B.
			choiceView.setText(choices[which]);
		
	
	}

}
