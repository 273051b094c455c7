/*
 * Exercises the SDK's ASI layer against the inventory behind the ASI service factories. AsiAdapter
 * inserts, reads, updates, queries and deletes shelves and resources, AsiDtoHelper converts UDAs
 * to and from dynamic attributes, and the tests also cover the request's service factories and
 * Spring beans declared in the asi namespace. Class setup starts standalone mode and creates
 * val_attr_name. Each test then runs in a fresh request whose regional data source is the platform
 * database. Shelves carry SHELF_TYPE, so queries by example count only the objects this run made.
 */
package com.galdarex.granite.sdk.asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.granite.binding.SettingDependsOnBinding;
import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.SdkTestSupport;
import com.galdarex.granite.sdk.StandaloneTestSupport;
import com.galdarex.granite.sdk.amo.AmoAdapter;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.RequestContext;
import com.granite.asi.dto.clientview.RegistryItem;
import com.granite.asi.dto.clientview.ResourceDefinitionItem;
import com.granite.asi.dto.clientview.ResourceItem;
import com.granite.asi.dto.clientview.Shelf;
import com.granite.asi.factory.ASIFactory;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.key.Key;
import com.granite.asi.service.Service;
import com.granite.asi.util.CoreServices;
import com.granite.asi.util.DataForms;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.Services;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;

/**
 * The ASI adapters and service factories over the ASI stand-in's in-memory inventory, in requests of platformadmin
 * whose regional database holds the inventory's attribute names (val_attr_name, made here on the test database).
 */
public class AsiTest {

    /** The object type of this test's shelves, so that queries see no other test's. */
    private static final int SHELF_TYPE = 1800 + (int) (System.nanoTime() % 100);

    @BeforeClass
    public static void attributeNames() throws Exception {
        // Called first so the standalone data source and Configuration's standalone mode exist
        // before any request is made; SdkTestSupport.ds builds them once and later calls reuse
        // them.
        StandaloneTestSupport.standalonePlatform();
        try (Connection c = StandaloneTestSupport.connection(); Statement s = c.createStatement()) {
            s.execute("create table if not exists val_attr_name (attr_name varchar(64), group_name varchar(64), attr_data_type varchar(8))");
            s.execute("insert into val_attr_name values ('RACK_UNITS', 'SHELF', 'I'), ('LABEL', 'SHELF', 'C')");
        }
    }

    @AfterClass
    public static void dropAttributeNames() throws Exception {
        try (Connection c = StandaloneTestSupport.connection(); Statement s = c.createStatement()) {
            // Uses a connection of its own, so no request needs to be open after the last test.
            s.execute("drop table val_attr_name");
        }
    }

    @Before
    public void startRequest() throws Exception {
        // Each test gets a new platformadmin session, and StandaloneTestSupport gives each session
        // its own connection, so ending this request closes no other session's connection.
        RequestContext.setUp(StandaloneTestSupport.newSession(), null);
        // The regional data source is the platform database, the one where attributeNames created
        // val_attr_name.
        RequestContext.getRequestContext().setRegionalDsReference(StandaloneTestSupport.standalonePlatform());
    }

    @After
    public void endRequest() {
        // theServiceFactoryOfARequest ends its own requests and leaves a last one open, which this
        // tears down.
        RequestContext.tearDown();
    }

    /** The dynamic attributes defined on the platform: SHELF/RACK_UNITS (101) and SHELF/LABEL (102). */
    private static DynamicAttributeDefinitionCache definitions() {
        // Proxy for the definition cache. Only getDynamicAttributeDefinitionByName, called with a
        // group and an attribute name, is answered: the two are joined as group/name and the id is
        // looked up in this map.
        Map<String, Long> ids = new HashMap<String, Long>();
        ids.put("SHELF/RACK_UNITS", 101L);
        ids.put("SHELF/LABEL", 102L);
        return (DynamicAttributeDefinitionCache) Proxy.newProxyInstance(AsiTest.class.getClassLoader(),
                new Class<?>[] { DynamicAttributeDefinitionCache.class }, (proxy, method, args) -> {
                    // For example ("SHELF", "COLOUR") becomes SHELF/COLOUR, which has no id, so
                    // null comes back and the adapter drops that UDA, as the first test asserts.
                    Long id = ids.get(args[0] + "/" + args[1]);
                    if (!"getDynamicAttributeDefinitionByName".equals(method.getName()) || id == null) {
                        return null;
                    }
                    // The DTO carries only the id and the name; that id is what getUdaId later
                    // reports, for example 101 for RACK_UNITS.
                    DynamicAttributeDefinitionDTO dto = new DynamicAttributeDefinitionDTO();
                    dto.setAttributeId(id);
                    dto.setAttributeName((String) args[1]);
                    return dto;
                });
    }

    /** An adapter as PluginManagerServiceDAOFactory sets one up: the service type and caches in its parameters. */
    private static AsiAdapter adapter(Services serviceType, String amoType) throws Exception {
        // The adapter reads the service type and the definition cache used to resolve UDA ids from
        // these parameters.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("CoreServices", serviceType);
        parameters.put("DynamicAttributesDefinitionCache", definitions());
        AsiAdapter adapter = new AsiAdapter(parameters);
        // In this test only resource adapters get an AMO type, and an unknown one makes this
        // helper throw, as resourcesOfAnAmoType checks.
        if (amoType != null) {
            adapter.setAmotype(amoType);
        }
        adapter.initialize();
        return adapter;
    }

