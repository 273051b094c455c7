package com.galdarex.granite.platform.persistence.dto;

import java.io.IOException;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

/**
 * A {@link CollectionField} with {@link BindingData}.
 * 
 * @param <T>
 *                       the type of elements in this collection. This must be a descendant of TransferObject.
 * @param <BD>
 *                       the type of optional binding data.
 */
@XmlType(name = "managedAssociationListImpl", namespace = "http://platform.example/fullfillment/platform/dto/notUsed")
@XmlJavaTypeAdapter(CollectionFieldWithBindingData.CollectionFieldWithBindingDataXmlAdapter.class)
public class CollectionFieldWithBindingData<T extends TransferObject, BD extends BindingData> extends CollectionField<T>
        implements ManagedAssociationList<T, BD> {
	/**
	 * JAXB adapter that exchanges the list for a bean holding only the elements from
	 * serializables().
	 */
	public static class CollectionFieldWithBindingDataXmlAdapter
	        extends XmlAdapter<CollectionFieldWithBindingDataJaxb, ManagedAssociationList> {
		@Override
		public CollectionFieldWithBindingDataJaxb marshal(ManagedAssociationList managedList)
		        throws Exception {
			if (managedList == null) {
				return null;
			}
			// Only this class can be marshalled. Any other ManagedAssociationList is rejected, and
			// the message names its class.
			if (!(managedList instanceof CollectionFieldWithBindingData)) {
				throw new Exception("CollectionFieldWithBindingDataXmlAdapter can only be used with instances of "
				        + "CollectionFieldWithBindingData. Instead, this ManagedList is "
				        + managedList.getClass());
			}
			CollectionFieldWithBindingData managedAssociationListImpl = (CollectionFieldWithBindingData) managedList;

			CollectionFieldWithBindingDataJaxb result = new CollectionFieldWithBindingDataJaxb();

			result.elements = managedAssociationListImpl.serializables();
			return result;
		}

		@Override
		public CollectionFieldWithBindingData unmarshal(CollectionFieldWithBindingDataJaxb jaxbBean)
		        throws Exception {
			if (jaxbBean == null) {
				return null;
			}

			CollectionFieldWithBindingData result = new CollectionFieldWithBindingData();

			result.setElements(jaxbBean.elements);
			// The dirty flag follows hasDeltas(), so a list unmarshalled with pending changes
			// stays dirty and one without them does not.
			result.setDirty(result.hasDeltas());

			return result;
		}
	}

	/**
	 * JSON form as for CollectionField; each element's binding data goes along with its value.
	 */
	public static class CollectionFieldWithBindingDataSerializer extends CollectionFieldSerializer {
	}

	public static class CollectionFieldWithBindingDataDeserializer extends CollectionFieldDeserializer {
		@Override
		public CollectionFieldWithBindingData deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
			return read(new CollectionFieldWithBindingData(), p);
		}
	}

	@XmlType(name = "colectionFieldWithBindingData", propOrder = {
	        "elements"
	})
	@XmlAccessorType(XmlAccessType.NONE)
	static class CollectionFieldWithBindingDataJaxb {
		@XmlElement(name = "element")
		private List<Element<?>> elements = null;
	}

	@Override
	protected ManagedElementList.ManagedElement<T> newElement(Object obj, ManagedElementList.ManagedElement.Mode mode,
	        ManagedElementList.ManagedElement.Placement place) {
		// A binding-data element is rebuilt with its own value, binding data and mode. Only the
		// placement comes from the arguments, and the mode argument is ignored for it.
		if (obj instanceof ObjectWithBindingData) {
			final ObjectWithBindingData<T, BD> t = (ObjectWithBindingData<T, BD>) obj;
			return new ObjectWithBindingData<T, BD>(t.getValue(), t.getBindingData(), t.getMode(), place);
		} else {
			return super.newElement(obj, mode, place);
		}
	}

	/**
	 * The JAXB adapter's unmarshal builds instances through this constructor.
	 */
	public CollectionFieldWithBindingData() {
	}

	/**
	 * Appends the specified instance with its bindingData to this list. Without bindingData the instance is added as a
	 * plain element.
	 * 
	 * @param instance
	 *                        The instance to be added
	 * @param bindingData
	 *                        The bindingData to be added.
	 * @return the result of the underlying add
	 */
	@Override
	public boolean add(T instance, BD bindingData) {
		// Without binding data the instance goes in as a plain element, so getBindingData later
		// returns null for it.
		if (bindingData == null) {
			return super.add(instance);
		} else {
			ObjectWithBindingData<T, BD> elem = new ObjectWithBindingData<T, BD>(instance, bindingData,
			        ManagedElementList.ManagedElement.Mode.ADDED);
			return super.add(elem);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setBindingData(T instance, BD bindingData) {
		ElementPos<T> pos = find(instance);
		// An instance not yet in the list is added in ADDED mode. An existing one is replaced at
		// the same index in UPDATED mode and keeps its placement.
		if (pos == null) {
			add(instance, bindingData);
		} else {
			ManagedElementList.ManagedElement.Placement place = pos.elem.getPlacement();
			ObjectWithBindingData<T, BD> elem =
			        new ObjectWithBindingData<T, BD>(instance, bindingData, ManagedElementList.ManagedElement.Mode.UPDATED,
			                place);
			elements.set(pos.idx, elem);
			setDirty(true);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void addAfter(T instance, T after, BD bindingData) {
		// The order matters: the instance is added first, then setAfter positions it relative to
		// after.
		add(instance, bindingData);
		setAfter(instance, after);
	}

	/** {@inheritDoc} */
	@Override
	public void addBefore(T instance, T before, BD bindingData) {
		// The instance is added first, then setBefore positions it relative to before.
		add(instance, bindingData);
		setBefore(instance, before);
	}

	/**
	 * Returns the binding data of the given instance, or null if it has none or is not in this list.
	 * 
	 * @param instance
	 *                        the instance to look up
	 * @return the binding data or null
	 */
	public BD getBindingData(T instance) {
		ElementPos<T> pos = find(instance);
		// Plain elements carry no binding data, so they also yield null.
		if (pos != null && pos.elem instanceof ObjectWithBindingData) {
			return (BD) ((ObjectWithBindingData) pos.elem).getBindingData();
		} else {
			return null;
		}
	}

	/**
	 * Returns the elements of this list as binding-data elements.
	 * 
	 * @return the elements
	 */
	public List<? extends ObjectWithBindingData<T, BD>> getAssociationElements() {
		return (List<? extends ObjectWithBindingData<T, BD>>) super.getElements();
	}


	/** {@inheritDoc} */
	@Override
	public void loadOne(T instance, BD bindingData) {
		// A null instance is ignored rather than stored. With binding data, the pair goes in as
		// LOADED through addUnique. Without it, the plain loadOne path is used.
		if (instance == null)
			return;

		if (bindingData == null) {
			loadOne(instance);
		} else {
			ObjectWithBindingData<T, BD> couplet =
			        new ObjectWithBindingData<T, BD>(instance, bindingData, ManagedElementList.ManagedElement.Mode.LOADED);
			addUnique(couplet, ManagedElementList.ManagedElement.Mode.LOADED);
		}

	}
}
