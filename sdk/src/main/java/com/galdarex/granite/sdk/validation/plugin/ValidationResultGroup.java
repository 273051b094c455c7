package com.galdarex.granite.sdk.validation.plugin;

import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * Part (1) of a pair of classes {@link ValidationResultGroup} and {@link ValidationResultItem}.  Each contains the
 * {@link ValidationResultItemOrGroup#getMessage LocalizedMessage} and {@link ValidationResultItemOrGroup#getSeverity Severity},
 * and other information specific to that class:
 * <table border="1" cellspacing="0">
 * <tr><th>Class</th><th>Role</th><th>Other Field(s)</th></tr>
 * <tr><td>{@link ValidationResultItem}</td><td>Validation result</td><td>{@link ValidationResultItem#getSubjectPath subjectPath}</td></tr>
 * <tr><td>{@link ValidationResultGroup}</td><td>Container for:<ul><li>{@link ValidationResultItem}</li><li>Other <code>ValidationResultGroup</code> objects</li></ul></td><td>{@link ValidationResultGroup#getNChildren nChildren}</td></tr>
 * </table>
 * <p>The two classes can also be used at different levels of nesting as follows:
 * <table border="1" cellspacing="0">
 *   <tr><th>Scenario</th><th>Level 0 (the outer call to {@link ValidationResultGroupBuilder#validationResultGroup()})</th><th>Level 1</th><th>Level 2</th></tr>
 *   <tr><td>One item (no grouping)</td><td></td><td></td><td></td></tr>
 *
 *   <tr><td>For a related series of items</td><td>{@link ValidationResultGroupBuilder#validationResultGroup()}</td><td>{@link ValidationResultItemBuilder#validationResultItem()}</td><td></td></tr>
 *
 *   <tr><td>For a nested set of items</td><td>{@link ValidationResultGroupBuilder#validationResultGroup()}</td><td>{@link ValidationResultGroupBuilder#validationResultGroup()}</td><td>{@link ValidationResultItemBuilder#validationResultItem()}</td></tr>
 * </table>
 * <p>
 * One can add a {@link ValidationResultItem} or {@link ValidationResultGroup} to a <code>ValidationResultGroup</code>.
 * <p>
 * <code>ValidationResultGroup</code> and <code>ValidationResultItem</code> both extend the base class
 * {@link ValidationResultItemOrGroup}.
 * <p>Main Classes:
 * In outline:
 * <pre>{@code
class ValidationResultGroup extends ValidationResultItemOrGroup {
    ...
    Severity severity;
    String validationSet;
    String validationName;
    String extensionPoint;
    LocalizedMessage message;
    ArrayList<ValidationResultItemOrGroup> results;
    int nChildren;
}

class ValidationResultItem extends ValidationResultItemOrGroup {
    ...
    Severity severity; // set by caller
    String validationSet;
    String validationName;
    String extensionPoint;
    LocalizedMessage message;

    ArrayList<SubjectPathNode> subjectPath;
}
 * }</pre>
 * <p>
 * Also see the builders {@link ValidationResultGroupBuilder} and {@link ValidationResultItemBuilder}.
 *
 * @see {@link ValidationResultItem}
 * @see {@link ValidationResultGroupBuilder}
 * @see {@link ValidationResultItemBuilder}
 */
public class ValidationResultGroup extends ValidationResultItemOrGroup implements ValidationResultParent  {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds items and nested groups in the order they were added.
	 */
	ArrayList<ValidationResultItemOrGroup> results = new ArrayList<ValidationResultItemOrGroup>();

	/** See {@link #getNChildren()}  */
	int nChildren;

	public ValidationResultGroup() {
	}

	/** Copy constructor */
	public ValidationResultGroup(ValidationResultGroup orig) {
		super(orig);
		// nChildren is copied as given and is not recomputed from the size of results.
		this.nChildren = orig.nChildren;
		// Children are cloned, so changing the copy's tree leaves the original untouched.
		for (ValidationResultItemOrGroup item : orig.getResults()) {
			results.add(item.cloneItem());
		}
	}

	/**
	 * Returns the live list; changes made through it alter this group.
	 */
	public ArrayList<ValidationResultItemOrGroup> getResults() {
		return results;
	}

	public int getNResults() {
		// This counts entries actually held, which may differ from getNChildren.
		return results.size();
	}

	/**
	 * The number of subobjects it is was aggregated from.  Note that it may be appropriate to limit the number
	 * of results into the limits of a GUI panel, for example.
	 *
	 * @return The number of subobjects it represents.
	 */
	public int getNChildren() {
		return nChildren;
	}

	/**
	 * Add each of the items to this Group, as by {@link #addItemOrGroup(ValidationResultItemOrGroup)}.
	 * @param items
	 */
	public void addItemOrGroups(Iterable<ValidationResultItemOrGroup> items) {
		for (ValidationResultItemOrGroup item : items) {
			addItemOrGroup(item);
		}
	}

	/** Validates the item, then adds it; a validation failure is printed and thrown to the caller. */
	public void addItemOrGroup(ValidationResultItemOrGroup item) {
		// The item is validated before it is added, so an item that fails validation never
		// reaches results.
		try {
			// An IllegalStateException is printed before it goes on to the caller, like any other.
			item.validate();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw e;
		}
		results.add(item);
	}

	public ValidationResultItemOrGroup cloneItem() {
		return new ValidationResultGroup(this);
	}


	/**
	 * Each level indents by two spaces, so indentLevel 2 gives four. A nested group prints its own
	 * line, and then its children one level deeper.
	 */
	void describeItems(StringBuilder b, int indentLevel) {
		for (ValidationResultItemOrGroup item : getResults()) {
			b.append(Strings.repeat("  ", indentLevel));
			b.append(item.describe()).append("\n");
			if (item instanceof ValidationResultGroup) {
				ValidationResultGroup g = (ValidationResultGroup)item;
				g.describeItems(b, indentLevel+1);
			}
		}
	}
}
