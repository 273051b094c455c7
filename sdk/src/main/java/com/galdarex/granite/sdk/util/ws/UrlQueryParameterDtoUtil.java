package com.galdarex.granite.sdk.util.ws;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO;
import com.galdarex.granite.platform.persistence.dto.CalendarField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.TimePointField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.generated.objectModel.DataType;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.GraniteBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.object.dto.Revisionable;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.EnumerationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.util.JsonTypesRegistry;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;

/**
 * This class supports conversion from DTOs to query parameters that can be appended to URLs,
 * and back from the query parameters to a DTO.  This is useful especially for building
 * server-side views.
 */
public class UrlQueryParameterDtoUtil {
    private static String OBJECT_TYPE = "_objectType";
    private static String REVISION_GROUP_KEY = "revisionGroupKey";
    private static SimpleDateFormat dateTimeFormat = null;
    private static SimpleDateFormat dateFormat = null;
    static {
        // Both formats run in GMT, so dates written into query parameters carry a +0000 offset and
        // parse back to the same instant whatever the server's default zone.
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        dateTimeFormat.setTimeZone(timeZone);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(timeZone);
    }

    /** SimpleDateFormat is not thread-safe, so each use works on its own copy of a shared format. */
    private static SimpleDateFormat copyOf(SimpleDateFormat format) {
        return (SimpleDateFormat) format.clone();
    }

    /**
     * This provides functionality to create a DTO from the query parameters for use with a ServerBean
     * im a Struts-based UI.  The query parameter keys containing "." are treated as bindings
     * 
     * @param queryParameters  The request query parameters
     * @param qualifiedObjectDefinitionId The objectId of the top-level object to create a DTO for.
     *   For example, site.by.type.PeNodeB
     * @param objectMetadataCache
     * @param dynamicAttributeDefinitionCache
     * @return ManagedObject
     * @throws Exception
     */
    public static ManagedObject getDtoFromQueryParameters(MultivaluedMap<String,String> queryParameters, String qualifiedObjectDefinitionId, ObjectMetadataCache objectMetadataCache, DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache) throws Exception {
        // An unknown object definition id returns null rather than throwing.
        ObjectMetadata metadata = objectMetadataCache.getObjectMetadataByObjectId(qualifiedObjectDefinitionId);
        if (metadata == null) {
            return null;
        }
        // The DTO class needs an accessible no-argument constructor.
        ManagedObject dto = (ManagedObject)metadata.getDtoClass().newInstance();
        Map<String, AttributeMetadata> attributeMetadataMap = metadata.getAttributesMap();
        Map<String, List<String>> bindingDtoParamMap = new HashMap<String, List<String>>();

        Iterator<String> keys = queryParameters.keySet().iterator();
        while (keys.hasNext()) {
            String param = keys.next();
            // index > 0 means a name that starts with '.' is treated as a plain top-level
            // attribute. Only the first dot separates the binding id; the rest of the name, which
            // may hold more dots, is resolved by the recursion in addBindings.
            int index = param.indexOf('.');
            // If it starts with fs. then this indicates fieldset which isn't actually a highly dependent
            // query parameter
            if (index > 0) {
                // Names starting with "fs." and the bare name "fs" carry no DTO data and are
                // skipped.
                if (!param.startsWith("fs.")) {
                    // This is an embedded binding query parameter
                    String bindingId = param.substring(0, index);
                    String fieldName = param.substring(index+1);
                    List<String> bindingList = bindingDtoParamMap.get(bindingId);
                    if (bindingList == null) {
                        bindingList = new ArrayList<String>();
                        bindingDtoParamMap.put(bindingId, bindingList);
                    }
                    bindingList.add(fieldName);
                }
                continue;
            // If it is "fs" then it is field set and isn't actually a highly dependent query parameter
            } else if ("fs".equals(param)) {
                continue;
            } else {
                // This is a simple top-level object attribute query parameter
                String paramValue = queryParameters.getFirst(param);
                setFieldValue(dto, param, paramValue, attributeMetadataMap, objectMetadataCache, dynamicAttributeDefinitionCache);
            }
        }
        // Bindings are built only after every top-level attribute has been set on the DTO.
        addBindings(queryParameters, objectMetadataCache, dynamicAttributeDefinitionCache, bindingDtoParamMap, "", dto, metadata);
        return dto;
    }

