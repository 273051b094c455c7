package com.galdarex.granite.sdk;

import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.composition.PlatformAdapter;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.manager.ConditionProcessor;
import com.galdarex.granite.platform.plugin.manager.ParameterProcessor;
import com.galdarex.granite.platform.plugin.manager.PluginInstantiator;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.platform.plugin.manager.PluginMetadataManager;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.service.restrictions.Operations;
import com.galdarex.granite.sdk.service.restrictions.RestrictionHelper;
import com.galdarex.granite.sdk.service.spring.GraniteSpringApplicationContext;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.RequestContext;
import com.google.common.base.Supplier;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import com.galdarex.granite.sdk.object.metadata.MetadataCacheImpl;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.builder.AssociationMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.AttributeComponentMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.AttributeMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.EnumerationMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.FeatureMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.LockableMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.ObjectMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.ObjectModelMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.PicklistMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.RestrictionMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.UniquenessMetadataBuilder;

/**
 * What the SDK tests share: the metadata of the example object model, the platform database in standalone mode
 * (the MariaDB of bin/db-start.sh, GRANITE_DB_* settings), a request context for a platform user, and the example
 * application's Spring context (example-sdk-context.xml) with the parts an application supplies itself.
 */
public class SdkTestSupport {

    private static DsReference ds;
    private static ClassPathXmlApplicationContext context;

    /** The platform database, the platform running standalone on it. */
    public static synchronized DsReference ds() throws Exception {
        if (ds == null) {
            ds = new DsReference(new MariaDbDataSource(StandaloneTestSupport.url()));
            Configuration.setStandalone(true);
            Configuration.setStandaloneDsReference(ds);
            // the example application's own table (its binding table)
            String schema = new String(SdkTestSupport.class.getResourceAsStream("/example-schema.sql").readAllBytes(), "UTF-8");
            try (Statement statement = ds.getConnection().createStatement()) {
                for (String sql : schema.replaceAll("(?m)^--.*$", "").split(";")) {
                    if (!sql.trim().isEmpty()) {
                        statement.execute(sql);
                    }
                }
            }
        }
        return ds;
    }

    /** The example application's Spring context, the one it hands in to the SDK's services (beanRefContext.xml). */
    public static synchronized ClassPathXmlApplicationContext context() throws Exception {
        if (context == null) {
            ds();
            context = (ClassPathXmlApplicationContext) ContextSingletonBeanFactoryLocator.getInstance()
                    .useBeanFactory(GraniteSpringApplicationContext.FACTORY_KEY).getFactory();
        }
        return context;
    }

    /**
     * Starts a request of the platform administrator (as a service call does): SDK and platform request context,
     * the platform database as the request's regional data source (in a server, RegionalDsReferenceLocator looks
     * it up in JNDI).
     */
    public static void beginRequest() throws Exception {
        UserSession userSession = new UserSession(1L, "platformadmin");
        userSession.getPlatformContext().setDsReference(ds());
        RequestContext.setUp(GraniteSessionFactory.newSession(new ClientSession("platformadmin", null, null, null), userSession), null);
        RequestContext.getRequestContext().setRegionalDsReference(ds());
    }

    public static void endRequest() {
        RequestContext.tearDown();
    }

    /** Registers the example's DTO class in the platform's object registry (as registering the application does). */
    public static Long registerObject(Class<?> dtoClass, String tableName) throws Exception {
        ObjectRegistryDTO dto = new ObjectRegistryDTO();
        dto.setApplicationId(1L);
        dto.setObjectName(dtoClass.getName());
        dto.setTableName(tableName);
        return ((LongKey) objectRegistryDAO().insert(ds(), dto)).getKeyValue();
    }

    public static void unregisterObject(Long objectRegistryId) throws Exception {
        objectRegistryDAO().delete(ds(), new LongKey(objectRegistryId));
    }

