// Stand-in for the repositories' update service at res:/tools/apposite/admin/repo/updateService:
// the real one talks to remote package repositories, not to be had; this one counts its runs.
package org.dorvitor.packge.app.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;

public class UpdateService extends StandardAccessorImpl
{
	private int mRuns;

	@Override
	public void onSource(INKFRequestContext aContext) throws Exception
	{
		aContext.createResponseFrom("run " + ++mRuns);
	}

	public int getRuns()
	{
		return mRuns;
	}
}
