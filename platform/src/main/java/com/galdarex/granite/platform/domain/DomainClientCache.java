/*
 * Loads every domain through a Domain EJB created from the platform home and publishes name and
 * key maps into the local durable cache that the inherited lookups read. A single instance is
 * built when the class loads.
 */
package com.galdarex.granite.platform.domain;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.ejb.Domain;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.CreateException;

/**
 * This class implement a simple domain cache. The cache is loaded through the
 * Domain EJB whenever a requested domain is not found in it.
 */
public class DomainClientCache extends AbstractDomainCache {

	private static final DomainClientCache singleton = new DomainClientCache();

	private static final PlatformReferenceItem platformReferenceItem = PlatformReferenceItem
			.getInstance();

	private DomainClientCache() {
		super(DurableCache.getInstance());
	}

	/**
	 * Method getInstance.
	 * 
	 * @return DomainClientCache
	 */
	public static DomainClientCache getInstance() {
		return singleton;
	}

	public void loadDomainsCache(UserSession session) throws PlatformException {
		Domain domainEJB = null;
		try {
			domainEJB = platformReferenceItem.getDomainHome().create();

			DomainDTO[] domains = domainEJB.getAllDomains(session);

			HashMap<String, DomainDTO> nameMap = new HashMap<String, DomainDTO>();
			HashMap<LongKey, DomainDTO> keyMap = new HashMap<LongKey, DomainDTO>();

			// If two domains share a name or key, the later one replaces the earlier one in that
			// map.
			for (DomainDTO domain : domains) {
				nameMap.put(domain.getName(), domain);
				keyMap.put((LongKey) domain.getKey(), domain);
			}

			// Old entries are cleared only after both new maps are built, so an exception before
			// this point leaves the previous maps cached.
			cacheInstance.clear(domainsNameCacheKey);
			cacheInstance.clear(domainsKeyCacheKey);

			cacheInstance.put(domainsNameCacheKey, nameMap);
			cacheInstance.put(domainsKeyCacheKey, keyMap);

		} catch (CreateException ce) {
			throw new PlatformException(ce);
		} catch (java.rmi.RemoteException re) {
			throw new PlatformException(re);
		} finally {
			// The bean is removed whether or not the load succeeded, and any failure while
			// removing it is ignored.
			try {
				if (domainEJB != null) {
					domainEJB.remove();
				}
			} catch (Exception e) {
			}
		}

	}
}
