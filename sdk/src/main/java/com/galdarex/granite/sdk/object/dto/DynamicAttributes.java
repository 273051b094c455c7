package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.springframework.util.CollectionUtils;

/**
 * This class represents the dynamic attributes associated with a dynamic object.
 * It should be used inside the {@link DynamicObject} instead of a {@link List}
 * of {@link DynamicAttribute} objects.
 * 
 * It contains some convenience methods that help an application to get and set
 * typed attributes.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@JsonSerialize(using = DynamicAttributes.DynamicAttibutesSerializer.class)
@JsonDeserialize(using = DynamicAttributes.DynamicAttibutesDeserializer.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class DynamicAttributes extends TransferObject {

  private static final long serialVersionUID = 20130911L;

  public static class DynamicAttibutesSerializer extends JsonSerializer<DynamicAttributes> {
    @Override
    public void serialize(DynamicAttributes value, JsonGenerator generator, SerializerProvider provider) throws IOException, JsonProcessingException {
      // The JSON form is the bare array of attributes, not an object with a dynamicAttributes
      // property. The deserializer below reads the same array shape back.
      generator.writeObject(value.getDynamicAttributes());
    }
    
    @Override
    public boolean isEmpty(SerializerProvider provider, DynamicAttributes value) {
      // Both a null holder and an empty list count as empty, so inclusion rules that skip empty
      // values omit both.
      return value == null || CollectionUtils.isEmpty(value.getDynamicAttributes());
    }
  }
  
  public static class DynamicAttibutesDeserializer extends JsonDeserializer<DynamicAttributes> {
    @Override
    public DynamicAttributes deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
      DynamicAttributes result = new DynamicAttributes();
      List<DynamicAttribute> dynamicAttributes = Arrays.asList(parser.readValueAs(DynamicAttribute[].class));
      // The attributes are added to the empty list that the constructor creates. Because the add
      // goes straight to that list, the modified flag stays false after deserializing.
      result.getDynamicAttributes().addAll(dynamicAttributes);
      return result;
    }
  }
  
  /**
   * Set when a dynamic attribute is created or updated through this object,
   * cleared when the list is loaded. It is initialized to false.
   */
  private boolean modified = false;
  
  /**
   * Local fields come after the parent's. If the parent has N field names, dynamicAttributes sits
   * at index N and the array length is N+1.
   */
  private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;

  public static final int FIELD_dynamicAttributes = FIRST_FIELD_INDEX + 0;

  private static final String[] LOCAL_FIELD_NAMES = { "dynamicAttributes" };

  /**
   * The FIELD_ index constants assume the parent's names come first and LOCAL_FIELD_NAMES follows
   * in the same order.
   */
  private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

  /**
   * zero param constructor
   */
  public DynamicAttributes() {
    // Only the exact class allocates the field array here. A subclass has its own longer name
    // array and allocates the array in its own constructor.
    if (getClass().equals(DynamicAttributes.class)){
      initFields(new Field[FIELD_NAMES.length]);
    }
  }

  protected static String[] getFIELD_NAMES() {
    return FIELD_NAMES;
  }

  @Override
  public String[] getFieldNames() {
    return FIELD_NAMES;
  }
  
	@Override
	protected void initFields(Field[] fields) {
	  // The list is loaded here, so an instance built by the constructor never returns a null list
	  // from getDynamicAttributes.
	  fields[FIELD_dynamicAttributes] = new ListField();
		fields[FIELD_dynamicAttributes].load(new ArrayList<DynamicAttribute>());
		super.initFields(fields);
	}
	
  // attribute accessors
  @XmlElement(name = "dynamicAttribute")
  public List<DynamicAttribute> getDynamicAttributes() {
    // This is the live list held by the field. Adding to it directly changes this object without
    // setting the modified flag.
    return (List<DynamicAttribute>)getField(FIELD_dynamicAttributes).get();
  }

  /**
   * A copy is stored, so later changes to the caller's list do not reach this object.
   */
  private void setDynamicAttributes(List<DynamicAttribute> dynamicAttributes) {
    // load a copy of the list; a null list loads as empty
    getField(FIELD_dynamicAttributes).load(dynamicAttributes == null ? new ArrayList<DynamicAttribute>() : new ArrayList<DynamicAttribute>(dynamicAttributes));
    // freshly loaded - make sure we're not modified
    modified = false;
  }

  // Puts the list of dynamic attributes into this instance, marking each
  // attribute clean and all of its fields loaded.
  public void loadDynamicAttributes(List<DynamicAttribute> dynamicAttributes) {
    // A null list is stored as an empty one. The list is copied on store, but the attribute
    // objects are not, so the caller keeps references to the instances cleaned here.
    if (dynamicAttributes != null) {
      for (DynamicAttribute dynamicAttribute : dynamicAttributes) {
        dynamicAttribute.cleanAll();
        for (Field field : dynamicAttribute.getFields()) {
          field.setLoaded(true);
        }
      }
    }
    setDynamicAttributes(dynamicAttributes);
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This assumes that the underlying attribute data type is a string.
   * If the data type is different, an exception will be thrown as the objects are being
   * read and cast.
   * @param groupName
   * @param attributeName
   * @return value as a string or null if the value does not exist
   * @throws IllegalStateException
   */
  public String getAttributeValue(String groupName, String attributeName) {
    // This throws IllegalStateException when the stored value is not a String.
    return getStringAttributeValue(groupName, attributeName);
  }


  /**
   * Set the value of the dynamic attribute specified by the group and attribute name
   * to a string.
   * @param attributeValue
   */
  public void setAttributeValue(String groupName, String attributeName, String attributeValue) {
    setAttributeValue(null, groupName, attributeName, attributeValue);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name
   * to a string. The attribute key is not used.
   * @param attributeValue
   */
  public void setAttributeValue(LongKey attributeKey, String groupName, String attributeName, String attributeValue) {
    // The key is ignored; the lookup is always by group and attribute name.
    setStringAttributeValue(groupName, attributeName, attributeValue);
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This returns a generic object that reflects whatever is set as the value.
   * @param groupName
   * @param attributeName
   * @return attribute value or null if the value is not set
   */
  public Object getObjectAttributeValue(String groupName, String attributeName) {
    Object attributeValue = null;
    
    // Null names give null, the same result as an attribute that does not exist.
    if (groupName == null || attributeName == null) {
      return null;
    }
    
    DynamicAttribute dynamicAttribute = getDynamicAttribute(groupName, attributeName);
    if (dynamicAttribute != null) {
      attributeValue = dynamicAttribute.getAttributeValue();
    }
    
    return attributeValue;
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * This assumes that the underlying data type can be an instance of anything.
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setObjectAttributeValue(String groupName, String attributeName, Object attributeValue) {
    // Null names are silently ignored: nothing is created and the modified flag is left unchanged.
    if (groupName == null || attributeName == null) {
      return;
    }
    
    DynamicAttribute dynamicAttribute = getDynamicAttribute(groupName, attributeName);
    createOrUpdateDynamicAttribute(dynamicAttribute, null, groupName, attributeName, attributeValue);
  }

  /**
   * Set the value of the dynamic attribute specified by the attribute definition id.
   * This assumes that the underlying data type can be an instance of anything.
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setObjectAttributeValue(Long attributeDefinitionId, Object attributeValue) {
    // A null id is silently ignored, in the same way as null names.
    if (attributeDefinitionId == null) {
      return;
    }
    
    DynamicAttribute dynamicAttribute = getDynamicAttribute(attributeDefinitionId);
    createOrUpdateDynamicAttribute(dynamicAttribute, attributeDefinitionId, null, null, attributeValue);
  }

  /**
   * The argument must not be null. Only its id, names and value are copied; the passed object
   * itself is never added to the list.
   */
  public void setObjectAttributeValue(DynamicAttribute fromDynamicAttribute) {

    Long attributeDefinitionId = fromDynamicAttribute.getAttributeDefinitionId();
    String groupName = fromDynamicAttribute.getGroupName();
    String attributeName = fromDynamicAttribute.getAttributeName();
    Object attributeValue = fromDynamicAttribute.getAttributeValue();

    // groupName and attributeName OR attributeDefinitionId must be correctly populated
    if ((attributeDefinitionId == null)
      && (groupName == null || attributeName == null)) {
      return;
    }

    /*
     * Find an existing dynamic attribute, first by attribute definition id and then
     * by group and attribute name. If found, update it. 
     * If not found, create a new element in the collection.
     */

    DynamicAttribute dynamicAttribute = getDynamicAttribute(attributeDefinitionId);
    if (dynamicAttribute == null) {
      
      // no match by attribute definition id - try matching by group and attribute name
      dynamicAttribute = getDynamicAttribute(groupName, attributeName);
      
    }
    
    createOrUpdateDynamicAttribute(dynamicAttribute, attributeDefinitionId, groupName, attributeName, attributeValue);
  }

  /**
   * A new attribute gets every identifier passed in, while an existing one gets only its value
   * replaced, so its id and names stay as they were. The flag is set even when the new value
   * equals the old one or is null.
   */
  private void createOrUpdateDynamicAttribute(DynamicAttribute dynamicAttribute, Long attributeDefinitionId, String groupName, String attributeName, Object attributeValue) {
    if (dynamicAttribute == null) {
      
      // Dynamic attribute doesn't exist. Create it and add it to the list.
      
      DynamicAttribute newDynamicAttribute = new DynamicAttribute();
      newDynamicAttribute.setAttributeDefinitionId(attributeDefinitionId);
      newDynamicAttribute.setGroupName(groupName);
      newDynamicAttribute.setAttributeName(attributeName);
      newDynamicAttribute.setAttributeValue(attributeValue);
      
      List<DynamicAttribute> dynamicAttributes = getDynamicAttributes();
      dynamicAttributes.add(newDynamicAttribute);
      
    }
    else {
      
      // Dynamic attribute exists. Update it.
      
      dynamicAttribute.setAttributeValue(attributeValue);
      
    }

    modified = true;
  }
  
  /**
   * A missing attribute or null value returns null for any type. isAssignableFrom accepts
   * subclasses, so a GregorianCalendar comes back for Calendar. There is no numeric conversion: an
   * Integer 5 read through Long.class throws IllegalStateException.
   */
  public <T>T getAttributeValue(String groupName, String attributeName, Class<T> type) {
    T attributeValue = null;
    Object object = getObjectAttributeValue(groupName, attributeName);
    if (object != null) {
      if (!type.isAssignableFrom(object.getClass())) {
        throw new IllegalStateException("The value that is currently set is a " + object.getClass().getSimpleName() + ", not an " + type.getSimpleName() + ".");
      }
      attributeValue = (T)object;
    }
    return attributeValue;
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not an Integer.
   * This type matches the Java INTEGER for a signed 32-bit integer.
   * @param groupName
   * @param attributeName
   * @return value attribute value or null value if the value is not set
   * @throws IllegalStateException
   */
  public Integer getIntegerAttributeValue(String groupName, String attributeName) {
    // A stored Long or Short is not narrowed or widened to Integer; it throws instead.
    return getAttributeValue(groupName, attributeName, Integer.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setIntegerAttributeValue(String groupName, String attributeName, Integer attributeValue) {
    // A null value still creates the attribute when it is absent, and a later get cannot tell that
    // apart from a missing one.
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }
  
  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setIntegerAttributeValue(Long attributeDefinitionId, Integer attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }
  
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a Long.
   * This type matches the Java LONG for a signed 64-bit integer.
   * @param groupName
   * @param attributeName
   * @return attribute value or null value if the value is not set
   * @throws IllegalStateException
   */
  public Long getLongAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, Long.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setLongAttributeValue(String groupName, String attributeName, Long attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }

  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setLongAttributeValue(Long attributeDefinitionId, Long attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a Float.
   * This type matches the Java FLOAT.
   * @param groupName
   * @param attributeName
   * @return attribute value or null if the value is not set
   * @throws IllegalStateException
   */
  public Float getFloatAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, Float.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setFloatAttributeValue(String groupName, String attributeName, Float attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }

  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setFloatAttributeValue(Long attributeDefinitionId, Float attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a Double.
   * This type matches the Java DOUBLE.
   * @param groupName
   * @param attributeName
   * @return attribute value or null if the value is not set
   * @throws IllegalStateException
   */
  public Double getDoubleAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, Double.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setDoubleAttributeValue(String groupName, String attributeName, Double attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }
  
  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setDoubleAttributeValue(Long attributeDefinitionId, Double attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }

  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a String.
   * @param groupName
   * @param attributeName
   * @return attribute value or null if the value is not set
   * @throws IllegalStateException
   */
  public String getStringAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, String.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setStringAttributeValue(String groupName, String attributeName, String attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }
  
  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setStringAttributeValue(Long attributeDefinitionId, String attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a Boolean.
   * @param groupName
   * @param attributeName
   * @return value of the attribute as a Boolean
   * @throws IllegalStateException
   */
  public Boolean getBooleanAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, Boolean.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setBooleanAttributeValue(String groupName, String attributeName, Boolean attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }

  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setBooleanAttributeValue(Long attributeDefinitionId, Boolean attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }
  
  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a Calendar.
   * 
   * @param groupName
   * @param attributeName
   * @return value of the attribute as a Calendar
   * @throws IllegalStateException
   */
  public Calendar getCalendarAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, Calendar.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setCalendarAttributeValue(String groupName, String attributeName, Calendar attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }
  
  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setCalendarAttributeValue(Long attributeDefinitionId, Calendar attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }

  /**
   * Get the value of the dynamic attribute specified by the group and attribute name.
   * This will throw an exception if the underlying data type is not a TimePoint.
   * @param groupName
   * @param attributeName
   * @return value of the attribute as a TimePoint
   * @throws IllegalStateException
   */
  public TimePoint getTimePointAttributeValue(String groupName, String attributeName) {
    return getAttributeValue(groupName, attributeName, TimePoint.class);
  }

  /**
   * Set the value of the dynamic attribute specified by the group and attribute name.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setTimePointAttributeValue(String groupName, String attributeName, TimePoint attributeValue) {
    setObjectAttributeValue(groupName, attributeName, attributeValue);
  }

  /**
   * Set the value of the dynamic attribute based on the definition.
   * 
   * @param attributeValue
   * @throws IllegalStateException
   */
  public void setTimePointAttributeValue(Long attributeDefinitionId, TimePoint attributeValue) {
    setObjectAttributeValue(attributeDefinitionId, attributeValue);
  }
  
  /**
   * Get the dynamic attribute whose group and attribute name matches the provided values.
   * 
   * @param groupName
   * @param attributeName
   * @return dynamic attribute or null if it does not exist
   */
  public DynamicAttribute getDynamicAttribute(String groupName, String attributeName) {
    DynamicAttribute attribute = null;
    
    if ((groupName == null) || (attributeName == null)) {
      return null;
    }
    
    // The first match wins, so with duplicate names only the first is ever read or updated.
    // Matching is case-sensitive, and attributes with a null group or name never match.
    for (DynamicAttribute dynamicAttribute : getDynamicAttributes()) {
      if (groupName.equals(dynamicAttribute.getGroupName()) && attributeName.equals(dynamicAttribute.getAttributeName())) {
        attribute = dynamicAttribute;
        break;
      }
    }
    
    return attribute;
  }
  
  /**
   * Get the dynamic attribute whose attribute definition id matches the provided value.
   * 
   * @param attributeDefinitionId
   * @return dynamic attribute or null if it does not exist
   */
  public DynamicAttribute getDynamicAttribute(Long attributeDefinitionId) {
    DynamicAttribute attribute = null;
    
    if (attributeDefinitionId == null) {
      return null;
    }
    
    for (DynamicAttribute dynamicAttribute : getDynamicAttributes()) {
      // Long values are compared with equals, so two different Long instances with the same value
      // match.
      if (attributeDefinitionId.equals(dynamicAttribute.getAttributeDefinitionId())) {
        attribute = dynamicAttribute;
        break;
      }
    }
    
    return attribute;
  }
  
  @Override
  public boolean isModified() {
    // The parent reports field-level changes. The local flag covers creates and updates made here,
    // which change the list and its elements in place rather than through the field's set.
    boolean modified = false;

    if (super.isModified()) {
      return true;
    }
    
    if (this.modified) {
      return true;
    }
    
    return modified;
  }
  
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    // The flag is read right after the parent's state, mirroring writeExternal. Changing the order
    // on one side only misaligns the stream.
    super.readExternal(in);
    modified = in.readBoolean();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeBoolean(modified);
  }

  @Override
  public String toString() {
    // Only the list is shown; the modified flag and the parent's state are left out.
    return getDynamicAttributes().toString();
  }
}
