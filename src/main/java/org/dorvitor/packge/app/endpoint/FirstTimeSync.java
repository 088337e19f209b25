/*
 * Runs a one-time repository synchronization after the endpoint is commissioned: unless the kernel
 * booted from a jar, it sources the repository update service and then stores a marker in pds so
 * that later starts skip it.
 */
package org.dorvitor.packge.app.endpoint;

import org.dorvitor.layer0.boot.BootUtils;
import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;

public class FirstTimeSync extends StandardAccessorImpl
{
    @Override
    protected void postCommission(INKFRequestContext aContext) throws Exception
    {
        //Synchronize once, unless booted from a jar
        if(!BootUtils.bootedFromJar(aContext.getKernelContext().getKernel().getConfiguration()))
        {
            if(!aContext.exists("pds:/apposite/postInstallSync"))
            {
                aContext.logRaw(2, "Performing post install synchronization with repositories");
                aContext.source("res:/tools/apposite/admin/repo/updateService");
                // Written only after the source call returns, so if that call throws no marker is
                // stored.
                aContext.sink("pds:/apposite/postInstallSync", "installSyncCompleted");
            }
        }
    }
}
