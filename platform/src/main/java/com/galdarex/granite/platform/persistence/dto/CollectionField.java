/*
 * Keeps a list field as a change log: each value sits in a ManagedElement whose Mode (LOADED,
 * ADDED, UPDATED, DELETED) and optional Placement record how it differs from what was loaded. The
 * raw elements list is the one shared state. ModeList views walk it through ModeIterator:
 * listPrimary covers ADDED, LOADED and UPDATED, and one view each covers ADDED, DELETED and
 * UPDATED. A position in a view therefore differs from the raw index whenever elements of other
 * modes lie between. Most public List methods go through listPrimary, whose overrides turn adds
 * into ADDED elements, log removals as DELETED and mark the field dirty. Java externalization, the
 * JAXB adapter and the Jackson serializer write only changed elements plus their placement
 * anchors, unless nothing changed or serializeAll is set, and each reader marks the field dirty
 * when any element read is not LOADED.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang3.ObjectUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import com.galdarex.granite.platform.persistence.dto.ManagedElementList.ManagedElement.Mode;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList.ManagedElement.Placement;

/** 
 * This class represents a collection of similar Objects.
 * 
 * It is a collection of Field object so that you can store the delinking/linking operation, unloaded association and so on.
 * 
 * @see Field
 * @see Element 
 */

