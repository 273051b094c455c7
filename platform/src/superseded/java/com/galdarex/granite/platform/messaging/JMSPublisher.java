package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * JMSPublisher is a wrapper class for simplifiying the process of message
 * publication to a JMS topic. It handles all of the interactions with
 * the JMS mechanisms.
 */
public class JMSPublisher implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The JMS objects are transient, so a deserialized copy holds nulls and needs createPublisher
     * before sending. tclose is serialized, so isClosed on a copy shows the state at
     * serialization.
     */
    protected transient TopicSession tsession = null;
    protected transient TopicConnection tconn = null;
    protected transient TopicPublisher tpub = null;
    protected boolean tclose = true;
    static final LoggerFactory.Logger log = LoggerFactory.getLogger(JMSPublisher.class.getName());

    /**
     * Creates the publisher
     * @param topicName name of the topic to which messages will be published
     * @throws JMSException if there is a problem in initializing JMS or locating the requested resources.
     */
    public void createPublisher(String topicName)
        throws JMSException, LocatorException {
        // Both lookups go through the shared default locators, which pass their static caches.
        TopicConnectionFactoryLocator locator = TopicConnectionFactoryLocator.getLocator();
        TopicConnectionFactory factory = locator.doCachedLookup("javax/jms/TopicConnectionFactory");

        this.tconn = factory.createTopicConnection();
        this.tsession = tconn.createTopicSession(false,
                Session.AUTO_ACKNOWLEDGE);

        TopicLocator tlocator = TopicLocator.getLocator();
        Topic topic = tlocator.doCachedLookup(topicName);

        this.tpub = tsession.createPublisher(topic);
        // Cleared only after the connection, session and publisher all exist. If any step throws,
        // tclose keeps its earlier value.
        tclose = false;
    }

    /**
     * Creates the publisher
     * @param initialContextFactory name of the JNDI factory implementation
     * @param providerURL location of the server providing JNDI lookups
     * @param topicName name of the topic to which messages will be published
     * @throws JMSException if there is a problem in initializing JMS or locating the requested resources.
     */
    public void createPublisher(String initialContextFactory,
        String providerURL, String topicName)
        throws JMSException, LocatorException {
        // Both lookups use the given JNDI settings. Their caches are static and shared with the
        // default locators, keyed only by JNDI name.
        TopicConnectionFactoryLocator locator = new TopicConnectionFactoryLocator(initialContextFactory,
                providerURL);
        TopicConnectionFactory factory = locator.doCachedLookup("javax/jms/TopicConnectionFactory");

        this.tconn = factory.createTopicConnection();
        this.tsession = tconn.createTopicSession(false,
                Session.AUTO_ACKNOWLEDGE);

        TopicLocator tlocator = new TopicLocator(initialContextFactory, providerURL);
        Topic topic = tlocator.doCachedLookup(topicName);

        this.tpub = tsession.createPublisher(topic);
        tclose = false;
    }

    /**
     * Method used to send a String Message to the message bus
     *
     * @param text
     *            The message being sent to the bus.
     * @throws JMSException
     */
    public void sendText(String text) throws JMSException {
        // Null or empty text is not published. It only logs a warning and throws nothing.
        if ((text != null) && (text.length() > 0)) {
            // tsession is null until createPublisher has run, so sending before that throws
            // NullPointerException.
            TextMessage textMsg = tsession.createTextMessage();
            textMsg.clearBody();
            textMsg.setText(text);

            if (log.isDebugEnabled()) {
                log.debug("JMS publisher sending text: " + text);
            }

            tpub.publish(textMsg);
        } else {
            log.warn("Message is null or empty!");
        }
    }

    /**
     * Method used to send a Object to the message bus
     *
     * @param theObject
     *            The object being sent to the bus.
     * @throws JMSException
     */
    public void sendObject(Serializable theObject) throws JMSException {
        if (theObject != null) {
            ObjectMessage objMsg = tsession.createObjectMessage();
            objMsg.clearBody();
            objMsg.setObject(theObject);

            if (log.isDebugEnabled()) {
                // Any failure while building the debug line is ignored, so it cannot stop the
                // publish.
                try {
                    log.debug("JMS publisher sending object " +
                        theObject.getClass().getName());
                } catch (Exception le) {
                    // nothing to do
                }
            }

            tpub.publish(objMsg);
        } else {
            log.warn("Object is null!");
        }
    }

    /**
     * Method used to send a generic Message to the message bus
     *
     * @param message The message being sent to the bus.
     * @throws JMSException
     */
    public void sendMessage(Message message) throws JMSException {
        // Publishes the message as given, with none of the null checks done by sendText and
        // sendObject.
        tpub.publish(message);
    }

    /**
     * Method used to close a connection, session, publisher
     */
    public void closePublisher() {
        // Closed in reverse order of creation. An exception skips the remaining closes, but tclose
        // is still set afterwards.
        try {
            if (tpub != null) {
                tpub.close();
            }

            if (tsession != null) {
                tsession.close();
            }

            if (tconn != null) {
                tconn.close();
            }
        } catch (Exception e) {
            log.warn("Problems closing JMS resources", e);
        }

        tclose = true;
    }

    /**
     * True before createPublisher has succeeded and after closePublisher.
     */
    public boolean isClosed() {
        return tclose;
    }
}
