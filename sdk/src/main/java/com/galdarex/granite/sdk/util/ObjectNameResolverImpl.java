/*
 * Builds a display identifier for a managed object. If the object has a named field (default
 * "name") with a value, the identifier is that value as a string; otherwise it is the object's key
 * value. When the field exists but holds null, the object is reloaded through the DAO recorded in
 * its metadata and the field is read again, so a partially loaded object can still yield its name.
 * The metadata cache is injected through its setter, which must run before any reload is
 * attempted.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.platform.DAOClassNameToDAOFactoryMapping;
import com.galdarex.granite.sdk.service.core.ServiceHelper;

import javax.inject.Inject;

import org.apache.commons.lang.Validate;

public class ObjectNameResolverImpl implements ObjectNameResolver {
	
	private ObjectMetadataCache objectMetadataCache;
	
	@Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
        this.objectMetadataCache = objectMetadataCache;
    }
    
    @Override
    public String getName(ManagedObject object) throws Exception{
    	ObjectIdentifier objectIdentifier = getObjectIdentifier(object);
    	return objectIdentifier.getValue();
    }
    
    @Override
    public ObjectIdentifier getObjectIdentifier(ManagedObject object) throws Exception{
    	// Delegates with the default field name "name".
    	return getObjectIdentifier(object, "name");
    }
    
    @Override
    public ObjectIdentifier getObjectIdentifier(ManagedObject object, String fieldName) throws Exception {
    	// The object, its key and the field name must all be non-null; Validate throws an
    	// IllegalArgumentException otherwise.
    	Validate.notNull(object, "object can't be null");
        Validate.notNull(object.getKey(), "key can't be null");
    	Validate.notNull(fieldName, "fieldName can't be null");

        String result = null;
        // A null field means the object's type has no such field; then no reload is tried and the
        // key is used.
        Field<?> field = ServiceHelper.tryGetFieldByName(object, fieldName);
        if(field != null){
            if(field.get() == null){
                // the field is not loaded, so reload the object through its DAO
                ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(object.getClass());
                Class<? extends ComposedDAO> daoClass = objectMetadata.getDaoClass();
                // Without a DAO class no reload happens, the field stays null, and the key
                // fallback applies.
                if(daoClass != null){
                    ComposedDAO<ManagedObject> dao = DAOClassNameToDAOFactoryMapping.getInstance().getDAOFromClassName(daoClass.getName());
                    // The reload replaces the local object, so the field is read again from the
                    // reloaded object and the key fallback below uses that object's key.
                    object = dao.get((Key) object.getKey(),null);
                    field = ServiceHelper.tryGetFieldByName(object, fieldName);
                }
            }
            // A field that is still null after the reload leads to the key identifier.
            if(field.get() != null){
            	result = field.get().toString(); 
            }
        }
        if(result != null){
        	return new ObjectIdentifier(IdentifierType.NAME, result);
        }else{
        	// Example: if the name field is null and the key value is 42, the result is a KEY
        	// identifier with the value "42".
        	return new ObjectIdentifier(IdentifierType.KEY, String.valueOf(object.getKey().getKeyValue()));
        }
    }
}
