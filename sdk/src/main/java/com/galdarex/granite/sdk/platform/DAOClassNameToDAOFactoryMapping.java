/*
 * Maps each DAO class name to the PluginManagerServiceDAOFactory bean that reports it, so a
 * ComposedDAO can be fetched by name. After construction, mapBeansToClassName fills the shared map
 * from the beans that getBeansForType returns. getDAOFromClassName then asks the matching factory
 * for its service DAO, and returns null when the name was never mapped, including when the map has
 * not been filled yet.
 */
package com.galdarex.granite.sdk.platform;

import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.util.spring.SpringBeanDiscoverySupport;
import com.galdarex.granite.sdk.service.core.PluginManagerServiceDAOFactory;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

public class DAOClassNameToDAOFactoryMapping extends SpringBeanDiscoverySupport
{

    @PostConstruct
    public void mapBeansToClassName()
    {
        Collection<PluginManagerServiceDAOFactory> factoryBeans = getBeansForType(PluginManagerServiceDAOFactory.class);
        if (factoryBeans != null)
            for (PluginManagerServiceDAOFactory current : factoryBeans)
            {
                // When two factories report the same class name, the one iterated last replaces
                // the earlier entry.
                classToBeanIDMapping.put(current.getDAOClassName(), current);
            }
    }

    Map<String, PluginManagerServiceDAOFactory> classToBeanIDMapping = new ConcurrentHashMap<String, PluginManagerServiceDAOFactory>();
    private static DAOClassNameToDAOFactoryMapping instance = null;

    private DAOClassNameToDAOFactoryMapping()
    {
    }

    public static DAOClassNameToDAOFactoryMapping getInstance()
    {
        if (instance == null)
        {
            instance = new DAOClassNameToDAOFactoryMapping();
        }

        return instance;
    }

    public ComposedDAO getDAOFromClassName(String className) throws Exception
    {
        if (classToBeanIDMapping.containsKey(className))
        {
            return classToBeanIDMapping.get(className).getServiceDAO();
        }

        return null;
    }
}
