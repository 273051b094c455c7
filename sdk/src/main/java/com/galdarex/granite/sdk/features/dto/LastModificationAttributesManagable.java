/*
 * Declares the time of the last change as a Calendar and the name recorded for it, as a
 * transferable interface that JAXB binds through AnyTypeAdapter under
 * lastModificationAttributesManagable.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "lastModificationAttributesManagable")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface LastModificationAttributesManagable extends Transferable {

	Calendar getLastModifiedOn();

	void setLastModifiedOn(Calendar lastModifiedOn);

	String getLastModifiedBy();

	void setLastModifiedBy(String lastModifiedBy);

}
