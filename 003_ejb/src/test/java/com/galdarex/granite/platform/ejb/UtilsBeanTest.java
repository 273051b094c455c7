package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.messaging.JMSSubscriber;
import com.galdarex.granite.platform.session.UserSession;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UtilsBean: a broadcast on the user-messages topic and the clearing of the server's caches.
 */
public class UtilsBeanTest {

    private static UserSession session;

    @BeforeClass
    public static void login() throws Exception {
        session = ConfigurationBeanTest.adminOfCore();
    }

    @AfterClass
    public static void logout() throws Exception {
        ConfigurationBeanTest.logout(session);
    }

    @Test
    public void broadcastReachesASubscriberOfTheUserMessagesTopic() throws Exception {
        final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
        JMSSubscriber subscriber = new JMSSubscriber();
        subscriber.addMsgListener(received::add);
        try {
            PlatformReferenceItem.getInstance().getUtilsHome().create()
                    .broadcastMessage(session, new BroadcastMessage(1L, "platformadmin", "h8 says hello", 42L));
            Message message = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(message);
            BroadcastMessage broadcast = (BroadcastMessage) ((ObjectMessage) message).getObject();
            assertEquals("h8 says hello", broadcast.getText());
            assertEquals("platformadmin", broadcast.getSender());
            assertEquals(42L, broadcast.getSentTime());
        } finally {
            subscriber.exit();
        }
    }

    @Test
    public void clearAllCachesEmptiesBothCachesAndTheConfigurationReloads() throws Exception {
        DurableCacheKey key = new DurableCacheKey("H8Test", "entry");
        DurableCache.getInstance().put(key, "local");
        DistributedDurableCache.getInstance().put(key, "distributed");

        PlatformReferenceItem.getInstance().getUtilsHome().create().clearAllCaches();

        assertNull(DurableCache.getInstance().get(key));
        assertNull(DistributedDurableCache.getInstance().get(key));
        assertEquals("3900", PlatformReferenceItem.getInstance().getConfigurationHome().create()
                .getProperty(session, "galdarex.granite.platform.pingTimeout"));
    }
}
