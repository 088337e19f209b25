// Stand-in for the host kernel's type: what its own loader lacks, it loads through the scope's
// spaces, innermost first.
package org.dorvitor.layer0.util;

import org.dorvitor.request.IRequestScopeLevel;

public class RequestScopeClassLoader extends ClassLoader
{
	private final IRequestScopeLevel mScope;

	public RequestScopeClassLoader(IRequestScopeLevel aScope)
	{
		super(RequestScopeClassLoader.class.getClassLoader());
		mScope = aScope;
	}

	@Override
	protected Class<?> findClass(String aName) throws ClassNotFoundException
	{
		for (IRequestScopeLevel level = mScope; level != null; level = level.getParent())
		{
			ClassLoader loader = level.getSpace().getClassLoader();
			try
			{
				if (loader != null)
				{
					return loader.loadClass(aName);
				}
			}
			catch (ClassNotFoundException e)
			{
			}
		}
		throw new ClassNotFoundException(aName);
	}
}
