package com.galdarex.granite.sdk.platform;

import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.dto.DynamicAttributeGroupDTO;
import com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType;
import com.galdarex.granite.platform.dynamicattributes.DynamicAttributeDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;

import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for mapping plugin dynamic attributes(DTOs) to the model representation
 * 
 */
public class DynamicAttributeMapper {

	/**
	 * Transform the dto to the model representation
	 * @param attrDefCache A cache of all dynamic attribute definitions in the plugin, used to get definitions of {@code dto}.
	 * @param dto The dto to be mapped
	 * @return The dynamic attribute mapped from {@code dto}
	 */
	public DynamicAttribute map(DynamicAttributeDefinitionCache attrDefCache, DynamicAttributeDTO dto) {
		DynamicAttributeDefinitionDTO attrDef = null;
		DynamicAttributeGroupDTO groupDef = null;
		try {
			// Checked GraniteException from the cache is rethrown unchecked as
			// PlatformRuntimeException.
			attrDef = attrDefCache.getDynamicAttributeDefinitionById(dto.getAttributeDefinitionId());
			groupDef = attrDefCache.getDynamicAttributeGroupDefinitionById(attrDef.getGroupId());
		} catch (GraniteException e) {
			throw new PlatformRuntimeException(null, e);
		}
		
		DynamicAttribute dynamicAttribute = new DynamicAttribute();
		dynamicAttribute.getField(DynamicAttribute.FIELD_attributeKey).load(dto.getKey());
		dynamicAttribute.getField(DynamicAttribute.FIELD_attributeName).load(attrDef.getAttributeName());
		dynamicAttribute.getField(DynamicAttribute.FIELD_groupName).load(groupDef.getGroupName());
		// The value is read from the typed field matching dto.getType().
		dynamicAttribute.getField(DynamicAttribute.FIELD_attributeValue).load(retrievePopulatedFieldBasedOnType(dto));
		dynamicAttribute.getField(DynamicAttribute.FIELD_attributeDefinitionId).load(attrDef.getAttributeId());
		
		return dynamicAttribute;
	}
	
	/**
	 * Transform the model to the dto
	 * @param attrDefCache A cache of all dynamic attribute definitions in the plugin, used to get definitions of {@code dto}.
	 * @param dynamicAttribute The model to be mapped
	 * @param dto The DTO to be populated
	 * @throws Exception 
	 */
	public DynamicAttributeDTO map(DynamicAttributeDefinitionCache attrDefCache, DynamicAttribute dynamicAttribute, DynamicAttributeDTO dto) throws Exception {
		DynamicAttributeDefinitionDTO attrDef = null;
		try {
			// Lookup prefers the definition id and falls back to group and attribute name only
			// when the name is non-empty; one of them must be set, or attrDef stays null.
			if (dynamicAttribute.getAttributeDefinitionId() != null) {
				attrDef = attrDefCache.getDynamicAttributeDefinitionById(dynamicAttribute.getAttributeDefinitionId());
			} else if (StringUtils.isNotEmpty(dynamicAttribute.getAttributeName())) {
				attrDef = attrDefCache.getDynamicAttributeDefinitionByName(dynamicAttribute.getGroupName(), dynamicAttribute.getAttributeName());
			}
		} catch (GraniteException e) {
			throw new PlatformRuntimeException(null, e);
		}
		
		dto.setAttributeDefinitionId(attrDef.getAttributeId());
		// The type must be set first, since populateCorrectTypedField switches on dto.getType().
		dto.setType(translateType(attrDef.getDataType()));
		populateCorrectTypedField(dynamicAttribute.getAttributeValue(), dto);
		// The ID is copied only for a complete key, which must then be a LongKey.
		if (KeyUtil.isKeyComplete(dynamicAttribute.getKey())) {
			dto.setID(((LongKey)dynamicAttribute.getKey()).getKeyValue());
		}
		
		return dto;
	}

	// Translates the model type to the dto type.
	private DynamicAttributeDTO.Type translateType(DataType dataType) {
		// PICKLIST, URL and PASSWORD are stored as STRING; any other unmapped type throws
		// IllegalArgumentException.
		switch (dataType) {
			case STRING :
				return DynamicAttributeDTO.Type.STRING;
			case INTEGER :
				return DynamicAttributeDTO.Type.INTEGER;
			case LONG :
				return DynamicAttributeDTO.Type.LONG;
			case DOUBLE :
				return DynamicAttributeDTO.Type.DOUBLE;
			case FLOAT :
				return DynamicAttributeDTO.Type.FLOAT;
			case BOOLEAN :
				return DynamicAttributeDTO.Type.BOOLEAN;
			case TIMEPOINT :
				return DynamicAttributeDTO.Type.TIMEPOINT;
			case TIMESTAMP :
				return DynamicAttributeDTO.Type.TIMESTAMP;
			case PICKLIST :
			case URL :
			case PASSWORD :
				// All extend STRING. No special handling required.
				return DynamicAttributeDTO.Type.STRING;
			default :
				throw new IllegalArgumentException("No conversions available for data type " + dataType);
		}
	}	
	
	// Populate the correct type field in the dto.
	private static void populateCorrectTypedField(Object attrValue, DynamicAttributeDTO dto) {
		// A null value leaves every typed field of the dto unchanged.
		if (attrValue == null) {
			return;
		}
		switch (dto.getType()) {
		case INTEGER:
			// The value must be exactly the declared type: an Integer 5 on a LONG attribute throws
			// ClassCastException, with no widening.
			dto.setIntegerValue((Integer)attrValue);
			break;
		case LONG:
			dto.setLongValue((Long)attrValue);
			break;
		case FLOAT:
			dto.setFloatValue((Float)attrValue);
			break;
		case BOOLEAN:
			dto.setBooleanValue((Boolean)attrValue);
			break;
		case STRING:
			dto.setStringValue((String)attrValue);
			break;
		case DOUBLE:
			dto.setDoubleValue((Double)attrValue);
			break;
		case TIMESTAMP:
			// The model holds TIMESTAMP values as Calendar and the dto as java.sql.Timestamp; only
			// epoch milliseconds carry over, so the Calendar's time zone is dropped.
			dto.setTimestampValue(new Timestamp(((Calendar)attrValue).getTimeInMillis()));
			break;
		case TIMEPOINT:
			dto.setTimePointValue((TimePoint)attrValue);
			break;
		default:
			throw new IllegalArgumentException("No conversions available for data type " + dto.getType());
		}
	}
	
	// Returns the correct field based on type.
	private static Object retrievePopulatedFieldBasedOnType(DynamicAttributeDTO dto)
	{
		Object dirtyObj = null;
		switch(dto.getType())
		{
			case INTEGER:
				dirtyObj = dto.getIntegerValue();
			break;
	
			case LONG:
				dirtyObj = dto.getLongValue();
			break;
	
			case FLOAT:
				dirtyObj = dto.getFloatValue();
			break;
	
			case BOOLEAN:
				dirtyObj = dto.getBooleanValue();
			break;
	
			case STRING:
				dirtyObj = dto.getStringValue();
			break;
	
			case DOUBLE:
				dirtyObj = dto.getDoubleValue();
			break;
	
			case TIMESTAMP:
				// The Calendar is built in the default time zone.
				if (dto.getTimestampValue() != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dto.getTimestampValue().getTime());
					dirtyObj = calendar;
				}
			break;
			
			case TIMEPOINT: 
				dirtyObj = dto.getTimePointValue();
		}
		// Null for a type not listed above.
		return dirtyObj;
	}
}
