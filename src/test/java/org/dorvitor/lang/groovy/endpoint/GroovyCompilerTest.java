/*
 * Tests GroovyCompiler through Host's helpers. A script resolves classes from a space further up
 * the request scope, and a syntax error raises CompilationFailedException. The loader behind
 * compiled classes is shared by scopes whose class loaders, with repeats dropped, come in the same
 * order.
 */
package org.dorvitor.lang.groovy.endpoint;

import static org.dorvitor.example.Host.*;
import static org.junit.Assert.*;

import org.codehaus.groovy.control.CompilationFailedException;
import org.dorvitor.request.IRequestScopeLevel;
import org.dorvitor.urii.ISpace;
import org.junit.Test;

public class GroovyCompilerTest
{
	private final GroovyCompiler mCompiler = new GroovyCompiler();
	private final ISpace mLibrary = library("class Lib { static twice(n) { n * 2 } }");
	private final ISpace mOther = library("class Other {}");

	@Test
	public void usesClassOfSpaceInScope() throws Exception
	{
		// The innermost space has no loader, so Lib must come from the parent level; twice(21)
		// gives 42.
		assertEquals(42, run(compile(mCompiler, scope(space(null), scope(mLibrary, null)), "Lib.twice(21)")));
	}

	@Test
	public void oneCompilerLoaderPerLoaderList() throws Exception
	{
		ClassLoader first = compilerLoader(scope(mOther, scope(mLibrary, null)));
		// mOther appears twice in this chain, yet the same loader is expected.
		assertSame(first, compilerLoader(scope(mOther, scope(mOther, scope(mLibrary, null)))));
		// The same two loaders in the reverse order must give a different loader.
		assertNotSame(first, compilerLoader(scope(mLibrary, scope(mOther, null))));
	}

	private ClassLoader compilerLoader(IRequestScopeLevel aScope) throws Exception
	{
		// Taken to be the compiler loader for the scope: the parent of the loader that defined the
		// script class.
		return compile(mCompiler, aScope, "1").getClassLoader().getParent();
	}

	@Test(expected = CompilationFailedException.class)
	public void syntaxErrorThrows() throws Exception
	{
		compile(mCompiler, scope(mLibrary, null), "1 +");
	}
}
