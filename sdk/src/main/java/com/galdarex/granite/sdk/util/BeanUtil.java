/*
 * Guards required bean properties: a null value raises a PlatformRuntimeException whose localized
 * message names the property and its owning class or bean.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;

public class BeanUtil {
    public static void validatePropertyIsSet(Object property, String propertyName, String classOrBeanName) {

        if (property == null) {
            throw new PlatformRuntimeException(GraniteSDKMsg.PROPERTY_NOT_SET(propertyName,classOrBeanName));
        }
    }
}
