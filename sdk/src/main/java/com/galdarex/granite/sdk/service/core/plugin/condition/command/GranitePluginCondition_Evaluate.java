/*
 * Request object for the evaluate command, holding the single conditionContext argument in a slot
 * of the field array managed by Command. Field numbers continue after Command's, and the names and
 * metadata tables are Command's entries merged with this class's one local entry, so one index
 * selects the name, the metadata and the Field holder alike. Each accessor goes through the Field
 * holder rather than a Java field, and the JAXB and Jackson annotations on the getter bind it to
 * XML and JSON.
 */
package com.galdarex.granite.sdk.service.core.plugin.condition.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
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

/**
 * Command <code>evaluate</code> for service {@link GranitePluginCondition}.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition:command", name = "evaluate", propOrder = {
      "conditionContext"})
@JsonTypeName("null/evaluate")
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition:command", name = "evaluate")
public class GranitePluginCondition_Evaluate extends Command implements Externalizable
{
   public static final long serialVersionUID = 1L;

   private LongKey instanceKey = null;

   /**
    * Instantiates an empty command instance and allocates all fields
    */
   public GranitePluginCondition_Evaluate()
   {
      // Only an exact instance allocates here; a subclass is left to allocate its own array,
      // because FIELD_NAMES.length counts just Command's fields and this one.
      if (getClass().equals(GranitePluginCondition_Evaluate.class))
      {
         initFields(new Field[FIELD_NAMES.length]);
      }
   }

   /*
    * Metadata for the fields of this DTO
    */

   private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
   // Static fields initialize top to bottom, so FIRST_FIELD_INDEX is set before this line; for
   // example, if Command declared 3 field names, conditionContext would be index 3 and FIELD_NAMES
   // would have 4 entries.
   public static final int FIELD_conditionContext = FIRST_FIELD_INDEX + 0;
   private static final String[] LOCAL_FIELD_NAMES =
   {
         "conditionContext" };
   // FIELD_conditionContext indexes into this merged array, so Command's names must sit at its
   // front in their own order.
   private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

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
         new ComposedFieldMetadata(FIELD_conditionContext, false, false) };

   protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
         Command.FIELD_METADATA, LOCAL_METADATA);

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

   // Returning a metadata entry as a comparator compiles only because ComposedFieldMetadata is a
   // Comparator of ComposedObject; an index outside FIELD_METADATA throws
   // ArrayIndexOutOfBoundsException.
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
      // The local slot gets an ObjectField holder because the context is a general object, and
      // super.initFields then fills Command's slots in the same array.
      fields[FIELD_conditionContext] = new ObjectField();

      super.initFields(fields);
   }

   @XmlElement(name = "conditionContext")
   @JsonProperty("conditionContext")
   public ConditionContext getConditionContext()
   {
      return (ConditionContext) getField(FIELD_conditionContext).get();
   }

   public Field getConditionContextField()
   {
      return getField(FIELD_conditionContext);
   }

   public void setConditionContext(ConditionContext value)
   {
      getField(FIELD_conditionContext).set(value);
   }

   public void loadConditionContext(ConditionContext value)
   {
      getField(FIELD_conditionContext).load(value);
   }

   public Boolean isDirtyConditionContext()
   {
      return getField(FIELD_conditionContext).isDirtyForXml();
   }

   public void setDirtyConditionContext(Boolean yesNo)
   {
      getField(FIELD_conditionContext).setDirtyForXml(yesNo);
   }

   /*
    * Initialization and housekeeping
    */

   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      super.readExternal(in);
   }

   // Serialization is left wholly to Command; this class adds nothing of its own to the stream.
   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
   }
}
