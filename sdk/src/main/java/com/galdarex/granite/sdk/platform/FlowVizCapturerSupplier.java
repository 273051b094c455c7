/*
 * Reads the object stored under the "FlowVizDirector" key of the current request context's object
 * map and returns that director's capturer. It returns null instead of throwing when there is no
 * request context or no director.
 */
package com.galdarex.granite.sdk.platform;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.flowviz.FlowVizCapturer;
import com.galdarex.granite.platform.flowviz.FlowVizDirector;
import com.galdarex.granite.sdk.session.RequestContext;

/**
 * Returns the FlowVizCapturer for the FlowViz director in the
 * current RequestContext, if one exists.
 */
public class FlowVizCapturerSupplier implements Supplier<FlowVizCapturer> {
	@Override
	public FlowVizCapturer get(){
		RequestContext requestContext = RequestContext.tryGetRequestContext();
		if(null == requestContext){
			return null;
		}
		// The cast assumes that anything stored under this key is a FlowVizDirector.
		FlowVizDirector director = (FlowVizDirector)requestContext.getObjectsMap().get("FlowVizDirector");
		if(null == director){
			return null;
		}
		return director.getCapturer();
	}
}
