package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.plugin.NonCacheablePlugin;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The ComponentAdapter is used by the runtime to retrieve components
 * for composed objects.
 *
 */
public interface ComponentAdapter extends NonCacheablePlugin {
	

	/**
	 * Called once all properties have been set.
	 * This method must be implemented by any 
	 * implementing component adapter.
	 * 
	 * @throws PlatformException
	 */
	public void initialize() throws PlatformException;
	
	/**
	 * Inserts a component.
	 * <p>
	 * The parameter <code>component</code> must be of 
	 * the type that is stored in this adapter.
	 * It could be a list or a composed DAO.
	 * <p>
	 * It returns the key of what was inserted.
	 * 
	 * @param component
	 * @return the key of the inserted component
	 * @throws PlatformException
	 */
	public Key insert(Serializable component) throws PlatformException;

	
	
	/**
	 * Gets a component given a key and a fetch spec.
	 * 
	 * @param key
	 * @param fetchSpec
	 * @return the component
	 * @throws PlatformException
	 */
	public Serializable get(Key key, FetchSpec fetchSpec) 
		throws PlatformException;

	/**
	 * Query for components using a dto and map
	 * 
	 * @param example
	 * @param compMap
	 * @param maxRows
	 * @param paramCriteria
	 * @param fetchSpec
	 * @return the matching components
	 * @throws PlatformException
	 */
	public <S extends Serializable> List<S> query(TransferObject example, ComponentMap compMap,
			int maxRows, Serializable paramCriteria, FetchSpec fetchSpec) 
		throws PlatformException;
	
	/**
	 * Counts components matching the given criteria.
	 * 
	 * @param criteria
	 * @return the number of matching components
	 * @throws PlatformException
	 */
	public Long count(Serializable criteria) 
		throws PlatformException;
	
	
	/**
	 * Issues a polymorphic query.
	 * <p>
	 * Queries for components using a DTO. Since no table(s) 
	 * are mentioned here, the assumption is that the query 
	 * goes against the table that the DTO belongs to.
	 * The target subclass is derived from the  
	 * query dao because this can hold additional fields that 
	 * can be queried against.
	 * <p>
	 *
	 * The component returned must be of
	 * a class type inserted into the component map.
	 * <p>
	 * 
	 * @param example
	 * @param queryDao - optional
	 * @param maxRows
	 * @param criteria
	 * @param fetchSpec
	 * @return the matching components
	 * @throws PlatformException
	 */
	public <S extends Serializable, T extends TransferObject> List<S> polymorphicQuery(T example, SubclassedComposedDAO queryDao,
			int maxRows, Serializable criteria, FetchSpec fetchSpec) 
		throws PlatformException;
	

	/**
	 * Updates a component.
	 * <p>
	 * The parameter <code>component</code> must be of 
	 * the type that is stored in this adapter.
	 * It could be a list or a composed DAO.
	 * 
	 * @param component
	 * @param key 
	 * 
	 * @throws PlatformException
	 */
	public void update(Key key, Serializable component) 
	throws PlatformException;
	
	
	/**
	 * Deletes a component given its key
	 * 
	 * @param key
	 * @throws PlatformException
	 */
	public void delete(Key key) 
	throws PlatformException;
		
	/**
	 * Marks for delete a component instance given its key and associated dto
	 * <p>
	 * If the implementation of the component adapter does not support deferred delete,
	 * the behaviour should simply default to the non-deferred form
	 * 
	 * @param key
	 * @param status - a Status literal 
	 * @throws PlatformException
	 */
	public void delete(Key key, String status) 
	throws PlatformException;
	
	
	/**
	 * Sets the parameters of this adapter.
	 * 
	 * @param params
	 */
	public void setParameters(Map<String, Object> params); 
	
	/**
	 * Returns the parameters set through setParameters.
	 */
	public Map<String, Object> getParameters(); 

	/**
	 * Gets the type of adapter.
	 */
	public ComponentAdapterImpl.Type getAdapterType();

	/**
	 * Object type id of this adapter; ComponentAdapterImpl stores it as given, null until set.
	 */
	public Long getObjectTypeId();
	public void setObjectTypeId(Long objectTypeId);

	/**
	 * Platform and regional data sources; the base implementation only stores and returns them.
	 */
	public DsReference getPlatformDataSource();
	public void setPlatformDataSource(DsReference p);
	public DsReference getPlatformRegionalDataSource();
	public void setPlatformRegionalDataSource(DsReference p);
	
	/**
	 * Gets the type id of the given component.
	 * 
	 * @param component
	 * @return the component type id
	 */
	public int getComponentTypeId(Serializable component);
	
	/**
	 * Free-form adapter properties, null until set in the base implementation.
	 */
	public void setProperties(Properties props);
	public Properties getProperties();
	
	/**
	 * Locking is keyed by component key and session id. ComponentAdapterImpl's default always
	 * returns false.
	 */
	public boolean tryLockByKey(Key<?> key, String sessionId) 
	throws PlatformException;

	/**
	 * ComponentAdapterImpl's default always returns false.
	 */
	public boolean releaseLockByKey(Key<?> key, String sessionId) 
	throws PlatformException;

	/**
	 * ComponentAdapterImpl's default always returns null.
	 */
	public LockDetails getLockDetailsByKey(Key<?> key) 
	throws PlatformException;
}
