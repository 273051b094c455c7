package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.exceptions.NotImplementedException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Parent class for all Composition DAO classes.
 *
 * Subclasses must implement the insert, get, query, update, and delete methods.
 *
 * @param <T>
 */

public abstract class ComposedDAO<T extends TransferObject> implements Serializable {

    private ComponentMap componentMap;


    public EntityMetadata getEntityMetadata() {
        return null;
    }

    /**
     * Sets the value of the ComponentMap
     *
     * @param mapper
     *            ComponentMap
     */
    public void setComponentMap(ComponentMap mapper) {
        componentMap = mapper;
    }

    /**
     * Gets the value of the ComponentMap
     *
     * @return ComponentMap
     */
    public ComponentMap getComponentMap() {
        return (componentMap);
    }

    /**
     * Returns an empty array rather than null when no map is set, so callers can loop without a
     * null check.
     */
    public ComponentAdapter[] getComponentAdapters() {
        if (componentMap == null) {
            return (new ComponentAdapter[0]);
        }
        return (componentMap.getComponentAdapters());
    }

    /**
     * Counting is opt-in; unless a subclass overrides this, it always throws
     * NotImplementedException.
     */
    public Long count(T dto) throws PlatformException {
        throw new NotImplementedException();
    }

    public abstract Class<T> getDTOClass();
    public abstract T getDTOInstance();

    public abstract Key insert(T dto) throws PlatformException;
    /**
     * Defaults to an attribute fetch, the same mode as FetchSpec's no-argument constructor.
     */
    public T get(Key key) throws PlatformException {
        return get(key, FetchSpec.Attributes);
    }
    public abstract T get(Key key, FetchSpec spec) throws PlatformException;
    /**
     * Gets the objects of the given keys one by one, in key order.
     */
    public List<T> get(List<? extends Key> keys, FetchSpec spec) throws PlatformException {
        List<T> rslts = new ArrayList<T>();
        for (Key key : keys) {
            rslts.add(get(key, spec));
        }
        return(rslts);
    }
    public abstract List<T> query(T dto, FetchSpec spec) throws PlatformException;
    public abstract void update(Key key, T dto) throws PlatformException;
    public abstract void delete(Key key) throws PlatformException;
    public abstract void delete(Key key, String fieldName) throws PlatformException;

    /**
     *
     * Assembles composed DTOs from the results of the underlying component
     * queries. One DTO is built per result row, up to the size of the longest
     * sub-result list; the non-null sub-results of each row are placed into the
     * ComponentMap and then loaded into the composed DTO.
     */
    public List<T> mapQueryResultsToDTOs(List<Serializable>[] subResults, FetchSpec spec) {

        List<T> rslts = new ArrayList<T>();

        // A null input yields an empty list, never null.
        if (subResults == null) {
            return (rslts);
        }

        ComponentMap map = getComponentMap();

        // The row count is the length of the longest non-null sub-result list; e.g. lists of sizes
        // 3, 5 and null give 5 DTOs.
        int numResults = 0;
        for (List<Serializable> sublist : subResults) {
            if ((sublist != null) && (sublist.size() > numResults)) {
                numResults = sublist.size();
            }
        }
        for (int i = 0; i < numResults; i ++) {

            T rslt = getDTOInstance();
            // Components are cleared for each row so values from the previous row do not carry
            // into this DTO.
            map.clearComponents();

            for (int j = 0; j < subResults.length; j ++) {
                List<Serializable> sublist = subResults[j];

                // add the sub-result of this row to the component map
                if ((sublist != null) && (i < sublist.size())) {
                    Serializable cobj = sublist.get(i);
                    // Null entries are skipped, so that component stays as cleared for this
                    // row.
                    if (cobj != null) {
                        map.setComponent(j, cobj);
                    }
                }
            }
            map.loadFromComponents(rslt, spec);
            rslts.add(rslt);
        }

        return(rslts);
    }


}