@XmlJavaTypeAdapter(com.galdarex.granite.platform.persistence.dto.CollectionField.CollectionFieldXmlAdapter.class)
@XmlType(name = "collectionField", namespace = "http://www.galdarex.com/fullfillment/platform/dto/notUsed")
public class CollectionField<T extends Serializable> extends
		Field<List<T>> implements Externalizable, ManagedList<T>,
		ManagedElementList<T> {
	private static final long serialVersionUID = 3;

	/**
	 * JAXB form of the field: with XmlAccessType.NONE only the annotated list is mapped, each
	 * entry written as an element named element.
	 */
	@XmlType(name = "collectionField", propOrder = { "elements" })
	@XmlAccessorType(XmlAccessType.NONE)
	private static class CollectionFieldJaxb {
		@XmlElement(name = "element")
		private List<Element<?>> elements = null;
	}

	/**
	 * Registered through the class-level XmlJavaTypeAdapter, so JAXB converts a CollectionField to
	 * and from CollectionFieldJaxb instead of mapping its members.
	 */
	public static class CollectionFieldXmlAdapter extends XmlAdapter<CollectionFieldJaxb, ManagedList> {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public CollectionFieldJaxb marshal(ManagedList managedList) throws Exception {
			if (managedList == null) {
				return null;
			}

			// Only a CollectionField has the element list and delta filter that marshal needs, so
			// any other ManagedList is refused with an exception.
			if (!(managedList instanceof CollectionField)) {
				throw new Exception("CollectionFieldXmlAdapter can only be used with instances of CollectionField. Instead, this ManagedList is "
								+ managedList.getClass());
			}

			CollectionField collectionField = (CollectionField) managedList;

			CollectionFieldJaxb result = new CollectionFieldJaxb();

			// serializables() applies the same delta filter as writeExternal, so XML carries the
			// same subset of elements.
			result.elements = collectionField.serializables();

			return result;
		}

		public CollectionField unmarshal(CollectionFieldJaxb jaxbBean) throws Exception {
			if (jaxbBean == null) {
				return null;
			}

			CollectionField result = new CollectionField();

			result.setElements(jaxbBean.elements);

			// Dirty only if some element read is not LOADED; a list of LOADED elements alone reads
			// back clean.
			result.setDirty(result.hasDeltas());

			return result;
		}
	}

	/**
	 * JSON counterpart of the XML adapter: an array of the elements from serializables(), each an
	 * object with mode, placement (left out when none), value and, for an element that has it,
	 * bindingData. A value that is an object carries its type name (see Transferable).
	 */
	@SuppressWarnings("rawtypes")
	public static class CollectionFieldSerializer extends JsonSerializer<CollectionField> {
		@Override
		public void serialize(CollectionField value, JsonGenerator gen, SerializerProvider provider) throws IOException {
			gen.writeStartArray();
			// Null when the field has no elements, which writes an empty array.
			List<ManagedElement> elems = value.serializables();
			if (elems != null) {
				for (ManagedElement elem : elems) {
					gen.writeStartObject();
					gen.writeStringField("mode", elem.getMode().name());
					if (elem.getPlacement() != null) {
						gen.writeStringField("placement", elem.getPlacement().name());
					}
					// defaultSerializeField lets the provider pick a serializer for the value's
					// runtime type.
					provider.defaultSerializeField("value", elem.getValue(), gen);
					if (elem instanceof ObjectWithBindingData && ((ObjectWithBindingData) elem).getBindingData() != null) {
						provider.defaultSerializeField("bindingData", ((ObjectWithBindingData) elem).getBindingData(), gen);
					}
					gen.writeEndObject();
				}
			}
			gen.writeEndArray();
		}
	}

	/**
	 * Reads the array CollectionFieldSerializer writes. As with the XML adapter, only non-LOADED
	 * elements make the result dirty.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static class CollectionFieldDeserializer extends JsonDeserializer<CollectionField> {
		@Override
		public CollectionField deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
			// deserialize supplies a plain CollectionField; read is generic so a caller can hand
			// in an instance of a subclass to fill.
			return read(new CollectionField(), p);
		}

		protected <C extends CollectionField> C read(C result, JsonParser p) throws IOException {
			List elems = new ArrayList();
			// The whole array is read as one tree; a mode or placement name that matches no enum
			// constant makes valueOf throw IllegalArgumentException.
			for (JsonNode node : (JsonNode) p.readValueAsTree()) {
				Mode mode = Mode.valueOf(node.get("mode").asText());
				Placement place = node.hasNonNull("placement") ? Placement.valueOf(node.get("placement").asText()) : null;
				Object value = readValue(p, node.get("value"));
				if (node.hasNonNull("bindingData")) {
					// An entry with bindingData becomes an ObjectWithBindingData, any other a
					// plain Element; both keep mode and placement.
					elems.add(new ObjectWithBindingData(value, readValue(p, node.get("bindingData")), mode, place));
				} else {
					elems.add(new Element(value, mode, place));
				}
			}
			// Unlike readOneList, an empty array gives an empty list rather than null, so value is
			// still bound to listPrimary.
			result.setElements(elems);
			result.setDirty(result.hasDeltas());
			return result;
		}

		// An object is read by its type name; anything else is a plain value.
		private static Object readValue(JsonParser p, JsonNode node) throws IOException {
			// Non-object nodes read as Object get Jackson's default types such as String, Number,
			// Boolean, List or Map.
			Class<?> type = node.isObject() ? Transferable.class : Object.class;
			return p.getCodec().treeToValue(node, type);
		}
	}

	/**
	 * When true, collectForSerialization keeps every element instead of only the changed ones and
	 * their anchors.
	 */
	private boolean serializeAll = false;

	/**
	 * Raw elements of every mode, in order; null until first needed, after clear() or after
	 * reading a zero count. ElementPos.idx values index into this list.
	 */
	protected List<ManagedElement<T>> elements = null;


	/**
	 * Required default constructor.
	 * Default constructed is used  in de-serialization.
	 */
	public CollectionField() {}

	/**
	 * The inherited value becomes the live primary view, or null when there are no elements.
	 */
	protected void setElements(List<ManagedElement<T>> elems) {
		this.elements = elems;
		this.value = (elems == null) ? null : listPrimary;
	}

	// return the list of elements, or an empty list if there are none
	public List<? extends ManagedElement<T>> getElements() {
		return ((elements != null) ? elements : Collections
				.<ManagedElement<T>> emptyList());
	}

	/**
	 * Builds each new element that the methods here make from a raw value; being protected, a
	 * subclass can override it to supply its own element type.
	 */
	protected ManagedElement<T> newElement(Object value, Mode mode,
			Placement place) {
		return (ManagedElement<T>) new Element<Serializable>(
				(Serializable) value, mode, place);
	}

	/**
	 * Constructs the collection with LOADED elements.
	 * 
	 * @param values
	 */
	public CollectionField(final List<T> values) {
		this();

		// A null list throws NullPointerException in fromList.
		load(values);
	}

	// Dynamic return type of the value of this object.
	public Class getValueClass() {
		return List.class;
	}

	/** Replace the elements with the given values in LOADED mode.
	 * 
	 */	
	public void load(final List<T> values) {
		// fromList drops duplicates, keeping each value at its last position; listPrimary is then
		// handed to Field.load.
		this.elements = fromList(values, Mode.LOADED);
		super.load(listPrimary);
	}
	
	/**	 Place an element directly after another one (similar to java.util.List).
	 * 
	 * If after is null, the element is placed first.
	 * 
	 * @param after
	 * @param instance
	 */	 
	public void setAfter(T instance, T after) {
		Objects.requireNonNull(instance);
		ensure();

		ElementPos<T> pos = listPrimary.findFirstElement(instance);
		// The instance is taken out of the primary view and re-placed as a clone with AFTER
		// placement, or made a new LOADED element if absent; taking it out before the anchor
		// lookup keeps posAfter.idx valid for the insert.
		ManagedElement<T> elem = (pos != null) ? elements.remove(pos.idx)
				.cloneWithPlacement(Placement.AFTER) : newElement(instance,
				Mode.LOADED, Placement.AFTER);

		// Index 0 is used when after is null. An absent anchor is appended as LOADED and the
		// instance goes right behind it, e.g. elements [A, B] with setAfter(X, Z) give [A, B, Z,
		// X].
		int targetIdx = 0;
		if (after != null) {
			ElementPos<T> posAfter = listPrimary.findFirstElement(after);
			if (posAfter == null) {
				elements.add(newElement(after, Mode.LOADED, null));
				targetIdx = elements.size();
			} else {
				targetIdx = posAfter.idx + 1;
			}
		}
		elements.add(targetIdx, elem);

		setDirty(true);
	}

	/** Add element and set its position  in the order (based on setAfter).
	 * 
	 * @param instance
	 * @param after
	 * @see  #setAfter(Object, Object)
	 */
	public void addAfter(T instance, T after) {
		// add first records the instance as ADDED at the end, then setAfter moves that element
		// next to its anchor.
		add(instance);
		setAfter(instance, after);
	}

	/**	 Place an element directly before another one (similar to java.util.List).
	 * 
	 * If before is null, the element is placed last.
	 * 
	 * @param before
	 * @param instance
	 */	 
	public void setBefore(T instance, T before) {
		Objects.requireNonNull(instance);
		ensure();

		ElementPos<T> pos = listPrimary.findFirstElement(instance);
		ManagedElement<T> elem = (pos != null) ? elements.remove(pos.idx)
				.cloneWithPlacement(Placement.BEFORE) : newElement(instance,
				Mode.LOADED, Placement.BEFORE);

		// The element goes directly in front of its anchor, so the anchor is the next element,
		// which shouldBeSerialized relies on for BEFORE placement. An absent anchor is appended as
		// LOADED right after it, and a null anchor puts the element last.
		if (before != null) {
			ElementPos<T> posBefore = listPrimary.findFirstElement(before);
			if (posBefore == null) {
				elements.add(elem);
				elements.add(newElement(before, Mode.LOADED, null));
			} else {
				elements.add(posBefore.idx, elem);
			}
		} else {
			elements.add(elem);
		}

		setDirty(true);
	}

	/** Add element and set its position in the order (based on setBefore).
	 * 
	 * @param instance
	 * @param before
	 * @see  #setBefore(Object, Object)
	 */
	public void addBefore(T instance, T before) {
		add(instance);
		setBefore(instance, before);
	}

	/**
	 * Builds elements of one mode, keeping each value only at its last occurrence: an earlier
	 * equal element is nulled and counted, then compacted away. Example: [a, b, a, a] goes [null,
	 * b, a], then [null, b, null, a] with numDuplicates 2, result [b, a].
	 */
	private List<ManagedElement<T>> fromList(List<T> values, Mode mode) {
		Objects.requireNonNull(values);
		Objects.requireNonNull(mode);

		List<ManagedElement<T>> list = new ArrayList<ManagedElement<T>>();
		int numDuplicates = 0;

		for (T value : values) {
			for (int i = 0; i < list.size(); i++) {
				ManagedElement<T> elem = list.get(i);
				if (elem != null && elem.getValue().equals(value)) {
					list.set(i, null);
					numDuplicates++;
					break;
				}
			}
			list.add(newElement(value, mode, null));
		}

		// With no duplicates the working list holds no nulls and is returned as is.
		if (numDuplicates == 0) {
			return list;
		}

		List<ManagedElement<T>> ret = new ArrayList<ManagedElement<T>>(
				list.size() - numDuplicates);

		for (ManagedElement<T> elem : list) {
			if (elem != null) {
				ret.add(elem);
			}
		}

		return ret;
	}

	/**
	 * Unwraps element values in order, whatever their mode.
	 */
	private List<T> toList(List<ManagedElement<T>> elems) {
		List<T> list = new ArrayList<T>();
		for (ManagedElement<T> elem : elems) {
			list.add(elem.getValue());
		}
		return list;
	}

	/**
	 * Otherwise the value moves to the end as LOADED, replacing an equal element of any mode,
	 * without marking the field dirty.
	 */
	public void loadOne(T value) {
		if (value == null) {
			return;
		}
		addUnique(value, Mode.LOADED);
	}

	/**
	 * Creates the element list on demand and binds value to listPrimary; mutators that may start
	 * from a null list call it first.
	 */
	private List<ManagedElement<T>> ensure() {
		if (elements == null) {
			elements = new ArrayList<ManagedElement<T>>();
		}
		if (value == null) {
			value = listPrimary;
		}
		return elements;
	}

	public List<T> get() {
		// The field is itself the List, so callers get the live primary view rather than a copy.
		return this;
	}

	public void set(List<T> value) {
		// Replaces all elements with LOADED ones and leaves the dirty flag as it was; a null list
		// throws NullPointerException.
		setElements(fromList(value, Mode.LOADED));
	}

	public boolean isAdded(T instance) {
		// These three checks each consult one mode view, so a value counts only while its element
		// has that mode.
		return listAdded.contains(instance);
	}

	public boolean isDeleted(T instance) {
		return listDeleted.contains(instance);
	}

	public boolean isUpdated(T instance) {
		return listUpdated.contains(instance);
	}

	public boolean isMoved(T instance) {
		// Looks through every mode, DELETED included, via find.
		ElementPos<T> pos = find(instance);
		return (pos != null && pos.elem.isMoved());
	}

	public int size() {
		// Read methods here count only ADDED, LOADED and UPDATED elements; each call walks the raw
		// list, so size is linear in the element count.
		return listPrimary.size();
	}

	public boolean isEmpty() {
		return listPrimary.isEmpty();
	}

	public boolean contains(Object o) {
		return listPrimary.contains(o);
	}

	public Iterator<T> iterator() {
		return listPrimary.iterator();
	}

	public Object[] toArray(Object[] ts) {
		return listPrimary.toArray(ts);
	}

	public Object[] toArray() {
		return listPrimary.toArray();
	}

	/**
	 * Searches raw elements of every mode by the element value's equals and returns the raw index;
	 * the view position is -1 because no view is walked.
	 */
	protected ElementPos<T> find(Object o) {
		int idx = -1;
		if (elements != null) {
			for (ManagedElement<T> elem : elements) {
				idx++;
				if (elem.getValue().equals(o)) {
					return new ElementPos<T>(elem, idx, -1);
				}
			}
		}
		return null;
	}

	protected ManagedElement<T> addUnique(Object o, Mode mode) {
		return insertUnique(-1, o, mode, null);
	}

	/**
	 * Removes the first element of any mode equal to o, then inserts a new element at raw index
	 * idx, or appends when idx is -1, returning the removed element or null. idx counts after the
	 * removal: [A, X, B] with idx 2 and X gives [A, B, X]. A null o throws NullPointerException.
	 */
	protected ManagedElement<T> insertUnique(int idx, Object o, Mode mode,
			Placement place) throws IndexOutOfBoundsException {
		Objects.requireNonNull(o);

		ensure();

		ManagedElement<T> old = null;
		Iterator<ManagedElement<T>> it = elements.iterator();
		while (it.hasNext()) {
			ManagedElement<T> elem = it.next();
			if (elem.getValue().equals(o)) {
				old = elem;
				it.remove();
				break;
			}
		}

		if (idx == -1) {
			elements.add(newElement(o, mode, place));
		} else {
			elements.add(idx, newElement(o, mode, place));
		}
		return old;
	}

	public boolean add(T obj) {
		// Goes through listPrimary's override: an equal element of any mode is replaced by an
		// ADDED one at the end, and the result is always true.
		return listPrimary.add(obj);
	}

	public boolean remove(Object obj) {
		// listPrimary's override records a removed non-ADDED value as DELETED.
		return listPrimary.remove(obj);
	}

	// Add unique elements to this collection. The newly added elements are set
	// to ADDED mode
	public boolean addAll(Collection<? extends T> collection) {
		// Since add always returns true, the result is true exactly when the collection is
		// non-empty.
		boolean changed = false;
		for (T obj : collection) {
			if (add(obj)) {
				changed = true;
			}
		}// for
		return changed;
	}

	public boolean addAll(int i, Collection<? extends T> collection) {
		throw new UnsupportedOperationException();
	}

	/**	Mark all Objects as DELETED, except the ones in ADDED mode.
	*/  
	public void removeAll() {
		// Builds a new list in which each non-ADDED element becomes a DELETED clone; ADDED
		// elements are dropped with no DELETED record. The dirty flag is not changed here.
		if (elements != null && !elements.isEmpty()) {
			List<ManagedElement<T>> list = new ArrayList<ManagedElement<T>>();
			for (ManagedElement<T> elem : elements) {
				if (!elem.isAdded()) {
					list.add(elem.cloneWithMode(Mode.DELETED));
				}
			}

			elements = list;
		}
	}

	public void clear() {
		// Forgets all elements, pending changes included, and clears the dirty flag.
		setElements(null);
		setDirty(false);
	}

	public T get(int i) {
		return listPrimary.get(i);
	}

	public T set(int i, T o) {
		return listPrimary.set(i, o);
	}

	public void add(int i, T o) {
		listPrimary.add(i, o);
	}

	/**	Mark a collection element for update (in place); the element's index is given.
	 * 	
	 * @param idx index of the returned element
	 * @return the element value to store the update to
	 */  
	public T getForUpdate(int idx) {

		// idx is a position in the primary view, resolved to a raw index by findElementAt.
		ElementPos<T> pos = listPrimary.findElementAt(idx);

		if (pos == null) {
			throw new IndexOutOfBoundsException(String.valueOf(idx));
		}

		// Only a LOADED element turns UPDATED; ADDED and UPDATED ones keep their mode, yet the
		// field is marked dirty either way.
		if (pos.elem.isLoaded()) {
			elements.set(pos.idx, pos.elem.cloneWithMode(Mode.UPDATED));
		}

		setDirty(true);

		// Read back from the list so the caller gets the value of the element stored there now.
		return elements.get(pos.idx).getValue();
	}

	public T remove(int i) {
		return listPrimary.remove(i);
	}

	public int indexOf(Object o) {
		// Returns the view position, not the raw index, so DELETED elements in between are not
		// counted.
		ElementPos<?> pos = listPrimary.findFirstElement((T) o);
		return (pos == null) ? -1 : pos.pos;
	}

	public int lastIndexOf(Object o) {
		ElementPos<?> pos = listPrimary.findLastElement((T) o);
		return (pos == null) ? -1 : pos.pos;
	}

	public ListIterator<T> listIterator() {
		throw new UnsupportedOperationException();
	}

	public ListIterator<T> listIterator(int i) {
		throw new UnsupportedOperationException();
	}

	public List<T> subList(int i, int i1) {
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	public boolean containsAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	public void addDeleted(T instance) {
		// A value in the primary view is taken out by listPrimary.remove, which records the
		// deletion unless it was ADDED; any other value is recorded directly as DELETED.
		if (!listPrimary.remove(instance)) {
			pushDeleted(instance);
		}
	}

	private void pushDeleted(Object instance) {
		if (instance instanceof com.galdarex.granite.platform.persistence.dto.DTO) {
			// A DTO whose key is not complete is skipped: nothing is recorded and the field is not
			// made dirty.
			if (!((DTO) instance).getKey().isKeyComplete()) {
				return;
			}
		}
		ensure().add(newElement(instance, Mode.DELETED, null));
		setDirty(true);
	}

	public void addUpdated(T instance) {
		// An element of any mode is matched. An ADDED one stays ADDED with the given instance, and
		// any other, DELETED included, becomes UPDATED. The new element has no placement, and an
		// absent instance is appended as UPDATED.
		ElementPos<T> pos = find(instance);
		if (pos != null) {
			if (pos.elem.isAdded()) {
				elements.set(pos.idx, newElement(instance, Mode.ADDED, null));
			} else {
				elements.set(pos.idx, newElement(instance, Mode.UPDATED, null));
			}
		} else {
			ensure().add(newElement(instance, Mode.UPDATED, null));
		}
		setDirty(true);
	}

	// Get list of all elements except ones in DELETED mode.
	public List<T> getPrimaryList() {
		// These getters return live views that read and change the elements list directly.
		return listPrimary;
	}

	// Get list of elements in DELETED mode.
	public List<T> getDeletedObjects() {
		return listDeleted;
	}

	// Get list of elements in ADDED mode.
	public List<T> getAddedObjects() {
		return listAdded;
	}

	// Get list of elements in UPDATED mode.
	public List<T> getUpdatedObjects() {
		return listUpdated;
	}

	// If true, serialize the whole list.
	public void serializeAllLists(boolean yesNo) {
		this.serializeAll = yesNo;
	}

	public boolean isAllSerialized() {
		return this.serializeAll;
	}

	/** Rebuild attached collection from de-serialized data. */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Externalizable builds the object through the public no-arg constructor, so the transient
		// view fields exist before this runs; a zero count gives null elements and a clean field.
		setElements(readOneList(in));
		super.setDirty(hasDeltas());
	}

	/**
	 * True as soon as one element is not LOADED; null or empty elements give false.
	 */
	protected boolean hasDeltas() {
		if (elements != null) {
			for (ManagedElement<T> elem : elements) {
				if (elem.getMode() != Mode.LOADED) {
					return true;
				}
			}
		}
		return false;
	}

	/** Externalize (serialize) the elements. */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes a count and then each element object kept by collectForSerialization.
		writeOneList(elements, out);
	}

	// Read a list of elements from the ObjectInput stream and return their
	// values.
	public List<T> readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		// Same stream format as readExternal, but only the values come back, without modes or
		// placements.
		List<ManagedElement<T>> list = readOneList(in);
		return toList(list);
	}

	// Write the values as a list of LOADED elements to the ObjectOutput
	// stream.
	public void writeExternalValue(List<T> obj, ObjectOutput out)
			throws IOException {
		// fromList makes every element LOADED, so collectForSerialization keeps the whole
		// deduplicated list.
		List<ManagedElement<T>> elems = fromList(obj, Mode.LOADED);
		writeOneList(elems, out);
	}

	private List<ManagedElement<T>> readOneList(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// A count of 0 stands for both an empty and a null list and reads back as null.
		int size = in.readInt();
		if (size == 0) {
			return null;
		}

		List<ManagedElement<T>> list = new ArrayList<ManagedElement<T>>(size);
		for (int i = 0; i < size; i++) {
			ManagedElement<T> elem = (ManagedElement<T>) in.readObject();
			list.add(elem);
		}
		return list;
	}

	/**
	 * Decides for target from its raw neighbours. It is kept as an anchor when the element before
	 * it is placed BEFORE or the element after it is placed AFTER, or when it is not LOADED or is
	 * moved. A null target, the state before the first step, is never kept.
	 */
	private boolean shouldBeSerialized(ManagedElement<T> before,
			ManagedElement<T> target, ManagedElement<T> after) {
		if (target == null) {
			return false;
		}
		if (before != null && before.getPlacement() == Placement.BEFORE) {
			return true;
		}
	    if (after != null && after.getPlacement() == Placement.AFTER) {
			return true;
	    }
	    return (!target.isLoaded() || target.isMoved());
	}

	protected List<ManagedElement<T>> collectForSerialization(
			List<ManagedElement<T>> list) {
		if (list == null) {
			return null;
		}

		boolean noChanges = true;
		for (ManagedElement<T> elem : list) {
			if (elem.getMode() != Mode.LOADED) {
				noChanges = false;
				break;
			}
		}

		// A list of only LOADED elements, or any list when serializeAll is set, is returned whole.
		if (noChanges || isAllSerialized()) {
			return list;
		}
		List<ManagedElement<T>> elems = new ArrayList<ManagedElement<T>>();

		// A window of three runs over the list, judging prev between beforePrev and elem; the last
		// element is judged after the loop with no successor. Example: [A LOADED, B ADDED placed
		// AFTER, C LOADED and not moved] keeps A as B's anchor and B as a change, giving [A, B].
		ManagedElement<T> beforePrev = null;
		ManagedElement<T> prev = null;

		for (ManagedElement<T> elem : list) {
			if (shouldBeSerialized(beforePrev, prev, elem)) {
				elems.add(prev);
			}
			beforePrev = prev;
			prev = elem;
		}
		if (shouldBeSerialized(beforePrev, prev, null)) {
			elems.add(prev);
		}
		return elems;
	}

	/**
	 * Package-private entry for the XML and JSON writers, filtering the current elements as
	 * writeExternal does.
	 */
	List<ManagedElement<T>> serializables() {
		return collectForSerialization(elements);
	}

	private void writeOneList(List<ManagedElement<T>> list, ObjectOutput out)
			throws IOException {
		List<ManagedElement<T>> elems = collectForSerialization(list);
		int size = (elems == null) ? 0 : elems.size();
		out.writeInt(size);
		if (elems != null) {
			for (ManagedElement<T> elem : elems) {
				out.writeObject(elem);
			}
		}
	}

	/**
	 * An empty mode array matches every element.
	 */
	private boolean isInMode(ManagedElement<?> elem, Mode... modes) {
		if (modes.length == 0) {
			return true;
		}
		for (Mode mode : modes) {
			if (elem.getMode() == mode) {
				return true;
			}
		}
		return false;
	}

	/** Iterator over the elements in the given modes, supporting removal of elements.
	 */
	class ModeIterator implements Iterator<T> {
		/**
		 * Positions are ElementPos values holding idx, the raw index into elements, and pos, the
		 * position within this view.
		 */
		protected final Mode[] modes;
		/**
		 * next caches the look-ahead from hasNext, last is the element most recently returned, and
		 * lastRemoved is the one most recently taken out by remove.
		 */
		protected ElementPos<T> next = null;
		protected ElementPos<T> last = null;
		protected ElementPos<T> lastRemoved = null;
		public ModeIterator(Mode... modes) {
			this.modes = modes;
		}

		/**
		 * The scan resumes from the last returned element or from the slot a removal freed, so
		 * repeated hasNext calls skip nothing.
		 */
		public boolean hasNext() {
			if (next == null) {
				if (last != null) {
					next = nextPos(last.idx, last.pos);
				} else if (lastRemoved != null) {
					// After a removal the following element has shifted into lastRemoved.idx, so
					// the scan starts one earlier and the view position steps back one. Example:
					// raw [x0, y, x1, z, x2] in view; removing x1 gives nextPos(1, 0), which finds
					// x2 at raw 3 with position 1.
					next = nextPos(lastRemoved.idx - 1, lastRemoved.pos - 1);
				} else {
					next = nextPos(-1, -1);
				}
			}

			return next != null;
		}

		public T next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}

			last = next;
			next = null;
			return last.elem.getValue();
		}

		/**
		 * Takes the element out of the raw list outright, with no DELETED record, and marks the
		 * field dirty; a second call without next in between throws IllegalStateException.
		 */
		public void remove() {
			if (last != null && elements != null) {
				elements.remove(last.idx);

				lastRemoved = last;
				last = null;

				CollectionField.this.setDirty(true);
			} else {
				throw new IllegalStateException();
			}
		}

		/**
		 * Advances like next but returns the whole element rather than its value.
		 */
		protected ManagedElement<T> nextElement() {
			next();
			return last.elem;
		}

		protected ElementPos<T> getLastPos() {
			return last;
		}

		protected ManagedElement<T> getLastRemoved() {
			return lastRemoved == null ? null : lastRemoved.elem;
		}

		/**
		 * Scans raw indexes after lastIndex for the first element in one of the modes and gives it
		 * view position lastPos + 1.
		 */
		private ElementPos<T> nextPos(int lastIndex, int lastPos) {
			if (elements == null) {
				return null;
			}
			for (int i = lastIndex + 1; i < elements.size(); ++i) {
				ManagedElement<T> elem = elements.get(i);
				if (isInMode(elem, modes)) {
					return new ElementPos<T>(elem, i, lastPos + 1);
				}
			}
			return null;
		}
	}// class ModeIterator

	/** List interface to a subset of elements in the attached collection. 
	 */
	class ModeList implements List<T> {

		// internal reference. All the List operations will apply to ManagedElement 
		// that has one of these Modes.	
		protected final Mode[] modes;

		/**
		 * modes[0] is the mode given to values added through add and addAll; with no modes those
		 * calls throw ArrayIndexOutOfBoundsException.
		 */
		public ModeList(Mode... modes) {
			this.modes = modes;
		}

		@Override
		public int size() {
			ModeIterator it = modeIterator();
			int size = 0;
			while (it.hasNext()) {
				size++;
				it.next();
			}
			return size;
		}

		@Override
		public boolean isEmpty() {
			return !modeIterator().hasNext();
		}

		@Override
		public boolean contains(Object o) {
			// Matching uses ObjectUtils.equals, so a null o is allowed and matches a null value.
			ElementPos<T> pos = findFirstElement((T) o);
			return (pos != null);
		}

		private ModeIterator modeIterator() {
			return new ModeIterator(modes);
		}

		public Iterator<T> iterator() {
			return modeIterator();
		}

		public Object[] toArray() {
			return collect().toArray();
		}

		public <T> T[] toArray(T[] a) {
			return collect().toArray(a);
		}

		/**
		 * An equal element of any mode is replaced and the new one appended at the end.
		 */
		public boolean add(T e) {
			addUnique(e, modes[0]);
			setDirty(true);
			return true;
		}

		/**
		 * Drops the first match from the raw list with no DELETED record and no dirty change;
		 * listPrimary overrides this.
		 */
		public boolean remove(Object o) {
			ElementPos<T> pos = findFirstElement((T) o);
			if (pos != null) {
				try {
					elements.remove(pos.idx);
					return true;
				} catch (IndexOutOfBoundsException e) {
					return false;
				}
			}
			return false;
		}

		// Unsupported method
		public boolean containsAll(Collection<?> c) {
			throw new UnsupportedOperationException();
		}

		/**
		 * Unlike add, the dirty flag is left unchanged and the result is true even for an empty
		 * collection.
		 */
		public boolean addAll(Collection<? extends T> c) {
			for (T obj : c) {
				addUnique(obj, modes[0]);
			}
			return true;
		}

		// Unsupported method
		public boolean addAll(int index, Collection<? extends T> c) {
			throw new UnsupportedOperationException();
		}

		// Unsupported method
		public boolean removeAll(Collection<?> c) {
			throw new UnsupportedOperationException();
		}

		// Unsupported method
		public boolean retainAll(Collection<?> c) {
			throw new UnsupportedOperationException();
		}

		// clear this subset of elements
		public void clear() {
			// Removes only elements in this view's modes, with no DELETED record or dirty change.
			if (elements != null) {
				Iterator<ManagedElement<T>> it = elements.iterator();
				while (it.hasNext()) {
					ManagedElement<T> elem = it.next();
					if (isInMode(elem, modes)) {
						it.remove();
					}
				}
			}
		}

		/**
		 * index is a position in this view, found by counting matching elements.
		 */
		public T get(int index) {
			ElementPos<T> pos = findElementAt(index);
			if (pos == null) {
				throw new IndexOutOfBoundsException("" + index);
			}
			return pos.elem.getValue();
		}

		// Unsupported method
		public T set(int index, T element) {
			throw new UnsupportedOperationException();
		}

		// unsupported method
		public void add(int index, T element) {
			throw new UnsupportedOperationException();
		}

		/**
		 * The element is removed outright; listPrimary overrides this to record a deletion.
		 */
		public T remove(int index) {
			ElementPos<T> pos = findElementAt(index);
			if (pos == null) {
				throw new IndexOutOfBoundsException(String.valueOf(index));
			}

			ManagedElement<T> old = elements.remove(pos.idx);
			return old.getValue();
		}

		public int indexOf(Object o) {
			ElementPos<?> first = findFirstElement((T) o);
			return (first == null) ? -1 : first.pos;
		}

		public int lastIndexOf(Object o) {
			ElementPos<T> last = findLastElement((T) o);
			return (last == null) ? -1 : last.pos;
		}

		// Unsupported method
		public ListIterator<T> listIterator() {
			throw new UnsupportedOperationException();
		}

		// Unsupported method
		public ListIterator<T> listIterator(int index) {
			throw new UnsupportedOperationException();
		}

		// Unsupported method
		public List<T> subList(int fromIndex, int toIndex) {
			throw new UnsupportedOperationException();
		}

		/**
		 * The returned ElementPos carries both the raw index and the view position of the first
		 * match.
		 */
		protected ElementPos<T> findFirstElement(T obj) {
			ModeIterator it = modeIterator();
			while (it.hasNext()) {
				if (ObjectUtils.equals(it.next(), obj)) {
					return it.getLastPos();
				}
			}
			return null;
		}

		/**
		 * Walks the whole view, keeping the latest match.
		 */
		protected ElementPos<T> findLastElement(T obj) {
			ModeIterator it = modeIterator();
			ElementPos<T> found = null;
			while (it.hasNext()) {
				if (ObjectUtils.equals(it.next(), obj)) {
					found = it.getLastPos();
				}
			}
			return found;
		}

		/**
		 * A negative or too large pos gives null.
		 */
		protected ElementPos<T> findElementAt(int pos) {
			ModeIterator it = modeIterator();
			int i = -1;
			while (it.hasNext()) {
				i++;
				it.next();
				if (i == pos) {
					return it.getLastPos();
				}
			}
			return null;
		}

		/**
		 * Snapshot of the view's values for both toArray methods.
		 */
		private ArrayList<T> collect() {
			ArrayList<T> list = new ArrayList<T>();
			ModeIterator it = modeIterator();
			while (it.hasNext()) {
				list.add(it.next());
			}
			return list;
		}
	}// List

	public static <E extends Serializable> void copy(CollectionField<E> source,
			CollectionField<E> target) {
		// A new ArrayList holds the same element objects, so later adds or removals on one list
		// don't show in the other; the dirty and loaded flags follow the source.
		target.setElements(source.elements == null ? null : new ArrayList(source.elements));
		target.setDirty(source.isDirty());
		target.setLoaded(source.isLoaded());
	}

	/**
	 * The couplet goes through addUnique, so newElement decides its wrapping and any equal element
	 * of any mode is replaced.
	 */
	protected boolean add(ObjectWithBindingData couplet) {
		addUnique(couplet, Mode.ADDED);
		setDirty(true);

		return true;
	}
	
	/** Wrapper for sub-collection  with Mode = ADDED, LOADED or UPDATED  */
	private final transient ModeList listPrimary = new ModeList(Mode.ADDED, Mode.LOADED, Mode.UPDATED) {
		// The primary view's overrides log changes: adds become ADDED, and removals of non-ADDED
		// values and replacements leave DELETED records through pushDeleted. Here an equal element
		// of any mode is replaced and the value moved to the end.
		public boolean add(T obj) {
			CollectionField.this.addUnique(obj, Mode.ADDED);			
			CollectionField.this.setDirty(true);
			return true;
		}

		public void add(int idx, T obj) {
			// Taking out an equal element first keeps it out of the anchor lookup and leaves
			// insertUnique nothing to remove.
			ElementPos<T> old = find(obj);
			if (old != null) {
				elements.remove(old.idx);
			}
			// Placed AFTER the primary element before idx, so a DELETED entry is never its anchor.
			ElementPos<T> prev = (idx > 0) ? findElementAt(idx - 1) : null;
			// Right after the anchor's raw index, 0 for view index 0, or -1 (append) when idx is
			// past the view's end. Example: [A LOADED, D DELETED, B LOADED] with add(1, X) anchors
			// on A and gives [A, X, D, B].
			int rawIdx = (prev != null) ? prev.idx + 1 : (idx > 0) ? -1 : 0;
			CollectionField.this.insertUnique(rawIdx, obj, Mode.ADDED, Placement.AFTER);
			CollectionField.this.setDirty(true);
		}

		public boolean remove(Object obj) {
			// find matches every mode. Removing an ADDED element just drops it; any other is
			// recorded again at the end as DELETED.
			ElementPos<T> pos = find(obj);
			if (pos != null) {
				elements.remove(pos.idx);
				if (!pos.elem.isAdded()) {
					pushDeleted(obj);
					CollectionField.this.setDirty(true);
				}
				return true;
			}
			return false;
		}

		public T remove(int index) {
			// index is a primary-view position; the ADDED rule of remove(Object) applies.
			ElementPos<T> pos = listPrimary.findElementAt(index);
			if (pos == null) {
				throw new IndexOutOfBoundsException(String.valueOf(index));
			}

			elements.remove(pos.idx);
			if (!pos.elem.isAdded()) {
				pushDeleted(pos.elem.getValue());
				CollectionField.this.setDirty(true);
			}

			return pos.elem.getValue();
		}

		public T set(int index, T obj) {
			T instance = null;

			// The new value takes the raw slot as ADDED with AFTER placement, so its predecessor
			// is its anchor; the replaced value is appended as DELETED whatever its mode. An index
			// outside the view throws IndexOutOfBoundsException.
			ElementPos<T> pos = listPrimary.findElementAt(index);
			if (pos != null) {
				instance = pos.elem.getValue();
				elements.set(pos.idx,
						newElement(obj, Mode.ADDED, Placement.AFTER));
				pushDeleted(instance);
				setDirty(true);
				return instance;
			}

			throw new IndexOutOfBoundsException();
		}
	};

	/** Wrapper for sub-collection  with Mode = ADDED (or about to be added....) 
	 */
	private final transient ModeList listAdded = new ModeList(Mode.ADDED);
	
	/** Wrapper for sub-collection  with Mode = DELETED  
	 */
	private final transient ModeList listDeleted = new ModeList(Mode.DELETED);
	
	/** Wrapper for sub-collection  with Mode = UPDATED  */	
	private final transient ModeList listUpdated = new ModeList(Mode.UPDATED);
}
