/*
 * Each dataType value in the XML maps to the constant with the same name, with no custom value
 * mapping.
 */
package com.galdarex.granite.sdk.generated.objectModel;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The data types of attributes.
 */
@XmlType(name = "dataType")
@XmlEnum
public enum DataType {
    BLOB, BOOLEAN, CLOB, DOUBLE, ENUMERATION, FLOAT, INTEGER, LONG, PICKLIST, STRING, TIMEPOINT, TIMESTAMP
}
