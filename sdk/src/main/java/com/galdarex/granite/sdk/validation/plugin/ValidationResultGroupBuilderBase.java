/*
 * Fluent setters for ValidationResultGroupBuilder: each writes one property straight onto the
 * wrapped ValidationResultGroup and returns the builder cast to its subclass type, so chained
 * calls keep that type. The builder holds the very instance it was given, so after modify the
 * caller's own group changes as each setter runs.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.platform.localization.LocalizedMessage;

/** Package-only access - use ValidationResultGroupBuilder. */
class ValidationResultGroupBuilderBase<GeneratorT extends ValidationResultGroupBuilderBase<GeneratorT>> {
	private ValidationResultGroup instance;

	protected ValidationResultGroupBuilderBase(ValidationResultGroup aInstance) {
		instance = aInstance;
	}

	/** The instance being built. */
	protected ValidationResultGroup getInstance() {
		return instance;
	}

	/** See {@link ValidationResultGroup#getNChildren()}  */
	public GeneratorT nChildren(int nChildren) {
		// Assigned straight to the package-visible field with no range check, so zero or negative
		// counts are stored as given.
		instance.nChildren = nChildren;
		return (GeneratorT)this;
	}

	/** @see {@link ValidationResultGroup#getValidationSet()} */
	public GeneratorT validationSet(String aValue) {
		instance.setValidationSet(aValue);
		return (GeneratorT)this;
	}

	/** @see {@link ValidationResultGroup#getExtensionPoint()} */
	public GeneratorT extensionPoint(String aValue) {
		instance.setExtensionPoint(aValue);
		return (GeneratorT)this;
	}

	/** @see {@link ValidationResultGroup#getMessage()} */
	public GeneratorT message(LocalizedMessage aValue) {
		instance.setMessage(aValue);
		return (GeneratorT)this;
	}

	/** @see {@link ValidationResultGroup#getSeverity()} */
	public GeneratorT severity(ValidationResultItemOrGroup.Severity aValue) {
		instance.setSeverity(aValue);
		return (GeneratorT)this;
	}

	/** @see {@link ValidationResultGroup#getValidationName()} */
	public GeneratorT validationName(String aValue) {
		instance.setValidationName(aValue);
		return (GeneratorT)this;
	}
}
