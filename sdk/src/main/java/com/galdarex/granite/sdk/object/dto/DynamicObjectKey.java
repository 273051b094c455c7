/*
 * Composite key that identifies a dynamic object by a non-zero instance id plus its definition,
 * given either as a definition instance id or as a definition type string. The three values always
 * travel in the same order, instance id, definition id, definition type, through getKeyFields and
 * setKeyFields. JAXB access is limited to the annotated getters, so the private fields are never
 * bound directly.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.key.AggregateKey;
import com.galdarex.granite.platform.persistence.key.LongKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType( name = "dynamicObjectKey", propOrder = { "instId", "definitionInstId", "definitionType" } )
@XmlAccessorType( XmlAccessType.NONE )
public class DynamicObjectKey extends AggregateKey
{
    private Long instId = null;
    private Long defId = null;
    private String defType = null;

    public DynamicObjectKey( )
    {
    }

    public DynamicObjectKey( Long instId, Long definitionInstId, String definitionType )
    {
        this.instId = instId;
        this.defId = definitionInstId;
        this.defType = definitionType;
    }

    // Reads the values out of a DynamicObject's fields. The two key fields must hold LongKey
    // values and the type field must hold a String, or the casts throw ClassCastException. A null
    // key value throws NullPointerException at getKeyValue.
    public DynamicObjectKey( DynamicObject dynamicObject )
    {
        this.setInstId( ( ( LongKey )( dynamicObject.getField( DynamicObject.FIELD_instanceKey ).get() ) ).getKeyValue() );
        this.setDefinitionInstId( ( ( LongKey )( dynamicObject.getField( DynamicObject.FIELD_definitionKey ).get() ) ).getKeyValue() );
        this.setDefinitionType( ( String )( dynamicObject.getField( DynamicObject.FIELD_definitionType ).get() ) );
    }

    @Override
    public Object[] getKeyFields( )
    {
        return new Object[] { this.instId, this.defId, this.defType };
    }

    @Override
    protected void setKeyFields( Object[] keyFields )
    {
        // Expects at least three entries in the order getKeyFields returns them; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        this.instId = ( Long )keyFields[0];
        this.defId = ( Long )keyFields[1];
        this.defType = ( String )keyFields[2];
    }

    @Override
    public boolean isKeyComplete( )
    {
        // Complete means a non-zero instance id plus at least one way to find the definition: a
        // non-zero definition id or a non-empty type. For example, (5, null, "order") and (5, 7,
        // null) pass, while (5, 0, "") and (0, 7, "x") fail.
        return ( instId != null && instId != 0L ) && ( ( defId != null && defId != 0L ) || ( defType != null && defType.length() > 0 ) );

    }

    @XmlElement
    public Long getInstId( )
    {
        return instId;
    }

    public void setInstId( Long instId )
    {
        this.instId = instId;
    }

    @XmlElement
    public Long getDefinitionInstId( )
    {
        return defId;
    }

    public void setDefinitionInstId( Long defId )
    {
        this.defId = defId;
    }

    @XmlElement
    public String getDefinitionType( )
    {
        return defType;
    }

    public void setDefinitionType( String defType )
    {
        this.defType = defType;
    }
}
