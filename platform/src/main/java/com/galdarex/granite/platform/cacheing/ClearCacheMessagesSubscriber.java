/*
 * Turns messages from JMS topics into local cache clearing. The constructor attaches one shared
 * CacheMessageListener to subscribers on the platform sync topic and the ping monitor topic.
 * Caches reach that listener through the setters or, inside Spring, through
 * registerSpringBeanCaches after construction. close and finalize stop both subscribers, and
 * finalize also detaches the listener first.
 */
package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.messaging.JMSSubscriber;
import com.galdarex.granite.platform.util.spring.SpringBeanDiscoverySupport;

import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * On construction, this class subscribes to JMS Messages from the Platform cache topic and the Granite ping monitor topic.
 * When a cache message is received, this class will clear any caches that has registered with this class. 
 * @see com.galdarex.granite.platform.cacheing.CacheMessageListener
 *
 */
public class ClearCacheMessagesSubscriber extends
		SpringBeanDiscoverySupport {
	private Logger logger = LoggerFactory.getLogger(ClearCacheMessagesSubscriber.class);
	public static final String GRANITE_CACHE_TOPIC = "xng/jms/topic/core-services/primaryCache";
    public static final String GRANITE_PING_MONITOR_TOPIC = "xng/jms/topic/core-services/pingMonitor";

    public static final String PLATFORM_CACHE_TOPIC = "platform/jms/topic/core-platform/sync";

    private final JMSSubscriber platformJmsSubscriber;
    private final JMSSubscriber graniteJmsSubscriber;
	/**
	 * Initialized before the constructor body runs, so it is ready when the constructor adds it to
	 * both subscribers.
	 */
	private final CacheMessageListener listener = new CacheMessageListener();
	
	@PostConstruct
	public void registerSpringBeanCaches() {
		if(getApplicationContext() != null) {
			// Registers each ClearableCache bean found in the application context with the
			// listener.
			listener.registerCaches(getBeansForType(ClearableCache.class));
		} else {
			logger.info("Not running in a Spring container, only explicitly registered caches will be cleared.");
		}

	}

    /**
     * Both subscribers get the same context factory and provider URL, and a failure creating
     * either one fails construction.
     */
    public ClearCacheMessagesSubscriber(String initialContextFactory, String providerUrl) throws Exception {
        this.platformJmsSubscriber = new JMSSubscriber(PLATFORM_CACHE_TOPIC, initialContextFactory, providerUrl);
        this.platformJmsSubscriber.addMsgListener(listener);

        this.graniteJmsSubscriber = new JMSSubscriber(GRANITE_PING_MONITOR_TOPIC, initialContextFactory, providerUrl);
        this.graniteJmsSubscriber.addMsgListener(listener);
    }

    public void setCache(ClearableCache cache) {
    	listener.registerCache(cache);
    }
    
    public void setCaches(List<ClearableCache> caches) {
    	listener.registerCaches(caches);
    }

    @Override
    protected void finalize() throws Throwable {
        if (platformJmsSubscriber != null) {
        	platformJmsSubscriber.removeMsgListener(listener);
        	platformJmsSubscriber.exit();
        }

        if (graniteJmsSubscriber != null) {
        	graniteJmsSubscriber.removeMsgListener(listener);
        	graniteJmsSubscriber.exit();
        }

        super.finalize();
    }

    /**
     * Unlike finalize, stops the subscribers without removing the listener first.
     */
    public void close() {
        if (platformJmsSubscriber != null) {
        	platformJmsSubscriber.exit();
        }

        if (graniteJmsSubscriber != null) {
        	graniteJmsSubscriber.exit();
        }
    }
}
