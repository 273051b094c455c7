/*
 * Marker interface with no methods that tags a transferable type; JAXB registers it under the
 * schema name managedObject through AnyTypeAdapter.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "managedObject")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface Lockable extends Transferable {
}
