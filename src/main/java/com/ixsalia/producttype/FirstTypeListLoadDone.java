/*
 * Runs through the owner's handler once FirstTypeListLoader has filled types, and binds a new
 * TypeAdapter over that list to typeList.
 */
package com.ixsalia.producttype;

class FirstTypeListLoadDone implements Runnable {
	final FirstTypeListLoader loader;

	FirstTypeListLoadDone(FirstTypeListLoader firstTypeListLoader) {
		this.loader = firstTypeListLoader;
	}

	public void run() {
		loader.owner.typeList.setAdapter(loader.owner.new TypeAdapter(loader.owner.types));
	}
}