    /**
     * Recursively adds bindings based on query parameters
     * @param queryParameters  The request query parameters
     * @param objectMetadataCache
     * @param dynamicAttributeDefinitionCache
     * @param bindingDtoParamMap The key is the bindingId and the value is a list of query parameters using the
     *   bindingId as the prefix.  The query parameter is absent of the prefix.
     * @param prefix Thie is the prefix to the binding ids.  For example site.by.type.PeNodeB.NodeBServingSector.
     *   It can be the empty string if the top-level is the binding.
     * @param dto ManagedObject DTO that is having bindings added to it.
     * @param metadata The ObjectMetadata of the providedin DTO
     * @throws Exception
     */
    private static void addBindings(MultivaluedMap<String,String> queryParameters, ObjectMetadataCache objectMetadataCache, DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache, Map<String, List<String>> bindingDtoParamMap, String prefix, ManagedObject dto, ObjectMetadata metadata) throws Exception {
        for (String bindingId : bindingDtoParamMap.keySet()) {
            // A binding id that the metadata does not know fails the whole request rather than
            // being ignored.
            Class bindingClass = metadata.getAssociation(bindingId);
            if (bindingClass == null) {
                throw new Exception("Error processing URL parameters for binding " + bindingId);
            }
            AssociationMetadata associationMetadata = objectMetadataCache.getAssociationMetadataByBindingClass(bindingClass);
            ObjectMetadata targetObjectMetadata = objectMetadataCache.getObjectMetadataByObjectId(associationMetadata.getTargetObject());
            List<String> paramList = bindingDtoParamMap.get(bindingId);
            Class<? extends ManagedObject> targetObjectDtoClass = targetObjectMetadata.getDtoClass();
            // _objectType is removed from the list before the field loop, so it is never passed to
            // setFieldValue as an attribute. This removal changes the list held in
            // bindingDtoParamMap.
            if (paramList.contains(OBJECT_TYPE)) {
                // If the _objectType parameter is provided, the target object may be a sub-type of the
                // binding's target object
                String targetObjectType = queryParameters.getFirst(prefix + bindingId + "." + OBJECT_TYPE);
                targetObjectDtoClass = JsonTypesRegistry.getInstance().getDtoClassByObjectType(targetObjectType);
                paramList.remove(OBJECT_TYPE);
            }
            ManagedObject targetObjectDto = null;
            // Reuses the first target object already on the binding instead of creating a new one,
            // so repeated calls fill the same object.
            if (dto.getBinding(bindingClass).getTargetObjects().size() > 0) {
                targetObjectDto = (ManagedObject)dto.getBinding(bindingClass).getTargetObjects().get(0);
            } else {
                targetObjectDto = (ManagedObject)targetObjectDtoClass.newInstance();
            }
            dto.getBinding(bindingClass).getTargetObjects().add(targetObjectDto);
            Map<String, List<String>> childBindingDtoParamMap = new HashMap<String, List<String>>();
            for (String fieldName:paramList) {
                int index = fieldName.indexOf('.');
                if (index > 0) {
                    // This is an embedded binding query parameter
                    String childBindingId = fieldName.substring(0, index);
                    String childFieldName = fieldName.substring(index+1);
                    List<String> childBindingList = childBindingDtoParamMap.get(childBindingId);
                    if (childBindingList == null) {
                        childBindingList = new ArrayList<String>();
                        childBindingDtoParamMap.put(childBindingId, childBindingList);
                    }
                    childBindingList.add(childFieldName);
                } else {
                    // This is a simple top-level binding target object attribute query parameter
                    String paramValue = queryParameters.getFirst(prefix + bindingId + "." + fieldName);
                    setFieldValue(targetObjectDto, fieldName, paramValue, targetObjectMetadata.getAttributesMap(), objectMetadataCache, dynamicAttributeDefinitionCache);
                }
            }
            if (!childBindingDtoParamMap.isEmpty()) {
                // Process child bindings recursively
                addBindings(queryParameters, objectMetadataCache, dynamicAttributeDefinitionCache, childBindingDtoParamMap, prefix + bindingId + ".", targetObjectDto, targetObjectMetadata);
            }
        }
    }
    
