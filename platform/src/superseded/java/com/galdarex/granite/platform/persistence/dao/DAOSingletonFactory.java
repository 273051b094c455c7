package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.persistence.dto.DTO;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple singleton factory for DAO subclasses. Each DAO class is
 * instantiated once and the instance is shared. DAOs can also be obtained
 * wrapped in caching DAOs.
 */
public class DAOSingletonFactory {

    // One shared instance per DAO class.
    private static final ConcurrentHashMap<Class, DAO> daos = new ConcurrentHashMap<Class, DAO>();

    /**
     * Only static access is intended, so the constructor is private.
     */
    private DAOSingletonFactory() {
    }

    /**
     * Return the singleton instance of the DAO subclass. This will instantiate
     * the DAO as necessary.
     * 
     * @param daoName
     *            the fully qualified DAO subclass name
     * @return the singleton DAO instance for the named subclass.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DAO> T getDAO(String daoName) {
        // Any failure to load or instantiate is rethrown as FatalException carrying only the class
        // name. The original exception is not attached.
        try {
            Class cls = Class.forName(daoName);
            return (T) getDAO(cls);
        } catch (Exception e) {
            // Class loading or instantiation failures are fatal.
            throw new FatalException("DAOSingletonFactory can't load class "
                    + daoName);
        }
    }

    /**
     * Return the singleton instance of the DAO subclass. This will instantiate
     * the DAO as necessary.
     * 
     * @param cls
     *            the DAO subclass to instantiate
     * @return the singleton DAO instance for the named subclass, or null if
     *         cls is null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DAO> T getDAO(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        // The first lookup is unsynchronized. The lock is taken only when no instance is found.
        DAO dao = daos.get(cls);
        if (dao == null) {
            synchronized (daos) {
                // Checked again under the lock, because another thread may have stored an instance
                // after the first check.
                dao = daos.get(cls);
                if (dao == null) {
                    try {
                        // The DAO class needs an accessible nullary constructor.
                        dao = cls.newInstance();
                    } catch (Exception e) {
                        // Instantiation failures are fatal.
                        throw new FatalException("DAOSingletonFactory can't load class " + cls.getName());
                    }
                    daos.put(cls, dao);
                }
            }
        }
        return (T) dao;
    }

    /**
     * Return a DAO wrapped by a best effort read-only caching DAO implemenation.
     * 
     * @param daoName
     *            the fully qualified DAO subclass name to instantiate
     * @return the instantiated subclass wrapped by a CachingDAO
     */
    public static <T extends DTO> CachingDAO<T> getCachingDAO(String daoName) {
        DAO dao = getDAO(daoName);
        // Each call builds a new CachingDAO wrapper. Only the wrapped DAO is shared.
        return new CachingDAO<T>(dao);
    }

    /**
     * Return a DAO wrapped by a best effort read-only caching DAO implemenation.
     * 
     * @param cls
     *            the class object of the classs to instantiate
     * @return the instantiated subclass wrapped by a CachingDAO
     */
    public static <T extends DTO> CachingDAO<T> getCachingDAO(Class<? extends DAO> cls) {
        DAO dao = getDAO(cls);
        return new CachingDAO<T>(dao);
    }

    /**
     * Return a DAO wrapped by a DurableCachingDAO for the given application
     * id.
     * 
     * @param appId
     *            the application's id
     * @param daoName
     *            the fully qualified DAO subclass name to instantiate
     * @return the instantiated subclass wrapped by a DurableCachingDAO
     */
    public static <T extends DTO> DurableCachingDAO<T> getDurableCachingDAO(long appId, String daoName) {
        DAO dao = getDAO(daoName);
        // A new DurableCachingDAO is built per call for the given appId around the shared DAO.
        return new DurableCachingDAO<T>(appId, dao);
    }

    /**
     * Return a DAO wrapped by a DurableCachingDAO for the given application
     * id.
     * 
     * @param appId
     *            the application's id
     * @param daoCls
     *            the class object of the DAO subclass to instantiate
     * @return the instantiated subclass wrapped by a DurableCachingDAO
     */
    public static <T extends DTO> DurableCachingDAO<T> getDurableCachingDAO(long appId, Class<? extends DAO> daoCls) {
        DAO dao = getDAO(daoCls);
        return new DurableCachingDAO<T>(appId, dao);
    }
}
