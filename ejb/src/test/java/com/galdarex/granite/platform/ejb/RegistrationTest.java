package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.cacheing.ApplicationCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationClientCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import org.junit.After;
import org.junit.Test;

/** Application, database and object registration through the deployed Registrator bean. */
public class RegistrationTest {

    /**
     * The naming service of a registered application (no such application is deployed here): its
     * home at "app/ApplicationHome" creates an Application whose licence keys are the provider URL's
     * text after "app:".
     */
    public static class ApplicationNaming implements InitialContextFactory {
        public Context getInitialContext(Hashtable<?, ?> environment) {
            String[] keys = { String.valueOf(environment.get(Context.PROVIDER_URL)).substring(4) };
            Application app = (Application) proxy(Application.class, keys);
            ApplicationHome home = (ApplicationHome) proxy(ApplicationHome.class, app);
            return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
                    (p, m, a) -> m.getName().equals("lookup") && "app/ApplicationHome".equals(String.valueOf(a[0])) ? home : null);
        }

        /** An interface whose only working method hands back the given result. */
        private static Object proxy(Class<?> type, Object result) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> result);
        }
    }

    private final String NAME = "RegistrationApp" + System.nanoTime() % 100000000;

    private final UserSession session;
    private final Registrator registrator;
    private final List<LongKey> applications = new ArrayList<>();

    public RegistrationTest() throws Exception {
        session = TestServer.loginAdmin();
        registrator = PlatformReferenceItem.getInstance().getRegistratorHome().create();
    }

    @After
    public void unregister() throws Exception {
        for (LongKey key : applications) {
            for (DatabaseRegistryDTO db : registrator.getRegisteredDatabases(session, key))
                registrator.unregisterDatabase(session, (LongKey) db.getKey());
            for (ObjectRegistryDTO object : registrator.getRegisteredObjects(session, key))
                registrator.unregisterObject(session, (LongKey) object.getKey());
            registrator.unregisterApplication(session, key);
        }
    }

    private LongKey register(String name, String contextFactory, String url, String jndiName) throws Exception {
        ApplicationRegistryDTO dto = new ApplicationRegistryDTO();
        dto.setName(name);
        dto.setDescription("registration test application");
        dto.setContextFactory(contextFactory);
        dto.setUrl(url);
        dto.setJndiName(jndiName);
        LongKey key = registrator.registerApplication(session, dto);
        applications.add(key);
        return key;
    }

    @Test
    public void applicationsRegisterGetQueryUpdateAndUnregister() throws Exception {
        LongKey key = register(NAME, null, null, null);
        assertEquals(NAME, registrator.getRegisteredApplication(session, key).getName());
        assertEquals(key, registrator.getRegisteredApplication(session, NAME).getKey());
        assertTrue(names(registrator.getAllRegisteredApplications(session)).contains(NAME));
        ApplicationRegistryDTO query = new ApplicationRegistryDTO();
        query.setName(NAME);
        assertEquals(1, registrator.getRegisteredApplications(session, query).length);
        // a client's cache loads the registrations through the bean
        assertEquals(key, RegistrationClientCache.getInstance().getRegisteredApplication(session, NAME).getKey());
        // an application without a home of its own needs no licence
        assertEquals(0, ApplicationCache.getLicenseKeys(session, key.getKeyValue()).length);

        ApplicationRegistryDTO dto = registrator.getRegisteredApplication(session, key);
        dto.setDescription("changed");
        registrator.updateRegisteredApplication(session, dto);
        assertEquals("changed", registrator.getRegisteredApplication(session, key).getDescription());

        registrator.unregisterApplication(session, key);
        applications.clear();
        assertNull(registrator.getRegisteredApplication(session, key));
        assertNull(registrator.getRegisteredApplication(session, NAME));
    }

    @Test
    public void theApplicationHomeGivesTheLicenceKeys() throws Exception {
        LongKey reached = register(NAME, ApplicationNaming.class.getName(), "app:TEST-FEATURE", "app/ApplicationHome");
        assertEquals(Arrays.asList("TEST-FEATURE"), Arrays.asList(ApplicationCache.getLicenseKeys(session, reached.getKeyValue())));

        // a home that can't be found is logged, and the application stays registered without keys
        LongKey unreachable = register(NAME + "x", ApplicationNaming.class.getName(), "app:TEST-FEATURE", "app/NoSuchHome");
        assertNotNull(registrator.getRegisteredApplication(session, unreachable));
        assertNull(ApplicationCache.getLicenseKeys(session, unreachable.getKeyValue()));
    }

    @Test
    public void databasesAndObjectTypes() throws Exception {
        LongKey app = register(NAME, null, null, null);
        DatabaseRegistryDTO db = new DatabaseRegistryDTO();
        db.setApplicationId(app.getKeyValue());
        db.setName("registrationdb");
        db.setServerName("localhost");
        db.setJndiName("platform/jdbc/platform_db");
        LongKey dbKey = registrator.registerDatabase(session, db);
        assertEquals("registrationdb", registrator.getRegisteredDatabase(session, dbKey).getName());
        assertEquals(1, registrator.getRegisteredDatabases(session, app).length);
        assertTrue(registrator.getAllRegisteredDatabases(session).length >= 2);
        DatabaseRegistryDTO dbQuery = new DatabaseRegistryDTO();
        dbQuery.setApplicationId(app.getKeyValue());
        assertEquals(1, registrator.getRegisteredDatabases(session, dbQuery).length);
        DatabaseRegistryDTO dbChange = registrator.getRegisteredDatabase(session, dbKey);
        dbChange.setDescription("changed");
        registrator.updateRegisteredDatabase(session, dbChange);
        assertEquals("changed", registrator.getRegisteredDatabase(session, dbKey).getDescription());

        ObjectRegistryDTO object = new ObjectRegistryDTO();
        object.setApplicationId(app.getKeyValue());
        object.setObjectName("RegistrationObject");
        object.setTableName("registration_table");
        LongKey objectKey = registrator.registerObject(session, object);
        assertEquals("RegistrationObject", registrator.getRegisteredObject(session, objectKey).getObjectName());
        assertEquals(1, registrator.getRegisteredObjects(session, app).length);
        assertTrue(registrator.getAllRegisteredObjects(session).length >= 2);
        ObjectRegistryDTO objectQuery = new ObjectRegistryDTO();
        objectQuery.setObjectName("RegistrationObject");
        assertEquals(1, registrator.getRegisteredObjects(session, objectQuery).length);
        ObjectRegistryDTO objectChange = registrator.getRegisteredObject(session, objectKey);
        objectChange.setTableName("registration_other");
        registrator.updateRegisteredObject(session, objectChange);
        assertEquals("registration_other", registrator.getRegisteredObject(session, objectKey).getTableName());

        registrator.unregisterObject(session, objectKey);
        registrator.unregisterDatabase(session, dbKey);
        assertNull(registrator.getRegisteredObject(session, objectKey));
        assertNull(registrator.getRegisteredDatabase(session, dbKey));
    }

    @Test
    public void duplicatesUnknownApplicationsAndMissingPermissions() throws Exception {
        register(NAME, null, null, null);
        try {
            register(NAME, null, null, null);
            fail("duplicate application name");
        } catch (PlatformException expected) {
        }
        DatabaseRegistryDTO db = new DatabaseRegistryDTO();
        db.setApplicationId(987654321L);
        db.setName("registrationdb");
        try {
            registrator.registerDatabase(session, db);
            fail("database of an unknown application");
        } catch (PlatformException expected) {
        }
        try {
            registrator.unregisterApplication(session, Constants.CORE_PLATFORM_APPLICATION_KEY);
            fail("the core platform stays registered");
        } catch (PlatformException expected) {
        }

        UserSession plain = MetadataTest.plainSession();
        ApplicationRegistryDTO app = new ApplicationRegistryDTO();
        app.setName(NAME + "p");
        try {
            registrator.registerApplication(plain, app);
            fail("ApplicationRegistryCreate");
        } catch (PermissionException expected) {
        }
        db.setApplicationId(1L);
        try {
            registrator.registerDatabase(plain, db);
            fail("DatabaseRegistryCreate");
        } catch (PermissionException expected) {
        }
        ObjectRegistryDTO object = new ObjectRegistryDTO();
        object.setApplicationId(1L);
        object.setObjectName("RegistrationObject");
        try {
            registrator.registerObject(plain, object);
            fail("ObjectRegistryCreate");
        } catch (PermissionException expected) {
        }
    }

    private static List<String> names(ApplicationRegistryDTO[] dtos) {
        List<String> names = new ArrayList<>();
        for (ApplicationRegistryDTO dto : dtos)
            names.add(dto.getName());
        return names;
    }
}
