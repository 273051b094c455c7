package com.galdarex.granite.platform.persistence.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * An extension of Properties that tracks which property names have been
 * changed via setProperty.
 * 
 * 
 * @see java.util.Properties
 * @tpublic
 */
public class ManagedProperties extends Properties
	implements Serializable {

	/**
	 * A list of names that have been changed via setProperty.
	 */
	private  ArrayList<String> changedProps = null;
	
	public ManagedProperties() {
		super();
	}
	
	public ManagedProperties(Properties props) {
		// propertyNames also lists names from the defaults of props. Each name is copied through
		// setProperty, so every copied name is recorded as changed.
		Enumeration<String> e = (Enumeration<String>) props.propertyNames();
		String name;
		
		while (e.hasMoreElements()) {
			name = e.nextElement();
			this.setProperty(name, props.getProperty(name));
		}
	}
	
    /**
     * Sets a property and records its name as changed. A null value is
     * stored as an empty string.
     */
	@Override
	public Object setProperty(String name, String value) {
		// Created on first use, so getChangedPropertyNames returns null until setProperty is
		// called.
		if (changedProps == null) {
			changedProps = new ArrayList<String>();
		}
		
		// A name is appended on every call, so setting one name twice lists it twice.
		changedProps.add(name);
		return super.setProperty(name, (value == null ? "" : value));
	}
	
	/**
	 * Bypasses change tracking. A null value throws NullPointerException from Properties.
	 */
	public void loadProperty(String name, String value) {
		super.setProperty(name, value);
	}
	
	
	/**
	 * Gets the list of properties that have been updated with
	 * setProperty.
	 * 
	 * @return ArrayList of updated names.
	 */
	public ArrayList<String> getChangedPropertyNames() {
		// Returns the internal list itself, so changes to it alter the tracked names.
		return changedProps;
	}
}
