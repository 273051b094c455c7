/*
 * Exercises the service for the example Setting object end to end: it creates, fetches, updates,
 * queries, counts, copies and deletes stored settings, and checks the dependency bindings between
 * two settings and how plain and cascade deletes treat them. Setting is registered once for the
 * class, and the service is obtained once and shared by every test. Each test runs inside a
 * request that begin opens and end closes, so the request's objects map, which the affected-object
 * tests read, belongs to that test alone. Every keyname carries a per-run prefix, and bindingRows
 * reads the binding table with plain SQL to check what deletes leave behind.
 */
package com.galdarex.granite.sdk.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.example.granite.binding.SettingDependedOnByBinding;
import com.example.granite.binding.SettingDependsOnBinding;
import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.example.granite.service.SettingService;
import com.galdarex.granite.platform.persistence.dto.BindingData;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.sdk.SdkTestSupport;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.metadata.MetadataCacheImpl;
import com.galdarex.granite.sdk.object.dto.AffectedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Create, fetch, update, query, count and delete an object described by the example object
 * model, through the service the SDK's service factory hands out, persisted by the platform's ConfigurationDAO.
 */
public class ManagedObjectCrudTest {

    /**
     * The registry id from registerObject is kept so that tearDownClass can unregister it. The
     * unknown-type test replaces it after it registers Setting again.
     */
    private static Long objectRegistryId;
    private static SettingService service;
    /**
     * This is evaluated once when the class loads, so every keyname in one run shares the same
     * prefix. Queries and counts by keyname therefore only see rows this run created.
     */
    private static final String PREFIX = "sdk.crud.test." + System.nanoTime() + ".";

    @BeforeClass
    public static void setUpClass() throws Exception {
        // The Setting type is registered under "configuration" before any service call. The
        // unknown-type test shows that create is refused once this registration is removed.
        objectRegistryId = SdkTestSupport.registerObject(Setting.class, "configuration");
        GraniteServiceFactory factory = SdkTestSupport.context().getBean("core.graniteServiceFactory", GraniteServiceFactory.class);
        service = factory.getService(SettingService.class);
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        SdkTestSupport.unregisterObject(objectRegistryId);
    }

    @Before
    public void begin() throws Exception {
        // Opens the request context that service calls use and that
        // RequestContext.getRequestContext reads in the affected-object tests.
        SdkTestSupport.beginRequest();
    }

    @After
    public void end() {
        SdkTestSupport.endRequest();
    }

    /**
     * Builds an unsaved Setting with no key. Tests pass null for any argument they want left
     * unset.
     */
    static Setting setting(String keyname, String value, Long applicationId) {
        Setting setting = new Setting();
        setting.setKeyname(keyname);
        setting.setValue(value);
        setting.setApplicationId(applicationId);
        return setting;
    }

    @Test
    public void createFetchUpdateQueryCountAndDelete() throws Exception {
        // create returns only the key, and isKeyComplete confirms that the store assigned one.
        SettingKey key = service.create(setting(PREFIX + "a", "one", 1L));
        assertTrue(key.isKeyComplete());
        // The try/finally deletes the row even when an assertion fails. The null check after the
        // finally then confirms the delete.
        try {
            Setting fetched = service.fetchByKey(key, new ManagedObjectFetchSpec());
            assertEquals(PREFIX + "a", fetched.getKeyname());
            assertEquals("one", fetched.getValue());
            assertEquals(key, fetched.getKey());

            // The change carries only the key and the new value. The keyname query below still
            // finds the row, which shows that fields left unset in the change were not touched.
            Setting change = new Setting();
            change.setKey(key);
            change.setValue("two");
            service.update(change);
            // A null fetch spec is passed here where an empty spec was used before, and the test
            // expects it to fetch the object just the same.
            assertEquals("two", service.fetchByKey(key, null).getValue());

            // Only keyname is set on this example, so the query is expected to match on keyname
            // alone. The prefix makes exactly one match expected.
            Setting example = new Setting();
            example.setKeyname(PREFIX + "a");
            Setting[] found = service.queryByExample(example, null);
            assertEquals(1, found.length);
            assertEquals(key, found[0].getKey());
            assertEquals(Long.valueOf(1), service.count(example));
        } finally {
            service.deleteByKey(key);
        }
        // After the delete, tryFetchByKey is expected to return null for the key.
        assertNull(service.tryFetchByKey(key, new ManagedObjectFetchSpec()));
    }

