/*
 * Keeps dynamic attribute group and attribute definitions in a shared DurableCache, with every key
 * carrying the active database name of the current user session. Each lookup returns null for a
 * null argument, then calls loadCache. Under the write lock, loadCache checks a LOADED marker for
 * that database; if it is missing, it fetches all group definitions from the injected service and
 * stores them by id, by name and by object type. The lookup then reads the cache under the read
 * lock.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.galdarex.granite.platform.cacheing.AbstractDurableCache.DurableCacheKey;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.ejb.DynamicAttributes;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

public class DynamicAttributeDefinitionCacheImpl implements DynamicAttributeDefinitionCache {

    private final DurableCache cache;

    /**
     * The write lock guards the check-and-load step and clearing, while reads take the read lock.
     * Because the lock is reentrant, the thread holding the write lock may also take the read lock
     * and the write lock again, and the load path does both.
     */
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private Lock readLock = rwLock.readLock();
    private Lock writeLock = rwLock.writeLock();
    private static final String NAME_SPACE = "DynamicAttributes";
    /**
     * Per-database marker: an entry at this key plus the database name means that database's
     * definitions are already loaded.
     */
    private DurableCacheKey loaded = new DurableCacheKey(NAME_SPACE, "LOADED");
    private DurableCacheKey ATTR_DEF_ID_KEY = new DurableCacheKey(NAME_SPACE, "DynamicAttributesCache")
            .add("ATTR_DEF").add("ID");
    private DurableCacheKey ATTR_DEF_NAME_KEY = new DurableCacheKey(NAME_SPACE, "DynamicAttributesCache")
            .add("ATTR_DEF").add("NAME");
    private DurableCacheKey GROUP_DEF_ID_KEY = new DurableCacheKey(NAME_SPACE, "DynamicAttributesCache")
            .add("GROUP_DEF").add("ID");
    private DurableCacheKey GROUP_DEF_NAME_KEY = new DurableCacheKey(NAME_SPACE, "DynamicAttributesCache")
            .add("GROUP_DEF").add("NAME");
    /**
     * Holds one ListMultimap from object type id string to the groups allowed on that type; unlike
     * the other keys it has no DynamicAttributesCache part.
     */
    private DurableCacheKey GROUP_DEF_OBJECT_REGISTRY_ID = new DurableCacheKey(NAME_SPACE, "GROUP_DEF")
            .add("OBJECT_REGISTRY");

    /**
     * Set through the injected setter, not the constructor; loading with it unset throws inside
     * loadCache and comes back as GraniteException.
     */
    private DynamicAttributes dynamicAttributesDefinitionService;

    public DynamicAttributeDefinitionCacheImpl(final DurableCache cache){
        this.cache = cache;
    }

    /**
     * Retrieve the dynamic attribute definition based on id
     *
     * @throws GraniteException
     */
    @Override
    public DynamicAttributeDefinitionDTO getDynamicAttributeDefinitionById(final Long id) throws GraniteException{
        if (isNull(id)) {
            return null;
        }
        loadCache();
        readLock.lock();
        try {
            // Key parts are the ATTR_DEF/ID template, then the database name, then the id as a
            // string; for example, database east and id 7 end in east, 7.
            return (DynamicAttributeDefinitionDTO) cache.get(addRegionalDatabaseSpecificKey(ATTR_DEF_ID_KEY).clone().add(id.toString()));
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Return Dynamic Attribute Definition based on the group name and attribute name
     *
     * @throws GraniteException
     */
    @Override
    public DynamicAttributeDefinitionDTO getDynamicAttributeDefinitionByName(final String groupDefName, final String attributeDefName)
            throws GraniteException{
        if( isNull(attributeDefName) || isNull(groupDefName)) {
            return null;
        }
        loadCache();
        readLock.lock();
        try {
            // The key carries the group name and then the attribute name, matching how
            // loadGroupDefinitionsIntoCache stores attributes.
            DynamicAttributeDefinitionDTO dto = (DynamicAttributeDefinitionDTO) cache.get(addRegionalDatabaseSpecificKey(ATTR_DEF_NAME_KEY).clone()
                    .add(groupDefName).add(attributeDefName));
            // On a miss, prints whatever is stored under the group-level prefix to standard
            // output; the null result is still returned.
            if( dto == null){
                System.out.println(cache.get( addRegionalDatabaseSpecificKey(ATTR_DEF_NAME_KEY).clone()
                        .add(groupDefName)));
            }
            return dto;
        } finally {
            readLock.unlock();
        }

    }

    /**
     * Retrieve the Group definition based on id
     *
     * @throws GraniteException
     */
    @Override
    public DynamicAttributeGroupDTO getDynamicAttributeGroupDefinitionById(final Long id) throws GraniteException {
        if (isNull(id)) {
            return null;
        }
        loadCache();
        readLock.lock();
        try {
            return (DynamicAttributeGroupDTO) cache.get(addRegionalDatabaseSpecificKey(GROUP_DEF_ID_KEY).clone().add(id.toString()));
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Return Group Definition based on the name
     *
     * @throws GraniteException
     */
    @Override
    public DynamicAttributeGroupDTO getDynamicAttributeGroupDefinitionByName(final String name)
            throws GraniteException {
        if (isNull(name)) {
            return null;
        }
        loadCache();
        readLock.lock();
        try {
            DynamicAttributeGroupDTO dto = (DynamicAttributeGroupDTO) cache.get(addRegionalDatabaseSpecificKey( GROUP_DEF_NAME_KEY)
                    .clone()
                    .add(name));

            if( dto == null){
                System.out.println(cache.get(addRegionalDatabaseSpecificKey( GROUP_DEF_NAME_KEY).clone()));
            }
            return dto;
        } finally {
            readLock.unlock();
        }
    }


    @Override
    public List<DynamicAttributeGroupDTO> getDynamicAttributeGroupDefinitionByObjectType(final Long objectTypeId)
            throws GraniteException{
        if(isNull(objectTypeId)) {
            return null;
        }
        loadCache();
        readLock.lock();
        try {
            // A null registry means no load has stored one for this database, for example when the
            // service returned null.
            ListMultimap<String,DynamicAttributeGroupDTO> map = (ListMultimap<String,DynamicAttributeGroupDTO>) cache.get(addRegionalDatabaseSpecificKey(GROUP_DEF_OBJECT_REGISTRY_ID));
            if( map == null){
                return null;
            }
            final List<DynamicAttributeGroupDTO> returnList =  (map.get(objectTypeId.toString()));

            // ArrayListMultimap.get gives an empty list rather than null for an unknown type, so a
            // type with no groups returns null here, while a type with groups returns the live
            // list from the cached multimap.
            if( returnList == null || !returnList.isEmpty()){
                return returnList;
            }

            return null;

        } finally {
            readLock.unlock();
        }
    }


    /**
     * Return true if the input is null
     */
    private boolean isNull(final Object input){
        return (input == null);
    }

    /**
     * Check to see if the cache is initialized for each new regional database,
     * if not load it from the database;
     *
     * @throws GraniteException
     */
    private void loadCache() throws GraniteException {
      // Held across the check and the load, so two callers cannot both load the same database.
      writeLock.lock();
        try {
            // Check for the if the cache has been loaded for the current regional database
            if(isRegionalDbCacheLoaded()) {
                return;
            } else {
                // If the service returns null the marker is not set, so the next call tries the
                // load again.
                loadGroupDefinitionsIntoCache();
            }
        } catch (Throwable e) {
           // Any failure, including a missing service or session, is wrapped; the finally block
           // still releases the write lock.
           throw new GraniteException("Problems Loading Dynamic Attributes Definition Cache", e);
        } finally {
           writeLock.unlock();
        }
    }

    /**
     * Called from inside the load while the write lock is already held, so this reentrant acquire
     * does not block.
     */
    private void setLoadedKeyForCurrentRegionalDB() {
        writeLock.lock();
        try {
            cache.put(getLoadedKeyForCurrentRegionalDatabase(), "true");
        } finally {
            writeLock.unlock();
        }
    }
    /**
     * Return true if a region database cache has been loaded
     */
    private boolean isRegionalDbCacheLoaded() {
        // If it is not already loaded
        return cache.get(getLoadedKeyForCurrentRegionalDatabase()) != null;
    }

    /**
     * Loads the grouped definitions into the cache
     *
     * @throws Exception
     */
    private void loadGroupDefinitionsIntoCache() throws Exception {
        // Taken while loadCache already holds the write lock, which ReentrantReadWriteLock permits
        // for the same thread.
        readLock.lock();
        try {
            List<DynamicAttributeGroupDTO> dtos = dynamicAttributesDefinitionService.getGroupDefinitions(getUserSession(),
                    new DynamicAttributeGroupDTO(), null);
            if(dtos!=null){
                DurableCacheKey attrNameKey = addRegionalDatabaseSpecificKey(ATTR_DEF_NAME_KEY);
                DurableCacheKey attrIdKey = addRegionalDatabaseSpecificKey(ATTR_DEF_ID_KEY);
                DurableCacheKey nameKey = addRegionalDatabaseSpecificKey(GROUP_DEF_NAME_KEY);
                DurableCacheKey idKey = addRegionalDatabaseSpecificKey(GROUP_DEF_ID_KEY);
                DurableCacheKey objectRegistry = addRegionalDatabaseSpecificKey(GROUP_DEF_OBJECT_REGISTRY_ID);

                // Starts from any registry already cached for this database and adds to it, so
                // groups are appended rather than replacing earlier entries.
                ListMultimap<String,DynamicAttributeGroupDTO> o = (ListMultimap<String,DynamicAttributeGroupDTO>) cache.get(objectRegistry);
                if( o == null){
                    o = ArrayListMultimap.create();
                }
                for (DynamicAttributeGroupDTO dto : dtos) {
                    //Place in cache
                    cache.put(nameKey.clone().add(dto.getGroupName()), dto);
                    // Each group is stored twice, under its name and under its id; a repeated name
                    // or id overwrites the earlier put.
                    cache.put(idKey.clone().add(dto.getGroupId().toString()),    dto);

                    //Process the object hierachy
                    for (DynamicAttrGroupObjTypesDTO objTypesDTO : dto.getAllowedObjectTypes()){
                        // A group allowed on several object types appears in each type's list.
                        o.put(objTypesDTO.getObjectTypeId().toString(), dto);
                    }
                    //Process the attributes
                    for (DynamicAttributeDefinitionDTO attrDef : dto.getAttributeDefinitions()) {
                        // Attributes are stored under group name plus attribute name and under
                        // attribute id, the same key shapes that the lookups build.
                        cache.put(attrNameKey.clone().add(dto.getGroupName()).add(attrDef.getAttributeName()),
                                attrDef);
                        cache.put(attrIdKey.clone().add(attrDef.getAttributeId().toString()), attrDef);
                    }
                }
                // The multimap goes back into the cache after all groups are processed, and only
                // then is the LOADED marker written.
                cache.put(objectRegistry, o);
                //Set the region db loaded key to true, to reduce cost on future loads
                setLoadedKeyForCurrentRegionalDB();
            }
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void clearCache() {
        writeLock.lock();
        try {
            // Passes a key made of the namespace with a null second part; the LOADED markers share
            // this namespace with the data.
            cache.clear(new DurableCacheKey(NAME_SPACE, null));
        } finally {
            writeLock.unlock();
        }
    }
    private UserSession getUserSession() {
        return PlatformRequestContext.tryGetRequestContext().getUserSession();
    }

    @Inject
    public void setDynamicAttributesDefinitionService( final DynamicAttributes service){
        this.dynamicAttributesDefinitionService = service;
    }

    private DurableCacheKey addRegionalDatabaseSpecificKey( final DurableCacheKey keyToExtend) {
        // Clones the template before appending the database name, for example GROUP_DEF_NAME_KEY
        // plus east, so the shared template is reused on each call.
        return  keyToExtend.clone().add( getUserSession().getActiveDbName());

    }

    public DurableCacheKey getLoadedKeyForCurrentRegionalDatabase() {
        readLock.lock();
        try {
            return addRegionalDatabaseSpecificKey(loaded);
        } finally {
            readLock.unlock();
        }
    }
}
