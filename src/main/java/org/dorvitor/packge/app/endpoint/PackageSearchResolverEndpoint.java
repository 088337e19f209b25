/*
 * Answers each request with the package resource whose path ends in the request's documentID
 * argument.
 */
package org.dorvitor.packge.app.endpoint;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;

public class PackageSearchResolverEndpoint extends StandardAccessorImpl
{
    public PackageSearchResolverEndpoint()
    {
        // The endpoint keeps no fields, so concurrent requests can share one instance.
        this.declareThreadSafe();
    }

    @Override
    public void onSource(INKFRequestContext aContext) throws Exception
    {
        String documentID = aContext.getThisRequest().getArgumentValue("documentID");
        aContext.createResponseFrom("/tools/apposite/package/" + documentID);
    }
}
