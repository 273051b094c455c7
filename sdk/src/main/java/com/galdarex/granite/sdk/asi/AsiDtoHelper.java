package com.galdarex.granite.sdk.asi;

import com.granite.asi.dto.ASIList;
import com.granite.asi.dto.DataObject;
import com.granite.asi.dto.UdaASIList;
import com.granite.asi.dto.UdaASIListImpl;
import com.granite.asi.dto.UdaProvider;
import com.granite.asi.dto.clientview.RegistryItem;
import com.granite.asi.dto.clientview.ResourceAssociation;
import com.granite.asi.dto.clientview.ResourceItem;
import com.granite.asi.dto.clientview.Uda;
import com.granite.asi.exception.UnsupportedDataFormException;
import com.granite.asi.factory.ASIFactory;
import com.granite.asi.factory.DataObjectFactory;
import com.granite.asi.key.generated.ResourceItemKey;
import com.granite.asi.service.LockService;
import com.granite.asi.service.MetaDataService;
import com.granite.asi.service.ResourcesService;
import com.granite.asi.service.UtilitiesService;
import com.granite.asi.util.CoreServices;
import com.granite.asi.util.DataForms;
import com.granite.middle.transport.AbstractProvider;
import com.granite.udc.services.AssociationInstanceItem;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.composition.SubclassedComposedDAO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DoubleField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.SubclassedLongKeyField;
import com.galdarex.granite.platform.persistence.dto.TimePointField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.object.dto.DynamicAssociation;
import com.galdarex.granite.sdk.object.dto.DynamicAssociationSource;
import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.DynamicAttributes;
import com.galdarex.granite.sdk.object.dto.DynamicObject;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.platform.PlatformDtoHelper;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This module contains helper methods for setting fields/keys from UDA's and
 * vice-versa, and for loading the associations in a composite as well as
 * running queries on composites.
 *
 * Methods have also been added to help load and distribute associations between
 * AMO objects and their corresponding ASI objects.
 *
 */
public class AsiDtoHelper {

  private static final Logger log = LoggerFactory.getLogger(AsiDtoHelper.class);

  /**
   * helper member for creating udas
   */
  private static DataObjectFactory dataFactory = null;

  // initialize factory
  static {
    // If the client-view form is unsupported, dataFactory stays null and is passed as null to
    // every later setUda call.
    try {
      dataFactory = ASIFactory.newDataObjectFactory(DataForms.CLIENTVIEW);
    }
    catch (UnsupportedDataFormException e) {
      // Factory is null, handle exceptions later.
    }
  }

  /**
   * MessageFormat fills {0} with the object type and {1} with the instance id. The "number,#"
   * style prints them with no grouping separators, so 1234567 is written as 1234567 and not as
   * "1,234,567", which the SQL would not accept. The four selected columns, in this order, are the
   * ones the caller reads back.
   */
  private static final String parentResourceAssociationsQuery =
    "select " +
      "rd.definition_inst_id as source_type_id, " +
      "ra.resource_inst_id as source_inst_id, " +
      "ra.target_type_id, " +
      "ra.target_inst_id " +
    "from " +
      "resource_definition_inst rd, " +
      "resource_associations ra, " +
      "resource_inst ri " +
    "where " +
      "ra.target_type_id = {0,number,#} and " +
      "ra.target_inst_id = {1,number,#} and " +
      "ra.resource_inst_id = ri.resource_inst_id and " +
      "ri.definition_inst_id = rd.definition_inst_id";

  /**
   * Refresh a <code>UdaASIList</code> with values from a
   * <code>ManagedList<DynamicAttribute></code>.
   *
   * @param asiList <code>UdaASIList</code> containing UDAs.
   * @param attrList <code>ManagedList</code> containing DynamicAttributes.
   */
  public static UdaASIList loadUdaListFromDynamicAttributes(UdaASIList asiList, ManagedList<DynamicAttribute> attrList) {
    // idx is the position of attr in attrList, which getForUpdate takes.
    int idx = 0;
    for (DynamicAttribute attr : attrList) {
      if (attr.isModified()) {
        if (attrList.getAddedObjects() == null || !attrList.getAddedObjects().contains(attr)) {
          // Modified items are requested for update by position before the added, deleted and
          // updated lists are read below. Items in the added list are left alone because they are
          // sent as adds.
          attrList.getForUpdate(idx);
        }
      }
      idx++;
    }
    // Adds are applied first, then deletes, then updates.
    if (attrList.getAddedObjects() != null) {
      for (DynamicAttribute attr : attrList.getAddedObjects()) {
        Uda item = getUdaFromAttribute(attr);
        asiList.add(item);
      }
    }
    if (attrList.getDeletedObjects() != null) {
      for (DynamicAttribute attr : attrList.getDeletedObjects()) {
        Uda item = getUdaFromAttribute(attr);
        asiList.addDeleted(item);
      }
    }
    if (attrList.getUpdatedObjects() != null) {
      for (DynamicAttribute attr : attrList.getUpdatedObjects()) {
        Uda item = getUdaFromAttribute(attr);
        ((UdaASIListImpl)asiList).update(null, item);
      }
    }
    return asiList;
  }

  /**
   * Refresh a <code>UdaASIList</code> with values from a
   * <code>DynamicAttributes</code> object.
   *
   * @param asiList <code>UdaASIList</code> containing UDAs.
   * @param dynamicAttributes <code>DynamicAttributes</code> object with the DynamicAttributeValues.
   * @return <code>UdaASIList</code> with updated DynamicAttributeValues.
   */
  public static UdaASIList loadUdaListFromDynamicAttributes(UdaASIList asiList, DynamicAttributes dynamicAttributes) {
    //If value isn't set (i.e. dynamicAttributes is null) there is nothing to load.
    if (dynamicAttributes == null)
      return asiList;

    //For each attribute, copy dynamic attribute to UDA.
    for (DynamicAttribute dynamicAttribute : dynamicAttributes.getDynamicAttributes()) {
      //If dynamic attribute hasn't been modified = it hasn't been changed so there is nothing to load.
      if(!dynamicAttribute.isModified()){
        continue;
      }

      //Create UDA or retrieve existing UDA.
      Uda item = getUdaFromAttribute(dynamicAttribute);

      //If attribute value is null, then delete the attribute (uda).
      Object attributeValue = dynamicAttribute.getAttributeValue();
      // A null value turns a modified attribute into a UDA deletion, not an update.
      if(attributeValue == null){
        asiList.addDeleted(item);
      }
      //Else add/update uda.
      else{
        //Add modified dynamic attribute value to UDA list.
        //If it already exists in the UDA list, it will get updated.
        //If it doesn't exist, it will be created.
        asiList.add(item);
      }
    }

    return asiList;
  }

