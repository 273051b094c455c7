/*
 * Declares physical size and placement values for a transferable object: the unit system as
 * EquipmentDimensionUnits, then width, height and depth and the distances to the base, front and
 * left, all as nullable Double values. JAXB binds it through AnyTypeAdapter under the schema name
 * hasDimensions.
 */
package com.galdarex.granite.sdk.features.dto;

import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.AnyTypeAdapter;
import com.galdarex.granite.sdk.dto.EquipmentDimensionUnits;

import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "hasDimensions")
@XmlJavaTypeAdapter(AnyTypeAdapter.class)
public interface HasDimensions extends Transferable {

	EquipmentDimensionUnits getDimensionUnits();

	void setDimensionUnits(EquipmentDimensionUnits dimensionUnits);

	Double getDimDepth();

	void setDimDepth(Double depth);

	Double getDimDistToBase();

	void setDimDistToBase(Double distToBase);

	Double getDimDistToFront();

	void setDimDistToFront(Double distToFront);

	Double getDimDistToLeft();

	void setDimDistToLeft(Double distToLeft);

	Double getDimHeight();

	void setDimHeight(Double height);

	Double getDimWidth();

	void setDimWidth(Double width);
}
