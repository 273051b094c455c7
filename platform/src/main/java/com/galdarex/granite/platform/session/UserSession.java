/*
 * Holds one user's session: a random client id, the application contexts registered for it, the
 * active context, a locale, an instance id, license keys and secondary authentication objects.
 * Contexts are grouped by application id, with one list entry per database registration. Lookups
 * prefer the active context or pick from those lists, and they set the returned context's
 * back-reference to this session before handing it out. Most active-context getters return null
 * when no context is active; user id and name fall back to the platform context instead.
 * writeExternal and readExternal write and read all state in one fixed order.
 */
package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.Constants;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UserSession is the external identifier for a user session.
 *	
 *
 */
public class UserSession implements Externalizable {
    private static final long serialVersionUID = 1L;
    /**
     * Random for each new session; readExternal rebuilds it from its two longs.
     */
    private UUID clientId;
    /**
     * Key is the application id, and each list holds one context per database registration. Lists
     * built by registerApplicationContext are never empty, and the lookups below depend on that
     * when they call get(0).
     */
    private HashMap<Long,ArrayList<Context>> contextMap = new HashMap<Long,ArrayList<Context>>();;	///< 	Map of registered applications
    private Context activeContext;									///< 	Active (default) application for user
    private String locale = null;
    /**
     * Stays 0 unless code in this package or a subclass sets it.
     */
    protected long instanceId = 0;
    /**
     * getLicenseKeys hands out an array copy, not this list.
     */
    protected ArrayList<String> licenseKeys = new ArrayList<String>();
    private ConcurrentHashMap<String,Serializable> secondaryAuthenticationSessionObjects = new ConcurrentHashMap<String, Serializable>();

    public UserSession() {
        // Externalizable needs a public no-arg constructor; deserialization runs it and then
        // readExternal replaces the random id. No context is registered, so getPlatformContext
        // returns null at first.
        clientId = UUID.randomUUID();
    }

    public UserSession(Long userId, String userName) {
        clientId = UUID.randomUUID();
        // The user id and name must not be null here, because a null one would be filled from the
        // platform context, which does not exist yet.
        registerApplicationContext(Constants.CORE_PLATFORM_APPLICATION_ID,"com.galdarex.CorePlatformApplication",userId,userName,null,null,Constants.CORE_PLATFORM_DATABASE_ID,"platform/jdbc/platform_db");
    }

    /**
     * When user registers an application, his session information is stored here.
     */	
    public void registerApplicationContext( Long applicationId, String applicationName, Long applicationUserId, String applicationUserName, String applicationDbServerName, String applicationDbName, Long applicationDbId, String applicationDbJndiName) {
        if (applicationUserId == null) {
            // A null user id or name is taken from the platform context, so that context must
            // already be registered.
            applicationUserId = getPlatformContext().getUserId();
        }
        if (applicationUserName == null) {
            applicationUserName = getPlatformContext().getUserName();
        }
        ArrayList<Context> contexts = contextMap.get(applicationId);
        if (contexts == null) {
            contexts = new ArrayList<Context>();
            contextMap.put(applicationId,contexts);
        }
        // The new context is appended even when the same database is already registered, and
        // lookups by database return the first match. It takes the session locale at registration
        // time, so a later setLocale does not reach it.
        contexts.add(new Context(applicationId,applicationName,applicationUserId,applicationUserName,applicationDbServerName,applicationDbName,applicationDbId, applicationDbJndiName, locale));
    }

    /**
     * When a user unregisters an application, his session information about that application
     * is removed here.
     */
    protected void unregisterApplicationContexts(Long applicationId) {
        // Removes every context of the application and clears the active context when it belongs
        // to that application.
        ArrayList<Context> contexts = contextMap.get(applicationId);
        if (contexts != null) {
            contextMap.remove(applicationId);
        }
        if (activeContext != null && Objects.equals(activeContext.getApplicationId(), applicationId)) {
            activeContext = null;
        }
    }

