package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.ReferenceHolder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Holder for a dynamic object reference.
 */

@XmlAccessorType( XmlAccessType.NONE )
public class DynamicObjectRef extends ReferenceHolder
{

}