    @Test
    public void bindingsAreKeptInTheBindingTableBothWays() throws Exception {
        // Application id 4 is used only by this test, which keeps the query by application id
        // below limited to these two rows.
        SettingKey a = service.create(setting(PREFIX + "d.a", "a", 4L));
        // b stays null until its create succeeds, so the finally block only deletes what exists.
        SettingKey b = null;
        try {
            Setting settingB = setting(PREFIX + "d.b", "b", 4L);
            // A Setting that holds only a's key stands for a as the binding target.
            // create(settingB) stores the binding together with b.
            Setting target = new Setting();
            target.setKey(a);
            settingB.getBinding(SettingDependsOnBinding.class).getTargetObjects().add(target);
            b = service.create(settingB);

            // the bindings to fetch, and what of their targets
            ManagedObjectFetchSpec spec = new ManagedObjectFetchSpec();
            // Both directions are requested, each with an empty nested spec, so the fetched object
            // carries its bound settings in both bindings.
            spec.getBinding(SettingDependsOnBinding.class).setTargetObjectFetchSpec(new ManagedObjectFetchSpec());
            spec.getBinding(SettingDependedOnByBinding.class).setTargetObjectFetchSpec(new ManagedObjectFetchSpec());
            Setting fetchedB = service.fetchByKey(b, spec);
            assertEquals(1, fetchedB.getAssociatedObjects(SettingDependsOnBinding.class).size());
            assertEquals(PREFIX + "d.a", fetchedB.getAssociatedObjects(SettingDependsOnBinding.class).get(0).getKeyname());
            Setting fetchedA = service.fetchByKey(a, spec);
            // The one stored binding from b to a shows up on a as the reverse DependedOnBy
            // binding. a has no DependsOn binding of its own, as the next assertion checks.
            assertEquals(b, fetchedA.getAssociatedObjects(SettingDependedOnByBinding.class).get(0).getKey());
            assertTrue(fetchedA.getAssociatedObjects(SettingDependsOnBinding.class).isEmpty());

            // query by a binding's target
            Setting example = new Setting();
            // The example combines application id 4 with a DependsOn target of a. Of the two rows
            // with id 4, only b has that binding, so exactly one result is expected.
            example.setApplicationId(4L);
            example.getBinding(SettingDependsOnBinding.class).getTargetObjects().add(target);
            Setting[] found = service.queryByExample(example, null);
            assertEquals(1, found.length);
            assertEquals(b, found[0].getKey());
            // a plain delete removes the object's bindings but leaves the objects it aggregates
            service.deleteByKey(b);
            // Zero rows where b is owner or target shows the delete removed the binding from the
            // table.
            assertEquals(0, bindingRows(b));
            // a still exists after b's plain delete, but its reverse binding to b is gone.
            assertTrue(service.fetchByKey(a, spec).getAssociatedObjects(SettingDependedOnByBinding.class).isEmpty());
        } finally {
            if (b != null) {
                service.deleteByKey(b);
            }
            service.deleteByKey(a);
        }
        // Checked after a is deleted too, so no binding row may remain that names a.
        assertEquals(0, bindingRows(a));
    }