  /**
   * Loads the UdaASIList attributes into a ManagedList of DynamicAttributes.
   *
   * @param attrs ManagedList of DynamicAttributes.
   * @param udaList <code>UdaASIList</code> containing UDAs.
   * @param mappedUdas <code>HashSet</code> containing previously mapped UDAs.
   * @return ManagedList of remaining DynamicAttributes that haven't been
   *         previously mapped.
   */
  public static CollectionField<DynamicAttribute> loadDynamicAttributesFromUdaList(ManagedList<DynamicAttribute> attrs, UdaASIList udaList, HashSet<Uda> mappedUdas) {
    List<DynamicAttribute> alist = new ArrayList<DynamicAttribute>();
    for (Object obj : udaList) {
      Uda uda = (Uda)obj;
      if (mappedUdas != null && mappedUdas.contains(uda))
        continue;
      alist.add(getAttributeFromUda(uda));
    }
    attrs.load(alist);
    return (CollectionField<DynamicAttribute>)attrs;
  }

  /**
   * Loads the UdaASIList attributes into the given DynamicAttributes.
   *
   * @param dynamicAttributes The DynamicAttributes to populate.
   * @param asiList <code>UdaASIList</code> containing UDAs.
   * @param mappedUdas <code>HashSet</code> containing previously mapped UDAs.
   */
  public static void loadDynamicAttributesFromUdaList(DynamicAttributes dynamicAttributes, UdaASIList asiList, HashSet<Uda> mappedUdas){
    //If value isn't set (i.e. dynamicAttributes is null) there is nothing to load.
    if(dynamicAttributes == null)
      return;

    //Create an array list to hold each of the uda attributes.
    List<DynamicAttribute> dynamicAttributeList = new ArrayList<DynamicAttribute>();

    //For each UDA, create a new attribute and add it to the list.
    for (Object obj : asiList) {
      Uda uda = (Uda)obj;

      //Skip UDA if it has already been mapped.
      if (mappedUdas != null && mappedUdas.contains(uda))
        continue;

      //Add uda to the list.
      dynamicAttributeList.add(getAttributeFromUda(uda));
    }

    //Load the new array into the dynamic attributes.
    dynamicAttributes.loadDynamicAttributes(dynamicAttributeList);
  }

  /**
   * Creates a DynamicAttribute from a Uda.
   *
   * @param uda The Uda to copy to a DynamicAttribute.
   * @return The DynamicAttribute with values mapped from the UDA.
   */
  private static DynamicAttribute getAttributeFromUda(Uda uda) {
    //Map UDA to the attribute.
    DynamicAttribute item = new DynamicAttribute();
    long udaId = uda.getUdaId();
    item.setAttributeDefinitionId(udaId);
    item.setAttributeName(uda.getUdaName());
    item.setAttributeValue(getTypedUdaValue(uda));
    item.setGroupName(uda.getGroupName());

    //clean the dynamic attribute and load all fields.  Cleanning and loading the fields tells
    //the dynamic to compare the current and orignial values to see which ones have been changed
    //from the ones already in the database (ie. they've been modified).
    item.cleanAll();
    // Marking every field as loaded after cleanAll makes the values just mapped the baseline. Only
    // later changes then count as modified.
    for (Field field : item.getFields()) {
      field.setLoaded(true);
    }

    //Return newly created attribute.
    return item;
  }

  /**
   * For a UDA value, dig into the schema for the datatype for the underlying attribute value so you can cast it correctly.
   *
   * @param uda The Uda to which you want to cast its value.
   * @return The Uda value, cast to its actual type (e.g. an Integer as opposed to a String).
   */
  private static Object getTypedUdaValue(Uda uda) {

    //Variables.
    Connection connection = RequestContext.getRequestContext().getRegionalDsReference().getConnection();

    //Determine data type by examining attribute name's attr_name;
    String groupName = uda.getGroupName();
    // The data type is looked up by UDA name and group name. With no matching row the raw string
    // is returned unchanged.
    String udaName = uda.getUdaName();
    String udaValue = uda.getUdaValue();

    //Query database to get datatype from the attribute name.
    String query = "select attr_data_type from val_attr_name where attr_name = ? and group_name = ?";
    String[] params = {udaName, groupName};
    String dataType = null;
    try {
      dataType = JDBCUtils.doSingleQuery(connection, query, params, String.class, null);
      if (dataType == null) {
        return udaValue;
      }

      //Switch on datatype and parse accordingly.
      switch (dataType.charAt(0)) {
        // Only the first character of attr_data_type is checked. These codes, and any unknown
        // code, keep the value as a String.
        case 'C':
        case 'H':
        case 'L':
        case 'M':
        case 'P':
          return udaValue;
        // An unparseable date falls through to break and returns the raw string.
        case 'D':
          TimePoint tp = parseDate(udaValue);
          if (tp != null)
            return tp;
          break;
        case 'I':
          // A non-numeric value throws NumberFormatException out of this method; only SQLException
          // is caught.
          return Integer.parseInt(udaValue);
        case 'N':
          // 'N' values become Float, not Double. For example, "2.5" gives 2.5f.
          return Float.parseFloat(udaValue);
        default:
          return udaValue;
      }
    }
    catch (SQLException e) {
      return udaValue;
    }
    return udaValue;
  }

  /**
   * Attemps to parse the date from a string.
   *
   * @param value The string to parse.
   * @return The parsed date (if successful), else null.
   */
  private static TimePoint parseDate(String value){
    //Try to parse the date.
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy");
    // The date is read as midnight UTC. Month names follow the JVM default locale.
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date d = null;
    try {
      // SimpleDateFormat parsing accepts both full and abbreviated month names, matched without
      // regard to case. So both "05-MARCH-2021", as written by setUdaFromField, and "05-MAR-2021",
      // as written by getUdaFromAttribute, are read back.
      d = formatter.parse(value);
    } catch (ParseException e) {
      //Date not parsed, return null.
    }
    // The caller gets null for any unparseable text, never an exception.
    if (d == null) return null;

    //Return the parsed date.
    return new TimePoint(d.getTime(), TimeZone.getTimeZone("UTC"));
  }

