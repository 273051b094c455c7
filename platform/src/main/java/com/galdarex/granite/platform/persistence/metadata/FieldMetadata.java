package com.galdarex.granite.platform.persistence.metadata;

import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;

import java.io.Serializable;

/**************************************************************************************************
 * Field metadata describes an entity's field
 *************************************************************************************************/

public class FieldMetadata<T> implements Serializable {

	/**********************************************************************************************
	 * Private member declarations
	 *********************************************************************************************/

	private int length;
	/**
	 * Number of decimal places, stored as given with no range check.
	 */
	private int fractional;
	private boolean required;
	private boolean collection;
	/**
	 * A set key flag also makes the field count as indexed; see isIndexed.
	 */
	private boolean keyFlag;
	private boolean indexFlag;
	/**
	 * Not a constructor argument: the constructor derives it from the key and required flags.
	 */
	private boolean noInsert;
	/**
	 * Independent of isVersionNo; nothing stops both flags from being set.
	 */
	private boolean isUpdateSeq;
	private boolean persisted;
	/**
	 * Not a constructor argument: the constructor derives it from the sign of mapNo.
	 */
	private boolean mapped;
	private boolean dto;
	private boolean reference;
	private boolean fromsuper;
	private boolean wildcardable;
	private boolean orable;
	private boolean shouldValidate;
	private boolean dynamicAttributes;
	private boolean revisionGroupId;
	private String fieldName;
	private String columnName;
	private String alias;
	/**
	 * Null when the object is built with the protected no-argument constructor.
	 */
	private Class<T> javaClass;
	private Class<? extends DAO> daoClass;
	/**
	 * fieldNo, mapNo and queryNo index three different things: the DTO field array, the DAO
	 * retrieve map and the complex query. They are not interchangeable.
	 */
	private int fieldNo;
	private int mapNo;
	/**
	 * Stored as given; nothing here checks it against any list of SQL types.
	 */
	private int sqlType;
	private int queryNo;
	private boolean isVersionNo;

	/**********************************************************************************************
	 * Constructs a metadata object with null values
	 *********************************************************************************************/

	protected FieldMetadata() {
	}

	/**********************************************************************************************
	 * Constructs a metadata object
	 * 
	 * @param fieldName
	 *            the field name
	 * @param columnName
	 *            the database column
	 * @param alias
	 *            the field alias
	 * @param length
	 *            the field length
	 * @param fractional
	 *            the number of decimals
	 * @param fieldNo
	 *            the DTO field number
	 * @param queryNo
	 *            the DAO query field number
	 * @param sqlType
	 *            the SQL data type
	 * @param required
	 *            true if required
	 * @param collection
	 *            true if it is an aggregated entity
	 * @param isPersisted
	 *            true if the field is persisted
	 * @param isKey
	 *            true if it is part of the key
	 * @param isDTO
	 *            true if it is a DTO
	 * @param isReference
	 *            true if it is a reference object
	 * @param isUpdateSeq
	 *            true if used for update sequence
	 * @param fromSuper
	 *            true if the field is inherited from the superclass
	 * @param wildcardable
	 *            true if the field can participate in a wildcard query
	 * @param orable
	 *            true if the field can participate in an OR condition in a
	 *            query
	 * @param isVersionNumber
	 *            true if this field is the entity version number
	 * @param daoClass
	 *            the DAO class of this field
	 *********************************************************************************************/

	public FieldMetadata(String fieldName, String columnName, String alias,
			int length, int fractional, int fieldNo, int mapNo, int queryNo,
			int sqlType, boolean required, boolean collection,
			boolean isPersisted, boolean isKey, boolean isIndexed,
			boolean isDTO, boolean isReference, boolean isUpdateSeq,
			boolean fromSuper, boolean wildcardable, boolean orable,
			boolean isValidated, boolean isDynamicAttributes,
			boolean isRevisionGroupId, boolean isVersionNumber,
			Class javaClass, Class<? extends DAO> daoClass) {

		// Every argument is stored as passed, with no null or range checks. noInsert and mapped
		// are the only derived values.
		this.fieldName = fieldName;
		this.columnName = columnName;
		this.alias = alias;
		this.length = length;
		this.fractional = fractional;
		this.fieldNo = fieldNo;
		this.queryNo = queryNo;
		this.sqlType = sqlType;
		this.required = required;
		this.collection = collection;
		this.persisted = isPersisted;
		this.keyFlag = isKey;
		// isIndexed does not return this flag alone; key fields are added on top.
		this.indexFlag = isIndexed;
		this.isUpdateSeq = isUpdateSeq;
		this.dto = isDTO;
		this.reference = isReference;
		this.fromsuper = fromSuper;
		this.wildcardable = wildcardable;
		this.orable = orable;
		this.shouldValidate = isValidated;
		this.dynamicAttributes = isDynamicAttributes;
		this.revisionGroupId = isRevisionGroupId;
		this.isVersionNo = isVersionNumber;
		this.javaClass = javaClass;
		this.daoClass = daoClass;

		// A key the caller need not supply is kept out of inserts. Key and not required gives
		// noInsert true. Key and required, or not a key, leaves it false.
		if (isKey && !required) {
			this.noInsert = true;
		}

		// mapNo is kept even when negative, and only its sign decides mapped: -1 gives mapped
		// false, 0 gives true.
		this.mapNo = mapNo;
		if (mapNo >= 0) {
			this.mapped = true;
		}
	}

