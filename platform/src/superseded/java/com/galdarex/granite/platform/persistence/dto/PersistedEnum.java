package com.galdarex.granite.platform.persistence.dto;

/**
 * <p>Enum wrapper for persisted enums. An enum maps to a stored value via
 * getValue() and back via getEnum().</p>
 * 
 * @param <T> value format type
 * @param <E> enum type
 * @tpublic
 */
public interface PersistedEnum <T,E>  {

	/**
	 * Gets the value, the Mapped Column representation for this
	 * enum.
	 * 
	 * @return T  Returns the value of an enum.
	 */
	public T getValue();
	
	/**
	 * Inverse function to get an enum from a value.
	 * 
	 * @param type	Represents the value of an enum.
	 * @return E  Returns the enum
	 */
	public E getEnum(T type);
}
