/*
 * Drives LocalLockService from a Spring context against a standalone platform database. Widget
 * locks are kept as rows in OBJECT_LOCKS, and rack locks are kept by the ASI lock service. Class
 * setup registers both DTO classes in object_registry and remembers the widget's registry id,
 * which lockRowOf uses to read the holding client straight from the table. Class teardown removes
 * those rows and any widget locks left behind. Each test gets a fresh request on the test thread
 * plus a second session, and asOther runs that session's calls on one extra thread, so two clients
 * compete for one key.
 */
package com.galdarex.granite.sdk.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdarex.granite.sdk.StandaloneTestSupport;
import com.galdarex.granite.sdk.asi.CachingAsiServiceFactory;
import com.galdarex.granite.sdk.dto.ObjectLock;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.localization.GraniteSDKLockServiceMsg;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.testmodel.dto.Rack;
import com.galdarex.granite.sdk.testmodel.dto.RackKey;
import com.galdarex.granite.sdk.testmodel.dto.Widget;
import com.galdarex.granite.sdk.testmodel.dto.WidgetKey;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The SDK's LocalLockService (locking-context.xml) on widgets, locked by the platform's lock logic in OBJECT_LOCKS
 * (PLATFORM), and on racks, locked by the ASI stand-in's LockService (ASI). Each test runs as platformadmin in a
 * request of its own; another session of the same user plays the other client.
 */
public class LockingTest {

    private static ClassPathXmlApplicationContext context;
    private static LocalLockService locks;
    private static long widgetType;
    /**
     * Starting at the current millis mod 1000000 gives each run its own id range, and every test
     * takes ++nextId for a fresh key; for example, 1234567890123 gives 890123, so the first key is
     * 890124.
     */
    private static long nextId = System.currentTimeMillis() % 1000000;

    private GraniteSession other;
    /**
     * A single thread per test means every asOther call runs in order on the same worker;
     * shutdownNow in endRequest stops it.
     */
    private final ExecutorService otherThread = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void registerObjectsAndStart() throws Exception {
        StandaloneTestSupport.standalonePlatform();
        try (Connection c = StandaloneTestSupport.connection()) {
            for (Class<?> dto : new Class<?>[] { Widget.class, Rack.class }) {
                // Deleting before inserting keeps a row left by an earlier run from being
                // duplicated.
                update(c, "delete from object_registry where application_id = 1 and object_name = ?", dto.getName());
                update(c, "insert into object_registry (object_registry_id, application_id, object_name) values (object_registry_ID.nextval, 1, ?)",
                        dto.getName());
            }
            // count returns the first column of the first row as a long, here the new registry id,
            // or 0 when no row matches.
            widgetType = count(c, "select object_registry_id from object_registry where object_name = ?", Widget.class.getName());
        }
        context = new ClassPathXmlApplicationContext("com/galdarex/granite/sdk/locking/locking-context.xml");
        locks = context.getBean(LocalLockService.class);
    }

    @AfterClass
    public static void unregisterObjects() throws Exception {
        context.close();
        try (Connection c = StandaloneTestSupport.connection()) {
            // Widget lock rows are removed by the registry id while it is still known, before the
            // registry rows themselves are deleted.
            update(c, "delete from object_locks where object_registry_id = ?", widgetType);
            update(c, "delete from object_registry where application_id = 1 and object_name in (?, ?)", Widget.class.getName(),
                    Rack.class.getName());
        }
    }

    @Before
    public void startRequest() throws Exception {
        // Both sessions belong to the same user but get distinct client ids, which is what the
        // lock assertions compare.
        other = StandaloneTestSupport.newSession();
        RequestContext.setUp(StandaloneTestSupport.newSession(), null);
    }

    @After
    public void endRequest() {
        RequestContext.tearDown();
        otherThread.shutdownNow();
    }

