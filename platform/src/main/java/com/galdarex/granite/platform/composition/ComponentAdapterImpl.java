/*
 * Gives ComponentAdapter implementations storage for properties, object type id and the platform
 * and regional data sources, plus fallback behavior. Deferred delete runs the plain delete, the
 * component type id is 0, and lock operations report no lock (false or null). Subclasses still
 * supply initialization, insert, get, query, polymorphic query, update, delete by key, parameters
 * and the adapter type.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Serializable;
import java.util.Properties;

public abstract class ComponentAdapterImpl implements ComponentAdapter{
	private Properties props = null;
	private DsReference platformDs = null;
	private DsReference platformRegionalDs = null;

	private Long objectTypeId = null;
	
	public Long getObjectTypeId() {
		return objectTypeId;
	}
	public void setObjectTypeId(Long objectTypeId) {
		this.objectTypeId = objectTypeId;
	}
	
	public void setPlatformDataSource(DsReference p){
		platformDs = p;
	}
	public DsReference getPlatformDataSource(){
		return platformDs;
	}

	public void setPlatformRegionalDataSource(DsReference p){
		platformRegionalDs = p;
	}
	public DsReference getPlatformRegionalDataSource(){
		return platformRegionalDs;
	}

	/**
	 * The status is ignored and the component is deleted at once through the subclass's
	 * delete(Key), as the interface allows for adapters without deferred delete.
	 */
	public void delete(Key key, String status) 
	throws PlatformException {
		// default implementation
		delete(key);
	}
	
	public int getComponentTypeId(Serializable component) {
		return 0;
	}
	
	/**
	 * Adapters that cannot count report null unless overridden.
	 */
	public Long count(Serializable criteria)
	throws PlatformException {
		return null;
	}
	
	public void setProperties(Properties props) {
		this.props = props;
	}
	
	public Properties getProperties() {
		return props;
	}
	
	/**
	 * Returning false reports the lock as not acquired; releasing likewise reports false and
	 * details are null.
	 */
	public boolean tryLockByKey(Key<?> key, String sessionId) 
	throws PlatformException {
		return false;
	}

	public boolean releaseLockByKey(Key<?> key, String sessionId) 
	throws PlatformException {
		return false;
	}

	public LockDetails getLockDetailsByKey(Key<?> key) 
	throws PlatformException {
		return null;
	}

	/**
	 * toString returns the stored text, which equals each constant's own name.
	 */
	public enum Type {
		/** Unknown type */
		NULL ("NULL"),
		/** Platform managed persistence */
		PLATFORM ("PLATFORM"),
		/** ASI managed persistence */
		ASI ("ASI"),
		/** Core code managed persistence */
		CORE ("CORE"),	
		/** ASI managed indirection to persistence outside ASI */
		EXTERNAL ("EXTERNAL");
		String typeName;
		Type(String tn) {
			this.typeName = tn;
		}
		
		public String toString(){
			return typeName;
		}
	}
}
