package com.galdarex.granite.sdk.session;

import com.galdarex.granite.platform.localization.LocalizedMessageCache;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.request.PlatformRequestContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBContext;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Synchronous request context.
 * 
 */
public class RequestContext {

    private static final Logger log = LoggerFactory.getLogger(RequestContext.class);

    /**
     * Per-thread stack of nested contexts, where the last element is the current one. Each setUp
     * must be paired with one tearDown on the same thread.
     */
    private static final ThreadLocal<LinkedList<RequestContext>> requestContextThreadLocal =
        new ThreadLocal<LinkedList<RequestContext>>();

    private GraniteSession graniteSession;
    private final EJBContext ejbContext;

    /**
     * The context is pushed even without a session. PlatformRequestContext is set up only when a
     * user session exists.
     */
    public static void setUp(RequestContext requestContext) {
        LinkedList<RequestContext> contextStack = requestContextThreadLocal.get();
        if (contextStack == null) {
            contextStack = new LinkedList<RequestContext>();
            requestContextThreadLocal.set(contextStack);
        }
        // Always add RequestContext into the stack
        contextStack.add(requestContext);

        // Also add UserSession into PlatformRequestContext - only if UserSession is present
        if (requestContext.tryGetGraniteSession() != null &&
                requestContext.tryGetGraniteSession().getUserSession() != null) {
            PlatformRequestContext.setUp(requestContext.getGraniteSession().getUserSession(),
                requestContext.getEjbContext(), requestContext.getClientLocale());
        }

        log.trace("Set up RequestContext.");
    }

    /**
     * Changes only the innermost context and its platform user session, and does nothing when no
     * context is set. The session must be non-null. The client locale is not recomputed.
     */
    public static void replaceGraniteSession(GraniteSession graniteSession) {
        RequestContext context = tryGetRequestContext();
        if (context != null) {
            context.graniteSession = graniteSession;
            PlatformRequestContext.replaceUserSession(graniteSession.getUserSession());
        }
    }

    public static void setUp(GraniteSession graniteSession, EJBContext ejbContext) {
        setUp(new RequestContext(graniteSession, ejbContext));
    }

    /**
     * Closes the current context's Closeable objects in reverse insertion order, then pops the
     * context. The values are copied to a list first so reversing leaves the map intact; the
     * objects stay in the map.
     */
    public static void tearDown() {
        RequestContext requestContext = tryGetRequestContext();
        if (requestContext != null) {
            List<?> list = new ArrayList<Object>(requestContext.objectsMap.values());
            Collections.reverse(list);
            for (Object contextObject : list) {
                if (contextObject instanceof PlatformRequestContext.Closeable) {
                    ((PlatformRequestContext.Closeable) contextObject).close();
                }
            }
        }
        LinkedList<RequestContext> contextStack = requestContextThreadLocal.get();
        if (contextStack == null) {
            return;
        }
        if (!contextStack.isEmpty()) {
            // forget released requestContext
            contextStack.removeLast();
        }
        // Removing the empty stack leaves no value in the ThreadLocal for this thread.
        if (contextStack.isEmpty()) {
            // no more underlying contexts
            requestContextThreadLocal.remove();
        }
        PlatformRequestContext.tearDown();
        log.trace("Tore down RequestContext.");
    }

    /**
     * Non-{@code throw IllegalStateException} version of {@link #getRequestContext()} method.
     * 
     * @return RequestContext for actual thread; may be {@code null}
     */
    public static RequestContext tryGetRequestContext() {
        LinkedList<RequestContext> contextStack = requestContextThreadLocal.get();
        if (contextStack == null || contextStack.isEmpty()) {
            return null;
        }
        return contextStack.getLast();
    }

    /**
     * @return RequestContext for actual thread
     */
    public static RequestContext getRequestContext() {
        LinkedList<RequestContext> contextStack = requestContextThreadLocal.get();
        if (contextStack == null || contextStack.isEmpty()) {
            throw new IllegalStateException("RequestContext is not set");
        }
        return contextStack.getLast();
    }

    /**
     * Returns locale set within current {@link RequestContext}.<br>
     * There are two ways to get locale from:
     * <ol>
     * <li>from the {@link #getClientLocale() client locale} of the context
     * <li>from the language of the {@link GraniteSession#getClientSession() client session}
     * </ol>
     * Locale determined from the first way has precedence over the second way. If both ways return {@code null} then
     * default locale is used.
     * 
     * @return returns locale; never returns {@code null}
     * @see LocalizedMessageCache#makeLocale(String)
     */
    public static Locale getLocale() {
        // If the context has no client locale and its session is null, the default locale is
        // used.
        Locale locale = null;
        RequestContext requestContext = RequestContext.tryGetRequestContext();
        if (requestContext != null) {
            if (requestContext.getClientLocale() != null) {
                return requestContext.getClientLocale();
            }
            // Reached only when clientLocale is null: the session or its client session locale was
            // absent at construction. This path builds the locale from the language string
            // directly.
            if (requestContext.tryGetGraniteSession() != null
                    && requestContext.getGraniteSession().getClientSession() != null) {
                String language = requestContext.getGraniteSession().getClientSession().getLocale();
                if (!StringUtils.isEmpty(language)) {
                    locale = new Locale(language);
                }
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Fixed at construction from the client session locale.
     */
    private Locale clientLocale = null;
    private DsReference regionalDsReference;

    // Objects managed by this RequestContext
    private final Map<String, Object> objectsMap = new LinkedHashMap<String, Object>(7);

    public RequestContext(GraniteSession graniteSession) {
        this(graniteSession, null);
    }

    public RequestContext(GraniteSession graniteSession, EJBContext ejbContext) {
        this.graniteSession = graniteSession;
        this.ejbContext = ejbContext;

        if (graniteSession != null && graniteSession.getClientSession() != null) {
            String l = graniteSession.getClientSession().getLocale();
            if (l != null) {
                this.clientLocale = LocalizedMessageCache.makeLocale(l);
            }
        }

    }

    /**
     * @return GraniteSession; never {@code null}
     */
    public GraniteSession getGraniteSession() {
        if (graniteSession == null) {
            throw new IllegalStateException("GraniteSession is not set");
        }
        return graniteSession;
    }

    /**
     * Non-{@code throw IllegalStateException} version of {@link #getGraniteSession()} method.
     * 
     * @return GraniteSession; may be {@code null}
     */
    public GraniteSession tryGetGraniteSession() {
        return graniteSession;
    }

    public EJBContext getEjbContext() {
        return ejbContext;
    }

    /**
     * @return locale made from the client session when the context was created (first choice)
     */
    public Locale getClientLocale() {
        return this.clientLocale;
    }

    public DsReference getRegionalDsReference() {
        return regionalDsReference;
    }

    public void setRegionalDsReference(DsReference regionalDsReference) {
        this.regionalDsReference = regionalDsReference;
    }

    /**
     * Returns map of objects associated with current RequestContext
     * 
     * @return map of objects
     */
    public Map<String, Object> getObjectsMap() {
        // Live map. The Closeable entries that callers add here are what tearDown closes.
        return objectsMap;
    }

    /**
     * Closeable interface. Objects in the objects map implementing it are closed on tear down.
     */
    public interface Closeable extends PlatformRequestContext.Closeable {
    }

}
