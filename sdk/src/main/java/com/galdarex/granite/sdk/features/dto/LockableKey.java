/*
 * Empty marker interface extending Transferable, registered with JAXB as managedObjectKey and
 * bound through AnyTypeAdapter.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "managedObjectKey")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface LockableKey extends Transferable {
}
