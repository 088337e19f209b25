package org.dorvitor.ext.system.representation.impl;

import static org.junit.Assert.*;

import java.util.*;

import org.dorvitor.example.Host;
import org.junit.Test;

public class SpaceGraphTest
{
	private final SpaceGraph mGraph = new SpaceGraph(Host.deployment());

	@Test
	public void edges()
	{
		// Repeats, in a row or not, give one edge; C's delegated space has no hash.
		assertEquals(" e0:B e1:B", Host.edges(mGraph.getEdgesOut("A")));
		assertEquals(" overlay:C", Host.edges(mGraph.getEdgesOut("B")));
		assertEquals("", Host.edges(mGraph.getEdgesOut("C")));
		assertEquals(" e0:A e1:A", Host.edges(mGraph.getEdgesIn("B")));
		assertEquals(new HashSet<String>(Arrays.asList("B", "D")), SpaceGraph.getUniqueSpaceHashes(mGraph.getEdgesIn("C")));
	}

	@Test
	public void rootsAndFulcrums()
	{
		assertEquals(new HashSet<String>(Arrays.asList("A", "D")), new HashSet<String>(Arrays.asList(mGraph.getRoots())));
		// D's isTransport is the String "true".
		assertArrayEquals(new String[] { "A" }, mGraph.getFulcrums());
	}
}
