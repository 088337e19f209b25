// Stand-in for the host kernel's type.
package org.dorvitor.layer0.meta;

import org.dorvitor.layer0.util.Node;

public interface IEndpointStateMeta
{
	Node getState();
}