  /**
   * Creates a Uda from a DynamicAttribute.
   *
   * @param attr The attribute to copy to the UDA.
   * @return The UDA with values mapped from the DynamicAttribute.
   */
  private static Uda getUdaFromAttribute(DynamicAttribute attr) {

    //Create new uda.
    Uda item = new Uda();

    //Copy fields to the uda.
    LongKey attrKey = (LongKey)attr.getKey();
    // The UDA id is set only from a complete key. Otherwise the UDA carries no id.
    if (attrKey != null) {
      if (attrKey.isKeyComplete())
        item.setUdaId(attrKey.getKeyValue());
    }
    item.setUdaName(attr.getAttributeName());
    // Calendar is formatted with the JVM default time zone, while parseDate reads dates as UTC.
    // For example, 5 Mar 2021 becomes "05-MAR-2021".
    if (attr.getAttributeValue() instanceof Calendar) {
      Date date = ((Calendar)attr.getAttributeValue()).getTime();
      SimpleDateFormat udaDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
      item.setUdaValue(udaDateFormat.format(date).toUpperCase());
    }
    else if (attr.getAttributeValue() instanceof Float) {
      item.setUdaValue(((Float)attr.getAttributeValue()).toString());
    }
    else if (attr.getAttributeValue() instanceof Integer) {
      item.setUdaValue(((Integer)attr.getAttributeValue()).toString());
    }
    else if (attr.getAttributeValue() instanceof Double) {
      item.setUdaValue(((Double)attr.getAttributeValue()).toString());
    }
    else if (attr.getAttributeValue() instanceof Long) {
      item.setUdaValue(((Long)attr.getAttributeValue()).toString());
    }
    else if (attr.getAttributeValue() instanceof TimePoint) {
      TimePoint tp = (TimePoint)attr.getAttributeValue();
      item.setUdaValue(tp.format("dd-MMM-yyyy").toUpperCase());
    }
    else {
      // Any other value type must be a String or null; a null value leaves the UDA value null.
      item.setUdaValue((String)attr.getAttributeValue());
    }
    item.setGroupName(attr.getGroupName());

    //Return new uda.
    return item;
  }

  /**
   * Loads the ASIObject AssociationInstanceItems into a List of DynamicAssociations.
   *
   * @param assocs List of DynamicAssociations.
   * @param asiObject The ASIObject that contains the IntanceItem associations.
   * @return List of DynamicAssociations with dynamic objects added.
   */
  public static List<DynamicAssociation> loadDynamicAssociationsFromAsiObject(List<DynamicAssociation> assocs, DataObject asiObject) {
    if(asiObject == null){
      return assocs;
    }

    Object obj = asiObject.takeObject(false);
    if (!(obj instanceof AbstractProvider)) {
      return assocs;
    }

    AbstractProvider datastoreView = (AbstractProvider)obj;
    AssociationInstanceItem[] items = datastoreView.getAssociations();
    // A null or empty association array leaves assocs as it was.
    if (items == null || items.length == 0) {
      return assocs;
    }
    List<DynamicAssociation> alist = new ArrayList<DynamicAssociation>();
    // Objects are grouped by definition name and role, joined as "def|role". For example, "Feeds"
    // and "Source" give the key "Feeds|Source".
    Map<String, List<TransferObject>> assocToObjectsMap = new HashMap<String, List<TransferObject>>();
    for (AssociationInstanceItem item : items) {
      String defName = item.getDEFINITION_NAME();
      String roleName = item.getROLE_NAME();
      DynamicAssociation assoc = getAssoc(alist, defName, roleName);
      if (assoc == null) {
        assoc = new DynamicAssociation();
        assoc.setName(defName);
        assoc.setRole(roleName);
        assoc.setSource(DynamicAssociationSource.USER_DEFINED_ASSOCIATION);
        alist.add(assoc);
      }
      DynamicObject dynObj = new DynamicObject();
      dynObj.setInstanceKey(new LongKey(Long.valueOf(item.getOBJECT_INST_ID())));
      dynObj.setName(item.getOBJECT_NAME());
      dynObj.setDefinitionType(item.getOBJECT_TYPE());
      String key = defName+"|"+roleName;
      List<TransferObject> objs = assocToObjectsMap.get(key);
      if (objs == null) {
        objs = new ArrayList<TransferObject>();
        assocToObjectsMap.put(key, objs);
      }
      objs.add(dynObj);
    }
    for (Map.Entry<String, List<TransferObject>> entry : assocToObjectsMap.entrySet()) {
      String key = entry.getKey();
      // The split takes the first "|", so a definition name must not contain "|" for the key to
      // map back to its association.
      String def = key.substring(0, key.indexOf("|"));
      String role = key.substring(key.indexOf("|")+1);
      // Always found, since the first loop created an association for every key it put in the map.
      DynamicAssociation a = getAssoc(alist, def, role);
      List<TransferObject> objs = entry.getValue();
      a.getObjects().load(objs);
    }

    // New associations are appended; existing entries in assocs are not replaced or merged.
    assocs.addAll(alist);

    return assocs;
  }

  /**
   * Get a DynamicAssociation
   *
   * @param assocs data structure containing the dynamic associations
   * @param defName the definition name of the DynamicAssociation
   * @param roleName the role name of the DynamicAssociation
   * @return the DynamicAssociation or null if the DynamicAssociation not found
   */
  private static DynamicAssociation getAssoc(List<DynamicAssociation> assocs, String defName, String roleName) {
    // defName and roleName must be non-null, since equals is called on them.
    for (DynamicAssociation assoc : assocs) {
      if (defName.equals(assoc.getName()) && roleName.equals(assoc.getRole()))
        return assoc;
    }
    return null;
  }

