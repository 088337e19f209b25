// Stand-in for the host kernel's type.
package org.dorvitor.request;

import org.dorvitor.urii.ISpace;

public interface IRequestScopeLevel
{
	ISpace getSpace();
	IRequestScopeLevel getParent();
}
