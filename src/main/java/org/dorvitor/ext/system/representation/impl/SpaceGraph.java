/*
 * Builds a directed graph of deployed spaces from module metadata, where each edge links a space
 * to a space it delegates to and carries the hash of the physical endpoint behind that delegation.
 * The constructor does all the work: it gathers out-edges per space, inverts them through a
 * MultiMap into in-edges, then derives roots (spaces no other space points to) and fulcrums (roots
 * with an endpoint flagged as a transport). After construction the instance only answers lookups,
 * and the getters hand back its internal arrays.
 */
package org.dorvitor.ext.system.representation.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dorvitor.ext.system.representation.IRepDeployedModules;
import org.dorvitor.layer0.meta.IEndpointStateMeta;
import org.dorvitor.layer0.meta.ISpaceElements;
import org.dorvitor.layer0.meta.ISpaceMeta;
import org.dorvitor.layer0.util.MultiMap;
import org.dorvitor.module.standard.endpoint.IStandardOverlay;
import org.dorvitor.urii.IEndpoint;
import org.dorvitor.urii.IMetaRepresentation;
import org.dorvitor.urii.ISpace;

public class SpaceGraph
{
	/**
	 * Keyed by the owning space hash; each edge's space hash is the delegated target space.
	 */
	private final Map<String,Edge[]> mEdgesOut = new HashMap<String,Edge[]>();
	/**
	 * Keyed by the target space hash; each edge's space hash is the delegating space, so a space
	 * nobody delegates to has no key and getEdgesIn returns null for it.
	 */
	private final Map<String,Edge[]> mEdgesIn = new HashMap<String,Edge[]>();
	private final String[] mRoots;
	private final String[] mFulcrums;
	
	public SpaceGraph(IRepDeployedModules aDeployedModules)
	{
		Object[] spaceHashes = aDeployedModules.getHierarchy().getValues("/modules/module//spaces/space/hash");
		int edgeCount = 0;
		for (Object h:spaceHashes)
		{
			String spaceHash = (String)h;
			ISpaceMeta sm = (ISpaceMeta)aDeployedModules.metadataForHash(spaceHash);
			ISpaceElements elements = sm.getElements();
			//get unique delegated spaces
			ISpace lastSp=null; IEndpoint lastEp=null;
			// Drops duplicate edges by Edge.equals while keeping the order elements were scanned
			// in.
			Set<Edge> edges = new LinkedHashSet<Edge>();
			for (int i=0;i<elements.size();i++)
			{
				ISpace sp = elements.getDelegatedSpace(i);
				IEndpoint ep = elements.getPhysicalEndpoint(i);
				if (sp != null)
				{
					// Consecutive elements with the same endpoint and delegated space, compared by
					// reference, are checked once; for elements (A,S),(A,S),(B,S) only indexes 0
					// and 2 are looked at.
					if (ep != lastEp || sp != lastSp)
					{
						//get hashes
						String epHash = aDeployedModules.hashForComponent(ep);
						String spHash = aDeployedModules.hashForComponent(sp);
						// Components without a hash produce no edge.
						if (spHash != null && epHash != null)
						{
							edges.add(new Edge(epHash,spHash));
						}
					}
				}
				else
				{
					// With no delegated space, an overlay endpoint can still point at a space
					// through the "space" value in its state.
					if (ep != lastEp)
					{
						if (ep instanceof IStandardOverlay)
						{
							if (ep instanceof IEndpointStateMeta)
							{
								Object dso = ((IEndpointStateMeta)ep).getState().getValue("space");
								if (dso instanceof ISpace)
								{
									//get hashes
									String epHash = aDeployedModules.hashForComponent(ep);
									String spHash = aDeployedModules.hashForComponent(dso);
									if (spHash != null && epHash != null)
									{
										edges.add(new Edge(epHash,spHash));
									}									
								}
							}
						}
					}
				}
				// Both are updated on every element, so each comparison is only against the
				// element just before.
				lastSp = sp;lastEp=ep;
			}
			Edge[] edgeArray = new Edge[edges.size()];
			edgeArray = edges.toArray(edgeArray);
			edgeCount += edgeArray.length;
			mEdgesOut.put(spaceHash, edgeArray);
		}
		
		// Sizes the MultiMap at twice the average out-edge count per space, using integer
		// division; 10 edges over 4 spaces gives (10/4)*2 = 4.
		int multiExpectancy = ((edgeCount/mEdgesOut.size())*2);
		MultiMap refMap = new MultiMap(mEdgesOut.size(),multiExpectancy);

		for(Map.Entry<String, Edge[]> entry : mEdgesOut.entrySet()) {
			String spaceHash = entry.getKey();
			Edge[] edges = entry.getValue();
		    for (Edge edge:edges)
		    {
		    	// Reverses the edge: keyed by the target space, it records the same endpoint and
		    	// the delegating space.
		    	refMap.put(edge.mSpaceHash, new Edge(edge.mPhysicalEndpointHash,spaceHash));
		    }
		}

		Iterator i = refMap.keyIterator();
		while (i.hasNext())
		{
			String spaceHash = (String)i.next();
			List<Edge> edges = refMap.get(spaceHash);
			Edge[] edgeArray = new Edge[edges.size()];
			edgeArray = edges.toArray(edgeArray);
			mEdgesIn.put(spaceHash, edgeArray);
		}
		
		//determine the roots
		Set<String> roots = new HashSet<String>();
		for (Object h:spaceHashes)
		{
			String spaceHash = (String)h;
			// A space is a root when no edge points into it.
			if (!mEdgesIn.containsKey(spaceHash))
			{
				roots.add(spaceHash);
			}
		}
		mRoots = new String[roots.size()];
		roots.toArray(mRoots);
		
		//determine the "fulcrum" roots - where we see transports
		List<String> fulcrums = new ArrayList<String>();
		for (String rootHash:roots)
		{
			ISpaceMeta meta = (ISpaceMeta)aDeployedModules.metadataForHash(rootHash);
			ISpaceElements elements = meta.getElements();
			IEndpoint lastEp=null;
			for (int i1=0;i1<elements.size();i1++)
			{
				IEndpoint ep = elements.getPhysicalEndpoint(i1);
				// Unlike the first loop, lastEp changes only when the endpoint changes, so a run
				// of the same endpoint is checked once.
				if (ep != lastEp)
				{
					lastEp = ep;
					String epHash = aDeployedModules.hashForComponent(ep);
					IMetaRepresentation epMeta = aDeployedModules.metadataForHash(epHash);
					Object isTransportObj = epMeta.getAdditionalFields().getValue("isTransport");
					// A missing or non-Boolean flag counts as not a transport.
					boolean isTransport = isTransportObj instanceof Boolean && ((Boolean)isTransportObj).booleanValue();
					if (isTransport)
					{
						fulcrums.add(rootHash);
						// Stops at the first transport so each root is added to the fulcrums at
						// most once.
						break;
					}
				}
			}
		}
		mFulcrums = new String[fulcrums.size()];
		fulcrums.toArray(mFulcrums);
	}
	
