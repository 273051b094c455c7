/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.util.CoreServices;
import com.granite.asi.util.Protocols;
import com.granite.asi.util.Services;

/** Tells which class implements a service. */
public final class ServiceRegistry {

    public static class ServiceRegistryEntry {
        private final Services service;
        private final Class<? extends Service> serviceClass;

        ServiceRegistryEntry(Services service, Class<? extends Service> serviceClass) {
            this.service = service;
            this.serviceClass = serviceClass;
        }

        public Services getService() {
            return service;
        }

        public Class<? extends Service> getServiceClass() {
            return serviceClass;
        }
    }

    private ServiceRegistry() {
    }

    /**
     * Returns the entry of a service, null for no service; every service of the stand-in is served in memory,
     * whatever the protocol.
     */
    public static ServiceRegistryEntry getServiceRegistryEntry(Protocols protocol, Services service) {
        if (service == null) {
            return null;
        }
        Class<? extends Service> cls = InMemoryServices.InMemoryService.class;
        if (service == CoreServices.RESOURCES) {
            cls = InMemoryServices.InMemoryResourcesService.class;
        } else if (service == CoreServices.CARDTEMPLATE) {
            cls = InMemoryServices.InMemoryCardTemplateService.class;
        } else if (service == CoreServices.LOCK) {
            cls = InMemoryServices.InMemoryLockService.class;
        } else if (service == CoreServices.UTILITIES) {
            cls = InMemoryServices.InMemoryUtilitiesService.class;
        } else if (service == CoreServices.METADATA) {
            cls = InMemoryServices.InMemoryMetaDataService.class;
        } else if (service == CoreServices.USER) {
            cls = InMemoryServices.InMemoryUserService.class;
        }
        return new ServiceRegistryEntry(service, cls);
    }
}
