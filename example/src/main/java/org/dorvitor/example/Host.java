// Plays the host kernel's part, and no more: creates the project's classes, hands them what the
// kernel would, and runs each job on a small input, printing each result.
package org.dorvitor.example;

import groovy.lang.*;

import java.net.URL;
import java.util.*;

import org.dorvitor.ext.system.representation.impl.SpaceGraph;
import org.dorvitor.lang.groovy.endpoint.GroovyCompiler;
import org.dorvitor.lang.groovy.representation.CompiledGroovyRep;
import org.dorvitor.layer0.meta.DeployedModules;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.layer0.util.Node;
import org.dorvitor.layer1.representation.IDeterminateStringRepresentation;
import org.dorvitor.module.standard.endpoint.*;
import org.dorvitor.packge.app.endpoint.*;
import org.dorvitor.request.IRequestScopeLevel;
import org.dorvitor.urii.*;

/**
 * Runs three parts in turn from main: the space graph built from deployment(), Groovy compilation
 * through a request scope, and the first-time sync with package lookup; the static helpers are
 * shared with the tests.
 */
public class Host
{
	/**
	 * Read back after sync to tell whether the first-time sync finished; PackageAppTest expects
	 * "installSyncCompleted" there after a successful sync and nothing after a boot from a jar.
	 */
	public static final String MARKER = "pds:/apposite/postInstallSync";

	public static void main(String[] aArgs) throws Exception
	{
		SpaceGraph graph = new SpaceGraph(deployment());
		// Each edge prints as endpoint:space, so A's outgoing edges show as e0:B e1:B, as
		// SpaceGraphTest expects.
		for (String hash : new String[] { "A", "B", "C", "D" })
		{
			System.out.println(hash + " out" + edges(graph.getEdgesOut(hash)) + " in" + edges(graph.getEdgesIn(hash)));
		}
		// Both of A's outgoing edges lead to B, so B is the one hash expected here.
		System.out.println("A delegates to " + SpaceGraph.getUniqueSpaceHashes(graph.getEdgesOut("A")));
		// Roots are expected to be A and D; only A is a fulcrum, since its transport flag on e4 is
		// a Boolean while D's on e3 is the String "true".
		System.out.println("roots " + Arrays.toString(graph.getRoots()) + " fulcrums " + Arrays.toString(graph.getFulcrums()));

		GroovyCompiler compiler = new GroovyCompiler();
		// The innermost level's space has no class loader, so Greeting can only be found through
		// the parent level's library space.
		IRequestScopeLevel scope = scope(space(null), scope(library("class Greeting { static hello(n) { 'Hello, ' + n } }"), null));
		for (String source : new String[] { "Greeting.hello('space')", "(1..4).sum()", "1 +" })
		{
			try
			{
				System.out.println(source + " returns " + run(compile(compiler, scope, source)));
			}
			catch (Exception e)
			{
				// The message of a Groovy compilation failure opens with the header line "startup
				// failed:", so index 1 is the line that names the error.
				System.out.println(source + " fails: " + e.getMessage().split("\n")[1]);
			}
		}

		UpdateService update = new UpdateService();
		INKFRequestContext context = sync(new Kernel(), update);
		// A second commission on the same kernel does not run the update service again, so the
		// count printed next stays 1.
		sync(context.getKernel(), update);
		System.out.println("sync: updates " + update.getRuns() + ", marker " + context.source(MARKER));
		// A boot path ending in .jar skips the sync: the count is still 1 from the earlier kernel
		// and MARKER is absent on this new one.
		context = sync(new Kernel("file:/opt/kernel.jar"), update);
		System.out.println("booted from jar: updates " + update.getRuns() + ", marker " + context.exists(MARKER));
		for (String id : new String[] { "groovy-core", "http-client" })
		{
			// Keeps the kernel and passes documentID as a name and value pair; "groovy-core"
			// should resolve to "/tools/apposite/package/groovy-core", following the pattern
			// PackageAppTest checks.
			context = new INKFRequestContext(context.getKernel(), null, null, "documentID", id);
			new PackageSearchResolverEndpoint().onSource(context);
			System.out.println(id + " resolves to " + context.getResponse());
		}
	}

