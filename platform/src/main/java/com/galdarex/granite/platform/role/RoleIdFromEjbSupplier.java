package com.galdarex.granite.platform.role;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.ejb.Authorizer;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PlatformMsg;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;

/**
 * This supplier uses an instance of {@link Authorizer} to determine the role id of a named role.
 * This class should be used if the {@link Authorizer} is already available to the client class.
 * <p/>
 * Note that this class utilizes a PlatformRequestContext in order to invoke the Authorizer.  The PlatformRequestContext
 * will need to be set up, as its user session is passed to the {@link Authorizer}.
 */
public class RoleIdFromEjbSupplier implements Supplier<Long> {

    private final Authorizer authorizerService;
    private final String roleName;

    public RoleIdFromEjbSupplier(Authorizer authorizerService, String roleName) {
        this.authorizerService = authorizerService;
        this.roleName = roleName;
    }

    /**
     * Needs a request context on the calling thread. Without one, getRequestContext throws, and
     * that surfaces as a PlatformRuntimeException naming the role.
     */
    @Override
    public Long get() {
        RoleDTO criteria = new RoleDTO();
        criteria.setName(roleName);
        RoleDTO result[];
        try {
            UserSession userSession = PlatformRequestContext.getRequestContext().getUserSession();
            result = authorizerService.getApplicationRoles(userSession, criteria);
        } catch (Exception e) {
            throw new PlatformRuntimeException(PlatformMsg.COULD_NOT_DETERMINE_ROLE_ID(roleName), e);
        }

        // Exactly one match is required. No match, or several matches, is reported as a failure
        // rather than picking one.
        if (result == null || result.length == 0 || result.length > 1) {
            throw new PlatformRuntimeException(PlatformMsg.COULD_NOT_DETERMINE_ROLE_ID(roleName));
        } else {
            return result[0].getRoleId();
        }

    }

}
