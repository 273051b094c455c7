/*
 * An empty response to a Command. It declares no fields of its own, so its field names, metadata
 * and field array are exactly those of VoidCommandResponse. Its empty propOrder gives its XML form
 * no child elements of its own. It is tagged with the JSON type id
 * "null/cascadedeletebykeyresponse". The constructor sizes the field array from the inherited
 * names, and the parent fills every slot.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.VoidCommandResponse;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "cascadeDeleteByKeyResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder={})
@XmlRootElement(name="cascadeDeleteByKeyResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/cascadedeletebykeyresponse")
public class ManagedObjectService_CascadeDeleteByKeyResponse extends VoidCommandResponse implements Externalizable {
   
   public static final long serialVersionUID = 1L;
   
   
   private LongKey instanceKey = null;
      // The class check keeps a subclass from getting an array built here. A subclass sizes and
      // initializes its own.
      @SuppressWarnings("unused")
   public ManagedObjectService_CascadeDeleteByKeyResponse() {
      if(this.getClass().equals(ManagedObjectService_CascadeDeleteByKeyResponse.class)) {
         initFields(new Field[FIELD_NAMES.length]);
      }
   }
   
   // With no local fields, this equals the inherited count. A field added later would take this
   // index, and its name and metadata would have to go at the same position in the local arrays.
   private static final int FIRST_FIELD_INDEX = VoidCommandResponse.getFIELD_NAMES().length; 
   
                                     
   private static final String[] LOCAL_FIELD_NAMES = {
   };
   
   
   // Merging with an empty array yields the parent's names, so getFieldNames and getFIELD_NAMES
   // both report the inherited list.
   private static final String[] FIELD_NAMES = StringUtils.merge(VoidCommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
   
   
   protected static String[] getFIELD_NAMES() {
      return FIELD_NAMES;
   }
         
   @Override
   public String[] getFieldNames() {
      return FIELD_NAMES;
   }

   private static final ComposedFieldMetadata[] LOCAL_METADATA = {
   };
   
   protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(VoidCommandResponse.FIELD_METADATA, LOCAL_METADATA);
   
   @Override                          
   public ComposedFieldMetadata[] getFieldMetadatas() {
      return FIELD_METADATA;
   }

   @Override                          
   public ComposedFieldMetadata getFieldMetadata(int fldNo) {
      return FIELD_METADATA[fldNo];
   }

   // Valid indices run from 0 to the inherited count minus one, and any other index throws
   // ArrayIndexOutOfBoundsException. An entry that is not a Comparator throws ClassCastException.
   @SuppressWarnings("unchecked")
   public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
      return (Comparator<ComposedObject>)FIELD_METADATA[fldNo];
   }
                                                          
                     
      
   // There is no slot of its own to fill, so the parent fills the whole array.
   @Override                      
   protected void initFields(Field[] fields)
   {
      super.initFields(fields);
   }

         
      
   // Serialization is left entirely to the parent, and these overrides add nothing to the stream.
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      super.readExternal(in);
   }


   @Override
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
   }
   
}
