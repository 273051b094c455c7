/*
 * Keeps a store-backed registry of named notifications and delivers posted events to the
 * recipients registered for each name. Registry entries are read through getRegistration, which
 * fills a distributed durable cache namespace on first use and falls back to a single-name query
 * on a miss. Deleting a notification, registering a recipient and unregistering one each
 * invalidate that name's cache entry. postNotification calls synchronous recipients in order, and
 * any of them can veto. If no veto occurs and an asynchronous recipient exists, it publishes a
 * NotificationMessage to a JMS topic, which receive handles on listening servers. Recipient
 * objects come from getRecipientTarget, which reuses them through a process-wide map keyed by
 * target.
 */
package com.galdarex.granite.platform.notification;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.NotificationReceiverDAO;
import com.galdarex.granite.platform.dao.NotificationRegistryDAO;
import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.dto.NotificationRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformNotification;
import com.galdarex.granite.platform.messaging.JMSPublisher;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Implements event management services
 *
 */

public class Notification {

    /**
     * Namespace of every cache key built here; getRegistration tests for this namespace to decide
     * whether to bulk-load, and each mutating method invalidates one name within it.
     */
    private static final String NOTIFICATION_NAMESPACE = "$platform$.notification";

    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(Notification.class);

    /**
     * Recipient objects keyed by target class or EJB name; it is read and written only inside
     * synchronized getRecipientTarget, so each target yields one reused object per process.
     */
    private static final HashMap<String, NotificationRecipient> recipientCache = new HashMap<String, NotificationRecipient>();

    private static final NotificationRegistryDAO registryDao = DAOSingletonFactory
            .getDAO(NotificationRegistryDAO.class);

    private static final NotificationReceiverDAO instanceDao = DAOSingletonFactory
            .getDAO(NotificationReceiverDAO.class);

    /**
     * Fetch set used only by the existence check in isRecipientRegistered, where just the
     * emptiness of the result matters.
     */
    private static final FetchSet recipientQuerySet = FetchSet.getFetchSet(instanceDao, new int[]{0});

    /**
     * No instances: every member is static.
     */
    private Notification() {
    }

    /**
     * Create a notification registry entry
     */

    public static Key createNotification(DsReference ds, String name) throws PlatformException, SQLException {

        // Only the event name is set; the key of the new row comes back from insert. No cache
        // invalidation is needed, because getRegistration never caches a miss, so the next lookup
        // of this name queries the store and finds the row.
        NotificationRegistryDTO dto = new NotificationRegistryDTO();
        dto.setEventName(name);
        try {
            return registryDao.insert(ds, dto);
        } catch (SQLException se) {
            // The SQLException is logged and then rethrown unchanged, so callers still see the
            // original failure.
            log.error("Can't insert registry entry " + name + ": " + se);
            throw se;
        }
    }

    /**
     * Delete a notification registry entry
     */

    public static void deleteNotification(DsReference ds, String name) throws PlatformException, SQLException {

        try {
            // Goes through the cache; an unknown name raises a localized PlatformException instead
            // of being silently ignored.
            NotificationRegistryDTO item = getRegistration(ds, name);
            if (item == null) {
                LocalizedMessage lm = PlatformNotification.NO_SUCH_NOTIFICATION(ds.getLocale(), name);
                throw new com.galdarex.granite.platform.exceptions.PlatformException(lm.getFormattedValue(), lm
                        .getMessageCode());
            }
            registryDao.delete(ds, item.getKey());

            // CACHE INVALIDATION

            DistributedDurableCache cache = DistributedDurableCache.getInstance();
            // Reached only if the delete succeeded, because an SQLException jumps to the catch;
            // this drops the cached entry so getRegistration stops returning the deleted
            // registration.
            AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey(
                    NOTIFICATION_NAMESPACE, name);
            cache.invalidate(cacheKey);
        } catch (SQLException se) {
            log.error("Can't delete registry entry " + name + ": " + se);
            throw se;
        }
    }

    /**
     * Register for a notification
     */

    public static void registerForNotification(DsReference ds, String notificationName,
            NotificationReceiverDTO recipient) throws PlatformException, SQLException {

        // A recipient can only be added to an existing notification; an unknown name or a failed
        // lookup both end in NO_SUCH_NOTIFICATION.
        NotificationRegistryDTO dto = getRegistration(ds, notificationName);
        if (dto == null) {

            LocalizedMessage lm = PlatformNotification.NO_SUCH_NOTIFICATION(ds.getLocale(), notificationName);
            throw new com.galdarex.granite.platform.exceptions.PlatformException(lm.getFormattedValue(), lm
                    .getMessageCode());
        }
        // Links the recipient row to the registry row; the cast requires the registry key to be a
        // LongKey.
        recipient.setRegistryId((LongKey) dto.getKey());
        try {
            instanceDao.insert(ds, recipient);
        } catch (SQLException se) {
            log.error("Can't add recipient " + recipient.getName() + " to entry " + notificationName + ": " + se);
            throw se;
        }

        // CACHE INVALIDATION

        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        // The cached registry DTO carries the recipient list that getRecipients returns, so
        // without this invalidation posts would keep using the old list without the new recipient.
        AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey(
                NOTIFICATION_NAMESPACE, notificationName);
        cache.invalidate(cacheKey);
    }

