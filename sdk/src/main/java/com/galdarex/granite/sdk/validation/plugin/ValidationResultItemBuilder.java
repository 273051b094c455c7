package com.galdarex.granite.sdk.validation.plugin;

/**
 * See {@link ValidationResultItemBuilderBase}
 *
 * @see {@link #validationResultItem()}
 * @see {@link #modify(ValidationResultItem)}
 * @see {@link ValidationResultItemBuilderBase}
 */
public class ValidationResultItemBuilder extends ValidationResultItemBuilderBase<ValidationResultItemBuilder> {
	// ENTRY POINT(S) (Static "factory" methods)

    public static ValidationResultItemBuilder validationResultItem() {
		return new ValidationResultItemBuilder();
	}

	public static ValidationResultItemBuilder modify(ValidationResultItem item) {
		// Changes go straight into the given item.
		return new ValidationResultItemBuilder(item);
	}

	public static ValidationResultItemBuilder basedOn(ValidationResultItem template) {
		// The copy gets its own subjectPath list, but its nodes are shared with the template.
		return new ValidationResultItemBuilder(new ValidationResultItem(template));
	}


	// CONSTRUCTORS:

	public ValidationResultItemBuilder() {
		// Starts with an empty subjectPath, which validate rejects until a node is added.
		super(new ValidationResultItem());
	}

	private ValidationResultItemBuilder(ValidationResultItem item) {
		super(item);
	}

	/**
	 * Returns the builder's own {@link ValidationResultItem} instance (not a
	 * copy), so further builder calls keep modifying it.
	 */
	public ValidationResultItem build() {
		return this.getInstance();
	}
}
