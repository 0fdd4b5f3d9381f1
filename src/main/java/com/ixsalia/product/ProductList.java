/*
 * Reuses ProductMain's behavior unchanged under another activity class.
 */
package com.ixsalia.product;

public class ProductList extends ProductMain {
	
	
}
