/*
 * Finds the one object registry record matching a query DTO, searching the data source of the
 * current request's user session, so callers get exactly one record or an exception.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.galdarex.granite.platform.dao.ObjectRegistryDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;

import java.util.List;

public class MetadataUtils {
	public static ObjectRegistryDTO findObjectRegistryDTO(ObjectRegistryDTO query) throws Exception {
		// Needs an active request context with a user session, because the data source reference
		// comes from that session's platform context.
		UserSession userSession = PlatformRequestContext.getRequestContext().getUserSession();
		Context platformContext = userSession.getPlatformContext();
		DsReference dsReference = platformContext.getDsReference();

		ObjectRegistryDAO objectRegistryDAO = DAOSingletonFactory.getDAO(ObjectRegistryDAO.class);
		List<ObjectRegistryDTO> list = objectRegistryDAO.get(dsReference, query);
		// No match throws GraniteException carrying the query text, and more than one match throws
		// an unchecked exception, so the returned record is always the only match.
		if (list.isEmpty()) {
			throw new GraniteException(GraniteSDKServiceMsg.OBJECT_REGISTRY_NOT_FOUND(String.valueOf(query)));
		}
		if (list.size() > 1) {
			throw new RuntimeException("Too many ObjectRegistryDTOs found for query " + query);
		}
		return list.get(0);
	}
}
