// Stand-in for the host kernel's record of what it deployed.
package org.dorvitor.layer0.meta;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.dorvitor.ext.system.representation.IRepDeployedModules;
import org.dorvitor.layer0.util.Node;
import org.dorvitor.urii.IEndpoint;
import org.dorvitor.urii.IMetaRepresentation;
import org.dorvitor.urii.ISpace;

public class DeployedModules implements IRepDeployedModules
{
	private final Node mHierarchy = new Node("root", null);
	private final Node mModules = mHierarchy.add("modules", null);
	private final Map<String,IMetaRepresentation> mMetas = new HashMap<String,IMetaRepresentation>();
	private final Map<Object,String> mHashes = new IdentityHashMap<Object,String>();

	/** aElements: pairs of delegated space (or null) and physical endpoint. */
	public void addSpace(String aHash, ISpace aSpace, final Object... aElements)
	{
		mModules.add("module", null).add("spaces", null).add("space", null).add("hash", aHash);
		mHashes.put(aSpace, aHash);
		mMetas.put(aHash, new ISpaceMeta()
		{
			public Node getAdditionalFields()
			{
				return new Node("fields", null);
			}

			public ISpaceElements getElements()
			{
				return new ISpaceElements()
				{
					public int size()
					{
						return aElements.length / 2;
					}

					public ISpace getDelegatedSpace(int aIndex)
					{
						return (ISpace)aElements[aIndex * 2];
					}

					public IEndpoint getPhysicalEndpoint(int aIndex)
					{
						return (IEndpoint)aElements[aIndex * 2 + 1];
					}
				};
			}
		});
	}

	public void addEndpoint(String aHash, IEndpoint aEndpoint, Node aAdditionalFields)
	{
		mHashes.put(aEndpoint, aHash);
		mMetas.put(aHash, () -> aAdditionalFields);
	}

	public Node getHierarchy()
	{
		return mHierarchy;
	}

	public IMetaRepresentation metadataForHash(String aHash)
	{
		return mMetas.get(aHash);
	}

	public String hashForComponent(Object aComponent)
	{
		return mHashes.get(aComponent);
	}
}
