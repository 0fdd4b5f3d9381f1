/*
 * Orders HashMaps by the String stored under one key, ascending or reversed; as a raw Comparator,
 * it needs HashMap<String, Object> arguments.
 */
package com.ixsalia.backup;

import java.util.Comparator;
import java.util.HashMap;

//自定义比较器，用于排序， comparator
class MapKeyComparator implements Comparator {
    private final boolean descending;   // true==降序，false==升序
    private final String key;  //排序字段

	MapKeyComparator(boolean desc, String sortkey) {
        descending = desc;
        key = sortkey;
	}

	@SuppressWarnings("unchecked")
	public int compareMaps(HashMap<String, Object> map1,
			HashMap<String, Object> map2) {
		int result;
		if (descending) {
			// Swapping operands reverses the order: for "a" and "b", ascending gives a negative
			// result and descending a positive one. A missing value throws NullPointerException.
			result = ((String)map2.get(key)).compareTo((String)map1.get(key));
		} else {
            result = ((String)map1.get(key)).compareTo((String)map2.get(key));
		}
		return result;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
        return compareMaps((HashMap<String, Object>)obj1, (HashMap<String, Object>)obj2);
	}
}
