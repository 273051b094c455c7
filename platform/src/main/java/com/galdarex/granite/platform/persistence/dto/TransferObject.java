package com.galdarex.granite.platform.persistence.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class of all transfer objects. The values are held in an array of {@link Field}s, one per
 * field name; a subclass appends its names to its parent's (getFIELD_NAMES), fills its own slots
 * in initFields and then calls the parent's initFields. Only the class that is instantiated
 * allocates the array, sized to its full list of names. This class has no fields of its own.
 */
@XmlType(name = "transferObject")
@XmlAccessorType(XmlAccessType.NONE)
public abstract class TransferObject implements Transferable, Externalizable, Modifiable {

	private static final long serialVersionUID = 1L;

	private static final String[] FIELD_NAMES = {};

	private Field[] fields = null;

	protected static String[] getFIELD_NAMES() {
		return FIELD_NAMES;
	}

	@JsonIgnore
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}

	/**
	 * Takes the array the subclasses have filled; this class adds no slots.
	 */
	protected void initFields(Field[] fields) {
		this.fields = fields;
	}

	@JsonIgnore
	public Field[] getFields() {
		return this.fields;
	}

	public Field getField(int fieldNo) {
		return getFields()[fieldNo];
	}

	/**
	 * The field of the given name (see getFieldNames), or null if there is no such field.
	 */
	public Field getField(String fieldName) {
		String[] names = getFieldNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(fieldName)) {
				return getField(i);
			}
		}
		return null;
	}

	/**
	 * True if any field has been changed since it was loaded.
	 */
	public boolean isModified() {
		Field[] flds = getFields();
		if (flds != null) {
			for (Field fld : flds) {
				if (fld != null && fld.isDirty()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Marks one field as unchanged.
	 */
	public void clean(int fieldNo) {
		getField(fieldNo).setDirty(false);
	}

	/**
	 * Marks every field as unchanged, e.g. after the object has been read from the database.
	 */
	public void cleanAll() {
		Field[] flds = getFields();
		if (flds != null) {
			for (Field fld : flds) {
				if (fld != null) {
					fld.setDirty(false);
				}
			}
		}
	}

	/**
	 * Sets a list field. A list that is itself a Field (e.g. a CollectionField coming from XML)
	 * takes the slot with its change state; any other list becomes the value of the present field.
	 */
	@SuppressWarnings("unchecked")
	protected void assignManagedList(int fieldNo, ManagedList<?> list) {
		if (list instanceof Field) {
			getFields()[fieldNo] = (Field) list;
		} else {
			getField(fieldNo).set(list);
		}
	}

	/**
	 * Copies the state (value, loaded and dirty) of each field into the same field of target,
	 * which may be a subclass instance. The values themselves are shared, but a list is copied
	 * into the target's own list field.
	 */
	@SuppressWarnings("unchecked")
	public void shallowCopyTo(TransferObject target) {
		Field[] ours = getFields();
		Field[] theirs = target.getFields();
		for (int i = 0; i < ours.length && i < theirs.length; i++) {
			if (ours[i] == null || theirs[i] == null) {
				continue;
			}
			if (ours[i].isLoaded()) {
				theirs[i].load(ours[i].get());
			}
			if (ours[i].isDirty()) {
				theirs[i].set(ours[i].get());
			}
		}
	}

	/**
	 * True if other is of the same class and every field holds an equal value.
	 */
	public boolean fullEquals(Object other) {
		if (other == null || !getClass().equals(other.getClass())) {
			return false;
		}
		Field[] ours = getFields();
		Field[] theirs = ((TransferObject) other).getFields();
		if (ours.length != theirs.length) {
			return false;
		}
		for (int i = 0; i < ours.length; i++) {
			Object a = (ours[i] == null) ? null : ours[i].get();
			Object b = (theirs[i] == null) ? null : theirs[i].get();
			if (a == null ? b != null : !a.equals(b)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends "name=value" for each field that has been loaded or set, separated by ", ". Nested
	 * transfer objects and lists are written only when outputTransferObjects is true.
	 */
	protected void fieldsToString(StringBuilder sb, boolean outputTransferObjects) {
		Field[] flds = getFields();
		String[] names = getFieldNames();
		if (flds == null) {
			return;
		}
		boolean first = true;
		for (int i = 0; i < flds.length; i++) {
			if (flds[i] == null || !(flds[i].isLoaded() || flds[i].isDirty())) {
				continue;
			}
			Object value = flds[i].get();
			if (!outputTransferObjects && (value instanceof TransferObject || value instanceof Collection)) {
				continue;
			}
			if (!first) {
				sb.append(", ");
			}
			first = false;
			sb.append(i < names.length ? names[i] : String.valueOf(i)).append('=');
			if (value instanceof TransferObject) {
				sb.append(((TransferObject) value).toStringWithCollections());
			} else if (value instanceof Collection) {
				sb.append('[');
				boolean firstElement = true;
				for (Object element : (Collection<?>) value) {
					if (!firstElement) {
						sb.append(", ");
					}
					firstElement = false;
					sb.append(element instanceof TransferObject ? ((TransferObject) element).toStringWithCollections() : element);
				}
				sb.append(']');
			} else {
				sb.append(value);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('[');
		fieldsToString(sb, false);
		return sb.append(']').toString();
	}

	/**
	 * Like toString, with the nested transfer objects and lists written out as well.
	 */
	public String toStringWithCollections() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('[');
		fieldsToString(sb, true);
		return sb.append(']').toString();
	}

	/**
	 * Each field writes its flags and value in array order; readExternal reads them back into
	 * the fields the no-argument constructor made.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		Field[] flds = getFields();
		if (flds != null) {
			for (Field fld : flds) {
				fld.writeExternal(out);
			}
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		Field[] flds = getFields();
		if (flds != null) {
			for (Field fld : flds) {
				fld.readExternal(in);
			}
		}
	}
}
