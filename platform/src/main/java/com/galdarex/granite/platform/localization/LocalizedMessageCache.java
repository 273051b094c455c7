package com.galdarex.granite.platform.localization;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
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
import com.galdarex.granite.platform.exceptions.ExceptionUtil;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.metadata.Metadata;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.SerializationUtils;

/**
 * Manages caching and retrieval of localized messages
 * 
 */
public class LocalizedMessageCache {

    static LoggerFactory.Logger        log                = LoggerFactory.getLogger(LocalizedMessageCache.class.getName());

    /**
     * Root of every cache key in this class. Keys nest namespace, then application, then locale,
     * with the message key as the leaf. The "loaded" marker sits directly under the application
     * node.
     */
    private static final String        namespace         = "LocalMessageCache";
    /**
     * Locale name used as the fallback cache entry. When it is the requested locale, bundles load
     * with no explicit Locale, so the JVM default applies.
     */
    private static final String DEFAULT_LOCALE = "default";

    /**
     * Turned off for good once a JNDI lookup fails during a load. After that only resource bundles
     * are consulted.
     */
    private static boolean             useDB                = true;
    /**
     * Set by remoteLoad. Once true, loadAllLocales never reads the database, so the cache holds
     * only what remoteLoad put in it.
     */
    private static boolean             remote               = false;

    /**
     * Replaced by remoteLoad. getLocalizedMessages also uses it as a lock.
     */
    private static DurableCache        cacheInstance      = DistributedDurableCache.getInstance();

    
    /**
     * Loads all the entries for a particular application from the database.
     * 
     * @throws Exception
     */
    private static void loadAllLocales(String application)
        throws Exception
    {
        // Returns normally, so the caller still sets the loaded marker and later calls do not come
        // back here.
        if (remote) {
            return;
        }

        DsReference ds = null;
        MetadataNodeDTO locData = null;

        try {
            ds = Configuration.getPlatformDataSource();

            ApplicationRegistryDAO regdao = new ApplicationRegistryDAO();
            ApplicationRegistryDTO regdto = new ApplicationRegistryDTO();
            regdto.setName(application);
            List<ApplicationRegistryDTO> result = regdao.get(ds, regdto);
            // Exactly one registry row must match the name. Zero or several rows throw, which
            // leaves the loaded marker unset, so the next lookup tries again.
            if (result == null || result.size() != 1) {
                throw new PlatformException("loadAllLocales(): Could not determine application id for application: " + application, "XXX");
            }

            LongKey appKey = (LongKey) result.get(0).getKey();
            // Children of this node are locale nodes, and each locale node holds one child per
            // message.
            locData = Metadata.findNode(ds, appKey, null, "$Localization", true, true);
        } finally {
            if (ds != null) {
                ds.close();
            }
        }

        // A missing localization node caches nothing, but the caller still marks the application
        // loaded.
        if (locData != null) {
            for (MetadataNodeDTO localeNode : locData.getChildren()) {

                // get all of the localized message properties and put them in
                // the cache
                String locale = localeNode.getName();
                ArrayList<LocalizedMessage> msgs = new ArrayList<LocalizedMessage>();
                for (MetadataNodeDTO msgNode : localeNode.getChildren()) {
                    LocalizedMessage msg = new LocalizedMessage();
                    msg.setLocale(locale);
                    msg.setMessageKey(msgNode.getName());

                    for (MetadataPropertyDTO prop : msgNode.getPropertyList()) {
                        // Other properties are ignored. A message without messageValue is still
                        // cached with its value unset.
                        if ("messageCode".equals(prop.getName())) {
                            msg.setMessageCode(prop.getValue());
                        }
                        else if ("messageValue".equals(prop.getName())) {
                            msg.setMessageValue(prop.getValue());
                        }
                    }

                    msgs.add(msg);
                }

                for (LocalizedMessage item : msgs) {
                    // A repeated message key within one locale overwrites the earlier entry.
                    DurableCacheKey ckey = new DurableCacheKey(namespace, item.getMessageKey()).add(application).add(locale);
                    cacheInstance.put(ckey, item);
                }
            }
        }
    }

    /**
     * Same lookup with no section name, so the standard bundles are searched.
     */
    public static LocalizedMessage getLocalizedMessage(String application,
                                                       String messageKey,
                                                       String locale,
                                                       Object[] params)
    {
        return getLocalizedMessage(application, messageKey, locale, null, params);
    }

