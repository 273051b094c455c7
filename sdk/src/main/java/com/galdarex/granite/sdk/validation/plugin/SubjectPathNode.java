/*
 * Serializable path nodes that name what a validation result refers to. Static factories build one
 * of four package-private subclasses: a field id, a group and name pair, an association (bundle,
 * binding, key) or a variable (name, bundle, definition, key). listOf collects nodes into a
 * mutable ArrayList, the type ValidationResultItem keeps as its subject path. The subclasses only
 * hold values set in their constructors and expose them through getters, and none of them defines
 * equals or hashCode.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.google.common.collect.Lists;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * See {@link ValidationResultItem#getSubjectPath()} or {@link ValidationResultItemOrGroup}.
 * This class is the base class for specific subclasses.
 */
public class SubjectPathNode implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * Guava's newArrayList copies the varargs into a new list, so callers may add to it; a call
	 * with no nodes gives an empty list, which ValidationResultItem.validate rejects as a subject
	 * path.
	 */
	public static ArrayList<SubjectPathNode> listOf(SubjectPathNode ...nodes) {
		return Lists.newArrayList(nodes);
	}

	public static SubjectPathNode newFieldNode(String name) {
		return new SubjectPathFieldNode(name);
	}

	public static SubjectPathNode newUdaNode(String group, String name) {
		return new SubjectPathUdaNode(group, name);
	}

	/**
	 * Unlike the field and UDA factories, this one and newVariableNode return the concrete
	 * subtype, so package code can read its getters without a cast.
	 */
	public static SubjectPathAssociationNode newAssociationNode(String bundleId, String bindingId, LongKey key) {
		return new SubjectPathAssociationNode(bundleId, bindingId, key);
	}

	public static SubjectPathVariableNode newVariableNode(String variableName, String bundleId, String definitionId, LongKey key) {
		return new SubjectPathVariableNode(variableName, bundleId, definitionId, key);
	}



	static class SubjectPathVariableNode extends SubjectPathNode {
		private static final long serialVersionUID = 1L;
		String variableName;
		String bundleId;
		String definitionId;
		LongKey key;

		public SubjectPathVariableNode(String variableName, String bundleId, String definitionId, LongKey key) {
			this.variableName = variableName;
			this.bundleId = bundleId;
			this.definitionId = definitionId;
			this.key = key;
		}

		public String getVariableName() {
			return variableName;
		}

		public String getBundleId() {
			return bundleId;
		}

		public String getDefinitionId() {
			return definitionId;
		}

		public LongKey getKey() {
			return key;
		}
	}

	static class SubjectPathFieldNode extends SubjectPathNode {
		private static final long serialVersionUID = 1L;
		String fieldId;

		public SubjectPathFieldNode(String fieldId) {
			this.fieldId = fieldId;
		}

		public String getFieldId() {
			return fieldId;
		}
	}

	static class SubjectPathAssociationNode extends SubjectPathNode {
		private static final long serialVersionUID = 1L;
		String bundleId;
		String bindingId;
		LongKey key;

		public SubjectPathAssociationNode(String bundleId, String bindingId, LongKey key) {
			this.bundleId = bundleId;
			this.bindingId = bindingId;
			this.key = key;
		}

		public String getBundleId() {
			return bundleId;
		}

		public String getBindingId() {
			return bindingId;
		}

		public LongKey getKey() {
			return key;
		}
	}

	static class SubjectPathUdaNode extends SubjectPathNode {
		private static final long serialVersionUID = 1L;
		String group;
		String name;


		public SubjectPathUdaNode(String group, String name) {
			this.group = group;
			this.name = name;
		}

		public String getGroup() {
			return group;
		}

		public String getName() {
			return name;
		}
	}
}
