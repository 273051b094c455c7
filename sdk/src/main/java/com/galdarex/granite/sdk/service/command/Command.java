/*
 * Base transfer object for commands; it adds no fields of its own to TransferObject. Its field
 * name list is the parent's list merged with an empty local list, and its metadata array is empty.
 * The constructor allocates a Field array sized to that list only when the runtime class is
 * exactly Command, so an instance of a subclass is not initialised here with the shorter list.
 * Field initialisation and externalisation are passed straight to TransferObject.
 */
package com.galdarex.granite.sdk.service.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "command", propOrder = { })
@JsonTypeName("urn:com:ericsson:schema:xml:granite:sdk:command:data-types:1:0/command")
public class Command extends TransferObject implements Externalizable
{
  public static final long serialVersionUID = 1L;
  private LongKey instanceKey = null;
  public Command ()
  {
    super();
    if (getClass().equals(com.galdarex.granite.sdk.service.command.Command.class))
      initFields(new Field[FIELD_NAMES.length]);
  }

  private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
  private static final String[] LOCAL_FIELD_NAMES = new String[] { };
  // Merges the parent names with the empty local list; getFIELD_NAMES exposes the result so that
  // subclasses can merge their own names onto it.
  private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
  protected static String[] getFIELD_NAMES()
  {
    return FIELD_NAMES;
  }
  @Override
  public String[] getFieldNames()
  {
    return FIELD_NAMES;
  }

  private static final ComposedFieldMetadata[] LOCAL_METADATA = new ComposedFieldMetadata[] { };
  // Holds only the empty local entries, so getFieldMetadata and getFieldComparator throw
  // ArrayIndexOutOfBoundsException for any index.
  protected static final ComposedFieldMetadata[] FIELD_METADATA = LOCAL_METADATA;
  public ComposedFieldMetadata[] getFieldMetadatas()
  {
    return FIELD_METADATA;
  }
  public ComposedFieldMetadata getFieldMetadata(int fldNo)
  {
    return FIELD_METADATA[fldNo];
  }
  // Each metadata entry is returned directly as the comparator for its field.
  public static Comparator<ComposedObject> getFieldComparator(int fldNo)
  {
    return FIELD_METADATA[fldNo];
  }

  @Override
  protected void initFields(Field[] fields) {
    super.initFields(fields);
  }
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
  {
    super.readExternal(in);
  }
  @Override
  public void writeExternal(ObjectOutput out) throws IOException 
  {
    super.writeExternal(out);
  }

}
