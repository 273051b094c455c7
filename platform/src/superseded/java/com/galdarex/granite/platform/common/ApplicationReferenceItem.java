package com.galdarex.granite.platform.common;

import com.galdarex.granite.platform.exceptions.LocatorException;

import java.io.Serializable;
import java.util.HashMap;

import javax.ejb.EJBHome;

/**
 * Holds an EJBHome Class to JNDI name mapping. Each ApplicationReferenceItem defines a
 * permanent mapping of known EJBHome classes to their JNDI names. Emulates a server name
 * server service. To work properly, this map should be populated with every possible EJBHome
 * that may be used by clients of the object tied to the ApplicationReferenceItem.
 */
public class ApplicationReferenceItem implements Serializable {

   /**
    * The actual mapping of EJBHome classes to their JNDI names.
    */
   private HashMap<Class<? extends EJBHome>, String> jndiClassMap;

   /**
    * Basic constructor. Initializes the mapping.
    */
   public ApplicationReferenceItem() {
      jndiClassMap = new HashMap<Class<? extends EJBHome>, String>();
   }

   /**
    * Retrieves an EJBHome object based on a passed in Class
    *
    * @param home The class of the desired EJBHome
    * @param <T> The class of the desired EJBHome
    * @return the EJBHome, or null if the class is not mapped
    * @throws LocatorException if an error occurs during either the JNDI lookup or while attempting to remote cast the stub that is received back from the JNDI lookup
    */
   public final <T extends EJBHome> T getEJBHome(Class<T> home)
           throws LocatorException {
      // A null locator makes the lookup use the default EJBLocator and its static cache.
      return getEJBHome(home, null);
   }

   /**
    * Retrieves an EJBHome object based on a passed in Class
    *
    * @param home The class of the desired EJBHome
    * @param locator An optional custom locator to use rather than the default static locator
    * @param <T> The class of the desired EJBHome
    * @return the EJBHome, or null if the class is not mapped
    * @throws LocatorException if an error occurs during either the JNDI lookup or while attempting to remote cast the stub that is received back from the JNDI lookup
    */
   public final <T extends EJBHome> T getEJBHome(Class<T> home, EJBLocator locator)
           throws LocatorException {
      // Matched by exact Class, so a subinterface of a mapped home is not found. An unmapped class
      // returns null without any lookup.
      String jndi = jndiClassMap.get(home);
      // The cast to T is unchecked. A name bound to a different home type fails with
      // ClassCastException at the caller, not here.
      if (jndi != null)
         if (locator != null)
            return (T)locator.doCachedLookup(jndi);
         else
            return (T)EJBLocator.getLocator().doCachedLookup(jndi);
      else
         return null;
   }

   /**
    * Add the passed in mapping to the ApplicationReferenceItem
    *
    * @param homeClass an EJBHome interface class
    * @param jndiName The corresponding JNDI name for the passed in EJBHome interface class.
    */
   public void mapEJBHomeToJNDI(Class<? extends EJBHome> homeClass, String jndiName) {
      // A second mapping for the same class replaces the first.
      jndiClassMap.put(homeClass, jndiName);
   }

   /**
    * Get the jndiName that this application has associated/mapped to the passed homeClass
    *
    * @param homeClass the class of an EJBHome being looked up
    * @return the jndi Name associated with the passed
    */
   public String getJndiNameForHome(Class<? extends EJBHome> homeClass) {
      // Returns null when the class was never mapped.
      return jndiClassMap.get(homeClass);
   }
}
