/*
 * Orders list rows stored as maps by their "name" value, using String.compareTo. That order is
 * case-sensitive, so "Zebra" sorts before "apple". A missing or null name counts as the empty
 * string and sorts first. A row that is not a map, or a name that is not a String, throws
 * ClassCastException.
 */
package com.dorritor.cleanercache;

import java.util.Comparator;
import java.util.Map;

//=================================================================================================
class MapNameComparator implements Comparator
{
	MapNameComparator(main owner)
	{
		this.owner=owner;
	}
	
	final main owner;
	
	@Override
	public int compare(Object o1, Object o2)
	{
		return compareNames((Map<String,Object>)o1,(Map<String,Object>)o2);
	}
	public int compareNames(Map<String,Object> o1, Map<String,Object> o2)
	{
		String n1=(String)o1.get("name");
		String n2=(String)o2.get("name");
		if (n1==null) n1="";
		if (n2==null) n2="";
		return n1.compareTo(n2);
	}
}
//=================================================================================================
