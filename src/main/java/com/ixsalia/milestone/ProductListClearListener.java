package com.ixsalia.milestone;

import android.view.View;

class ProductListClearListener implements View.OnClickListener{
	final productList a;

	ProductListClearListener(productList a){
		this.a=a;
	}

	@Override
	public void onClick(View arg0) {
		// Only clears the search box text.
		a.searchInput.setText("");
	}

}
