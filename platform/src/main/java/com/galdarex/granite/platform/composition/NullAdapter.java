/*
 * A component adapter of type NULL whose operations do nothing. Get, insert, count and both query
 * forms return null, while update, delete, setParameters and initialize are empty bodies. Callers
 * that receive its results therefore get null rather than empty values.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NullAdapter extends ComponentAdapterImpl {
    public NullAdapter() {

        super();
    }

    @Override
	public void setParameters(Map<String, Object> paramMap) {
    }

    @Override
	public Map<String, Object> getParameters() {
        return null;
    }


	@Override
	public Type getAdapterType() {
		return Type.NULL;
	}

    @Override
    public void initialize() {
}

    @Override
	public Key insert(Serializable dto)
        throws PlatformException {

        return(null);
    }

    @Override
	public Serializable get(Key key, FetchSpec spec)
        throws PlatformException {

        return(null);
    }

    @Override
	public <S extends Serializable, T extends TransferObject> List<S> polymorphicQuery(
            T sampleDto, SubclassedComposedDAO dao, int ix, Serializable sampleComponent,
            FetchSpec spec) throws PlatformException {

        return(null);
    }

    /**
     * Returns null rather than an empty list; ComposedDAO.mapQueryResultsToDTOs treats a null
     * sub-result list as contributing no rows.
     */
    @Override
    public List<Serializable> query(TransferObject sampleDto, ComponentMap cm, int ix,
            Serializable sampleComponent, FetchSpec spec) throws PlatformException {

        return(null);
    }

    @Override
	public void update(Key key, Serializable dto)
        throws PlatformException {

    }

    @Override
	public void delete(Key key)
        throws PlatformException {

    }

    /**
     * Builds a new NullAdapter rather than copying this one.
     */
    @Override
	public NullAdapter clone() {
        return(new NullAdapter());
    }

    @Override
	public Long count(Serializable sampleDto)
        throws PlatformException {

    	return(null);
    }

	@Override
	public NullAdapter deepCopy() {
		return null;
	}
}
