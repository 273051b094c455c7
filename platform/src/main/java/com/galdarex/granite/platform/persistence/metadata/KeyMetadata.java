package com.galdarex.granite.platform.persistence.metadata;

import java.io.Serializable;

/**
 * <p>This object simply defines the key of a DAO.
 * It is used as a return value for DAO instances to provide introspection that
 * is shared by all the DAOs.</p>
 * 
 * <p><b>Thread Safety</b></p>
 * <p>This class is thread-safe once it is constructed.</p>
 * 
 *
 */
public class KeyMetadata implements Serializable {
	private boolean isUnique = false;
	/**
	 * Null until set by a constructor or by setFields. length() dereferences it, so calling
	 * length() on a default-constructed key throws NullPointerException.
	 */
	private FieldMetadata[] fields = null;
	
	/**
	 * <p>Constructor for a default object.</p>
	 */
	public KeyMetadata() {}

	/**
	 * <p>Constructor for unique keys.</p> 
	 * 
	 * @param fields An array of fields composing the key.
	 */
	public KeyMetadata(FieldMetadata[] fields) {
		// This form always marks the key unique; the two-argument constructor is the only way to
		// build a non-unique index key.
		this.isUnique = true;
		this.fields = fields;
	}
	
	/**
	 * <p>Constructor.</p>
	 * 
	 * @param fields An array of fields composing the key.
	 * @param isUnique True if this is a unique key.
	 */
	public KeyMetadata(FieldMetadata[] fields, boolean isUnique) {
		this.isUnique = isUnique;
		this.fields = fields;
	}
	
	/**
	 * <p>Get the length of the composite key.</p>
	 * 
	 * @return The length of the fields array (number of cascaded fields.)
	 */
	public int length() {
		return fields.length;
	}
	
	/**
	 * <p>Get the array of fields.</p>
	 * 
	 * @return An array of FieldMetadata objects comprising this key.
	 */
	public FieldMetadata[] getFields() {
		// Returns the stored array itself, not a copy, so a change to its elements is seen by
		// every holder of this key.
		return fields;
	}
	
	/**
	 * <p>Replace the array of fields.</p>
	 * <p>Use this method to alter key metadata with
	 * detailed field information when that will become available after
	 * construction.</p>
	 * 
	 * @param fields An array of FieldMetadata objects composing the key.
	 */
	public void setFields(FieldMetadata[] fields) { 
		this.fields = fields;
	}
		
	/**
	 * <p>Determine if the key is a unique key (as against a list of nonunique 
	 * potential indexed sets of columns.</p>
	 * 
	 * @return True if this corresponds to a database key.
	 */
	public boolean isUnique() {
		return isUnique;
	}
}