    /**
     * Every shelf, including the examples passed to queries, carries SHELF_TYPE, so a query by
     * example matches only this run's shelves.
     */
    private static Shelf shelf() {
        Shelf shelf = new Shelf();
        shelf.setObjectType(SHELF_TYPE);
        return shelf;
    }

    @Test
    public void keepsObjectsAndTheirUdasInTheInventory() throws Exception {
        AsiAdapter shelves = adapter(CoreServices.SHELF, null);
        Shelf shelf = shelf();
        // Two UDAs go in, but only RACK_UNITS has a definition in definitions(); COLOUR has none.
        shelf.getUdas().setUda("SHELF", "RACK_UNITS", "12", true, null);
        shelf.getUdas().setUda("SHELF", "COLOUR", "grey", true, null);
        LongKey key = (LongKey) shelves.insert(shelf);

        // UDAs without a dynamic attribute definition are dropped; the others get its id
        Shelf read = (Shelf) shelves.get(key, null);
        // Two UDAs minus COLOUR leaves one, with the id 101 that the proxy gave RACK_UNITS.
        assertEquals(1, read.getUdas().size());
        assertEquals(101L, read.getUdas().getUda("SHELF", "RACK_UNITS").getUdaId());

        // UDAs as dynamic attributes, typed after the inventory's attribute names, and back
        DynamicAttributes attributes = new DynamicAttributes();
        AsiDtoHelper.loadDynamicAttributesFromUdaList(attributes, read.getUdas(), null);
        assertEquals(12, attributes.getObjectAttributeValue("SHELF", "RACK_UNITS"));
        attributes.setObjectAttributeValue("SHELF", "RACK_UNITS", 14);
        attributes.setObjectAttributeValue("SHELF", "LABEL", "A-07");
        // Writing back turns the values into UDA text again, so the update stores "14" and adds
        // LABEL as a second UDA.
        AsiDtoHelper.loadUdaListFromDynamicAttributes(read.getUdas(), attributes);
        shelves.update(key, read);
        Shelf updated = (Shelf) shelves.get(key, null);
        assertEquals("14", updated.getUdas().getUda("SHELF", "RACK_UNITS").getUdaValue());
        assertEquals("A-07", updated.getUdas().getUda("SHELF", "LABEL").getUdaValue());

        // With shelf() as the example, exactly the one inserted shelf is found, and its instance
        // id is the key's value.
        List<Serializable> found = shelves.query(null, null, 0, shelf(), null);
        assertEquals(1, found.size());
        assertEquals(key.getKeyValue().longValue(), ((Shelf) found.get(0)).getInstId());
        assertEquals(1, shelves.query(null, null, 0, shelf(), FetchSpec.Attributes).size());
        // AmoAdapter reports the shelf's object type, SHELF_TYPE, as its component type id.
        assertEquals(SHELF_TYPE, new AmoAdapter().getComponentTypeId(updated));

        shelves.delete(key);
        assertTrue(shelves.query(null, null, 0, shelf(), null).isEmpty());
        // Once the shelf is deleted, reading it by key raises PlatformException rather than
        // returning null.
        try {
            shelves.get(key, null);
            fail("a deleted shelf was read");
        } catch (PlatformException expected) {
        }
    }

    @Test
    public void resourcesOfAnAmoType() throws Exception {
        ResourceDefinitionItem definition = new ResourceDefinitionItem();
        definition.setName("RACK-" + SHELF_TYPE);
        // The adapter's AMO type names a resource definition, so one named RACK-<SHELF_TYPE> is
        // created first through the request's RESOURCES service.
        long definitionId = AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.RESOURCES).insert(definition).getInstId();

        AsiAdapter racks = adapter(CoreServices.RESOURCES, "RACK-" + SHELF_TYPE);
        // An empty ResourceItem inserted through the typed adapter comes back pointing at that
        // definition.
        LongKey key = (LongKey) racks.insert(new ResourceItem());
        ResourceItem rack = (ResourceItem) racks.get(key, null);
        assertEquals(definitionId, rack.getDefinitionInstId());
        racks.delete(key, "RETIRED");
        assertTrue(racks.query(null, null, 0, new ResourceItem(), null).isEmpty());

