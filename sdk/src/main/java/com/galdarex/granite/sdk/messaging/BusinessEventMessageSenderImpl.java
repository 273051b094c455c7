package com.galdarex.granite.sdk.messaging;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.persistence.dto.TransferableMarshaller;

import javax.inject.Inject;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

public class BusinessEventMessageSenderImpl implements BusinessEventMessageSender {
    //the business events logger
    private static final Logger log = LoggerFactory.getLogger("oss.core.business.events");
    
    //reference to the null destination
    public static final Destination NULL_DESTINATION = new Destination() {};
    
    //the jndi name of the destination (topic)
    private String jndiName;
    
    //the jms (topic) template for sending business change events
    private JmsTemplate topicJmsTemplate;

    /**
     * Must be injected before sendMessage is called, or the first call throws
     * NullPointerException.
     */
    @Inject
    public void setTopicJmsTemplate(JmsTemplate jmsTemplate) {
        this.topicJmsTemplate = jmsTemplate;
    }

    /**
     * Sends the message, marshalled to XML, to the topic.
     * 
     * @param msg
     * message payload
     * @throws Exception 
     * could be a runtime exception
     */
    public void sendMessage(Transferable msg) throws Exception {
        //this guy makes sure we do nothing in case the destination is
        //unreachable - NULL_DESTINATION
        if (topicJmsTemplate.getDefaultDestination() == NULL_DESTINATION) {
            return;
        }
        // Send msg if jms destination is reachable.
        final String outMessage = TransferableMarshaller.toXml(msg);
        System.out.println(outMessage);
        //business event logging
        log.info("{}", outMessage);
        
        // Sends to the template's default destination, with the XML as the body of a text message.
        topicJmsTemplate.send(new MessageCreator() {
            public Message createMessage(Session session) throws JMSException {
                return session.createTextMessage(outMessage);
            }
        });
    }
}
