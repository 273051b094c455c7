package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.messaging.JMSPublisher;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.UUIDGenerator;

import javax.jms.JMSException;

/**
 * DistributedDurableCache
 * <p/>
 * This class implements a distributed version of the {@link DurableCache}. It works by having the invalidate and clear methods not only update the local
 * cache but also generate JMS messages which are then picked up by other instances of {@link DistributedDurableCache} on the same platform and which cause the
 * same operations to be applied on that instance as well.
 * <p/>
 * The JMS messages carry only the cache "key", not the cached object, so the data objects being cached do not need to be passed over the network.
 * <p/>
 * <b>WARNING</b><br>
 * Note that this design will result in an excessive amount of JMS messages if used indiscriminately since there is one message per cache operation. Thus it
 * should only be used for lower volume objects.
 */
public class DistributedDurableCache extends DurableCache {
    /**
     * Eager singleton. The constructor is private, so getInstance() is the only access.
     */
    private static final DistributedDurableCache ourInstance = new DistributedDurableCache();
    static final LoggerFactory.Logger log = LoggerFactory.getLogger(DistributedDurableCache.class.getName());

    private DistributedDurableCache() {
    }

    public static DistributedDurableCache getInstance() {
        return ourInstance;
    }

    /**
     * Process a JMS message which is carrying a Durable Cache message. Depending on the command this does either an Invalidate ("I")
     * or a Clear ("C"); a Clear with a null key clears the entire cache.
     *
     * @param msg
     */
    public void processMessage(CacheMessage msg) {

        // Received commands are applied through the super methods, so handling a message never
        // publishes another one. Calling this.invalidate or this.clear here would rebroadcast. A
        // null command throws NullPointerException.
        if (msg.getCommand().equals("I")) {
            Key key = msg.getKey();

            // A null key also fails this check, so an invalidate message must always carry a
            // DurableCacheKey.
            if ( !(key instanceof DurableCacheKey) ) {
                throw new FatalException("Wrong key type in DistributedDurableCache.processMessage");
            }
            DurableCacheKey dkey = (DurableCacheKey) key;
            super.invalidate(dkey);

        } else if (msg.getCommand().equals("C")) {
            Key key = msg.getKey();
            if (key instanceof DurableCacheKey) {
                log.debug("DistributedDurableCache.processMessage - clearing the cache with " + key.getKey());
                DurableCacheKey dkey = (DurableCacheKey) key;
                super.clear(dkey);
            } else if (key == null) {
                log.debug("DistributedDurableCache.processMessage - clearing the cache with NULL key, entire cache is being cleared");
                super.clearCache();
            } else {
                throw new FatalException("Wrong key type in DistributedDurableCache.processMessage");
            }
        } else {
            throw new FatalException("Unexpected command in DistributedDurableCache.processMessage" + msg.getCommand());
        }
    }

    /**
     * Sends the message...
     * @param message
     * @param correlationId
     */
    public void sendMessage(CacheMessage message, String correlationId) {

        // In standalone mode nothing is published, and only the local change applies.
        if(Configuration.isStandalone()) return;
        // A new publisher is created for every message and always closed in finally, even when
        // sending fails. Lookup and JMS failures surface as unchecked FatalException.
        JMSPublisher jmsPublisher = new JMSPublisher();
        try {
            jmsPublisher.createPublisher(ClearCacheMessagesSubscriber.PLATFORM_CACHE_TOPIC);
            jmsPublisher.sendObject(message, correlationId);
        } catch (LocatorException e) {
            throw new FatalException("Error sending Cache Message", e);
        } catch (JMSException e) {
            throw new FatalException("Error sending Cache Message", e);
        } finally {
            jmsPublisher.closePublisher();
        }

    }

    /**
     * Invalidate for which the caller is supplying the Correlation ID for the JMS message
     *
     * @param key           the key to be invalidated
     * @param correlationId the correlation id, if any, to be used in the JMS message
     */
    public void invalidate(DurableCacheKey key, String correlationId) {
        // The local entry is removed before the broadcast. If sending fails, it stays removed here
        // and the exception reaches the caller.
        super.invalidate(key);

        //Send a JMS message cause other servers to invalidate...
        CacheMessage msg = new CacheMessage();
        // Tags the message with this server's id as its source.
        msg.setServerId(PlatformAccess.getServerId()); //message source id
        msg.setCommand("I");
        msg.setKey(key);
        this.sendMessage(msg, correlationId);

    }

    /**
     * Override the local method, generate the UUID "psuedo randomly", and use the "inside" variant.
     * Send a JMS message cause other servers to invalidate...
     *
     * @param key the key to be invalidated
     * @throws ClassCastException if an invalid key is sent
     */
    @Override
    public void invalidate(DurableCacheKey key) throws ClassCastException {
        // A pseudo-random UUID serves as the correlation id when the caller gives none.
        this.invalidate(key, UUIDGenerator.getInstance().nextPsuedoUUID());
    }

    /**
     * Clears the the cache at the specified node
     *
     * @param key           the key to be cleared
     * @param correlationId the correlation id, if any, to be used in the JMS message
     * @throws ClassCastException if an invalid key is sent
     */
    public void clear(DurableCacheKey key, String correlationId) throws ClassCastException {
        super.clear(key);
        log.debug("Broadcasting a Clear Cache Message");

        CacheMessage msg = new CacheMessage();
        msg.setServerId(PlatformAccess.getServerId()); //message source id
        msg.setCommand("C");
        msg.setKey(key);
        this.sendMessage(msg, correlationId);

    }

    /**
     * Override the local method, generate the UUID "psuedo randomly", and use the "inside" variant.
     *
     * @param key the key to be cleared
     * @throws ClassCastException if an invalid key is sent
     */
    @Override
    public void clear(DurableCacheKey key) throws ClassCastException {
        super.clear(key);
        // Broadcasts the clear using a generated correlation id.
        this.clear(key, UUIDGenerator.getInstance().nextPsuedoUUID());
    }
}
