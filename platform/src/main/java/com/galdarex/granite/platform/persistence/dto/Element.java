package com.galdarex.granite.platform.persistence.dto;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Non-inner class Version of CollectionFieldImpl element, of generic type T.
 * <p>
 * It must have a no-arg constructor, setMode, getMode, setValue of type T and getValue
 * <p>
 * It can optionally have setPlacement and getPlacement
 * 
 * @see ManagedElementList.ManagedElement
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "element", propOrder = {
        "mode",
        "placement",
        "value"
})
public class Element<T> implements ManagedElementList.ManagedElement<T> {

	private static final long serialVersionUID = 1L;
	// Defaults to LOADED, so an element built with the no-arg constructor counts as loaded until
	// setMode is called.
	private Mode mode = Mode.LOADED;

	private Placement placement;
	/** The value or {@code T}. */
	private T value;

	// Needed for JAXB. The value stays null until setValue is called.
	public Element() {

	}

	public Element(T value, Mode mode) {
		// Both setters reject null, so a null value or mode throws a NullPointerException during
		// construction.
		setValue(value);
		setMode(mode);
	}

	public Element(T value, Mode mode, Placement place) {
		this(value, mode);
		setPlacement(place);
	}

	/**
	 * a mode describing the relationship of this value with a database or other datastore.
	 * 
	 * @return the {@code Mode}.
	 */
	@XmlElement(name = "mode")
	@Override
	public Mode getMode() {
		return mode;
	}

	/**
	 * Set the Mode bit.
	 * 
	 * @param mode
	 *                   the new mode. It cannot be set to {@code null}.
	 */
	public void setMode(Mode mode) {
		Objects.requireNonNull(mode);
		this.mode = mode;
	}

	/**
	 * get optional Placement, or null if none was set.
	 * 
	 * @return placement
	 */
	@Override
	@XmlElement(name = "placement")
	public Placement getPlacement() {
		return placement;
	}

	/**
	 * Sets the placement to be used.
	 * 
	 * @param place
	 *                   the placement to use. Null means none is set.
	 */
	public void setPlacement(Placement place) {
		this.placement = place;
	}

	@Override
	@XmlElement(name = "value", required = true)
	public T getValue() {
		return value;
	}

	/**
	 * Set the value.
	 * <p>
	 * {@code Null} values are NOT allowed.
	 * 
	 * @param t
	 *                   the new value for this field
	 * @exception NullPointerException
	 *                       When set with {@code null} value
	 */
	public void setValue(T t) {
		Objects.requireNonNull(t, "Managed list does not allow nulls");
		this.value = t;
	}

	@Override
	public boolean isLoaded() {
		return mode == Mode.LOADED;
	}

	@Override
	public boolean isAdded() {
		return mode == Mode.ADDED;
	}

	public boolean isDeleted() {
		return mode == Mode.DELETED;
	}

	@Override
	public boolean isUpdated() {
		return mode == Mode.UPDATED;
	}

	@Override
	public boolean isMoved() {
		// Any placement marks the element as moved, whatever its mode.
		return placement != null;
	}

	@Override
	public String toString() {
		return String.format("Element(%s,%s, value=%s)", mode, placement != null ? placement.name() : "", value);
	}

	@Override
	public ManagedElementList.ManagedElement<T> cloneWithMode(Mode newMode) {
		// returns a new element; the placement is not carried over
		return new Element<T>(getValue(), newMode);
	}

	@Override
	public ManagedElementList.ManagedElement<T> cloneWithPlacement(Placement newPlace) {
		// Keeps the value and mode and replaces only the placement. A null placement gives an
		// unmoved clone.
		return new Element<T>(getValue(), getMode(), newPlace);
	}

}
