package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.cacheing.TransientCache;
import com.galdarex.granite.platform.persistence.dao.DsReference;

import java.lang.ref.SoftReference;

/**
 * Holds the transient cache, user session and DS reference of a session.
 */
public class PlatformSession {

  /**
   * Held softly, so the cache may be cleared under low memory conditions
   * and must then be recreated.
   */
  private SoftReference<TransientCache> transientCache = null;
  private UserSession userSession = null;

  private DsReference currentDs = null;

  public PlatformSession(UserSession userSession) {
    this.userSession = userSession;
  }

  /**
   * Get the transient cache of this session.
   * @return Cache
   */
  public TransientCache getTransientCache() {
    // If don't already have a transient cache, get one.
    if (transientCache == null) {
      transientCache = new SoftReference<TransientCache>(new TransientCache());
    }

    // Get the cache from the soft reference. (This may be null at this point)
    TransientCache cache = transientCache.get();
    if (cache == null) {
      // If there wasn't one, create a new one and get it.
      cache = new TransientCache();
      transientCache = new SoftReference<TransientCache>(cache);
    }
    return cache;
  }

  /**
   * Return the user state object.
   * @return Session
   */
  public UserSession getUserSession() {
    return userSession;
  }
  
  /**
   * Get the DS reference for the current session.
   * @return DS reference or null
   */
  public DsReference getDsReference() {
    return currentDs;
  }
  
  /**
   * Set the current scoped DS reference.
   * @param ref DS reference
   */
  public void setDsReference(DsReference ref) {
    currentDs = ref;
  }
}
