package com.galdarex.granite.sdk.validation.plugin;

import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * A description (i.e., message and severity) and a reference (i.e., subjectPath) to "what has failed validation" or might be of
 * validation interest within an object. A subclass of {@link ValidationResultItemOrGroup}.
 * <p>
 * The {@link #getSubjectPath()} of the <code>ValidationResultItem</code> identifies the nested part of the object that is of interest and
 * has a type of <code>ArrayList&lt;{@link SubjectPathNode}&gt;</code>.  To construct one,
 * use the {@link SubjectPathNode} static <b><i>SubjectPathNode.new<code>{node type}</code>Node</i></b> methods together with the
 * builder's <code>subjectPath(...)</code> or <code>addToSubjectPath(...)</code> methods.
 * <p>For <b>Instantiating a <code>ValidationResultItem</code></b>
 * one can use the <i>Builder</i> method {@link ValidationResultItemBuilder#validationResultItem()},
 * copy construction with {@link ValidationResultItemBuilder#basedOn(ValidationResultItem)}, or modify an existing
 * instance with {@link ValidationResultItemBuilder#modify(ValidationResultItem)}.
 * The builder provides <i>Setter builders</i> for the
 * {@link ValidationResultItemOrGroup} attributes (<code>message, severity, validationSet, validationName, extensionPoint</code>)
 * and the {@link ValidationResultItem} attribute <code>subjectPath</code>.
 *
 * @see {@link ValidationResultGroup}
 * @see {@link ValidationResultItemBuilder}
 */
public class ValidationResultItem extends ValidationResultItemOrGroup {
	private static final long serialVersionUID = 1L;

	@Override
	public void validate() throws IllegalStateException {
		// The base checks run first, so their failure is reported before any subjectPath check.
		super.validate(); // propagate to base
		// A valid item needs a non-null, non-empty subjectPath;
		// ValidationResultGroup.addItemOrGroup refuses an item without one.
		if (subjectPath == null || subjectPath.isEmpty()) {
			throw new IllegalStateException("ValidationResultItem: empty subjectPath");
		}
	}

	// CONTENT:
	/** What we're talking about */
	ArrayList<SubjectPathNode> subjectPath = Lists.newArrayList();


	// Special Constructors
	/** Default constructor */
	ValidationResultItem() {
	}

	/** Copy constructor */
	ValidationResultItem(ValidationResultItem orig) {
		super(orig);
		// The list is copied but its nodes are shared. A null path in the original leaves the copy
		// with the initial empty list.
		if (orig.subjectPath != null) {
			this.subjectPath = Lists.newArrayList(orig.subjectPath);
		}
	}


	// Accessors/Mutators (getMessage(), setMessage() in base class)

	/** for debugging */
	public String toString() {
		return super.toStringHelper()
			.add("subjectPath", subjectPath)
			.toString();
	}


	/** For {@link ValidationResultGroup#describeItems(StringBuilder, int)} */
	public String describe() {
		// Throws a NullPointerException if no message was set.
		return message.getFormattedValue();
	}

	public ArrayList<SubjectPathNode> getSubjectPath() {
		// Returns the live list, so adding to it changes this item.
		return subjectPath;
	}

	public void setSubjectPath(ArrayList<SubjectPathNode> subjectPath) {
		// Stores the caller's list as is; null is accepted here but fails validate.
		this.subjectPath = subjectPath;
	}

	@Override
	public ValidationResultItemOrGroup cloneItem() {
		// Used by the ValidationResultGroup copy constructor to copy each child.
		return new ValidationResultItem(this);
	}
}