    private static void update(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are numbered from 1, so each argument i binds to position i + 1.
                s.setObject(i + 1, params[i]);
            }
            s.executeUpdate();
        }
    }

    private static long count(Connection c, String sql, Object... params) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? r.getLong(1) : 0;
            }
        }
    }

    /** The client holding the widget's row in OBJECT_LOCKS, null when it is not locked. */
    private static String lockRowOf(WidgetKey key) throws Exception {
        try (Connection c = StandaloneTestSupport.connection();
             PreparedStatement s = c.prepareStatement("select client_id from object_locks where object_registry_id = ? and object_inst_id = ?")) {
            // The registry id and the key value together pick the widget's lock row.
            s.setLong(1, widgetType);
            s.setLong(2, key.getKeyValue());
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? r.getString(1) : null;
            }
        }
    }

    private static String clientOf(GraniteSession session) {
        // This client id string is what both ObjectLock.getClientSessionId and the client_id
        // column are compared with.
        return session.getUserSession().getClientId().toString();
    }

    private static String me() {
        return clientOf(RequestContext.getRequestContext().getGraniteSession());
    }

    /** Runs the call in a request of the other session, on a thread of its own. */
    private <T> Future<T> asOther(final Callable<T> call) {
        // The other session's request is set up and torn down inside the task, so that session is
        // current only on the worker thread while the call runs.
        return otherThread.submit(() -> {
            RequestContext.setUp(other, null);
            try {
                return call.call();
            } finally {
                RequestContext.tearDown();
            }
        });
    }

    /** The other session locks the key in a SESSION-mode lock, which outlives its request. */
    private void otherHolds(final LockableKey key) throws Exception {
        // The cast reaches the overload that takes a mode; a SESSION lock stays after the worker
        // tears down its request, and a non-null result means the lock was taken.
        assertNotNull(asOther(() -> ((LockController) locks).tryLockByKey(key, LockMode.SESSION)).get());
    }

    @Test
    public void locksAWidgetWithThePlatform() throws Exception {
        WidgetKey key = new WidgetKey(++nextId);
        assertFalse(locks.isLockedByKey(key));

        ObjectLock lock = locks.tryLockByKey(key);
        assertEquals("platformadmin", lock.getUserName());
        assertEquals(me(), lock.getClientSessionId());
        assertEquals(me(), lockRowOf(key));
        assertTrue(locks.isLockedByKey(key));
        // Locking a key this client already holds returns the same ObjectLock instance instead of
        // a new one.
        assertSame(lock, locks.lockByKey(key));

        locks.unlockByKey(key);
        assertNull(lockRowOf(key));
        assertFalse(locks.isLockedByKey(key));

        // a lock taken in a request is released when the request ends
        locks.lockByKey(key);
        // Ending the request releases the lock taken with the default mode, which leaves its row
        // gone; a new request is then set up for the rest of the test.
        RequestContext.tearDown();
        assertNull(lockRowOf(key));
        RequestContext.setUp(StandaloneTestSupport.newSession(), null);

        // breaking the lock another client holds
        otherHolds(key);
        assertTrue(locks.isLockedByKey(key));
        // Breaking removes the other client's row even though this client never held the lock.
        locks.breakLockByKey(key);
        assertNull(lockRowOf(key));
    }

    @Test
    public void locksARackInTheAsiInventory() throws Exception {
        RackKey key = new RackKey(++nextId);
        assertFalse(locks.isLockedByKey(key));
        assertNotNull(locks.tryLockByKey(key));
        // While this client holds the rack, the other client's try returns null.
        assertNull(asOther(() -> locks.tryLockByKey(key)).get());

        locks.unlockByKey(key);
        assertFalse(locks.isLockedByKey(key));

        // ASI locks last as long as the ASI session: a client that keeps its service factory in its session
        // keeps them after its request
        CachingAsiServiceFactory asi = new CachingAsiServiceFactory();
        // The factory is started with the other session's client and user sessions and a
        // GraniteSession is built on it, so the rack lock belongs to that ASI session and outlives
        // the worker's request.
        asi.startup(other.getClientSession(), other.getUserSession());
        other = GraniteSessionFactory.newSession(asi);
        otherHolds(key);
        assertTrue(locks.isLockedByKey(key));
        locks.breakLockByKey(key);
        // A new key object with the same value confirms that the lock is looked up by value.
        assertFalse(locks.isLockedByKey(new RackKey(key.getKeyValue())));
        assertNotNull(locks.tryLockByKey(key));
        // Shutting the factory down ends the ASI session it started.
        asi.shutdown();
    }

    @Test
    public void aLockHeldByAnotherClient() throws Exception {
        WidgetKey key = new WidgetKey(++nextId);
        otherHolds(key);

        // an interactive client tries once
        RequestContext.getRequestContext().getGraniteSession().setInteractiveClient(true);
        // An interactive client makes one attempt, so the null result must come back within a
        // second.
        long start = System.currentTimeMillis();
        assertNull(locks.tryLockByKey(key));
        assertTrue(System.currentTimeMillis() - start < 1000);
        // Resetting the flag to null sends lockByKey below down the non-interactive path, which
        // retries before failing.
        RequestContext.getRequestContext().getGraniteSession().setInteractiveClient(null);

        // others wait for the retries, then fail
        try {
            locks.lockByKey(key);
            fail("locked a widget another client holds");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED_KEY, e.getMessageCode());
        }
        try {
            locks.unlockByKey(key);
            fail("unlocked a widget another client holds");
        } catch (GraniteException e) {
            // Unlocking a widget another client holds fails with its own code and leaves that
            // client's row in place, as checked next.
            assertEquals(GraniteSDKLockServiceMsg.UNLOCK_FAILED_KEY, e.getMessageCode());
        }
        assertEquals(clientOf(other), lockRowOf(key));

        // a waiting client gets the lock as soon as the holder unlocks it through the service
        Future<ObjectLock> waiting = Executors.newSingleThreadExecutor().submit(() -> {
            RequestContext.setUp(StandaloneTestSupport.newSession(), null);
            try {
                return ((LockController) locks).tryLockByKey(key, LockMode.SESSION);
            } finally {
                RequestContext.tearDown();
            }
        });
        // The 300 ms pause lets the waiter begin retrying before the holder unlocks.
        Thread.sleep(300);
        start = System.currentTimeMillis();
        asOther(() -> {
            locks.unlockByKey(key);
            return null;
        }).get();
        assertNotNull(waiting.get());
        // The waiter must have the lock within 700 ms of the unlock, and the row must then name
        // its client.
        assertTrue(System.currentTimeMillis() - start < 700);
        assertEquals(waiting.get().getClientSessionId(), lockRowOf(key));
    }

    @Test
    public void aLockSeenHeldByAnotherClientIsNotTaken() throws Exception {
        WidgetKey key = new WidgetKey(++nextId);
        otherHolds(key);
        RequestContext.getRequestContext().getGraniteSession().setInteractiveClient(true);
        // The widget is reported as locked, so an interactive try returns null and the other
        // client's row stays.
        assertTrue(locks.isLockedByKey(key));
        assertNull(locks.tryLockByKey(key));
        assertEquals(clientOf(other), lockRowOf(key));
    }
}
