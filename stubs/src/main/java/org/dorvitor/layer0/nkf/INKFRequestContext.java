// Stand-in for the host kernel's request context. One object plays the request context, the
// kernel context, the kernel request and this request.
package org.dorvitor.layer0.nkf;

import java.util.HashMap;
import java.util.Map;

import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.request.IRequestScopeLevel;

public class INKFRequestContext
{
	private final Kernel mKernel;
	private final IRequestScopeLevel mScope;
	private final Object mPrimary;
	private final Map<String,String> mArguments = new HashMap<String,String>();
	private Object mResponse;

	/** aArguments are pairs of name and value. */
	public INKFRequestContext(Kernel aKernel, IRequestScopeLevel aScope, Object aPrimary, String... aArguments)
	{
		mKernel = aKernel;
		mScope = aScope;
		mPrimary = aPrimary;
		for (int i = 0; i < aArguments.length; i += 2)
		{
			mArguments.put(aArguments[i], aArguments[i + 1]);
		}
	}

	public INKFRequestContext getKernelContext()
	{
		return this;
	}

	public INKFRequestContext getThisKernelRequest()
	{
		return this;
	}

	public INKFRequestContext getThisRequest()
	{
		return this;
	}

	public IRequestScopeLevel getRequestScope()
	{
		return mScope;
	}

	public Kernel getKernel()
	{
		return mKernel;
	}

	public String getArgumentValue(String aName)
	{
		return mArguments.get(aName);
	}

	public Object sourcePrimary(Class aClass)
	{
		return aClass.cast(mPrimary);
	}

	/** What is stored at aURI, or the response of the endpoint registered there. */
	public Object source(String aURI) throws Exception
	{
		if (!exists(aURI))
		{
			throw new Exception("No resource at " + aURI);
		}
		Object found = mKernel.mSpace.get(aURI);
		if (found instanceof StandardAccessorImpl)
		{
			INKFRequestContext context = new INKFRequestContext(mKernel, mScope, null);
			((StandardAccessorImpl)found).onSource(context);
			return context.mResponse;
		}
		return found;
	}

	public void sink(String aURI, Object aValue)
	{
		mKernel.mSpace.put(aURI, aValue);
	}

	public boolean exists(String aURI)
	{
		return mKernel.mSpace.containsKey(aURI);
	}

	public void logRaw(int aLevel, String aText)
	{
		System.out.println("log " + aLevel + ": " + aText);
	}

	public void createResponseFrom(Object aResponse)
	{
		mResponse = aResponse;
	}

	public Object getResponse()
	{
		return mResponse;
	}
}
