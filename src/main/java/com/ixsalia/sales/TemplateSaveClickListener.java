package com.ixsalia.sales;

import android.view.View;

class TemplateSaveClickListener implements View.OnClickListener {
   final SalesCreate salesCreate;

   TemplateSaveClickListener(SalesCreate salesCreate) {
      this.salesCreate = salesCreate;
   }

   public void onClick(View v) {
      this.salesCreate.showItemSelect(this.salesCreate.itemSelectCallback);
   }
}
