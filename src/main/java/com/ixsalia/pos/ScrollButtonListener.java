/*
 * Pages the product list back or forward by one screen, with the direction taken from the clicked
 * view's tag. One screen is the number of rows now visible.
 */
package com.ixsalia.pos;

import android.view.View;

/** 翻页操作监听 */
 class ScrollButtonListener implements View.OnClickListener {
 	
 	private final ProductSearchDialog owner ;

 	ScrollButtonListener(ProductSearchDialog owner) {
 		this.owner = owner ;
 	}
	
	public void onClick(View v) {
		// With an empty list both directions do nothing.
		if (owner.productList.getCount() == 0) {
			return;
		}
		String direction = (String) v.getTag();
		// e.g. rows 10 through 19 visible gives pageCount 10.
		int pageCount = owner.productList.getLastVisiblePosition() - owner.productList.getFirstVisiblePosition() + 1;
		if (direction == null) {
			// 下一页
			if (owner.productList.getLastVisiblePosition() + 1 <= owner.productList.getCount() - 1) {
				owner.productList.setSelection(owner.productList.getLastVisiblePosition() + 1);
			}
			//不够一页
			if (owner.productList.getLastVisiblePosition() + pageCount + 1>= owner.productList.getAdapter().getCount()) {
				owner.productList.onScroll(owner.productList, owner.productList.getAdapter().getCount() + 1, 0, 0);
				owner.productList.setSelection(owner.productList.getBottom());
				owner.productList.onScrollStateChanged(owner.productList, 0);
				if (owner.productList.getLastVisiblePosition() + pageCount + 1 >= owner.productCount) {
					owner.productList.setSelection(owner.productList.getBottom());
				}
			}
		} else {
			// 上一页
			if (owner.productList.getFirstVisiblePosition() != 0) {
				// Back paging moves the selection up by pageCount and stops at 0, e.g. first
				// visible 5 with pageCount 10 selects 0.
				owner.productList.setSelection(owner.productList.getFirstVisiblePosition() - pageCount > 0 ? owner.productList.getFirstVisiblePosition() - pageCount : 0);
			}
		}
	}
}