	public Edge[] getEdgesOut(String aSpaceHash)
	{
		return mEdgesOut.get(aSpaceHash);
	}

	public Edge[] getEdgesIn(String aSpaceHash)
	{
		return mEdgesIn.get(aSpaceHash);
	}
	
	/**
	 * For out-edges this yields the distinct delegated spaces, and for in-edges the distinct
	 * delegating spaces.
	 */
	public static Set<String> getUniqueSpaceHashes(Edge[] aEdges)
	{
		Set<String> result = new HashSet<String>();
		for (Edge edge : aEdges)
		{
			result.add(edge.getSpaceHash());
		}
		return result;
	}
	
	public String[] getRoots()
	{
		return mRoots;
	}
	
	public String[] getFulcrums()
	{
		return mFulcrums;
	}
	
	//an edge is encapsulated physical-to-space connection (possibly via a dso);
	//we have a list of in edges and out edges per space; each pstm maps to N delegated spaces.
	public static class Edge
	{
		private final String mPhysicalEndpointHash;
		private final String mSpaceHash;

		public Edge(String aPhysicalEndpointHash, String aSpaceHash)
		{
			mSpaceHash = aSpaceHash;
			mPhysicalEndpointHash = aPhysicalEndpointHash;
		}
		
		@Override
		public boolean equals(Object aOther)
		{
			if (aOther instanceof Edge)
			{
				Edge other = (Edge)aOther;
				return other.mPhysicalEndpointHash.equals(mPhysicalEndpointHash) && other.mSpaceHash.equals(mSpaceHash);
			}
			return false;
		}
		
		@Override 
		public int hashCode()
		{
			// Uses only the space hash, which equal edges always share; edges to one space through
			// different endpoints land in the same bucket and are told apart by equals.
			return mSpaceHash.hashCode();
		}
		public String getPhysicalEndpointHash()
		{
			return mPhysicalEndpointHash;
		}

		public String getSpaceHash()
		{
			return mSpaceHash;
		}
	}
}