    /**
     * Unregister a notification
     */

    public static void unregisterForNotification(DsReference ds, String notification, String recipient)
            throws PlatformException, SQLException {
        NotificationRegistryDTO notificationDTO = getRegistration(ds, notification);
        if (notificationDTO == null) {
            LocalizedMessage lm = PlatformNotification.NO_SUCH_NOTIFICATION(ds.getLocale(), notification);
            throw new com.galdarex.granite.platform.exceptions.PlatformException(lm.getFormattedValue(), lm
                    .getMessageCode());
        }

        // Query-by-example built from the registry id and recipient name. Every matching row is
        // deleted, so duplicates under one name all go; if nothing matches, nothing is deleted,
        // but the cache is still invalidated.
        NotificationReceiverDTO recipientDTO = new NotificationReceiverDTO();
        recipientDTO.setRegistryId((LongKey) notificationDTO.getKey());
        recipientDTO.setName(recipient);

        try {
            List<NotificationReceiverDTO> recipients = instanceDao.get(ds, recipientDTO);
            for (NotificationReceiverDTO dto : recipients) {
                instanceDao.delete(ds, dto.getKey());

            }
        } catch (SQLException se) {
            log.error("Can't remove recipient " + recipientDTO.getName() + " from notification " + notification + ": "
                    + se);
            throw se;
        }

        // CACHE INVALIDATION

        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        AbstractDurableCache.DurableCacheKey cacheKey = new AbstractDurableCache.DurableCacheKey(
                NOTIFICATION_NAMESPACE, notification);
        cache.invalidate(cacheKey);
    }

    /**
     * Post a notification event
     */

    public static boolean postNotification(DsReference ds, String notificationName, Serializable message,
            String correlationId) throws PlatformException {

        // vetoed stops delivery entirely; hasAsync records whether any non-synchronous recipient
        // exists, which decides whether a JMS message is published at all.
        boolean vetoed = false;
        boolean hasAsync = false;

        // Process the receive() methods of synchronous recipients

        List<NotificationReceiverDTO> recipients = getRecipients(ds, notificationName);
        // An unknown name gives null: nothing is invoked, hasAsync stays false, and the method
        // returns true.
        if (recipients != null) {

            for (NotificationReceiverDTO recipient : recipients) {
                if (recipient.getNotificationMode() == NotificationReceiverDTO.NotificationMode.SYNC) {
                    try {
                        NotificationRecipient instance = null;
                        // JAVA and EJB recipients are resolved the same way; PLUGIN leaves
                        // instance null, so such a recipient is skipped.
                        if (recipient.getType() == NotificationReceiverDTO.Type.JAVA) {
                            instance = getRecipientTarget(recipient);
                        } else if (recipient.getType() == NotificationReceiverDTO.Type.EJB) {
                            instance = getRecipientTarget(recipient);
                        } else if (recipient.getType() == NotificationReceiverDTO.Type.PLUGIN) {
                        }

                        // A false return vetoes the post: later recipients are not visited and
                        // nothing is published. Example: with [SYNC A returns true, ASYNC B, SYNC
                        // C returns false], A runs, B sets hasAsync, C vetoes, and the method
                        // returns false without publishing.
                        if ((instance != null) && !instance.receive(notificationName, message)) {
                            vetoed = true;
                            break;
                        }

                    } catch (Exception e) {
                        // A failing synchronous recipient is logged and counts as no veto; the
                        // loop moves on to the next one.
                        log.warn("Can't invoke synchronous recipient " + recipient.getName() + ": " + e);
                    }
                } else {
                    // Asynchronous recipients are not called here; receive handles them once the
                    // published message arrives.
                    hasAsync = true;
                }
            }

        }

        if (vetoed) {
            return false;
        }

        // Publish the message to the JMS topic for asynchronous recipients

        if (hasAsync) {
            NotificationMessage msg = new NotificationMessage();
            // The originating server id lets receive decide whether EJB recipients should run on
            // the receiving server.
            msg.serverId = PlatformAccess.getServerId();
            msg.notificationName = notificationName;
            msg.data = message;

            // JMS PUBLISH

            try {

                if (log.isDebugEnabled()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(msg.serverId).append(":").append(msg.notificationName);
                    String newMsg = sb.toString();
                    log.debug("sending event: " + newMsg);
                }

                // The publisher is created per post, and closePublisher in the finally block
                // releases it even when the send fails.
                JMSPublisher publisher = new JMSPublisher();
                try {
                    publisher.createPublisher("platform/jms/topic/core-platform/sync");
                    publisher.sendObject(msg, correlationId);
                } finally {
                    publisher.closePublisher();
                }

            } catch (Throwable ex) {
                // Any publish failure, including Errors, is swallowed after logging, so a true
                // result means "not vetoed", not "delivered".
                log.error("Can't publish JMS message", ex);
            }
        }

        return true;

    }