	/**********************************************************************************************
	 * The older form without a query number (taken as -1) and without the dynamic attributes,
	 * revision group id and version number flags (taken as false), kept for the DAOs generated
	 * against it.
	 *********************************************************************************************/

	public FieldMetadata(String fieldName, String columnName, String alias,
			int length, int fractional, int fieldNo, int mapNo, int sqlType,
			boolean required, boolean collection, boolean persisted,
			boolean isKey, boolean isIndexed, boolean isDTO,
			boolean isReference, boolean isUpdateSeq, boolean fromSuper,
			boolean wildcardable, boolean orable, boolean isValidated,
			Class<T> javaClass, Class<? extends DAO> daoClass) {
		this(fieldName, columnName, alias, length, fractional, fieldNo, mapNo,
				-1, sqlType, required, collection, persisted, isKey, isIndexed,
				isDTO, isReference, isUpdateSeq, fromSuper, wildcardable,
				orable, isValidated, false, false, false, javaClass, daoClass);
	}

	/**********************************************************************************************
	 * Returns the length of this field
	 * 
	 * @return the length
	 *********************************************************************************************/

	public int getLength() {

		// No range check; zero or negative values come back unchanged.
		return this.length;
	}

	/**********************************************************************************************
	 * Returns the number of decimal places
	 * 
	 * @return the number of decimal places
	 *********************************************************************************************/

	public int getFractional() {

		return this.fractional;
	}

	/**********************************************************************************************
	 * Returns the alias for this field in a complex query
	 * 
	 * @return the alias for this field in a complex query
	 *********************************************************************************************/

	public String getAlias() {

		// Null when no alias was given at construction.
		return this.alias;
	}

	/**********************************************************************************************
	 * Returns true if this field is required
	 * 
	 * @return true if this field is required
	 *********************************************************************************************/

	public boolean isRequired() {

		return this.required;
	}

	/**********************************************************************************************
	 * Returns true if this field is a child collection
	 * 
	 * @return true if this field is a child collection
	 *********************************************************************************************/

	public boolean isCollection() {

		return this.collection;
	}

	/**********************************************************************************************
	 * Returns true if this field is left out of inserts
	 * 
	 * @return true if this field is left out of inserts
	 *********************************************************************************************/

	public boolean isNoInsert() {

		// Set in the constructor, and true only for key fields that are not required.
		return this.noInsert;
	}

	/**********************************************************************************************
	 * Returns true if this field is used as the update sequence number
	 * 
	 * @return true if this field is used as the update sequence number
	 *********************************************************************************************/

	public boolean isUpdateSeq() {

		return this.isUpdateSeq;
	}

	/**********************************************************************************************
	 * Returns the field name
	 * 
	 * @return the field name
	 *********************************************************************************************/

	public String getFieldName() {

		return this.fieldName;
	}

	/**********************************************************************************************
	 * Returns the column name
	 * 
	 * @return the column name
	 *********************************************************************************************/

	public String getColumnName() {

		return this.columnName;
	}

	/**********************************************************************************************
	 * Returns the field number in the DTO
	 * 
	 * @return the field number in the DTO
	 *********************************************************************************************/

	public int getDtoFieldNo() {

		// Index into the DTO's field array, the same number getDtoField uses.
		return this.fieldNo;
	}

	/**********************************************************************************************
	 * Returns the field in a DTO for this field metadata
	 * 
	 * @param dto
	 *            the DTO that this field is in
	 * @return returns the field in a DTO for this field metadata
	 *********************************************************************************************/

	public Field getDtoField(DTO dto) {

		// dto must not be null, and the stored number must be a valid field position in that DTO.
		return dto.getField(this.fieldNo);
	}

	/**********************************************************************************************
	 * Returns the field offset in the DAO retrieve map
	 * 
	 * @return the field number in the DAO retrieve Map
	 *********************************************************************************************/

