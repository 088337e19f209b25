// Stand-in for the host kernel's overlay: the space it wraps is "space" in its state.
package org.dorvitor.module.standard.endpoint;

import org.dorvitor.layer0.meta.IEndpointStateMeta;
import org.dorvitor.layer0.util.Node;
import org.dorvitor.urii.ISpace;

public class StandardOverlayImpl implements IStandardOverlay, IEndpointStateMeta
{
	private final Node mState = new Node("state", null);

	public StandardOverlayImpl(ISpace aSpace)
	{
		mState.add("space", aSpace);
	}

	public Node getState()
	{
		return mState;
	}
}
