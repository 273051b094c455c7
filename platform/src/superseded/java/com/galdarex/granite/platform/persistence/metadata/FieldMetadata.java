package com.galdarex.granite.platform.persistence.metadata;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;

import java.io.Serializable;

/**
 * <p>This object records metadata about the DAOs and fields;
 * this data will be used in several ways by the DAO.
 * It is a representation of the combination of data from Java reflection
 * and annotation analysis.</p>
 * 
 * <p>Note that DTO instances are not passed along with metadata;
 * instead the constructor refers to DAO classes which are annotated.</p>
 * 
 * <p>Null and unavailable values should be avoided for frequently used data (such as boolean flags.)</p>
 * 
 * <p><b>Thread Safety</b></p>
 * 
 * <p>This class is thread-safe once constructed.</p>
 *
 */
public class FieldMetadata<T> implements Serializable {
	/**
	 * Every field is assigned only in the constructor. noInsert and mapped are derived from other
	 * arguments rather than passed in, so they always agree with isKey, required and mapNo.
	 */
	private String fieldName;
	private String columnName;
	private String alias;
	private int length;
	private int fractional;
	private boolean required;
	private boolean collection;
	private boolean keyFlag;
	private boolean indexFlag;
	private boolean noInsert;
	private boolean isUpdateSeq;
	private boolean persisted;
	private boolean mapped;
	private boolean dto;
	private boolean reference;
	private boolean fromsuper;
	private boolean wildcardable;
	private boolean orable;
	private boolean shouldValidate;
	private Class<T> javaClass;
	private Class<? extends DAO> daoClass;	// If this is a reference (only) to another data object
	private int fieldNo;					// Field number in DTO object
	/**
	 * -1 marks a field not held in the DAO; any value of 0 or more makes isMapped true.
	 */
	private int mapNo;						// Index number in DAO object (-1 if not mapped in DAO)
	private int sqlType;					// SQL data type
	
	/**
	 * <p>Default constructor.</p>	
	 */
	protected FieldMetadata() {}
	
	/**
	 * <p>Constructor.</p>
	 * 
	 * @param fieldName The name of the field.
	 * @param columnName The name of the column in the database. May be null to use fieldName.
	 * @param alias Any alias for field. May be null to use fieldName.  Use this to refer to table column names in XML config files, search clauses, etc.
	 * @param length The length of the field (0 if not applicable.)
	 * @param fractional The number of fractional digits (0 if integral.)
	 * @param fieldNo The number of this field in the DTO object.
	 * @param mapNo The number of this field in the DAO object, or -1 if not mapped.
	 * @param sqlType The JDBC sql type of the field.
	 * @param required true if field is required.
	 * @param collection true if field is a member of a collection of values.
	 * @param persisted true if field is stored in a persistent table.
	 * @param isKey true if this field is part of a primary key.
	 * @param isIndexed true if this field is indexed.
	 * @param isDTO true if field is part of a DTO.
	 * @param isReference true if this is a reference to another dataobject.
	 * @param isUpdateSeq true if this is an update sequence field.
	 * @param fromSuper true if this field is inherited from another object (usually a collapsed superclass).
	 * @param wildcardable true if this field may be included in wildcards in search and query forms.
	 * @param orable true is this field may be included in OR lists in search and query forms.
	 * @param isValidated true if this field is validated.
	 * @param javaClass A class which represents this field.
	 * @param daoClass A related DAO, if this field refers to another object.
	 */
	public FieldMetadata(
			String fieldName,
			String columnName,
			String alias,
			int length,
			int fractional,
			int fieldNo,
			int mapNo,
			int sqlType,
			boolean required,
			boolean collection,
			boolean persisted,
			boolean isKey,
			boolean isIndexed,
			boolean isDTO,
			boolean isReference,
			boolean isUpdateSeq,
			boolean fromSuper,
			boolean wildcardable,
			boolean orable,
			boolean isValidated,
			Class<T> javaClass,
			Class<? extends DAO> daoClass) {
		// Arguments are stored as given: columnName and alias are kept even when null, and nothing
		// here checks length, fractional, fieldNo or sqlType.
		this.fieldName = fieldName;
		this.columnName = columnName;
		this.alias = alias;
		this.length = length;
		this.fractional = fractional;
		this.fieldNo = fieldNo;
		this.sqlType = sqlType;
		this.required = required;
		this.collection = collection;
		this.persisted = persisted;
		this.keyFlag = isKey;
		this.indexFlag = isIndexed;
		this.isUpdateSeq = isUpdateSeq;
		this.dto = isDTO;
		this.reference = isReference;
        this.fromsuper = fromSuper;
        this.wildcardable = wildcardable;
        this.orable = orable;
        this.shouldValidate = isValidated;
		this.javaClass = javaClass;
		this.daoClass = daoClass;
		// A key that is not required is flagged so it is left out of inserts. Example: isKey=true
		// with required=false gives noInsert=true, while isKey=true with required=true gives
		// false. A non-key field is never noInsert.
		if (isKey && !required) {
			noInsert = true;		// Autoupdating key CANNOT be inserted
		}
		this.mapNo = mapNo;
		// Example: mapNo 0 or 3 gives mapped=true, while -1 or any other negative leaves it false.
		// getDaoMapNo still returns the raw value in both cases.
		if (mapNo >= 0) mapped = true;
	}

	/**
	 * <p>Get the length of the field.</p>
	 * 
	 * @return the maximum length in characters.
	 */
	public int getLength() {
		return length;
	}

