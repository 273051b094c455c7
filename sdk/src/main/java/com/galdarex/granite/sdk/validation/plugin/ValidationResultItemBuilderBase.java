/*
 * Fluent setters for ValidationResultItemBuilder, each writing straight onto the wrapped
 * ValidationResultItem and returning the builder as its subclass type for chaining. Besides the
 * shared message, severity and naming properties, it sets the subject path from a list, from nodes
 * or to null, or appends one node.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.google.common.collect.Lists;
import com.galdarex.granite.platform.localization.LocalizedMessage;

import java.util.ArrayList;

/** Package-only access - use ValidationResultItemBuilder. */
class ValidationResultItemBuilderBase<GeneratorT extends ValidationResultItemBuilderBase<GeneratorT>> {
	private ValidationResultItem instance;

	protected ValidationResultItemBuilderBase(ValidationResultItem aInstance) {
		instance = aInstance;
	}

	/** The instance being built. */
	protected ValidationResultItem getInstance() {
		return instance;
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


	/**
	 * Stores the caller's list itself, so later changes to that list show in the item.
	 */
	public GeneratorT subjectPath(ArrayList<SubjectPathNode> aValue) {
		instance.setSubjectPath(aValue);
		return (GeneratorT)this;
	}

	public GeneratorT subjectPath(SubjectPathNode ...nodes) {
		instance.setSubjectPath(Lists.newArrayList(nodes));
		return (GeneratorT)this;
	}

	/**
	 * Clearing to null leaves the item invalid until a node is added, since validate rejects a
	 * null path.
	 */
	public GeneratorT subjectPath() {
		instance.setSubjectPath(null);
		return (GeneratorT)this;
	}

	public GeneratorT addToSubjectPath(SubjectPathNode aValue) {
		// A null path, as left by subjectPath(), is first replaced by a new list, so appending
		// works after a clear.
		if (instance.getSubjectPath() == null) {
			instance.setSubjectPath(new ArrayList<SubjectPathNode>());
		}
		instance.getSubjectPath().add(aValue);
		return (GeneratorT)this;
	}
}