    @Test
    public void cascadeDeleteAlsoDeletesTheAggregatedObjects() throws Exception {
        // Application id 5 keeps these rows apart from the other tests.
        SettingKey a = service.create(setting(PREFIX + "e.a", "a", 5L));
        Setting settingB = setting(PREFIX + "e.b", "b", 5L);
        Setting target = new Setting();
        target.setKey(a);
        settingB.getBinding(SettingDependsOnBinding.class).getTargetObjects().add(target);
        SettingKey b = service.create(settingB);
        // The cascade starts at b and follows b's DependsOn binding to a. The test expects both
        // objects and every binding row that names them to be gone.
        service.cascadeDeleteByKey(b);
        assertNull(service.tryFetchByKey(b, new ManagedObjectFetchSpec()));
        assertNull(service.tryFetchByKey(a, new ManagedObjectFetchSpec()));
        assertEquals(0, bindingRows(a) + bindingRows(b));
    }

    @Test
    public void cascadeDeleteOfAnAlreadyDeletedKeyReturnsQuietly() throws Exception {
        // The row is removed first, so the cascade delete gets a key with nothing behind it and is
        // expected to return without throwing.
        SettingKey key = service.create(setting(PREFIX + "f", "f", 6L));
        service.deleteByKey(key);
        service.cascadeDeleteByKey(key);
        assertNull(service.tryFetchByKey(key, new ManagedObjectFetchSpec()));
    }

