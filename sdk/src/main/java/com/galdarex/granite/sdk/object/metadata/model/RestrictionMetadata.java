/*
 * Pairs an attribute component with a target restriction taken from an association binding; both
 * are plain settable fields that stay null until set.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;

/**
 * ObjectModel association binding target restriction.
 */
public class RestrictionMetadata {
	private AttributeComponentMetadata attributeComponent;
	private AssociationBinding.TargetRestriction restriction;

	public AttributeComponentMetadata getAttributeComponent() {
		return attributeComponent;
	}

	public void setAttributeComponent(final AttributeComponentMetadata attributeComponent) {
		this.attributeComponent = attributeComponent;
	}

	public AssociationBinding.TargetRestriction getRestriction() {
		return restriction;
	}

	public void setRestriction(final AssociationBinding.TargetRestriction restriction) {
		this.restriction = restriction;
	}

	@Override
	public String toString() {
		// Relies on the toString of both parts, printing "null" for an unset one.
		return "RestrictionMetadata [attributeComponent=" + attributeComponent + ", restriction=" + restriction + "]";
	}
}
