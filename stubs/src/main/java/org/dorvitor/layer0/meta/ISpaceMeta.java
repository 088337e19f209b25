// Stand-in for the host kernel's type.
package org.dorvitor.layer0.meta;

import org.dorvitor.urii.IMetaRepresentation;

public interface ISpaceMeta extends IMetaRepresentation
{
	ISpaceElements getElements();
}
