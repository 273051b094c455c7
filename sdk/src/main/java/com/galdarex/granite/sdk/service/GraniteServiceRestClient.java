package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * RestGraniteServiceFactory creates implementations through a no-argument constructor and calls
 * init once, before returning them.
 */
public interface GraniteServiceRestClient {

    /**
     * Initialize the object.
     * 
     * @param webservicesAppUrl the url of the web services application to connect to.
     * @param graniteCredentials the Granite credentials
     * @param graniteSession the Granite session
     */
    public void init(String webservicesAppUrl, GraniteCredentials graniteCredentials, GraniteSession graniteSession);
}
