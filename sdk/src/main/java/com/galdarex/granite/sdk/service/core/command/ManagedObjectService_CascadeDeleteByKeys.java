/*
 * Holds an array of ManagedObjectKey values as the payload of a Command, bound to XML and JSON as
 * "keys" under the JSON type id "null/cascadedeletebykeys". It adds one slot after the inherited
 * fields and keeps that slot's name and metadata at the same index. initFields fills the slot with
 * an ArrayField, so the whole array lives in one field. The getter, setter, load method and
 * dirty-flag methods all reach it through getField(FIELD_keys).
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.ArrayField;
import com.galdarex.granite.platform.persistence.dto.Field;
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
@XmlType(name = "cascadeDeleteByKeys", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder={"keys"})
@XmlRootElement(name="cascadeDeleteByKeys", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/cascadedeletebykeys")
public class ManagedObjectService_CascadeDeleteByKeys extends Command implements Externalizable {
   
   public static final long serialVersionUID = 1L;
   
   
   private LongKey instanceKey = null;
      // Only the exact class allocates the field array. A subclass skips this branch so it can
      // allocate a larger array for its own fields and run initFields once itself.
      @SuppressWarnings("unused")
   public ManagedObjectService_CascadeDeleteByKeys() {
      if(this.getClass().equals(ManagedObjectService_CascadeDeleteByKeys.class)) {
         initFields(new Field[FIELD_NAMES.length]);
      }
   }
   
   // The array slot follows all inherited slots. For example, with 3 names in Command, FIELD_keys
   // is 3 and FIELD_NAMES has 4 entries.
   private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length; 
   
   
   public static final int FIELD_keys = FIRST_FIELD_INDEX + 0;
   
      
                                  
   // Each name here pairs with the FIELD_ constant of the same offset, so this array and the
   // constants must change together.
   private static final String[] LOCAL_FIELD_NAMES = {
      "keys"
   };
   
   
   private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
   
   
   protected static String[] getFIELD_NAMES() {
      return FIELD_NAMES;
   }
         
   @Override
   public String[] getFieldNames() {
      return FIELD_NAMES;
   }

   // This entry uses the same index as the name "keys". It must stay declared after FIELD_keys,
   // whose value is only set during class initialization.
   private static final ComposedFieldMetadata[] LOCAL_METADATA = {
      new ComposedFieldMetadata(FIELD_keys, false, false),
   };
   
   protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);
   
   @Override                          
   public ComposedFieldMetadata[] getFieldMetadatas() {
      return FIELD_METADATA;
   }

   // An index outside the merged metadata array throws ArrayIndexOutOfBoundsException.
   @Override                          
   public ComposedFieldMetadata getFieldMetadata(int fldNo) {
      return FIELD_METADATA[fldNo];
   }

   // A metadata entry that is not a Comparator at runtime makes this cast throw
   // ClassCastException.
   @SuppressWarnings("unchecked")
   public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
      return (Comparator<ComposedObject>)FIELD_METADATA[fldNo];
   }
                                                          
         
   @Override                      
   protected void initFields(Field[] fields)
   {
      
      // The ArrayField goes into the local slot first, then the parent fills the lower indices of
      // the same array.
      fields[FIELD_keys] = new ArrayField();
                  
      super.initFields(fields);
   }

         
   
   
                  // JAXB writes each array entry as its own "keys" element. The cast throws
                  // ClassCastException if the slot holds an array of a different type.
                  @XmlElement(name = "keys")
               @JsonProperty("keys")
         public ManagedObjectKey[] getKeys() {
      return (ManagedObjectKey[])((ManagedObjectKey[])getField(FIELD_keys).get());
   }
   
   
   public Field getKeysField() {
      return getField(FIELD_keys);
   }
   
   
                     public void setKeys(ManagedObjectKey[] value) {
      getField(FIELD_keys).set((ManagedObjectKey[])value);
   }
   
   
                  
   // Targets the same slot as setKeys, but uses Field.load rather than Field.set.
   public void loadKeys(ManagedObjectKey[] value) {
      getField(FIELD_keys).load((ManagedObjectKey[])value);
   }
         
   
   /** 
    *  <p>Returns true if the field has been loaded with information that needs to 
    *  be serialized into an XML document by JAXB.</p>
    */
   public Boolean isDirtyKeys() {
      return getField(FIELD_keys).isDirtyForXml();
   }
   
   
   /** 
    *  <p>Sets the flag used to determine the state of this field when 
    *  produced into XML. See <code>isDirtyKeys()</code>.</p>
    *
    *  @param yesNo true to mark the field dirty for XML, false to mark it clean.
    */
   public void setDirtyKeys(Boolean yesNo) {
      getField(FIELD_keys).setDirtyForXml(yesNo);
   }
      
   
   // No stream content is added here. Any data written later in writeExternal must be read back in
   // the same order in readExternal.
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      super.readExternal(in);
   }


   @Override
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
   }
   
}
