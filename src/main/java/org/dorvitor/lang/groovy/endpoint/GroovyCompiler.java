/*
 * Compiles the Groovy source text from a request's primary source into a class and returns it
 * wrapped in a CompiledGroovyRep. Each request walks its scope chain from its own level up through
 * its parents and collects each space's class loader once. That list is the key into a shared
 * cache of GroovyClassLoader instances.
 */
package org.dorvitor.lang.groovy.endpoint;

import groovy.lang.GroovyClassLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.dorvitor.lang.groovy.representation.CompiledGroovyRep;
import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.util.RequestScopeClassLoader;
import org.dorvitor.layer1.representation.IDeterminateStringRepresentation;
import org.dorvitor.module.standard.endpoint.StandardTransreptorImpl;
import org.dorvitor.request.IRequestScopeLevel;
import org.dorvitor.urii.ClassLoaderWithExports;
import org.dorvitor.urii.ISpace;

public class GroovyCompiler extends StandardTransreptorImpl
    {    
    private CompilerConfiguration mCompilerConfig;
    /**
     * List equality compares elements in order, so two requests share a compiler loader only when
     * their scope chains yield the same loaders in the same order.
     */
    private Map<List<ClassLoader>,GroovyClassLoader> mCLCache = new ConcurrentHashMap<List<ClassLoader>, GroovyClassLoader>();
    
    public GroovyCompiler()
        {
        declareThreadSafe();
        declareToRepresentation(CompiledGroovyRep.class);
        mCompilerConfig = new CompilerConfiguration();
        mCompilerConfig.setDebug(true);
        }

    public void onTransrept(INKFRequestContext aContext) throws Exception
        {
        final IRequestScopeLevel scope = aContext.getKernelContext().getThisKernelRequest().getRequestScope();

        //find all loaders in scope stack
        List<ClassLoader> loaders = new ArrayList<ClassLoader>(16);
        IRequestScopeLevel level = scope;
        while (level != null)
            {
            ISpace space = level.getSpace();
            ClassLoaderWithExports cl = space.getClassLoader();
            if (cl != null)
                {
                // contains uses equals, so a loader shared by several levels is kept once, at its
                // nearest position.
                if (!loaders.contains(cl))
                    {
                    loaders.add(cl);
                    }
                }
            level = level.getParent();
            }

        GroovyClassLoader compilerLoader = mCLCache.get(loaders);
        if (compilerLoader == null)
            {
            // On a miss, the new loader is built over this request's scope and reused by every
            // later request whose loader list is equal.
            compilerLoader = new GroovyClassLoader(new RequestScopeClassLoader(scope), mCompilerConfig);
            mCLCache.put(loaders, compilerLoader);
            }

        IDeterminateStringRepresentation input = (IDeterminateStringRepresentation)aContext.sourcePrimary(IDeterminateStringRepresentation.class);
        final Class compiledClass = compilerLoader.parseClass(input.getString());
        compilerLoader.clearCache();//TODO: evaluate if this is sensible - max contention in this area?!
        aContext.createResponseFrom(new CompiledGroovyRep(compiledClass));
        }

}
