package com.galdarex.granite.sdk.service.core;

import com.google.common.base.Optional;
import com.granite.asi.util.Services;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.sdk.cache.InstanceCache;
import com.galdarex.granite.sdk.cache.InstanceCacheAware;
import com.galdarex.granite.sdk.cache.InstanceCacheLocator;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uses the granite plugin framework to locate the service adapter
 * readily. Also provides ability to obtain the DAO via a provider.
 */
public class PluginManagerServiceDAOFactory extends AbstractServiceDAOFactory {

    // logger
    private static final Logger log = LoggerFactory
            .getLogger(PluginManagerServiceDAOFactory.class);

    /**
     * Key under which the per-request map of composed DAOs, keyed by adapter extension point, is
     * kept in the request context's object map.
     */
    public static final String PLUGIN_MANAGER_SERVICE_DAO_FACTORY_MAP = "PLUGIN_MANAGER_SERVICE_DAO_FACTORY_MAP";

    /**
     * The plugin manager service handle.
     */
    private PluginManager pluginManager;

    /**
     * The adapter extension handle.
     */
    private String serviceAdapterExtensionPoint;

    /**
     * Optional - use local instance Cache.
     */
    private InstanceCacheLocator instanceCacheLocator;

    /**
     * If specified in the configuration then use the provider for the DAO
     * factory to locate the dao
     */
    private Provider<ComposedDAO> daoProvider;
    
    /**
     * The type of services to be passed to the support for specific target
     * device types.
     */
    private Services graniteCoreServicesType;

    public Provider<ComposedDAO> getDaoProvider() {
        return daoProvider;
    }

    public void setDaoProvider(Provider<ComposedDAO> daoProvider) {
        this.daoProvider = daoProvider;
    }

    /**
     * 
     * @param instanceCacheLocator
     *            for the cache
     */
    @Inject
    public void setInstanceCacheLocator(
            InstanceCacheLocator instanceCacheLocator) {
        this.instanceCacheLocator = instanceCacheLocator;
    }

    /**
     * While a request context exists, at most one DAO per extension point is built for each
     * request. Without a context, every call creates and initializes a fresh DAO and adapter.
     */
    @Override
    public ComposedDAO getServiceDAO() throws Exception {

        // Try to get the DAO from the request in case this has already been
        // initialized within the context of the request
        ComposedDAO dao = getComposedDAOFromRequest();
        if (dao != null) {
            return dao;
        } else {
            // Continue to obtain a new instance of the DAO and the respective
            // adapter.
            dao = getComposedDAO();

            ComponentAdapter adapter = pluginManager.retrieve(
                    this.serviceAdapterExtensionPoint, ComponentAdapter.class);

            // Runs before the adapter steps because setAdapterParameters and setAdapterOnDao both
            // read the DAO's component map.
            setComponentMap(dao);
            setPlatformRegionalDatasourceOnAdapter(adapter);
            setPlatformDataSourceOnAdapter(adapter);
            setObjectTypeIdOnAdapter(dao, adapter);
            setAdapterParameters(dao, adapter);

            // Parameters, data sources and the object type id are all set before initialize, so
            // the adapter has its full configuration when it initializes.
            adapter.initialize();

            // Attached only after initialize, so the DAO never holds an adapter that has not been
            // initialized.
            setAdapterOnDao(dao, adapter);
            setInstanceCache(dao);

            // Cached only after every step succeeds: if any earlier step throws, nothing is stored
            // and the next call in the same request starts over.
            putComposedDAOInRequestContext(dao);
        }
        return dao;
    }

    /**
     * 
     * @param composedDAO
     *            the dao to store in the request context
     */
    @SuppressWarnings("unchecked")
    private void putComposedDAOInRequestContext(ComposedDAO composedDAO) {
        RequestContext ctx = RequestContext.tryGetRequestContext();
        if (ctx != null) {
            Map<String, ComposedDAO> composedDAOMap = (Map<String, ComposedDAO>) ctx
                    .getObjectsMap().get(PLUGIN_MANAGER_SERVICE_DAO_FACTORY_MAP);
            if (composedDAOMap == null) {
                // ConcurrentHashMap rejects null keys and values, so serviceAdapterExtensionPoint
                // must be set before the first call made inside a request context.
                composedDAOMap = new ConcurrentHashMap<String, ComposedDAO>();
                ctx.getObjectsMap().put(PLUGIN_MANAGER_SERVICE_DAO_FACTORY_MAP,
                        composedDAOMap);
            }
            // A DAO stored later for the same extension point in this request replaces the earlier
            // entry.
            composedDAOMap.put(this.serviceAdapterExtensionPoint, composedDAO);
        }

    }