	public int getDaoMapNo() {

		// May be negative; check isMapped before using it as an offset.
		return this.mapNo;
	}

	/**********************************************************************************************
	 * Returns the field number in the DAO complex query
	 * 
	 * @return the field number in the DAO complex query
	 *********************************************************************************************/

	public int getComplexQueryNo() {

		// A separate numbering from the DTO and map numbers; use it only for the complex query.
		return this.queryNo;
	}

	/**********************************************************************************************
	 * Returns the Java class for this field
	 * 
	 * @return the Java class for this field
	 *********************************************************************************************/

	public Class<T> getJavaClass() {

		return this.javaClass;
	}

	/**********************************************************************************************
	 * Returns the DAO Java class for this field
	 * 
	 * @return the DAO Java class for this field
	 *********************************************************************************************/

	public Class<? extends DAO> getDaoClass() {

		return this.daoClass;
	}

	/**********************************************************************************************
	 * Returns the SqlDataType for this field
	 * 
	 * @return the SqlDataType for this field
	 *********************************************************************************************/

	public int getSqlType() {

		// Returned exactly as passed; this class never interprets it.
		return this.sqlType;
	}

	/**********************************************************************************************
	 * True if the field is a possible key
	 * 
	 * @return true if the field is a possible key
	 *********************************************************************************************/

	public boolean isKey() {

		// Returns only the key flag; isIndexed also counts key fields.
		return this.keyFlag;
	}

	/**********************************************************************************************
	 * True the field is indexed
	 * 
	 * @return true the field is indexed
	 *********************************************************************************************/

	public boolean isIndexed() {

		// Key fields always count as indexed, so isKey true with isIndexed false still returns
		// true.
		return this.keyFlag || this.indexFlag;
	}

	/**********************************************************************************************
	 * True if the field is persisted
	 * 
	 * @return true if the field is persisted
	 *********************************************************************************************/

	public boolean isPersisted() {

		return this.persisted;
	}

	/**********************************************************************************************
	 * True if the field has a position in the DAO retrieve map
	 * 
	 * @return true if the field has a position in the DAO retrieve map
	 *********************************************************************************************/

	public boolean isMapped() {

		// True exactly when getDaoMapNo is zero or more.
		return this.mapped;
	}

	/**********************************************************************************************
	 * True if the field is itself a DTO Java class
	 * 
	 * @return true if the field is itself a DTO Java class
	 *********************************************************************************************/

	public boolean isDto() {

		return this.dto;
	}

	/**********************************************************************************************
	 * True if the field is a reference to another entities key
	 * 
	 * @return true if the field is a reference to another entities key
	 *********************************************************************************************/

	public boolean isReference() {

		return this.reference;
	}

	/**********************************************************************************************
	 * True if the field is inherited from the superclass
	 * 
	 * @return true if the field is inherited from the superclass
	 *********************************************************************************************/

	public boolean fromSuperclass() {

		// Reports the fromSuper constructor argument, despite not following the is-prefix naming
		// of the other getters.
		return this.fromsuper;
	}

	/**********************************************************************************************
	 * True if wildcards are allowed in this field
	 * 
	 * @return true if wildcards are allowed in this field
	 *********************************************************************************************/

	public boolean isWildcardable() {

		return this.wildcardable;
	}

	/**********************************************************************************************
	 * True if the field can be ORed in a query
	 * 
	 * @return true if the field can be ORed in a query
	 *********************************************************************************************/

	public boolean isOrable() {

		return this.orable;
	}

	/**********************************************************************************************
	 * True if this field is the entity version number
	 * 
	 * @return true if this field is the entity version number
	 *********************************************************************************************/

	public boolean isVersionNumber() {

		return this.isVersionNo;
	}

	/**********************************************************************************************
	 * Returns true if this field is validated
	 * 
	 * @return true if this field is validated
	 *********************************************************************************************/

	public boolean isValidated() {

		// Set from the isValidated constructor argument; no other flag affects it.
		return this.shouldValidate;
	}

	/**********************************************************************************************
	 * Returns true if this field is dynamic attributes
	 * 
	 * @return true if this field is dynamic attributes
	 *********************************************************************************************/

	public boolean isDynamicAttributes() {

		// Set from the isDynamicAttributes argument; no other flag affects it.
		return this.dynamicAttributes;
	}

	/**********************************************************************************************
	 * Returns true if this field is a revision group ID
	 * 
	 * @return true if this field is a revision group ID
	 *********************************************************************************************/

	public boolean isRevisionGroupId() {

		// Set from the isRevisionGroupId argument; no other flag affects it.
		return this.revisionGroupId;
	}
}
