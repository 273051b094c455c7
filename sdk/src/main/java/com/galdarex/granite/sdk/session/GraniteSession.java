/*
 * Holds the per-request session state that the SDK passes around: an optional client session and
 * user session, optional tracing settings, and plain fields such as the user name, the database
 * host and name, an authentication token and request flags. Each package-private constructor fills
 * one source of identity and leaves the rest null, and GraniteSessionFactory checks the arguments
 * before calling them. The user name and database getters return an explicitly set value and
 * otherwise read it from the client session. The nested adapter converts a session to a
 * GraniteSessionInfo for XML and back, carrying the plain and tracing fields but not the client or
 * user session objects.
 */
package com.galdarex.granite.sdk.session;

import com.granite.asi.factory.ServiceFactory;
import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.platform.tracing.TraceSessionInfo;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Synchronous-request Granite Session.<br>
 * It functions as an extended convenient form of
 * {@link ClientSession Granite-ASI Client Session}. It contains its
 * {@link UserSession user session} and optional tracing.
 * 
 */
@XmlJavaTypeAdapter(GraniteSession.SessionInfoXmlAdapter.class)
public final class GraniteSession implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized sessions fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 20121218L;

    /**
     * Transient, so this final field is null after Java deserialization. Only the ServiceFactory
     * constructor sets it, and clone never carries it.
     */
    private final transient ServiceFactory asiServiceFactory;
    /**
     * Supplies the user name, database host and database name whenever the matching fields below
     * are null.
     */
    private ClientSession clientSession;
    /**
     * No getter reads from it; it is only exposed, shown in toString and shared by clone.
     */
    private UserSession userSession;
    /**
     * Null means no tracing. setTracePrefix and setTraceLevel create it on demand.
     */
    private TraceSession traceSession;
    /**
     * When this is null, getUserName returns the client session's login name instead; the two
     * database fields below follow the same rule.
     */
    private String userName;
    private String databaseHostName;
    private String databaseName;
    /**
     * toString reports only whether this is set, never its value.
     */
    private String webAuthenticationToken;
    private String providerUrl;
    private Boolean interactiveClient;
    private Boolean confirmAllWarnings;
    private Integer maxRowsReturned;
    private String onBehalfOf;
    private String originatingSystem;
    /**
     * Both password-reset fields start as an empty string, not null, in every package-private
     * constructor. GraniteSessionInfo has no counterpart for them, so they are lost on an XML
     * round trip.
     */
    private String forcePasswordReset;
    private String warnPasswordReset;


    /**
     * Registered on the class through XmlJavaTypeAdapter, so JAXB writes and reads any bound
     * GraniteSession as a GraniteSessionInfo.
     */
    public static class SessionInfoXmlAdapter extends XmlAdapter<GraniteSessionInfo, GraniteSession> {

        /**
         * Copies field by field through the getters, so a null user name or database field is
         * filled from the client session before it is written. The client session, user session
         * and service factory objects themselves are not written. A null session gives null, as in
         * unmarshal.
         */
        @Override
        public GraniteSessionInfo marshal(GraniteSession session) throws Exception {

            if (session == null) {
                return null;
            }

            GraniteSessionInfo sessionInfo = new GraniteSessionInfo();
            sessionInfo.setConfirmAllWarnings(session.getConfirmAllWarnings());
            sessionInfo.setDatabaseHostName(session.getDatabaseHostName());
            sessionInfo.setDatabaseName(session.getDatabaseName());
            sessionInfo.setInteractiveClient(session.getInteractiveClient());
            sessionInfo.setMaxRowsReturned(session.getMaxRowsReturned());
            sessionInfo.setUserName(session.getUserName());
            sessionInfo.setWebAuthenticationToken(session.getWebAuthenticationToken());
            sessionInfo.setProviderUrl(session.getProviderUrl());
            sessionInfo.setOnBehalfOf(session.getOnBehalfOf());
            sessionInfo.setOriginatingSystem(session.getOriginatingSystem());

            // Tracing is copied only when present, and the level is written in string form from
            // getTraceLevelString.
            TraceSession ts = session.getTraceSession();
            if (ts != null) {
                TraceSessionInfo tsi = new TraceSessionInfo();
                tsi.setFlowVizFormats(ts.getFlowVizFormats());
                tsi.setRequestName(ts.getRequestName());
                tsi.setTraceId(ts.getTraceId());
                tsi.setTraceIndex(ts.getTraceIndex());
                tsi.setTraceLevel(ts.getTraceLevelString());
                tsi.setTracePrefix(ts.getTracePrefix());
                sessionInfo.setTraceSessionInfo(tsi);
            }

            return sessionInfo;
        }

        /**
         * Rebuilds through the three-string constructor, which skips the factory's non-empty
         * checks. Null names in the XML therefore give a session with null names and no client or
         * user session to fall back on.
         */
        @Override
        public GraniteSession unmarshal(GraniteSessionInfo si) throws Exception {

            if (si == null) {
                return null;
            }

            GraniteSession session = new GraniteSession(si.getUserName(), si.getDatabaseHostName(), si.getDatabaseName());
            session.setProviderUrl(si.getProviderUrl());
            session.setConfirmAllWarnings(si.getConfirmAllWarnings());
            session.setInteractiveClient(si.getInteractiveClient());
            session.setMaxRowsReturned(si.getMaxRowsReturned());
            session.setWebAuthenticationToken(si.getWebAuthenticationToken());
            session.setOnBehalfOf(si.getOnBehalfOf());
            session.setOriginatingSystem(si.getOriginatingSystem());
            // A trace section in the XML creates a new TraceSession; without one the session stays
            // untraced.
            TraceSessionInfo tsi = si.getTraceSessionInfo();
            if (tsi != null) {
                TraceSession ts = new TraceSession();
                ts.setFlowVizFormats(tsi.getFlowVizFormats());
                ts.setRequestName(tsi.getRequestName());
                ts.setTraceId(tsi.getTraceId());
                ts.setTraceIndex(tsi.getTraceIndex());
                ts.setTraceLevel(tsi.getTraceLevel());
                ts.setTracePrefix(tsi.getTracePrefix());
                session.setTraceSession(ts);
            }

            return session;
        }
    }


    /**
     * This public constructor only throws. Every usable instance comes from one of the
     * package-private constructors below, reached through GraniteSessionFactory, the XML adapter
     * or clone.
     */
    public GraniteSession() {
        this.asiServiceFactory = null;
        throw new IllegalStateException("It should not be ever called directly");
    }

    /**
     * Reads the client and user session from the factory once, here, so later changes in the
     * factory are not seen by this session. A null factory fails with NullPointerException.
     */
    GraniteSession(ServiceFactory asiServiceFactory) {
        this.asiServiceFactory = asiServiceFactory;
        this.clientSession = asiServiceFactory.getClientSession();
        this.userSession = asiServiceFactory.getUserSession();
        this.traceSession = null;
        this.userName = null;
        this.databaseHostName = null;
        this.databaseName = null;
        this.onBehalfOf = null;
        this.originatingSystem = null;
        this.forcePasswordReset = "";
        this.warnPasswordReset = "";
    }

    GraniteSession(ClientSession clientSession, UserSession userSession) {
        this.asiServiceFactory = null;
        this.clientSession = clientSession;
        this.userSession = userSession;
        this.traceSession = null;
        this.userName = null;
        this.databaseHostName = null;
        this.databaseName = null;
        this.onBehalfOf = null;
        this.originatingSystem = null;
        this.forcePasswordReset = "";
        this.warnPasswordReset = "";
    }

    /**
     * Keeps the given trace session object itself. clone relies on this constructor, so a clone
     * and its source share one trace object.
     */
    GraniteSession(ClientSession clientSession, UserSession userSession, TraceSession traceSession) {
        this.asiServiceFactory = null;
        this.clientSession = clientSession;
        this.userSession = userSession;
        this.traceSession = traceSession;
        this.userName = null;
        this.databaseHostName = null;
        this.databaseName = null;
        this.onBehalfOf = null;
        this.originatingSystem = null;
        this.forcePasswordReset = "";
        this.warnPasswordReset = "";
    }

    /**
     * Identity comes from explicit names only. With no client session, the getters return exactly
     * these values, null included.
     */
    GraniteSession(String userName, String databaseHostName, String databaseName) {
        this.asiServiceFactory = null;
        this.clientSession = null;
        this.userSession = null;
        this.traceSession = null;
        this.userName = userName;
        this.databaseHostName = databaseHostName;
        this.databaseName = databaseName;
        this.onBehalfOf = null;
        this.originatingSystem = null;
        this.forcePasswordReset = "";
        this.warnPasswordReset = "";
    }

    /**
     * Token-only session: the names stay null, and with no client session getUserName and the
     * database getters return null.
     */
    GraniteSession(String webAuthenticationToken) {
        this.asiServiceFactory = null;
        this.clientSession = null;
        this.userSession = null;
        this.traceSession = null;
        this.userName = null;
        this.databaseHostName = null;
        this.databaseName = null;
        this.webAuthenticationToken = webAuthenticationToken;
        this.onBehalfOf = null;
        this.originatingSystem = null;
        this.forcePasswordReset = "";
        this.warnPasswordReset = "";
    }

    public ServiceFactory getAsiServiceFactory() {
        return asiServiceFactory;
    }

    public ClientSession getClientSession() {
        return clientSession;
    }

    private void setClientSession(ClientSession clientSession) {
        this.clientSession = clientSession;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    private void setUserSession(UserSession userSession) {
        this.userSession = userSession;
    }

    public TraceSession getTraceSession() {
        return traceSession;
    }

    /**
     * Replaces the whole trace object. Passing null turns tracing off, and getTracePrefix and
     * getTraceLevel then return null until a trace setter creates a new one.
     */
    public void setTraceSession(TraceSession traceSession) {
        this.traceSession = traceSession;
    }

    public void setWebAuthenticationToken(String webAuthenticationToken) {
        this.webAuthenticationToken = webAuthenticationToken;
    }

    public String getWebAuthenticationToken() {
        return webAuthenticationToken;
    }

    /**
     * Example: with userName null and a client session whose login name is "ops", this returns
     * "ops". After setUserName("svc") it returns "svc" whatever the client session holds.
     */
    public String getUserName() {
        if (userName == null) {
            return clientSession == null ? null : clientSession.getLoginName();
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Same fallback as getUserName, using the client session's database host name.
     */
    public String getDatabaseHostName() {
        if (databaseHostName == null) {
            return clientSession == null ? null : clientSession.getDbHostName();
        }
        return databaseHostName;
    }

    public void setDatabaseHostName(String databaseHostName) {
        this.databaseHostName = databaseHostName;
    }

    public String getDatabaseName() {
        if (databaseName == null) {
            return clientSession == null ? null : clientSession.getDatabaseName();
        }
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }

    public String getTracePrefix() {
        if (traceSession == null) {
            return null;
        }
        return traceSession.getTracePrefix();
    }

    /**
     * Creates an empty TraceSession on first use, so calling this on an untraced session switches
     * tracing on. If the trace object is shared, as after clone, every session holding it sees the
     * change.
     */
    public void setTracePrefix(String tracePrefix) {
        if (traceSession == null) {
            traceSession = new TraceSession();
        }
        traceSession.setTracePrefix(tracePrefix);
    }

    public String getTraceLevel() {
        if (traceSession == null) {
            return null;
        }
        return traceSession.getTraceLevelString();
    }

    /**
     * Also creates the trace object if it is absent. The string goes to TraceSession.setTraceLevel
     * unchanged, and getTraceLevel reads it back in string form.
     */
    public void setTraceLevel(String traceLevel) {
        if (traceSession == null) {
            traceSession = new TraceSession();
        }
        traceSession.setTraceLevel(traceLevel);
    }

    public Boolean getInteractiveClient() {
        return interactiveClient;
    }

    public void setInteractiveClient(Boolean interactiveClient) {
        this.interactiveClient = interactiveClient;
    }

    public Boolean getConfirmAllWarnings() {
        return confirmAllWarnings;
    }

    public void setConfirmAllWarnings(Boolean confirmAllWarnings) {
        this.confirmAllWarnings = confirmAllWarnings;
    }

    public Integer getMaxRowsReturned() {
        return maxRowsReturned;
    }

    public void setMaxRowsReturned(Integer maxRowsReturned) {
        this.maxRowsReturned = maxRowsReturned;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public String getOriginatingSystem() {
        return originatingSystem;
    }

    public void setOriginatingSystem(String originatingSystem) {
        this.originatingSystem = originatingSystem;
    }


    public String getForcePasswordReset() {
        return forcePasswordReset;
    }


    public void setForcePasswordReset(String forcePasswordReset) {
        this.forcePasswordReset = forcePasswordReset;
    }


    public String getWarnPasswordReset() {
        return warnPasswordReset;
    }


    public void setWarnPasswordReset(String warnPasswordReset) {
        this.warnPasswordReset = warnPasswordReset;
    }


    /**
     * Shallow copy built through the three-argument constructor. The client, user and trace
     * session objects are shared with this session, the plain fields are copied, and the service
     * factory is left null. Raw fields are copied rather than getter results, so the copy still
     * falls back to the shared client session. Object.clone is not used.
     */
    @Override
    public GraniteSession clone() {
        GraniteSession graniteSession = new GraniteSession(clientSession, userSession, traceSession);
        graniteSession.setUserName(userName);
        graniteSession.setDatabaseHostName(databaseHostName);
        graniteSession.setDatabaseName(databaseName);
        graniteSession.setWebAuthenticationToken(webAuthenticationToken);
        graniteSession.setProviderUrl(providerUrl);
        graniteSession.setInteractiveClient(interactiveClient);
        graniteSession.setConfirmAllWarnings(confirmAllWarnings);
        graniteSession.setMaxRowsReturned(maxRowsReturned);
        graniteSession.setOnBehalfOf(onBehalfOf);
        graniteSession.setOriginatingSystem(originatingSystem);
        graniteSession.setForcePasswordReset(forcePasswordReset);
        graniteSession.setWarnPasswordReset(warnPasswordReset);
        return graniteSession;
    }

    /**
     * Builds a one-line description for logs. The getters are used, so fallback names appear,
     * while the token and the service factory are shown only as "set" or "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName()).append('(');
        builder.append("userName=").append(getUserName());
        builder.append(", databaseHostName=").append(getDatabaseHostName());
        builder.append(", databaseName=").append(getDatabaseName());
        builder.append(", interactiveClient=").append(getInteractiveClient());
        builder.append(", confirmAllWarnings=").append(getConfirmAllWarnings());
        builder.append(", maxRowsReturned=").append(getMaxRowsReturned());
        builder.append(", onBehalfOf=").append(getOnBehalfOf());
        builder.append(", originatingSystem=").append(getOriginatingSystem());
        builder.append(", forcePasswordReset=").append(getForcePasswordReset());
        builder.append(", warnPasswordReset=").append(getWarnPasswordReset());
        builder.append(", asiServiceFactory=").append(getAsiServiceFactory() == null ? "null" : "set");
        builder.append(", clientSession=");
        if (this.clientSession == null) {
            builder.append("null");
        } else {
            // The client and user sessions are shown only by login name and active user name; the
            // trace session uses its own toString.
            builder.append("ClientSession(").append(this.clientSession.getLoginName()).append(')');
        }
        builder.append(", userSession=");
        if (this.userSession == null) {
            builder.append("null");
        } else {
            builder.append("UserSession(").append(this.userSession.getActiveUserName()).append(')');
        }
        if (this.traceSession == null) {
            builder.append(", traceSession=null");
        } else {
            builder.append(", ").append(this.traceSession);
        }
        builder.append(", webAuthenticationToken=").append(getWebAuthenticationToken() == null ? "null" : "set");
        builder.append(')');
        return builder.toString();
    }
}
