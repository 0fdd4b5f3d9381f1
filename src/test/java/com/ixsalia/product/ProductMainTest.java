package com.ixsalia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.dao.ProductDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductMainTest {
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void categoryAndProductsAreCreatedSearchedChangedAndDeleted() {
		ProductMain main = Robolectric.buildActivity(ProductMain.class).setup().get();
		assertEquals(0, main.typeAdapter.getCount());

		// a new category from the type column
		main.findViewById(R.id.type_add_small).performClick();
		Dialog typeDialog = ShadowDialog.getLatestDialog();
		type(typeDialog, R.id.name, "Drinks");
		typeDialog.findViewById(R.id.sure).performClick();
		assertEquals(1, main.typeAdapter.getCount());
		assertEquals("Drinks", main.typeName);

		// a product in it
		main.findViewById(R.id.product_add_l).performClick();
		Dialog productDialog = ShadowDialog.getLatestDialog();
		type(productDialog, R.id.name, "Green tea");
		type(productDialog, R.id.price, "6.5");
		productDialog.findViewById(R.id.product_create_save).performClick();
		assertFalse(productDialog.isShowing());
		assertEquals(1, main.productAdapter.getCount());
		assertEquals("Green tea", main.productAdapter.getItemAt(0).get("name"));

		// search
		main.findViewById(R.id.product_query).performClick();
		main.queryEdit.setText("coffee");
		assertEquals(0, main.productAdapter.getCount());
		main.queryEdit.setText("tea");
		assertEquals(1, main.productAdapter.getCount());
		main.findViewById(R.id.query_cancel).performClick();

		// change: a tap on the row opens it for editing
		ListView products = (ListView) main.findViewById(R.id.product_body);
		products.performItemClick(null, products.getHeaderViewsCount(), 0);
		type(productDialog, R.id.name, "Jasmine tea");
		productDialog.findViewById(R.id.sure).performClick();
		main.productAdapter.refreshProducts();
		assertEquals("Jasmine tea", main.productAdapter.getItemAt(0).get("name"));

		// delete, after the confirmation
		products.performItemClick(null, products.getHeaderViewsCount(), 0);
		productDialog.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		assertEquals(0, main.productAdapter.getCount());
		ProductDao dao = new ProductDao(main);
		assertTrue(dao.queryByTypeAndKeyword(null, "").isEmpty());
		dao.close();
	}

	@Test
	public void aCategoryWithProductsIsNotDeleted() {
		ProductMain main = Robolectric.buildActivity(ProductMain.class).setup().get();
		main.findViewById(R.id.type_add_small).performClick();
		Dialog typeDialog = ShadowDialog.getLatestDialog();
		type(typeDialog, R.id.name, "Food");
		typeDialog.findViewById(R.id.sure).performClick();
		main.findViewById(R.id.product_add_l).performClick();
		Dialog productDialog = ShadowDialog.getLatestDialog();
		type(productDialog, R.id.name, "Noodles");
		type(productDialog, R.id.price, "12");
		productDialog.findViewById(R.id.product_create_save).performClick();

		main.onTypeChosen(main.typeAdapter.getTypeAt(0));
		typeDialog.findViewById(R.id.delete).performClick();
		assertEquals(1, main.typeAdapter.getCount());
	}

	@Test
	public void productsAreBrowsedByCategory() {
		ProductMain main = Robolectric.buildActivity(ProductMain.class).setup().get();
		String[][] menu = { { "Drinks", "Cola" }, { "Food", "Noodles" } };
		for (String[] row : menu) {
			main.findViewById(R.id.type_add_small).performClick();
			Dialog typeDialog = ShadowDialog.getLatestDialog();
			type(typeDialog, R.id.name, row[0]);
			typeDialog.findViewById(R.id.sure).performClick();
			main.findViewById(R.id.product_add_l).performClick();
			Dialog productDialog = ShadowDialog.getLatestDialog();
			type(productDialog, R.id.name, row[1]);
			type(productDialog, R.id.price, "5");
			productDialog.findViewById(R.id.product_create_save).performClick();
		}
		ListView types = (ListView) main.findViewById(R.id.type_body);
		for (int k = 0; k < main.typeAdapter.getCount(); k++) {
			String name = main.typeAdapter.getTypeAt(k).get("name");
			types.performItemClick(null, types.getHeaderViewsCount() + k, 0);
			assertEquals(name, main.typeName);
			assertEquals(1, main.productAdapter.getCount());
			assertEquals("Drinks".equals(name) ? "Cola" : "Noodles", main.productAdapter.getItemAt(0).get("name"));
		}
		// the "all" row above the categories shows every product
		types.performItemClick(null, 1, 0);
		assertEquals(2, main.productAdapter.getCount());
	}
}
