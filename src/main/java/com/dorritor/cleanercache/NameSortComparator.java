/*
 * Compares two row maps by name, ascending and case-sensitive, in the same way as NameComparator.
 * A missing or null name counts as "", so it sorts first; for "b" against "a" it returns a
 * positive number.
 */
package com.dorritor.cleanercache;

import java.util.Comparator;
import java.util.Map;

class NameSortComparator implements Comparator {
    final main activity;

    NameSortComparator(main activity) {
        this.activity=activity;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareByNameAscending((Map<String, Object>)o,(Map<String, Object>)t1);
    }

    public int compareByNameAscending(Map<String,Object> t1, Map<String,Object> t2)
    {
        String s1=(String) t1.get("name");
        if (s1==null) s1="";
        String s2=(String) t2.get("name");
        if (s2==null) s2="";

        return s1.compareTo(s2);
    }
}