  /**
   * Copies the value of a uda attributed UDA of the given Field's name into the given Field.
   *
   * @param field The Field to load the value of the uda into.
   * @param asiObject The ASIObject to copy the uda value from.
   * @param groupname The UDA group name to retrieve the value from.
   * @param attrName The UDA attribute name to retrieve the value from.
   * @param mappedUdas A HashSet<Uda> of uda attributes.
   * @return A HashSet<Uda> of all the uda attributes that have been mapped.
   */
  public static HashSet<Uda> setFieldFromUda(Field field, DataObject asiObject, String groupname, String attrName, HashSet<Uda> mappedUdas) {
    // Objects that are not a UdaProvider are ignored, and mappedUdas is returned unchanged.
    if (asiObject instanceof UdaProvider) {
      UdaProvider provider = (UdaProvider)asiObject;
      //Get the appropriate uda.
      Uda uda = provider.getUdas().getUda(groupname, attrName);
      if (uda == null)
        return mappedUdas;
      String value = uda.getUdaValue();
      // A missing or empty value leaves the field untouched and the UDA unmapped. It is therefore
      // still loaded later as a dynamic attribute.
      if (value == null || value.isEmpty())
        return mappedUdas;
      //Create mapped uda's collection and add appropriately.
      if (mappedUdas == null)
        mappedUdas = new HashSet<Uda>();
      // The UDA is marked as mapped before parsing. An unparseable date, or a field type not
      // listed below, still hides it from the dynamic attributes.
      mappedUdas.add(uda);
      //Set the field value.
      if (field instanceof StringField) {
        field.load(value);
      }
      else if (field instanceof IntegerField) {
        // A non-numeric value throws NumberFormatException to the caller.
        field.load(Integer.parseInt(value));
      }
      else if (field instanceof LongField) {
        field.load(Long.parseLong(value));
      }
      else if (field instanceof DoubleField) {
        field.load(Double.parseDouble(value));
      }
      else if (field instanceof TimePointField) {
        //Parse the string into a TimePoint.
        TimePoint tp = parseDate(value);
        if (tp != null)
          field.load(tp);
      }
    }
    return mappedUdas;
  }

  /**
   * Copies the value of a uda attributed UDA of the given key's name into the given key.
   *
   * @param key The LongKey to load the value of the uda into.
   * @param asiObject The ASIObject to copy the uda value from.
   * @param groupname The UDA group name to retrieve the value from.
   * @param attrName The UDA attribute name to retrieve the value from.
   * @param mappedUdas A HashSet<Uda> of uda attributes.
   * @return A HashSet<Uda> of all the uda attributes that have been mapped.
   */
  public static HashSet<Uda> setKeyFromUda(LongKey key, DataObject asiObject, String groupname, String attrName, HashSet<Uda> mappedUdas) {
    if (asiObject instanceof UdaProvider) {
      UdaProvider provider = (UdaProvider)asiObject;
      //Get the appropriate uda.
      Uda uda = provider.getUdas().getUda(groupname, attrName);
      if (uda == null)
        return mappedUdas;
      String value = uda.getUdaValue();
      // Same rule as for fields: a missing or empty value leaves the key unset and the UDA
      // unmapped.
      if (value == null || value.isEmpty())
        return mappedUdas;
      //Create mapped uda's collection and add appropriately.
      if (mappedUdas == null)
        mappedUdas = new HashSet<Uda>();
      // The UDA is marked as mapped before parsing; a non-numeric value throws
      // NumberFormatException.
      mappedUdas.add(uda);
      //Set the key value.
      key.setKeyValue(Long.parseLong(value));
    }
    return mappedUdas;
  }

  /**
   * Copies the field value into the UDA attributed with field's name.
   * If a UDA already exists, then it's value is changed, else a new UDA is created.
   *
   * @param field The Field to copy the value from.
   * @param asiObject The ASIObject to copy the field value to.
   * @param groupname The UDA group name to put the value into.
   * @param attrName The UDA attribute name to put the value into.
   */
  public static void setUdaFromField(Field field, DataObject asiObject, String groupname, String attrName) {
    //By checking field's dirty status we will not set the uda unless the user has explicitly set
    //the field's value to the desired creation value.  We don't want to accidentally create a uda
    //during an update if it has not explicitly been filled out.
    if (!field.isDirty())
      return;
    //Get the value depending on the field object type.
    String value = null;
    // Field types not listed here, and null or incomplete values, end up as "".
    if (field instanceof StringField) {
      value = (String)field.get();
    }
    else if (field instanceof IntegerField) {
      Integer ival = (Integer)field.get();
      if (ival != null)
        value = ival.toString();
    }
    else if (field instanceof LongField) {
      Long lval = (Long)field.get();
      if (lval != null)
        value = lval.toString();
    }
    else if (field instanceof DoubleField) {
      Double dval = (Double)field.get();
      if (dval != null)
        value = dval.toString();
    }
    else if (field instanceof LongKeyField) {
      // Only a complete key is copied; an incomplete key is written as "".
      LongKey key = (LongKey)field.get();
      if (key != null && key.isKeyComplete())
        value = key.getKeyValue().toString();
    }
    else if (field instanceof SubclassedLongKeyField) {
      LongKey key = (LongKey)field.get();
      if (key != null && key.isKeyComplete())
        value = key.getKeyValue().toString();
    }
    else if (field instanceof TimePointField) {
      TimePoint timePoint = (TimePoint)field.get();
      if (timePoint != null) {
        // Uses the full month name, for example "05-MARCH-2021". parseDate reads this form back.
        value = timePoint.format("dd-MMMM-yyyy").toUpperCase();
      }
    }
    //If value isn't set, then set it to an empty string value so that it is removed.
    if (value == null)
      value = "";

    //Change the value of the uda.
    //This call also will create the UDA if it doesn't already exist.
    if (asiObject instanceof UdaProvider) {
      UdaProvider provider = (UdaProvider)asiObject;
      // The last argument passes the shared dataFactory, which may be null if the static
      // initializer failed.
      provider.getUdas().setUda(groupname, attrName, value, true, dataFactory);
    }
  }

