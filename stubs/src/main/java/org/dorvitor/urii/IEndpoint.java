// Stand-in for the host kernel's type.
package org.dorvitor.urii;

public interface IEndpoint
{
}
