/*
 * Caches localized messages per application in a durable cache, keyed by namespace, message key,
 * application and locale, and serves them with locale fallback. The first lookup for an
 * application calls loadApplicationMessages, which on the server side reads the application's
 * "$Localization" metadata tree into the cache and then stores a "loaded" marker so the load is
 * not repeated. On the client side remoteLoad sets the static remote flag, swaps in another cache
 * instance and fills it from the Localization bean instead. All state is static and shared by
 * every caller in the JVM, so remoteLoad must run before lookups for those lookups to use the
 * client cache.
 */
package com.galdarex.granite.platform.localization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.MetadataNodeDTO;
import com.galdarex.granite.platform.dto.MetadataPropertyDTO;
import com.galdarex.granite.platform.ejb.Localization;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.metadata.Metadata;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Manages saving and retrieving localization messages. The cache is shared
 * amongst all application clients.
 * 
 */
public class LocalizedMessageCache {

    static LoggerFactory.Logger log = LoggerFactory
                    .getLogger(LocalizedMessageCache.class.getName());

    private static final String namespace = "LocalMessageCache"; //$NON-NLS-1$
    private static final String DEFAULT_LOCALE = "default"; //$NON-NLS-1$

    private static boolean remote = false;

    /**
     * Starts as the distributed cache; remoteLoad replaces it, and every later static call uses
     * the replacement.
     */
    private static DurableCache cacheInstance = DistributedDurableCache
                    .getInstance();

    /**
     * Reads every locale node under the application's "$Localization" metadata and puts one
     * message per child node into the cache.
     */
    private static void loadAllLocales(String application) throws Exception {

        // if this is the client side, do nothing
        if (remote) {
            // loadApplicationMessages still stores the "loaded" marker after this early return, so
            // a client never retries a database load.
            return;
        }

        log.debug("Load localized messages for application: " + application); //$NON-NLS-1$

        DsReference ds = null;

        MetadataNodeDTO locData = null;
        try {
            ds = new DsReference(Configuration.getPlatformDataSourceName());

            ApplicationRegistryDAO regdao = new ApplicationRegistryDAO();
            ApplicationRegistryDTO regdto = new ApplicationRegistryDTO();
            regdto.setName(application);
            List<ApplicationRegistryDTO> result = regdao.get(ds, regdto);
            // The registry lookup must give exactly one row, since its key identifies the metadata
            // tree; no match or a duplicate name fails the whole load.
            if (result == null || result.size() != 1) {
                throw new PlatformException(
                                "loadAllLocales(): Could not determine application id for application: " //$NON-NLS-1$
                                + application, "XXX"); //$NON-NLS-1$
            }
            LongKey appKey = (LongKey) result.get(0).getKey();

            log.debug("Calling find node: appKey=" + appKey); //$NON-NLS-1$
            locData = Metadata.findNode(ds, appKey, null, "$Localization", true, //$NON-NLS-1$
                            true);
        }
        finally {
            // The data source is closed before the tree is walked, so the walk below uses only
            // what findNode returned.
            if (ds != null) {
                ds.close();
            }
        }

        List<LocalizedMessage> msgs = new ArrayList<LocalizedMessage>();
        if (locData != null) {
            for (MetadataNodeDTO localeNode : locData.getChildren()) {
                String locale = localeNode.getName();
                log.debug("Loading locale: " + locale); //$NON-NLS-1$
                // only this locale's messages are cached under this locale
                msgs.clear();
                for (MetadataNodeDTO msgNode : localeNode.getChildren()) {
                    LocalizedMessage msg = new LocalizedMessage();
                    msg.setLocale(locale);
                    msg.setMessageKey(msgNode.getName());
                    log.debug("Message: " + msg.getMessageKey()); //$NON-NLS-1$
                    // Only the "messageCode" and "messageValue" properties are copied; any other
                    // property on a message node is ignored.
                    for (MetadataPropertyDTO prop : msgNode.getPropertyList()) {
                        if ("messageCode".equals(prop.getName())) { //$NON-NLS-1$
                            msg.setMessageCode(prop.getValue());
                        }
                        else {
                            if ("messageValue".equals(prop.getName())) { //$NON-NLS-1$
                                msg.setMessageValue(prop.getValue());
                            }
                        }
                    }
                    msgs.add(msg);
                }
                for (LocalizedMessage item : msgs) {
                    AbstractDurableCache.DurableCacheKey ckey = new AbstractDurableCache.DurableCacheKey(namespace,
                                    item.getMessageKey()).add(application)
                                    .add(locale);
                    cacheInstance.put(ckey, item);
                }
            }
        }
    }

