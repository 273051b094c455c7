/*
 * Declares the width, height and depth of an enclosing parent as nullable Double values, with no
 * unit getter of its own; JAXB binds it through AnyTypeAdapter as hasParentDimensions.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "hasParentDimensions")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface HasParentDimensions extends Transferable {

	Double getParentDepth();

	void setParentDepth(Double depth);

	Double getParentHeight();

	void setParentHeight(Double height);

	Double getParentWidth();

	void setParentWidth(Double width);

}
