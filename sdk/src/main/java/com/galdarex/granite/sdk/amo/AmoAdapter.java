package com.galdarex.granite.sdk.amo;

import com.granite.asi.dto.AbstractDataObject;
import com.galdarex.granite.platform.composition.AdapterMetadataProvider;
import com.galdarex.granite.platform.composition.ComponentAdapterImpl;
import com.galdarex.granite.platform.composition.ComponentMap;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.composition.SubclassedComposedDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Adapter of type ASI. It keeps only a parameters map; type id, properties and data sources are
 * held by the superclass.
 */
public class AmoAdapter extends ComponentAdapterImpl {
	
	/**
	 * Stays null after the no-arg constructor until setParameters is called.
	 * getAdapterMetadataProvider and cloneSuperAdapter read it without a null check.
	 */
	private Map<String, Object> params = null;
	public AmoAdapter() {
		
	}
	public AmoAdapter(Map<String, Object> params) {
		// Keeps the caller's map itself, so later changes by the caller are seen here.
		this.params = params;
	}
	@Override
	public void setParameters(Map<String, Object> params) {
		this.params = params;
	}
	@Override
	public Map<String, Object> getParameters() {
		return this.params;
	}
	
	/**
	 * Returns the type of the adapter - ASI
	 */
	@Override
	public Type getAdapterType() {
		return Type.ASI;
	}

	protected AdapterMetadataProvider getAdapterMetadataProvider() {
		// Returns null when the "AdapterMetadataProvider" key is absent. Throws ClassCastException
		// if that key holds a value of another type.
		return (AdapterMetadataProvider) getParameters().get("AdapterMetadataProvider");
	}

	@Override
	public void initialize() throws PlatformException {
	}
	public List<Serializable> query(TransferObject dto, ComponentMap componentMap, int COMPONENT_NO, Serializable referenceInstance, FetchSpec fetchSpec) throws PlatformException {
	    return null;
	}

	public <S extends Serializable, T extends TransferObject> List<S> polymorphicQuery(T dto, SubclassedComposedDAO subclassedComposedDAO, int componentType, Serializable parentInstance, FetchSpec fetchSpec) throws PlatformException {
	    return null;
	}

	/**
	 * Creates a Adapter instance for a SubDAO and initialize with the supplied
	 * props. 
	 * 
	 * @param int
	 *            COMPONENT_NO
	 * @param ComposedDAO
	 *            subDao
	 * @return AmoAdapter 
	 * @throws PlatformException
	 */
	public AmoAdapter cloneSuperAdapter(int COMPONENT_NO, ComposedDAO<ManagedObject> subDao) throws PlatformException {
		// The sub-adapter shares this adapter's data sources and the same parameters map object.
		// Only its object type id is set differently.
		AmoAdapter subAdapter = new AmoAdapter();
		subAdapter.setPlatformRegionalDataSource(this.getPlatformRegionalDataSource());
		subAdapter.setPlatformDataSource(this.getPlatformDataSource());
		// Parameters are set before initialize so they are in place if initialization reads them.
		subAdapter.setParameters(this.getParameters());

		subAdapter.initialize();

		// The type id comes from the registration of the sub-DAO's DTO class name, looked up in
		// this adapter's platform data source.
		ObjectRegistryDTO subType = RegistrationServerCache.getInstance().getRegisteredObject(this.getPlatformDataSource(), subDao.getDTOClass().getName());
		subAdapter.setObjectTypeId(subType.getObjectRegistryId());

		return subAdapter;
	
	}
	/**
	 * Fetch an object matching the specified key.
	 * 
	 * @param Key
	 *            key
	 * @param FetchSpec
	 *            The user invocation context containing user data, transaction
	 *            attributes, session state, etc.
	 * @return Serializable The fetched row.
	 * @throws PlatformException
	 *             if any layer in the stack fails.
	 */
	@Override
	public Serializable get(Key key, FetchSpec fetchSpec) throws PlatformException {
		return null;
	}
	
	public List<Serializable> get(List<? extends Key> keys, FetchSpec fetchSpec) throws PlatformException {
		return null;
	}

	public Key insert(Serializable instance) throws PlatformException {
		return null;
	}

	public void update(Key key, Serializable instance) throws PlatformException {

	}
	
	public void delete(Key key) throws PlatformException{
		    
	}

	public void delete(Key key, String oldVersion) throws PlatformException {
	}
	public int getComponentTypeId(Serializable instance) {
		// The instance must be an AbstractDataObject: another type gives ClassCastException and
		// null gives NullPointerException.
		return ((AbstractDataObject) instance).getObjectType();
	}
	@Override
	public AmoAdapter deepCopy() {
		// Unlike cloneSuperAdapter, this copies neither data source and does not call initialize;
		// the parameters map is shared, not duplicated.
		AmoAdapter subAdapter = new AmoAdapter();
		try {
			// Make sure the attributes listed here match the final instance
			// variables of this class
			subAdapter.setParameters(this.getParameters());
			subAdapter.setProperties(this.getProperties());
			subAdapter.setObjectTypeId(this.getObjectTypeId());
			return subAdapter;
		} catch (Exception e) {
			// Rewrapped as unchecked because deepCopy declares no checked exceptions.
			throw new PlatformRuntimeException(null, e);
		}
	}
	/**
	 * Returns the number of rows the DAO will fetch from the repository for the SDK API.findAll or SDK API.findAll(findCriteria) call.
	 *
	 * @param dto The find criteria to be passed to the Adapter to find the actual count.
	 * @param instance The reference instance
	 * @return Total count of all rows found.
	 * @throws PlatformException
	 */
	public Long count(TransferObject dto, Serializable instance) throws PlatformException {
		return null;
	}
	/**
	 * Get the count of the number of rows returned from repository for a polymorphic find-all call
	 *
	 * @param dto   This argument is a DTO representing a Find All Command or Query.
	 * @param dao IDAO implementation
	 * @return Total number of rows returned from repository for a polymorphic find-all call
	 * @throws PlatformException
	 */
	public Long polymorphicCount(TransferObject dto, SubclassedComposedDAO dao, Serializable instance) throws PlatformException {
		return null;  	
	}
}
