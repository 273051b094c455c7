/*
 * Keeps a per-thread stack of request contexts, each holding a user session, an optional EJB
 * context, an optional cached locale and a map of request-scoped objects. setUp pushes a context
 * and tearDown works on the top one and pops it, so calls must be paired on the same thread. The
 * other static lookups only read the top entry. getLocale resolves the request locale from the
 * cached locale, then the session's locale string, then the JVM default.
 */
package com.galdarex.granite.platform.request;

import com.galdarex.granite.platform.localization.LocalizedMessageCache;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformRequestContext {

	private static final Logger log = LoggerFactory.getLogger(PlatformRequestContext.class);

	/**
	 * The last element is the current context, so a nested setUp hides the outer one until the
	 * matching tearDown pops it.
	 */
	private static final ThreadLocal<LinkedList<PlatformRequestContext>> requestContextThreadLocal
			= new ThreadLocal<LinkedList<PlatformRequestContext>>();

	private UserSession platformUserSession;
	
	private final EJBContext ejbContext;
	
    private Locale cachedLocale;

	public static void setUp(PlatformRequestContext requestContext) {
		LinkedList<PlatformRequestContext> contextStack = requestContextThreadLocal.get();

		// The list is created on first use for this thread.
		if (contextStack == null) {
			contextStack = new LinkedList<PlatformRequestContext>();
			requestContextThreadLocal.set(contextStack);
		}

		contextStack.add(requestContext);

		log.trace("Set up RequestContext.");
	}
	
	public static void setUp(UserSession graniteSession, EJBContext ejbContext) {
		setUp(new PlatformRequestContext(graniteSession, ejbContext));
	}

    public static void setUp(UserSession graniteSession, EJBContext ejbContext, Locale locale) {
        setUp(new PlatformRequestContext(graniteSession, ejbContext, locale));
    }

	/**
	 * This API replaces only the UserSession information in the current request context, so that the objectsMap
	 * of the current PlatformRequestContext is kept.
	 *
	 * @param userSession
	 *            - UserSession to be replaced in current PlatformRequestContext
	 */
	public static void replaceUserSession(UserSession userSession) {
		PlatformRequestContext context = tryGetRequestContext();
		if (context != null) {
			context.setUserSession(userSession);
		}
	}

	public static void tearDown() {

		// Cleanup touches only the innermost context; contexts beneath it keep their objects open.
		PlatformRequestContext requestContext = tryGetRequestContext();
		if (requestContext != null) {
			// The values are copied and reversed so objects close in the opposite order they were
			// put into the LinkedHashMap; putting A then B closes B, then A.
			final List<?> list = new ArrayList<Object>(requestContext.objectsMap.values());
			Collections.reverse(list);
			for (Object contextObject : list) {
				if (contextObject instanceof PlatformRequestContext.Closeable) {
					PlatformRequestContext.Closeable closeable = (PlatformRequestContext.Closeable)contextObject;
					log.debug("Closing {}", closeable);
					// A failing close is logged and skipped so the remaining objects and the
					// session's data source references are still closed.
					try {
						closeable.close();
					} catch (Exception e) {
						log.warn("Ignoring exception while trying to close " + closeable, e);
					}
				}
			}
			// close the data source references of all contexts of the user session
			if (requestContext.getUserSession() != null) {
				for (Context context : requestContext.getUserSession().getContexts()) {
					try {
						context.closeDsReference();
					} catch (Exception e) {
						log.warn("Ignoring exception while trying to close data source references", e);
					}
				}
			}
		}
		
		LinkedList<PlatformRequestContext> contextStack = requestContextThreadLocal.get();
		// A tearDown without a matching setUp on this thread returns here after doing nothing.
		if(contextStack==null)
		    return;

		if (!contextStack.isEmpty()) {
			contextStack.removeLast();
		}

		// Removing the entry once the stack is empty leaves no list attached to a thread that is
		// reused later.
		if (contextStack.isEmpty()) {
			requestContextThreadLocal.remove();
		}

		log.trace("Tore down RequestContext.");
	}

	/**
	 * Returns null when nothing is set up, whereas getRequestContext throws IllegalStateException
	 * in that case.
	 */
	public static PlatformRequestContext tryGetRequestContext() {
		LinkedList<PlatformRequestContext> contextStack = requestContextThreadLocal.get();
		if (contextStack != null && !contextStack.isEmpty()) {
			return contextStack.getLast();
		}
		return null;
	}
	
	public static PlatformRequestContext getRequestContext() {
		LinkedList<PlatformRequestContext> contextStack = requestContextThreadLocal.get();
		if (contextStack != null && !contextStack.isEmpty()) {
			return contextStack.getLast();
		}
		
		throw new IllegalStateException("RequestContext is not set");
	}

	
	
	/** 
     * Looks up the locale of the current request.
     * <p>The cached locale of the request context is used if set; otherwise the locale of the
     * user session. If neither is available, the JVM default locale is returned.</p>
     *
     * @return Info about a specific geographical, political, or cultural region
     */
    public static Locale getLocale() {
        Locale locale = null;
        
        PlatformRequestContext requestContext = PlatformRequestContext.tryGetRequestContext();
        if (requestContext != null) {
            // A cached locale wins even when the session carries its own locale string.
            if (requestContext.getCachedLocale() != null) {
                return requestContext.getCachedLocale();
            } else if (requestContext.getUserSession() != null) {
                String sLocale = requestContext.getUserSession().getLocale();
                // Both a null and an empty string fall through to the JVM default.
                if (!StringUtils.isEmpty(sLocale)) {
                    locale = LocalizedMessageCache.makeLocale(sLocale);
                }                   
            }
        }
        
        if (locale == null) {
            locale = Locale.getDefault(); 
        }

        return locale;
    }
	
	
	/**
	 * Insertion order is kept because tearDown closes entries in reverse of it.
	 */
	private final Map<String, Object> objectsMap = new LinkedHashMap<String, Object>(7);
	
	public PlatformRequestContext(UserSession platformUserSession) {
		this(platformUserSession, null);
	}

	public PlatformRequestContext(UserSession platformUserSession, EJBContext ejbContext) {
		this.platformUserSession = platformUserSession;
		this.ejbContext = ejbContext;
	}

    public PlatformRequestContext(UserSession platformUserSession, EJBContext ejbContext, Locale locale) {
        this.platformUserSession = platformUserSession;
        this.ejbContext = ejbContext;
        this.cachedLocale = locale;
    }

	public UserSession getUserSession() {
		return platformUserSession;
	}

	/**
	 * Only replaceUserSession calls this, which swaps the session while keeping the same
	 * objectsMap.
	 */
	private void setUserSession(UserSession aPlatformUserSession) {
		this.platformUserSession = aPlatformUserSession;
	}
	
	public EJBContext getEjbContext() {
		return ejbContext;
	}

	public Locale getCachedLocale() {
        return cachedLocale;
    }

    /**
     * The live map is returned, so callers add request-scoped objects directly; entries that
     * implement the nested Closeable interface are closed at tearDown.
     */
    public Map<String, Object> getObjectsMap() {
		return objectsMap;
	}
	
	/**
	 * Distinct from java.io.Closeable: tearDown closes only objects implementing this nested
	 * interface.
	 */
	public static interface Closeable {
		void close();
	}
}
