/*
 * When run, rebinds typeList to a new TypeAdapter over the full allTypes list.
 */
package com.ixsalia.producttype;

class AllTypeListRefresh implements Runnable {
	
	final AllTypeList owner;

	AllTypeListRefresh(AllTypeList allTypeList) {
		owner = allTypeList;
	}

	public void run() {
		owner.typeList.setAdapter(owner.new TypeAdapter(owner.allTypes));
	}
}
