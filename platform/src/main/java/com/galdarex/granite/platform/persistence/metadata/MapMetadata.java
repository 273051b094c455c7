package com.galdarex.granite.platform.persistence.metadata;

import com.galdarex.granite.platform.persistence.dao.DAO;

import java.io.Serializable;

/**
 * <p>A class which stores the internal components of a Foreign Key join.
 * It is used to establish relationships between DTOs.</p>
 * 
 * <p><b>Thread Safety</b></p>
 * 
 * <p>Instances of this class are thread-safe once they are constructed.</p>
 * 
 */
public class MapMetadata implements Serializable {
	private String tableName;
	private FieldMetadata ourKey;
	private String ourColumn;
	private String targetKeyName;
	private String targetColumn;
	/**
	 * Resolved lazily by getTargetKeyMetadata. Because it is transient, it is null again after
	 * deserialization and is looked up afresh on the next call.
	 */
	private transient FieldMetadata targetKey = null;
	private transient Class<?> targetKeyDao = null;
	protected MapMetadata() {}	
	
	/**
	 * <p>Constructor.</p>
	 * 
	 * @param ourKey An instance of FieldMetadata representing the key in this DAO used for the join.
	 * @param targetKeyName The id of the key in the foreign DAO used for the join.
	 * @param tableName The name of the table in the foreign DAO used for the join.
	 * @param ourColumn The name of the column in this table used for the join.
	 * @param targetColumn The name of the column in the foreign DAO table used for the join.
	 */
	public MapMetadata(FieldMetadata ourKey, String targetKeyName, String tableName, String ourColumn, String targetColumn) {
		this.ourKey = ourKey;
		this.targetKeyName = targetKeyName;
		this.tableName = tableName;
		this.ourColumn = ourColumn;
		this.targetColumn = targetColumn;
	}

	/**
	 * <p>Return the name of the table used for the join.</p>
	 *
	 * @return The name of the table in the foreign DAO used for the join.
	 */
	public String getTableName() {
		return tableName;
	}

    /**
     * Return the targetKeyName.
     *
     * @return The id of the key in the foreign DAO used for the join.
     */
    public String getTargetKeyName() {
        return targetKeyName;
    }

    /**
     * Return the key metadata.
     *
     * @return The FieldMetadata for the key representing the join in the primary table.
     */
    public FieldMetadata getKeyMetadata() {
        return ourKey;
    }

    /**
     * Return the column name in the primary table.
     *
     * @return The name of the column in this table used for the join.
     */
    public String getOurColumn() {
        return ourColumn;
    }

    /**
     * Return the column name in the foreign table.
     *
     * @return The name of the column in the foreign table used for the join.
     */
    public String getTargetColumn() {
        return targetColumn;
    }
    
    /**
     * Return the field which stores the complementary join key from the
     * foreign DTO.
     * 
     * @param target The DAO which stores the record on the other side of the join.
     * @return Null if the key has not been properly defined otherwise the FieldMetadata for the foreign key.
     */
    public FieldMetadata getTargetKeyMetadata(DAO target) {
    	// A resolution is kept for this instance while the calls pass the same target DAO.
    	if (targetKey != null && target != null && target.getClass() == targetKeyDao) return targetKey;
    	// A null or empty name returns null without touching target, so target may itself be null
    	// in that case.
    	if (targetKeyName == null || targetKeyName.length() <= 0) return targetKey;
    	// The first field whose name equals targetKeyName wins. On no match targetKey stays null,
    	// and every later call scans the fields again.
    	targetKey = null;
    	for (FieldMetadata meta : target.getFieldMetadatas())
    		if (targetKeyName.equals(meta.getFieldName() )) {
    			targetKey = meta;
    			targetKeyDao = target.getClass();
    			break;
    		};
    	return targetKey;
    }
}
