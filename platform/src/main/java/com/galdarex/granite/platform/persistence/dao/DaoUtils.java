package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDTO;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDataProvider;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributePersistenceProvider;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.NotUpdatedException;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DTOField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.key.AggregateKey;
import com.galdarex.granite.platform.persistence.key.IntegerKey;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.persistence.key.SimpleKey;
import com.galdarex.granite.platform.persistence.key.StringKey;
import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;
import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;
import com.galdarex.granite.platform.persistence.metadata.MapMetadata;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 
 *         This class contains a collection of static utility methods that can
 *         be used by all DAOs.
 */
public class DaoUtils {
    public enum Mode {
        insert, update, query, delete
    };

    private static final com.galdarex.granite.platform.util.LoggerFactory.Logger log =
        LoggerFactory.getLogger(DaoUtils.class.getName());
    
	/**
	 * Loads all subordinates for an object given its DTO.  Uses a DAO's loadSubordinates()
	 * method as appropriate.
	 * 
	 * @param ds
	 *            The data source to use to access the database.
	 * @param dao
	 *            The DAO object for the DTO.
	 * @param dto
	 *            The DTO to load subordinates for.
	 * @throws SQLException
	 *            Thrown whenever an SQL error occurs.
	 */
	public static void loadAllSubordinates(DsReference ds, DAO dao, DTO dto) throws SQLException,
        IncompleteKeyException {
	    // Does nothing unless the DAO can load subordinates. Each call starts a fresh visited set,
	    // which the whole recursion then shares.
	    if (dao instanceof SubordinateContainer) {
	        //static classes don't use instance fields...
	        HashMap<NodeId, NodeId> loaded = new HashMap<NodeId, NodeId>();
	        loadAllSubordinates(ds, dao, dto, loaded);
	    }
	}

    
    private static void
            loadAllSubordinates(DsReference ds, DAO dao, DTO dto, HashMap<NodeId, NodeId> loaded)
                    throws SQLException, IncompleteKeyException {

        if (dao instanceof SubordinateContainer) {
            // A node is identified by its DAO class plus its DTO key. Marking it before loading
            // stops cycles and skips any node reached again by a second path.
            NodeId thisNode = new NodeId(dao.getClass(), dto.getKey());
            if (loaded.containsKey(thisNode)) {
                return;
            }

            loaded.put(thisNode, thisNode);
            
            SubordinateContainer sc = (SubordinateContainer) dao;
            // Subordinates are loaded before the fields below are walked, because the walk reads
            // the loaded children.
            sc.loadSubordinates(ds, dto, FetchSet.FetchAll);
            // if we had child DTOs, we would need to call loadAllSubordinates
            // on them...
            // but for safety we'll do it for all DTO fields regardless
            for (FieldMetadata meta : dao.getFieldMetadatas()) {
                // we want to fetch the entire reference tree.  The only problem with this
                // is if we have two paths leading to the same node...
                if (meta.isPersisted() && (meta.isCollection() || meta.isDto())) {
                    // Recursion continues only into persisted DTO and collection fields. A child
                    // whose DAO is not a SubordinateContainer is not descended into.
                    DAO fldDao = DAOSingletonFactory.getDAO(meta.getDaoClass());
                    if (fldDao != null) {// paranoia
                        Field fld = meta.getDtoField(dto);
                        if (meta.isCollection()) {
                            List<DTO> children = (List<DTO>) fld.get();
                            for (DTO child : children) {
                                loadAllSubordinates(ds, fldDao, child, loaded);
                            }
                        } else {
                            DTO child = (DTO) fld.get();
                            // Null single children are skipped.
                            if (child != null) {
                                loadAllSubordinates(ds, fldDao, child, loaded);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Uses all fields including inherited ones and no data source. In query mode the DTO's
     * subordinate criteria are also added.
     */
    public static Object[] getFieldsAsParameters(DAO dao, DTO dto, Mode mode) {
        return getFieldsAsParameters(dao, dto, mode, false);
    }

    public static Object[] getFieldsAsParameters(DAO dao, DTO dto, Mode mode,
                                                 boolean subclassOnly) {
        return getFieldsAsParameters(dao, dto, mode, subclassOnly, null);
    }
    
    public static Object[] getFieldsAsParameters(DAO dao, DTO dto, Mode mode,
            boolean subclassOnly, DsReference dsRef) {
        List<QueryInfo> subordinateQueries = null;
        // Subordinate criteria are gathered only for queries, with no restrictions.
        if (mode == Mode.query) {
            subordinateQueries = hasSubordinateObjectsQuery(dao, dto, null);
        }
        return getFieldsAsParameters(dao, dto, mode, subclassOnly, 
                dsRef, subordinateQueries);
    }

	/**
	 * Used to provide a list of query or update parameters for a DAO's query,
	 * insert, or update operation from-
	 * <ul>
	 * <li>An DTO of the appropriate type for the query</li>
	 * <li>A query/insert/update flag</li>
	 * 
	 * @param dao
	 *            The DAO being used for query/insert/update. May not be null.
	 * @param dto
	 *            The DTO whose field values are to be used for
	 *            query/insert/update. This may not be null.
	 * @param mode
	 *            A flag indicating how the DTO fields will be used: as query
	 *            parameters, as insert parameters, or as update parameters.
	 * @param dsRef
	 *            a datasource reference used to make LOB database fields.
	 * @param subqueries
	 *            a list of {@link QueryInfo} entries for known
	 *            'subqueries'--search criteria stored in subordinate DTOs.
	 * @return An array populated with parameter values to fill in the
	 *         parameterized fields of a PreparedStatement, or null if the
	 *         supplied DTO is null.
	 * @throws NullPointerException
	 *             The DAO is null.
	 */
    public static Object[] getFieldsAsParameters(DAO dao, DTO dto, Mode mode,
                                                 boolean subclassOnly, DsReference dsRef,
                                                 List<QueryInfo> subqueries) {
        // Returns null, not an empty array, when dto is null.
        List<Object> params = getFieldsAsParameters(null, dao, dto, mode, subclassOnly, dsRef, subqueries);
        return params == null ? null : params.toArray(new Object[params.size()]);
    }

    /**
     * Appends parameters for this DTO first, then for each subquery DTO, in the order the
     * statement's placeholders must follow. When dto is null, params is returned unchanged and may
     * be null; otherwise a list is created if needed.
     */
    public static List<Object> getFieldsAsParameters(List<Object> params, DAO dao, DTO dto, Mode mode,
            boolean subclassOnly, DsReference dsRef, List<QueryInfo> subqueries) {
        if (dto == null) {
            return params;
        }
        else if (params == null) {
            params = new ArrayList<Object>();
        }
        // The walk stops at the first field number beyond the DTO's field count. Field metadata
        // must therefore be ordered by field number, or later fields are lost.
        int maxFld = dto.getFields().length;

        for (FieldMetadata fldMeta : dao.getFieldMetadatas()) {
            // optimization-- never deal with things we aren't going to use.
            if (fldMeta.getDtoFieldNo() >= maxFld) {
                break;
            }
            // Dynamic attributes add parameters only in query mode, and they never go through the
            // column rules below.
            if (fldMeta.isDynamicAttributes()) {
            	addDynamicAttributesAsParameters(params,
                        (DynamicAttributePersistenceProvider)dao, mode, fldMeta, dto);
            	continue;
            }
            // A column gets a parameter only if all of these hold. It is persisted or aliased, and
            // an aliased-only column counts only in queries. It is not a DTO reference or an
            // update sequence. With subclassOnly, it belongs to this table, though keys always
            // pass. On an insert, it is not marked no-insert, unless it is inherited and
            // subclassOnly is set. On an update, it is not a key.
            if (
                    (fldMeta.isPersisted() || fldMeta.getAlias() != null)
                    && !fldMeta.isDto()
                    // queries can use aliases.
                    && (fldMeta.isPersisted() || (fldMeta.getAlias() == null) || (mode == Mode.query))
                    && (!fldMeta.isUpdateSeq()) 
                    && (!subclassOnly || !fldMeta.fromSuperclass() 
                            || fldMeta.isKey())
                    // if we don't use the insert_expression we'll have to use the special 
                    // ExpressionParameter class. 
                     && !((mode == Mode.insert) && fldMeta.isNoInsert() && 
                            (!fldMeta.fromSuperclass() ||
                            !subclassOnly))
                            && !((mode == Mode.update) && fldMeta.isKey())) // updating key field
            {
                int sqlType = fldMeta.getSqlType();
                // BLOB values are never bound here. On insert, MySQL gets an empty byte array and
                // HSQL an empty string in its place. Other databases get no parameter at all.
                if (sqlType == Types.BLOB) {
                    // work around the silly software that can't handle nulls...
                    if ((mode == Mode.insert)
                            && "mysql".equalsIgnoreCase(dao.getDatabaseImplementation())) {
                        params.add(new byte[0]);
                    }
                    else if ((mode == Mode.insert)
                            && "hsql".equalsIgnoreCase(dao.getDatabaseImplementation())) {
                        params.add("");
                    }
                    // blobs must always be handled on the PreparedStatement,
                    // they never make it as parameters.
                }
                else {
                    // queries with CLOBs really must be set with setString()
                    // calls...
                    if (sqlType == Types.CLOB) {
                        // A CLOB column contributes nothing to a query's parameters.
                        if (mode == Mode.query) {
                            continue;
                        }
                        if ("hsql".equalsIgnoreCase(dao.getDatabaseImplementation())) {
                            // On HSQL a CLOB is handled as VARCHAR, so it takes the plain string
                            // path and a null binds as VARCHAR.
                            sqlType = Types.VARCHAR;
                        }
                    }
                    Field fld = dto.getField(fldMeta.getDtoFieldNo());
                    Object value = fld.get();
                    // we only query with filled-in fields...
                    if ((mode != Mode.query) || (fld.isDirty() && (value != null))) {
                        if (fld.isDirty() && (fld.get() != null)) {
                            // A key value is bound as its raw key value, not as the key object.
                            if (value instanceof SimpleKey) {
                                params.add(((SimpleKey) value).getKeyValue());
                            }
                            else if ((value instanceof String) && (sqlType == Types.CLOB)) {
                                // Without a data source reference, a CLOB string is bound as a
                                // CLOB null parameter instead of its text.
                                if (dsRef != null) {
                                    params.add(value);
                                }
                                else {
                                    params.add(JDBCUtils.NullParameter.ClobNullParameter);
                                }
                            }
                            else if (value instanceof String) {
                                String sval = (String) value;
                                if (fldMeta.isOrable()) {
                                    // An orable string may add several parameters, one per
                                    // alternative.
                                    parseOrableString(sval, params);
                                }
                                else {
                                    // A leading "=" is dropped, so "=abc" is bound as "abc".
                                    if (sval.startsWith("=")) {
                                        sval = sval.substring(1);
                                    }
                                    params.add(sval);
                                }
                            }
                            else if (value instanceof TimePoint 
                                    && dao instanceof TimePointHandler) {
                                ((TimePointHandler)dao).bindTimePointAsParameters(
                                        (TimePoint)value, params);
                            }
                            else {
                                // a date
                                params.add(value);
                            }
                        }
                        else {
                            // A clean or null field still takes its position, as a null typed by
                            // the column's SQL type.
                            params.add(JDBCUtils.NullParameter.getInstance(sqlType));
                        }
                    }
                }
            }
        }
        // Subqueries add their parameters after ours, in list order, and get no subqueries of
        // their own.
        if (subqueries != null && mode == Mode.query) {
            for (QueryInfo qu : subqueries) {
                params = getFieldsAsParameters(
                        params, qu.getDao(), qu.getDto(), mode, subclassOnly, dsRef, null);
            }
        }
        return (params);
    }
    
    /**
     * In query mode, adds two parameters for each attribute whose definition id is dirty and set.
     * The first is the id. The second is the value, split if orable, or a null typed by the
     * attribute column. Nothing is added when the field is clean or the list is empty.
     */
    private static void addDynamicAttributesAsParameters(List<Object> params, 
            DynamicAttributePersistenceProvider parentdDAO, Mode mode, 
            FieldMetadata parentFldMeta, DTO parentDTO) {
        if (mode != Mode.query) {
            return;
        }
        Field fld = parentDTO.getField(parentFldMeta.getDtoFieldNo());
        if (log.isDebugEnabled())
            log.debug("DaoUtils.addDynamicAttributesAsParameters "
                    + (fld.isDirty() ? "found fields" : "nothing to query"));
        if (!fld.isDirty()) {
            return;
        }
        DAO attrDAO = DAOSingletonFactory.getDAO(parentdDAO.getDynamicAttributeDAOClass());
        List<DynamicAttributeDTO> attrs = (List<DynamicAttributeDTO>)fld.get();
        if (attrs.size() == 0) {
        	return;
        }
        for (DynamicAttributeDTO attr:attrs) {
            Long attrDefId = attr.getAttributeDefinitionId();
            if (attr.isDirtyAttributeDefinitionId() && attrDefId != null) {
                params.add(attrDefId);
                // The active field number selects which value column of the attribute is compared.
                int idx = attr.getActiveFieldNumber();
                FieldMetadata attrMeta = attrDAO.getFieldMetadata(idx);
                int sqlType = attrMeta.getSqlType();
                //we only deal with numerics, strings, calendars here.
                Field attrFld = attr.getField(attrMeta.getDtoFieldNo());
                Object value = attrFld.get();
                if (attrFld.isDirty() && value != null) {
                    if (value instanceof String && attrMeta.isOrable()) {
                        parseOrableString((String)value, params);
                    }
                    else if (value instanceof TimePoint 
                            && attrDAO instanceof TimePointHandler) {
                        ((TimePointHandler)attrDAO).bindTimePointAsParameters(
                                (TimePoint)value, params);
                    }
                    else {
                        params.add(value);
                    }
                }
                else {
                    params.add(JDBCUtils.NullParameter.getInstance(sqlType));
                }
            }
        }
    }
    
	/**
	 * Determines if a DTO being queried needs a sub-query to handle trait
	 * attributes that beign queried for.
	 * 
	 * @param dao
	 *            The DAO handling the DTO.
	 * @param dto
	 *            The DTO being queried.
	 * @return true if the DAO is able to handle traits, and the DTO has trait
	 *         attributes being queried.
	 */
    public static boolean hasDynamicAttributeQuery(DAO dao, DTO dto) {
        boolean hasAttrs = false;
        if (dto != null && dao instanceof DynamicAttributePersistenceProvider) {
            DynamicAttributePersistenceProvider provider = 
                (DynamicAttributePersistenceProvider)dao;
            FieldMetadata meta = provider.getDynamicAttributeMetadata();
            Field fld = dto.getField(meta.getDtoFieldNo());

            // A dirty field holding a null or empty list counts as no attribute query.
            if (fld.isDirty()) {
                List vals = (List)fld.get();
                hasAttrs = (vals != null && vals.size() > 0);
            }
        }
        if (log.isDebugEnabled())
            log.debug("DaoUtils.hasDynamicAttributeQuery has " + (hasAttrs ? "queryable attribues"
                    : "no attributes"));
        return hasAttrs;
    }
    
    /**
     * One subordinate DTO used as query criteria. Its name is "SQ" plus the ordinal, so ordinal 2
     * gives "SQ2".
     */
    public static class QueryInfo {
        private DAO dao;
        private DTO dto;
        private String name;
        private FieldMetadata ourMeta;
        private int ordinal;
        
        public QueryInfo(DAO dao, DTO dto, int ordinal, FieldMetadata ourMeta) {
            this.dao = dao;
            this.dto = dto;
            this.ordinal = ordinal;
            this.name = "SQ" + ordinal;
            this.ourMeta = ourMeta;
        }
        
        public DTO getDto() {return dto;}
        public DAO getDao() {return dao;}
        public int getOrdinal() {return ordinal;}
        public String getName() {return name;}
        public FieldMetadata getMetadata() {
            return ourMeta;
        }
    };

	/**
	 * Determines if a DTO being queried needs a sub-query to handle non-null
	 * collections.
	 * 
	 * @param dao
	 *            The DAO handling the DTO.
	 * @param dto
	 *            The DTO being queried.
	 * @return A List of {@link QueryInfo} items for query fields.
	 */
    public static List<QueryInfo> hasSubordinateObjectsQuery(DAO dao, DTO dto,
                                                                 QueryRestrictions restrictions) {

        // Stays null, not empty, when no subordinate criteria are found.
        List<QueryInfo> results = null;
        List<Field> resets = null;
        if ((dao != null) && (dto != null)) {
            // Ordinals start at 1 and advance only when an entry is added, so names run SQ1, SQ2
            // and so on without gaps.
            int i=1;
            for (FieldMetadata fieldMeta : dao.getFieldMetadatas()) {
                if (fieldMeta.isDto() && !fieldMeta.isDynamicAttributes()) {
                    Field fld = dto.getField(fieldMeta.getDtoFieldNo());
                    if (fld.isDirty()) {
                        // When subordinates are ignored, the dirty flag is cleared here and
                        // restored before return. No entry is made, and the caller's DTO ends
                        // unchanged.
                        if (restrictions != null
                                && restrictions.ignoreSubordinates()) {
                            if (resets == null) {
                                resets = new ArrayList<Field>();
                            }
                            resets.add(fld); // we will remove dirty on the DTO
                                                // in a few lines...
                            fld.setDirty(false);
                        }
                        else if (fieldMeta.isCollection()) {
                            List<DTO> vals = (List<DTO>) fld.get();
                            // Only the first element of a collection serves as criteria.
                            if ((vals != null) && !vals.isEmpty()) {
                                if (results == null) {
                                    results = new ArrayList<QueryInfo>();
                                }
                                DAO subDao = DAOSingletonFactory
                                        .getDAO(fieldMeta.getDaoClass());
                                QueryInfo qi = new QueryInfo(subDao, vals.get(0), i++, fieldMeta);
                                results.add(qi);
                            }
                        }
                        else {
                            if (fld.get() != null) {
                                if (results == null) {
                                    results = new ArrayList<QueryInfo>();
                                }
                                DAO subDao = DAOSingletonFactory
                                        .getDAO(fieldMeta.getDaoClass());
                                QueryInfo qi = new QueryInfo(subDao, (DTO) fld.get(), i++, fieldMeta);
                                results.add(qi);
                            }
                        }
                    }
                }
            }
            
            if (resets != null) {
                for (Field f:resets) {
                    f.setDirty(true);
                }
            }
        }
        return results;
    }
    
	/**
	 * Used to provide a list of query or update parameters for a DAO's query,
	 * insert, or update operation from-
	 * <ul>
	 * <li>A Key object of the appropriate type for the query</li>
	 * <li>A DTO of the appropriate type for the update (alias fetchfields are
     *      not returned).  If the DAO uses a SequenceRestriction, an additional parameter is appended.</li>
	 * 
	 * @param dao
	 *            The DAO being used for query/insert/update. May not be null.
	 * @param dto
	 *            The DTO whose field values are to be used for
	 *            query/insert/update.
	 * @param key
	 *            The key to be used for queries and updates..
	 * @param subclassOnly
	 *            if true, don't include fields from our superclass; this is
	 *            used in the case of joined tables.
	 * @return An array populated with parameter values to fill in the
	 *         parameterized fields of a PreparedStatement, or an empty array
	 *         if the supplied DTO is null.
	 * @throws IncompleteKeyException
	 *             The key is incomplete.
	 */
	public static Object[] getUpdateParameters(DAO dao, DTO dto, Key key, DsReference dsRef, boolean subclassOnly)
	    throws IncompleteKeyException{
	    // Key completeness is checked before dto, so an incomplete key throws even when dto is
	    // null.
	    if (!key.isKeyComplete()){
	        throw new IncompleteKeyException();
	    }
	    if (dto == null)
	        return new Object[0];
		FieldMetadata seqMeta = null;
	    ArrayList<Object> params = new ArrayList<Object>();
		// Parameter order is the dirty non-null non-key columns in metadata order, then the key
		// values, then the update sequence value. For example, two changed columns and a single
		// key give [v1, v2, key, seq]. The update statement's placeholders must follow this order
		// and name only those dirty non-null columns.
		for(FieldMetadata fldMeta : dao.getFieldMetadatas()){
			if (fldMeta.isPersisted()
					&& !fldMeta.isDto()
					&& (fldMeta.getAlias() == null)){
			    
	            // Version number columns never get a parameter here. The update sequence column is
	            // remembered and bound last.
	            if (!fldMeta.isVersionNumber() 
	                    && !fldMeta.isUpdateSeq()){
				    if (!fldMeta.isKey() 
				          && (!subclassOnly || !fldMeta.fromSuperclass())){		    
						Field fld = dto.getField(fldMeta.getDtoFieldNo());
						// Clean or null fields add no parameter.
						if (fld.isDirty()){
							Object value = fld.get();
							if (value != null){
								if (value instanceof SimpleKey) {
									params.add(((SimpleKey)value).getKeyValue());
								}
								else if ((value instanceof String) && (fldMeta.getSqlType() == Types.CLOB)) {
									params.add(value);
                                } else {
                                    params.add(value);
                                }
							}
						}
					}
				} else if (fldMeta.isUpdateSeq()) {
				    seqMeta = fldMeta;
				}
			}
		}

		KeyMetadata keyMeta = dao.getKeyMetadata();
		FieldMetadata[] keyfldMetas = keyMeta.getFields();
        // An aggregate key must supply exactly one non-null value per key column.
        if (keyMeta.length()> 1) {
            if (!(key instanceof AggregateKey)) {
                throw new IncompleteKeyException();                
            }
            Object[] flds = ((AggregateKey)key).getKeyFields();
            if (flds.length != keyfldMetas.length) {
                throw new IncompleteKeyException();
            }
            int paramNo = 0;
            while(paramNo < flds.length) {
                Object rslt = flds[paramNo++];
                if (rslt == null) {
                    throw new IncompleteKeyException();
                }
                    params.add(rslt);
            }
        } else {
                // A single-column key must be a SimpleKey, and a null value counts as incomplete.
                Object param = ((SimpleKey)key).getKeyValue();
                if (param == null) {
                    throw new IncompleteKeyException();
                }
                params.add(param);
        }
		if (seqMeta != null) {
		    // The sequence value is bound as the DTO currently holds it, even if null.
		    params.add(dto.getField(seqMeta.getDtoFieldNo()).get());
		}
		
		return params.toArray(new Object[params.size()]);
	}
	
	/**
	 * Used to provide a list of SQL "where" clauses for a DAO's query, insert,
	 * or update operation from a Key object of the appropriate type for the
	 * query/update..
	 * 
	 * @param info
	 *            The information for the key fields.
	 * @param sb The StringBuilder to attach things to.
	 * @param prefix The (optional) column prefix.
	 */
	public static void appendKeyAsWhere(StringBuilder sb, String prefix, KeyMetadata info){
	    // Example: prefix "us" with key columns A and B gives "us.A = ? and us.B = ?".
	    // Placeholders follow getFields() order, the same order getKeyAsParameters binds in.
	    FieldMetadata[] fldMetas =info.getFields();
	    boolean didOne=false;
        for (FieldMetadata f:fldMetas) {
            if (didOne) {
                sb.append(" and ");
            }
            if (prefix != null) {
                sb.append(prefix).append(".");
            }
            sb.append(f.getColumnName())
                .append(" = ?");
            didOne = true;
        }
	}

	/**
	 * Used to provide a list of query or update parameters for a DAO's query,
	 * insert, or update operation from a Key object of the appropriate type for
	 * the query/update.
	 * 
	 * @param info
	 *            The information for the key fields.
	 * @param key
	 *            The key to be used for queries.
	 * @return An array populated with parameter values to fill in the
	 *         parameterized fields of a PreparedStatement.
	 * @throws IncompleteKeyException
	 *             The key is incomplete.
	 */
	public static Object[] getKeyAsParameters(KeyMetadata info, Key key)
     throws IncompleteKeyException {
			
		FieldMetadata[] fldMetas =info.getFields();	
		
		if (!key.isKeyComplete()){
		    throw new IncompleteKeyException();
		}
		// An aggregate key needs one non-null value per key column, in key metadata order.
		if (fldMetas.length > 1) {
		    
		    if (!(key instanceof AggregateKey)) {
		        throw new IncompleteKeyException();		        
		    }
		    Object[] flds = ((AggregateKey)key).getKeyFields();
		    if (flds.length != fldMetas.length) {
		        throw new IncompleteKeyException();
		    }
		    int paramNo=0;
		    Object[] rslts = new Object[fldMetas.length];
		    while(paramNo<flds.length) {
		        Object rslt = flds[paramNo];
		        if (rslt == null) {
		            throw new IncompleteKeyException();
		        }
		        rslts[paramNo++] = rslt;
		    }
		    return rslts;
		}
		
		Object param = ((SimpleKey)key).getKeyValue();		
		if (param == null){
		    throw new IncompleteKeyException();		    
		}
		return new Object[] { 
            param
        };
	}	

    /**
     * Used to provide a list of query or update parameters for a DAO's query,
     * insert, or update operation from a Key object of the appropriate type for
     * the query/update, followed by the value of the sequence field.
     * 
     * @param info
     *            The information for the key fields.
     * @param key
     *            The key to be used for queries.
     * @param seq
     *            The sequence field whose value is appended.
     * @return An array populated with parameter values to fill in the
     *         parameterized fields of a PreparedStatement.
     * @throws IncompleteKeyException
     *             The key is incomplete.
     */
    public static Object[] getKeyAndSequenceAsParameters(KeyMetadata info, Key key, Field seq)
        throws IncompleteKeyException {
            
        FieldMetadata[] fldMetas =info.getFields(); 
        
        if (!key.isKeyComplete()){
            throw new IncompleteKeyException();
        }
        if (fldMetas.length > 1) {
            
            if (!(key instanceof AggregateKey)) {
                throw new IncompleteKeyException();             
            }
            Object[] flds = ((AggregateKey)key).getKeyFields();
            if (flds.length != fldMetas.length) {
                throw new IncompleteKeyException();
            }
            int paramNo=0;
            // One extra slot after the key values holds the sequence value, so a two-column key
            // gives [k1, k2, seq].
            Object[] rslts = new Object[fldMetas.length+1];
            while(paramNo<flds.length) {
                Object rslt = flds[paramNo];
                if (rslt == null) {
                    throw new IncompleteKeyException();
                }
                rslts[paramNo++] = rslt;
            }
            
            // The sequence value is taken as it is and may be null.
            rslts[paramNo] = seq.get();
            return rslts;
        }
        
        Object param = ((SimpleKey)key).getKeyValue();      
        if (param == null){
            throw new IncompleteKeyException();         
        }
        return new Object[] { param, seq.get() }; 
    }   

	/**
	 * Used to provide a list of database table column names for a DAO's query,
	 * insert, or update operation from a Key object of the appropriate type for the
	 * query/update..
	 * 
	 * @param info
	 *            The information for the key fields.
	 * @return An array populated with the key column names.
	 */
	 public static String[] getKeyColumns(KeyMetadata info)  {

		FieldMetadata[] fldMetas =info.getFields();	
		
		String[] cols = new String[fldMetas.length];
		
		int fldNo=0;
		
		for (FieldMetadata f:fldMetas) {
			cols[fldNo++] = f.getColumnName();
		}
		
		return cols; 
	}		
	
	/**
	 * Returns the simple deletion query for a DAO.
	 * 
	 * @param dao
	 *            The DAO to use
	 * @return The query (as a string).
	 */
    public static String getDeleteQuery(DAO dao) {
        // Example: table T with key column ID gives "delete from T where ID = ?".
        StringBuilder sb = new StringBuilder("delete from ");
        sb.append(dao.getTableName()).append(" where ");
        appendKeyAsWhere(sb, null, dao.getKeyMetadata());
        return sb.toString();
    }	
	
    public static String getDomainedDeleteQuery(DsReference ds, DAO dao) {
        StringBuilder sb = new StringBuilder("delete from ");
        sb.append(dao.getTableName()).append(" where ");
        appendKeyAsWhere(sb, null, dao.getKeyMetadata());
        
        // An entity bound to a parent is filtered by the parent's domain through its
        // owning_object_id column. Any other entity is filtered by its own domain.
        if(dao.getEntityMetadata().getBindingParentDAOClass() != null){
        	DAO parentDAO = DAOSingletonFactory.getDAO(dao.getEntityMetadata().getBindingParentDAOClass());
            DomainUtils.addParentDomainFiltering(ds, sb, parentDAO,
                    "owning_object_id", true, true);
        } else{
        	DomainUtils.addDomainFiltering(ds, sb, null, true, true);
        }
        return sb.toString();
    }
    
    /**
     * Appends one exists clause per dynamic attribute, each with two placeholders: the definition
     * id, then the value in the column for the attribute's type. The outer query must alias the
     * primary table as "us". Only the first key column is joined, so the primary key is taken as
     * single-column.
     */
    public static StringBuilder addDynamicAttributesSubQuery(StringBuilder sb,
                                                             DAO primaryDAO,
                                                             DTO primaryDTO,
                                                             boolean needAnd) {
        if (primaryDAO instanceof DynamicAttributePersistenceProvider) {
            DynamicAttributePersistenceProvider daoProvider = 
                (DynamicAttributePersistenceProvider)primaryDAO;
            // When primaryDAO is a provider, primaryDTO must implement
            // DynamicAttributeDataProvider, or this cast fails.
            DynamicAttributeDataProvider dataProvider = 
                (DynamicAttributeDataProvider)primaryDTO;
            List<DynamicAttributeDTO> attrs = dataProvider.getDynamicAttributes();
            if (attrs.size() == 0) {
                return sb;
            }
            FieldMetadata[] keyMetas = primaryDAO.getKeyMetadata().getFields();
            DAO attrDAO = DAOSingletonFactory.getDAO(daoProvider.getDynamicAttributeDAOClass());
            String attrTable = attrDAO.getTableName();
            // The leading " and " is added only when at least one attribute exists.
            if (needAnd) {
                sb.append(" and ");
            }
            boolean didOne = false;
            for (DynamicAttributeDTO item:attrs) {
                if (didOne) {
                    sb.append(" and ");
                }
                else {
                    didOne = true;
                }
                sb.append(" exists( select 1 from ").append(attrTable);
                sb.append(" where OWNING_OBJECT_ID = us.");
                sb.append(keyMetas[0].getColumnName());
                sb.append(" and ATTRIBUTE_DEFINITION_ID = ?");
                sb.append(" and ").append(attrTable).append(".");
                sb.append(DynamicAttributeDTO.getColumnFromType(item.getType()));
                sb.append(" = ?");
                sb.append(")");
            }
        }
        return sb;
    }
	/**
	 * Loads a collection of DTOs from a many-to-many relationship into the main
	 * DTO (on the requested collection field).
	 * 
	 * @param ds
	 *            The DataSource reference used to get a database connection.
	 * @param ourDAO
	 *            The DAO for the primary
	 * @param mapMetadata
	 *            The Info describing the many-to-many mapping for this field to
	 *            the target.
	 * @param fieldMetadata
	 *            The Info describing the field in this DTO that holds the
	 *            collection. This method will always replace the entire contents
	 *            of the collection, and will generate a clean collection.
	 * @param ourDTO
	 *            The primary DTO that contains the collection field.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 */
    public static void loadMappedDtoCollection(DsReference ds, DAO ourDAO,
                                               MapMetadata mapMetadata,
	                                           FieldMetadata fieldMetadata, DTO ourDTO) throws SQLException, IncompleteKeyException {
	    DAO targetDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    KeyMetadata targetKeyMeta = targetDAO.getKeyMetadata();
	    // The join below uses a single target key column, so aggregate target keys are refused.
	    if (targetKeyMeta.length() > 1) {
	        throw new FatalException("Aggregate key for map "+
	                "target in loadMappedDtoCollection()"); 
	    }
	    String otherIdColumn = targetKeyMeta.getFields()[0].getColumnName();
	    String ourMapColumn = mapMetadata.getOurColumn();
	    String otherMapColumn = mapMetadata.getTargetColumn();
	    
	    StringBuilder sb = new StringBuilder();
	    // Example: map table M with our column A and target column B, and target T keyed by ID,
	    // give "select t.* from M m, T t where m.A = ? and m.B = t.ID".
	    sb.append("select t.* from ").append(mapMetadata.getTableName()).append(" m, ");
	    sb.append(targetDAO.getTableName()).append(" t where ");
	    sb.append("m.").append(ourMapColumn).append(" = ? and ");
	    sb.append("m.").append(otherMapColumn).append(" = t.").append(otherIdColumn);
	    ArrayList children = JDBCUtils.doQuery(ds.getConnection(), 
	            sb.toString(), 
						  getKeyAsParameters(ourDAO.getKeyMetadata(), ourDTO.getKey()), 
						        fieldMetadata.getJavaClass(), targetDAO, -1);
        fieldMetadata.getDtoField(ourDTO).load(children);
	}
	
	/**
	 * Stores the collection from a many-to-many relationship from the main DTO
	 * 
     * @param ds
     *            The DataSource reference used to get a database connection.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param ourKey
	 *            The primary key of the object being updated.
	 * @param mapMetadata
	 *            The Info describing the many-to-many mapping for this field to
	 *            the target.
	 * @param fieldMetadata
	 *            The Info describing the field in this DTO that holds the
	 *            collection.
	 * @param ourDTO
	 *            The primary DTO that contains the collection field.
	 * @throws SQLException
     *             Thrown whenever an SQL error occurs.
	 * @throws NotUpdatedException
     *             Thrown whenever an optimistic locking violation is detected
     *             on an update.
	 */
    public static void storeMappedDtoCollection(DsReference ds, DAO ourDAO,
                                                Key ourKey,
	                                            MapMetadata mapMetadata,
                                                FieldMetadata fieldMetadata,
                                                DTO ourDTO) throws SQLException,
        NotUpdatedException {
        
        DAO targetDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    String ourMapColumn = mapMetadata.getOurColumn();
	    String otherMapColumn = mapMetadata.getTargetColumn();
	    
	    StringBuilder sb = new StringBuilder();
	    sb.append("insert into ").append(mapMetadata.getTableName()).append(" (");
	    sb.append(ourMapColumn).append(",").append(otherMapColumn);
	    sb.append(") values (?,?)");
	    String insertQuery = sb.toString();
	    
	    sb.setLength(0);
	    sb.append("delete from ").append(mapMetadata.getTableName()).append(" where ");
	    sb.append(ourMapColumn).append(" = ?  and ");
	    sb.append(otherMapColumn).append(" = ?");
	    String deleteQuery = sb.toString();
	    
	    // params[0] holds our key for every statement, and params[1] is set per target.
	    Object[] params = new Object[2];
	    params[0] = ((SimpleKey)ourKey).getKeyValue(); 
	    CollectionField<DTO> collectionField = 
	        (CollectionField<DTO>) fieldMetadata.getDtoField(ourDTO);
	    SimpleKey key;
	    // Map rows for removed targets are deleted first, then added targets are linked, then
	    // updated targets are saved. Removal deletes only the map row and leaves the target row.
	    if (collectionField.getDeletedObjects() != null) {
	        for (DTO dto:collectionField.getDeletedObjects()) {
	            key = (SimpleKey)dto.getKey();
	            if (!key.isKeyComplete()) {
	                throw new FatalException("storeMappedDtoCollection()"+
	                        " found deleted object with an incomplete key");
	            }
	            params[1] = key.getKeyValue();
	            JDBCUtils.doUpdateQuery(ds.getConnection(), deleteQuery, params);
	        }
	    }
        if (collectionField.getAddedObjects() != null) {
            for (DTO dto : collectionField.getAddedObjects()) {
                key = (SimpleKey) dto.getKey();
                // An added target without a complete key is inserted first so its new key can go
                // into the map row. A target with a complete key is only linked, not saved.
                if (key == null || !key.isKeyComplete()) {
                    try {
                        key = (SimpleKey) targetDAO.insert(ds, dto);
                    }
                    catch (IncompleteKeyException e) {
                        throw new FatalException("storeMappedDtoCollection()"
                                + " caught IncompleteKeyException");                        
                    }
                }
                params[1] = key.getKeyValue();
                JDBCUtils
                        .doUpdateQuery(ds.getConnection(), insertQuery, params);
            }
        }
        if (collectionField.getUpdatedObjects() != null) {
            for (DTO dto : collectionField.getUpdatedObjects()) {
                try {
                    targetDAO.update(ds, dto.getKey(), dto);
                }
                catch (IncompleteKeyException e){
                    throw new FatalException("storeMappedDtoCollection()"+
                    " caught IncompleteKeyException");                        
                }
            }
        }
	}

	/**
	 * Loads a single child DTO for the main DTO (on the requested field).
	 * 
     * @param ds
     *            The DataSource reference used to get a database connection.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param fieldMetadata
	 *            The Info describing the child DTO mapping for this field to
	 *            the target, and the DAO to use to retrieve the child.
	 * @param ourDTO
	 *            The primary DTO that contains the child DTO field.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 */
    public static void loadChildDto(DsReference ds, DAO ourDAO,
                                    FieldMetadata fieldMetadata,
                                    DTO ourDTO) throws SQLException,
        IncompleteKeyException {
        // Returns quietly when any argument is null.
        if ((ds == null) || (ourDAO == null) || (fieldMetadata == null)
                || (ourDTO == null)) {
            return;
        }
	    DAO childDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    KeyMetadata childKeyInfo = childDAO.getKeyMetadata();
	    if (childKeyInfo.length() > 1) {
	        throw new FatalException("Aggregate key passed to loadChildDto()");
	    }
	    // The child is looked up by our own key, so it shares the main DTO's key value.
	    fieldMetadata.getDtoField(ourDTO).load(childDAO.get(ds, ourDTO.getKey()));
	}

	/**
     * Loads a collection of child DTOs for the main DTO (on the requested field).
     * 
     * @param ds
     *            The DataSource reference used to get a database connection.
     * @param ourDAO
     *            The primary DAO.
     * @param fieldMetadata
     *            The Info describing the child DTO mapping for this field to
     *            the target, and the DAO to use to retrieve the children.
     * @param ourDTO
     *            The primary DTO that contains the child DTO collection field.
     * @throws SQLException
     *             Thrown whenever an SQL error occurs.
     */
    public static void loadChildDtoCollection(DsReference ds, 
            DAO ourDAO, FieldMetadata fieldMetadata, DTO ourDTO) throws
        SQLException, IncompleteKeyException {
        
        if ((ds == null) || (ourDAO == null) || (fieldMetadata == null)
                || (ourDTO == null)) {
            return;
        }
	    DAO childDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    MapMetadata mapMetadata = ourDAO.getMapMetadata(fieldMetadata.getDtoFieldNo());
	    FieldMetadata childParentFieldInfo = mapMetadata.getTargetKeyMetadata(childDAO);
	    if (childParentFieldInfo == null) {
	        throw new FatalException(
	                "No parent reference field in child in loadChildDtoCollection()");
	    }
	    Field ourResultField = ourDTO.getField(fieldMetadata.getDtoFieldNo());
	    String childColumn = childParentFieldInfo.getColumnName();
	    ourDAO.getKeyMetadata();
	    SimpleKey ourKey  = (SimpleKey)ourDTO.getKey();
	    
	    StringBuilder sb = new StringBuilder();
	    sb.append("select * from ").append(childDAO.getTableName()).append(" where ");
	    // Children are the rows whose back-reference column equals our key.
	    sb.append(childColumn).append(" = ?");
	    
	    ArrayList results = JDBCUtils.doQuery(ds.getConnection(), 
                sb.toString(), 
	            getKeyAsParameters(ourDAO.getKeyMetadata(), ourKey),  
                fieldMetadata.getJavaClass(), childDAO, -1);
        ourResultField.load(results);
	}

	/**
	 * Stores a child DTO from the main DTO.
	 * 
     * @param ds
     *            The DataSource reference used to get a database connection.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param ourKey
	 *            The primary key of the object being updated.
	 * @param fieldMetadata
	 *            The Info describing the child DTO mapping for this field to the
	 *            target, and the DAO to use to retrieve the child.
	 * @param ourDTO
	 *            The primary DTO that contains the child DTO field.
	 * @throws SQLException
     *             Thrown whenever an SQL error occurs.
     * @throws IncompleteKeyException if the main object's key is incomplete.
     * @throws NotUpdatedException
     *             Thrown whenever an optimistic locking violation is detected
     *             on an update.
	 */
    public static void storeChildDto(DsReference ds, DAO ourDAO, Key ourKey,
                                     FieldMetadata fieldMetadata, DTO ourDTO)
        throws SQLException, IncompleteKeyException, NotUpdatedException {
	    DAO childDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    Field ourField  = fieldMetadata.getDtoField(ourDTO);
	    // A clean field means the child was not changed, and nothing is written.
	    if (!ourField.isDirty()) {
	        return;
	    }
	    DTO childDTO = (DTO)ourField.get();
	    // A null child deletes the child row stored under our key.
	    if (childDTO == null) {
	        childDAO.delete(ds, ourKey);
	    }
	    else {
		    KeyMetadata childKeyInfo = childDAO.getKeyMetadata();
		    if (childKeyInfo.length() > 1) {
		        throw new FatalException("Child has aggregate key in storeChildDto()");
		    }
		    
		    // if we populated the key, do an update, otherwise an insert...
		    Key childKey  = childDTO.getKey(); 
		    if (childKey.isKeyComplete()) {
		        childDAO.update(ds,childKey,  childDTO);
		    }
		    else {
		        // A new child takes our key value as its own key before insert, keeping the
		        // shared-key link.
		        Field childKeyField = childKeyInfo.getFields()[0].getDtoField(childDTO);
                childKeyField.set(((SimpleKey) ourKey).getKeyValue());
	            childDAO.insert(ds, childDTO);
		    }
	    }
	}

	/**
	 * Stores child DTOs associated with a main DTO.
	 * 
     * @param ds
     *            The DataSource reference used to get a database connection.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param ourKey
	 *            The primary key of the main DTO whose collection has been
	 *            updated.
	 * @param mapMetadata
	 *            The info describing the mapping for this field to the target.
	 * @param fieldMetadata
	 *            The Info describing the child DTO mapping for this field to the
	 *            target, and the DAO to use to retrieve the child.
	 * @param ourDTO
	 *            The primary DTO that contains the child DTO field collection.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 * @throws NotUpdatedException
	 *             Thrown whenever an optimistic locking violation is detected
	 */
    public static void storeChildDtoCollection(DsReference ds,
                                               DAO ourDAO,
	                                           Key ourKey,
	                                           MapMetadata mapMetadata,
	                                           FieldMetadata fieldMetadata,
                                               DTO ourDTO) throws SQLException, NotUpdatedException {
	    DAO childDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    FieldMetadata childBackrefInfo = null;
	    if (mapMetadata.getTargetKeyName() == null) {
	        throw new FatalException("No key for child in storeChildDtoCollection()");
	    }
	    childBackrefInfo = mapMetadata.getTargetKeyMetadata(childDAO);
	    if (childBackrefInfo == null) {
	        throw new FatalException("No such child field "+mapMetadata.getTargetKeyName()+" in storeChildDtoCollection()");
	    }

	    CollectionField<DTO> collectionField = 
            (CollectionField<DTO>) fieldMetadata.getDtoField(ourDTO);
	    
	    
	    // Children are processed as deletes, then updates, then adds. An IncompleteKeyException
	    // from any of them becomes a FatalException.
	    if (collectionField.getDeletedObjects() != null) {
	        for (DTO dto:collectionField.getDeletedObjects()) {
	            try {
	                childDAO.delete(ds, dto.getKey());
	            }
	            catch (IncompleteKeyException ike) {
	                throw new FatalException("storeChildDtoCollection()"+
	                " caught IncompleteKeyException");	                
	            }
	        }
	    }
	    if (collectionField.getUpdatedObjects() != null) {
	        for (DTO dto:collectionField.getUpdatedObjects()) {
	            try {
	                childDAO.update(ds, dto.getKey(), dto);
	            }
	            catch (IncompleteKeyException ike) {
	                throw new FatalException("storeChildDtoCollection()"+
	                " caught IncompleteKeyException");	                
	            }
	        }
	    }
	    if (collectionField.getAddedObjects() != null) {
	        for (DTO dto:collectionField.getAddedObjects()) {
	            // Each added child gets our key as its back-reference before saving, and ourKey
	            // must be a LongKey.
	            childBackrefInfo.getDtoField(dto).set(((LongKey)ourKey).getKeyValue());
	            Key childKey  = dto.getKey(); 
	            try {
    	            if (childKey.isKeyComplete()){
    	                childDAO.update(ds, childKey,  dto);
    	            }
    	            else {
    	                // A dynamic attribute with no complete key is looked up by owner and
    	                // definition. A match is updated or deleted instead of being inserted as a
    	                // duplicate.
    	                childKey = findDynamicAttributeKey(dto, childDAO, ds);
    	                Object value = findDynamicAttributeValue(dto);
    	                // A dynamic attribute with no stored row and no value is not written. Any
    	                // other DTO without a complete key is inserted.
    	                if (childKey == null) {
    	                    if (dto instanceof DynamicAttributeDTO
                                && value == null) {
                            // attribute that should not be stored
                        }                        
    	                    else {
    	                        childDAO.insert(ds, dto);
    	                    }
    	                }
    	                else {
    	                    handleAddedDynamicAttribute(ds, childKey, dto, childDAO);
    	                }
    	            }
	            } catch (IncompleteKeyException ike) {
                    throw new FatalException("storeChildDtoCollection()" + 
	                    " caught IncompleteKeyException");	                
	            }
	        }
	    } 
    }
	
	/**
	 * Determines if the DTO is a Dynamic Attribute DTO. If the DTO is a
	 * Dynamic Attribute DTO, retrieve the attribute that is populated based on 
	 * the attribute type.
	 * 
	 * @param dto	DTO to be checked.
	 * 
	 * @return	Object. If the DTO is a trait DTO, return the populated Object.
	 * 			If not a trait DTO, return null.
	 */
    private static Object findDynamicAttributeValue(DTO dto) {
    	if (!(dto instanceof DynamicAttributeDTO)) {
    		return null;
    	}
        DynamicAttributeDTO daDto = (DynamicAttributeDTO) dto;
        return retrievePopulatedFieldBasedOnType(daDto);
    }

	/**
	 * Handles a Dynamic Attribute DTO in a collection about to be added.  
	 * If the attribute DTO exists in the database, and is null (found while 
	 * loading the existing trait, and then setting to null), then delete the 
	 * trait from the database.  If a valid Dynamic Attribute object is found, 
	 * update the database.
	 * 
	 * @param ds 	DsReference used with DAO retrieving and modifying the attributes.
	 * @param childKey	key to the existing trait (if one exists).
	 * @param dto		DTO to be updated.
	 * @param childDAO	DAO used to get, update, or delete the trait if it exists.
	 */
    private static void handleAddedDynamicAttribute(DsReference ds, Key childKey, 
    									      DTO dto, DAO childDAO) {
    	if (!(dto instanceof DynamicAttributeDTO)) {
    		return;
    	}
        // Any failure, including an optimistic locking violation, surfaces as a FatalException.
        try {
            DynamicAttributeDTO daDto = (DynamicAttributeDTO) dto;
            Object value = retrievePopulatedFieldBasedOnType(daDto);
            // A null value for a stored attribute removes its row.
            if (value == null) {
                childDAO.delete(ds, childKey);
            }
            else {
                childDAO.update(ds, childKey, dto);
            }
        }
        catch (Exception e) {
            throw new FatalException("handleAddedDynamicAttribute() caught Exception");
        }
    }

	/**
	 * Based on the attribute DTO's type, get the populated trait value.
	 * 
	 * @param dto Attribute DTO to have its value retrieved.           
	 * @return	populated attribute value.
	 */
    private static Object retrievePopulatedFieldBasedOnType(DynamicAttributeDTO dto) {
        // Reads only the value column matching the attribute's type. An unhandled type yields
        // null, which callers treat as no value. A timestamp comes back as a Calendar at the same
        // instant, in the default time zone.
        Object dirtyObj = null;
        switch (dto.getType()) {
        case BOOLEAN:
            dirtyObj = dto.getBooleanValue();
            break;
        case INTEGER:
            dirtyObj = dto.getIntegerValue();
            break;
        case STRING:
            dirtyObj = dto.getStringValue();
            break;
        case LONG:
            dirtyObj = dto.getLongValue();
            break;
        case DOUBLE:
            dirtyObj = dto.getDoubleValue();
            break;
        case FLOAT:
            dirtyObj = dto.getFloatValue();
            break;
        case TIMEPOINT:
            dirtyObj = dto.getTimePointValue();
            break;
        case TIMESTAMP:
            if (dto.getTimestampValue() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dto.getTimestampValue().getTime());
                dirtyObj = calendar;
            }
            break;
        default:
            break;
        }
        return dirtyObj;
    }

	/**
	 * Finds the primary key, in the database, to the specified attribute DTO,
	 * if it exists in the database.
	 * 
	 * This method should attempt to avoid using hardcoded strings when looking
	 * up attributes. However, it's expected that the ownerId, and attribute
	 * definition id should be the same between the DTO object
	 * representing the attribute in memory and the DTO object retrieved from
	 * the database. Since other attributes are allowed to be null, and it is
	 * possible for two attributes on the same entity to have the same value, we
	 * do not want to look up attributes on any other value.
	 * 
	 * @param dto
	 *            DTO to search the database for
	 * @param childDAO
	 *            DAO used to get the attribute DTO's key
	 * @param ds
	 *            used in the database connection with the DAO to get the DTO
	 * 
	 * @return Key to the DTO, if it exists in the database. If it does not
	 *         exist, return null.
	 */
    public static Key findDynamicAttributeKey(DTO dto, DAO childDAO, DsReference ds) {
        if (!(dto instanceof DynamicAttributeDTO)) {
            return null;
        }
        try {            
            DynamicAttributeDTO daDto = (DynamicAttributeDTO)dto;
            // The probe, of the same class, carries only the definition id and owner, so differing
            // values cannot prevent a match. The class needs a public no-argument constructor.
            DynamicAttributeDTO tmp = (DynamicAttributeDTO)
                  daDto.getClass().newInstance();
            tmp.setAttributeDefinitionId(daDto.getAttributeDefinitionId());
            tmp.setOwningObjectId(daDto.getOwningObjectId());
            List<DynamicAttributeDTO> daDtos = childDAO.get(ds, tmp); 

            // Zero matches, several matches or any exception give null, and the caller then treats
            // the attribute as new.
            if (daDtos == null || daDtos.size() != 1) {
                return null;
            }
            // Copies the stored ID into the caller's DTO so the following update or delete targets
            // the existing row.
            daDto.setID( daDtos.get(0).getID() );
            return daDtos.get(0).getKey();
        } catch (Exception e) {
            return null;
        }
    }
	
	/**
	 * Loads a one-to-one or single sibling DTO, given the mapping
	 * information in the main DTO.
	 * 
     * @param ds
     *            The DataSource reference used to get a database connection.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param fieldMetadata
	 *            The Info describing the mapping in the main table for this
	 *            field to the sibling table reference, and the DAO to use to
	 *            retrieve the sibling.
	 * @param ourDTO
	 *            The primary DTO that contains the sibling field.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 */
    public static void loadSiblingDto(DsReference ds, DAO ourDAO,
                                      FieldMetadata fieldMetadata, DTO ourDTO)
        throws SQLException, IncompleteKeyException {
	    DAO theirDAO = DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
	    MapMetadata mapMetadata = ourDAO.getMapMetadata(fieldMetadata.getDtoFieldNo());
	    SimpleKey ourKey = (SimpleKey) ourDTO.getKey();
	    boolean useOurPrimaryKey = false;
	    boolean useTheirPrimaryKey = false;
	    FieldMetadata ourKeyFieldInfo = mapMetadata.getKeyMetadata();
	    // Our primary key is used when the mapping names no field of ours or names our key field.
	    // Their primary key is used when no target field is named. At least one side must name a
	    // field.
	    if (ourKeyFieldInfo == null || (ourKeyFieldInfo.isKey())) {
	        useOurPrimaryKey = true;
	    }
	    FieldMetadata theirKeyFieldInfo = mapMetadata.getTargetKeyMetadata(theirDAO);
	    if (theirKeyFieldInfo == null) {
	        useTheirPrimaryKey = true;
	    }
	    if (useOurPrimaryKey && useTheirPrimaryKey) {
	        throw new FatalException("No keys specified in loadSiblingDto()");
	    }
	    Field ourResultField = ourDTO.getField(fieldMetadata.getDtoFieldNo());
	    
	    
	    StringBuilder sb = new StringBuilder();
		KeyMetadata ourPrimaryKeyInfo = ourDAO.getKeyMetadata();

		String theirColumn = null;
		
		if (useTheirPrimaryKey) {
		    KeyMetadata targetKeyMeta = theirDAO.getKeyMetadata();
			if (targetKeyMeta.length() > 1) {
			    throw new FatalException("Aggregate key for sibling "+
				        "target in loadSiblingDto()"); 
		    }
			theirColumn = targetKeyMeta.getFields()[0].getColumnName();
		} else {
			theirColumn = theirKeyFieldInfo.getColumnName();
		}
		
	    // With our primary key the query is, for example, "select * from T where C = ?". Otherwise
	    // T is joined to our table, aliased "us", through our reference column and filtered by our
	    // key.
	    if (useOurPrimaryKey) {
		    sb.append("select * from ").append(theirDAO.getTableName()).append(" where ");
		    sb.append(theirColumn).append(" = ?");	       
	    } else {
		    String ourColumn = ourKeyFieldInfo.getColumnName();
		    sb.append("select t.* from ").append(theirDAO.getTableName()).append(" t, ");
		    sb.append(ourDAO.getTableName()).append(" us where ");
		    sb.append("t.").append(theirColumn).append("= us.").append(ourColumn);
		    sb.append(" and ");
		    appendKeyAsWhere(sb, "us", ourPrimaryKeyInfo);	    	    	    
	    }
	    
	    
        ArrayList results = JDBCUtils.doQuery(ds.getConnection(), 
                sb.toString(), 
	            getKeyAsParameters(ourDAO.getKeyMetadata(), ourKey),  
               fieldMetadata.getJavaClass(), theirDAO, -1);
        // A single sibling takes the first row, or null when there is none.
        if (fieldMetadata.isCollection()) {
            ourResultField.load(results);
        }   else {
            if (results.size()> 0) {
                ourResultField.load(results.get(0));
            } else {
                ourResultField.load(null);
            }
        }
	}

	/**
	 * Stores a sibling (one-to-one relationship) with the key located in the
	 * main DTO.  The DTO should be inserted if 1) there is no sibling linked to the 
	 * main DTO (via key), or 2) key's on sibling have not been populated.
     * <p>
     * This is known as a "forward sibling update"
     * </p>
     * @see storeSiblingDto
	 * @param ds
	 *            DataSource reference to use for the database call.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param fieldMetadata
	 *            The field metadata for the sibling reference in the main DTO.
	 * @param ourDTO
	 *            The primary DTO that contains the sibling field and key.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 * @throws NotUpdatedException
	 *             Thrown whenever an optimistic locking violation is detected
	 */
    public static void storeForwardSiblingDto(DsReference ds, DAO ourDAO,
                                         FieldMetadata fieldMetadata, DTO ourDTO) throws SQLException,
                                                                                         NotUpdatedException {

		// The sibling reference lives in our row. This method only sets our key field, so our row
		// must be written afterwards for the change to persist.
		MapMetadata mapMetadata = ourDAO.getMapMetadata(fieldMetadata.getDtoFieldNo());

		FieldMetadata ourKeyFieldInfo = mapMetadata.getKeyMetadata();
				
		if (ourKeyFieldInfo == null) {
			throw new FatalException("storeForwardSiblingDto() has no key for reference"); 
		}
		// now, the sibling reference must be a dto/dto field
		LongKeyField ourKeyField = (LongKeyField) ourKeyFieldInfo.getDtoField(ourDTO); 
		DTOField ourField  = (DTOField) fieldMetadata.getDtoField(ourDTO);
		DTO otherDTO = (DTO) ourField.get(); // the sibling itself
		// A null sibling clears our reference and leaves the sibling row as it is.
		if (otherDTO == null) {
		    // object is zeroed-out...
	        ourKeyField.set((LongKey)null);		    
		} else {		    
		    
		    Key ourSiblingKey  = (Key) ourKeyFieldInfo.getDtoField(ourDTO).get();
		    
		    if (otherDTO.getKey().isKeyComplete())  {
		        // it's possible that the user obtained the 
		        // sibling from somewhere else, and then changed the value of a field
		        // in order to save the new value without having to store the entire
		        // tree.
		        // In this example, if we don't do anything and the primary table
		        // is querying for the sibling's fields, we may get silently stale data.
		        // If the key hasn't changed, assume that we wish to update the sibling,
		        if (ourField.isDirty()) {
		            // The sibling is saved only when our sibling field is dirty, then marked clean
		            // so later saves skip it.
		            DAO targetDAO =  DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
		            try {
		                targetDAO.update(ds, otherDTO.getKey(),  otherDTO);
		            } catch (IncompleteKeyException ike){
		                // not reachable really...
		            }  
		            otherDTO.cleanAll();   
		        }		        
		        // Our reference is rewritten only when it is missing or points to another key.
		        if (ourSiblingKey == null || !ourSiblingKey.equals(otherDTO.getKey())) {
		            ourKeyField.set((LongKey)otherDTO.getKey());
		        }
		    } else {
		        // object needs to be inserted-- no key to specify why...
		        DAO targetDAO =  DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
		        LongKey key = null;
		        try {
		            // The insert returns the sibling's new key, which becomes our reference.
		            key = (LongKey)targetDAO.insert(ds, otherDTO);
		        } catch (IncompleteKeyException ike){
		           // we won't get this
		        }
		        ourKeyField.set(key);
		        otherDTO.cleanAll();
		    }			
		}
    }
	
	/**
	 * Stores a sibling (one-to-one relationship) with the key located in the
	 * other table.
     * <p>
     * This is known as a "reverse sibling update"
     * </p>
     * The DTO should be inserted if 1) there is no sibling linked to the main DTO (via key), or 
     * 2) key's on sibling have not been populated.  The DTO row in the database
     * (pointed to by the key in the other table) should be updated if the sibling linked
     * to the main DTO has been populated.
     * @see storeForwardSiblingDto
     * @param ds
	 *            DataSource reference to use for the database call.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param ourKey 
	 *            The key of the primary DTO
     * @param fieldMetadata
     *            The field metadata for the sibling reference in the main DTO.
	 * @param ourDTO
	 *            The primary DTO that contains the sibling field and key.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 * @throws NotUpdatedException
	 *             Thrown whenever an optimistic locking violation is detected
	 */
    public static void storeSiblingDto(DsReference ds, DAO ourDAO, Key ourKey, FieldMetadata fieldMetadata, DTO ourDTO) throws SQLException,
            NotUpdatedException {
		
	    DAO targetDAO =  DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
		DTOField ourField  = (DTOField) fieldMetadata.getDtoField(ourDTO);
		DTO dto = (DTO) ourField.get();
		
		FieldMetadata targetKeyInfo = null;

		String otherIdColumn = null;

		MapMetadata mapMetadata = ourDAO.getMapMetadata(fieldMetadata.getDtoFieldNo());
		if (mapMetadata.getTargetKeyName() == null) {
	        throw new FatalException("No key for target in storeSiblingDto()");
		}
		targetKeyInfo = mapMetadata.getTargetKeyMetadata(targetDAO);
	    if (targetKeyInfo == null) {
	        throw new FatalException("No such target field "+
                    mapMetadata.getTargetKeyName()+" in storeSiblingDto()");
		}
	    otherIdColumn = targetKeyInfo.getColumnName();
		
		// The reference lives in the target table. A null sibling therefore clears every target
		// row pointing at us, and no row is deleted.
		if (dto == null) {
		    // unlink any existing sibling
            StringBuilder sb = new StringBuilder();
            sb.append("update ").append(targetDAO.getTableName());
            sb.append(" set ").append(otherIdColumn).append(" = null where ");
            sb.append(otherIdColumn).append(" = ?");
		    String query = sb.toString();
		    Object[] params = new Object[1];
	        try {
			    // Only the first key value is bound, so our key is taken as single-column.
			    params[0] = getKeyAsParameters(ourDAO.getKeyMetadata(), ourKey)[0];            
                JDBCUtils.doUpdateQuery(ds.getConnection(), query, params);
            }
            catch (IncompleteKeyException e) {
                throw new FatalException("storeSiblingDto() caught IncompleteKeyException");                
            }
		} else {
	        // The target's reference is set to our key before saving. A complete target key means
	        // update; otherwise the target is inserted.
	        targetKeyInfo.getDtoField(dto).set(ourKey);		    
            SimpleKey key = (SimpleKey) dto.getKey();
            if (key != null && key.isKeyComplete()) {
                try {
                    targetDAO.update(ds, dto.getKey(), dto);
                } catch ( IncompleteKeyException ike) {
                    throw new FatalException("storeSiblingDto() caught IncompleteKeyException");                
                }
            } else {
                 try {
                    targetDAO.insert(ds, dto);
                 } catch (IncompleteKeyException ike ) {
                     throw new FatalException("storeSiblingDto() caught IncompleteKeyException");                
                 } 
            }
		}
	}
	/**
	 * Stores a collection of sibling (one-to-many) with the main key located in
	 * the other table. The DTO's should be inserted if 1) there is no sibling
	 * linked to the main DTO (via key), or 2) key's on sibling have not been
	 * populated. The DTO row in the database (pointed to by the key in the
	 * other table) should be updated if the sibling linked to the main DTO has
	 * been populated.
	 * 
	 * @param ds
	 *            DataSource reference to use for the database call.
	 * @param ourDAO
	 *            The primary DAO.
	 * @param ourKey
	 *            The key of the primary DTO
	 * @param mapMetadata
	 *            The sibling mapping
	 * @param fieldMetadata
	 *            The field metadata for the sibling reference in the main DTO.
	 * @param ourDTO
	 *            The primary DTO that contains the sibling field and key.
	 * @throws SQLException
	 *             Thrown whenever an SQL error occurs.
	 * @throws NotUpdatedException
	 *             Thrown whenever an optimistic locking violation is detected
	 */
    public static void
            storeSiblingDtoCollection(DsReference ds,
                                      DAO ourDAO,
                                      Key ourKey,
                                      MapMetadata mapMetadata,
                                      FieldMetadata fieldMetadata,
                                      DTO ourDTO) throws SQLException,
                    NotUpdatedException {

		DAO targetDAO =  DAOSingletonFactory.getDAO(fieldMetadata.getDaoClass());
		
		FieldMetadata targetKeyInfo = null;

		String otherIdColumn = null;
		
		if (mapMetadata.getTargetKeyName() == null) {
	        throw new FatalException("No key for target in storeSiblingDtoCollection()");
		}
		targetKeyInfo = mapMetadata.getTargetKeyMetadata(targetDAO);
	    if (targetKeyInfo == null) {
	        throw new FatalException("No such target field "+
                    mapMetadata.getTargetKeyName()+" in storeSiblingDtoCollection()");
		}
	    otherIdColumn = targetKeyInfo.getColumnName();
		CollectionField<DTO> collectionField = 
		    (CollectionField<DTO>) fieldMetadata.getDtoField(ourDTO);
		SimpleKey key;
		
		// deleted objects are unlinked from us, not deleted
		if (collectionField.getDeletedObjects() != null) {
            // Removed members are unlinked, not deleted. Their reference is nulled only while it
            // still points at us.
            StringBuilder sb = new StringBuilder();
            sb.append("update ").append(targetDAO.getTableName());
            sb.append(" set ").append(otherIdColumn).append(" = null where ");
            appendKeyAsWhere(sb, null, targetDAO.getKeyMetadata());
            sb.append(" and ").append(otherIdColumn).append(" = ?");
		    String query = sb.toString();
		    // params[1] holds our key for every row, and params[0] is set per member.
		    Object[] params = new Object[2];
		    try {
			    params[1] = getKeyAsParameters(ourDAO.getKeyMetadata(), ourKey)[0];				
			} catch (IncompleteKeyException ike) {
                throw new FatalException("storeSiblingDtoCollection() caught IncompleteKeyException");                				
			}				
		    for (DTO dto:collectionField.getDeletedObjects()) {
		        key = (SimpleKey)dto.getKey();
		        if (!key.isKeyComplete()) {
		            throw new FatalException("storeSiblingDtoCollection()"+
		                    " found deleted object with an incomplete key");
		        }
		        params[0] = key.getKeyValue();
		        JDBCUtils.doUpdateQuery(ds.getConnection(), query, params);
		    }
		}
		if (collectionField.getUpdatedObjects() != null) {
		    for (DTO dto : collectionField.getUpdatedObjects()) {
		        key = (SimpleKey)dto.getKey();
		        // An updated member must have a complete key, or a FatalException is thrown.
		        targetKeyInfo.getDtoField(dto).set(ourKey);
		        if (key != null && key.isKeyComplete()) {
					try {
						targetDAO.update(ds, dto.getKey(), dto);
					} catch (IncompleteKeyException ike) {
                        throw new FatalException(
                                "storeSiblingDtoCollection() caught IncompleteKeyException");
					}
		        } else {
                    throw new FatalException(
                            "storeSiblingDtoCollection() caught IncompleteKeyException");
		        }
		    } 
		}
		if (collectionField.getAddedObjects() != null) {
		    for (DTO dto:collectionField.getAddedObjects()) {
		        key = (SimpleKey)dto.getKey();
		        // An added member with a complete key is an existing row being linked, so it is
		        // updated; others are inserted.
		        targetKeyInfo.getDtoField(dto).set(ourKey);
		        if (key != null && key.isKeyComplete()) {
                    try {
						targetDAO.update(ds, dto.getKey(), dto);
					} catch (IncompleteKeyException ike) {
                        throw new FatalException(
                                "storeSiblingDtoCollection() caught IncompleteKeyException");
					}		            
		        } else {
                    try {
						targetDAO.insert(ds, dto);
					} catch (IncompleteKeyException e) {
                        throw new FatalException(
                                "storeSiblingDtoCollection() caught IncompleteKeyException");
					}
		        } 
		    }
		}	
	}
	
	/**
	 * Converts an object to an appropriate Key object.
	 * 
	 * @param value
	 *            The object to convert.
	 * @return if value is an Integer, IntegerKey, if value is a Long, LongKey,
	 *         if value is a String, StringKey, if value is a DTO, value.getKey,
	 *         otherwise returns null.
	 */
    public static Key getValueAsKey(Object value) {
        if (value == null) {
            return null;
        }
        else if (value instanceof Integer) {
            return new IntegerKey((Integer) value);
        }
        else if (value instanceof Long) {
            return new LongKey((Long) value);
        }
        else if (value instanceof String) {
            return new StringKey((String) value);
        }
        else if (value instanceof DTO) {
            return ((DTO) value).getKey();
        }
        else {
            return null;
        }
    }

    /**
     * Splits an orable string on unescaped '|' into one parameter per alternative, so "a|b|c"
     * gives "a", "b" and "c". A string shorter than three characters is added whole. A '|'
     * preceded by a backslash does not split, and the backslash stays in the piece.
     */
    private static void parseOrableString(String value, List<Object> params) {
        int end = value.length() - 1;
        if (end < 2) {
            params.add(value);
            return;
        }
        int last = 0;
        // The bound check uses the index from before the search, so a '|' in the final position
        // ends a piece without adding an empty one. For example, "ab|" gives only "ab".
        for (int i = 0; i < end && (i = value.indexOf('|', i)) >= 0; i++) {
            if (i == 0) {
                last = i + 1;
            }
            else if (value.charAt(i - 1) == '\\') { // escaped?
            }
            else {
                params.add(value.substring(last, i));
                last = i + 1;
            }
        }
        // Adds the remainder after the last split, such as "c" from "a|b|c". Nothing is added when
        // the string ended with the separator.
        if (last <= end) {
            params.add(value.substring(last));
        }
    }
    
    /**
     * Identifies a visited node: two nodes are equal when both the DAO class and the key are
     * equal. The key must be non-null for equals and hashCode.
     */
    private static class NodeId {
        public Class cls;
        public Key key;
        
        public NodeId(Class cls, Key key) {
            this.cls = cls;
            this.key = key;
        }
        
        @Override
        public boolean equals(Object other) {
            if (other == null) {
                return false;
            }
            else if (other instanceof NodeId) {
                NodeId otherRef = (NodeId)other;
                return this.cls.equals(otherRef.cls) 
                    && this.key.equals(otherRef.key);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            // Shifts the class hash 16 bits before adding the key hash. The int sum may wrap,
            // which does not affect hashing.
            return (cls.hashCode() << 16) + key.hashCode();
        }
    } 
}
