/*
 * When the search field gains focus, it calls hasFocused on the project's own EditText type;
 * losing focus does nothing. The view must be of that type for the cast to succeed.
 */
package com.ixsalia.modules;

import android.view.View;

import com.ixsalia.ui.edittext.EditText;

class SearchFocusChangeListener
  implements View.OnFocusChangeListener
{
  final StockMultiselectionActivity activity;

  SearchFocusChangeListener(StockMultiselectionActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus) {
      ((EditText)view).hasFocused();
    }
  }
}
