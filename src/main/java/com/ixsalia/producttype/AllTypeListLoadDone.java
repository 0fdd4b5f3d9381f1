/*
 * Runs through the owner's handler once AllTypeListLoader has filled searchResults, and binds a
 * new TypeAdapter over that list to typeList.
 */
package com.ixsalia.producttype;

class AllTypeListLoadDone implements Runnable {
	final AllTypeListLoader loader;
	
	AllTypeListLoadDone(AllTypeListLoader allTypeListLoader) {
		loader = allTypeListLoader;
	}

	public void run() {
		loader.owner.typeList.setAdapter(loader.owner.new TypeAdapter(loader.owner.searchResults));
	}
}
