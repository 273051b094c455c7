/*
 * Extends the in-memory durable cache so that invalidations and clears on one server reach the
 * others over a JMS topic. Each local invalidate or clear applies the change first. It then
 * publishes a CacheMessage tagged with this server's id, the command "I" or "C", and the key,
 * which is null for a full clear. processMessage applies received messages through the superclass
 * methods only, so applying them publishes nothing. Puts and gets stay local.
 */
package com.galdarex.granite.platform.cacheing;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.messaging.JMSPublisher;
import com.galdarex.granite.platform.session.PlatformAccess;

import javax.jms.JMSException;

public class DistributedDurableCache extends DurableCache {

    private static final DistributedDurableCache ourInstance = new DistributedDurableCache();

    private DistributedDurableCache() {
    }

    public static DistributedDurableCache getInstance() {
        return ourInstance;
    }

    public void processMessage(CacheMessage msg) {
        if (msg.getCommand().equals("I")) {
            Key key = msg.getKey();
            if (!(key instanceof DurableCacheKey)) {
                throw new FatalException("Wrong key type in DistributedDurableCache.processMessage");
            }

            DurableCacheKey dkey = (DurableCacheKey)key;
            // Calling super skips the overridden invalidate, so handling a received message does
            // not send it out again.
            super.invalidate(dkey);
        } else if (msg.getCommand().equals("C")) {
            Key key = msg.getKey();
            if (key instanceof DurableCacheKey) {
                DurableCacheKey dkey = (DurableCacheKey)key;
                super.clear(dkey);
            } else if (key == null) {
                super.clear();
            } else {
                throw new FatalException("Wrong key type in DistributedDurableCache.processMessage");
            }
        } else {
            throw new FatalException("Unexpected command in DistributedDurableCache.processMessage" + msg.getCommand());
        }
    }

    public void sendMessage(CacheMessage message) {
        // In standalone mode nothing is published, and changes stay local to this server.
        if (Configuration.isStandalone()) {
            return;
        }
        // A new publisher is created for each message. The finally block closes it even when
        // creating it or sending fails.
        JMSPublisher jmsPublisher = new JMSPublisher();
        try {
            jmsPublisher.createPublisher("platform/jms/topic/core-platform/sync");
            jmsPublisher.sendObject(message);
        } catch (LocatorException e) {
            // Lookup and JMS failures both become FatalException, and by then the caller's local
            // change has already been applied.
            throw new FatalException("Error sending Cache Message", e);
        } catch (JMSException e) {
            throw new FatalException("Error sending Cache Message", e);
        } finally {
            jmsPublisher.closePublisher();
        }

    }

    @Override
    public void invalidate(DurableCacheKey key) throws ClassCastException {
        super.invalidate(key);
        CacheMessage msg = new CacheMessage();
        msg.setServerId(PlatformAccess.getServerId());
        msg.setCommand("I");
        msg.setKey(key);
        sendMessage(msg);
    }

    @Override
    public void clear(DurableCacheKey key) throws ClassCastException {
        super.clear(key);
        CacheMessage msg = new CacheMessage();
        msg.setServerId(PlatformAccess.getServerId());
        msg.setCommand("C");
        msg.setKey(key);
        sendMessage(msg);
    }

    @Override
    public void clear() throws ClassCastException {
        super.clear();
        CacheMessage msg = new CacheMessage();
        msg.setServerId(PlatformAccess.getServerId());
        msg.setCommand("C");
        msg.setKey(null);
        sendMessage(msg);

    }


}
