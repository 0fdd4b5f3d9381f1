/*
 * Receives the name typed into the screen's name prompt and hands it to the screen, which saves a
 * template under that name.
 */
package com.ixsalia.sales;

import com.ixsalia.ui.NameInputCallback;

class ItemSelectCallback implements NameInputCallback {
   final Sales_new salesCreate;

   ItemSelectCallback(Sales_new salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onNameInput(String input) {
      this.salesCreate.saveTemplate(input);
   }
}
