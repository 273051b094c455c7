/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.util;

/** The core ASI services. */
public final class CoreServices implements Services {
    public static final CoreServices CABLE = new CoreServices("CableService");
    public static final CoreServices CARDTEMPLATE = new CoreServices("CardTemplateService");
    public static final CoreServices CONTAINER = new CoreServices("ContainerService");
    public static final CoreServices LOCK = new CoreServices("LockService");
    public static final CoreServices METADATA = new CoreServices("MetaDataService");
    public static final CoreServices NETWORK = new CoreServices("NetworkService");
    public static final CoreServices PATH = new CoreServices("PathService");
    public static final CoreServices RESOURCES = new CoreServices("ResourcesService");
    public static final CoreServices SEGMENT = new CoreServices("SegmentService");
    public static final CoreServices SHELF = new CoreServices("ShelfService");
    public static final CoreServices USER = new CoreServices("UserService");
    public static final CoreServices UTILITIES = new CoreServices("UtilitiesService");

    public static final Services[] ALL_SERVICE_OBJECTS = {
            CABLE, CARDTEMPLATE, CONTAINER, LOCK, METADATA, NETWORK, PATH, RESOURCES, SEGMENT, SHELF, USER, UTILITIES
    };

    private final String serviceName;

    private CoreServices(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String toString() {
        return serviceName;
    }
}
