/*
 * Keeps one DAO instance per DAO class, created on first use with its no-argument constructor and
 * looked up by class or by class name. It also builds caching wrappers around those shared
 * instances. The name-based lookup and every wrapper method go through getDAO(Class), so all
 * callers end up with the same DAO object for a class.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.persistence.dto.DTO;

import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a class to instantiate DAOs and cache them as singletons.
 * It also provides static methods to obtain CachingDAOs and DurableCachingDAOs
 * from DAO names and Class objects.
 */
@SuppressWarnings("unchecked")
public class DAOSingletonFactory {
    /**
     * Maps each DAO class to its single instance; the code here only adds entries and never
     * removes them.
     */
    private final static ConcurrentHashMap<Class,DAO> daos=new ConcurrentHashMap<Class,DAO>();

    private DAOSingletonFactory() {
    }

    public static <T extends DAO>T getDAO(final String daoName) {
        try {
            Class cls=Class.forName(daoName);
            return (T)getDAO(cls);
        } catch (Exception e) {
            throw new FatalException("DAOSingletonFactory can't load class "+daoName);
        }
    }

    public static <T extends DAO>T getDAO(final Class<T> cls) {
        if (cls==null) return null;
        DAO dao=daos.get(cls);
        if (dao==null) {
            // Re-checking inside the lock stops two threads that both missed from each
            // constructing and storing an instance. The first lookup outside the lock keeps hits
            // from locking at all.
            synchronized(daos) {
                dao=daos.get(cls);
                if (dao==null) {
                    try {
                        dao=cls.newInstance();
                    } catch (Exception e) {
                        throw new FatalException("DAOSingletonFactory can't load class "+cls.getName(),e);
                    }
                    daos.put(cls,dao);
                }
            }
        }
        return (T)dao;
    }

    /**
     * Each call wraps the shared DAO in a new CachingDAO, so the cache belongs to the caller
     * rather than to the DAO.
     */
    public static <T extends DTO> CachingDAO<T> getCachingDAO(final String daoName) {
        DAO dao=getDAO(daoName);
        return new CachingDAO<T> (dao);
    }

    public static <T extends DTO> CachingDAO<T> getCachingDAO(final Class<? extends DAO> cls) {
        DAO dao=getDAO(cls);
        return new CachingDAO<T> (dao);
    }

    public static <T extends DTO> DurableCachingDAO<T> getDurableCachingDAO(final long appId, final String daoName) {
        DAO dao=getDAO(daoName);
        return new DurableCachingDAO<T> (appId,dao);
    }

    public static <T extends DTO> DurableCachingDAO<T> getDurableCachingDAO(final long appId, final Class<? extends DAO> daoCls) {
        DAO dao=getDAO(daoCls);
        return new DurableCachingDAO<T> (appId,dao);
    }


}
