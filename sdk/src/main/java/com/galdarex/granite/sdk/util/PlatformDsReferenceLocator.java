/*
 * Finds the data source reference for the current request. It prefers the reference from the user
 * session's platform context, when a session with a user session exists and that reference is set.
 * Otherwise it falls back to the platform-wide default from Configuration and records it, wrapped
 * in a DsReferenceHolder, in the request context's object map.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.Locator;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

public class PlatformDsReferenceLocator implements Locator<DsReference>
{
	/**
	 * Key under which the fallback reference is stored in the request context's object map.
	 */
	public static final String OBJECT_CONTEXT_PROPERTY = "granite.sdk.PlatformDsReference";
	
	@Override
	public DsReference locate() throws Exception
	{
		RequestContext requestContext = RequestContext.getRequestContext(); 
		GraniteSession graniteSession = requestContext.getGraniteSession();
		if (graniteSession != null && graniteSession.getUserSession() != null)
		{
		    DsReference dsReference = graniteSession.getUserSession().getPlatformContext().getDsReference();
		    if (dsReference != null)
		    {
		        return dsReference;
		    }
		}
        // Only this fallback path stores its result in the request's object map; a reference taken
        // from the session is returned without being stored.
        DsReference dsReference = Configuration.getPlatformDataSource();
        DsReferenceHolder dsReferenceHolder = new DsReferenceHolder(dsReference);
		requestContext.getObjectsMap().put(OBJECT_CONTEXT_PROPERTY, dsReferenceHolder);
		return dsReference;
	}
}
