/*
 * Reads all domains through DomainDAO from the session's data source and publishes name and key
 * maps into the distributed durable cache that the inherited lookups read. One instance is created
 * when the class loads.
 */
package com.galdarex.granite.platform.domain;

import com.galdarex.granite.platform.cacheing.DistributedDurableCache;
import com.galdarex.granite.platform.dao.DomainDAO;
import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class implement a simple domain cache. The cache is loaded from the
 * database whenever a requested domain is not found in it.
 */
public class DomainServerCache extends AbstractDomainCache {

	private static final DomainServerCache singleton = new DomainServerCache();

	private DomainServerCache() {
		super(DistributedDurableCache.getInstance());
	}

	/**
	 * Method getInstance.
	 * 
	 * @return DomainServerCache
	 */
	public static DomainServerCache getInstance() {
		return singleton;
	}

	public void loadDomainsCache(UserSession session) throws PlatformException {

		// Only SQLException is caught, so other unchecked exceptions from the DAO or the session
		// pass up unchanged.
		try {
			DomainDAO dao = new DomainDAO();
			DsReference ds = session.getPlatformContext().getDsReference();
			ArrayList<DomainDTO> domains = dao.get(ds, new DomainDTO());

			HashMap<String, DomainDTO> nameMap = new HashMap<String, DomainDTO>();
			HashMap<LongKey, DomainDTO> keyMap = new HashMap<LongKey, DomainDTO>();

			// If two domains share a name or key, the last one read is the one kept.
			for (DomainDTO domain : domains) {
				nameMap.put(domain.getName(), domain);
				keyMap.put((LongKey) domain.getKey(), domain);
			}

			// Both maps are replaced together, and if the query throws, the old maps stay cached.
			cacheInstance.clear(domainsNameCacheKey);
			cacheInstance.clear(domainsKeyCacheKey);

			cacheInstance.put(domainsNameCacheKey, nameMap);
			cacheInstance.put(domainsKeyCacheKey, keyMap);

		} catch (SQLException se) {
			throw InternalExceptionFactory.sqlError(session,
					"DomainServerCache.loadDomainsCache", se);
		}

	}
}
