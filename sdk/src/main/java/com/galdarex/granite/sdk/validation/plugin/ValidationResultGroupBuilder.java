package com.galdarex.granite.sdk.validation.plugin;

/**
 * This builder pattern implementation has <b>Thereafter mutable, Optional valued</b> properties.
 * One doesn't typically call this except through one of the entry-points:
 * <ul>
 *   <li>{@link #validationResultGroup()} - for a new, minimalist object
 *   <li>{@link #basedOn(ValidationResultGroup)} - for a <i>clone</i> of an existing object
 *   <li>{@link #modify(ValidationResultGroup)} - for the existing object itself, to be changed.
 * </ul>
 *
 * @see {@link ValidationResultGroup}
 * @see {@link #validationResultGroup()}
 * @see {@link #modify(ValidationResultGroup)}
 * @see {@link #basedOn(ValidationResultGroup)}
 */
public class ValidationResultGroupBuilder extends ValidationResultGroupBuilderBase<ValidationResultGroupBuilder> {

	// ENTRY POINT(S) (Static "factory" methods)

    public static ValidationResultGroupBuilder validationResultGroup() {
		// Starts from an empty group with no results and nChildren 0.
		return new ValidationResultGroupBuilder();
	}

	/**
	 * Builder calls change the given group itself, so every holder of it sees the changes.
	 */
	public static ValidationResultGroupBuilder modify(ValidationResultGroup item) {
		return new ValidationResultGroupBuilder(item);
	}

	/**
	 * Works on a deep copy, so the template and its children stay unchanged.
	 */
	public static ValidationResultGroupBuilder basedOn(ValidationResultGroup template) {
		return new ValidationResultGroupBuilder(new ValidationResultGroup(template));
	}


	// CONSTRUCTORS:

	public ValidationResultGroupBuilder() {
		// Public, so a subclass or caller can also start from an empty group without the factory.
		super(new ValidationResultGroup());
	}

	private ValidationResultGroupBuilder(ValidationResultGroup item) {
		super(item);
	}

	/**
	 * Returns the builder's own {@link ValidationResultGroup} instance (not a
	 * copy), so further builder calls keep modifying it.
	 */
	public ValidationResultGroup build() {
		return this.getInstance();
	}
}
