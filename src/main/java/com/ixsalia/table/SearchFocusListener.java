/*
 * Stops live search on the table number field once focus changes. hasFocus is not checked, so both
 * gaining and losing focus detach the watcher.
 */
package com.ixsalia.table;

import android.view.View;

// 设置焦点监听，焦点变化时做相应处理
class SearchFocusListener implements View.OnFocusChangeListener{
	final TableCreate owner;
	SearchFocusListener(TableCreate owner) {
		this.owner = owner;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

			//焦点变化时取消对餐台编号输入框的文本监听
			owner.tableNumberEdit.removeTextChangedListener(owner.searchWatcher);
		
		
	}

}
