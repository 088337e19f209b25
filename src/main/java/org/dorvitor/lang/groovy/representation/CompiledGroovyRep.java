/*
 * Carries one compiled Groovy class as a response value; Host.compile reads it back through
 * getCompiledClass.
 */
package org.dorvitor.lang.groovy.representation;

public class CompiledGroovyRep
    {
    private final Class mCompiledClass;

    public CompiledGroovyRep(Class aCompiledClass)
        {
        mCompiledClass = aCompiledClass;
        }

    public Class getCompiledClass()
        {
        return mCompiledClass;
        }
}
