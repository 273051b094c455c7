package com.galdarex.granite.platform.role;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.RoleDAO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.Constants;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This supplier will attempt to get the role id of a named role from the core platform data source.
 * If for any reason the role id cannot be obtained the value {@link Constants#CORE_PLATFORM_GUEST_ROLE_ID} is used.
 * <p/>
 * This class utilizes {@link DAOSingletonFactory} to get an instance of {@link RoleDAO}.
 */
public class RoleIdFromDsSupplier implements Supplier<Long> {

    private Logger logger = LoggerFactory.getLogger(RoleIdFromDsSupplier.class);

    private final String roleName;
    private RoleDAO roleDAO = DAOSingletonFactory.getDAO(RoleDAO.class);

    public RoleIdFromDsSupplier(String roleName) {
        if (roleName == null) {
            throw new PlatformRuntimeException(null, "The RoleIdFromDsSupplier was initialized with a NULL roleName");
        }
        this.roleName = roleName;
    }

    /**
     * Queries by role name on every call. No failure propagates: any exception, or finding no
     * match, yields CORE_PLATFORM_GUEST_ROLE_ID.
     */
    @Override
    public Long get() {
        Long defaultDbId = Constants.CORE_PLATFORM_GUEST_ROLE_ID;
        RoleDTO example = new RoleDTO();
        example.setName(roleName);
        // try-with-resources closes the data source reference even when the DAO call throws.
        try (DsReference dsReference = Configuration.getPlatformDataSource()) {
            List<RoleDTO> dtos = roleDAO.get(dsReference, example);
            // If several roles match the name, the first one returned is used.
            if (!dtos.isEmpty()) {
                defaultDbId = dtos.get(0).getRoleId();
            }
        } catch (Exception e) {
            logger.error("Exception encountered looking up the default role name , utlizing the " +
                    "CORE_PLATFORM_GUEST_ROLE_ID instead", e);
        }
        return defaultDbId;
    }

}
