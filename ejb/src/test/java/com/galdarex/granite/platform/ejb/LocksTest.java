/*
 * Drives the Locks bean through several admin sessions, each a separate client. It checks lock,
 * lookup and unlock by the holder, refusal and lock breaking for another client, release at
 * logout, the LockBreak permission, and removal of an idle client's lock when the Ping bean's
 * timer runs. Locks are taken on the fixed object type TYPE with an id from System.nanoTime, so
 * runs do not meet each other's rows. execute does the setup the beans do not offer directly on
 * the platform database, and fireTimers makes the container deliver the Ping timeouts at once.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.LockException;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.localization.PlatformLocks;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import javax.sql.DataSource;
import org.apache.openejb.BeanContext;
import org.apache.openejb.core.timer.EjbTimerServiceImpl;
import org.apache.openejb.core.timer.TimerData;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/**
 * Object locks (LocksBean, LockLogic, Locking), their release at logout and the Ping timer's removal of an
 * idle client's locks.
 */
public class LocksTest {

    /** an object type of these tests only; locks name any registered type, which no lock row checks */
    private static final LongKey TYPE = new LongKey(90001L);

    private static Locks locks() throws Exception {
        // Called first and its result dropped, so whatever it sets up is in place before the home
        // is looked up.
        TestServer.context();
        return PlatformReferenceItem.getInstance().getLocksHome().create();
    }

    /** A client logs in and names its locale, which the lock messages format their times in. */
    private static UserSession login() throws Exception {
        UserSession session = TestServer.loginAdmin();
        session.setLocale("en_US");
        return session;
    }

    private static void logout(UserSession session) throws Exception {
        PlatformReferenceItem.getInstance().getAuthenticatorHome().create().logout(session);
    }

    @Test
    public void lockSeeListAndUnlock() throws Exception {
        Locks locks = locks();
        UserSession session = login();
        Long id = System.nanoTime();
        // The id is unique per run, so no earlier lock on TYPE can clash.
        LongKey lock = locks.lockObject(session, TYPE, id);
        assertTrue(locks.isObjectLocked(session, TYPE, id));
        ObjectLocksDTO dto = locks.getLockForObject(session, TYPE, id);
        assertEquals(lock, dto.getKey());
        // The lock records the user name and the session's client id as text; two sessions of the
        // same user therefore hold distinct client ids.
        assertEquals("platformadmin", dto.getUserName());
        assertEquals(session.getClientId().toString(), dto.getClientId());
        List<ObjectLocksDTO> mine = locks.getLocksForUser(session);
        assertEquals(1, mine.size());
        assertEquals(lock, mine.get(0).getKey());
        // the holder locking again gets its own lock back
        assertEquals(lock, locks.lockObject(session, TYPE, id));

        // After unlock, isObjectLocked is false and getLockForObject answers null rather than
        // throwing.
        locks.unlockObject(session, lock);
        assertFalse(locks.isObjectLocked(session, TYPE, id));
        assertNull(locks.getLockForObject(session, TYPE, id));
        logout(session);
    }

    @Test
    public void anotherClientIsRefusedButMayBreakTheLock() throws Exception {
        Locks locks = locks();
        UserSession holder = login();
        UserSession other = login();
        Long id = System.nanoTime();
        LongKey lock = locks.lockObject(holder, TYPE, id);
        try {
            // The same user in a second session counts as another client: the lock is refused with
            // LOCKED_BY_OTHER, and the exception names the holder.
            locks.lockObject(other, TYPE, id);
            fail("second lock");
        } catch (LockException e) {
            assertEquals(PlatformLocks.LOCKED_BY_OTHER_KEY, e.getErrorCode());
            assertEquals("platformadmin", e.getUserName());
        }
        try {
            // Unlocking is refused with the same code; breakLock is what lets another client take
            // the lock away.
            locks.unlockObject(other, lock);
            fail("unlock of another client's lock");
        } catch (LockException e) {
            assertEquals(PlatformLocks.LOCKED_BY_OTHER_KEY, e.getErrorCode());
        }
        locks.breakLock(other, lock);
        assertFalse(locks.isObjectLocked(holder, TYPE, id));
        try {
            // A second break finds no lock and is refused with OBJECT_NOT_LOCKED.
            locks.breakLock(other, lock);
            fail("break of no lock");
        } catch (LockException e) {
            assertEquals(PlatformLocks.OBJECT_NOT_LOCKED_KEY, e.getErrorCode());
        }
        logout(holder);
        logout(other);
    }

    @Test
    public void aClientWithoutALocaleIsRefusedToo() throws Exception {
        Locks locks = locks();
        UserSession holder = login();
        UserSession other = TestServer.loginAdmin(); // platformLogin sets no locale
        Long id = System.nanoTime();
        LongKey lock = locks.lockObject(holder, TYPE, id);
        try {
            locks.lockObject(other, TYPE, id);
            fail("second lock");
        } catch (LockException e) {
            assertEquals(PlatformLocks.LOCKED_BY_OTHER_KEY, e.getErrorCode());
            // Only the start is compared, since the time that follows depends on when the lock was
            // taken.
            assertTrue(e.getErrorString(), e.getErrorString().startsWith("The object is locked by platformadmin since "));
        }
        locks.unlockObject(holder, lock);
        logout(holder);
        logout(other);
    }

