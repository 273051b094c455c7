/*
 * Subscribes to a JMS topic found through JNDI and passes each received message on to a list of
 * listeners. The constructors store the topic name and naming settings and then call init, which
 * opens the connection, session and subscriber and starts delivery. Messages can therefore arrive
 * before any listener is added, and such messages reach nobody. The instance is its own message
 * listener and exception listener: onMessage dispatches to a copy of the list, and onException
 * runs exit and then init. The listener list and naming settings carry over a reconnect, while the
 * JMS objects are replaced.
 */
package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.util.ArrayList;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;

/**
 * This is a convenience class to connect to the topic and listen for incoming messages.
 * Incoming messages are passed on to every listener registered with addMsgListener.
 * A lost connection is reestablished automatically.
 */
public class JMSSubscriber implements MessageListener, ExceptionListener {

    static final LoggerFactory.Logger log = LoggerFactory.getLogger(JMSSubscriber.class.getName());

    private String topicName = null;
    private ArrayList<MessageListener> listenerList = new ArrayList<MessageListener>();
    private TopicConnection tconn = null;
    private TopicSession tsession = null;
    private TopicSubscriber tsubscriber = null;
    private String initialContextFactory = null;
    private String providerUrl = null;

    public JMSSubscriber() throws JMSException, NamingException, LocatorException {
        this("platform/jms/topic/core-platform/userMessages", null, null);
    }

    public JMSSubscriber(String topicName) throws JMSException, NamingException, LocatorException {
        this(topicName, null, null);
    }

    public JMSSubscriber(String topicName, String initialContextFactory,
        String providerUrl) throws JMSException, NamingException, LocatorException {
        this.topicName = topicName;
        this.initialContextFactory = initialContextFactory;
        this.providerUrl = providerUrl;
        // Connects during construction, so a lookup or JMS failure escapes the constructor.
        init();
    }

    public void addMsgListener(MessageListener listener) {
        synchronized (listenerList) {
            // Duplicates are not checked, so a listener added twice receives every message twice.
            listenerList.add(listener);
        }
    }

    /**
     * Each close has its own try, so a failure is logged and the later closes still run. The
     * fields are not reset and keep the closed objects until init replaces them.
     */
    public void exit() {

        //Try to kill the subscriber
        try {
            if(tsubscriber != null) {
                tsubscriber.close();
            }
        } catch (JMSException je) {
            log.warn("JMS Error", je);
        }

        //Try to kill the session
        try {

            if(tsession != null)
                tsession.close();
        } catch (JMSException je) {
            log.warn("JMS Error", je);
        }

        //Try to kill the connection
        try {
            if(tconn != null) {
                try {
                    tconn.stop();
                } catch (JMSException je) {
                    log.warn("JMS Error", je);
                }
                tconn.close();
            }
        } catch (JMSException je) {
            log.warn("JMS Error", je);
        }
    }

    public void init() throws JMSException, NamingException, LocatorException {
        TopicConnectionFactoryLocator locator = new TopicConnectionFactoryLocator(initialContextFactory, providerUrl);
        TopicConnectionFactory factory = locator.doCachedLookup("javax/jms/TopicConnectionFactory");
        tconn = factory.createTopicConnection();
        boolean started = false;
        try {
            // JMS requires the client ID to be set before any other use of the connection. A fresh
            // UUID is taken on every call, reconnects included.
            tconn.setClientID(UUIDGenerator.getInstance().nextUUID());
            // Connection failures then reach onException, which drives reconnection.
            tconn.setExceptionListener(this);
            tsession = tconn.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);

            TopicLocator topicLocator = new TopicLocator(initialContextFactory, providerUrl);
            Topic topic = topicLocator.doCachedLookup(topicName);
            tsubscriber = tsession.createSubscriber(topic);
            // Messages are dispatched to all registered listeners by onMessage.
            tsubscriber.setMessageListener(this);

            tconn.start();
            started = true;
        } finally {
            // A failure before start closes the new connection, and the exception then propagates
            // to the caller.
            if (!started) {
                try {
                    tconn.close();
                } catch (JMSException je) {
                    log.warn("JMS Error", je);
                }
            }
        }
    }

    public void onException(JMSException jmse) {

        // Makes only one attempt. If init fails, the failure is logged and the subscriber stays
        // disconnected.
        exit();
        try{
            log.warn("JMS Connection lost. Attempting to reestablish");
            init();
        } catch (Exception e) {
            log.warn("JMS Connection lost. Attempted to reestablish, but failed. No other messages will be recieved", e);
        }
    }

    @Override
    public void onMessage(Message message) {

        //Process message
        ArrayList<MessageListener> listeners;
        synchronized (listenerList) {
            // Copying under the lock lets listeners add or remove themselves during dispatch, and
            // callbacks run without holding the lock.
            listeners = new ArrayList<MessageListener>(listenerList);
        }
        for (MessageListener listener : listeners ) {
            listener.onMessage(message);
        }
    }

    public void removeMsgListener(MessageListener listener) {
        synchronized (listenerList) {
            if (listenerList.contains(listener)) {
                // Removes only the first equal entry, so a listener added twice stays registered
                // once.
                listenerList.remove(listener);
            }
        }
    }
}
