package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;

public class GraniteServiceUtil {
    /**
     * Gets the Granite service annotation.
     * 
     * @param serviceInterfaceClass
     *            the service interface class
     * @return the Granite service annotation
     * @throws GraniteException
     *             the granite exception
     */
    public static GraniteService getGraniteServiceAnnotation(Class<?> serviceInterfaceClass) throws GraniteException {
        // GraniteService has RUNTIME retention so reflection can see it. It is not @Inherited, so
        // only the class passed in counts.
        GraniteService annotation = serviceInterfaceClass.getAnnotation(GraniteService.class);
        if (annotation == null) {
            // A class without the annotation fails here with a GraniteException naming that class.
            throw new GraniteException(GraniteSDKServiceMsg.NOT_A_GRANITE_SERVICE_INTERFACE(serviceInterfaceClass.getName()));
        }
        return annotation;
    }
}
