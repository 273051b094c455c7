package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.util.ArrayList;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;

/**
 * JMSSubscriber is a wrapper class for simplifying the process of message
 * retrieval from a JMS topic. It handles all of the interactions with
 * the JMS mechanisms.
 */
public class JMSSubscriber implements MessageListener, ExceptionListener {
    /**
     * Acts as both the message listener and the connection's exception listener, passing each
     * message on to registered listeners in the order they were added.
     */
    static final LoggerFactory.Logger log = LoggerFactory.getLogger(JMSSubscriber.class.getName());
    private String topicName;
    private ArrayList<MessageListener> listenerList = new ArrayList<MessageListener>();

    private TopicConnection tconn = null;
    private TopicSession tsession = null;
    private TopicSubscriber tsubscriber = null;

    /**
     * Constructs a new JMSSubscriber
     * @throws JMSException if there is a problem in initializing JMS or locating the requested resources.
     */
    public JMSSubscriber() throws JMSException, NamingException, LocatorException {
        this("platform/jms/topic/core-platform/userMessages");
    }

    /**
     * Constructs a new JMSSubscriber
     *
     * @param topicName - The name of the topic to which this bean will subscribe.
     * @throws JMSException if there is a problem in initializing JMS or locating the requested resources.
     */
    public JMSSubscriber(String topicName) throws JMSException, NamingException, LocatorException {
        this.topicName = topicName;
        // Connects during construction, so a failed lookup or JMS error makes the constructor
        // throw.
        init();
    }

    /**
     * Adds a message listener to this class. When this class receives a
     * message, it will pass the message along to all of its listeners
     *
     * @param listener -
     *            The message listener to add to this object's notification list
     */
    public void addMsgListener(MessageListener listener) {
        // Duplicates are kept, so a listener added twice is called twice for each message.
        synchronized (listenerList) {
            listenerList.add(listener);
        }
    }

    /**
     * Closes the subscriber, the session and the connection.
     */
    public void exit() {
        // Each resource has its own try, so a failure on one still lets the later ones close.
        // Errors are only logged.
        try {
            if (tsubscriber != null) {
                tsubscriber.close();
            }
        } catch (JMSException je) {
            log.warn("JMS Error", je);
        }

        try {
            if (tsession != null) {
                try {
                    tsession.unsubscribe(topicName);
                } catch (JMSException ignored) {
                    // The subscriber is not durable, so there is usually no subscription to remove.
                }
                tsession.close();
            }
        } catch (JMSException je) {
            log.warn("JMS Error", je);
        }

        try {
            if (tconn != null) {
                // The connection stops delivery before it is closed.
                tconn.stop();
                tconn.close();
            }
        } catch (JMSException je) {
            log.warn("JMS Error", je);
        }
    }

    /**
     * Allows the subscriber to reinit JMS. This is used when
     * connections are lost.
     */
    public void init() throws JMSException, NamingException, LocatorException {
        // Overwrites the fields without closing earlier objects. onException calls exit first for
        // that reason.
        TopicConnectionFactoryLocator locator = TopicConnectionFactoryLocator.getLocator();
        TopicConnectionFactory factory = locator.doCachedLookup("javax/jms/TopicConnectionFactory");

        this.tconn = factory.createTopicConnection();

        boolean ok = false;
        try {
            // Registered first, so a lost connection reaches onException, which tears down and
            // rebuilds.
            this.tconn.setExceptionListener(this);
            this.tsession = tconn.createTopicSession(false,
                    Session.AUTO_ACKNOWLEDGE);

            TopicLocator tlocator = TopicLocator.getLocator();
            Topic topic = tlocator.doCachedLookup(topicName);

            this.tsubscriber = tsession.createSubscriber(topic);
            this.tsubscriber.setMessageListener(this);
            // Delivery starts only after the subscriber has a listener set.
            this.tconn.start();
            ok = true;
        } finally {
            if (!ok) {
                exit();
            }
        }
    }

    /**
     * Call back method that allows the class to interpret JMSExceptions and
     * reinitialize itself.
     */
    public void onException(javax.jms.JMSException jmse) {
        // Tears everything down so init starts from new objects. If init fails, only a warning is
        // logged and no retry follows here.
        exit();

        try {
            log.warn("JMS Connection lost. Attempting to reestablish");
            init();
        } catch (Exception e) {
            log.warn("JMS Connection lost. " +
                "Attempted to reestablish, but failed. No other messages will be recieved",
                e);
        }
    }

    /**
     * Call back method called when the TopicConnection receives a Message
     */
    @Override
    public void onMessage(Message message) {
        ArrayList<MessageListener> listeners;
        synchronized (listenerList) {
            listeners = new ArrayList<MessageListener>(listenerList);
        }
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    /**
     * Removes a message listener from this class, so it no longer receives
     * the messages this class passes along.
     *
     * @param listener -
     *            The message listener to remove from this object's notification list
     */
    public void removeMsgListener(MessageListener listener) {
        // remove drops only the first occurrence of a listener that was added more than once.
        synchronized (listenerList) {
            if (listenerList.contains(listener)) {
                listenerList.remove(listener);
            }
        }
    }
}
