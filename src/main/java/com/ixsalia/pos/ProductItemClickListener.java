/*
 * When a product row is picked, reloads that product by its _id, stores it as the dialog's
 * resultMap and dismisses the dialog; ProductSearchDialog.onStop then hands resultMap to its
 * callback.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.ui.listview.CursorListAdapter2;

/** 商品选择事件监听 */
 class ProductItemClickListener implements AdapterView.OnItemClickListener {
	 
	 	private final ProductSearchDialog owner ;
	 
		ProductItemClickListener(ProductSearchDialog owner) {
			this.owner = owner ;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CursorListAdapter2 adapter = (CursorListAdapter2) owner.productList.getAdapter();
			Cursor c = adapter.getCursor();
			// moveToFirst followed by move(position) lands on row position, e.g. position 3
			// reaches the fourth row of the adapter's cursor.
			c.moveToFirst();
			c.move(position);
			System.out.println("c=" + c.getLong(c.getColumnIndex("_id")));
			ProductCursorDao pcd = new ProductCursorDao(owner.context);
			// c now holds the reloaded cursor, so the close below releases only that one and the
			// adapter's cursor stays open.
			c = pcd.getProductById(c.getLong(c.getColumnIndex("_id")));
			owner.resultMap = SaleDataHelper.getProductMap(c);
			c.close();
			pcd.release();
			owner.dismiss();
		}
	}
