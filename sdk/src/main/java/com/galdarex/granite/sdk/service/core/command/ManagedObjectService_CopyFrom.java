/*
 * Holds one ManagedObjectKey as the payload of a Command, bound to XML and JSON as "key" under the
 * JSON type id "null/copyfrom". The layout matches the single-key commands: one slot appended
 * after the inherited fields, with its name and metadata at that index. initFields fills the slot
 * with an ObjectField. The getter, setter, load method and dirty-flag methods all go through
 * getField(FIELD_key).
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.service.command.Command;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "copyFrom", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder={"key"})
@XmlRootElement(name="copyFrom", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/copyfrom")
public class ManagedObjectService_CopyFrom extends Command implements Externalizable {
   
   public static final long serialVersionUID = 1L;
   
   
   private LongKey instanceKey = null;
      // The array is built only when the exact class is constructed. A subclass fails the check
      // and initializes its own larger array, so initFields runs once per object.
      @SuppressWarnings("unused")
   public ManagedObjectService_CopyFrom() {
      if(this.getClass().equals(ManagedObjectService_CopyFrom.class)) {
         initFields(new Field[FIELD_NAMES.length]);
      }
   }
   
   // Local numbering starts after the inherited fields. For example, if Command has 3 names,
   // FIELD_key is 3 and the field array has length 4.
   private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length; 
   
   
   public static final int FIELD_key = FIRST_FIELD_INDEX + 0;
   
      
                                  
   // The name's position in this array must match the offset used in FIELD_key.
   private static final String[] LOCAL_FIELD_NAMES = {
      "key"
   };
   
   
   private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
   
   
   protected static String[] getFIELD_NAMES() {
      return FIELD_NAMES;
   }
         
   @Override
   public String[] getFieldNames() {
      return FIELD_NAMES;
   }

   // This entry must be declared after FIELD_key, whose value comes from a method call at class
   // initialization.
   private static final ComposedFieldMetadata[] LOCAL_METADATA = {
      new ComposedFieldMetadata(FIELD_key, false, false),
   };
   
   protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);
   
   @Override                          
   public ComposedFieldMetadata[] getFieldMetadatas() {
      return FIELD_METADATA;
   }

   // An index outside 0 to FIELD_METADATA.length - 1 throws ArrayIndexOutOfBoundsException.
   @Override                          
   public ComposedFieldMetadata getFieldMetadata(int fldNo) {
      return FIELD_METADATA[fldNo];
   }

   // The cast succeeds only if the entry at fldNo is a Comparator at runtime; otherwise it throws
   // ClassCastException.
   @SuppressWarnings("unchecked")
   public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
      return (Comparator<ComposedObject>)FIELD_METADATA[fldNo];
   }
                                                          
         
   @Override                      
   protected void initFields(Field[] fields)
   {
      
      // The local slot is set before super.initFields, which fills the inherited indices of the
      // same array.
      fields[FIELD_key] = new ObjectField();
                  
      super.initFields(fields);
   }

         
   
   
                  // Because access type is NONE, this annotated getter is the only way the key
                  // reaches XML. A slot holding a non-ManagedObjectKey value throws
                  // ClassCastException here.
                  @XmlElement(name = "key")
               @JsonProperty("key")
         public ManagedObjectKey getKey() {
      return (ManagedObjectKey)getField(FIELD_key).get();
   }
   
   
   public Field getKeyField() {
      return getField(FIELD_key);
   }
   
   
                     public void setKey(ManagedObjectKey value) {
      getField(FIELD_key).set((ManagedObjectKey)value);
   }
   
   
                  
   // Writes the same slot as setKey, through Field.load instead of Field.set.
   public void loadKey(ManagedObjectKey value) {
      getField(FIELD_key).load((ManagedObjectKey)value);
   }
         
   
   /** 
    *  <p>Returns true if the field has been loaded with information that needs to 
    *  be serialized into an XML document by JAXB.</p>
    */
   public Boolean isDirtyKey() {
      return getField(FIELD_key).isDirtyForXml();
   }
   
   
   /** 
    *  <p>Sets the flag used to determine the state of this field when 
    *  produced into XML. See <code>isDirtyKey()</code>.</p>
    *
    *  @param yesNo true to mark the field dirty for XML, false to mark it clean.
    */
   public void setDirtyKey(Boolean yesNo) {
      getField(FIELD_key).setDirtyForXml(yesNo);
   }
      
   
   // Both methods only delegate. Any data added to writeExternal must be read back in the same
   // order in readExternal.
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      super.readExternal(in);
   }


   @Override
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
   }
   
}
