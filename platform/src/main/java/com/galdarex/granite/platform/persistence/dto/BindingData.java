/*
 * Marker interface that extends Transferable and adds no members; JAXB names it managedObject and
 * maps it through AnyTypeAdapter.
 */
package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.util.AnyTypeAdapter;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "managedObject")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface BindingData extends Transferable {

}
