package com.galdarex.granite.platform.persistence.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * Marker for objects that travel between client and server (by serialization, XML or JSON).
 * In JSON an object carries its type name (see JsonTypeName on the classes), so that a
 * Transferable can be read back as its own class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
public interface Transferable extends Serializable {

}
