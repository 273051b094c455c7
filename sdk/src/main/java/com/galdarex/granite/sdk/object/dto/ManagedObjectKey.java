/*
 * Identifies a managed object by a long value inherited from LongKey, by an optional ExternalKey,
 * or by both. The key counts as complete when either part is complete. Externalized form is the
 * parent's data, then a presence flag, then the external key when one is present, and readExternal
 * consumes them in that order. Equality and hashing include the external key and require exactly
 * the same class.
 */
package com.galdarex.granite.sdk.object.dto;

import com.google.common.base.Objects;
import com.galdarex.granite.platform.persistence.key.ExternalKey;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "managedObjectKey")
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public abstract class ManagedObjectKey extends LongKey {

	/**
	 * This may be null. Every member that reads it checks for null or tolerates a null value.
	 */
	protected ExternalKey externalKey;
	
	public ManagedObjectKey() {
		super();
	}

	public ManagedObjectKey(Long aValue) {
		super(aValue);
	}
	
	/**
	 * The long value is always copied. The external key reference is taken over only when the
	 * source is itself a ManagedObjectKey, and the same ExternalKey instance is then shared by
	 * both keys.
	 */
	public ManagedObjectKey(LongKey aKey) {
		this(aKey.getKeyValue());
		if (aKey instanceof ManagedObjectKey){
			ManagedObjectKey mok = (ManagedObjectKey)aKey;
			externalKey = mok.getExternalKey();
		}
	}
	
	/**
	 * Allows to create keys by the external key, with keyValue left unset.
	 * 
	 * @param externalKey
	 *            the external key
	 */
	public ManagedObjectKey(ExternalKey externalKey) {
		// The long value stays at whatever LongKey's no-argument state gives, so isKeyComplete can
		// succeed here only through the external key.
		this.externalKey = externalKey;
	}
	
	/**
	 * External key associated with the entity
	 * 
	 * @return the external key, may be null
	 */
	@XmlElement
	public ExternalKey getExternalKey() {
		return externalKey;
	}
	
	/**
	 * Sets an external key
	 * 
	 * @param externalKey
	 *            the external key
	 */
	public void setExternalKey(ExternalKey externalKey) {
		this.externalKey = externalKey;
	}

	@Override
	public boolean isKeyComplete() {
		// A key built only from an ExternalKey is complete exactly when that external key is
		// complete.
		return super.isKeyComplete() || KeyUtil.isKeyComplete((Key) externalKey);
	}
	
	// ******************************************************************************************************************
	// Key comparison, debugging methods.
	// ******************************************************************************************************************
	
	@Override
	public void writeExternal(ObjectOutput objectOutput) throws IOException {
		super.writeExternal(objectOutput);
		
		// The boolean written first tells readExternal whether external key data follows. Leaving
		// it out would misalign every read that comes after.
		if (getExternalKey() != null){
			objectOutput.writeBoolean(true);
			externalKey.writeExternal(objectOutput);
		} else {
			objectOutput.writeBoolean(false);
		}
	}
	
	@Override
	public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
		super.readExternal(objectInput);
		
		if (objectInput.readBoolean()){
			// A fresh ExternalKey is read only when the flag is true. When it is false, whatever
			// externalKey already held is kept, not cleared.
			externalKey = new ExternalKey();
			externalKey.readExternal(objectInput);
		}
	}
	
	@Override
	public int hashCode() {
		int result = super.hashCode();
		
		// Without an external key the hash equals the parent's. With one it is 31 times the parent
		// hash plus the external key's hash, so parent hash 7 and external key hash 3 give 220.
		if(externalKey != null) {
			final int prime = 31;
			result = prime * result
					+ externalKey.hashCode();
		}
		
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
			
		// The parent comparison runs first. The exact-class check then makes keys of two different
		// subclasses with the same value unequal, and Guava's Objects.equal compares the external
		// keys, treating two nulls as equal.
		if (!super.equals(obj)){
			return false;
		} else if (!this.getClass().equals(obj.getClass())){
			return false;
		}
		
		ManagedObjectKey other = (ManagedObjectKey) obj;
		
		return Objects.equal(getExternalKey(), other.getExternalKey());
	}
	
	@Override
	public String toString() {
		// For a subclass named OrderKey with value 5 and no external key, this prints "OrderKey
		// [value=5, externalKey=null]".
		return getClass().getSimpleName()+" [value="+value+", externalKey="+externalKey+"]";
	}
}
