// Stand-in for the host kernel's base of transreptors. This kernel runs one request at a time.
package org.dorvitor.module.standard.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;

public abstract class StandardTransreptorImpl
{
	protected void declareThreadSafe()
	{
	}

	protected void declareToRepresentation(Class aClass)
	{
	}

	public abstract void onTransrept(INKFRequestContext aContext) throws Exception;
}