    @Test
    public void logoutReleasesTheLocksOfTheClient() throws Exception {
        Locks locks = locks();
        UserSession holder = login();
        UserSession other = login();
        Long id = System.nanoTime();
        locks.lockObject(holder, TYPE, id);
        logout(holder);
        // refused with LOCKED_BY_OTHER while the holder's lock stays
        locks.unlockObject(other, locks.lockObject(other, TYPE, id));
        logout(other);
    }

    @Test
    public void breakingALockNeedsThePermission() throws Exception {
        Locks locks = locks();
        UserSession admin = login();
        String name = "locks-" + System.nanoTime();
        UserDTO user = new UserDTO();
        user.setName(name);
        user.setFullName("user without roles");
        ApplicationRegistryDTO platform = new ApplicationRegistryDTO();
        platform.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
        // The user is assigned to the core platform application with no role, so it can log in but
        // lacks LockBreak.
        user.setApplications(java.util.Collections.singletonList(platform));
        User users = PlatformReferenceItem.getInstance().getUserHome().create();
        LongKey userKey = users.insertUser(admin, user);
        // its password, stored the way platform login checks it (as seed.sql does)
        execute("update USERS set PASSWORD = ? where USER_ID = ?",
                HashedPasswordSecurity.getInstance().encryptPassword("locks-secret", userKey.getKeyValue().toString()),
                userKey.getKeyValue());
        try {
            UserSession plain = PlatformReferenceItem.getInstance().getAuthenticatorHome().create()
                    .platformLogin(name, "locks-secret", null, null);
            plain.setLocale("en_US");
            Long id = System.nanoTime();
            LongKey lock = locks.lockObject(admin, TYPE, id);
            try {
                // Any PermissionException passes. The admin's lock must still be held afterwards,
                // so the refused break left it untouched.
                locks.breakLock(plain, lock);
                fail("break without LockBreak");
            } catch (PermissionException e) {
            }
            assertTrue(locks.isObjectLocked(plain, TYPE, id));
            locks.unlockObject(admin, lock);
            logout(plain);
        } finally {
            users.deleteUser(admin, userKey);
        }
        logout(admin);
    }

    @Test
    public void thePingTimerRemovesTheLocksOfAnIdleClient() throws Exception {
        Locks locks = locks();
        Ping ping = PlatformReferenceItem.getInstance().getPingHome().create();
        UserSession idle = login();
        UserSession active = login();
        Long id = System.nanoTime();
        locks.lockObject(idle, TYPE, id);
        // Only the active client pings. Setting the idle client's timestamp to 0 must match
        // exactly one ACTIVE_USERS row, the one for the idle client id.
        ping.update(active.getClientId());
        // the idle client's last ping lies long before galdarex.granite.platform.pingTimeout
        assertEquals(1, execute("update ACTIVE_USERS set TIMESTAMP = 0 where CLIENT_ID = ?", idle.getClientId().toString()));
        // Runs every registered PingEJB timeout now, instead of waiting for the next expiry.
        fireTimers("PingEJB");

        // Afterwards the idle client's lock is gone and its last ping reads 0, while the active
        // client's stays positive.
        assertFalse(locks.isObjectLocked(active, TYPE, id));
        assertEquals(0, ping.getLastPing(idle.getClientId()));
        assertTrue(ping.getLastPing(active.getClientId()) > 0);
        logout(active);
    }

    /** Runs an update on the platform database, for what the test sets up outside the beans. */
    private static int execute(String sql, Object... args) throws Exception {
        DataSource ds = (DataSource) TestServer.context().lookup("java:openejb/Resource/platform/jdbc/platform_db");
        try (Connection c = ds.getConnection(); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            return st.executeUpdate();
        }
    }

    /**
     * The container delivers the timeouts of the bean's timers now rather than at their next expiry;
     * the server start registered the Ping timer.
     */
    private static void fireTimers(String deploymentId) {
        // Finds the bean by deployment id in the container system and copies its stored timers
        // into a list, so the loop runs over a snapshot while the timeouts execute.
        BeanContext bean = SystemInstance.get().getComponent(ContainerSystem.class).getBeanContext(deploymentId);
        EjbTimerServiceImpl timers = (EjbTimerServiceImpl) bean.getEjbTimerService();
        List<TimerData> scheduled = new java.util.ArrayList<>(timers.getTimerStore().getTimers(deploymentId));
        // Fails when no timer is registered, since the test would otherwise continue without the
        // timeout ever running.
        assertFalse(scheduled.isEmpty());
        for (TimerData timer : scheduled) {
            timers.ejbTimeout(timer);
        }
    }
}
