/*
 * Command response that carries no data. It also serves as the standalone XML root element
 * voidCommandResponse. Its field names are CommandResponse's names merged with an empty local
 * list, and its metadata merges CommandResponse's empty array with an empty local one. The
 * constructor initialises the Field array only when the runtime class is exactly
 * VoidCommandResponse, so a subclass instance is not initialised here with this list. The super
 * constructor skips its own initialisation because the runtime class is not CommandResponse, so
 * this constructor performs the only initialisation. Externalisation passes straight up the
 * hierarchy.
 */
package com.galdarex.granite.sdk.service.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;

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
@XmlType(name = "voidCommandResponse", propOrder = { })
@XmlRootElement(name = "voidCommandResponse")
@JsonTypeName("urn:com:ericsson:schema:xml:granite:sdk:command:data-types:1:0/voidcommandresponse")
public class VoidCommandResponse extends CommandResponse implements Externalizable
{
  public static final long serialVersionUID = 1L;
  private LongKey instanceKey = null;

  public VoidCommandResponse ()
  {
    super();
    // For a plain VoidCommandResponse the array length equals the number of TransferObject field
    // names, since neither level adds any.
    if (getClass().equals(com.galdarex.granite.sdk.service.command.VoidCommandResponse.class))
      initFields(new Field[FIELD_NAMES.length]);
  }

  private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;
  private static final String[] LOCAL_FIELD_NAMES = new String[] { };
  private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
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
  // Both merged arrays are empty, so the result is empty and the index-based getters below throw
  // for any index.
  protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[])ArrayUtils.merge(CommandResponse.FIELD_METADATA, LOCAL_METADATA);
  public ComposedFieldMetadata[] getFieldMetadatas()
  {
    return FIELD_METADATA;
  }
  public ComposedFieldMetadata getFieldMetadata(int fldNo)
  {
    return FIELD_METADATA[fldNo];
  }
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
