package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.util.time.TimeInterval;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "revisionGroup", propOrder = { "revisions" })
public class RevisionGroup<DTO extends ManagedObject> extends TransferObject {

	/* Fields */
	private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	public static final int FIELD_revisions = FIRST_FIELD_INDEX + 0;
	private static final String[] LOCAL_FIELD_NAMES = { "revisions", };
	private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(),
			LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return FIELD_NAMES;
	}

	public RevisionGroup() {
		// subclasses initialize their own fields
		if (this.getClass().equals(RevisionGroup.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	@Override
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}

	@XmlElement
	@XmlJavaTypeAdapter(CollectionField.CollectionFieldXmlAdapter.class)
	public ManagedList<DTO> getRevisions() {
		return (ManagedList<DTO>) getField(FIELD_revisions).get();
	}

	public void setRevisions(ManagedList<DTO> aRevisions) {
		assignManagedList(FIELD_revisions, aRevisions);
	}

	/**
	 * Get the revision group key from any of the revision objects. Note that all revisions should have the key set and
	 * all should refer to the same revision group.
	 * 
	 */
	public RevisionGroupKey getRevisionGroupKey() {
		// Every revision must implement Revisionable, or the cast throws ClassCastException. The
		// first complete key in list order is returned without checking that the others agree. The
		// result is null for an empty list or when no revision has a complete key.
		for (DTO revision : getRevisions()) {
			RevisionGroupKey revisionGroupKey = ((Revisionable) revision).getRevisionGroupKey();
			if (KeyUtil.isKeyComplete(revisionGroupKey)) {
				return revisionGroupKey;
			}
		}

		return null;
	}

	/**
	 * Returns the revision of the objects by the timepoint of interest. We use the scheduledDate,decommissionDate
	 * values to identify the revision of interest.
	 * 
	 * @param timePoint
	 *            - the point in time we want to have the revision. If timePoint == null method will return the head
	 *            revision of the revision group (the one with null scheduledDate)
	 */
	public DTO getRevision(TimePoint timePoint) {
		// The first match in list order wins, so overlapping intervals resolve to the earlier
		// revision.
		for (DTO revision : getRevisions()) {
			Revisionable revisionable = (Revisionable) revision;
			TimeInterval revisionInterval = new TimeInterval(revisionable.getScheduledDate(),
					revisionable.getDecommissionDate());

			// if timePoint == null we return the HeadRevision
			if (timePoint == null) {
				// With a null time point, the head is the first revision that has no scheduled
				// date, whatever its decommission date.
				if (revisionable.getScheduledDate() == null) {
					return revision;
				}
			} else {
				if (revisionInterval.contains(timePoint)) {
					return revision;
				}
			}
		}

		return null;
	}

	/* Externalizable contract */
	@Override
	public void readExternal(ObjectInput aObjectInput) throws IOException, ClassNotFoundException {
		super.readExternal(aObjectInput);
	}

	@Override
	public void writeExternal(ObjectOutput aObjectOutput) throws IOException {
		super.writeExternal(aObjectOutput);
	}

	@Override
	protected void initFields(Field[] aFields) {
		aFields[FIELD_revisions] = new CollectionField();
		((CollectionField) aFields[FIELD_revisions]).serializeAllLists(true);

		super.initFields(aFields);
	}

}
