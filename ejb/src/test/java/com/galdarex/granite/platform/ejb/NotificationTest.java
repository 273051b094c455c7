/*
 * Drives the deployed notification bean with two receiver classes that record each delivery in
 * CALLS. The synchronous receiver returns the opposite of veto, so a test can make it refuse a
 * post, while the asynchronous one always accepts. Deliveries come through the bean, and
 * asynchronous ones arrive later, so awaitCall polls CALLS for them. After each test the veto is
 * reset, CALLS is cleared and the event is deleted, with the error ignored when the event is
 * already gone.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.NotificationMode;
import com.galdarex.granite.platform.dto.generated.NotificationReceiverDTO.Type;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.notification.NotificationRecipient;
import com.galdarex.granite.platform.session.UserSession;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

/**
 * Notifications through the deployed Notification bean; asynchronous receivers are
 * reached over the sync topic and the message-driven SynchronizationBean.
 */
public class NotificationTest {

    /** Calls seen by the receivers below, as "receiver:event:message". */
    static final List<String> CALLS = new CopyOnWriteArrayList<>();
    static volatile boolean veto;

    /**
     * The class is registered by its class name as a JAVA-type target, so it is public and static
     * with the default constructor.
     */
    public static class SyncReceiver implements NotificationRecipient {
        public boolean receive(String event, Serializable message) {
            CALLS.add("sync:" + event + ":" + message);
            // Returning false refuses the post, and postNotification then returns false.
            return !veto;
        }
    }

    public static class AsyncReceiver implements NotificationRecipient {
        public boolean receive(String event, Serializable message) {
            CALLS.add("async:" + event + ":" + message);
            return true;
        }
    }

    private static final String EVENT = "notification.event." + System.nanoTime();

    private final UserSession session;
    private final Notification notification;

    public NotificationTest() throws Exception {
        session = TestServer.loginAdmin();
        notification = PlatformReferenceItem.getInstance().getNotificationHome().create();
    }

    @After
    public void removeNotification() throws Exception {
        veto = false;
        CALLS.clear();
        try {
            // Deleting fails when a test already deleted the event or never created it, so that
            // exception is ignored.
            notification.deleteNotification(session, EVENT);
        } catch (PlatformException alreadyGone) {
        }
    }

    private static NotificationReceiverDTO receiver(String name, Type type, NotificationMode mode, String target) {
        NotificationReceiverDTO dto = new NotificationReceiverDTO();
        dto.setApplicationId(1L);
        dto.setName(name);
        dto.setType(type);
        dto.setNotificationMode(mode);
        dto.setTarget(target);
        return dto;
    }

    /**
     * Checks every 50 ms for up to 20 seconds, and returns false on timeout so the assertion fails
     * instead of waiting forever.
     */
    private static boolean awaitCall(String call) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < end) {
            if (CALLS.contains(call))
                return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void createRegisterPostUnregisterAndDelete() throws Exception {
        notification.createNotification(session, EVENT);
        notification.registerForNotification(session, EVENT,
                receiver("syncReceiver", Type.JAVA, NotificationMode.SYNC, SyncReceiver.class.getName()));
        notification.registerForNotification(session, EVENT,
                receiver("asyncReceiver", Type.JAVA, NotificationMode.ASYNC, AsyncReceiver.class.getName()));

        assertTrue(notification.postNotification(session, EVENT, "m1"));
        // the synchronous receiver ran in the posting call, the asynchronous one comes by JMS
        assertTrue(CALLS.contains("sync:" + EVENT + ":m1"));
        assertTrue(awaitCall("async:" + EVENT + ":m1"));

        // After the synchronous receiver is unregistered, "m2" reaches only the asynchronous one.
        notification.unregisterForNotification(session, EVENT, "syncReceiver");
        assertTrue(notification.postNotification(session, EVENT, "m2"));
        assertTrue(awaitCall("async:" + EVENT + ":m2"));
        assertFalse(CALLS.contains("sync:" + EVENT + ":m2"));

        notification.deleteNotification(session, EVENT);
        // Deleting the event removes its row from notification_registry.
        assertEquals(0, MetadataTest.count("select count(*) from notification_registry where event_name = ?", EVENT));
        // an unknown notification reaches nobody, and is not refused
        assertTrue(notification.postNotification(session, EVENT, "m3"));
    }

    @Test
    public void aSynchronousReceiverCanVetoAndBeanReceiversNeedAHome() throws Exception {
        notification.createNotification(session, EVENT);
        // a bean receiver names the JNDI home of a NotificationRecipient bean; none is deployed
        // under this name, so it is skipped
        notification.registerForNotification(session, EVENT,
                receiver("beanReceiver", Type.EJB, NotificationMode.SYNC, "platform/ejb/test/none"));
        notification.registerForNotification(session, EVENT,
                receiver("syncReceiver", Type.JAVA, NotificationMode.SYNC, SyncReceiver.class.getName()));
        notification.registerForNotification(session, EVENT,
                receiver("asyncReceiver", Type.JAVA, NotificationMode.ASYNC, AsyncReceiver.class.getName()));

        assertTrue(notification.postNotification(session, EVENT, "ok"));
        assertTrue(CALLS.contains("sync:" + EVENT + ":ok"));
        veto = true;
        // The veto makes the post return false, and no asynchronous delivery of "vetoed" follows.
        assertFalse(notification.postNotification(session, EVENT, "vetoed"));
        assertTrue(awaitCall("async:" + EVENT + ":ok"));
        // The extra half second lets a stray "vetoed" delivery arrive before its absence is
        // checked.
        Thread.sleep(500);
        assertFalse(CALLS.contains("async:" + EVENT + ":vetoed"));
    }

    @Test
    public void unknownNotificationsAndMissingPermissions() throws Exception {
        try {
            // Registering on, or deleting, an event that does not exist is refused with
            // PlatformException.
            notification.registerForNotification(session, EVENT,
                    receiver("syncReceiver", Type.JAVA, NotificationMode.SYNC, SyncReceiver.class.getName()));
            fail("receiver of an unknown notification");
        } catch (PlatformException expected) {
        }
        try {
            notification.deleteNotification(session, EVENT);
            fail("delete of an unknown notification");
        } catch (PlatformException expected) {
        }
        // The event is created so that the refusals below come from missing permission, not from
        // an unknown event.
        notification.createNotification(session, EVENT);

        UserSession plain = MetadataTest.plainSession();
        try {
            notification.createNotification(plain, EVENT + ".x");
            fail("NotificationCreate");
        } catch (PermissionException expected) {
        }
        try {
            notification.registerForNotification(plain, EVENT,
                    receiver("syncReceiver", Type.JAVA, NotificationMode.SYNC, SyncReceiver.class.getName()));
            fail("NotificationRegister");
        } catch (PermissionException expected) {
        }
        try {
            notification.unregisterForNotification(plain, EVENT, "syncReceiver");
            fail("NotificationUnregister");
        } catch (PermissionException expected) {
        }
        try {
            notification.deleteNotification(plain, EVENT);
            fail("NotificationDelete");
        } catch (PermissionException expected) {
        }
    }
}