	/** A and D are roots, A with a transport endpoint; e2 leads C to a space with no hash. */
	public static DeployedModules deployment()
	{
		DeployedModules modules = new DeployedModules();
		// Only s[0] to s[3] get hashes, A to D, which leaves s[4] without one for C's element.
		ISpace[] s = new ISpace[5];
		IEndpoint[] e = new IEndpoint[5];
		for (int i = 0; i < 5; i++)
		{
			s[i] = space(null);
			e[i] = new IEndpoint() {};
			modules.addEndpoint("e" + i, e[i], new Node("fields", null));
		}
		// Wraps C's space; B pairs this endpoint with a null delegated space, yet B's edge still
		// leads to C through it.
		IEndpoint overlay = new StandardOverlayImpl(s[2]);
		modules.addEndpoint("overlay", overlay, null);
		// e3 gets the String "true" and e4 the Boolean true, and only the Boolean marks a fulcrum.
		modules.metadataForHash("e3").getAdditionalFields().add("isTransport", "true");
		modules.metadataForHash("e4").getAdditionalFields().add("isTransport", true);
		// Pairs of delegated space and endpoint: (B,e0) twice in a row, (null,e4), which adds no
		// edge, (B,e0) again later, and (B,e1) give just e0:B e1:B.
		modules.addSpace("A", s[0], s[1], e[0], s[1], e[0], null, e[4], s[1], e[0], s[1], e[1]);
		modules.addSpace("B", s[1], null, overlay, null, overlay);
		// s[4] has no hash, so C gets no outgoing edge.
		modules.addSpace("C", s[2], s[4], e[2]);
		// The edge e3:C makes D, together with B, a source of C's incoming edges.
		modules.addSpace("D", s[3], s[2], e[3]);
		return modules;
	}

	public static String edges(SpaceGraph.Edge[] aEdges)
	{
		String text = "";
		// A null array prints as nothing, the same as an empty one.
		for (SpaceGraph.Edge edge : aEdges == null ? new SpaceGraph.Edge[0] : aEdges)
		{
			text += " " + edge.getPhysicalEndpointHash() + ":" + edge.getSpaceHash();
		}
		return text;
	}

	public static ISpace space(final ClassLoaderWithExports aLoader)
	{
		return new ISpace()
		{
			public ClassLoaderWithExports getClassLoader()
			{
				return aLoader;
			}
		};
	}

	/** A space whose class loader alone holds the class compiled from aSource. */
	public static ISpace library(String aSource)
	{
		GroovyClassLoader holder = new GroovyClassLoader();
		// parseClass defines the class in holder and keeps it in holder's cache; the wrapping
		// loader has no URLs and reaches the class only by delegating to holder as its parent.
		holder.parseClass(aSource);
		return space(new ClassLoaderWithExports(new URL[0], holder));
	}

	public static IRequestScopeLevel scope(final ISpace aSpace, final IRequestScopeLevel aParent)
	{
		return new IRequestScopeLevel()
		{
			public ISpace getSpace()
			{
				return aSpace;
			}

			public IRequestScopeLevel getParent()
			{
				return aParent;
			}
		};
	}

	public static Class compile(GroovyCompiler aCompiler, IRequestScopeLevel aScope, String aSource) throws Exception
	{
		// Each call uses a fresh Kernel; the source is the request's primary representation, given
		// as a lambda over the string.
		INKFRequestContext context = new INKFRequestContext(new Kernel(), aScope, (IDeterminateStringRepresentation)() -> aSource);
		aCompiler.onTransrept(context);
		// On a syntax error onTransrept throws CompilationFailedException, as GroovyCompilerTest
		// expects, so no cast is reached.
		return ((CompiledGroovyRep)context.getResponse()).getCompiledClass();
	}

	public static Object run(Class aScript) throws Exception
	{
		// The compiled class is a Groovy Script, and run returns the value of its last expression,
		// for example 10 for (1..4).sum().
		return ((Script)aScript.newInstance()).run();
	}

	/** Registers aUpdate as the update service and commissions FirstTimeSync on aKernel. */
	public static INKFRequestContext sync(Kernel aKernel, StandardAccessorImpl aUpdate) throws Exception
	{
		INKFRequestContext context = new INKFRequestContext(aKernel, null, null);
		// Must come before commission, which sources the update service from this URI; a failing
		// service makes commission throw and leaves MARKER unset, as PackageAppTest shows.
		context.sink("res:/tools/apposite/admin/repo/updateService", aUpdate);
		new FirstTimeSync().commission(context);
		return context;
	}
}