    private static ObjectRegistryDAO objectRegistryDAO() throws Exception {
        return (ObjectRegistryDAO) DAOSingletonFactory.getDAO(ObjectRegistryDAO.class);
    }

    /** core.applicationProperties: no properties set, so every setting takes its default. */
    public static ConfigurationProperties configurationProperties() {
        return StandaloneTestSupport.properties();
    }

    /** core.ossApplicationIdSupplier: the core platform application. */
    public static Supplier<Long> applicationIdSupplier() {
        return () -> 1L;
    }

    /** core.restrictionHelper: the example has no data-driven restrictions. */
    public static class NoRestrictions implements RestrictionHelper {
        public void processDataDrivenRestrictions(ManagedObject managedObject, Operations operation) {
        }

        public void processDataDrivenRestrictionsForCurrentUser(ManagedObject managedObject, Operations operation) {
        }

        public boolean hasDataDrivenRestrictions(ManagedObject managedObject) {
            return false;
        }

        public boolean hasDataDrivenRestrictionsForCurrentUser(ManagedObject managedObject) {
            return false;
        }
    }

    /**
     * The example's plugins by extension point: the platform adapter that keeps Settings in the platform database,
     * and the plugins a test registers.
     */
    public static class ExamplePluginManager implements PluginManager {

        public static final Map<String, Object> PLUGINS = new ConcurrentHashMap<String, Object>();

        @SuppressWarnings("unchecked")
        public <T, H> T retrieve(String extensionPoint, Class<T> pluginInterface) {
            if ("example:Setting_componentAdapter".equals(extensionPoint)) {
                return (T) new PlatformAdapter();
            }
            return (T) PLUGINS.get(extensionPoint);
        }

        public void setMetadataManager(PluginMetadataManager metadataManager) {
        }

        public void setParameterProcessor(ParameterProcessor parameterProcessor) {
        }

        public void setPluginInstantiator(PluginInstantiator pluginInstantiator) {
        }

        public void setApplicationId(LongKey applicationId) {
        }

        public void setPluginInstanceCache(DurableCache pluginInstanceCache) {
        }

        public void setConditionProcessor(ConditionProcessor conditionProcessor) {
        }

        public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        }

        public void setApplicationIdSupplier(Supplier<Long> applicationIdSupplier) {
        }
    }

    /** The metadata builder with its builders, wired as the SDK's Spring context does. */
    public static ObjectModelMetadataBuilder objectModelMetadataBuilder() {
        ObjectMetadataBuilder objectMetadataBuilder = new ObjectMetadataBuilder();
        objectMetadataBuilder.setLockableMetadataBuilder(new LockableMetadataBuilder());
        objectMetadataBuilder.setAttributeMetadataBuilder(new AttributeMetadataBuilder());
        RestrictionMetadataBuilder restrictionMetadataBuilder = new RestrictionMetadataBuilder();
        restrictionMetadataBuilder.setAttributeComponentMetadataBuilder(new AttributeComponentMetadataBuilder());
        AssociationMetadataBuilder associationMetadataBuilder = new AssociationMetadataBuilder();
        associationMetadataBuilder.setRestrictionMetadataBuilder(restrictionMetadataBuilder);
        ObjectModelMetadataBuilder builder = new ObjectModelMetadataBuilder();
        builder.setObjectMetadataBuilder(objectMetadataBuilder);
        builder.setAssociationMetadataBuilder(associationMetadataBuilder);
        builder.setPicklistMetadataBuilder(new PicklistMetadataBuilder());
        builder.setEnumerationMetadataBuilder(new EnumerationMetadataBuilder());
        builder.setFeatureMetadataBuilder(new FeatureMetadataBuilder());
        builder.setUniquenessMetadataBuilder(new UniquenessMetadataBuilder());
        return builder;
    }

    /** The metadata of every object model on the classpath. */
    public static ObjectMetadataCache objectMetadataCache() throws Exception {
        return new ObjectMetadataCache(new MetadataCacheImpl(), objectModelMetadataBuilder());
    }
}
