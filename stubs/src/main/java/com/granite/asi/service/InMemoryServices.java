/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.dto.DataObject;
import com.granite.asi.dto.clientview.RegistryItem;
import com.granite.asi.dto.clientview.ResourceAssociation;
import com.granite.asi.dto.clientview.ResourceDefinitionItem;
import com.granite.asi.dto.clientview.ResourceItem;
import com.granite.asi.dto.clientview.ResourceQueryItem;
import com.granite.asi.dto.clientview.SystemLocalSettings;
import com.granite.asi.exception.ServiceException;
import com.granite.asi.key.Key;
import com.granite.asi.key.LockableKey;
import com.granite.asi.util.Query;
import com.granite.asi.util.Services;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.SerializationException;
import org.apache.commons.lang3.SerializationUtils;

/**
 * The stand-in's inventory: every service keeps its objects in memory, in one table per service, shared by all
 * service factories of the JVM. Objects go in and come out as copies, as they would over the wire.
 */
public final class InMemoryServices {

    private static final Map<String, Map<Long, DataObject>> TABLES = new ConcurrentHashMap<String, Map<Long, DataObject>>();
    private static final AtomicLong NEXT_INST_ID = new AtomicLong();
    /** Locked instance id -> the session holding the lock. */
    private static final Map<Long, Session> LOCKS = new ConcurrentHashMap<Long, Session>();

    private InMemoryServices() {
    }

    /** What the services of one service factory share: the lock owner and the user's settings. */
    public static class Session {
        private int maxResultSetSize;

        /** Ends the session: the locks it holds are released. */
        public void close() {
            LOCKS.values().removeIf(owner -> owner == this);
        }
    }

    /** Makes the service of the given kind for a session. */
    public static Service newService(Services service, Session session) throws ReflectiveOperationException {
        InMemoryService s = (InMemoryService) ServiceRegistry.getServiceRegistryEntry(null, service).getServiceClass()
                .getDeclaredConstructor().newInstance();
        s.table = TABLES.computeIfAbsent(service.getServiceName(), n -> new ConcurrentHashMap<Long, DataObject>());
        s.session = session;
        return s;
    }

    static <T extends Serializable> T copy(T o) throws ServiceException {
        try {
            return SerializationUtils.clone(o);
        } catch (SerializationException e) {
            throw new ServiceException("Cannot copy " + o.getClass().getName(), e);
        }
    }

