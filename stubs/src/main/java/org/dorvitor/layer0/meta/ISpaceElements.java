// Stand-in for the host kernel's type.
package org.dorvitor.layer0.meta;

import org.dorvitor.urii.IEndpoint;
import org.dorvitor.urii.ISpace;

public interface ISpaceElements
{
	int size();
	ISpace getDelegatedSpace(int aIndex);
	IEndpoint getPhysicalEndpoint(int aIndex);
}
