// Stand-in for the host kernel's type.
package org.dorvitor.layer1.representation;

public interface IDeterminateStringRepresentation
{
	String getString();
}
