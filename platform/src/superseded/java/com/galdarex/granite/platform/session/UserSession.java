/*
 * Holds one client's session state: a random client UUID, the contexts registered for each
 * application id, an optional active context, a locale, an instance id and license keys. Lookups
 * by application name first resolve the id through RegistrationClientCache and then use the
 * id-based lookups. Those id-based lookups point every stored context back at this session before
 * returning one. Serialization writes the fields as a fixed sequence that readExternal reads back
 * in the same order.
 */
package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.registration.RegistrationClientCache;
import com.galdarex.granite.platform.util.Constants;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/**
 * Represents the state of a user session.
 */
public class UserSession implements Externalizable {
  private static final long serialVersionUID = 1;
  
  private UUID clientId;
  /**
   * Keyed by application id; each list keeps registration order, and its first element is the
   * fallback context when the active context belongs to another application.
   */
  private HashMap<Long, ArrayList<Context>> contextMap =
    new HashMap<Long, ArrayList<Context>>();
  private Context activeContext;
  private String locale = null;
  /**
   * Within this class it changes only in readExternal, so it stays 0 unless read from a stream or
   * set by a subclass.
   */
  protected long instanceId = 0L;

  /* WARNING: A new member to this class must be added to readExternal and writeExternal. */
  protected ArrayList<String> licenseKeys = new ArrayList<String>();
  
  /**
   * Constructor for externalization.
   */
  public UserSession() {
    // A fresh random id is drawn on every construction; readExternal later overwrites it with the
    // id from the stream.
    clientId = UUID.randomUUID();
  }

  /**
   * Constructor for a session with only the core platform context registered.
   *
   * @param userId user ID
   * @param userName user name
   */
  public UserSession(Long userId, String userName) {
    clientId = UUID.randomUUID();
    // Registered with null database server and database names, so getApplicationContext(id, null,
    // null) matches it, because Objects.equals treats two nulls as equal.
    registerApplicationContext(
        Constants.CORE_PLATFORM_APPLICATION_ID,
        "com.galdarex.CorePlatformApplication",
        userId,
        userName,
        null,
        null);
  }

  public void registerApplicationContext(Long applicationId, String applicationName,
      Long applicationUserId, String applicationUserName,
      String applicationDbServerName, String applicationDbName) {
    // The list is created on first use. Duplicates are not rejected: registering the same database
    // pair twice adds a second context, and lookups by database pair return the earlier one.
    ArrayList<Context> contexts = contextMap.get(applicationId);
    if (contexts == null) {
      contexts = new ArrayList<Context>();
      contextMap.put(applicationId, contexts);
    }
    // The locale passed is the session's value at this moment; a later setLocale call here does
    // not pass it to contexts already created.
    contexts.add(new Context(applicationId, applicationName,
        applicationUserId, applicationUserName,
        applicationDbServerName, applicationDbName, locale));
  }
  
  void unregisterApplicationContexts(Long applicationId) {
    ArrayList<Context> contexts = contextMap.get(applicationId);
    if (contexts != null) {
      // Clear the active context if it belongs to this application.
      for (Context context : contexts) {
        // Only the first context equal to the active one is checked; the loop stops there because
        // at most one can be active.
        if (context.equals(activeContext)) {
          this.activeContext = null;
          break;
        }
      }
      // Drops the whole list, so later id lookups for this application return null.
      contextMap.remove(applicationId);
    }
  }

  void unregisterApplicationContext(Long applicationId, String applicationDbServerName,
      String applicationDbName) {
    ArrayList<Context> contexts = contextMap.get(applicationId);
    if (contexts != null) {
      for (Context context : contexts) {
        if (Objects.equals(context.getDbServerName(), applicationDbServerName)
        &&  Objects.equals(context.getDbName(), applicationDbName)) {
          // Only the first context with a matching database pair is removed. The list stays in the
          // map even if it becomes empty; getApplicationContext(Long) then returns null through
          // its isEmpty check.
          contexts.remove(context);
          if (context.equals(activeContext)) {
            this.activeContext = null;
          }
          break;  // Avoid concurrent modification exception.
        }
      }
    }
  }
  
  public void setActiveContext(Context context) {
    // A null argument is ignored; clearActiveContext is the way to remove the active context.
    if (context != null) {
      context.setUserSession(this);
      activeContext = context;
    }
  }

  public void clearActiveContext() {
    activeContext = null;
  }

  public final UUID getClientId() {
    return clientId;
  }
  
  public final Context getPlatformContext() {
    return getApplicationContext(Constants.CORE_PLATFORM_APPLICATION_ID);
  }

  public final Context getApplicationContext(Long applicationId) {
    setUserSessionInAllContexts();
    ArrayList<Context> contexts = contextMap.get(applicationId);
    if (contexts == null || contexts.isEmpty()) {
      return null;  // Application context not registered.
    }
    // The active context wins only when it belongs to the requested application. Example: app 5
    // has contexts A1 and A2, and A2 is active, so A2 is returned; if the active context belongs
    // to app 7, A1 is returned.
    Context appContext =
          ((activeContext != null)
        && activeContext.getApplicationId().equals(applicationId))
        ? activeContext
        : contexts.get(0);
    return appContext;
  }
  