    /** True when every simple property set in the example (not null, zero or false; fetch flags aside) has the same value in o. */
    static boolean matches(Object example, Object o) throws ServiceException {
        if (!example.getClass().isInstance(o)) {
            return false;
        }
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(example.getClass()).getPropertyDescriptors()) {
                if (pd.getReadMethod() == null || pd.getWriteMethod() == null || pd.getName().startsWith("fetch")) {
                    continue;
                }
                Object v = pd.getReadMethod().invoke(example);
                if (v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0)
                        || !(v instanceof String || v instanceof Number || v instanceof Boolean)) {
                    continue;
                }
                if (!Objects.equals(v, pd.getReadMethod().invoke(o))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            throw new ServiceException("Cannot compare with " + example.getClass().getName(), e);
        }
    }

    /** The objects of a service kept in memory. */
    public static class InMemoryService implements Service {
        Map<Long, DataObject> table;
        Session session;

        /**
         * The first entry is the example; each further ResourceQueryItem entry with an instance id asks for
         * resources associated with that object.
         */
        public DataObject[] query(Query query) throws ServiceException {
            List<DataObject> found = new ArrayList<DataObject>();
            List<DataObject> entries = query.getEntries();
            if (entries.isEmpty()) {
                return new DataObject[0];
            }
            for (DataObject o : table.values()) {
                if (matches(entries.get(0), o) && associatedWithAll(o, entries.subList(1, entries.size()))) {
                    found.add(copy(o));
                    if (session.maxResultSetSize > 0 && found.size() == session.maxResultSetSize) {
                        break;
                    }
                }
            }
            DataObject[] result = (DataObject[]) java.lang.reflect.Array.newInstance(entries.get(0).getClass(), found.size());
            return found.toArray(result);
        }

        private static boolean associatedWithAll(DataObject o, List<DataObject> subEntries) {
            for (DataObject sub : subEntries) {
                if (!(sub instanceof ResourceQueryItem) || sub.getInstId() == 0) {
                    continue;
                }
                if (!(o instanceof ResourceItem)) {
                    return false;
                }
                boolean associated = false;
                for (ResourceAssociation ra : ((ResourceItem) o).getResourceAssociations()) {
                    associated |= ra.getTargetInstId() == sub.getInstId();
                }
                if (!associated) {
                    return false;
                }
            }
            return true;
        }

        public DataObject get(Key key) throws ServiceException {
            DataObject o = table.get(key.getInstId());
            if (o == null) {
                throw new ServiceException("Object not found: instance id " + key.getInstId());
            }
            return copy(o);
        }

        /** Stores a copy under a new instance id and returns its key. */
        public Key insert(DataObject dataObject) throws ServiceException {
            DataObject o = copy(dataObject);
            long instId = NEXT_INST_ID.incrementAndGet();
            Key key = new Key() {
                public long getInstId() {
                    return instId;
                }
            };
            o.setKey(key);
            if (o instanceof ResourceItem) {
                ((ResourceItem) o).setResourceInstId(instId);
            }
            table.put(instId, o);
            return key;
        }

        public void update(DataObject dataObject) throws ServiceException {
            if (!table.containsKey(dataObject.getInstId())) {
                throw new ServiceException("Object not found: instance id " + dataObject.getInstId());
            }
            checkNotLockedByOther(dataObject.getInstId());
            table.put(dataObject.getInstId(), copy(dataObject));
        }

        public void delete(Key key) throws ServiceException {
            checkNotLockedByOther(key.getInstId());
            if (table.remove(key.getInstId()) == null) {
                throw new ServiceException("Object not found: instance id " + key.getInstId());
            }
        }

        void checkNotLockedByOther(long instId) throws ServiceException {
            Session owner = LOCKS.get(instId);
            if (owner != null && owner != session) {
                throw new ServiceException("Object already locked: instance id " + instId);
            }
        }
    }

    public static class InMemoryResourcesService extends InMemoryService implements ResourcesService {
        /** Deletes the resource; the status is what the resource is deleted with and is not kept. */
        public void delete(Key key, String status) throws ServiceException {
            delete(key);
        }

        public ResourceDefinitionItem[] getResourceDefinitionItems(Query query) throws ServiceException {
            List<ResourceDefinitionItem> found = new ArrayList<ResourceDefinitionItem>();
            for (DataObject o : table.values()) {
                if (o instanceof ResourceDefinitionItem && matches(query.getEntries().get(0), o)) {
                    found.add((ResourceDefinitionItem) copy(o));
                }
            }
            return found.toArray(new ResourceDefinitionItem[0]);
        }
    }

    public static class InMemoryCardTemplateService extends InMemoryService implements CardTemplateService {
    }

    public static class InMemoryLockService extends InMemoryService implements LockService {
        public void lockInCurrentTransaction(LockableKey key) throws ServiceException {
            Session owner = LOCKS.putIfAbsent(key.getInstId(), session);
            if (owner != null && owner != session) {
                throw new ServiceException("Object already locked: instance id " + key.getInstId());
            }
        }

        public void unlockInCurrentTransaction(LockableKey key) throws ServiceException {
            checkNotLockedByOther(key.getInstId());
            LOCKS.remove(key.getInstId());
        }

        public void breakLock(LockableKey key) {
            LOCKS.remove(key.getInstId());
        }

        public int isLocked(LockableKey key) {
            return LOCKS.containsKey(key.getInstId()) ? 0 : 1;
        }
    }

    /** Keeps the system settings inserted into it. */
    public static class InMemoryUtilitiesService extends InMemoryService implements UtilitiesService {
        public SystemLocalSettings[] getSystemLocalSettings(String name) throws ServiceException {
            List<SystemLocalSettings> found = new ArrayList<SystemLocalSettings>();
            for (DataObject o : table.values()) {
                if (o instanceof SystemLocalSettings && (name == null || name.equals(((SystemLocalSettings) o).getName()))) {
                    found.add((SystemLocalSettings) copy(o));
                }
            }
            return found.toArray(new SystemLocalSettings[0]);
        }

        public String[] executeQuery(String query, int columns) throws ServiceException {
            throw new ServiceException("SQL queries need the inventory database, which the stand-in does not have");
        }
    }

    /** Keeps the registry items inserted into it. */
    public static class InMemoryMetaDataService extends InMemoryService implements MetaDataService {
        public DataObject getRegisteredObject(String objectName) throws ServiceException {
            for (DataObject o : table.values()) {
                if (o instanceof RegistryItem && Objects.equals(objectName, ((RegistryItem) o).getObjectName())) {
                    return copy(o);
                }
            }
            return null;
        }
    }

    public static class InMemoryUserService extends InMemoryService implements UserService {
        public void setMaxResultSetSize(int maxResultSetSize) {
            session.maxResultSetSize = maxResultSetSize;
        }
    }
}