    /**
     * Looks up the requested locale, then "default", then the "messages" resource bundle, and
     * finally builds a placeholder text. For example, with locale "fr_CA" and a cache miss for
     * both "fr_CA" and "default", makeLocale("fr_CA") selects the bundle locale. If no installed
     * locale matches, the default bundle is read.
     */
    public static LocalizedMessage getLocalizedMessage(String application,
                                                       String messageKey,
                                                       String locale,
                                                       Object params[]) {

        log.debug("getLocalizedMessage(): " + application + " " + messageKey + " " + locale); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // Ensures the application's messages are in the cache before any lookup, so a first call
        // on an empty cache still finds them.
        loadApplicationMessages(application);

        if (locale == null) {
            locale = DEFAULT_LOCALE;
        }

        AbstractDurableCache.DurableCacheKey itemkey = new AbstractDurableCache.DurableCacheKey(namespace, messageKey)
                        .add(application).add(locale);

        LocalizedMessage msg = (LocalizedMessage) cacheInstance.get(itemkey);
        // if specific locale was not found, try default
        if (msg == null && !locale.equals(DEFAULT_LOCALE)) {
            itemkey = new AbstractDurableCache.DurableCacheKey(namespace, messageKey).add(
                            application).add(DEFAULT_LOCALE);
            msg = (LocalizedMessage) cacheInstance.get(itemkey);
        }
        // The cached instance is shared: the caller's parameters go on a copy of it.
        if (msg != null) {
            msg = SerializationUtils.clone(msg);
        }

        if (msg == null) {
            String res = null;
            try {
                Locale loc = null;
                // "default" maps to no Locale, so the bundle's own default lookup is used below.
                if (!locale.equals(DEFAULT_LOCALE)) {
                    loc = makeLocale(locale);
                }

                if (loc == null) {
                    res = ResourceBundle.getBundle("messages").getString(messageKey); //$NON-NLS-1$
                }
                else {
                    res = ResourceBundle.getBundle("messages", loc).getString(messageKey); //$NON-NLS-1$
                }
            }
            catch (Exception e) {

            }

            // use the resource bundle text, or else a placeholder message
            if (res != null) {
                msg = new LocalizedMessage();
                msg.setLocale(locale);
                msg.setMessageKey(messageKey);
                msg.setMessageValue(res);
            }
            else {
                msg = new LocalizedMessage();
                msg.setLocale(locale);
                msg.setMessageKey(messageKey);
                StringBuilder sb = new StringBuilder();
                sb.append("No message found for application "); //$NON-NLS-1$
                sb.append(application);
                sb.append(", messagekey "); //$NON-NLS-1$
                sb.append(messageKey);
                sb.append(", locale "); //$NON-NLS-1$
                sb.append(locale);
                sb.append("\n"); //$NON-NLS-1$
                sb.append("Please report this to customer service."); //$NON-NLS-1$
                msg.setMessageValue(sb.toString());
            }
        }

        // Parameters are set on the returned object, which on a cache hit is a copy of the cached
        // one.
        msg.setParams(params);
        return msg;
    }

    private LocalizedMessageCache() {
    }