  public final Context getApplicationContext(String applicationName) {
    ApplicationRegistryDTO applicationRegistryDTO = null;
    try {
      // A PlatformException is printed and rethrown as an unchecked IllegalStateException, while
      // an unknown name yields null.
      applicationRegistryDTO = RegistrationClientCache.getInstance().getRegisteredApplication(this, applicationName);
    } catch (PlatformException pe) {
      pe.printStackTrace();
      throw new IllegalStateException("Application registry lookup failed for " + applicationName, pe);
    }
    if (applicationRegistryDTO == null) {
      return null;
    }
    return getApplicationContext(applicationRegistryDTO.getApplicationId());
  }
  
  public final Context getApplicationContext(
      Long applicationId, String applicationDbServerName, String applicationDbName) {
    setUserSessionInAllContexts();
    ArrayList<Context> contexts = contextMap.get(applicationId);
    if (contexts == null) {
      return null;  // Application context not registered.
    }
    Context appContext = null;
    // The active context is ignored here, and null names match null names.
    for (Context context : contexts) {
      if (Objects.equals(context.getDbServerName(), applicationDbServerName)
      &&  Objects.equals(context.getDbName(), applicationDbName)) {
        appContext = context;
        break;
      }
    }
    return appContext;
  }

  public final Context getApplicationContext(
      String applicationName, String applicationDbServerName, String applicationDbName) {
    ApplicationRegistryDTO applicationRegistryDTO = null;
    try {
      applicationRegistryDTO = RegistrationClientCache.getInstance()
          .getRegisteredApplication(this, applicationName);
    } catch (PlatformException pe) {
      pe.printStackTrace();
      throw new IllegalStateException("Application registry lookup failed for " + applicationName, pe);
    }
    if (applicationRegistryDTO == null) {
      return null;
    }
    return getApplicationContext(
        applicationRegistryDTO.getApplicationId(),
        applicationDbServerName,
        applicationDbName);
  }
  
  /**
   * Each active-context getter here returns null when no context is active, rather than falling
   * back to the platform context.
   */
  public final Long getActiveApplicationId() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getApplicationId();
  }

  public final String getActiveApplicationName() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getApplicationName();
  }

  public final Long getActiveUserId() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getUserId();
  }

  public final String getActiveUserName() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getUserName();
  }

  public final String getActiveDbServerName() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getDbServerName();
  }

  public final String getActiveDbName() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getDbName();
  }

  public final DsReference getActiveDsReference() {
    if (activeContext == null) {
      return null;
    }
    return activeContext.getDsReference();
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

  public String[] getLicenseKeys() {
    // Callers get a new array, so changing it leaves licenseKeys unchanged.
    return licenseKeys.toArray(new String[licenseKeys.size()]);
  }
  
  public Collection<Context> getContexts() {
    // contextMap can only be null after readExternal read a null map from the stream.
    if (contextMap == null) {
      return null;
    }
    // The combined order follows HashMap iteration, so applications come in no fixed order, though
    // each application's contexts stay in registration order.
    ArrayList<Context> allContexts = new ArrayList<Context>();
    for (ArrayList<Context> appContexts : contextMap.values()) {
      allContexts.addAll(appContexts);
    }
    return allContexts;
  }
  
  private void setUserSessionInAllContexts() {
    if (contextMap == null) {
      return;
    }
    for (ArrayList<Context> appContexts : contextMap.values()) {
      for (Context context : appContexts) {
        context.setUserSession(this);
      }
    }
    
  }
  
  // Externalizable implementation
  
  public void writeExternal(ObjectOutput objectOutput) throws IOException {
    // The UUID is written as two longs, most significant first; readExternal rebuilds it from the
    // same two values in the same order.
    objectOutput.writeLong(clientId.getMostSignificantBits());
    objectOutput.writeLong(clientId.getLeastSignificantBits());
    // Every write here has a matching read in readExternal at the same position; adding, removing
    // or reordering one side without the other misaligns the stream.
    objectOutput.writeObject(contextMap);
    objectOutput.writeObject(activeContext);
    objectOutput.writeObject(locale);
    objectOutput.writeLong(instanceId);

    objectOutput.writeObject(licenseKeys);
  }
  
  @SuppressWarnings({"cast", "unchecked"})
  public void readExternal(ObjectInput objectInput)
  throws IOException, ClassNotFoundException {
    long msbs = objectInput.readLong();
    long lsbs = objectInput.readLong();
    clientId = new UUID(msbs, lsbs);
    // These casts are unchecked, so a stream holding other types fails with ClassCastException
    // here or when its elements are used later.
    contextMap = (HashMap<Long, ArrayList<Context>>)objectInput.readObject();
    activeContext = (Context)objectInput.readObject();
    locale = (String)objectInput.readObject();
    instanceId = objectInput.readLong();

    licenseKeys = (ArrayList<String>)objectInput.readObject();
  }
  
}