    /**
     * Gets a localized message
     * 
     * @param application
     *            name of the application
     * @param messageKey
     *            key of the message
     * @param locale
     *            for which the message is needed. If a locale is not provided,
     *            the locale of the current request is used
     * @param sectionName
     * 			  optional resource bundle section name. If customers provide a new resource bundle with custom messages, they can be referenced by supplying the section name
     * @param params
     *            parameters attached to the returned message
     * @return LocalizedMessage
     */
    public static LocalizedMessage getLocalizedMessage(String application,
                                                       String messageKey,
                                                       String locale,
                                                       String sectionName,
                                                       Object... params)
    {
        // Falls back to the current request's locale, e.g. "en_US".
        if (locale == null) {
            locale = PlatformRequestContext.getLocale().toString();
        }

        LocalizedMessage msg = null;

        if (useDB) {
            // Must run before the get below, or the first lookup for an application would always
            // miss.
            loadApplicationMessages(application);

            DurableCacheKey itemkey = new DurableCacheKey(namespace, messageKey).add(application).add(locale);
            msg = (LocalizedMessage) cacheInstance.get(itemkey);
            // The only cache fallback is the "default" locale. "en_US" does not fall back to "en"
            // here.
            if ((msg == null) && !locale.equals(DEFAULT_LOCALE))
            {
                itemkey = new DurableCacheKey(namespace, messageKey).add(application).add(DEFAULT_LOCALE);
                msg = (LocalizedMessage) cacheInstance.get(itemkey);
            }
            // The cached instance is shared: the caller's parameters go on a copy of it.
            if (msg != null) {
                msg = SerializationUtils.clone(msg);
            }
        }

        // Cache miss: try resource bundles. A result found there is not added to the cache.
        if (msg == null) {
        	
        	String res = null;
        	
        	try {
        		
        		Locale loc = null;
        		
        		// "default" gives a null Locale. An invalid name also ends up null through
        		// makeLocale.
        		if(locale.equals(DEFAULT_LOCALE) == false)
        		    loc = makeLocale(locale);
        		
        		if (sectionName != null) {
        			String[] resources = { sectionName };
        			res = getMessageFromResource(resources, loc, messageKey);
        			
        		} else {
        			// Searched in this order; the first bundle containing the key wins.
        			String[] resources = { "messages", "platformMessages" };
        			res = getMessageFromResource(resources, loc, messageKey);
        		}
        	} catch (Exception e) {
        	
           		// Failure is only logged, and the lookup continues to the error text below.
           		log.debug("Exception thrown trying to get message from resource bundle - Exception: " + e);
        	}
            if (res != null) {
                msg = new LocalizedMessage();
                msg.setLocale(locale);
                msg.setMessageKey(messageKey);
                msg.setMessageValue(res);

            } else {  // last resort, let's send along an error message
                // The method never returns null. An unresolved key yields this diagnostic text as
                // the message value.
                msg = new LocalizedMessage();
                msg.setLocale(locale);
                msg.setMessageKey(messageKey);

                StringBuilder sb = new StringBuilder();
                sb.append("No message found for application ")
                	.append(application);
                sb.append(", messagekey ").append(messageKey);
                sb.append(", locale ").append(locale);
                sb.append("\n");
                sb.append("Please report this to customer service.");
                msg.setMessageValue(sb.toString());
            }
        }

        // Parameters are only attached here, not substituted into the text.
        msg.setParams(params);
        return msg;
    }

    /**
     * Makes valid java Locale object from an input string.
     * 	  e.g., "en" becomes new Locale("en")
     * 
     * @param String name
     *          name of the Locale, e.g. "en" or "en_US"
     * @return java.util.Locale, or null if the name is not a valid locale
     */
    public static Locale makeLocale(String name)
    {
    	Locale locale = null;
    	// Accepts forms like "en" or "en_US". Anything else is logged and returns null.
    	try {
			locale = LocaleUtils.toLocale(name);
    	} catch (IllegalArgumentException iae) {
    		log.error("Input locale " + name + " is not a valid locale - Exception: " + iae);
    		return null;
    	}

        return locale;
    }

    /**
     * Gets all of the localized messages for a specific application
     * 
     * @param String
     *            application name
     * @return LocalizedMessage[]
     * */
    public static LocalizedMessage[] getLocalizedMessages(String application)
    {
        // Load all locales for the application.
        loadApplicationMessages(application);
        LocalizedMessage[] all_messages = null;

        // copy the cached messages for this application into a list
        // while holding the cache lock
        synchronized (cacheInstance) {

            ArrayList<LocalizedMessage> list = new ArrayList<LocalizedMessage>();
            DurableCacheKey appkey = new DurableCacheKey(namespace, null).add(application);

            String[] locales = cacheInstance.getKeysAtNode(appkey);
            if (locales != null) {
                for (String locale : locales) {
                    // The application node also holds the loaded marker, which is not a locale and
                    // must be skipped.
                    if (!locale.equals("loaded")) {
                        DurableCacheKey localekey = new DurableCacheKey(namespace, null).add(application).add(locale);

                        String[] msgnames = cacheInstance.getKeysAtNode(localekey);
                        if (msgnames != null) {
                            for (String msgname : msgnames) {
                                DurableCacheKey msgkey = new DurableCacheKey(namespace, msgname)
                                    .add(application).add(locale);

                                list.add((LocalizedMessage) cacheInstance.get(msgkey));
                            }
                        }
                    }
                }
            }
            // Returns an empty array, not null, when nothing is cached.
            all_messages = list.toArray(new LocalizedMessage[list.size()]);
        }
        return all_messages;
    }