    /**
     * One query counts the rows where the key is either the owner or the target, so both
     * directions of a binding are covered by one number.
     */
    private static int bindingRows(SettingKey key) throws Exception {
        try (java.sql.PreparedStatement statement = SdkTestSupport.ds().getConnection().prepareStatement(
                "select count(*) from example_setting_bindings where owning_object_id = ? or target_object_id = ?")) {
            // The same key value fills both placeholders.
            statement.setLong(1, key.getKeyValue());
            statement.setLong(2, key.getKeyValue());
            try (java.sql.ResultSet rs = statement.executeQuery()) {
                // count(*) always yields exactly one row, so the result of next is not checked.
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /** Binding data of a dependency. */
    static class DependencyData extends Setting implements BindingData {
        private static final long serialVersionUID = 1L;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUpdatedTargetWithBindingDataIsRecordedAsUpdated() throws Exception {
        // Nothing here touches the database. Keys 1 and 2 are set by hand, and only
        // ServiceHelper.addAffectedObject records the change in the request's affected-objects
        // list.
        Setting source = setting(PREFIX + "g", "g", 7L);
        source.setKey(new SettingKey(1L));
        Setting target = new Setting();
        target.setKey(new SettingKey(2L));
        ManagedAssociationList targets = source.getBinding(SettingDependsOnBinding.class).getTargetObjects();
        // loadOne places the target in the list as an object that is already bound. Setting
        // binding data on it afterwards is then expected to count as an update, with one updated
        // object and no added ones.
        targets.loadOne(target);
        targets.setBindingData(target, new DependencyData());
        ServiceHelper.addAffectedObject(source, AffectedObject.Operation.update);
        // The objects map holds untyped values, hence the unchecked cast of the list stored under
        // "AffectedObjectsList".
        List<AffectedObject> affected = (List<AffectedObject>) RequestContext.getRequestContext().getObjectsMap().get("AffectedObjectsList");
        ManagedList<Setting> recorded = affected.get(0).getDto().getAssociatedObjects(SettingDependsOnBinding.class);
        assertEquals(1, recorded.getUpdatedObjects().size());
        assertTrue(recorded.getAddedObjects().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTargetAddedWithBindingDataInALaterChangeIsRecordedAsAdded() throws Exception {
        // Two updates of the same key 1 are recorded one after the other. The first adds target 2
        // plainly, and the second adds target 3 together with binding data.
        Setting first = setting(PREFIX + "h", "h", 8L);
        first.setKey(new SettingKey(1L));
        Setting target = new Setting();
        target.setKey(new SettingKey(2L));
        first.getBinding(SettingDependsOnBinding.class).getTargetObjects().add(target);
        ServiceHelper.addAffectedObject(first, AffectedObject.Operation.update);
        Setting second = new Setting();
        second.setKey(new SettingKey(1L));
        Setting another = new Setting();
        another.setKey(new SettingKey(3L));
        ManagedAssociationList targets = second.getBinding(SettingDependsOnBinding.class).getTargetObjects();
        targets.add(another, new DependencyData());
        ServiceHelper.addAffectedObject(second, AffectedObject.Operation.update);
        List<AffectedObject> affected = (List<AffectedObject>) RequestContext.getRequestContext().getObjectsMap().get("AffectedObjectsList");
        // Only entry 0 is read. The assertions expect both targets, 2 and 3, among its added
        // objects and none among its updated ones, so the second change is taken to land in the
        // first key's entry.
        ManagedList<Setting> recorded = affected.get(0).getDto().getAssociatedObjects(SettingDependsOnBinding.class);
        assertEquals(2, recorded.getAddedObjects().size());
        assertTrue(recorded.getUpdatedObjects().isEmpty());
    }

    @Test
    public void anObjectTypeTheRegistryDoesNotKnowIsRefused() throws Exception {
        // The metadata cache is cleared after the registry entry is removed, so the removal is
        // seen when the service checks the object type.
        MetadataCacheImpl metadataCache = SdkTestSupport.context().getBean(MetadataCacheImpl.class);
        SdkTestSupport.unregisterObject(objectRegistryId);
        metadataCache.clearCache();
        try {
            service.create(setting(PREFIX + "unknown", "x", 1L));
            // fail throws an AssertionError, which is not an Exception, so it escapes the catch
            // block below and fails the test.
            fail("an object type missing from the object registry must be refused");
        } catch (Exception e) {
            // The refusal is checked on the root cause, because the exception the service throws
            // may wrap the GraniteException.
            Throwable root = ExceptionUtils.getRootCause(e);
            assertTrue(String.valueOf(root), root instanceof GraniteException);
            assertEquals("GraniteSDKServiceMsg.OBJECT_REGISTRY_NOT_FOUND", ((GraniteException) root).getMessageCode());
        } finally {
            // Registering again yields a new id. It is stored so that tearDownClass and later
            // tests use it, and the cache is cleared again so the new entry is read.
            objectRegistryId = SdkTestSupport.registerObject(Setting.class, "configuration");
            metadataCache.clearCache();
        }
        Setting example = new Setting();
        example.setKeyname(PREFIX + "unknown");
        // A zero count for the refused keyname confirms that the failed create stored no row.
        assertEquals(Long.valueOf(0), service.count(example));
    }

    @Test
    public void createAndFetchCopyAndCascadeDelete() throws Exception {
        // createAndFetch returns the stored object, key included, in one call.
        Setting created = service.createAndFetch(setting(PREFIX + "b", "original", 2L), new ManagedObjectFetchSpec());
        SettingKey copyKey = null;
        try {
            assertEquals("original", created.getValue());
            // copyFrom is expected to return an unsaved copy with a null key and the same value.
            // The keyname is then changed before the copy is stored.
            Setting copy = service.copyFrom(created.getKey());
            assertNull(copy.getKey());
            assertEquals("original", copy.getValue());
            copy.setKeyname(PREFIX + "b.copy");
            copyKey = service.create(copy);

            Setting changes = new Setting();
            changes.setValue("bulk");
            // The fields set on changes, here only value, are applied to both keys. Only the copy
            // is fetched to check this.
            service.updateByKeys(new SettingKey[] { created.getKey(), copyKey }, changes);
            assertEquals("bulk", service.fetchByKey(copyKey, null).getValue());
        } finally {
            // The original is removed with a cascade delete and the copy by its own key. A count
            // of zero for application id 2 afterwards shows both rows are gone.
            service.cascadeDeleteByKey(created.getKey());
            if (copyKey != null) {
                service.deleteByKeys(new SettingKey[] { copyKey });
            }
        }
        Setting example = new Setting();
        example.setApplicationId(2L);
        assertEquals(Long.valueOf(0), service.count(example));
    }
}
