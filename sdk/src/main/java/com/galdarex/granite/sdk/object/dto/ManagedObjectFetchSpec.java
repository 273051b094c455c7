/*
 * Describes how managed objects are fetched, holding seven settings in the indexed Field array
 * that it shares with FetchSpec. These settings are the dynamic association rules, a default
 * nested fetch spec, bindings, three Boolean flags and a time-slice date. Each setting sits in a
 * slot numbered after the parent's own slots, and its name is appended to the parent's name list.
 * initFields fills these slots and then hands the same array to the parent. Accessors reach a slot
 * through getField(index), with get, set, load and dirty-flag variants. XML and JSON annotations
 * and the Externalizable methods decide how the spec is transferred.
 */
package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.BindingProvider;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.TimePointField;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "managedObjectFetchSpec", propOrder = { "dynamicAssociationFetchRules",
		"defaultDynamicallyAssociatedObjectFetchSpec", "bindings", "fetchInaccessibleObjectsAsPlaceholders",
		"fetchTimeSliceRevisions", "timeSliceDate", "fetchDerivedAttributes"
})
@XmlRootElement(name = "managedObjectFetchSpec")
@JsonTypeName("sdk/managedobjectFetchSpec")
public class ManagedObjectFetchSpec extends FetchSpec implements BindingProvider<ManagedObjectBinding>, Externalizable {

	/* DTO Serial version UID */
	public static final long serialVersionUID = 20140417l;

	// A spec built without arguments uses ATTRIBUTES mode.
	public ManagedObjectFetchSpec() {
		this(FetchSpec.Mode.ATTRIBUTES);
	}

