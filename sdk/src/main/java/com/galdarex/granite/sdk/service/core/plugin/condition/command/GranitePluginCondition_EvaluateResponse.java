/*
 * Response object for the evaluate command, carrying the Boolean result in a return slot appended
 * after CommandResponse's fields. It mirrors the request object's layout: one index, computed from
 * the parent's name count, selects the field name, its metadata and its BooleanField holder. The
 * getter's annotations expose the value to JAXB as the return element and to Jackson as the return
 * property.
 */
package com.galdarex.granite.sdk.service.core.plugin.condition.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.CommandResponse;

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

/**
 * Response for command <code>evaluate</code> of service {@link GranitePluginCondition}.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition:command", name = "evaluateResponse", propOrder = "return")
@JsonTypeName("null/evaluateresponse")
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition:command", name = "evaluateResponse")
public class GranitePluginCondition_EvaluateResponse extends CommandResponse implements Externalizable
{
   public static final long serialVersionUID = 1L;

   private LongKey instanceKey = null;

   /**
    * Instantiates an empty command response instance and allocates all fields
    */
   public GranitePluginCondition_EvaluateResponse()
   {
      // The exact-class check stops this constructor from allocating an array sized only for
      // CommandResponse's fields plus return when a subclass with more fields is being built.
      if (getClass().equals(GranitePluginCondition_EvaluateResponse.class))
      {
         initFields(new Field[FIELD_NAMES.length]);
      }
   }

   /*
    * Metadata for the fields of this DTO
    */

   private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;
   /**
    * Because return is a Java keyword, the constant, getter and setters spell it as FIELD_return,
    * getReturn and setReturn, while the XML and JSON names stay plain return.
    */
   public static final int FIELD_return = FIRST_FIELD_INDEX + 0;
   private static final String[] LOCAL_FIELD_NAMES = {"return"};
   private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

   /**
    * Getter for array containing the names of all fields of this DTO, without merging with other fields of composition.
    */
   protected static String[] getFIELD_NAMES()
   {
      return FIELD_NAMES;
   }

   @Override
   public String[] getFieldNames()
   {
      return FIELD_NAMES;
   }

   private static final ComposedFieldMetadata[] LOCAL_METADATA =
   {
         new ComposedFieldMetadata(FIELD_return, false, false) };

   /**
    * getFieldMetadata indexes this array with the same numbers as FIELD_NAMES, so both merges must
    * keep the parent's entries first.
    */
   protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
         CommandResponse.FIELD_METADATA, LOCAL_METADATA);

   @Override
   public ComposedFieldMetadata[] getFieldMetadatas()
   {
      return FIELD_METADATA;
   }

   @Override
   public ComposedFieldMetadata getFieldMetadata(int fldNo)
   {
      return FIELD_METADATA[fldNo];
   }

   public static Comparator<ComposedObject> getFieldComparator(int fldNo)
   {
      return FIELD_METADATA[fldNo];
   }

   /**
    * Instantiates for each field of this DTO an instance of the HOLDER class.
    */
   @Override
   protected void initFields(Field[] fields)
   {
      // A BooleanField holder is used so that the slot stores the evaluation result;
      // super.initFields then fills the inherited CommandResponse slots.
      fields[FIELD_return] = new BooleanField();

      super.initFields(fields);
   }

   @XmlElement(name = "return")
   @JsonProperty("return")
   public Boolean getReturn()
   {
      return (Boolean) getField(FIELD_return).get();
   }

   public Field getReturnField()
   {
      return getField(FIELD_return);
   }

   public void setReturn(Boolean value)
   {
      getField(FIELD_return).set(value);
   }

   public void loadReturn(Boolean value)
   {
      getField(FIELD_return).load(value);
   }

   /**
    * Reports the holder's XML dirty flag, which setDirtyReturn sets directly on the same holder.
    */
   public Boolean isDirtyReturn()
   {
      return getField(FIELD_return).isDirtyForXml();
   }

   public void setDirtyReturn(Boolean yesNo)
   {
      getField(FIELD_return).setDirtyForXml(yesNo);
   }

   /*
    * Initialization and housekeeping
    */

   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      super.readExternal(in);
   }

   /**
    * Serialization is left wholly to CommandResponse; this class writes nothing of its own.
    */
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
   }
}