    /**
     * Loads all of the localized messages from the remote Localization EJB at once.
     * If the clear param is set to true, the remote side first clears the application's messages.
     * 
     * @param UserSession
     *            session
     * @param clear
     * @throws Exception
     */
    public static void remoteLoad(UserSession session, boolean clear)
        throws Exception
    {
        // A null locator uses the default localization home.
        remoteLoad(session, clear, null);
    }
    /**
     * Loads all of the localized messages from the remote Localization EJB at once.
     * If the clear param is set to true, the remote side first clears the application's messages.
     * 
     * @param UserSession
     *            session
     * @param clear
     * @param ejbLocator
     * @throws Exception
     */
    public static void remoteLoad(UserSession session, boolean clear, EJBLocator ejbLocator)
        throws Exception
    {
        // set the static variables to use the remote EJB
        LocalizedMessageCache.remote = true;
        // Both fields switch before the standalone check. In standalone mode the class is left
        // remote with nothing loaded, so lookups go to resource bundles.
        cacheInstance = DurableCache.getInstance();

        if (Configuration.isStandalone()) {
            return;
        }

        PlatformReferenceItem ref = PlatformReferenceItem.getInstance();
        Localization remote = ejbLocator==null ? ref.getLocalizationHome().create() : ref.getLocalizationHome(ejbLocator).create();
        try {

        if (clear) {
            // Remote clear runs before the fetch, so the fetch returns freshly loaded messages.
            remote.clearApplicationMessages(session);
        }

        LocalizedMessage[] msgs = remote.getLocalizedMessages(session);

        for (LocalizedMessage item : msgs) {
            // Filed under the session's active application, whatever application the remote side
            // read.
            DurableCacheKey ckey = new DurableCacheKey(namespace, item.getMessageKey()).add(session.getActiveApplicationName())
                .add(item.getLocale());
            cacheInstance.put(ckey, item);
        }

        // Written after all messages, so loadApplicationMessages treats this application as done
        // and skips the database.
        DurableCacheKey marker_key = new DurableCacheKey(namespace, "loaded")
            .add(session.getActiveApplicationName());
        cacheInstance.put(marker_key, "true");

        } finally {
        // Runs even if an earlier remote call throws.
        remote.remove();
        }
    }

    /**
     * Loads the application's messages into the cache once, marking it as loaded
     * 
     * @param String
     *            application
     */
    private static void loadApplicationMessages(String application)
    {
        // Loads each application once, until clearApplicationMessages removes the marker.
        DurableCacheKey marker_key = new DurableCacheKey(namespace, "loaded").add(application);
        String marker = (String) cacheInstance.get(marker_key);
        if (marker == null) {
            try {
                loadAllLocales(application);

                // Set only after a successful load. A failure leaves it unset, so every later
                // lookup retries unless useDB was turned off.
                cacheInstance.put(marker_key, "true");
            }
            catch (Exception e) {
                String errorText = ExceptionUtil.getMessages(e);
                // A JNDI resolution failure disables database loading for the whole class, not
                // just this application.
                if (errorText.startsWith("Can't resolve jndi name")) {
                    log.warn(errorText);
                    useDB = false;
                }
                else {
                    log.warn("", e);
                }
            }
        }
    }

	private static String getMessageFromResource(String[] resources, Locale loc, String messageKey) {
		
		// A missing bundle or a missing key moves on to the next resource name. Null is returned
		// only when none has the key.
		for (String resource : resources) {
			
	        ResourceBundle bundle = null;
	        
	        try {
		        // Null uses the JVM default locale.
		        if (loc == null) {
		            bundle = ResourceBundle.getBundle(resource);
		        } else {
		            bundle = ResourceBundle.getBundle(resource, loc);
		        }
	        } catch (MissingResourceException mre) {
        		// Failed to load the bundle, try the other.
	       		log.debug("Resource bundle " + resource + " could not be loaded - Exception: " + mre);        		
	        }
	        
	        // If we got a resource bundle, look for the message key
	        if (bundle != null) {
	    		String msg = null;
	    		try {
	    			msg = bundle.getString(messageKey);
	    		} catch (MissingResourceException mre) {
	    			// key is not in this bundle; try the next one
	    		}
	    		if (msg != null) {
	    			return msg;
	    		} else {
	    			log.debug("Message key " + messageKey + " not found in resource bundle " + resource);
	    		}
	        }
		}
		
		// The resource bundle(s) failed to load, or the bundle didn't have the key; thus no hit to return
		return null;
	}
	
    
    /**
     * Remove all of the cached messages related to an application.
     * 
     * @param String application
     */
    public static void clearApplicationMessages(String application)
    {
        // Clearing at the application node drops all locales and the loaded marker, so the next
        // lookup reloads.
        DurableCacheKey key = new DurableCacheKey(namespace, null).add(application);

        cacheInstance.clear(key);
    }

	/**
	 * Only static members; not instantiable.
	 */
	private LocalizedMessageCache() {	}
}