	public ManagedObjectFetchSpec(FetchSpec.Mode aMode) {
		super(aMode);

		// The array is sized from this class's FIELD_NAMES, which would be too short for a
		// subclass that adds fields. So only an exact ManagedObjectFetchSpec creates it here, and
		// a subclass must call initFields with its own larger array.
		if (this.getClass().equals(ManagedObjectFetchSpec.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	/* Attributes */
	private static final int FIRST_FIELD_INDEX = FetchSpec.getFIELD_NAMES().length;
	// Local slots continue after the parent's. If FetchSpec declares N field names, this index is
	// N and FIELD_fetchDerivedAttributes is N+6. The offsets follow the order of
	// LOCAL_FIELD_NAMES, so the two must be changed together.
	public static final int FIELD_dynamicAssociationFetchRules = FIRST_FIELD_INDEX + 0;
	public static final int FIELD_defaultDynamicallyAssociatedObjectFetchSpec = FIRST_FIELD_INDEX + 1;
	public static final int FIELD_bindings = FIRST_FIELD_INDEX + 2;
	public static final int FIELD_fetchInaccessibleObjectsAsPlaceholders = FIRST_FIELD_INDEX + 3;
	public static final int FIELD_fetchTimeSliceRevisions = FIRST_FIELD_INDEX + 4;
	public static final int FIELD_timeSliceDate = FIRST_FIELD_INDEX + 5;
	public static final int FIELD_fetchDerivedAttributes = FIRST_FIELD_INDEX + 6;

	// The order of these names must match the +0 to +6 offsets of the FIELD_ constants above.
	private static final String[] LOCAL_FIELD_NAMES = { "dynamicAssociationFetchRules",
			"defaultDynamicallyAssociatedObjectFetchSpec", "bindings", "fetchInaccessibleObjectsAsPlaceholders",
			"fetchTimeSliceRevisions", "timeSliceDate", "fetchDerivedAttributes"
			};
	// This is the full name list, parent names first, so its length is the size of the Field array
	// built in the constructor.
	private static final String[] FIELD_NAMES = StringUtils.merge(FetchSpec.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	// This static method hides the parent's method of the same name, so a subclass can chain its
	// own indices and names onto this list the way this class chains onto FetchSpec.
	protected static String[] getFIELD_NAMES() {
		return FIELD_NAMES;
	}

	// The instance view returns the same merged list, so slot lookups by name line up with the
	// FIELD_ indices.
	@Override
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}

	// ******************************************************************************************************************
	// Field initialization
	// ******************************************************************************************************************

	@Override
	protected void initFields(final Field[] aFields) {
		// Each local slot gets the Field type matching its value: lists, a nested object, Booleans
		// and a TimePoint. The parent then fills its own lower slots in the same array.
		aFields[FIELD_dynamicAssociationFetchRules] = new ListField();
		aFields[FIELD_defaultDynamicallyAssociatedObjectFetchSpec] = new ObjectField();
		aFields[FIELD_bindings] = new ListField();
		aFields[FIELD_fetchInaccessibleObjectsAsPlaceholders] = new BooleanField();
		aFields[FIELD_fetchTimeSliceRevisions] = new BooleanField();
		aFields[FIELD_timeSliceDate] = new TimePointField();
		aFields[FIELD_fetchDerivedAttributes] = new BooleanField();

		super.initFields(aFields);
	}

	// ******************************************************************************************************************
	// Attribute accessors
	// ******************************************************************************************************************

	@XmlElement(name = "dynamicAssociationFetchRule")
	public List<DynamicAssociationFetchRule> getDynamicAssociationFetchRules() {
		// This is an unchecked cast of whatever the ListField holds in this slot.
		return (List<DynamicAssociationFetchRule>) getField(FIELD_dynamicAssociationFetchRules).get();
	}

	public void setDynamicAssociationFetchRules(List<DynamicAssociationFetchRule> aDynamicAssociationFetchRules) {
		// When the caller passes a ListField, that instance replaces the slot outright, so the
		// caller and this spec share one field. Any other list is handed to the existing field's
		// set.
		if (aDynamicAssociationFetchRules instanceof ListField) {
			getFields()[FIELD_dynamicAssociationFetchRules] = (ListField) aDynamicAssociationFetchRules;
		} else {
			getField(FIELD_dynamicAssociationFetchRules).set(aDynamicAssociationFetchRules);
		}
	}

	@XmlElement(name = "defaultDynamicallyAssociatedObjectFetchSpec")
	public ManagedObjectFetchSpec getDefaultDynamicallyAssociatedObjectFetchSpec() {
		// The nested spec is read back with a cast, so only a ManagedObjectFetchSpec may be stored
		// in this ObjectField slot.
		return (ManagedObjectFetchSpec) getField(FIELD_defaultDynamicallyAssociatedObjectFetchSpec).get();
	}

	// This returns the Field object itself rather than its value, for callers that need the field
	// API directly.
	public Field getDefaultDynamicallyAssociatedObjectFetchSpecField() {
		return getField(FIELD_defaultDynamicallyAssociatedObjectFetchSpec);
	}

	public void setDefaultDynamicallyAssociatedObjectFetchSpec(ManagedObjectFetchSpec aDefaultDynamicallyAssociatedObjectFetchSpec) {
		getField(FIELD_defaultDynamicallyAssociatedObjectFetchSpec).set(aDefaultDynamicallyAssociatedObjectFetchSpec);
	}

	public void loadDefaultDynamicallyAssociatedObjectFetchSpec(ManagedObjectFetchSpec aDefaultDynamicallyAssociatedObjectFetchSpec) {
		getField(FIELD_defaultDynamicallyAssociatedObjectFetchSpec).load(aDefaultDynamicallyAssociatedObjectFetchSpec);
	}

	public boolean isDirtyDefaultDynamicallyAssociatedObjectFetchSpec() {
		return getField(FIELD_defaultDynamicallyAssociatedObjectFetchSpec).isDirty();
	}

	public void setDirtyDefaultDynamicallyAssociatedObjectFetchSpec(boolean aDirty) {
		getField(FIELD_defaultDynamicallyAssociatedObjectFetchSpec).setDirty(aDirty);
	}

	// Bindings are written to XML as repeated binding elements but are excluded from JSON by
	// JsonIgnore.
	@SuppressWarnings("rawtypes")
	@XmlElement(name = "binding")
	@JsonIgnore
	public List<ManagedObjectBinding> getBindings() {
		return (List<ManagedObjectBinding>) getField(FIELD_bindings).get();
	}

	@SuppressWarnings("rawtypes")
	public void setBindings(List<ManagedObjectBinding> aBindings) {
		// This follows the same rule as setDynamicAssociationFetchRules: a ListField argument
		// becomes the slot itself, and anything else is copied in through set.
		if (aBindings instanceof ListField) {
			getFields()[FIELD_bindings] = (ListField) aBindings;
		} else {
			getField(FIELD_bindings).set(aBindings);
		}
	}

	@Override
	public <B extends ManagedObjectBinding> B getBinding(final Class<B> aBindingType) {
		// Lookup is left to Binding.getBindingInstance with this spec as the provider.
		// tryGetBinding below is the null-returning scan over the same list.
		return Binding.getBindingInstance(this, aBindingType);
	}

	/**
	 * Returns the first binding of this fetch spec that is of the specified type,
	 * or null if there is none.
	 * 
	 * @param aBindingType
	 *            type of the binding to look for
	 * @return the matching binding or null
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <B extends ManagedObjectBinding> B tryGetBinding(final Class<B> aBindingType) {
	    // The list is scanned in order and the first binding whose class is the requested type or
	    // a subtype wins. For example, asking for ManagedObjectBinding itself returns the first
	    // binding of any kind.
	    for (ManagedObjectBinding b : getBindings()) {
	    	if(aBindingType.isAssignableFrom(b.getClass())) {
	    		return (B)b;
	    	}
	    }
	    return null;
	}

	/**
	 * Gets the target object fetch spec of the binding of the specified type.
	 * 
	 * @param aBindingClass
	 *            type of the binding
	 * @return fetch spec of the nested object, or null if there is no such binding
	 */
	public ManagedObjectFetchSpec getAssociatedFetchSpec(Class<? extends ManagedObjectBinding> aBindingClass) {
		// This goes through tryGetBinding, so a missing binding gives null instead of failing, and
		// a subtype binding is accepted.
		ManagedObjectBinding association = tryGetBinding(aBindingClass);
		if (association == null) {
			return null;
		} else {
			// This is the spec that the matching binding itself carries for its target objects.
			return association.getTargetObjectFetchSpec();
		}
	}

	@XmlElement(name = "fetchInaccessibleObjectsAsPlaceholders")
	public Boolean getFetchInaccessibleObjectsAsPlaceholders() {
		// The slot value is cast to Boolean. The nullable wrapper type is used instead of boolean,
		// so this getter is not restricted to true and false.
		return (Boolean) getField(FIELD_fetchInaccessibleObjectsAsPlaceholders).get();
	}

	public Field getFetchInaccessibleObjectsAsPlaceholdersField() {
		return getField(FIELD_fetchInaccessibleObjectsAsPlaceholders);
	}

	public void setFetchInaccessibleObjectsAsPlaceholders(Boolean aFetchInaccessibleObjectsAsPlaceholders) {
		getField(FIELD_fetchInaccessibleObjectsAsPlaceholders).set(aFetchInaccessibleObjectsAsPlaceholders);
	}

	public void loadFetchInaccessibleObjectsAsPlaceholders(Boolean aFetchInaccessibleObjectsAsPlaceholders) {
		getField(FIELD_fetchInaccessibleObjectsAsPlaceholders).load(aFetchInaccessibleObjectsAsPlaceholders);
	}

	// This reports the dirty flag kept by this slot's Field.
	// setDirtyFetchInaccessibleObjectsAsPlaceholders below changes that flag directly without
	// touching the value.
	public boolean isDirtyFetchInaccessibleObjectsAsPlaceholders() {
		return getField(FIELD_fetchInaccessibleObjectsAsPlaceholders).isDirty();
	}

	public void setDirtyFetchInaccessibleObjectsAsPlaceholders(boolean aDirty) {
		getField(FIELD_fetchInaccessibleObjectsAsPlaceholders).setDirty(aDirty);
	}

	@XmlElement(name = "fetchTimeSliceRevisions")
	public Boolean getFetchTimeSliceRevisions() {
		return (Boolean) getField(FIELD_fetchTimeSliceRevisions).get();
	}

	public Field getFetchTimeSliceRevisionsField() {
		return getField(FIELD_fetchTimeSliceRevisions);
	}

	public void setFetchTimeSliceRevisions(Boolean aFetchTimeSliceRevisions) {
		getField(FIELD_fetchTimeSliceRevisions).set(aFetchTimeSliceRevisions);
	}

	public void loadFetchTimeSliceRevisions(Boolean aFetchTimeSliceRevisions) {
		getField(FIELD_fetchTimeSliceRevisions).load(aFetchTimeSliceRevisions);
	}

	public boolean isDirtyFetchTimeSliceRevisions() {
		return getField(FIELD_fetchTimeSliceRevisions).isDirty();
	}

	public void setDirtyFetchTimeSliceRevisions(boolean aDirty) {
		getField(FIELD_fetchTimeSliceRevisions).setDirty(aDirty);
	}


	@XmlElement(name = "timeSliceDate")
	public TimePoint getTimeSliceDate() {
		// The time-slice date is kept in a TimePointField and cast back to TimePoint on read.
		return (TimePoint) getField(FIELD_timeSliceDate).get();
	}

	public Field getTimeSliceDateField() {
		return getField(FIELD_timeSliceDate);
	}

	public void setTimeSliceDate(TimePoint aTimeSliceDate) {
		getField(FIELD_timeSliceDate).set(aTimeSliceDate);
	}

	public void loadTimeSliceDate(TimePoint aTimeSliceDate) {
		getField(FIELD_timeSliceDate).load(aTimeSliceDate);
	}

	public boolean isDirtyTimeSliceDate() {
		return getField(FIELD_timeSliceDate).isDirty();
	}

	// This sets the dirty flag of the single timeSliceDate slot, the same flag read by
	// isDirtyTimeSliceDate.
	public void setDirtyTimeSliceDates(boolean aDirty) {
		getField(FIELD_timeSliceDate).setDirty(aDirty);
	}

	@XmlElement(name = "fetchDerivedAttributes")
	public Boolean getFetchDerivedAttributes() {
		// This has the same cast-and-return pattern as the other Boolean flags, reading its own
		// slot.
		return (Boolean) getField(FIELD_fetchDerivedAttributes).get();
	}

	public Field getFetchDerivedAttributesField() {
		return getField(FIELD_fetchDerivedAttributes);
	}

	public void setFetchDerivedAttributes(Boolean aFetchDerivedAttributes) {
		getField(FIELD_fetchDerivedAttributes).set(aFetchDerivedAttributes);
	}

	public void loadFetchDerivedAttributes(Boolean aFetchDerivedAttributes) {
		getField(FIELD_fetchDerivedAttributes).load(aFetchDerivedAttributes);
	}

	public boolean isDirtyFetchDerivedAttributes() {
		return getField(FIELD_fetchDerivedAttributes).isDirty();
	}

	public void setDirtyFetchDerivedAttributes(boolean aDirty) {
		getField(FIELD_fetchDerivedAttributes).setDirty(aDirty);
	}

	/**
	 * Hook for subclasses; does nothing here.
	 */
	protected void addNestedFetchSpecsForKeys() {
	}

	// ******************************************************************************************************************
	// Externalizable contract
	// ******************************************************************************************************************

	@Override
	public void readExternal(ObjectInput aObjectInput) throws IOException, ClassNotFoundException {
		// No data of its own is read or written here. Both directions simply delegate to
		// FetchSpec, and the two must stay symmetric.
		super.readExternal(aObjectInput);
	}

	@Override
	public void writeExternal(ObjectOutput aObjectOutput) throws IOException {
		super.writeExternal(aObjectOutput);
	}
}
