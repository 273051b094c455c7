package com.galdarex.granite.platform.messaging;

import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.io.Serializable;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * This class is used as a convenience to connect to the platform topic
 * and send through messages
 */
public class JMSPublisher implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The JMS objects are transient, so after deserialization they are null and createPublisher
	 * must run again before anything is sent.
	 */
	protected transient TopicSession tsession = null;
	protected transient TopicConnection tconn = null;
	protected transient TopicPublisher tpub = null;
	/**
	 * Stays true until createPublisher finishes every step; if a step throws, the flag is left as
	 * it was.
	 */
	protected boolean tclose = true;

	static final LoggerFactory.Logger log = LoggerFactory.getLogger(JMSPublisher.class.getName());

	public JMSPublisher() {
		
	}
	
	/**
	 * Initialize the TopicConnection, TopicSession and TopicPublisher
	 * @param topicName
	 * @throws JMSException 
	 */
	public void createPublisher(String topicName) throws JMSException, LocatorException {

		TopicConnectionFactoryLocator locator = TopicConnectionFactoryLocator.getLocator();
		TopicConnectionFactory factory = locator.doCachedLookup("javax/jms/TopicConnectionFactory");
		openPublisher(factory, TopicLocator.getLocator(), topicName);
	}
	
	/**
	 * Initialize the TopicConnection, TopicSession and TopicPublisher.<br>
	 * This method uses <code>javax.naming.Context.INITIAL_CONTEXT_FACTORY</code>
	 * and <code>javax.naming.Context.PROVIDER_URL</code> to find the jms 
	 * TopicConnectionFactory and Topic. 
	 * @param initialContextFactory
	 * @param providerURL
	 * @param topicName
	 * @throws JMSException 
	 */
	public void createPublisher(String initialContextFactory, String providerURL, String topicName) throws JMSException, LocatorException {

		TopicConnectionFactoryLocator locator = new TopicConnectionFactoryLocator(initialContextFactory, providerURL);
		TopicConnectionFactory factory = locator.doCachedLookup("javax/jms/TopicConnectionFactory");
		openPublisher(factory, new TopicLocator(initialContextFactory, providerURL), topicName);
	}

	/**
	 * Opens the connection, session and publisher of both createPublisher forms; the connection
	 * is closed again when a later step fails.
	 */
	private void openPublisher(TopicConnectionFactory factory, TopicLocator tlocator, String topicName)
			throws JMSException, LocatorException {
		tconn = factory.createTopicConnection();
		boolean ok = false;
		try {
			// Non-transacted session; each publish is sent at once with no commit.
			tsession = tconn.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);

			Topic topic = tlocator.doCachedLookup(topicName);

			tpub = tsession.createPublisher(topic);
			tclose = false;
			ok = true;
		} finally {
			if (!ok) {
				closeFailedConnection();
			}
		}
	}
	
	/**
	 * Construct and send a TextMessage with the passed in text to the JMS
	 * server.
	 * @param text message to be sent
	 * @throws JMSException
	 */
	public void sendText(String text) throws JMSException {
		// Null or empty text only logs a warning; nothing is sent. Calling this before
		// createPublisher throws NullPointerException.
		if (text!=null && text.length()>0) {
			// Construct and send a TextMessage  
			TextMessage textMsg = tsession.createTextMessage(); 
			textMsg.clearBody(); 
			textMsg.setText(text);
			
			if (log.isDebugEnabled()) {
				log.debug("JMS publisher sending text: " + text);
			}
			
			// publish the text message
			tpub.publish(textMsg, DeliveryMode.NON_PERSISTENT, 3, 10000L);
		} else {
			log.warn("Message is null or empty!");
		}
	}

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

	public void sendObject(Serializable theObject, String correlationId) throws JMSException {
		if (theObject!=null) {
			// Construct and send an ObjectMessage  
			ObjectMessage objMsg = tsession.createObjectMessage(); 
			objMsg.clearBody(); 
			// Without a caller-supplied id, a generated one is set so every object message carries
			// a correlation id.
			if (StringUtils.isEmpty(correlationId) == false) {
				objMsg.setJMSCorrelationID(correlationId);
			} else {
				objMsg.setJMSCorrelationID(UUIDGenerator.getInstance().nextPsuedoUUID());
			}
			objMsg.setObject(theObject);
			
			if (log.isDebugEnabled()) {
				try {
					// An exception here is swallowed so debug logging can't stop the publish.
					log.debug("JMS publisher sending object " + theObject.getClass().getName());
				} catch (Exception e) {}
			}
			
			// publish the object
			tpub.publish(objMsg, DeliveryMode.NON_PERSISTENT, 3, 10000L);
		} else {
			log.warn("Object is null!");
		}
	}
	/**
	 * Send the passed in message to the JMS server.
	 * @param message message to be sent
	 * @throws JMSException
	 */
	public void sendMessage(Message message) throws JMSException {
		tpub.publish(message, DeliveryMode.NON_PERSISTENT, 3, 10000L);
	}

	/**
	 * Close the publisher gracefully
	 */
	public void closePublisher() {
		// Closes publisher, session, then connection. A failure is logged and the remaining
		// closes still run; the publisher is then marked closed.
		try {
			if (tpub != null) {
				tpub.close();
			}
		} catch (Exception e) {
			log.warn("Problems closing JMS resources", e);
		}
		try {
			if (tsession != null) {
				tsession.close();
			}
		} catch (Exception e) {
			log.warn("Problems closing JMS resources", e);
		}
		try {
			if (tconn != null) {
				tconn.close();
			}
		} catch (Exception e) {
			log.warn("Problems closing JMS resources", e);
		}
		tclose = true;
	}

	private void closeFailedConnection() {
		try {
			tconn.close();
		} catch (Exception e) {
			log.warn("Problems closing JMS resources", e);
		}
	}
	
	/**
	 * Checks to see if publisher is closed
	 * @return true if the publisher has been closed
	 */
	public boolean isClosed() {
		return tclose || tpub == null;
	}
	
}
