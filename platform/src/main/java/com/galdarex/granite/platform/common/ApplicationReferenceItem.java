package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.io.Serializable;
import java.util.HashMap;

import javax.ejb.EJBHome;

/**
 * This is used in conjunction with the EJBLocator class in order to lookup EJBs
 * in a more convenient way based on their EJB home interface. The purpose is to
 * facilitate looking up EJBs based on the application they belong to. In order
 * to do this you need to create a class which is derived from this class and
 * has all of the necessary getXXXXHome methods, and map each bean home class
 * to its corresponding jndi string.
 */
public class ApplicationReferenceItem implements Serializable {
    /**
     * One JNDI name per home class; mapping the same class again replaces the earlier name.
     */
    private HashMap<Class<? extends EJBHome>, String> jndiClassMap;

    public ApplicationReferenceItem() {
        jndiClassMap = new HashMap<Class<? extends EJBHome>, String>();
    }

    /**
     * Get the home interface for an EJB using the default locator. The object
     * returned is looked up through the JNDI name mapped to the home class.
     * 
     * @param t
     *            The home interface class.
     * @return The home interface, or null if no JNDI name is mapped for the
     *         class.
     */
    @SuppressWarnings("unchecked")
    public final <T extends EJBHome> T getEJBHome(Class<T> t)
            throws LocatorException {
        return getEJBHome(t, null);
    }

    /**
     * Get the home interface for an EJB. The object returned is looked up
     * through the JNDI name mapped to the home class.
     * 
     * @param t
     *            The home interface class.
     * @param locator
     *            A locator that will locate EJB's on a certain remote server;
     *            if null the default locator is used.
     * @return The home interface, or null if no JNDI name is mapped for the
     *         class.
     */
    @SuppressWarnings("unchecked")
    public final <T extends EJBHome> T getEJBHome(Class<T> t, EJBLocator locator)
            throws LocatorException {
        // A class mapped to a null name is treated the same as an unmapped one.
        String jndiName = jndiClassMap.get(t);
        // Without a mapping no lookup is attempted, and null is returned rather than an exception.
        if (jndiName != null) {
            if (locator != null) {
                return locator.doCachedLookup(jndiName, t);
            } else {
                return EJBLocator.getLocator().doCachedLookup(jndiName, t);
            }
        } else
            return null;
    }

    public void mapEJBHomeToJNDI(Class<? extends EJBHome> homeClass,
            String jndiName) {
        // A subclass that overrides this must call super.mapEJBHomeToJNDI for anything to reach
        // the map.
        jndiClassMap.put(homeClass, jndiName);
    }

    /**
     * Returns null for an unmapped class, matching getEJBHome's null result.
     */
    public String getJndiNameForHome(Class<? extends EJBHome> homeClass) {
        return jndiClassMap.get(homeClass);
    }

}
