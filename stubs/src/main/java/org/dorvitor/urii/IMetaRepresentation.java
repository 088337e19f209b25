// Stand-in for the host kernel's type.
package org.dorvitor.urii;

import org.dorvitor.layer0.util.Node;

public interface IMetaRepresentation
{
	Node getAdditionalFields();
}
