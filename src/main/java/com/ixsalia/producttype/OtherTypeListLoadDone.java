/*
 * Posted by OtherTypeListLoader once types is filled; it binds a new TypeAdapter over types to the
 * owner's typeList.
 */
package com.ixsalia.producttype;

class OtherTypeListLoadDone implements Runnable {
	final OtherTypeListLoader loader;

	OtherTypeListLoadDone(OtherTypeListLoader otherTypeListLoader) {
		this.loader = otherTypeListLoader;
	}

	public void run() {
		loader.owner.typeList.setAdapter(loader.owner.new TypeAdapter(loader.owner.types));
	}
}
