// Stand-in for the host kernel's type.
package org.dorvitor.module.standard.endpoint;

import org.dorvitor.urii.IEndpoint;

public interface IStandardOverlay extends IEndpoint
{
}