    /**
     * Post a notification event
     */

    public static boolean postNotification(DsReference ds, String notificationName, Serializable message)
            throws PlatformException {
        // Supplies a fresh pseudo UUID as the correlation id for callers that have none.
        return postNotification(ds, notificationName, message, UUIDGenerator.getInstance().nextPsuedoUUID());
    }

    /**
     * Process asynchronous notifications received by a listener
     */

    public static void receive(NotificationMessage message) {

        long ourServerId = PlatformAccess.getServerId();
        // Asynchronous processing looks up recipients in the platform data source, not in the data
        // source the poster used.
        DsReference ds = new DsReference(Configuration.getPlatformDataSourceName());

        // Process the receive() methods of asynchronous recipients
        // hosted on our server

        List<NotificationReceiverDTO> recipients = getRecipients(ds, message.notificationName);
        if (recipients != null) {
            for (NotificationReceiverDTO recipient : recipients) {
                NotificationRecipient instance = null;
                // Only ASYNC recipients run here; SYNC ones already ran in postNotification.
                if (recipient.getNotificationMode() == NotificationReceiverDTO.NotificationMode.ASYNC) {
                    try {

                        // JAVA recipients run on every server that receives the message, while EJB
                        // recipients run only on the originating server. Example: a message from
                        // server 3 arriving at server 5 invokes JAVA recipients there but skips
                        // EJB ones; on server 3, both kinds run.
                        if (recipient.getType() == NotificationReceiverDTO.Type.JAVA) {
                            instance = getRecipientTarget(recipient);
                        } else if (message.serverId.longValue() == ourServerId) {
                            if (recipient.getType() == NotificationReceiverDTO.Type.EJB) {
                                instance = getRecipientTarget(recipient);
                            } else if (recipient.getType() == NotificationReceiverDTO.Type.PLUGIN) {
                            }
                        }

                        if (instance != null) {
                            // The return value is ignored: asynchronous recipients cannot veto.
                            instance.receive(message.notificationName, message.data);
                        }

                    } catch (Exception e) {
                        // One failing recipient is logged and does not stop delivery to the rest.
                        log.warn("Can't invoke recipient " + recipient.getName() + ": " + e);
                    }
                }
            }
        }

    }

    /*
     * Get the recipients for an event notification
     */

    private static List<NotificationReceiverDTO> getRecipients(DsReference ds, String notificationName) {
        // Returns the list held by the registry DTO, which may be the cached one, so it reflects
        // the cache until an invalidation occurs.
        NotificationRegistryDTO dto = getRegistration(ds, notificationName);
        if (dto != null) {
            return dto.getRecipients();
        } else {
            return null;
        }
    }

    /**
     * Check if a notification is registered
     *
     * @param ds
     *        data source reference
     * @param notificationName
     *        notification name
     */
    public static boolean isNotificationRegistered(DsReference ds, String notificationName) {
        // A lookup failure also yields null inside getRegistration, so errors report false here.
        return getRegistration(ds, notificationName) != null;
    }

    /**
     * Check if a recipient is registered for a notification
     *
     * @param ds
     *        - data source reference
     * @param notificationName
     *        - notification name
     * @param recipientName
     *        - recipient name
     */
    public static boolean isRecipientRegistered(DsReference ds, String notificationName, String recipientName) {
        NotificationRegistryDTO notification = getRegistration(ds, notificationName);

        if (notification != null) {
            NotificationReceiverDTO query = new NotificationReceiverDTO();
            query.setRegistryId((LongKey) notification.getKey());
            query.setName(recipientName);

            try {
                // Any exception, including SQL errors, is reported as "not registered".
                return !instanceDao.get(ds, query, recipientQuerySet).isEmpty();
            } catch (Exception e) {
                log.error("isRecipientRegistered() caught an exception: " + e.toString());
                return false;
            }
        }

        return false;
    }

    /*
     * Get the notification registration information. Note that this method
     * uses caching: We initially load all registrations from the persistent
     * store, then invalidate cache entries for specific registrations
     * when we're registered for or unregistered from a notification
     */