    protected void unregisterApplicationContext( Long applicationId, String applicationDbServerName,String applicationDbName) {
        ArrayList<Context> contexts = contextMap.get(applicationId);
        if (contexts != null) {
            for (Context context : contexts) {
                if (Objects.equals(context.getDbServerName(), applicationDbServerName) && Objects.equals(context.getDbName(), applicationDbName)) {
                    // The return right after this remove is needed: going on with the for-each
                    // over the changed list could throw ConcurrentModificationException. Only the
                    // first matching context is removed.
                    contexts.remove(context);
                    if (contexts.isEmpty()) {
                        contextMap.remove(applicationId);
                    }
                    if (context.equals(activeContext)) {
                        activeContext = null;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Method to change the user's active application
     */
    public void setActiveContext(Context context) {
        // A null argument is ignored, so clearActiveContext is the way to reset. The context is
        // not added to contextMap.
        if (context != null) {
            context.setUserSession(this);
            this.activeContext = context;
        }
    }

    /**
     * Retrieves the currently active context for a given user
     */
    public Context getActiveContext() {
        return activeContext;
    }
    
    /**
     * Clears the currently active context for a given user. Used to reset session
     */
    public void clearActiveContext() {
        this.activeContext = null;
    }

    /**
     * Retrieves the unique clientId for a user session that was generated in the constructor
     */
    public final UUID getClientId() {
        return this.clientId;
    }

    public final Context getPlatformContext() {
        return this.getApplicationContext(Constants.CORE_PLATFORM_APPLICATION_ID);
    }
	
    /**
     * Returns the application context for any application
     */
    public final Context getApplicationContext(Long applicationId) {
        ArrayList<Context> contexts = contextMap.get(applicationId);
        if (contexts == null) {
            return null;
        }
        Context appContext;
        // Example: application 7 has contexts for databases X and then Y; when Y is active, Y is
        // returned, otherwise X, the first one registered.
        if (this.activeContext != null && this.activeContext.getApplicationId().equals(applicationId)) {
            appContext = this.activeContext;
        } else {
            // get first one
            appContext = contexts.get(0);
        }
        appContext.setUserSession(this);
        return appContext;
    }

    /**
     * Retrieves an application context for this user using the application name
     */
    public final Context getApplicationContext(String applicationName) {
        // The active context is checked first; after that, only the first context of each list is
        // compared, so if two application ids share a name, HashMap iteration order decides which
        // one is returned.
        if (this.activeContext != null && applicationName.equals(this.activeContext.getApplicationName()) ) {
            this.activeContext.setUserSession(this);
            return this.activeContext;
        }
        for (ArrayList<Context> appContexts : contextMap.values() ) {
            // since we're matching by name, we can just get the first one
            Context context = appContexts.get(0);
            if (context.getApplicationName().equals(applicationName) ) {
                context.setUserSession(this);
                return context;
            }
        }
        return null;
    }

    @SuppressWarnings("Duplicates")
    public final Context getApplicationContext(Long applicationId, String applicationDbServerName, String applicationDbName) {
        ArrayList<Context> contexts = contextMap.get(applicationId);
        if (contexts == null) {
            return null;
        }
        Context appContext = null;
        for (Context context : contexts) {
            // Objects.equals lets null match null, so the platform context, registered with no
            // server or database name, is found with two nulls.
            if (Objects.equals(context.getDbServerName(), applicationDbServerName) && Objects.equals(context.getDbName(), applicationDbName)) {
                appContext = context;
                appContext.setUserSession(this);
                break;
            }
        }
        return appContext;
    }

	public final Context getApplicationContext(String applicationName, String applicationDbServerName,  String applicationDbName) {
		for (List<Context> appContexts : contextMap.values() ) {
			// since we're matching by name, we can just get the first one
			Context context = appContexts.get(0);
            // Only the first list whose name matches is searched; if no database matches there,
            // null is returned without trying other lists. The server and database arguments must
            // not be null, and contexts with null names never match.
            if (context.getApplicationName().equals(applicationName)) {
                for (Context appContext : appContexts ) {
                    if (appContext.getApplicationName().equals(applicationName) && applicationDbServerName.equals(appContext.getDbServerName()) &&
                        applicationDbName.equals(appContext.getDbName())) {
                        appContext.setUserSession(this);
                        return appContext;
                    }
                }
                return null;
            }
		}
		return null;
	}


    /**
     * Retrieves the active application id for a given user
     */
    public final Long getActiveApplicationId() {
        if (this.activeContext == null) {
            return null;
        } else {
            return this.activeContext.getApplicationId();
        }
    }

    public final String getActiveApplicationName() {
        if (this.activeContext == null) {
            return null;
        } else {
            return this.activeContext.getApplicationName();
        }
    }

    public final Long getActiveUserId() {
        if (this.activeContext == null) {
            // With no active context, the platform context supplies the user id, and the user name
            // below works the same way.
            return this.getPlatformContext().getUserId();
        } else {
            return this.activeContext.getUserId();
        }
    }

    public final String getActiveUserName() {
        if (this.activeContext == null) {
            return this.getPlatformContext().getUserName();
        } else {
            return this.activeContext.getUserName();
        }
    }

    public final String getActiveDbServerName() {
        if (this.activeContext == null) {
            return null;
        } else {
            return this.activeContext.getDbServerName();
        }
    }

    public final String getActiveDbName() {
        if (this.activeContext == null) {
            return null;
        } else {
            return this.activeContext.getDbName();
        }
    }


    @Deprecated
    public final Long getActiveDbid() {
        // Alias of getActiveDbId.
        return getActiveDbId();
    }
    
    /**
     * Retrieves the active database id for a given user
     */
    public final Long getActiveDbId() {
        if (this.activeContext == null) {
            return null;
        } else {
            return this.activeContext.getDbId();
        }
    }

    /**
     * Retrieves the user's current database connection reference
     */
    public final DsReference getActiveDsReference() {
        if (this.activeContext == null) {
            return null;
        } else {
            return this.activeContext.getDsReference();
        }
    }
    
    public final long getInstanceId() {
    	return instanceId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }   
    
	public String[] getLicenseKeys(){
		return licenseKeys.toArray(new String[licenseKeys.size()]);
	}

    /**
     * @return all user contexts in all applications
     */
    public Collection<Context> getContexts() {
        // contextMap is null only when readExternal read a null map.
        if (contextMap == null) {
            return null;
        }
        ArrayList<Context> allContexts = new ArrayList<Context>();
        for (ArrayList<Context> appContexts : contextMap.values() ) {
            allContexts.addAll(appContexts);
        }
        // Every returned context points back to this session, as with the single lookups.
        setUserSessionInAllContexts(allContexts);
        return allContexts;
    }

    private void setUserSessionInAllContexts(List<Context> contexts) {
        for(Context context:contexts){
            context.setUserSession(this);
        }
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // The order of writes must match readExternal exactly; the UUID goes out as its two 64-bit
        // halves.
        objectOutput.writeLong( clientId.getMostSignificantBits());
        objectOutput.writeLong(clientId.getLeastSignificantBits());
        objectOutput.writeObject(contextMap);
        // The active context is written after the map in the same stream, so when it is one of the
        // mapped contexts, Java serialization restores both as the same object.
        objectOutput.writeObject(activeContext);
        objectOutput.writeObject(locale);
        objectOutput.writeLong(instanceId);
        objectOutput.writeObject(licenseKeys);
        objectOutput.writeObject(secondaryAuthenticationSessionObjects);
    }

    @Override
    @SuppressWarnings("Duplicates")
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        long msbs = objectInput.readLong();
        long lsbs = objectInput.readLong();
        clientId = new UUID(msbs, lsbs);
        // Unchecked casts; a stream written in another order or with other types fails here with a
        // ClassCastException.
        contextMap = (HashMap<Long,ArrayList<Context>>)objectInput.readObject();
        activeContext = (Context)objectInput.readObject();
        locale = (String)objectInput.readObject();
        instanceId = objectInput.readLong();
        licenseKeys = (ArrayList<String>)objectInput.readObject();
        secondaryAuthenticationSessionObjects = (ConcurrentHashMap<String,Serializable>)objectInput.readObject();
    }

    /**
     * @return the secondary authentication session objects of this session
     */
    public ConcurrentHashMap <String,Serializable> getSecondaryAuthenticationSessionObjects() {
        return secondaryAuthenticationSessionObjects;
    }

    public boolean isSuperUser() {
        // Decided only by the exact active user name "sysadm", which falls back to the platform
        // context's name when no context is active.
        return "sysadm".equals(this.getActiveUserName());
    }
}