    /**
     * Sets the simple field value of the dto
     * @param dto ManagedObject DTO is being updated
     * @param fieldName The fieldName corresponding to the provider paramValue
     * @param value The value of the query parameter
     * @param attributeMetadataMap The attribute metadata map of the provided DTO
     * @param objectMetadataCache
     * @param dynamicAttributeDefinitionCache
     * @throws Exception
     */
    private static void setFieldValue(ManagedObject dto, String fieldName, String value, Map<String, AttributeMetadata> attributeMetadataMap, ObjectMetadataCache objectMetadataCache, DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache) throws Exception {
        // Check for "key" parameter
        if ("key".equals(fieldName)) {
            // The literal string "null" clears the key. This is the value addQueryParameters
            // writes for an incomplete binding key, so the two methods round-trip. Any other
            // non-numeric text throws NumberFormatException.
            if (!"null".equals(value)) {
                dto.setKeyFromLong(Long.valueOf(value));
            } else {
                dto.setKeyFromLong(null);
            }
            return;
        // Check for "_objectType" parameter
        } else if (OBJECT_TYPE.equals(fieldName)) {
            return;
        }
        AttributeMetadata attributeMetadata = attributeMetadataMap.get(fieldName);
        if (attributeMetadata != null) {
            DataType dataType = attributeMetadata.getAttributeDefinition().getDataType();
            Object valueObject = null;
            if (dataType == DataType.STRING) {
                valueObject = value;
            } else if (dataType == DataType.INTEGER) {
                // Number parsing errors propagate as NumberFormatException. Boolean.valueOf yields
                // false for anything other than a case-insensitive "true".
                valueObject = Integer.valueOf(value);
            } else if (dataType == DataType.LONG) {
                valueObject = Long.valueOf(value);
            } else if (dataType == DataType.FLOAT) {
                valueObject = Float.valueOf(value);
            } else if (dataType == DataType.DOUBLE) {
                valueObject = Double.valueOf(value);
            } else if (dataType == DataType.BOOLEAN) {
                valueObject = Boolean.valueOf(value);
            } else if (dataType == DataType.TIMEPOINT) {
                // A date-only value in yyyy-MM-dd form is exactly ten characters, so anything
                // longer is parsed as a full date-time with a zone offset. The values written by
                // addQueryParameters always take the longer form.
                if (value != null && value.length()>10) {
                    Date date = copyOf(dateTimeFormat).parse(value);
                    valueObject = new TimePoint(date.getTime());
                } else {
                    Date date = copyOf(dateFormat).parse(value);
                    valueObject = new TimePoint(date.getTime());
                }
            } else if (dataType == DataType.TIMESTAMP) {
                Date date = copyOf(dateTimeFormat).parse(value);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                valueObject = calendar;
            } else if (dataType == DataType.ENUMERATION) {
                String enumerationId = attributeMetadata.getEnumerationId();
                EnumerationMetadata enumMetadata = objectMetadataCache.getEnumerationMetadataById(enumerationId);
                Class enumClass = enumMetadata.getEnumerationClass();
                try {
                    Method getEnumMethod = enumClass.getMethod("getEnumFromValue", new Class[]{String.class});
                    valueObject = getEnumMethod.invoke(null, new Object[]{value});
                } catch (Exception e) {
                    throw new Exception("Error processing enumeration field " + fieldName + " value " + value);
                }
            } else {
                throw new Exception("Unsupported parameter datatype " + dataType);
            }
            // valueObject is null only for a null STRING value or an enumeration lookup that
            // returned null. In both cases the field is left untouched.
            if (valueObject != null) {
                // First try to use the "set" method (which will keep the dirty fields correct)
                // If it doesn't exist use "getField" directly, which is slower
                try {
                    // Builds the setter from the field name, so "status" becomes "setStatus". The
                    // lookup matches the value's exact runtime class, such as Integer or Calendar.
                    // A setter declared with a primitive or a supertype parameter is not found,
                    // and the Field fallback below is used instead.
                    String methodName = "set" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1);
                    Method method = dto.getClass().getMethod(methodName, new Class[]{valueObject.getClass()});
                    method.invoke(dto, new Object[]{valueObject});
                } catch (Exception e) {
                    dto.getField(fieldName).set(valueObject);
                }
            }

        // If the field name contains "::" then this is a dynamic attribute
        } else if (fieldName.indexOf("::") > 0) {
            setDynamicAttributeFieldValue(dto, fieldName, value, dynamicAttributeDefinitionCache);
        } else if (dto instanceof Revisionable && fieldName.equals(REVISION_GROUP_KEY)) {
            Revisionable revisionable = (Revisionable)dto;
            revisionable.setRevisionGroupKey(new RevisionGroupKey(Long.valueOf(value)));
        } else {
            // Any unrecognised parameter rejects the whole request.
            throw new Exception("Found unknown query parameter for field " + fieldName);
        }
    }

    /**
     * Sets the dynamic attribute value
     * @param dto ManagedObject dto being updated
     * @param fieldName dynamic attribute field name, for example MyGroup::<attribute>
     * @param value The string value of the dynamic attribute
     * @param dynamicAttributeDefinitionCache Cache of loaded  dynamic attribute definitions
     * @throws Exception
     */
    private static void setDynamicAttributeFieldValue(ManagedObject dto, String fieldName, String value, DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache)
            throws Exception {
        
        // With no cache, dynamic attribute parameters are ignored rather than rejected.
        if (dynamicAttributeDefinitionCache != null) {
            String[] dynAttrInfo = getDynamicAttributeDefinitionInfo(fieldName, dynamicAttributeDefinitionCache);
            // Make sure we found a matching dynamic attribute group name and attribute name
            if (dynAttrInfo == null) {
                throw new Exception("Unable to find Dynamic Attribute Definition for parameter " + fieldName);
            }
            String groupName = dynAttrInfo[0];
            String attributeName = dynAttrInfo[1];
            DynamicAttributeDefinitionDTO def = dynamicAttributeDefinitionCache.getDynamicAttributeDefinitionByName(groupName, attributeName);
            if (def != null) {
                com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType dataType = def.getDataType();
                if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.INTEGER) {
                    dto.getDynamicAttributes().setIntegerAttributeValue(groupName, attributeName, Integer.valueOf(value));
                } else if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.LONG) {
                    dto.getDynamicAttributes().setLongAttributeValue(groupName, attributeName, Long.valueOf(value));
                } else if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.FLOAT) {
                    dto.getDynamicAttributes().setFloatAttributeValue(groupName, attributeName, Float.valueOf(value));
                } else if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.DOUBLE) {
                    dto.getDynamicAttributes().setDoubleAttributeValue(groupName, attributeName, Double.valueOf(value));
                } else if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.BOOLEAN) {
                    dto.getDynamicAttributes().setBooleanAttributeValue(groupName, attributeName, Boolean.valueOf(value));
                } else if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.TIMESTAMP) {
                    Date date = copyOf(dateTimeFormat).parse(value);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    dto.getDynamicAttributes().setCalendarAttributeValue(groupName, attributeName, calendar);
                } else if (dataType == com.galdarex.granite.platform.dto.generated.DynamicAttributeDefinitionDTO.DataType.TIMEPOINT) {
                    if (value != null && value.length()>10) {
                        Date date = copyOf(dateTimeFormat).parse(value);
                        dto.getDynamicAttributes().setTimePointAttributeValue(groupName, attributeName, new TimePoint(date.getTime()));
                    } else {
                        Date date = copyOf(dateFormat).parse(value);
                        dto.getDynamicAttributes().setTimePointAttributeValue(groupName, attributeName, new TimePoint(date.getTime()));
                    }
                } else {
                    // Any other dynamic data type is stored as the raw string.
                    dto.getDynamicAttributes().setStringAttributeValue(groupName, attributeName, value);
                }
            }
        }
    }
    
    /**
     * Gets a two-element string array with the dynamic attribute group name in the first element (index=0) and the dynamic
     * attribute name in the second element (index=1).  In order to support dynamic attribute groups self-referencing
     * themselves (for repeating groups), this parses the groupName from the most-specific to least specific until
     * a match is found in the metadata.  Then it takes the remainder ("rest") and creates the attributeName.
     * 
     * For example: myTopGroup::myChildGroup::childAttribute1
     *    
     * @param fieldName        The fully-qualified name of the attribute.  
     * @param dynamicAttributeDefinitionCache   Cache of loaded  dynamic attribute definitions
     * @return String[]
     * @throws Exception
     */
    private static String[] getDynamicAttributeDefinitionInfo(String fieldName, DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache) throws Exception {
        // Splits on "::" and tries group names from shortest to longest, stopping at the first
        // pair the cache knows. For "a::b::c" it tries group "a" with attribute "b::c", then group
        // "a::b" with attribute "c", and returns null if neither matches. Trailing empty parts are
        // dropped by split, so "grp::" yields one element and returns null.
        String[] arr = fieldName.split("::");
        if (arr == null || arr.length < 2) {
            return null;
        }
        // A two-part name is returned without checking the cache. The caller then skips the value
        // silently if no definition exists, rather than throwing.
        if (arr.length == 2) {
            return arr;
        } else {
            int curIndex = 0;
            String groupName = arr[curIndex++];
            while (curIndex < arr.length) {
                if (dynamicAttributeDefinitionCache.getDynamicAttributeGroupDefinitionByName(groupName) != null) {
                    // We found the matching group name -- combine the remainder to create the attribute name
                    String attributeName = arr[curIndex];
                    for (int i=curIndex+1;i<arr.length;i++) {
                        attributeName += "::" + arr[i];
                    }
                    DynamicAttributeDefinitionDTO attrDTO = dynamicAttributeDefinitionCache.getDynamicAttributeDefinitionByName(groupName, attributeName);
                    if (attrDTO != null) {
                        return new String[]{groupName, attributeName};
                    }
                }
                groupName += "::" + arr[curIndex++];
            }
        }
        return null;
    }

    /**
     * Creates a HashMap of query parameters based on the ODO DTO.  This is suitable for
     * calling back-end RESTful web services to retrieve a list based on a filter.
     * @param dto ODO DTO from which query parameters are built
     * @return HashMap<String, String>  Map of key/value pairs required to build a set of bean attributes
     */
    public static HashMap<String, String> getQueryParametersFromDto(ManagedObject dto) {
        // A null DTO yields null rather than an empty map.
        if (dto == null) {
            return null;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        addQueryParameters(paramMap, dto, "");
        return paramMap;
    }

    /**
     * Adds query parameters from the provided ODO DTO
     * @param paramMap Map of key/value pairs (used for recursive iteration only).
     * @param dto ODO DTO to be inspected and parameters to be added
     * @param prefix String with binding ids
     */
    private static void addQueryParameters(HashMap<String, String> paramMap, ManagedObject dto, String prefix) {
        
        // Add the key fields
        LongKey key = dto.getKey();
        if (key != null) {
            String paramName = prefix + "key";
            if (key.isKeyComplete()) {
                paramMap.put(paramName, String.valueOf(key.getKeyValue()));
            } else if (!StringUtils.isEmpty(prefix)) {
                // If we have populated any key fields for a binding, put in a parameter
                // with null as the value to make sure that only those fields are
                // being matched in any subsequent filter.
                // For example: pe.NodeBServingSector.key=null will not match when there is
                // a key value for NodeBServingSector.key
                paramMap.put(paramName, "null");
            }
        }
        // Every DTO passed in, including binding targets, must carry @JsonTypeName. Its value
        // becomes _objectType so that getDtoFromQueryParameters can pick the subtype.
        JsonTypeName type = dto.getClass().getAnnotation(JsonTypeName.class);
        paramMap.put(prefix + OBJECT_TYPE, type.value());
        String[] fieldNames = dto.getFieldNames();
        for (String fieldName: fieldNames) {
            Field field = dto.getField(fieldName);
            // Dynamic attributes are written whether or not the field is dirty.
            if ("dynamicAttributes".equals(fieldName)) {
                DynamicAttributes dynamicAttributes = (DynamicAttributes)((ObjectField)field).get();
                if (dynamicAttributes != null) {
                    for (DynamicAttribute dynamicAttribute : dynamicAttributes.getDynamicAttributes()) {
                        try {
                            // Only dynamic attribute names are URL-encoded; ordinary field names
                            // go in as they are. The prefix is encoded too, but '.' passes through
                            // URLEncoder unchanged.
                            String attributeParamName = URLEncoder.encode(prefix + dynamicAttribute.getGroupName() + "::" + dynamicAttribute.getAttributeName(), "UTF-8");
                            Object attributeValue = dynamicAttribute.getAttributeValue();
                            if (attributeValue instanceof Calendar) {
                                // Calendar and TimePoint values are both written in the full
                                // date-time format, so they parse back through the dateTimeFormat
                                // branch.
                                paramMap.put(attributeParamName, copyOf(dateTimeFormat).format(new Date(((Calendar)attributeValue).getTimeInMillis())));
                            } else if (attributeValue instanceof TimePoint) {
                                paramMap.put(attributeParamName, copyOf(dateTimeFormat).format(new Date(((TimePoint)attributeValue).getMillis())));
                            } else {
                                paramMap.put(attributeParamName, String.valueOf(attributeValue));
                            }
                        } catch (UnsupportedEncodingException ee) {
                            // Do nothing
                        }
                    }
                }
            } else if (field.isDirty()) {
                // Only add simple dirty fields (not binding fields)
                Object value = field.get();
                // Only simple, non-null, dirty fields are written. Collection, list and object
                // fields are left to the binding loop below.
                if (!(field instanceof CollectionField) && !(field instanceof ListField) && !(field instanceof ObjectField) && value != null) {
                    if (field instanceof TimePointField) {
                        paramMap.put(prefix + fieldName, copyOf(dateTimeFormat).format(new Date(((TimePoint)value).getMillis())));
                    } else if (field instanceof CalendarField) {
                        paramMap.put(prefix + fieldName, copyOf(dateTimeFormat).format(new Date(((Calendar)value).getTimeInMillis())));
                    } else if (dto instanceof Revisionable && REVISION_GROUP_KEY.equals(fieldName)) {
                        Revisionable revisionable = (Revisionable)dto;
                        Long revisionGroupKey = revisionable.getRevisionGroupKey().getKeyValue();
                        paramMap.put(prefix + fieldName, String.valueOf(revisionGroupKey));
                    } else {
                        paramMap.put(prefix + fieldName, String.valueOf(value));
                    }
                }
            }
        }
        List<Binding> bindings = dto.getBindings();
        for (Binding binding : bindings) {
            // Only add target objects, we never auto-add source objects and only the first added object
            if (binding.getTargetObjects() != null && binding.getTargetObjects().getAddedObjects() != null) {
                GraniteBinding bindingAnnotation = binding.getClass().getAnnotation(GraniteBinding.class);
                String bindingId = bindingAnnotation.bindingId();
                // Any objects added to a binding collection will be treated as specifying additional filter criteria
                for (Object object : binding.getTargetObjects().getAddedObjects()) {
                    if (object instanceof ManagedObject) {
                        // The binding id plus a dot matches the split on the first '.' when
                        // parsing. The break means only the first added ManagedObject per binding
                        // is written.
                        addQueryParameters(paramMap, (ManagedObject)object, prefix + bindingId + ".");
                        break;
                    }
                }
            }
        }
    }
}
