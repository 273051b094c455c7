/*
 * Exercises the Utils bean through one administrator session, opened before the first test and
 * closed after the last. The broadcast tests collect messages in a blocking queue that a listener
 * fills, and wait on it with a timeout. The remote test starts a second JVM that runs this class's
 * main method as a subscriber, then drives it through its standard output: it broadcasts only
 * after the child prints "subscribed" and then waits for the child to print the text. The cache
 * test fills the local and distributed caches, clears them through the bean and checks that a
 * configuration property can still be read.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.messaging.JMSSubscriber;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import org.apache.activemq.broker.BrokerRegistry;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UtilsBean: a broadcast on the user-messages topic (to a subscriber in the server and to a remote one)
 * and the clearing of the server's caches.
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
        // The listener only adds to the queue. The test thread then blocks in poll, which returns
        // null after 10 seconds, and assertNotNull turns that timeout into a failure.
        final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
        JMSSubscriber subscriber = new JMSSubscriber();
        subscriber.addMsgListener(received::add);
        try {
            PlatformReferenceItem.getInstance().getUtilsHome().create()
                    .broadcastMessage(session, new BroadcastMessage(1L, "platformadmin", "UtilsBean says hello", 42L));
            Message message = received.poll(10, TimeUnit.SECONDS);
            assertNotNull(message);
            // The broadcast arrives as an ObjectMessage whose payload is the BroadcastMessage
            // sent. Its text, sender and time must equal the constructor arguments.
            BroadcastMessage broadcast = (BroadcastMessage) ((ObjectMessage) message).getObject();
            assertEquals("UtilsBean says hello", broadcast.getText());
            assertEquals("platformadmin", broadcast.getSender());
            assertEquals(42L, broadcast.getSentTime());
        } finally {
            // Exits the subscriber even when an assertion fails, so it does not keep listening
            // into later tests.
            subscriber.exit();
        }
    }

    /**
     * A remote client in its own JVM, set up as the README says, subscribes over the broker's tcp transport
     * and receives a broadcast.
     */
    @Test
    public void broadcastReachesARemoteSubscriber() throws Exception {
        // the tcp transport of BrokerXmlConfig, after the vm one
        String broker = BrokerRegistry.getInstance().lookup("granite").getTransportConnectors().get(1)
                .getPublishableConnectString();
        // The child uses the same java binary and classpath. Its system properties bind the
        // connection factory to the broker's tcp address and bind the topic by name.
        // SERIALIZABLE_PACKAGES lets ActiveMQ deserialize the BroadcastMessage payload.
        Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                "-Dgaldarex.granite.platform.containertype=openejb",
                "-Dopenejb/Resource/javax/jms/TopicConnectionFactory=connectionfactory:"
                        + "org.apache.activemq.ActiveMQConnectionFactory:" + broker,
                "-Dopenejb/Resource/" + Constants.USER_MESSAGES_TOPIC + "=topic:"
                        + "org.apache.activemq.command.ActiveMQTopic:" + Constants.USER_MESSAGES_TOPIC,
                "-Dorg.apache.activemq.SERIALIZABLE_PACKAGES=java,com.galdarex.granite",
                UtilsBeanTest.class.getName()).redirectErrorStream(true).start();
        // Stderr is merged into this stream. If the child dies before subscribing, awaitLine
        // reaches the end of the stream and returns false. Broadcasting only after "subscribed"
        // keeps the message from being sent before the child listens.
        try (BufferedReader out = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
            assertTrue(awaitLine(out, "subscribed"));
            PlatformReferenceItem.getInstance().getUtilsHome().create()
                    .broadcastMessage(session, new BroadcastMessage(1L, "platformadmin", "to a remote client", 1L));
            assertTrue(awaitLine(out, "to a remote client"));
        } finally {
            // Kills the child if it is still waiting, for example after a failed assertion.
            client.destroy();
        }
    }

    /** The remote client of broadcastReachesARemoteSubscriber: prints the text of the first broadcast. */
    public static void main(String[] args) throws Exception {
        // Prints "subscribed" only after the listener is attached, which is the marker the test
        // waits for. If nothing arrives within 30 seconds, poll returns null and the cast throws
        // before any text is printed.
        final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();
        JMSSubscriber subscriber = new JMSSubscriber(Constants.USER_MESSAGES_TOPIC,
                "org.apache.openejb.client.RemoteInitialContextFactory", "ejbd://127.0.0.1:4201");
        subscriber.addMsgListener(received::add);
        System.out.println("subscribed");
        Message message = received.poll(30, TimeUnit.SECONDS);
        System.out.println(((BroadcastMessage) ((ObjectMessage) message).getObject()).getText());
        // Ends the JVM at once, whatever threads the subscriber left running.
        System.exit(0);
    }

    /**
     * Blocks on readLine with no timeout of its own. It returns true on the first exact match and
     * false at the end of the stream.
     */
    private static boolean awaitLine(BufferedReader in, String expected) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.equals(expected)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clearAllCachesEmptiesBothCachesAndTheConfigurationReloads() throws Exception {
        // The same key goes into both caches, so one clear call is checked against both.
        DurableCacheKey key = new DurableCacheKey("UtilsBeanTest", "entry");
        DurableCache.getInstance().put(key, "local");
        DistributedDurableCache.getInstance().put(key, "distributed");

        PlatformReferenceItem.getInstance().getUtilsHome().create().clearAllCaches();

        assertNull(DurableCache.getInstance().get(key));
        assertNull(DistributedDurableCache.getInstance().get(key));
        // The property is still read after the clear, which shows the configuration is loaded
        // again rather than lost with the cached entries.
        assertEquals("3900", PlatformReferenceItem.getInstance().getConfigurationHome().create()
                .getProperty(session, "galdarex.granite.platform.pingTimeout"));
    }
}
