/*
 * Orders entry maps by their Long "sizen", largest first: sizes 300 and 100 give signum(100-300) =
 * -1, so 300 comes first.
 */
package com.dorritor.cleanercache;

import java.util.Comparator;
import java.util.Map;

class SizeComparator implements Comparator {
	final CacheScanTask task;
	
	SizeComparator(CacheScanTask t){
		task = t;
	}
	public int compare(Object arg0, Object arg1) {
		return compareSizes((Map) arg0, (Map) arg1);
	}
	
	public int compareSizes(Map m1, Map m2) {
		long i1 = (Long) m1.get("sizen");
		long i2 = (Long) m2.get("sizen");	
		return Long.signum(i2 - i1);
	}
}
