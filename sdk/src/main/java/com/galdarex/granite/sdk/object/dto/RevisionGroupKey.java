package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.key.LongKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Key used to identify revision group and to group all revisions of the given ManagedObjects
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "revisionGroupKey")
public class RevisionGroupKey extends LongKey {

	/**
	 * JAXB unmarshalling of the root element requires this no-arg constructor.
	 */
	public RevisionGroupKey(){
		super();
	}
	
	public RevisionGroupKey(Long keyValue) {
		super(keyValue);
	}
}
