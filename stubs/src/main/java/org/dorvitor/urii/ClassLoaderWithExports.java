// Stand-in for the host kernel's type: a space's class loader.
package org.dorvitor.urii;

import java.net.URL;
import java.net.URLClassLoader;

public class ClassLoaderWithExports extends URLClassLoader
{
	public ClassLoaderWithExports(URL[] aURLs, ClassLoader aParent)
	{
		super(aURLs, aParent);
	}
}
