/*
 * JAXB-bindable holder for an ArrayList of arbitrary objects, used by AnyTypeAdapter to carry list
 * values. Each list entry is written as an item element in the stated namespace.
 */
package com.galdarex.granite.platform.util;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "arrayListJaxb", namespace = "http://www.galdarex.com/fullfillment/platform/dto/v2")
@XmlType( name="arrayListJaxb", namespace = "http://www.galdarex.com/fullfillment/platform/dto/v2")
@XmlAccessorType(XmlAccessType.NONE) 
public class ArrayListJaxb{

	private ArrayList<Object> items;

	/**
	 * With access type NONE, only this annotated getter is bound; the field and the setter add no
	 * elements.
	 */
	@XmlElement(name = "item")
	public ArrayList<Object> getItems() {
		return items;
	}

	public void setItems(ArrayList<Object> items) {
		this.items = items;
	}
	
	/**
	 * JAXB needs this no-argument constructor to create the holder before it fills items during
	 * unmarshal.
	 */
	public ArrayListJaxb(){}
	
	public ArrayListJaxb( ArrayList<Object> items) {
		this.items = items;
	}
}
