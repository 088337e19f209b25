// Stand-in for the host kernel's base of accessors. This kernel runs one request at a time.
package org.dorvitor.module.standard.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;

public abstract class StandardAccessorImpl
{
	protected void declareThreadSafe()
	{
	}

	/** The host commissions the endpoint through this. */
	public void commission(INKFRequestContext aContext) throws Exception
	{
		postCommission(aContext);
	}

	protected void postCommission(INKFRequestContext aContext) throws Exception
	{
	}

	public void onSource(INKFRequestContext aContext) throws Exception
	{
		throw new UnsupportedOperationException("SOURCE");
	}
}
