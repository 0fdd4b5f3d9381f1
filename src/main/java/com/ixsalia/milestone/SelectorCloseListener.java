/*
 * Click handler that calls finish on the BusinessTypeSelector passed at construction, whichever
 * view was clicked.
 */
package com.ixsalia.milestone;

import android.view.View;

class SelectorCloseListener implements android.view.View.OnClickListener
{
	final BusinessTypeSelector selector;
	SelectorCloseListener(BusinessTypeSelector selector)
	{
		this.selector = selector;
	}
	public void onClick(View v)
	{
		selector.finish();
	}
}
