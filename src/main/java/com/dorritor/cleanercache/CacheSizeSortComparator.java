package com.dorritor.cleanercache;

import java.util.Comparator;
import java.util.Map;

class CacheSizeSortComparator implements Comparator {
    final main activity;

    CacheSizeSortComparator(main activity) {
        this.activity=activity;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareBySizeSorted((Map<String, Object>)o,(Map<String, Object>)t1);
    }

    public int compareBySizeSorted(Map<String,Object> t1, Map<String,Object> t2)
    {
        // Largest sizen first, so sizes 500 and 200 give -1. Each entry needs a Long under
        // "sizen".
        return Long.signum((Long)t2.get("sizen") - (Long)t1.get("sizen"));

    }
}
