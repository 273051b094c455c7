/*
 * Declares the creation timestamp, as a Calendar, and the creator name that a transferable object
 * exposes; JAXB binds this interface through AnyTypeAdapter under the schema name
 * creationAttributesManagable.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "creationAttributesManagable")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface CreationAttributesManagable extends Transferable {

	Calendar getCreatedOn();

	void setCreatedOn(Calendar createdOn);

	String getCreatedBy();

	void setCreatedBy(String createdBy);

}
