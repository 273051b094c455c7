package com.galdarex.granite.sdk.locking.asi;

import com.granite.asi.key.LockableKey;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;

import javax.inject.Inject;

import org.apache.commons.lang.ClassUtils;

/**
 * Maps SDK keys to ASI keys using the object metadata of the key's class.
 */
public class AsiLockingObjectFactory{
    private final ObjectMetadataCache objectMetadataCache;
	
	@Inject
	public AsiLockingObjectFactory(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}
	
	/**
     * Builds the ASI key for the given SDK key.
     *
     * @return ASI key carrying the key value as its instance id, or null if the
     * key is null or the object is not persisted in ASI
     */
    public LockableKey constructAsiKey(com.galdarex.granite.sdk.features.dto.LockableKey key) throws Exception {
    	if (null == key) {
			return null;
		}
		ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(key.getClass());
		LockableKey asiKey = instantiateAsiKey(objectMetadata);
		if (asiKey==null) {
			return null;
		}
		// The SDK key must be a LongKey; its value becomes the ASI instance id.
		asiKey.setInstId(((LongKey) key).getKeyValue());
		
		return asiKey;
	}
	
    private LockableKey instantiateAsiKey(ObjectMetadata objectMetadata) throws Exception {
		if (!"ASI".equals(objectMetadata.getObjectModelDefinition().getPersistenceSource())) {
			return null;
		}
		
		String asiKeyClassName = ObjectModelHelper.getPersistenceKeyClassName(objectMetadata.getObjectModelDefinition());
		if (asiKeyClassName == null) {
			return null;
		}
		
		// The named class must load, have a public no-arg constructor and implement the ASI
		// LockableKey, otherwise this throws.
		Class<?> asiKeyClass = ClassUtils.getClass(asiKeyClassName);
		
		return (LockableKey) asiKeyClass.newInstance();
	}
}
