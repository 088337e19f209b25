package org.dorvitor.ext.system.representation;

import org.dorvitor.layer0.util.Node;
import org.dorvitor.urii.IMetaRepresentation;

/** What the kernel deployed: its module hierarchy, and the metadata and hash of each space and endpoint. */
public interface IRepDeployedModules
{
	Node getHierarchy();
	IMetaRepresentation metadataForHash(String aHash);
	/** Returns null for a component that was not deployed. */
	String hashForComponent(Object aComponent);
}