	/**
	 * <p>Get the number of fractional digits in the field.</p>
	 * 
	 * @return the fractional precision.
	 */
	public int getFractional() {
		return fractional;
	}

	/**
	 * <p>Get the alias for the field.</p>
	 * 
	 * @return the alias given for the field or its name if no alias was applied.
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * <p>Determine if a field is required.</p>
	 * 
	 * @return true if field is required.
	 */
	public boolean isRequired() {
		return required;
	}

	/**
	 * <p>Determine if field is a collection of repeating values.</p>
	 * 
	 * @return true if field is a collection of values.
	 */
	public boolean isCollection() {
		return collection;
	}

	/**
	 * <p>Determine whether field may be used in an insert statement.</p>
	 * 
	 * @return true if field must be used in an update statement.
	 */
	public boolean isNoInsert() {
		return noInsert;
	}

	/**
	 * <p>Determine if a field is a "modseq" field (such as an update date or counter).</p>
	 * 
	 * @return true if this is a "modseq" field.
	 */
	public boolean isUpdateSeq() {
		return isUpdateSeq;
	}

	/**
	 * <p>Get the name of the field as used in applications.</p>
	 * 
	 * @return the application field name.
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * <p>Get the name of the column that this field represents in persistent storage.</p>
	 * 
	 * @return the name of the field as it is known in persistent storage (table) format.
	 */
	public String getColumnName() {
		return columnName != null ? columnName : fieldName;
	}

	/**
	 * <p>The field number in the matched DTO object.</p>
	 * 
	 * @return the field ordinal number in the matching DTO object or -1 if not persisted in DTOs.
	 */
	public int getDtoFieldNo() {
		return fieldNo;
	}
	
	/**
	 * <p>Retrieve the instance of Field from the provided DTO that 
	 * matches this field.</p>
	 * <p>It is not preferred that the DAO objects access the DTO's field array 
	 * directly, but this is the most efficient way.</p>
	 * 
	 * @param dto a DTO to extract fields from.
	 * @return the field to match processing.
	 */
	public Field getDtoField(DTO dto) { return dto.getField(fieldNo); }
	
	/**
	 * <p>The field number in the DAO object.</p>
	 * 
	 * @return the field ordinal number in the matching DAO object or -1 if not mapped in DAOs.
	 */
	public int getDaoMapNo() {
		return mapNo;
	}
		
	/**
	 * <p>Get the Java class representing the field or its structure.</p>
	 * 
	 * @return null if not applicable otherwise the Java class corresponding to the field or the collection type used.
	 */
	public Class<T> getJavaClass() {
		return javaClass;
	}
	
	/**
	 * <p>Get the DAO class which may be used to retrieve the entity.</p>
	 * 
	 * @return the class of a DAO that may be used to retrieve the entity that this field references.
	 */
	public Class<? extends DAO> getDaoClass() {
		return daoClass;
	}
	
	/**
	 * <p>Get the SQL type denoted by the field.</p>
	 * 
	 * @return the type as defined in java.sql.Types.
	 */
	public int getSqlType() {
		// Stored unchecked, so the value only means something if the caller passed a
		// java.sql.Types constant.
		return sqlType;
	}	
	
	/**
	 * <p>Determine if a field is part of a primary key.</p>
	 * 
	 * @return true if the field is a key part.
	 */
	public boolean isKey() {
		return keyFlag;
	}
	
	/**
	 * <p>Determine if field is indexed (by key or directly.)</p>
	 * 
	 * @return true if the field is a key part or otherwise indexed.
	 */
	public boolean isIndexed() {
		// Key parts always count as indexed, even if isIndexed was false at construction. On two
		// booleans the non-short-circuit | gives the same result as ||.
		return keyFlag | indexFlag;
	}
	
	/**
	 * <p>Determine if the field is stored (persisted.)</p>
	 * 
	 * @return true if the field appears in a persistent store.
	 */
	public boolean isPersisted() {
		return persisted;
	}
		
	/**
	 * <p>Determine if the field is mapped (stored in the DAO.)</p>
	 * <p>When a field is usable as a DTO only, isPersisted is true 
	 * and isMapped is false.</p>
	 * 
	 * @return true if the field is stored in the DAO and may be referenced directly.
	 */
	public boolean isMapped() {
		return mapped;
	}
	
	/**
	 * <p>Determine if the field is part of an associated DTO.</p>
	 * 
	 * @return true if the field is part of the DTO associated at this level.
	 */
	public boolean isDto() {
		return dto;
	}
	
	/**
	 * <p>Determine if this field is a reference to an object stored in a secondary DAO.</p>
	 * 
	 * @return true if field is a reference.
	 */
	public boolean isReference() {
		return reference;
	}
	
	/**
	 * <p>Determine if this field is inherited from a secondary object.</p>
	 * 
	 * @return true if field is inherited.
	 */
    public boolean fromSuperclass() { 
        return fromsuper; 
    }
    
    /**
     * <p>Determine if this field may take part in wildcard searches and 
     * partial key or value searches.</p>
     * 
     * @return true if field may be used in wildcard searches
     */
    public boolean isWildcardable() {
    	return wildcardable;
    }
    
    /**
     * <p>Determine if this field may be used as part of an OR list 
     * in a query or search.</p>
     * 
     * @return true if field can be ORed with other fields
     */
    public boolean isOrable() {
    	return orable;
    }
    
    /**
     * <p>Determine if this field will be included in validation checks.</p>
     * 
     * @return true if field is to be validated
     */
    public boolean isValidated() {
    	return shouldValidate;
    }
}
