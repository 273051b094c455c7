package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Locator;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RegionalDsReferenceLocator provides a method to get a {@link DsReference} to
 * the database used by Granite Core
 */
public class RegionalDsReferenceLocator implements Locator<DsReference> {
	private static final Logger logger = LoggerFactory.getLogger(RegionalDsReferenceLocator.class);

	private ConfigurationProperties config;

	final static String MAX_ROWS_RETURNED_PROPERTY_NAME = "platform.persistence.maxRowsReturned";

	final static String OBJECT_CONTEXT_PROPERTY = "granite.sdk.RegionalDsReference";
	
	/**
     * Gets the regional {@link DsReference}; if it does not yet exist in this request context,
     * it is built from the session's database host and name and cached in the request context.
     *
     * @return Regional DsReference
     */
	@Override
    public DsReference locate() throws Exception {

        RequestContext requestContext = RequestContext.getRequestContext();
        DsReference dsReference = requestContext.getRegionalDsReference();
        
		// A cached reference is reused for the rest of the request, but the enforce-domains flag
		// is reapplied on every call. This way a change to the core.sdk.SkipDomains entry made
		// after caching still takes effect.
		if (dsReference != null) {
        	//set up enforce domains for cached dsReference
        	setEnforceDomains(dsReference);
        	return dsReference;
        }
        
		// construct dsReference JNDI name 
        GraniteSession graniteSession = requestContext.getGraniteSession();
        // For example, host "dbhost" and database "gran" give "xng/jdbc/dbhost_gran".
        String jndiName = "xng/jdbc/" + 
				graniteSession.getDatabaseHostName() + "_" + graniteSession.getDatabaseName();

        if (logger.isDebugEnabled()) {
			logger.debug("Looking up regional ds reference: jndiName={}", jndiName);
		}

        dsReference = new DsReference(jndiName);
        
        UserSession userSession = graniteSession.getUserSession();
        Context ctx = userSession.getActiveContext();
        dsReference.setDomainGroups(ctx.getDomainGroupMembership());

        // A non-null, non-zero session limit wins. Otherwise the platform property is used.
        if(graniteSession.getMaxRowsReturned() != null && graniteSession.getMaxRowsReturned() != 0){
			if (logger.isDebugEnabled()){
				logger.debug("graniteSession passed in Max Rows Returned=" + graniteSession.getMaxRowsReturned() );
			}
			dsReference.setQueryLimit(graniteSession.getMaxRowsReturned());
		}else {
			if (logger.isDebugEnabled()){
				logger.debug("graniteSession passed in Max Rows Returned=" + graniteSession.getMaxRowsReturned() );
			}
			Integer maxRowsDefaultFromPlatform = getMaxRowsDefaultFromPlatform();
			if (logger.isDebugEnabled()){
				logger.debug("graniteSession passed in Max Rows from platform property=" + maxRowsDefaultFromPlatform);
			}
			// The platform default is -1 when the property is absent, and only positive values are
			// applied. A zero, negative or missing setting leaves the query limit untouched.
			if(maxRowsDefaultFromPlatform > 0 ){
				dsReference.setQueryLimit(maxRowsDefaultFromPlatform);
			}
		}

        // Caching here makes later calls in the same request return this same instance.
        requestContext.setRegionalDsReference(dsReference);

        //Put Regional dsReference for this request into objectsMap for use in resolvers
		DsReferenceHolder dsReferenceHolder = new DsReferenceHolder(dsReference);
		// Resolvers find the reference in the objects map under OBJECT_CONTEXT_PROPERTY.
		requestContext.getObjectsMap().put(OBJECT_CONTEXT_PROPERTY, dsReferenceHolder);

		setEnforceDomains(dsReference);
		
		return dsReference;
	}

	/**
 	* Set enforce domains on a dsReference
 	*			- Value will be from Map
 	*			- When not explicitly set to true in the map, domain checking will be done
 	* @param dsReference
 	*/
	private void setEnforceDomains (DsReference dsReference) {
		// Only a stored Boolean true skips domain checks. An absent entry or false means domains
		// are enforced.
		Boolean skipDomainChecking = (Boolean)RequestContext.getRequestContext().getObjectsMap().get("core.sdk.SkipDomains");
		if (skipDomainChecking != null && skipDomainChecking == true) {
			// RequestContext knows that domains should not be checked
			dsReference.setEnforceDomains(false);
		} else {
			// default domains will be enforced
			dsReference.setEnforceDomains(true);
		}
	}

	/**
	 * Returns -1 when maxRowsReturned is not configured.
	 */
	private Integer getMaxRowsDefaultFromPlatform(){

		return getConfigurationProperties().getIntegerProperty(MAX_ROWS_RETURNED_PROPERTY_NAME,-1);
	}

	@Inject
	@Named("core.applicationProperties")
	public void setConfigurationProperties(ConfigurationProperties config) {
		this.config = config;
	}

	public ConfigurationProperties getConfigurationProperties() {
		return config;
	}

}