    /**
     * Splits the name on underscores into language, country and variant and returns the first
     * installed locale that matches. For example, "en_US" matches any installed locale with
     * language "en" and country "US" whatever its variant, while "en" matches only a locale whose
     * country is empty. An empty name leaves language null, so nothing matches and null is
     * returned.
     */
    public static Locale makeLocale(String name) {
        String language = null;
        String country = ""; //$NON-NLS-1$
        String variant = null;

        StringTokenizer tokens = new StringTokenizer(name, "_"); //$NON-NLS-1$
        if (tokens.hasMoreTokens()) {
            language = tokens.nextToken();
            if (tokens.hasMoreTokens()) {
                country = tokens.nextToken();
                if (tokens.hasMoreTokens()) {
                    variant = tokens.nextToken();
                }
            }
        }

        // Only installed JVM locales can be returned, and String.equals requires the case to
        // agree. A name without a country matches only a locale whose country is empty.
        Locale locales[] = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.getLanguage().equals(language)
                            && locale.getCountry().equals(country)) {
                if (variant == null
                                || locale.getVariant().equals(variant)) {
                    return locale;
                }
            }
        }
        return null;
    }

    /**
     * Collects every cached message of the application across all its locales, after making sure
     * they are loaded.
     */
    public static LocalizedMessage[] getLocalizedMessages(String application) {

        loadApplicationMessages(application);

        // The key walk below is done while holding the lock on the current cache object.
        synchronized (cacheInstance) {
            ArrayList<LocalizedMessage> list = new ArrayList<LocalizedMessage>();

            AbstractDurableCache.DurableCacheKey appkey = new AbstractDurableCache.DurableCacheKey(namespace, null).add(
                            application);
            String locales[] = cacheInstance.getKeysAtNode(appkey);
            if (locales != null) {
                for (String locale : locales) {
                    // The load marker is stored under the same application node as the locales, so
                    // it is excluded here.
                    if (!locale.equals("loaded")) { //$NON-NLS-1$
                        AbstractDurableCache.DurableCacheKey localekey = new AbstractDurableCache.DurableCacheKey(namespace,
                                        null).add(application).add(locale);
                        String msgnames[] = cacheInstance.getKeysAtNode(localekey);
                        if (msgnames != null) {
                            for (String msgname : msgnames) {
                                AbstractDurableCache.DurableCacheKey msgkey = new AbstractDurableCache.DurableCacheKey(namespace,
                                                msgname).add(application)
                                                .add(locale);
                                // Each name listed at a locale node is turned back into a full key
                                // with that locale, matching the layout used by put.
                                list.add((LocalizedMessage) cacheInstance
                                                .get(msgkey));
                            }
                        }
                    }
                }
            }
            LocalizedMessage[] arr = list
                            .toArray(new LocalizedMessage[list.size()]);
            return arr;
        }

    }

    /**
     * Same as the three-argument form with no locator, so the default Localization home is used.
     */
    public static void remoteLoad(UserSession session, boolean clear)
                    throws Exception {
        remoteLoad(session, clear, null);
    }

    /**
     * Switches this JVM to client mode and fills the cache from the server's Localization bean for
     * the session's active application.
     */
    public static void remoteLoad(UserSession session, boolean clear,
                                  EJBLocator ejbLocator) throws Exception {
        // Qualified with the class name because the local variable declared below has the same
        // name as the flag.
        LocalizedMessageCache.remote = true;
        // The cache is replaced before any message is stored, so everything below goes into the
        // client cache.
        cacheInstance = DurableCache.getInstance();

        PlatformReferenceItem ref = PlatformReferenceItem.getInstance();

        Localization remote;
        if (ejbLocator == null) {
            remote = ref.getLocalizationHome().create();
        }
        else {
            remote = ref.getLocalizationHome(ejbLocator).create();
        }

        try {
            if (clear) {
                // With clear set, the server drops its cached messages for the session before they
                // are fetched, so the fetch below gets freshly loaded messages.
                remote.clearApplicationMessages(session);
            }

            LocalizedMessage[] msgs = remote.getLocalizedMessages(session);
            for (LocalizedMessage item : msgs) {
                AbstractDurableCache.DurableCacheKey ckey = new AbstractDurableCache.DurableCacheKey(namespace, item
                                .getMessageKey()).add(session.getActiveApplicationName())
                                .add(item.getLocale());
                cacheInstance.put(ckey, item);
            }

            // Writing the marker here makes loadApplicationMessages skip its own load for this
            // application.
            AbstractDurableCache.DurableCacheKey marker_key = new AbstractDurableCache.DurableCacheKey(namespace, "loaded") //$NON-NLS-1$
                            .add(session.getActiveApplicationName());
            cacheInstance.put(marker_key, "true"); //$NON-NLS-1$
        }
        finally {
            // Releases the remote bean, whether or not a call above threw.
            remote.remove();
        }
    }

    /**
     * Loads an application's messages only when its "loaded" marker is absent. The marker is
     * written only after loadAllLocales returns normally, so a failed load is logged and retried
     * on the next call.
     */
    private static void loadApplicationMessages(String application) {
        AbstractDurableCache.DurableCacheKey marker_key = new AbstractDurableCache.DurableCacheKey(namespace, "loaded") //$NON-NLS-1$
                        .add(application);
        String marker = (String) cacheInstance.get(marker_key);
        if (marker == null) {
            try {
                loadAllLocales(application);
                cacheInstance.put(marker_key, "true"); //$NON-NLS-1$
            }
            catch (Exception e) {
                log.warn("", e); //$NON-NLS-1$
            }
        }
    }

    /**
     * Clears the cache node of the application, the same node that getLocalizedMessages walks and
     * where the "loaded" marker appears, so the next lookup loads the messages again.
     */
    public static void clearApplicationMessages(String application) {
        AbstractDurableCache.DurableCacheKey key = new AbstractDurableCache.DurableCacheKey(namespace, null)
                        .add(application);

        cacheInstance.clear(key);
    }

}
