package com.ixsalia.sales;

import com.ixsalia.ui.NameInputCallback;

class ItemSelectCallback implements NameInputCallback {
   final SalesCreate salesCreate;

   ItemSelectCallback(SalesCreate salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onNameInput(String input) {
      this.salesCreate.saveTemplate(input);
   }
}
