// Stand-in for the host kernel: the configuration it was started with, and its address space,
// in which pds: lives for the run.
package org.dorvitor.layer0.nkf;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Kernel
{
	final Map<String,Object> mSpace = new HashMap<String,Object>();
	private final Properties mConfiguration = new Properties();

	public Kernel()
	{
		this("" + Kernel.class.getProtectionDomain().getCodeSource().getLocation());
	}

	/** aBoot: where the kernel's classes were loaded from. */
	public Kernel(String aBoot)
	{
		mConfiguration.setProperty("boot", aBoot);
	}

	public Properties getConfiguration()
	{
		return mConfiguration;
	}
}