    /**
     * 
     * @return the composed dao from the request context
     */
    @SuppressWarnings("unchecked")
    private ComposedDAO getComposedDAOFromRequest() {
        RequestContext ctx = RequestContext.tryGetRequestContext();
        ComposedDAO composedDAO = null;
        if (ctx != null) {
            Map<String, ComposedDAO> composedDAOMap = (Map<String, ComposedDAO>) ctx
                    .getObjectsMap().get(PLUGIN_MANAGER_SERVICE_DAO_FACTORY_MAP);
            if (composedDAOMap != null) {
                // The same null-key rule applies here, because ConcurrentHashMap.get throws on a
                // null extension point.
                composedDAO = composedDAOMap.get(this.serviceAdapterExtensionPoint);
            }
        }
        return composedDAO;

    }

    /**
     * Set the InstanceCache if available
     * 
     * @param dao
     *            DAO to get set instance cache on
     */
    private void setInstanceCache(ComposedDAO dao) {
        if (dao instanceof InstanceCacheAware) {
            // The cache is looked up by the DAO's concrete class name, so every DAO of one class
            // resolves under the same name.
            Optional<InstanceCache> cache = instanceCacheLocator.getInstance(
                    dao.getClass().getName(), true);

            ((InstanceCacheAware) dao).setInstanceCache(cache);
        }
    }

    /**
     * Set the parameters of the Component Adapater
     * 
     * @param dao
     *            dao for the adapter
     * @param adapter
     *            adapter for the dao
     * @throws Exception
     *             Implied Exception
     */
    private void setAdapterParameters(ComposedDAO dao, ComponentAdapter adapter)
            throws Exception {

        // Super Method
        super.setAdapterParameters(adapter);

        // No CoreServices entry is added when no services type was configured.
        if (graniteCoreServicesType != null) {
            adapter.getParameters().put("CoreServices",
                    graniteCoreServicesType);
        }
        // Set the DAO instance
        if (!isAbstractDTO(dao)) {
            if ((dao.getComponentMap() != null)
                    && (dao.getComponentMap().getComponent(0) != null)) {
                // DAO_INSTANCE is supplied only when the first component is a DTO. The platform
                // DAO is looked up by the DAO class name that this DTO names.
                if (dao.getComponentMap().getComponent(0) instanceof DTO) {
                    DAO platformDAO = DAOSingletonFactory
                            .getDAO(((DTO) dao.getComponentMap().getComponent(
                                    0)).getDaoClassName());

                    adapter.getParameters().put("DAO_INSTANCE",
                            platformDAO);
                }
            }
        }
    }

    /**
     * @param dao
     *            dao
     * @param adapter
     *            adapter
     */
    private void setAdapterOnDao(ComposedDAO dao, ComponentAdapter adapter) {
        // With a null adapter the DAO is left unchanged and nothing is logged.
        if (adapter != null) {
            if (dao.getComponentMap() != null) {
                // The adapter always goes on the holder at index 0, the same component that
                // setAdapterParameters inspects.
                dao.getComponentMap().getComponentHolder(0)
                        .setAdapter(adapter);
            } else {
                log.warn("Unable to set the ComponentAdapater on the DAO due to the component map being null");
            }
        }
    }

    /**
     * 
     * @return the DAO
     * @throws ClassNotFoundException
     *             if class was not found
     * @throws InstantiationException
     *             if DAO could not be instantiated
     * @throws IllegalAccessException
     *             if access to overall DAO is not allowed
     */
    private ComposedDAO getComposedDAO() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {

        // A configured provider takes precedence, and DAOClassName is used only when no provider
        // is set.
        if (daoProvider != null) {
            return daoProvider.get();
        } else {
            Class daoClass = Class.forName(DAOClassName);
            // The reflective path needs an accessible no-argument constructor, and the class must
            // implement ComposedDAO or the cast throws ClassCastException.
            return (ComposedDAO) daoClass.newInstance();
        }
    }

    /**
     * @param pluginManager
     *            the pluginManager to set
     */
    @Inject
    public void setPluginManager(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * @param type
     *            the type of services that this Factory must configure.
     */
    public void setGraniteCoreServicesType(final Services type) {
        this.graniteCoreServicesType = type;
    }

    /**
     * @param serviceAdapterExtensionPoint
     *            the extension handle
     */
    public void setServiceAdapterExtensionPoint(
            String serviceAdapterExtensionPoint) {
        this.serviceAdapterExtensionPoint = serviceAdapterExtensionPoint;
    }

    public String getDAOClassName() {
        return DAOClassName;

    }

}
