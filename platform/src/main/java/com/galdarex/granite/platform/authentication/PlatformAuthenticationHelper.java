package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.cacheing.SynchronizedDurableCache;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;

/**
 * Helper for platform authentication SSO and logout.
 */
public class PlatformAuthenticationHelper {
	
	// Value mixed into the client id when building cache tokens.
	private static final String MIXIN = "REPLACE_WITH_TOKEN_MIXIN";
	
	public static final String NAMESPACE = "OSS_CORE_USERS";
	
	/**
	 * Creates a new Synchronized Cache Key from a token built for the client id.
	 * @param clientId The id representing the client. (Username or WebToken)
	 * @return The SynchronizedKey.
	 * @throws PlatformException Any platform exception encountered.
	 */				
	public static SynchronizedDurableCache.SynchronizedCacheKey createSynchronizedKey(String clientId) throws PlatformException {
		String keyString = buildToken(clientId);
	    						
		return new SynchronizedDurableCache.SynchronizedCacheKey(NAMESPACE, keyString);
	}
	
	/**
	 * Creates a new Synchronized Cache Key from an Auth token
	 * @param webAuthenticationToken The pre-initialized authentication token
	 * @return The SynchronizedKey.
	 * @throws PlatformException Any platform exception encountered.
	 */				
	public static SynchronizedDurableCache.SynchronizedCacheKey createSynchronizedKeyFromToken(String webAuthenticationToken) throws PlatformException {
						
		return new SynchronizedDurableCache.SynchronizedCacheKey(NAMESPACE, webAuthenticationToken);
	}
	
	/**
	 * Creates a new token by hashing the client id with the mixin value.
	 * @param clientId The client ID.
	 * @return The cache token for this client.
	 * @throws PlatformException Any platform exception encountered.
	 */
	public static String buildToken(String clientId) throws PlatformException {
		return HashedPasswordSecurity.getInstance().encryptPassword(clientId, MIXIN);
	}
}
