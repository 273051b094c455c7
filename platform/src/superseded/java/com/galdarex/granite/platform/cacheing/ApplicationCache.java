/*
 * Keeps each registered application's license keys in the distributed durable cache, as one
 * HashMap from application id to key array stored under a single fixed cache key. The map is
 * filled lazily. The first lookup that finds no map reads the application registry from the
 * platform data source and registers each row, contacting each remote application's EJB for its
 * keys. Registration and removal then edit that shared map in place.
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
import java.util.ArrayList;
import java.util.HashMap;

public class ApplicationCache {
    final static LoggerFactory.Logger log = LoggerFactory.getLogger(ApplicationCache.class.getName());
    private static DurableCache cacheInstance = DistributedDurableCache.getInstance();

    private static final String NAMESPACE = "PlatformApplicationRegistryData";
    private static final String APPLICATION = "Application";
    private static final String LICENSE = "License";

    /**
     * Addresses the entry at namespace "PlatformApplicationRegistryData", subkey "License" and
     * final key "Application".
     */
    protected static final AbstractDurableCache.DurableCacheKey licenseKey = new AbstractDurableCache.DurableCacheKey(NAMESPACE, APPLICATION).add(LICENSE);


    public static String[] getLicenseKeys(UserSession userSession, Long application) throws PlatformException {
        HashMap<Long, String[]> map = (HashMap<Long, String[]>) cacheInstance.get(licenseKey);
        if (map != null) {
            return map.get(application);
        } else {
            // If no row reaches the map-creation step in registerApplication, the map stays absent
            // and each later call loads the registry again.
            init(userSession);
            map = (HashMap<Long, String[]>) cacheInstance.get(licenseKey);
            String[] licenseKeys = null;
            if (map != null) {
                licenseKeys = map.get(application);
            }
            return licenseKeys;
        }
    }


    private static void init(UserSession userSession) throws PlatformException {
        DsReference ds = null;
        try {
            ApplicationRegistryDAO dao = new ApplicationRegistryDAO();
            ds = Configuration.getPlatformDataSource();
            // Each row the DAO returns for an empty ApplicationRegistryDTO is registered in turn.
            ArrayList<ApplicationRegistryDTO> apps = dao.get(ds, new ApplicationRegistryDTO());
            for (ApplicationRegistryDTO app : apps) {
                registerApplication(userSession, app);
            }
        } catch (SQLException se) {
            throw InternalExceptionFactory.sqlError(userSession, "ApplicationCache.init", se);
        } finally {
            // The data source is closed whether loading succeeds or fails.
            if (ds != null) {
                ds.close();
            }
        }
    }

    public static void registerApplication(UserSession userSession, ApplicationRegistryDTO app) throws PlatformException {
        String contextFactory = app.getContextFactory();
        String jndi = app.getJndiName();
        String url = app.getUrl();
        // The core platform application is skipped, as is any row lacking a context factory, JNDI
        // name or URL.
        if (!Constants.CORE_PLATFORM_APPLICATION_ID.equals(app.getApplicationId())) {
            if (contextFactory != null && jndi != null && url != null) {
                try {
                    EJBLocator locator = new EJBLocator(contextFactory, url);
                    ApplicationHome home = (ApplicationHome) locator.doCachedLookup(jndi);
                    Application appBean = home.create();
                    String[] licenses = appBean.getLicenseKeys();
                    HashMap<Long, String[]> map = (HashMap<Long, String[]>) cacheInstance.get(licenseKey);
                    if (map == null) {
                        map = new HashMap<Long, String[]>();
                        // The map is put once and then changed in place. DistributedDurableCache
                        // does not override put, so neither this put nor the later edits send a
                        // cache message to other servers.
                        cacheInstance.put(licenseKey, map);
                    }
                    // An application whose bean returns null gets no entry, so getLicenseKeys
                    // yields null for it.
                    if (licenses != null) {
                        map.put(app.getApplicationId(), licenses);
                    }
                } catch (Throwable err) {
                    // Any Throwable is logged and swallowed, so the remaining applications in init
                    // still register.
                    log.error("ApplicationCache.registerApplication():  Error initializing application: " + app.getName(), err);
                }
            }
        }
    }


    public static void unregisterApplication(Long application) {
        HashMap<Long, String[]> map = (HashMap<Long, String[]>) cacheInstance.get(licenseKey);
        if (map != null) {
            // Does nothing when the map has never been created.
            map.remove(application);
        }
    }


}
