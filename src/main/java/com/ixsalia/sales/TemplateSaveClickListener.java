/*
 * Asks the screen for a name through its prompt, passing the screen's own itemSelectCallback,
 * which receives the typed name.
 */
package com.ixsalia.sales;

import android.view.View;

class TemplateSaveClickListener implements View.OnClickListener {
   final Sales_new salesCreate;

   TemplateSaveClickListener(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      this.salesCreate.showItemSelect(this.salesCreate.itemSelectCallback);
   }
}