  /**
   * Method to query subclassed Amo objects.
   * This supports all subclass situations, regardless of whether or not
   * the adapter for the query object is a AsiAdapter subclass or not.
   * If it is, then we assume that the adapter has already been set up
   * and continue on merrily.
   * @param dao
   * @param dto
   * @param spec
   * @return a query result list of type T
   * @throws QueryRestrictionException
   * @throws PlatformException
   */
  @SuppressWarnings("unchecked")
  public static <T extends ManagedObject> List<T> subclassDtoQuery(SubclassedComposedDAO dao, T dto, FetchSpec spec) throws PlatformException, QueryRestrictionException {
    //For each of the DAO's subclass daos, set the admin view adapter for each DAO object adapter.
    List<T> results = new ArrayList<T>();
    // Only the first adapter of the parent DAO is used for every subclass DAO.
    ComponentAdapter adapter = dao.getComponentAdapters()[0];
    for (ComposedDAO<ManagedObject> subDao : dao.getSubclassDAOs()) {
      //Set up the dto object to query with.
      ManagedObject subObj = subDao.getDTOInstance();
      // Every criteria value of dto is copied onto a fresh subclass instance, so each subclass
      // query uses the same restrictions.
      dto.copyTo(subObj);

      //Handle preparation for query differently depending on if it is an ASI adapter or not.
      if (adapter instanceof AsiAdapter) {
        //Set the admin view adapter for the AMO in this sub class DAO.
        AsiAdapter superAdapter = (AsiAdapter)adapter;
        AsiAdapter subAdapter = (AsiAdapter)subDao.getComponentMap().getComponentHolder(0).getAdapter();
        // The subclass adapter gets the parent's service before initialize, so that initialize
        // runs against that service.
        subAdapter.setService(superAdapter.getService());
        subAdapter.initialize();
      }
      else {
        //Update the dao with the dao component adapter (this is what we would do if it is
        //not based on an asiadapter).
        subDao.getComponentMap().getComponentHolder(0).setAdapter(adapter);
      }

      //Run the query.
      List<T> subRslts = (List<T>) subDao.query(subObj, spec);

      //Add all new results to final set.
      results.addAll(subRslts);
    }
    return results;
  }

  /**
   * Method to get a list of ASI parent resource associations
   * @param asiObject
   * @return A list of ASI parent resource associations
   */
  private static List<ParentResourceAssociation> getParentResourceAssociations(DataObject asiObject) {

    // Empty when there are no parent associations, when the query returns null, or when the lookup
    // fails.
    List<ParentResourceAssociation> parentResourceAssociationList = new ArrayList<ParentResourceAssociation>();

    // Any failure, whether service lookup, query or parsing, is swallowed. The caller then sees an
    // empty or partial list, never an exception.
    try {
      // Create the utilities service
      UtilitiesService utilitiesService = (UtilitiesService) AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.UTILITIES);

      // Create the query to get the resource associations
      String query = MessageFormat.format(parentResourceAssociationsQuery, asiObject.getObjectType(), asiObject.getInstId());
      // The 4 matches the number of selected columns. Each returned row is read below as
      // colon-separated values in select order: source type, source instance, target type, target
      // instance.
      String[] queryResults = utilitiesService.executeQuery(query, 4);

      if (queryResults == null) {
        return parentResourceAssociationList;
      }

      for (String queryResult : queryResults) {
        // Get the parent association data
        StringTokenizer stringTokenizer = new StringTokenizer(queryResult, ":");
        ParentResourceAssociation parentResourceAssociation = new ParentResourceAssociation();
        // A row with fewer than four tokens or a non-numeric token throws. The catch below then
        // returns only the rows parsed before it, so the list can be partial.
        parentResourceAssociation.sourceTypeId = Long.valueOf(stringTokenizer.nextToken());
        parentResourceAssociation.sourceInstId = Long.valueOf(stringTokenizer.nextToken());
        parentResourceAssociation.targetTypeId = Long.valueOf(stringTokenizer.nextToken());
        parentResourceAssociation.targetInstId = Long.valueOf(stringTokenizer.nextToken());
        parentResourceAssociationList.add(parentResourceAssociation);
      }

    } catch (Exception e) {
      log.warn("Cannot get parent resource associations for instance id = {}", asiObject.getInstId(), e);
    }

