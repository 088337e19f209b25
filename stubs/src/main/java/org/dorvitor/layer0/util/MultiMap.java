// Stand-in for the host kernel's type: each key to the list of the values put under it, in order.
package org.dorvitor.layer0.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiMap
{
	private final Map<Object,List> mMap;
	private final int mValuesPerKey;

	public MultiMap(int aKeys, int aValuesPerKey)
	{
		mMap = new LinkedHashMap<Object,List>(aKeys);
		mValuesPerKey = aValuesPerKey;
	}

	public void put(Object aKey, Object aValue)
	{
		mMap.computeIfAbsent(aKey, k -> new ArrayList(mValuesPerKey)).add(aValue);
	}

	public Iterator keyIterator()
	{
		return mMap.keySet().iterator();
	}

	public List get(Object aKey)
	{
		return mMap.get(aKey);
	}
}
