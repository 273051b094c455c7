/*
 * Keeps a map from application id to license key arrays inside the distributed durable cache,
 * under one fixed key. getLicenseKeys reads that map without locking. If the map is absent, it
 * re-checks while holding a lock on the cache instance and calls init. init loads every registry
 * row from the platform data source and passes each row to registerApplication.
 * registerApplication creates the map when needed and stores one entry per application.
 * unregisterApplication drops one entry and leaves the rest of the map in place.
 */
package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.ejb.Application;
import com.galdarex.granite.platform.ejb.ApplicationHome;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the license keys of the registered applications.
 */
public class ApplicationCache
{

   static final LoggerFactory.Logger log = LoggerFactory.getLogger(ApplicationCache.class.getName());
   /* Get a reference to the Durable Cache*/
   private static DurableCache cacheInstance = DistributedDurableCache.getInstance();


   private static final String NAMESPACE = "PlatformApplicationRegistryData";
   private static final String APPLICATION = "Application";
   private static final String LICENSE = "License";


    /* Key to the cache to retrieve the application keys*/
   protected static final AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey(NAMESPACE, APPLICATION).add(LICENSE);



   /**
    * Get the license keys
    * @param application
    * @return
    */
   public static String[] getLicenseKeys(UserSession userSession, Long application) throws PlatformException
   {

      // Fast path: once the map exists, callers read it without taking the lock below.
      ConcurrentHashMap<Long, String[]> map =  (ConcurrentHashMap<Long, String[]>) cacheInstance.get(cacheKey);


      if (map != null)
      {

           // An application id with no entry gives null here, as it does for the core platform
           // application, which is never stored.
           return map.get(application);

      }

      // Double-checked: a thread that waited on the lock re-reads the map, so init runs only if no
      // other thread has already filled it.
      synchronized (cacheInstance)
      {
         map = (ConcurrentHashMap<Long, String[]>) cacheInstance.get(cacheKey);
         if (map == null)
         {
            init(userSession);
            // The map is read again after init, because registerApplication put it into the cache
            // rather than returning it.
            map = (ConcurrentHashMap<Long, String[]>) cacheInstance.get(cacheKey);
         }
      }

      String[] cacheKeys = null;

      if (map != null)
         cacheKeys = map.get(application);

      return cacheKeys;


   }


   /**
    * Init all the applications currently in the platform
    */
   private static void init(UserSession userSession) throws PlatformException
   {

      DsReference ds = null;
      try
      {

         ApplicationRegistryDAO dao = new ApplicationRegistryDAO();

         ds = Configuration.getPlatformDataSource();
         // Passes an empty registry DTO as the query and registers every row it returns.
         List<ApplicationRegistryDTO> apps = dao.get(ds, new ApplicationRegistryDTO());


         for (ApplicationRegistryDTO app : apps)
         {
            registerApplication(userSession, app);
         }

      }
       catch (SQLException se)
      {
            throw InternalExceptionFactory.sqlError(userSession, "ApplicationCache.init", se);
      }
      finally
      {
         // Closed in finally, so the data source is released whether the rows load or the SQL
         // error is rethrown.
         if (ds != null)
            ds.close();
      }



   }


   /**
    * Register the application
    * @param app
    */
   public static void registerApplication(UserSession userSession, ApplicationRegistryDTO app) throws PlatformException
   {
      @SuppressWarnings("unchecked")
      ConcurrentHashMap<Long, String[]> map = (ConcurrentHashMap<Long, String[]>) cacheInstance.get(cacheKey);
      // Created on first registration, so both init and a direct registerApplication call can
      // start the map.
      if (map == null)
      {
          map = new ConcurrentHashMap<Long, String[]>();
          cacheInstance.put(cacheKey, map);
      }


      String contextFactory = app.getContextFactory();
      String jndi = app.getJndiName();
      String url = app.getUrl();

      // The platform itself is not registered
      if (Constants.CORE_PLATFORM_APPLICATION_ID.equals(app.getApplicationId()))
      {
      }
      else if (contextFactory == null || jndi == null|| url == null)
      {
         // An application missing its context factory, JNDI name or URL is stored with an empty
         // array, so getLicenseKeys returns an empty array for it, not null.
         map.put(app.getApplicationId(), new String[0]);
      }
      else
      {
         try
         {
            EJBLocator locator = new EJBLocator(contextFactory,  url);
            ApplicationHome home = locator.doCachedLookup(jndi, ApplicationHome.class);
            Application appBean = home.create();
            String[] licenses = appBean.getLicenseKeys();

            // A bean that returns null is stored as an empty array, which keeps map values
            // non-null; ConcurrentHashMap would also reject a null value.
            if (licenses == null)
               licenses = new String[0];

            map.put(app.getApplicationId(), licenses);

         }
         catch (Throwable err)
         {
            // Any failure is only logged, so the application gets no entry, getLicenseKeys later
            // returns null for it, and init goes on to the next row.
            log.error("ApplicationCache.registerApplication():  Error initializing application: " + app.getName(), err);
         }

      }





   }

   /**
    * Removes an application from the registry
    * @param application
    */
   public static void unregisterApplication(Long application)
   {

      @SuppressWarnings("unchecked")
      ConcurrentHashMap<Long, String[]> map = (ConcurrentHashMap<Long, String[]>) cacheInstance.get(cacheKey);
      if (map != null)
      {
          map.remove(application);
      }
   }



}
