/*
 * Listens to Spring context events and, on start or refresh, sets the JVM-wide
 * javax.xml.soap.MessageFactory system property to a SOAP 1.1 SAAJ implementation class if it is
 * not already set to it. A started flag is kept and cleared on close, and is used only to decide
 * what gets logged.
 */
package com.galdarex.granite.sdk.service.ws;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.ContextStartedEvent;

/**
 * When the Spring WebServices container starts or is refreshed, sets a system property that forces
 * Sun's SOAP 1.1 SAAJ implementation to be used.
 */
public class SoapMessageFactorySetter implements ApplicationListener<ApplicationEvent> {
	static final String MESSAGE_FACTORY_PROPERTY_NAME   = "javax.xml.soap.MessageFactory";
	static final String MESSAGE_FACTORY_CLASS_NAME = "com.sun.xml.internal.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl"; //Sun's 1.1 SOAP protocol implementation.
	private static final Logger log = LoggerFactory.getLogger(SoapMessageFactorySetter.class);
	/**
	 * Read only on close, so the stop message is logged once per start.
	 */
	private boolean containerStarted = false;

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		if (event instanceof ContextStartedEvent || event instanceof ContextRefreshedEvent) {
			// The system property is process-wide, so this choice affects every SAAJ
			// MessageFactory lookup in the JVM, not only this container's.
			if (!MESSAGE_FACTORY_CLASS_NAME.equals( System.getProperty( MESSAGE_FACTORY_PROPERTY_NAME)))
			{
				System.setProperty(MESSAGE_FACTORY_PROPERTY_NAME, MESSAGE_FACTORY_CLASS_NAME);
				log.debug("Switched to Sun's SAAJ implementation.");
			}
			containerStarted = true;
			log.debug("WebServices Spring container started.");
		}else if(event instanceof ContextClosedEvent){
			if (containerStarted)
			{
				containerStarted = false;
				log.debug("WebServices Spring container stopped.");
			}
		}
	}
}
