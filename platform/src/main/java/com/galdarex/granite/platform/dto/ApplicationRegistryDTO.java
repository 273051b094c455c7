package com.galdarex.granite.platform.dto;

import com.galdarex.granite.platform.common.ApplicationReferenceItem;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This Data Transfer Object is used to store an application name and type in
 * order to identify a set of Entity or Session beans.
 */
public class ApplicationRegistryDTO extends
		com.galdarex.granite.platform.dto.generated.ApplicationRegistryDTO
		implements Externalizable {

	public static final long serialVersionUID = 1L;

	private ApplicationReferenceItem beanRefs;

	/**
	 * Method getBeanRefs.
	 * 
	 * @return ApplicationReferenceItem
	 */
	public ApplicationReferenceItem getBeanRefs() {
		return beanRefs;
	}

	/**
	 * Method setBeanRefs.
	 * 
	 * @param refs
	 *            ApplicationReferenceItem
	 */
	public void setBeanRefs(ApplicationReferenceItem refs) {
		beanRefs = refs;
	}

	/**
	 * Must read in the same order writeExternal writes: generated fields first, then beanRefs.
	 */
	public void readExternal(ObjectInput in) throws java.io.IOException,
			ClassNotFoundException {
		super.readExternal(in);
		beanRefs = (ApplicationReferenceItem) (in.readObject());
	}

	public void writeExternal(ObjectOutput out) throws java.io.IOException {
		super.writeExternal(out);
		// A null beanRefs is written as null and read back as null.
		out.writeObject(beanRefs);
	}

}
