/*
 * Carries the retrieval mode and a dynamic-attributes flag passed to get and query calls, with
 * shared constants for the key, attributes and associations modes. It exposes no named fields and
 * no key of its own. The mode and the flag travel as JAXB elements, in toString output, and in
 * Externalizable streams after the superclass state.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * The FetchSpec is used to control the mode and scope of data retrieval
 * during a call to Dao.get() or Dao.query().
 *
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement
@XmlType(propOrder = { "mode", "fetchDynamicAttributes" })
public class FetchSpec extends DTO implements Serializable {

	private static final long serialVersionUID = 20130123L;
	private Mode mode;
	private Boolean fetchDynamicAttributes;

	@XmlType(name = "fetchSpec_mode")
	@XmlEnum(String.class)
	public static enum Mode {
		KEY, ATTRIBUTES, ASSOCIATIONS, CUSTOM
	}

	// Shared instances: calling setMode or setFetchDynamicAttributes on one of them is seen by
	// every caller that passes it.
	public static FetchSpec Key = new FetchSpec(Mode.KEY);
	public static FetchSpec Attributes = new FetchSpec(Mode.ATTRIBUTES);
	public static FetchSpec Associations = new FetchSpec(Mode.ASSOCIATIONS);

	public FetchSpec() {
		this(Mode.ATTRIBUTES);
	}

	public FetchSpec(Mode mode) {
		super();
		this.mode = mode;
		this.fetchDynamicAttributes = false;
		// Only an exact FetchSpec sizes its field array to TransferObject's field-name count; a
		// subclass instance skips this call.
		if (getClass().equals(FetchSpec.class)) {
			this.initFields(new Field[TransferObject.getFIELD_NAMES().length]);
		}
	}

	@XmlElement
	public Mode getMode() {
		return (this.mode);
	}

	public void setMode(Mode newMode) {
		this.mode = newMode;
	}

	@Override
	public String[] getFieldNames() {
		return new String[0];
	}

	public void setFetchDynamicAttributes(Boolean flag) {
		this.fetchDynamicAttributes = flag;
	}

	@XmlElement(name = "fetchDynamicAttributes")
	public Boolean getFetchDynamicAttributes() {
		return this.fetchDynamicAttributes;
	}

	/**
	 * StringBuilder sb contains the comma separated objects. Put our fields
	 * into this StringBuilder and separate with comma if needed
	 *
	 * @param sb
	 *            - StringBuilder
	 */
	@Override
	protected void fieldsToString(StringBuilder sb, boolean outputTransferObjects) {
		// The superclass fields are rendered into a separate builder first, so that its length
		// decides whether a trailing separator is needed. For example, mode ATTRIBUTES, flag false
		// and no superclass text give "mode=ATTRIBUTES, fetchDynamicAttributes=false".
		StringBuilder fieldsStringBuilder = new StringBuilder();
		super.fieldsToString(fieldsStringBuilder, outputTransferObjects);
		if (this.mode != null) {
			sb.append("mode=").append(this.mode);
			if (fieldsStringBuilder.length() > 0 && this.fetchDynamicAttributes == null) {
				sb.append(", ");
			}
		}
		if (this.fetchDynamicAttributes != null) {
			if (this.mode != null) {
				sb.append(", ");
			}
			sb.append("fetchDynamicAttributes=").append(this.fetchDynamicAttributes);
			if (fieldsStringBuilder.length() > 0) {
				sb.append(", ");
			}
		}
		sb.append(fieldsStringBuilder.toString());
	}

	@Override
	public Key getKey() {
		return null;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		// Reads in the same order that writeExternal writes: superclass state, then mode, then
		// flag; changing one order without the other breaks deserialization.
		super.readExternal(in);

		this.mode = (Mode) in.readObject();
		this.fetchDynamicAttributes = (Boolean) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		super.writeExternal(out);

		out.writeObject(this.mode);
		out.writeObject(this.fetchDynamicAttributes);
	}
}