        try {
            adapter(CoreServices.RESOURCES, "NO-SUCH-TYPE");
            fail("an adapter of an unknown AMO type was set up");
        } catch (PlatformException e) {
            assertEquals("AsiAdapter can't find AMO definition NO-SUCH-TYPE.", e.getErrorString());
        }
    }

    @Test
    public void childAssociationsOfAnObjectThatIsNotAResourceItemAreLeftOut() throws Exception {
        // the example's setting as an AMO object registered in the inventory
        ObjectMetadataCache metadata = SdkTestSupport.objectMetadataCache();
        // The SettingDependsOn association is flagged as an AMO association in this cache, and the
        // shelves adapter receives the cache as its ObjectMetadataCache parameter.
        metadata.getAssociationMetadataByBindingClass(SettingDependsOnBinding.class).setAmoAssociation(true);
        RegistryItem registered = new RegistryItem();
        // Registers Setting in the METADATA service with SHELF_TYPE as its registry id; the test
        // deletes it at the end.
        registered.setObjectName("Setting");
        registered.setObjectRegistryId(SHELF_TYPE);
        Service registry = AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.METADATA);
        Key registeredKey = registry.insert(registered);
        AsiAdapter shelves = adapter(CoreServices.SHELF, null);
        shelves.getParameters().put("ObjectMetadataCache", metadata);

        Setting setting = new Setting();
        Setting target = new Setting();
        target.setKey(new SettingKey(7L));
        setting.getBinding(SettingDependsOnBinding.class).getTargetObjects().add(target);
        // The target is a Shelf, not a ResourceItem. The test has no assertion and passes when
        // this call returns without throwing.
        AsiDtoHelper.loadAsiObjectFromAmoAssociations(setting, shelf(), shelves);
        registry.delete(registeredKey);
    }

    @Test
    public void theServiceFactoryOfARequest() throws Exception {
        ServiceFactory factory = AsiServiceFactoryLocator.locateServiceFactory();
        // Within a request, the locator hands out a CachingAsiServiceFactory for the session's
        // login name, and the same instance on every call.
        assertTrue(factory instanceof CachingAsiServiceFactory);
        assertEquals("platformadmin", factory.getClientSession().getLoginName());
        assertSame(factory, AsiServiceFactoryLocator.locateServiceFactory());
        Service shelves = new AsiServiceLocator(CoreServices.SHELF).locate();
        // A service located by type is the very instance that newService gives, so services are
        // cached for the request.
        assertSame(shelves, factory.newService(CoreServices.SHELF));

        RequestContextScopedAsiServiceFactory scoped = new RequestContextScopedAsiServiceFactory();
        // The scoped factory reaches the same cached service, and its shutdown leaves it reporting
        // started.
        assertSame(shelves, scoped.newService(CoreServices.SHELF));
        scoped.shutdown();
        assertTrue(scoped.isStarted());

        // an ASI factory of the session is wrapped for the request and shut down with it
        RequestContext.tearDown();
        // This ASI factory is made directly rather than through the locator, and is started before
        // a session is built on it.
        ServiceFactory own = ASIFactory.newServiceFactory(Protocols.IIOP, ASIFactory.newDataObjectFactory(DataForms.CLIENTVIEW));
        own.startup();
        RequestContext.setUp(GraniteSessionFactory.newSession(own), null);
        assertTrue(AsiServiceFactoryLocator.locateServiceFactory().isStarted());
        RequestContext.tearDown();
        // Ending the request shut down the session's own factory.
        assertFalse(own.isStarted());

        // a session that can make none
        RequestContext.setUp(GraniteSessionFactory.newSession("platformadmin", "invhost", "INV"), null);
        try {
            // This session has login, host and inventory names but no ClientSession, so no factory
            // can be made; the GraniteException wraps a cause that holds the message.
            AsiServiceFactoryLocator.locateServiceFactory();
            fail("a service factory was made without a client session");
        } catch (GraniteException e) {
            assertEquals("Not enough information is available in GraniteSession to establish an ASI Service Factory.",
                    e.getCause().getMessage());
        }
    }

    /**
     * Spring XML wrapper that declares the beans and asi namespaces. %s receives each case's bean
     * definitions, so asi:service elements go to the asi schema's namespace handler.
     */
    private static final String BEANS = "<beans xmlns='http://www.springframework.org/schema/beans'"
            + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:asi='http://www.galdarex.com/schema/granite/asi'"
            + " xsi:schemaLocation='http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd"
            + " http://www.galdarex.com/schema/granite/asi http://www.galdarex.com/schema/granite/asi/granite-asi.xsd'>%s</beans>";

    private static GenericXmlApplicationContext context(String beans) {
        return new GenericXmlApplicationContext(new ByteArrayResource(String.format(BEANS, beans).getBytes()));
    }

    @Test
    public void asiServiceBeans() throws Exception {
        // A bean of type ShelfService is an ASI Service. A shelf inserted through it can be read
        // and deleted through the request's own SHELF service, so both reach the same inventory.
        try (GenericXmlApplicationContext context = context("<asi:service id='shelves' type='ShelfService'/>")) {
            Service shelves = context.getBean("shelves", Service.class);
            Key key = shelves.insert(shelf());
            Service ofTheRequest = AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.SHELF);
            assertEquals(key.getInstId(), ofTheRequest.get(key).getInstId());
            ofTheRequest.delete(key);
        }
        try {
            // An unknown service type fails while the definitions load, in the constructor, so
            // close runs only if no exception is thrown.
            context("<asi:service id='racks' type='RackService'/>").close();
            fail("a bean of an unknown ASI service was defined");
        } catch (BeanDefinitionStoreException expected) {
        }
    }
}
