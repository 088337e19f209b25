/*
 * Tests the first-time sync and package resolution with the counting UpdateService. A second
 * commission on the same kernel does not run the update again, and a kernel booted from a jar
 * skips it. A failed update leaves the kernel free to try again, and a documentID argument maps to
 * a package path.
 */
package org.dorvitor.packge.app.endpoint;

import static org.dorvitor.example.Host.*;
import static org.junit.Assert.*;

import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.nkf.Kernel;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.junit.Test;

public class PackageAppTest
{
	private final UpdateService mUpdate = new UpdateService();

	@Test
	public void syncsOnce() throws Exception
	{
		INKFRequestContext context = sync(new Kernel(), mUpdate);
		// Same kernel, so this second commission finds the first sync done and leaves the count at
		// 1.
		sync(context.getKernel(), mUpdate);
		assertEquals(1, mUpdate.getRuns());
		assertEquals("installSyncCompleted", context.source(MARKER));
	}

	@Test
	public void resolvesDocumentID() throws Exception
	{
		INKFRequestContext context = new INKFRequestContext(new Kernel(), null, null, "documentID", "abc");
		new PackageSearchResolverEndpoint().onSource(context);
		assertEquals("/tools/apposite/package/abc", context.getResponse());
	}

	@Test
	public void noSyncWhenBootedFromJar() throws Exception
	{
		// The boot path ends in .jar, which turns the sync off entirely.
		assertFalse(sync(new Kernel("kernel.jar"), mUpdate).exists(MARKER));
		assertEquals(0, mUpdate.getRuns());
	}

	@Test
	public void failedUpdateIsTriedAgain() throws Exception
	{
		Kernel kernel = new Kernel();
		try
		{
			// An accessor with no onSource of its own throws.
			sync(kernel, new StandardAccessorImpl() {});
			fail();
		}
		catch (Exception e)
		{
		}
		// The failure left no marker, so the same kernel syncs again; mUpdate counts 1 because the
		// failing accessor was a different object.
		assertTrue(sync(kernel, mUpdate).exists(MARKER));
		assertEquals(1, mUpdate.getRuns());
	}
}
