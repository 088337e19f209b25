// Stand-in for the host kernel's tree of named values. A path walks down from this node, or from
// the root after a leading "/"; "//" matches at any depth below.
package org.dorvitor.layer0.util;

import java.util.ArrayList;
import java.util.List;

public class Node
{
	private final String mName;
	private final Object mValue;
	private final List<Node> mChildren = new ArrayList<Node>();

	public Node(String aName, Object aValue)
	{
		mName = aName;
		mValue = aValue;
	}

	public Node add(String aName, Object aValue)
	{
		Node child = new Node(aName, aValue);
		mChildren.add(child);
		return child;
	}

	public Object getValue(String aPath)
	{
		Object[] values = getValues(aPath);
		return values.length == 0 ? null : values[0];
	}

	public Object[] getValues(String aPath)
	{
		List<Object> result = new ArrayList<Object>();
		find(aPath.replaceFirst("^/", "").split("/"), 0, result);
		return result.toArray();
	}

	private void find(String[] aSteps, int aStep, List<Object> aResult)
	{
		if (aStep == aSteps.length)
		{
			aResult.add(mValue);
			return;
		}
		boolean anyDepth = aSteps[aStep].isEmpty();
		if (anyDepth)
		{
			find(aSteps, aStep + 1, aResult);
		}
		for (Node child : mChildren)
		{
			if (anyDepth || child.mName.equals(aSteps[aStep]))
			{
				child.find(aSteps, anyDepth ? aStep : aStep + 1, aResult);
			}
		}
	}
}
