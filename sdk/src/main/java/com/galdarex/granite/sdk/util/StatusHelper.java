/*
 * Maps a raw status value to a RootDeploymentStatus through the picklist behind the object's
 * "status" attribute. The picklist resolver is injected by setter and must be set before
 * getRootStatus is called.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.sdk.dto.RootDeploymentStatus;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.PicklistMappedValueResolver;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.beans.factory.annotation.Autowired;

public class StatusHelper {

    private ConfigurationProperties configurationProperties;

    private PicklistMappedValueResolver picklistMappedValueResolver;


    @Inject
    @Named(value = "core.applicationProperties")
    public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    /**
     * Reads the picklist id from the attribute named "status" and passes that id and the given
     * value to the resolver. If that attribute has no picklist id, it throws GraniteException
     * instead of returning null.
     */
    public RootDeploymentStatus getRootStatus(ObjectMetadata metaData, String statusValue) throws GraniteException {
        // return the mapping of the passed in status field value.
        AttributeMetadata attributeMetadata = metaData.getAttributeMetadata("status");

        String picklistId = attributeMetadata.getPicklistId();

        if (picklistId != null) {
            // The resolver is asked to map the value onto the RootDeploymentStatus type, so the
            // picklist's mapped values decide the result.
            return picklistMappedValueResolver.resolve(picklistId, statusValue, RootDeploymentStatus.class);
        }
        else {
            throw new GraniteException("Unable to get Root Deployment Status. Status field is not backed by a correctly mapped picklist.");
        }
    }

    @Autowired
    public void setPicklistMappedValueResolver(PicklistMappedValueResolver picklistMappedValueResolver) {
        this.picklistMappedValueResolver = picklistMappedValueResolver;
    }

}