    return parentResourceAssociationList;
  }

  /**
   * Method to determine whether an AMO association binding is a parent or a child
   * association of the source object.
   * @param bindingClassName
   * @param associationMetadata
   * @param adapter
   * @return A boolean value indicating whether an AMO association binding is a parent (true) or a child (false) association
   */
  private static boolean isParentAmoAssociationBinding(String bindingClassName,
                                                       AssociationMetadata associationMetadata,
                                                       ComponentAdapter adapter) {

    // A failing metadata lookup below is rethrown, not treated as a child binding.
    boolean parentAmoAssociationBinding = false;

    try {
      // Determine whether this binding is child (the source of the binding is the one that controls the lifespan of the target)
      // or parent (the target of the binding is the one that controls the lifespan of the source).
      // First, get the source and the target qualified object ids
      ObjectMetadata sourceMetadata = PlatformDtoHelper.getObjectMetadataForObjectId(adapter, associationMetadata.getSourceObject());
      ObjectMetadata targetMetadata = PlatformDtoHelper.getObjectMetadataForObjectId(adapter, associationMetadata.getTargetObject());
      String sourceQualifiedObjectId = sourceMetadata.getQualifiedObjectId();
      // When source and target share an object model, only the binding class name decides: a name
      // containing "Parent" makes it a parent binding. An object id starting with "oci:" is always
      // a parent. Otherwise it is a parent only when binding1's target model resolves to the
      // source's own qualified id.
      if (sourceQualifiedObjectId.equals(targetMetadata.getQualifiedObjectId())) {
        // Target object model is the same as the source object model
        parentAmoAssociationBinding = bindingClassName.contains("Parent");

      } else if (sourceQualifiedObjectId.startsWith("oci:")) {

        // Source object id has the "oci:" prefix
        parentAmoAssociationBinding = true;

      } else {
        // Target object model is different than the source object model, so we need get the association target
        // object model definition and from there, get its object model id to compare it with the source object
        // model definition id.
        AssociationDefinition associationDefinition = associationMetadata.getAssociationDefinition();
        // Only binding1 is checked to find the target object model.
        AssociationBinding associationBinding = associationDefinition.getBinding1();
        ObjectModelComponent<ObjectModelDefinition> omc = ObjectModelComponentLookupUtils.getObjectModelDefinition(associationBinding.getTargetObjectModelDefinition(),
                                                                                                                   associationMetadata.getObjectModelBundle(),
                                                                                                                   associationMetadata.getObjectModelPackage());
        ObjectModelBundle omb = omc.getObjectModelBundle();
        ObjectModelDefinition omd = omc.getObjectModelComponent();
        String qualifiedObjectId = ObjectModelUtil.getFqId(omb, omd.getId());
        // A parent binding here means binding1's target model is the source object itself.
        parentAmoAssociationBinding = sourceQualifiedObjectId.equals(qualifiedObjectId);
      }

    } catch (Exception e) {
      throw new IllegalStateException("Cannot determine whether binding is a parent binding: " + bindingClassName, e);
    }

    return parentAmoAssociationBinding;
  }

  /**
   * Method to load the AMO DTO association bindings from the parent and child resource associations of an ASI object.
   * For each AMO association binding of the DTO whose AMO target object is registered as an ASI object,
   * a target DTO is loaded into the binding for each matching parent or child resource association,
   * keyed with the instance id of the associated ASI object.
   * @param managedObject
   * @param asiObject
   * @param adapter
   */
  public static void loadAmoAssociationsFromAsiObject(ManagedObject managedObject, DataObject asiObject, ComponentAdapter adapter) {
    // Validate parameters
    if (managedObject == null || asiObject == null || adapter == null) {
      return;
    }

    // Get the parent and child resource associations
    List<ParentResourceAssociation> parentAssociations = getParentResourceAssociations(asiObject);
    // Objects that are not a ResourceItem contribute no child associations.
    List<ResourceAssociation> childAssociations = new ArrayList<ResourceAssociation>();
    if (asiObject instanceof ResourceItem) {
      ResourceItem asiDto = (ResourceItem)asiObject;
      childAssociations = asiDto.getResourceAssociations();
    }

    // Exit if no associations to process
    if (parentAssociations.size() == 0 && childAssociations.size() == 0) {
      // Metadata lookups are skipped when there is nothing to load.
      return;
    }

    // Get the metadata for the source object.
    ObjectMetadata sourceObjectMetadata = null;
    try {
      sourceObjectMetadata = PlatformDtoHelper.getObjectMetadataForDtoClass(adapter, managedObject.getClass());
    } catch (Exception e) {
      log.warn("Cannot get object metadata for DTO class: {}", managedObject.getClass().getSimpleName());
    }
    // Lookup failures are logged and end the method without changes.
    if (sourceObjectMetadata == null) {
      return;
    }
    Collection<Class<? extends ManagedObjectBinding>> associations = sourceObjectMetadata.getAssociations();
    if (associations == null) {
      return;
    }
    for (Class bindingClass : associations) {

      // Get the association metadata for the binding class
      AssociationMetadata associationMetadata = null;
      try {
        associationMetadata = PlatformDtoHelper.getAssociationMetadataForBindingClass(adapter, bindingClass);
      } catch (Exception e) {
        log.warn("Cannot get association metadata for binding class: {}", bindingClass.getSimpleName());
      }
      // Only AMO associations are mapped; metadata failures skip just that binding.
      if (associationMetadata == null || !associationMetadata.isAmoAssociation()) {
        continue;
      }

      // Determine whether this binding is child (the source of the binding is the one that controls the lifespan
      // of the target) or parent (the target of the binding is the one that controls the lifespan of the source).
      boolean parentAmoAssociationBinding = isParentAmoAssociationBinding(bindingClass.getSimpleName(), associationMetadata, adapter);

      // Skip the binding if there are no resource associations of its kind.
      if ((parentAmoAssociationBinding   && parentAssociations.size()   == 0) ||
          (!parentAmoAssociationBinding  && childAssociations.size()    == 0)){
        continue;
      }

      // Get the metadata for the target object of the association.
      ObjectMetadata targetObjectMetadata = null;
      try {
        targetObjectMetadata = PlatformDtoHelper.getObjectMetadataForObjectId(adapter, associationMetadata.getTargetObject());
      } catch (Exception e) {
        log.warn("Cannot get object metadata for object: {}", associationMetadata.getTargetObject());
      }
      // A target without metadata skips only this binding.
      if (targetObjectMetadata == null) {
        continue;
      }

      // Get the ASI registry id corresponding the AMO DTO association binding target object
      int targetTypeId = getCoreGraniteTypeId(targetObjectMetadata.getObjectModelDefinition().getName());
      // If the target is not an ASI object...
      if (targetTypeId == 0) {
        // 0 means the target object is not registered in the ASI registry, or the lookup failed.
        continue;
      }

      // Update the source DTO from the ASI parent or child resource associations
      // depending on the association binding parent or child nature.
      if (parentAmoAssociationBinding) {

        // For the AMO association binding target of each parent association...
        for (ParentResourceAssociation parentAssociation : parentAssociations) {
          // Parent rows are matched on their source type, the parent's registry type. The parent's
          // instance id becomes the key of the target DTO.
          if (parentAssociation.sourceTypeId != targetTypeId) {
            continue;
          }
          // Add new AMO parent association with target as the parent association source object
          Class<? extends ManagedObject> targetDtoClass = targetObjectMetadata.getDtoClass();
          try {
            // The DTO class needs an accessible no-argument constructor. A failure skips only this
            // association.
            ManagedObject targetDto = targetDtoClass.newInstance();
            targetDto.setKeyFromLong(parentAssociation.sourceInstId);
            managedObject.getAssociatedObjects(bindingClass).loadOne(targetDto);
          } catch (Exception e) {
            log.warn("Cannot instantiate an instance of DTO class: {}", targetDtoClass.getSimpleName());
          }
        }

      } else {

        // For the AMO association binding target of each child association...
        for (ResourceAssociation childAssociation : childAssociations) {
          // Child associations are matched on their target type. The target instance id becomes
          // the key of the target DTO.
          if (childAssociation.getTargetTypeId() != targetTypeId) {
            continue;
          }
          // Add new AMO child association with target as the child association target object
          Class<? extends ManagedObject> targetDtoClass = targetObjectMetadata.getDtoClass();
          try {
            ManagedObject targetDto = targetDtoClass.newInstance();
            targetDto.setKeyFromLong(childAssociation.getTargetInstId());
            managedObject.getAssociatedObjects(bindingClass).loadOne(targetDto);
          } catch (Exception e) {
            log.warn("Cannot instantiate an instance of DTO class: {}", targetDtoClass.getSimpleName());
          }
        }
      }
    }
  }

  /**
   * Method to load the ASI object parent and child resource associations from the AMO DTO association bindings.
   * This method accepts an AMO DTO and its associated ASI object and checks that AMO DTO bindings for AMO
   * associations. If an AMO association is found with an AMO target object that is registered as an ASI
   * object, a parent or child resource association will be created with the ASI target object instance id
   * as the target object of the resource association. When AMO DTO association bindings are deleted, then
   * their corresponding ASI parent or child resource associations will be deleted.
   * @param managedObject
   * @param asiObject
   * @param adapter
   */
  public static void loadAsiObjectFromAmoAssociations(ManagedObject managedObject, DataObject asiObject, ComponentAdapter adapter) {
    // Validate parameters
    if (managedObject == null || asiObject == null || adapter == null) {
      return;
    }

    ResourceItem databaseDto = null;
    LongKey key = managedObject.getKey();
    // The stored copy is fetched only for a ResourceItem whose key is complete. For a new object
    // databaseDto stays null, and child deletions are then skipped.
    if (asiObject instanceof ResourceItem && KeyUtil.isKeyComplete(key)) {
      // Get the database instance of the managed object from the example DTO key.
      // This is used to determine which resource associations need to be deleted.
      try {
        databaseDto = (ResourceItem)adapter.get(key, new ManagedObjectFetchSpec());
      } catch (Exception e) {
        log.warn("Cannot get AMO instance with id = {}", key.getKeyValue());
      }
      // A failed fetch aborts the whole method, so no bindings of either kind are applied.
      if (databaseDto == null) {
        return;
      }
    }

    // Get the metadata for the source object.
    ObjectMetadata sourceObjectMetadata = null;
    try {
      sourceObjectMetadata = PlatformDtoHelper.getObjectMetadataForDtoClass(adapter, managedObject.getClass());
    } catch (Exception e) {
      log.warn("Cannot get object metadata for DTO class: {}", managedObject.getClass().getSimpleName());
    }
    if (sourceObjectMetadata == null) {
      return;
    }
    Collection<Class<? extends ManagedObjectBinding>> associations = sourceObjectMetadata.getAssociations();
    if (associations == null) {
      return;
    }
    LockService lockService = null;
    ResourcesService resourcesService = null;
    for (Class<? extends ManagedObjectBinding> bindingClass : associations) {

      // Get the association metadata for the binding class
      AssociationMetadata associationMetadata = null;
      try {
        associationMetadata = PlatformDtoHelper.getAssociationMetadataForBindingClass(adapter, bindingClass);
      } catch (Exception e) {
        log.warn("Cannot get association metadata for binding class: {}", bindingClass.getSimpleName());
      }
      if (associationMetadata == null || !associationMetadata.isAmoAssociation()) {
        continue;
      }

      // Determine whether this binding is child (the source of the binding is the one that controls the lifespan
      // of the target) or parent (the target of the binding is the one that controls the lifespan of the source).
      boolean parentAmoAssociationBinding = isParentAmoAssociationBinding(bindingClass.getSimpleName(), associationMetadata, adapter);

      // For child bindings we can go ahead and load the ASI child resource association
      // into the ASI object. For parent bindings, we can only do so after the AMO source
      // DTO has been persisted (so that it gets a primary key).
      if (parentAmoAssociationBinding && !KeyUtil.isKeyComplete(key)) {
        // A parent association stores this object's key value on the target resources, so it can
        // only be written once that key is complete.
        continue;
      }

      // Get new target DTO's that are to be associated with the ASI object.
      ManagedList<? extends ManagedObject> targetObjects = managedObject.getBinding(bindingClass).getTargetObjects();
      // Only bindings with added or deleted targets are processed. This expects both lists to be
      // non-null whenever targetObjects is.
      if (targetObjects == null || (targetObjects.getAddedObjects().size() == 0 && targetObjects.getDeletedObjects().size() == 0)) {
        continue;
      }

      // Get the metadata for the target object of the association.
      ObjectMetadata targetObjectMetadata = null;
      try {
        targetObjectMetadata = PlatformDtoHelper.getObjectMetadataForObjectId(adapter, associationMetadata.getTargetObject());
      } catch (Exception e) {
        log.warn("Cannot get object metadata for object: {}", associationMetadata.getTargetObject());
      }
      if (targetObjectMetadata == null) {
        continue;
      }


      // Parent and child bindings write to different places: parent bindings update the stored
      // target resources directly, and child bindings change asiObject's own association list.
      if (parentAmoAssociationBinding) {

        // Get the ASI registry id corresponding the AMO DTO association binding source object
        int targetTypeId = getCoreGraniteTypeId(sourceObjectMetadata.getObjectModelDefinition().getName());
        // If the source is not an ASI object...
        if (targetTypeId == 0) {
          // For parent bindings the type id comes from the source object. The targets get an
          // association back to this object, with this object's key as the instance id.
          continue;
        }

        // Create the lock and resources service used to load the parent associations
        // into the resources of the target DTO's.
        if (lockService == null && resourcesService == null) {
          // Created once, lazily, on the first parent binding that gets this far, and reused for
          // later ones. If creation fails they stay null, and the helper then throws.
          try {
            lockService = (LockService) AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.LOCK);
            resourcesService = (ResourcesService) AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.RESOURCES);
          } catch (Exception e) {
            // Ignore exception for now
          }
        }

        // Load or delete target DTO parent associations from the managed target DTO's resource associations
        loadAsiObjectFromAmoParentAssociationBinding(lockService,
                                                     resourcesService,
                                                     targetObjects,
                                                     targetTypeId,
                                                     key.getKeyValue());

      } else {

        // Get the ASI registry id corresponding the AMO DTO association binding target object
        int targetTypeId = getCoreGraniteTypeId(targetObjectMetadata.getObjectModelDefinition().getName());
        // If the target is not an ASI object...
        if (targetTypeId == 0) {
          continue;
        }

        // Objects that are not a ResourceItem hold no child associations.
        if (!(asiObject instanceof ResourceItem)) {
          continue;
        }

        // Load or delete target DTO child association from the ASI object resource associations
        ResourceItem asiDto = (ResourceItem)asiObject;
        loadAsiObjectFromAmoChildAssociationBinding(databaseDto, asiDto, targetObjects, targetTypeId);
      }
    }
  }

  /**
   * Method to create or delete a parent association in the targets of an association binding.
   * @param lockService
   * @param resourcesService
   * @param targetDtos
   * @param targetTypeId
   * @param targetInstId
   */
  private static void loadAsiObjectFromAmoParentAssociationBinding(LockService lockService,
                                                                   ResourcesService resourcesService,
                                                                   ManagedList<? extends ManagedObject> targetDtos,
                                                                   int targetTypeId,
                                                                   long targetInstId) {

    // An exception on one target stops processing of all remaining deleted and added targets.
    // It is rethrown to the caller.
    try {
      // Delete the parent resource association from the target
      for (ManagedObject managedObject : targetDtos.getDeletedObjects()) {
        // Targets without a complete key have no stored resource to change and are skipped.
        if (managedObject.getKey().isKeyComplete()) {
          ResourceItemKey resourceKey = new ResourceItemKey(managedObject.getKey().getKeyValue());
          lockService.lockInCurrentTransaction(resourceKey);
          ResourceItem databaseDto = (ResourceItem)resourcesService.get(resourceKey);
          ASIList<ResourceAssociation> databaseAssociations = databaseDto.getResourceAssociations();
          for (ResourceAssociation asiAssociation : databaseAssociations) {
            if (asiAssociation.getTargetTypeId() == targetTypeId &&
                asiAssociation.getTargetInstId() == targetInstId) {
              // The loop breaks straight after the removal, so the list is not iterated again
              // after being changed. Only the first matching association is removed.
              databaseAssociations.remove(asiAssociation);
              break;
            }
          }
          resourcesService.update(databaseDto);
          lockService.unlockInCurrentTransaction(resourceKey);
        }
      }

      // Add a new parent resource association to the target
      for (ManagedObject managedObject : targetDtos.getAddedObjects()) {
        if (managedObject.getKey().isKeyComplete()) {

          ResourceItemKey resourceKey = new ResourceItemKey(managedObject.getKey().getKeyValue());

          lockService.lockInCurrentTransaction(resourceKey);
          ResourceItem databaseDto = (ResourceItem)resourcesService.get(resourceKey);
          ASIList<ResourceAssociation> databaseAssociations = databaseDto.getResourceAssociations();

          ResourceAssociation ra = new ResourceAssociation();
          ra.setTargetTypeId(targetTypeId);
          ra.setTargetInstId(targetInstId);

          // Determine whether the ASI resource association to add to the target
          // is already present or not in the target resource.
          boolean found = false;
          // Adds only when no association with the same type and instance exists yet, so repeated
          // calls do not create duplicates. The update happens only when something is
          // added.
          for (ResourceAssociation databaseAssociation : databaseAssociations) {
            if (databaseAssociation.getTargetTypeId() == targetTypeId &&
                databaseAssociation.getTargetInstId() == targetInstId) {
              found = true;
              break;
            }
          }
          if (!found) {
            databaseAssociations.add(ra);
            resourcesService.update(databaseDto);
          }
          lockService.unlockInCurrentTransaction(resourceKey);
        }
      }

    } catch (Exception e) {
      throw new IllegalStateException("Cannot update parent resource associations for instance id = " + targetInstId, e);
    }
  }

  /**
   * Method to create or delete a child association in the source ASI object.
   * @param databaseDto
   * @param asiDto
   * @param targetDtos
   * @param targetTypeId
   */
  private static void loadAsiObjectFromAmoChildAssociationBinding(ResourceItem databaseDto,
                                                                  ResourceItem asiDto,
                                                                  ManagedList<? extends ManagedObject> targetDtos,
                                                                  int targetTypeId) {
    ASIList<ResourceAssociation> componentAssociations = asiDto.getResourceAssociations();
    try {
      // Delete the child association management bindings from the ASI object resource associations
      if (databaseDto != null) {
        ASIList<ResourceAssociation> databaseAssociations = databaseDto.getResourceAssociations();
        for (ManagedObject managedObject : targetDtos.getDeletedObjects()) {
          if (managedObject.getKey().isKeyComplete()) {
            Long id = managedObject.getKey().getKeyValue();

            // Loop over each resource association identifying the one we need to delete.
            for (ResourceAssociation asiAssociation : databaseAssociations) {
              if (asiAssociation.getTargetTypeId() == targetTypeId &&
                  asiAssociation.getTargetInstId() == id.longValue()) {
                ResourceAssociation deleteAssociation = asiAssociation;
                // The match is searched in the stored copy and then recorded as deleted on the
                // incoming object before being dropped from its current list.
                componentAssociations.addDeleted(deleteAssociation);
                componentAssociations.remove(deleteAssociation);
                break;
              }
            }
          }
        }
      }

      // Add the child association management bindings to the ASI object resource associations
      for (ManagedObject managedObject : targetDtos.getAddedObjects()) {
        // Unlike the parent path, no check for an existing association is made before adding.
        if (managedObject.getKey().isKeyComplete()) {
          // Create a resource item for the created object.
          ResourceItem ri = new ResourceItem();
          // The new association points at the target resource by its registry type id and its
          // instance id taken from the DTO key.
          ri.setDefinitionInstId(targetTypeId);
          ri.setResourceInstId(managedObject.getKey().getKeyValue());
          ResourceAssociation ra = new ResourceAssociation();
          ra.setAssociation(ri);
          componentAssociations.add(ra);
        }
      }
    } catch (Exception e) {
      // Ignore exception for now.
    }
  }

  /**
   * Method to get the resource definition id corresponding to an AMO object name.
   * @param graniteObjectRegistryName
   * @return The resource definition id corresponding to the input AMO object name
   */
  private static int getCoreGraniteTypeId(String graniteObjectRegistryName) {

    int targetTypeId = 0;
    try {
      MetaDataService metaDataService = (MetaDataService)AsiServiceFactoryLocator.locateServiceFactory().newService(CoreServices.METADATA);
      RegistryItem registryItem = (RegistryItem)metaDataService.getRegisteredObject(graniteObjectRegistryName);
      // Returns 0 when the name is not registered or any lookup step throws. Callers treat 0 as
      // "not an ASI object".
      if (registryItem != null) {
        targetTypeId = registryItem.getObjectRegistryId();
      }
    } catch (Exception e) {
      // Ignore exception for now
    }

    return targetTypeId;
  }

  /**
   * Helper class to hold the parent resource association data
   */
  private static class ParentResourceAssociation {
    /**
     * Source is the parent resource that holds the association. Target is the object that was
     * queried, which is the asiObject passed to getParentResourceAssociations.
     */
    long sourceTypeId;
    long sourceInstId;
    long targetTypeId;
    long targetInstId;
  }
}
