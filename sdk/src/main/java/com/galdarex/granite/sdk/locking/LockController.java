package com.galdarex.granite.sdk.locking;

import com.google.common.base.Optional;
import com.google.common.eventbus.EventBus;
import com.galdarex.granite.platform.logic.LockLogic;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.sdk.dto.ObjectLock;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.localization.GraniteSDKLockServiceMsg;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>Lock controller is used striclly inside locking module thorugh {@link LocalLockService} interface and its child interfaces.
 * The controller uses {@link LockingStrategy}, {@link LockingDelegate} and {@link LockingObjectFactory} services to
 * determeine if key can be locked and who has locked the key.</p>
 * 
 * <p>Once a key is locked, the key is cached in request context so further requests to get locked do not need to resolve
 * to locking delegate and database call. As long as the caching lock is in scope key is considered locked.</p>
 * 
 * <p>Locking delegates are spring managed beans. They are auto discovered and used by locking module</p>
 * 
 */
public class LockController implements LocalLockService, ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(LockController.class);

    /**
     * <p>Object lock with meta attributes which control if the lock should be later removed at the end of request.</p>
     */
    class CachedLock {
        final ObjectLock objectLock;
        final LockMode lockMode;

        /**
         * Both values are required, so close() can read lockMode without a null check.
         */
        public CachedLock(ObjectLock lock, LockMode lockMode) {
            Objects.requireNonNull(lock);
            Objects.requireNonNull(lockMode);
            this.objectLock = lock;
            this.lockMode = lockMode;
        }

        @Override
        public String toString() {
            return "CachedLock [lockMode=" + lockMode + ", objectLock=" + objectLock + "]";
        }   
    }

    /**
     * <p>Cache of objects locked in scope of one request.</p>
     * <p>Every key in cache map is a hashable object lock key data structure.</p>
     */
    class CloseableCache implements RequestContext.Closeable {

        /**
         * Keyed by ObjectLockKey, so one entry covers an application, registry and object id
         * triple, whatever session the lock records.
         */
        private Map<ObjectLockKey, CachedLock>  cache = new HashMap<>();

        public Map<ObjectLockKey, CachedLock> getCache() {
            return cache;
        }

        /**
         * <p>Unlocks all locks of mode REQUEST in this instance of <code>CloseableCache</code> at the end of a request;
         */
        @Override
        public void close() {
            log.debug("Unlocking implicit locks");
            // unlock(ObjectLock) does not touch this map, so the live values view does not change
            // while this loop runs.
            Collection<CachedLock> locks = cache.values();
            for (CachedLock lock : locks) {
                // A failure is logged and the loop goes on with the remaining locks; close()
                // itself never throws.
                try {
                    // Only REQUEST locks are released; SESSION and OTHER entries stay locked at
                    // the persistent layer.
                    if (lock.lockMode == LockMode.REQUEST) {
                        log.debug("Unlocking lock={}.", lock);
                        unlock(lock.objectLock);
                    } else
                        log.debug("Skipped lock={}.", lock);
                } catch (Exception e) {
                    log.error("Could not unlock " + lock, e);
                }
            }
            log.debug("Finished unlocking");
        }
    }

    /**
     * findCache casts whatever is stored under this name to CloseableCache, so nothing else may be
     * put under it.
     */
    private static String LOCK_CACHE = "LOCK-CACHE";
    private final LockingObjectFactory factory;
    private final LockingStrategy lockingStrategy;
    
    @Inject
    public LockController(LockingObjectFactory factory, LockingStrategy lockingStrategy) {
        Objects.requireNonNull(factory);
        Objects.requireNonNull(lockingStrategy);
        this.factory = factory;
        this.lockingStrategy = lockingStrategy;
        // Java runs field initializers before the constructor body, so eventBus already exists
        // here even though it is declared further down.
        this.eventBus.register(lockingStrategy);
    }


    //list of all lockers discovered during spring bean manager initialization
    private final List<LockingDelegate> delegates = new ArrayList<>();

    /**
     * The Guava EventBus delivers posted events on the posting thread, so the registered strategy
     * handles UnlockedEvent inside the unlock call.
     */
    private final EventBus eventBus = new EventBus("Locking_Events");

    private ApplicationContext context;

    /**
     * <p>Tries to lock a key in mode REQUEST.</p>
     * @see LocalLockService#tryLockByKey(LockableKey)
     */
    @Override
    public ObjectLock tryLockByKey(LockableKey key) throws Exception {
        return tryLockByKey(key, LockMode.REQUEST);
    }

    /**
     * <p>This method follows the same semantics as {@link #tryLockByKey(LockableKey)} but it also allows to specify mode of operation.</p>
     * <p>If the key was locked with this api in request context cache, the cached lock is returned. Otherwise the locking strategy is asked to lock
     * the key and the new lock is added to request context cache. Returns null if the strategy fails to lock the key.</p>
     */
    public ObjectLock tryLockByKey(LockableKey key, LockMode lockMode) throws Exception {

        log.debug("tryLockByKey key={} lockMode={}.", key, lockMode);
        Objects.requireNonNull(key);
        Objects.requireNonNull(lockMode);
        // A cache hit of a lock taken with this api is returned without asking the strategy or the delegate again;
        // a SESSION request raises a cached REQUEST entry to SESSION. OTHER entries are locked through the strategy.
        Optional<CloseableCache> cc = findCache();
        CachedLock cachedLock = cc.isPresent() ? cc.get().getCache().get(factory.constructObjectLockKey(key)) : null;
        if (cachedLock != null && cachedLock.lockMode != LockMode.OTHER) {
            log.debug("lock found in cache {}.", cachedLock);
            if (lockMode == LockMode.SESSION && cachedLock.lockMode == LockMode.REQUEST) {
                addObjectLockToCache(cachedLock.objectLock, lockMode);
            }
            return cachedLock.objectLock;
        } else {
            try {
                log.debug("lock not found in cache");
                // Throws IllegalStateException when no delegate supports the key's persistence
                // source; the catch below wraps it.
                LockingDelegate locker = getDelegateFor(key);
                GraniteSession session = currentGraniteSession();
                // A refusal returns null and leaves the cache untouched.
                if (!lockingStrategy.tryLock(key, locker, session)) {
                    return null;
                }
                // Built for the current session with the current time, from the same three ids
                // that form its cache key.
                ObjectLock lock = factory.constructObjectLock(key);
                addObjectLockToCache(lock, lockMode);
                return lock;
            } catch (Exception e) {
                // Every failure, a missing delegate included, reaches the caller as a
                // GraniteException.
                throw new GraniteException(GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED(String.valueOf(key)), e);
            }
        }
    }

    @Override
    public ObjectLock lockByKey(LockableKey key) throws Exception {
        return lockByKey(key, LockMode.REQUEST);
    }

    //Same as lockByKey(LockableKey) with an explicit lock mode.
    public ObjectLock lockByKey(LockableKey key, LockMode lockMode) throws Exception {
        Objects.requireNonNull(key);
        Objects.requireNonNull(lockMode);
        // Null only means the strategy refused; any other failure has already been thrown.
        ObjectLock lock = tryLockByKey(key, lockMode);
        if (lock == null) {
            throw new GraniteException(GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED(String.valueOf(key)));
        }
        return lock;
    }

    /**
     * <p>Removes the lock from request context cache and then calls {@link #unlock(ObjectLock)} which makes a call to delegate.
     * If the call to delegate fails, an exception is thrown.</p>
     * @see LockingDelegate
     */
    @Override
    public void unlockByObjectLock(ObjectLock lock) throws Exception {
        Objects.requireNonNull(lock);
        try {
            // The cache entry is removed before the persistent release, so if the release fails
            // the entry is already gone and close() will not retry it.
            deleteObjectLockFromCache(lock);
            unlock(lock);
        } catch (Exception e) {
            throw new GraniteException(GraniteSDKLockServiceMsg.UNLOCK_FAILED(String.valueOf(lock)), e);
        }        
    }

    /**
     * <p>Removes the key from request context cache and then calls {@link #unlock(LockableKey)} which makes a call to delegate.
     * If the call to delegate fails, an exception is thrown.</p>
     * @see LockingDelegate
     */
    @Override
    public void unlockByKey(LockableKey key) throws Exception {
        Objects.requireNonNull(key);
        try {
            // Same order as unlockByObjectLock: the cache entry goes first, then the persistent
            // release.
            deleteObjectLockFromCache(key);
            unlock(key);
        } catch (Exception e) {
            throw new GraniteException(GraniteSDKLockServiceMsg.UNLOCK_FAILED(String.valueOf(key)), e);
        }
    }

    /**
     * <p>Releases the lock at persistent layer for current session and posts an {@link UnlockedEvent}.</p>
     * 
     * @see EventBus#post(Object)
     * @see LockingDelegate#releaseLockByKey(LockableKey, String)
     */
    private void unlock(LockableKey key) throws Exception {
        LockingDelegate locker = getDelegateFor(key);
        String sessionId = currentSessionId();
        // The session id is the client id string, the same value constructObjectLock records as
        // clientSessionId.
        locker.releaseLockByKey(key, sessionId);
        // Posted whatever releaseLockByKey returns, but not when it throws.
        eventBus.post(new UnlockedEvent(key));
    }

    //Overloaded method for internal purposes
    private void unlock(ObjectLock lock) throws Exception {
        // The lock needs its application, registry and object ids; lockableKeyFrom throws without
        // them.
        LockableKey key = factory.lockableKeyFrom(lock);
        unlock(key);
    }

    /**
     * If key has been locked <b>with this api</b> during current request, it will return true and will not query locking delegates. Otherwise,
     * it will use locker delegate to determine if the key has been locked.
     * 
     * @throws Exception if problems querying database occur.
     */
    @Override
    public boolean isLockedByKey(LockableKey key) throws Exception {
        Objects.requireNonNull(key);
        Optional<ObjectLock> cachedLock = findLock(key);
        if (cachedLock.isPresent()) {
            return true;
        }
        try {

            LockingDelegate locker = getDelegateFor(key);
            LockDetails lockDetails = locker.getLockDetailsByKey(key);
            // A lock without a session id counts as unlocked, and nothing is cached.
            if (lockDetails == null || lockDetails.getLockedBySessionId() == null) {
                return false;
            }
            ObjectLock lock = factory.constructObjectLock(key, lockDetails);
            //Cached in mode OTHER, so it is not released at the end of the request
            addObjectLockToCache(lock, LockMode.OTHER);
            return true;
        } catch (Exception e) {
            throw new GraniteException(GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED(String.valueOf(key)), e);
        }
    }

    @Override
    public void breakLockByKey(LockableKey key) throws Exception {
        try {
            UserSession userSession = currentUserSession();
            
            // A failed permission check leaves both the cache and the persistent lock untouched.
            LockLogic.checkPermission(userSession,  Constants.CORE_PLATFORM_APPLICATION_ID, "LockBreak");
            
            deleteObjectLockFromCache(key);
            LockingDelegate locker = getDelegateFor(key);
            // The delegate receives a null session id here instead of the current one.
            locker.releaseLockByKey(key, null);
        } catch (Exception e) {
            throw new GraniteException(GraniteSDKLockServiceMsg.BREAK_LOCK_BY_KEY_FAILED(String.valueOf(key)), e);
        }
    }

    private Optional<CloseableCache> findCache() {
        // Without a request context, cache reads and removals see an empty cache.
        RequestContext requestContext = RequestContext.tryGetRequestContext();
        if (requestContext != null) {
            CloseableCache lockCache = (CloseableCache) requestContext.getObjectsMap().get(LOCK_CACHE);
            return Optional.fromNullable(lockCache);
        }
        return Optional.<CloseableCache>absent();
    }

    private CloseableCache getCloseableCache() {
        Optional<CloseableCache> cache = findCache();
        if (!cache.isPresent()) {
            CloseableCache cc = new CloseableCache();
            // The per-request cache is created lazily, on the first add.
            RequestContext.getRequestContext().getObjectsMap().put(LOCK_CACHE, cc);
            return cc;
        } else {
            return cache.get();
        }
    }


    private Optional<ObjectLock> findLock(LockableKey key) throws Exception {
        Objects.requireNonNull(key);
        // Builds the key through the object registry, so even a pure cache read can throw for an
        // unregistered key class.
        ObjectLockKey lockKey = factory.constructObjectLockKey(key);
        Optional<CloseableCache> cc = findCache();
        if (cc.isPresent()) {
            CachedLock lock = cc.get().getCache().get(lockKey);
            if ( lock != null)
                return Optional.of(lock.objectLock);
        }
        return Optional.<ObjectLock>absent();
    }

    private void addObjectLockToCache(ObjectLock lock, LockMode lockMode) throws GraniteException {
        Objects.requireNonNull(lock);
        Objects.requireNonNull(lockMode);
        ObjectLockKey lockKey = factory.constructObjectLockKey(lock);
        // A later add for the same ids replaces the earlier entry along with its mode.
        getCloseableCache().getCache().put(lockKey, new CachedLock(lock, lockMode));
    }

    private Optional<ObjectLock> deleteObjectLockFromCache(ObjectLock lock) throws Exception {
        Objects.requireNonNull(lock);
        ObjectLockKey lockKey = factory.constructObjectLockKey(lock);
        return deleteObjectLockFromCache(lockKey);
    }

    private Optional<ObjectLock> deleteObjectLockFromCache(LockableKey key) throws Exception {
        Objects.requireNonNull(key);
        ObjectLockKey lockKey = factory.constructObjectLockKey(key);
        return deleteObjectLockFromCache(lockKey);
    }

    private Optional<ObjectLock> deleteObjectLockFromCache(ObjectLockKey lockKey) throws Exception {
        Objects.requireNonNull(lockKey);
        return remove(lockKey);
    }

    private Optional<ObjectLock> remove(ObjectLockKey lockKey) {
        Objects.requireNonNull(lockKey);
        Optional<CloseableCache> cc = findCache();
        if (cc.isPresent()) {
            CachedLock lock = cc.get().getCache().remove(lockKey);
            if ( lock != null)
                return Optional.of(lock.objectLock);
        }
        return Optional.<ObjectLock>absent();
    }

    /**
     * @see ApplicationContextAware#setApplicationContext(ApplicationContext)
     */
    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        Objects.requireNonNull(context);
        this.context = context;
    }

    /**
     * <p>Locking controller is a strurction that manages all lockers and types of locks.</p>
     * <p>Collection of locking delegates shall happen once and only one time on initialization of the spring bean.</p> 
     */
    @PostConstruct
    public void collectLockingDelegates() {
        log.debug("Colecting locking delegates");
        // Only detects a repeat call when at least one delegate was collected on the first call.
        if (delegates.size() != 0) {
            throw new IllegalStateException("collectLockingDelegates may be called only once");
        } else {
            // The order of bean names here decides which delegate wins when several support the
            // same source.
            for (String delegate : context.getBeanNamesForType(LockingDelegate.class)) {
                LockingDelegate bean = context.getBean(delegate, LockingDelegate.class);
                delegates.add(bean);
                log.debug("Added locking delegate {} of class {}", delegate, bean);
            }
        }
    }

    /**
     * <p>From spring bean manager the controller gets information about all types of lockers that it can 
     * interact with. Get persistence source from key e.g:<pre>FAULTSMGR</pre> the key passes all the delegates 
     * looking for one that supports the key. If no delegate is found, exception is thrown</p>
     * @throws IllegalStateException if no delegate will be found for key.
     */
    private LockingDelegate getDelegateFor(LockableKey key) throws Exception {
        Objects.requireNonNull(key);
        // Null when the key class has no object metadata; delegates are then asked about a null
        // source.
        String source = factory.getPersistenceSource(key);
        for (LockingDelegate delegate : delegates) {
            if (delegate.supportsPersistenceSource(source)) {
                return delegate;
            }
        }
        throw new IllegalStateException("No locking implementation found for persistenceSource = " + source + " key=" + key);
    }


    private String currentSessionId() {
        return currentUserSession().getClientId().toString();
    }

    private UserSession currentUserSession() {
        
        return currentGraniteSession().getUserSession();
    }
    
    private GraniteSession currentGraniteSession() {
        return factory.currentGraniteSession();
    } 
}
