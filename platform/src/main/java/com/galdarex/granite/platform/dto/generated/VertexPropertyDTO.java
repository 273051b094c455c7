package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** 
 * DTO for vertex properties. The fields of the superclass
 * (com.galdarex.granite.platform.dto.generated.PropertyDTO)
 * are shared through super.fields.
 */
public class VertexPropertyDTO
extends PropertyDTO
implements Externalizable
{

	public static final long serialVersionUID = 1L;

	/**
	 * Class name of the DAO for this DTO.
	 */
	public static final String daoClassName =
	  "com.galdarex.granite.platform.dao.VertexPropertyDAO";

	/**
	 * Index of the owner slot in fields. Slots 0 to 9 hold the superclass fields, so this must
	 * stay equal to the position of the LongKeyField below and of "owner" in FIELD_NAMES.
	 */
	public static final int FIELD_Owner = 10;

    public VertexPropertyDTO() {
      // Only an exact VertexPropertyDTO sizes its fields here; for a subclass this constructor
      // leaves initFields uncalled.
      if (this.getClass().equals(VertexPropertyDTO.class)) {
        initFields(new Field[FIELD_NAMES.length]);
      }
    }

	private static String[] LOCAL_FIELD_NAMES = {
		 "owner"
	};

	private static final String[] FIELD_NAMES =
	  StringUtils.merge(PropertyDTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

/**
 * @return The array of all field names in this object property
 *         including inherited properties.
 */
    protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

    @Override public String[] getFieldNames() { return FIELD_NAMES; }

	/**
	 * The first ten entries are the superclass's own Field objects, so a value set through either
	 * array is seen by both. The order must follow FIELD_NAMES, which appends "owner" after the
	 * inherited names.
	 */
	protected Field[] fields = {
		super.fields[0],		super.fields[1],
		super.fields[2],		super.fields[3],
		super.fields[4],		super.fields[5],
		super.fields[6],		super.fields[7],
		super.fields[8],		super.fields[9],
		new LongKeyField( )
	};

    @Override public Field[] getFields() { return fields; }

    @Override public Field getField(int fieldNo) { return fields[fieldNo]; }

	@Override
	public String getDaoClassName() { return daoClassName; }
	
	/**
	 * @return Key for the Vertex object which is the "source"
	 *     of this property.
	 */
	public LongKey getOwner() {
		return (LongKey) this.fields[FIELD_Owner].get( );
	}
	
	/**
	 * @param value Value to set: Key for the Vertex object which is the "source"
	 *     of this property.
     */
	public void setOwner( LongKey value) {
		this.fields[FIELD_Owner].set( value);
	}
	
	/**
	 * Is this field in the dto dirty ?
	 * @return true if the owner field has been changed.
	 */
	public boolean isDirtyOwner()	{
		return this.fields[FIELD_Owner].isDirty( );
    }

 /**
 * Read this DTO from an external source.
 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reading and writing are left entirely to PropertyDTO; nothing extra is handled here for
		// owner.
		super.readExternal(in);
	}

/**
 * Write this DTO to an external source.
 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}
}