    private static NotificationRegistryDTO getRegistration(DsReference ds, String notificationName) {

        DistributedDurableCache cache = DistributedDurableCache.getInstance();
        AbstractDurableCache.DurableCacheKey key = new AbstractDurableCache.DurableCacheKey(NOTIFICATION_NAMESPACE,
                notificationName);

        try {
            // The bulk load happens only while the namespace is absent. It queries with the event
            // name "%" and caches each returned row under its own event name.
            if (!cache.hasNamespace(key)) {
                NotificationRegistryDTO query = new NotificationRegistryDTO();
                query.setEventName("%");

                List<NotificationRegistryDTO> items = registryDao.get(ds, query);
                for (NotificationRegistryDTO item : items) {

                    AbstractDurableCache.DurableCacheKey itemKey = new AbstractDurableCache.DurableCacheKey(
                            NOTIFICATION_NAMESPACE, item.getEventName());
                    cache.put(itemKey, item);

                }

            }
            // On a cache miss, the name is queried exactly and the first row is cached. If no row
            // matches, null is returned and nothing is cached, so each lookup of an unknown name
            // queries the store again.
            NotificationRegistryDTO item = (NotificationRegistryDTO) cache.get(key);
            if (item == null) {
                NotificationRegistryDTO query = new NotificationRegistryDTO();
                query.setEventName(notificationName);

                List<NotificationRegistryDTO> items = registryDao.get(ds, query);

                if (items.size() > 0) {
                    item = items.get(0);
                    cache.put(key, item);
                }

            }

            return item;

        } catch (Exception e) {
            // Every failure becomes null, which the callers treat as "no such notification".
            log.error("Can't load registrations: " + e);
            return null;
        }
    }

    /**
     * Get the instance associated with an NotificationReceiverDTO
     */
    private static synchronized NotificationRecipient getRecipientTarget(NotificationReceiverDTO receiver) throws Exception {

        // The method is synchronized on the class, which makes the check-then-put on the shared
        // HashMap atomic for both recipient kinds.
        String name = receiver.getName();
        String target = receiver.getTarget();
        NotificationRecipient instance = null;
        long ourServerId = PlatformAccess.getServerId();

        if (receiver.getType() == NotificationReceiverDTO.Type.JAVA) {
            if (log.isDebugEnabled()) {
                log.debug("Server " + ourServerId + " resolving POJO recipient " + name + " with target " + target);
            }
            // On a miss, the target class is loaded and instantiated reflectively, then cast. A
            // missing class or a failed cast propagates to the caller's catch, and nothing is
            // cached.
            instance = recipientCache.get(target);
            if (instance == null) {

                instance = (NotificationRecipient) Class.forName(target).newInstance();

                recipientCache.put(target, instance);
            }

        } else if (receiver.getType() == NotificationReceiverDTO.Type.EJB) {
            if (log.isDebugEnabled()) {
                log.debug("Server " + ourServerId + " resoving EJB recipient " + name + " with target " + target);
            }
            instance = recipientCache.get(target);

            if (instance == null) {

                NotificationRecipientHome home = null;

                // A recipient naming a server whose target is not yet in the locator cache gets a
                // locator for that server; otherwise the default locator is used.
                if ((receiver.getServer() != null) && !EJBLocator.isCached(target)) {
                    EJBLocator locator = new EJBLocator(null, receiver.getServer());

                    home = locator.doCachedLookup(target, NotificationRecipientHome.class);
                } else {
                    home = EJBLocator.getLocator().doCachedLookup(target, NotificationRecipientHome.class);
                }

                // A null home is only logged, and nothing is cached, so the next call tries the
                // lookup again.
                if (home == null) {
                    log.warn("Server " + ourServerId + " can't resolve EJB home reference " + target);
                } else {
                    // The created EJB object is cached, and later calls reuse it without another
                    // lookup.
                    instance = home.create();

                    recipientCache.put(target, instance);
                }
            }
        } else if (receiver.getType() == NotificationReceiverDTO.Type.PLUGIN) {
            if (log.isDebugEnabled()) {
                log.debug("Server " + ourServerId + " resoving PLUGIN recipient " + name + " with target " + target);
            }
        }

        // PLUGIN recipients always reach this point with null, as does an EJB whose home could not
        // be found.
        if (instance == null) {
            log.warn("Server " + ourServerId + " can't resolve recipient " + name);
        }
        return instance;
    }

    /**
     * Notification message. This represents the data that will be sent
     * by postNotification() to asynchronous subscribers of a notification
     *
     */
    public static class NotificationMessage implements Serializable {

        /**
         * Boxed id set from PlatformAccess.getServerId() in postNotification; receive compares it
         * with the local id.
         */
        Long serverId;    // server that created this message
        String notificationName;  // notification name
        Serializable data;    // notification data
    }

}
