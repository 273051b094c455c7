/*
 * Describes one component of an attribute reference as either a plain attribute name or an
 * association binding class. Both public constructors pass through the private one, which sets one
 * field and leaves the other null.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;

public class AttributeComponentMetadata
{
	/////////////////////////////////////////////////////////////
    //
    // Instance Members
    //
	/////////////////////////////////////////////////////////////
    private String attribute;
    /**
     * Null whenever the attribute constructor was used; there are no setters, so the choice made
     * at construction is final.
     */
    private Class<? extends ManagedObjectBinding<?>> association;
    
	/////////////////////////////////////////////////////////////
    //
    // Instance Methods
    //
	/////////////////////////////////////////////////////////////
    /**
     * @param attribute
     */
    public AttributeComponentMetadata(String attribute)
    {
    	this(attribute, null);
    }
    
    /**
     * @param association
     */
    public AttributeComponentMetadata(Class<? extends ManagedObjectBinding<?>> association)
    {
    	this(null, association);
    }
    
    /**
     * @param attribute
     * @param association
     */
    private AttributeComponentMetadata(String attribute, Class<? extends ManagedObjectBinding<?>> association)
    {
		// A null argument to a public constructor leaves both fields null.
		this.attribute = attribute;
		this.association = association;
	}

	/**
	 * @return the attribute
	 */
	public String getAttribute()
	{
		return attribute;
	}

	/**
	 * @return the association
	 */
	public Class<? extends ManagedObjectBinding<?>> getAssociation()
	{
		return association;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AttributeComponentMetadata [attribute=" + attribute + ", association=" + association + "]";
	}

}
