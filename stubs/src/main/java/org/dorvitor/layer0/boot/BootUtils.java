// Stand-in for the host kernel's type.
package org.dorvitor.layer0.boot;

import java.util.Properties;

public class BootUtils
{
	public static boolean bootedFromJar(Properties aConfiguration)
	{
		return aConfiguration.getProperty("boot", "").endsWith(".jar");
	}
}
