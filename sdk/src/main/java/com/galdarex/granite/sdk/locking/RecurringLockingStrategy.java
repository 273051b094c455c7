package com.galdarex.granite.sdk.locking;

import com.google.common.base.Supplier;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.google.common.eventbus.Subscribe;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.session.GraniteSession;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This strategy tries to lock several times with delays between tries.
 * If the object cannot be locked, it registers the particular lockableKey
 * in an interest list and waits for an "unlocked" event, at most for a
 * delay timeout.
 * 
 * <p>
 * When an "unlocked" event for a lockableKey in the interest list is received,
 * the first waiting thread is notified and tries to lock again. If that fails,
 * it keeps waiting for the remainder of the current delay.
 * 
 * <p>
 * If the delay passes without an "unlocked" event, the delay is doubled
 * and a new attempt is made.
 * 
 * <p>
 * There are two parameters that control this algorithm:<br>
 * <ul>
 * <li>{@value #INITIAL_WAIT_MS} - timeout waiting for <i>unlocked</i> event to
 * be fired, ms</li>
 * <li>{@value #MAX_NUMBER_OF_RETRIES} - maximum number of lock/wait retries
 * before giving up.</li>
 * </ul>
 * Interactive clients make a single attempt only.
 */
public class RecurringLockingStrategy implements LockingStrategy {
	private static final Logger log = LoggerFactory.getLogger(RecurringLockingStrategy.class);

	/**
	 * Max number of retries that thread in "waiting-for-unlock-event" state would perform
	 * before giving up. 
	 */
	private static final String MAX_NUMBER_OF_RETRIES = "sdk.service.locking.retry.maxNumber";

	/**
	 * Initial wait time, ms. Could be scaled up exponentially.
	 */
	private static final String INITIAL_WAIT_MS = "sdk.service.locking.retry.initialWaitMs";

	/**
	 * Reentrant r/w lock for synchronizing access to {@link #callbackLists}
	 */
	private final ReentrantReadWriteLock listLock = new ReentrantReadWriteLock();

	/**
	 * Map from key to list of event listeners. Consists of items
	 * added and removed by different threads.
	 */
	private final ListMultimap<LockableKey, Object> callbackLists;

	private final ConfigurationProperties config;

	@Inject
	public RecurringLockingStrategy(ConfigurationProperties config) {
		this.config = config;
		// Linked lists keep waiters in registration order, so onUnlocked always wakes the earliest
		// registered waiter still listed for the key.
		callbackLists = Multimaps.newListMultimap(new HashMap<>(), new Supplier<List<Object>>(){
			@Override
			public List<Object> get() {
				return Lists.newLinkedList();
			}});
	}

	/**
	 * Broadcast receiver, called when remote session unlocks persistent object
	 * 
	 * @see UnlockedEvent
	 */
	@Subscribe
	public void onUnlocked(UnlockedEvent evt) {
		log.debug("received {}", evt);
		// A read lock suffices because the list is only read here. Register and unregister take
		// the write lock, so the list cannot change during the notify.
		listLock.readLock().lock();
		try {
			List<Object> callbacks = callbackLists.get(evt.getKey());
			if (!callbacks.isEmpty()) {
				if (log.isDebugEnabled()) {
					log.debug("there are {} threads waiting for object with key={}. Notifying the first one.", callbacks.size(), evt.getKey());
				}
				//signal only one thread.
				Object callback = callbacks.get(0);
				// notify() requires holding this monitor. Only one waiter is woken per event; if
				// its retry fails, the others keep waiting out their own timeouts.
				synchronized (callback) {
					callback.notify();
				}
			}
		} finally {
			listLock.readLock().unlock();
		}
	}

	@Override
	public boolean tryLock(LockableKey key, LockingDelegate locker, GraniteSession graniteSession) throws Exception {
		Objects.requireNonNull(key);
		Objects.requireNonNull(locker);
		Objects.requireNonNull(graniteSession);
		UserSession userSession = graniteSession.getUserSession();
		Objects.requireNonNull(userSession);
		Objects.requireNonNull(userSession.getClientId());
		final String sessionId = userSession.getClientId().toString();
		final boolean interactive = Boolean.TRUE.equals(graniteSession.getInteractiveClient()); 
		long initialWaitMs = initialWaitMs();
		// One initial try plus the retries. With maxRetries 3 a non-interactive client gets 4
		// attempts; an interactive one gets exactly 1 and never waits.
		final int maxAttempts = 1 + (interactive ? 0 : maxRetries());

		log.debug("tryLock key={}, locker={}, session={}, interactive={}, attempts={}, initialWait={}", key, locker, sessionId, interactive, maxAttempts, initialWaitMs());

		Object unlockedEventCallback = null;
		int attempt = 0, subAttempt = 0;
		long waitMs = initialWaitMs;
		try {
			while (true) {
				// attempt counts delay windows. subAttempt counts early wake-ups inside the
				// current window, which retry without starting a new attempt.
				if (subAttempt == 0) {
					attempt++;
				}
				if (log.isDebugEnabled()) {
					log.debug("tryLock attempt={}.{}", attempt, subAttempt);
				}
				if (locker.tryLockByKey(key, sessionId)) {
					log.debug("tryLock succeeded after {}.{} attempts, returns true", attempt, subAttempt);
					return true;
				}
				// Checked after the try, so the last attempt still tries the lock but never waits
				// afterwards.
				if (attempt >= maxAttempts) {
					break;
				}
				log.debug("tryLock not succeeded, waiting for {} ms", waitMs);

				// One callback per call, registered only once a wait is needed and reused for
				// every later wait.
				if (unlockedEventCallback == null) {
					unlockedEventCallback = new Object();
					registerCallback(key, unlockedEventCallback);
				}

				long start = System.currentTimeMillis();
				synchronized (unlockedEventCallback) {
					// A waitMs of 0 blocks until notified; a negative value makes wait() throw
					// IllegalArgumentException.
					unlockedEventCallback.wait(waitMs);
				}
				long sleepTime = System.currentTimeMillis() - start;
				long remainder = waitMs - sleepTime;
				// Waking early means a notify or a spurious wakeup. For example, waitMs 100 and
				// woken after 30 ms leaves a 70 ms remainder for the next wait.
				if (remainder > 0) {
					//we've got "unlocked" event; increasing sub-attempt counter
					log.debug("got 'unlocked' event after waiting for {} ms", sleepTime);

					//wait will proceed after this remainder of time
					waitMs = remainder;
					subAttempt++;
				} else {
					//no "unlocked" event received within waitMs; doubling the wait
					waitMs = initialWaitMs * (long) Math.pow(2, attempt);
					// The new wait is scaled from the initial wait by attempt number. With 100 ms,
					// attempts 1, 2 and 3 wait 100, 200 and 400 ms.
					subAttempt = 0;
				}
			}
		} finally {
			// This is in finally so a throwing locker or an interrupted wait never leaves this
			// callback listed, where onUnlocked would keep notifying it.
			if (unlockedEventCallback != null) {
				unregisterCallback(key, unlockedEventCallback);
			}
		}
		log.debug("tryLock not succeeded after {} attempts, returns false", attempt);
		return false;
	}

	/**
	 * register new "unlocked" callback in in-memory structure
	 * 
	 * @param key - item to watch
	 * @param unlockedEventCallback - callback to call
	 * @see #onUnlocked(UnlockedEvent)
	 */
	private void registerCallback(LockableKey key, Object unlockedEventCallback) {
		Objects.requireNonNull(key);
		Objects.requireNonNull(unlockedEventCallback);
		if (log.isDebugEnabled()) {
			log.debug("Registered callback for thread {}", Thread.currentThread().getName());
		}
		listLock.writeLock().lock();
		try {
			callbackLists.put(key, unlockedEventCallback);
		} finally {
			listLock.writeLock().unlock();
		}
	}

	/**
	 * Unregister previously registered unlock callback
	 * @see #registerCallback(LockableKey, Object)
	 */
	private void unregisterCallback(LockableKey key, Object unlockedEventCallback) {
		Objects.requireNonNull(key);
		Objects.requireNonNull(unlockedEventCallback);
		if (log.isDebugEnabled()) {
			log.debug("Unregistered callback for thread {}", Thread.currentThread().getName());
		}
		listLock.writeLock().lock();
		try {
			// Removes only this call's own callback, since a plain Object compares by identity.
			callbackLists.remove(key, unlockedEventCallback);
		} finally {
			listLock.writeLock().unlock();
		}
	}

	/**
	 * 
	 * @return number of retries for sdk.service.locking.retry.maxNumber , defaults to 0 */
	private int maxRetries() {
		return config.getIntegerProperty(MAX_NUMBER_OF_RETRIES, 0);
	}

	/**
	 * @return wait time between retries for sdk.service.locking.retry.initialWaitMs , defaults to 100 */
	private long initialWaitMs() {
		return config.getLongProperty(INITIAL_WAIT_MS, 100L);
	}
}
