/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import com.granite.asi.dto.ASIList;
import com.granite.asi.key.generated.ResourceItemKey;

/** An instance of a resource (AMO) definition, with its associations to other resources. */
public class ResourceItem extends UdaDataObject {
    private long definitionInstId;
    private long resourceInstId;
    private ASIList<ResourceAssociation> resourceAssociations = new ASIList<ResourceAssociation>();

    public long getDefinitionInstId() {
        return definitionInstId;
    }

    public void setDefinitionInstId(long definitionInstId) {
        this.definitionInstId = definitionInstId;
    }

    public long getResourceInstId() {
        return resourceInstId;
    }

    public void setResourceInstId(long resourceInstId) {
        this.resourceInstId = resourceInstId;
        setInstId(resourceInstId);
    }

    public ASIList<ResourceAssociation> getResourceAssociations() {
        return resourceAssociations;
    }

    public void setfetchUdas(boolean fetchUdas) {
        setFetchUdas(fetchUdas);
    }

    public ResourceItemKey getResourceItemKey() {
        return new ResourceItemKey(getInstId());
    }
}
