/*
 * Serves domain lookups by numeric key or by name from two maps kept in a shared durable cache,
 * one keyed by LongKey and one by name. Each lookup reads its map first. If the map or the entry
 * is missing, it calls the subclass's loadDomainsCache, which rebuilds both maps, and then reads
 * the map once more. Subclasses supply the cache instance and decide where the domains are loaded
 * from.
 */
package com.galdarex.granite.platform.domain;

import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.HashMap;

/**
 * This base class is the car for both the Client and Server versions of the
 * Domain cache.
 */
public abstract class AbstractDomainCache {

	protected static final String NAMESPACE = "PlatformDomainCache";
	protected static final String NAME_CACHE = "NameCache";
	protected static final String KEY_CACHE = "KeyCache";

	/**
	 * Both entries share one namespace and differ only by name: one holds the name map, the other
	 * holds the LongKey map.
	 */
	protected static final AbstractDurableCache.DurableCacheKey domainsNameCacheKey = new AbstractDurableCache.DurableCacheKey(
			NAMESPACE, NAME_CACHE);
	protected static final AbstractDurableCache.DurableCacheKey domainsKeyCacheKey = new AbstractDurableCache.DurableCacheKey(
			NAMESPACE, KEY_CACHE);

	protected DurableCache cacheInstance;

	protected AbstractDomainCache(DurableCache cacheInstance) {
		this.cacheInstance = cacheInstance;
	}

	/**
	 * Must store the name map under domainsNameCacheKey and the key map under domainsKeyCacheKey,
	 * because the getters read those entries back right after calling this.
	 */
	public abstract void loadDomainsCache(UserSession session)
			throws PlatformException;

	/**
	 * Method getDomain.
	 * 
	 * @param key
	 *            LongKey
	 * @return DomainDTO
	 */
	public DomainDTO getDomain(UserSession session, LongKey key)
			throws PlatformException {

		Object temp = cacheInstance.get(domainsKeyCacheKey);

		if (temp != null) {
			HashMap<LongKey, DomainDTO> map = (HashMap<LongKey, DomainDTO>) temp;
			DomainDTO dto = map.get(key);
			if (dto != null) {
				return dto;
			}
		}

		// Any miss reloads every domain, so looking up an unknown key or name repeats the full
		// load each time and still returns null.
		loadDomainsCache(session);

		temp = cacheInstance.get(domainsKeyCacheKey);
		if (temp != null) {
			HashMap<LongKey, DomainDTO> map = (HashMap<LongKey, DomainDTO>) temp;
			return map.get(key);
		}
		return null;

	}

	/**
	 * Method getDomain.
	 * 
	 * @param name
	 *            String
	 * @return DomainDTO
	 */
	public DomainDTO getDomain(UserSession session, String name)
			throws PlatformException {
		Object temp = cacheInstance.get(domainsNameCacheKey);
		if (temp != null) {
			HashMap<String, DomainDTO> map = (HashMap<String, DomainDTO>) temp;
			DomainDTO dto = map.get(name);
			if (dto != null) {
				return dto;
			}
		}

		loadDomainsCache(session);

		temp = cacheInstance.get(domainsNameCacheKey);
		if (temp != null) {
			HashMap<String, DomainDTO> map = (HashMap<String, DomainDTO>) temp;
			return map.get(name);
		}
		return null;
	}

	/**
	 * Method getAllDomains.
	 * 
	 * @return DomainDTO[]
	 */
	public DomainDTO[] getAllDomains(UserSession session)
			throws PlatformException {

		// Any stored map, even an empty one, is returned without a reload, unlike the
		// single-domain lookups.
		Object temp = cacheInstance.get(domainsKeyCacheKey);

		if (temp != null) {
			HashMap<LongKey, DomainDTO> map = (HashMap<LongKey, DomainDTO>) temp;
			return map
					.values().toArray(new DomainDTO[map.size()]);
		}

		loadDomainsCache(session);

		temp = cacheInstance.get(domainsKeyCacheKey);
		if (temp != null) {
			HashMap<LongKey, DomainDTO> map = (HashMap<LongKey, DomainDTO>) temp;
			return map
					.values().toArray(new DomainDTO[map.size()]);
		}
		return null;

	}

}
