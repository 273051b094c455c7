package com.galdarex.granite.platform.dto;

import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.ManagedProperties;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Data Transfer Object that is used to transfer data from the Analysis and
 * Design metadata tree to the EAR and RDBMS files in the core server.
 * 
 * This DTO contains all the data necessary to reconstruct the METANODE canvas
 * in the Analysis and Design studio.
 */
public class MetadataNodeDTO extends
		com.galdarex.granite.platform.dto.generated.MetadataNodeDTO implements
		Externalizable {

	public static final long serialVersionUID = 1L;

	/**
	 * Editable view of the property list, built on demand. Null means the list already holds every
	 * change, and each flush resets it to null.
	 */
	private transient ManagedProperties props = null;

	/**
	 * Method getProperties.
	 * 
	 * @return ManagedProperties
	 */
	public ManagedProperties getProperties() {
		// Edits made through the returned object reach the list only when getPropertyList or
		// writeExternal runs.
		if (props == null) {
			loadManagedProperties();
		}
		return props;
	}

	/**
	 * Method getPropertyList.
	 * 
	 * @return ManagedList
	 */
	public ManagedList<MetadataPropertyDTO> getPropertyList() {
		// The flush clears props, so an object got earlier from getProperties no longer affects
		// the list. Call getProperties again.
		convertManagedPropertiesToDTOs();
		return super.getPropertyList();
	}

	private void loadManagedProperties() {
		props = new ManagedProperties();
		Iterator<MetadataPropertyDTO> iter = super.getPropertyList().iterator();
		MetadataPropertyDTO prop;
		while (iter.hasNext()) {
			prop = iter.next();
			props.loadProperty(prop.getName(), prop.getValue());
		}
	}

	// Writes changed managed properties back into the property DTO list:
	// new ones are added, empty ones removed, others updated.
	private void convertManagedPropertiesToDTOs() {
		// Nothing was read through getProperties since the last flush, so there is nothing to
		// write back.
		if (props == null) {
			return;
		}
		ManagedList<MetadataPropertyDTO> dtoList = super.getPropertyList();

		HashMap<String, MetadataPropertyDTO> map = new HashMap<String, MetadataPropertyDTO>();
		MetadataPropertyDTO dto;

		Iterator<MetadataPropertyDTO> iter = dtoList.iterator();
		while (iter.hasNext()) {
			dto = iter.next();
			// A duplicate name keeps the last DTO, so only that entry is updated or removed.
			map.put(dto.getName(), dto);
		}

		List<String> list = props.getChangedPropertyNames();
		if (list != null) {
			String name;
			String value;
			Iterator<String> nameIter = list.iterator();
			while (nameIter.hasNext()) {
				name = nameIter.next();
				value = props.getProperty(name);
				dto = map.get(name);
				if (dto == null) {
					// A name missing from the list is added whenever its value is non-null.
					if (value != null) {
						dto = new MetadataPropertyDTO();
						dto.setName(name);
						dto.setValue(value);
						dtoList.add(dto);
					}
				} else if (value == null || value.length() == 0) {
					dtoList.remove(dto);
				} else {
					int pos = dtoList.indexOf(dto);
					dto = dtoList.getForUpdate(pos);
					dto.setValue(value);
				}
			}
		}
		props = null;
	}

	public void readExternal(ObjectInput in) throws java.io.IOException,
			ClassNotFoundException {
		// props stays null after reading, so it is rebuilt from the list on first use.
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws java.io.IOException {
		// Pending property edits go into the list before it is serialized.
		convertManagedPropertiesToDTOs();
		super.writeExternal(out);
	}
}
